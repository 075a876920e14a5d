package com.soltera.smartschool.teacher.constent;

/**
 * Kinds of MessageEvent posted on the EventBus.
 */
public enum MessageType {
    NOT_NETWORK, HAVE_NETWORK, HAVE_NOREAD_MSG, HAVE_NOT_NOTREAD_MSG,
    PUBLIC_TO_MAIN, MAIN_TO_MAIN, MAIN_TO_PUBLIC,
    DELETE_IMAGE, USER_STATE, MQTT_MSG,
    MSG_UN_READ_NUM, MSG_ITEM, MSG_SET_READED
}

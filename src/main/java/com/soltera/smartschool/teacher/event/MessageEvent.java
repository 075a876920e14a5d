package com.soltera.smartschool.teacher.event;

import com.soltera.smartschool.teacher.bean.msg.MsgBean;
import com.soltera.smartschool.teacher.bean.msg.MsgNoNumBean;
import com.soltera.smartschool.teacher.bean.userinfo.UserBean;
import com.soltera.smartschool.teacher.constent.MessageType;

/**
 * EventBus event; messageType says which of the other fields it carries.
 */
public class MessageEvent {
    public MessageType messageType;
    /** DELETE_IMAGE: the image position and the album flag. */
    public int data;
    public int flag;
    /** MQTT_MSG: payload and topic; MSG_SET_READED: the message id. */
    public String msg;
    public String topic;
    public UserBean userBean;
    public MsgNoNumBean msgNoNumBean;
    public MsgBean msgBean;

    public MessageEvent(MessageType messageType) {
        this.messageType = messageType;
    }

    public MessageEvent(MessageType messageType, String msg) {
        this(messageType);
        this.msg = msg;
    }

    public MessageEvent(MessageType messageType, String msg, String topic) {
        this(messageType, msg);
        this.topic = topic;
    }

    // DELETE_IMAGE: flag is the index to delete, data the list it belongs to (BaseActivity.dealDeleteImages)
    public MessageEvent(MessageType messageType, int flag, int data) {
        this(messageType);
        this.data = data;
        this.flag = flag;
    }

    public MessageEvent(MessageType messageType, MsgNoNumBean msgNoNumBean) {
        this(messageType);
        this.msgNoNumBean = msgNoNumBean;
    }

    public MessageEvent(MessageType messageType, MsgBean msgBean) {
        this(messageType);
        this.msgBean = msgBean;
    }
}

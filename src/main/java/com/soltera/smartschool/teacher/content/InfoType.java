package com.soltera.smartschool.teacher.content;

/**
 * HTTP method of a request; DataLoader compares RequestData.type with these names.
 */
public enum InfoType {
    GET_REQUEST, POST_REQUEST, PUT_REQUEST, DELETE_REQUEST
}

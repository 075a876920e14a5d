package com.soltera.smartschool.teacher.circle.bean;

/**
 * The user a comment replies to; commentId is the id of the comment answered (notices).
 */
public class User {
    public String id;
    public String name;
    public String headUrl;
    public String commentId;
}

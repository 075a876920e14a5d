package com.soltera.smartschool.teacher.circle.bean;

/**
 * What the comment box is open for: a post (circlePosition), a comment under it
 * (commentPosition, -1 for the post itself), PUBLIC comment or REPLY to replyUser.
 */
public class CommentConfig {
    public enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public User replyUser;
}

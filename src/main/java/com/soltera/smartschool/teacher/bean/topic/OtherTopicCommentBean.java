package com.soltera.smartschool.teacher.bean.topic;

/**
 * camelCase twin of TopicCommentBean; the field types match and only the names differ.
 */
public class OtherTopicCommentBean {

    /**
     * replyUserName :
     * campusId : 1
     * commentId : 00b7a51cd41b4ac090941122a6cd1ecd
     * id : 30
     * content : 有样学样
     * replyUserId : 11250
     * memberName :    自己的名字
     * topicId : 10da38a5d86a4b1ba51db805c1471ad3
     * memberId : 11250           自己的ID
     * memberImage : /imgs/mm_user/photo/20160815105242885.jpg
     * commentTime : 1483429192004
     * commentType : 2   1 表示评论  2  表示回复
     */

    public String replyUserName;
    public int campusId;
    public String commentId;
    public int id;
    public String content;
    public String replyUserId;
    public String memberName;
    public String topicId;
    public String memberId;
    public String memberImage;
    /**
     * commentTime is a long because the sample value, 1483429192004, is past the int range.
     */
    public long commentTime;
    public int commentType;
}

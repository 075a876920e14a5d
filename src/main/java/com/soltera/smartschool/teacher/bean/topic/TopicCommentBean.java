package com.soltera.smartschool.teacher.bean.topic;

/**
 * Same fields as OtherTopicCommentBean, under snake_case names.
 */
public class TopicCommentBean {

    /**
     * reply_userId :
     * campusId : 1
     * comment_id : 00b7a51cd41b4ac090941122a6cd1ecd
     * id : 30
     * content : 有样学样
     * reply_user_id : 11250
     * member_name :    自己的名字
     * topic_id : 10da38a5d86a4b1ba51db805c1471ad3
     * member_id : 11250           自己的ID
     * member_image : /imgs/mm_user/photo/20160815105242885.jpg
     * comment_time : 1483429192004
     * comment_type : 2   1 表示评论  2  表示回复
     */

    public String reply_user_name;
    public int campus_id;
    public String comment_id;
    public int id;
    public String content;
    public String reply_user_id;
    public String member_name;
    public String topic_id;
    public String member_id;
    public String member_image;
    /**
     * comment_time is a long because the sample value, 1483429192004, is past the int range.
     */
    public long comment_time;
    public int comment_type;
}

/*
 * Holds one person who praised a topic: member id, name, image and two long times.
 */
package com.soltera.smartschool.teacher.bean.topic;

/**
 * Description :   点赞的人员信息bean
 */
public class TopicPraiseBean {

    /**
     * praise_time : 1490065148684
     * member_id : 10501
     * prasier_name :
     * prasier_image : /imgs/mm_user/photo/20161116201034361.jpg
     * time : 1490065148684
     */

    public long praise_time;
    public String member_id;
    public String prasier_name;
    public String prasier_image;
    /**
     * A separate field from praise_time; the sample gives both the same value.
     */
    public long time;
}

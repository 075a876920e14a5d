/*
 * Wraps a single topic under topic, typed as OtherTopicBean, whose camelCase fields and comment
 * list mirror the snake_case ones of TopicBean.
 */
package com.soltera.smartschool.teacher.bean.topic;

public class TopicDetailBean {

    /**
     * topic : {"id":"4892RGWCF7116C37685AA17F1990772E","community_id":23,"member_id":"10498","member_image":"/imgs/mm_user/photo/20161116192011957.jpg","create_time":1488274350898,"content":"dasdas","img_url":"[\"/imgs/social_club//2017-02/1488274350898.png\"]","manager_id":-1,"onTop":false,"reward":false,"reward_member_id":null,"praise":null,"praise_total":null}
     */

    public OtherTopicBean topic;
}

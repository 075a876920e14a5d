package com.soltera.smartschool.teacher.bean.topic;

import java.util.ArrayList;

/**
 * snake_case form of OtherTopicBean with the same field types; TYPE_IMG is repeated here as "2".
 */
public class TopicBean {

    /**
     *  id : 39097 这条帖子的Id
     community_id : 6
     content : xxxxxxxxxx
     create_time : 1489029911465
     img_url : ["/imgs/social_club//2017-03/1489029911465.png"]
     manager_id : -1
     member_id : 11250
     member_image :
     member_name :
     onTop : false
     praise :              //点赞人姓名  获得者
     praise_total :
     reward : false
     reward_member_id :       获得者id
     */
    /**
     * 帖子正文的类型
     * 0 表示非文本 图文
     * 2 表示图片
     */
    public final static String TYPE_IMG = "2";
    public String id;
    public int community_id;
    public String content;
    public long create_time;
    public String praise;
    /**
     * img_url holds the image list as JSON text, as in the TotalTopicBean sample.
     */
    public String img_url;
    public String member_id;
    public String member_name;
    public String member_image;
    /**
     * praise_total is an Integer and can be null, as it is in the sample.
     */
    public Integer praise_total;


    // 下面是该实体本身添加的变量
    public ArrayList<TopicCommentBean> commentBeanArrayList;


}

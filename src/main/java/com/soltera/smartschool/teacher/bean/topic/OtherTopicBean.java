package com.soltera.smartschool.teacher.bean.topic;

import java.util.ArrayList;

public class OtherTopicBean {

    /**
     *  id : 39097 这条帖子的Id
     communityId : 6
     content : xxxxxxxxxx
     createTime : 1489029911465
     imgUrl : ["/imgs/social_club//2017-03/1489029911465.png"]
     managerId : -1
     memberId : 11250
     memberImage :
     memberName :
     onTop : false
     praise :              //点赞人姓名  获得者
     praiseTotal :
     reward : false
     rewardMemberId :       获得者id
     */
    /**
     * 帖子正文的类型
     * 0 表示非文本 图文
     * 2 表示图片
     */
    public final static String TYPE_IMG = "2";
    public String id;
    public int communityId;
    public String content;
    public long createTime;
    public String praise;
    /**
     * imgUrl is one String that holds the image array as text, for example ["/imgs/...png"].
     */
    public String imgUrl;
    public String memberId;
    public String memberName;
    public String memberImage;
    /**
     * praiseTotal is an Integer and can be null, as it is in the sample.
     */
    public Integer praiseTotal;


    // 下面是该实体本身添加的变量-用于本地存储
    public ArrayList<TopicCommentBean> commentBeanArrayList;
}

package com.soltera.smartschool.teacher.bean.notice;

import java.io.Serializable;
import java.util.Map;

/**
 * 功能描述：创建通知，获取通知列表，获取通知显示状态列表
 */

public class NoticeTwoBean implements Serializable {

    public String title_img;    //图片标题

    public String editer_name;   //发送者姓名

    public String sender_id;    //发送者id

    public Map<String,String> extraMap; // extra通知动作中跳转页面，从extra中解析出来

    public int action_type;      //通知动作类型 1 打开本地页面  2 跳转链接 3 不可编辑通知

    public String object_id;    //待动作的对象的id

    public String title;         //通知标题

    public String title_desc;    //标题描述

    public String extra;//推送消息动作

    public String total_received_num;

    /**
     * A long, unlike create_time, which is held as text.
     */
    public long push_time;     //推送时间

    public String getter;  // 接收人

    public String content; //消息内容

    public String content_urls; //消息内容Id

    public boolean receipt; //是否需要回执

    public String readed_num; //已阅读数

    public String id;

    public String create_time;

    /**
     * Integer, not int: null when absent, so unboxing it into an int throws NullPointerException.
     */
    public Integer readed;  //是否阅读
    /**
     * May be null in the same way.
     */
    public Integer comment_total; //评论总量
    public boolean allowDelete;
}

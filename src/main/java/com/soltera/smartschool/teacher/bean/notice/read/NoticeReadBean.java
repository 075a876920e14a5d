package com.soltera.smartschool.teacher.bean.notice.read;

/**
 * 功能描述：通知阅读者列表
 */

public class NoticeReadBean {
    /**
     * "data":{
     * "totalCount":105,
     * "pageNum":11,
     * "num":10,
     * "readedCount":{
     * "readed":1,
     * "all":105,
     * "notReaded":104
     * },
     * "currentPage":1,
     * "list":[
     * {
     * "receiver_name":"",
     * "readed":false,
     * "head_img":""
     * }
     * ...
     */

    public String head_img;

    public String receiver_name;

    /**
     * A boolean here, whereas NoticeTwoBean.readed is a nullable Integer.
     */
    public boolean readed;
}

package com.soltera.smartschool.teacher.bean.notice;

import java.util.ArrayList;

public class NoticeListBean {
    /**
     "data":{
     "totalCount":2,
     "pageNum":1,
     "currentPage":1,
     "num":10,
     "list":[
     {
     "title_img":"",
     "end_exhibition_time":0,
     "user_id":"b887bd115ba045104348fafeda8563f",
     "color_one":"",
     "content_urls":"b592243b67304107b24a4070a09dca98.jpg",
     "updated_at":1563343621000,
     "content":"x<p>··民主党假装前进地方</p>",
     "title_desc":"",
     "id":"ddee51eb43974580bc474a491f76e2a0",
     "end_time":0,
     "end_enquire_time":0,
     "readed":0,
     "title":"x",
     "push_mode":1,
     "end_readed":0
     }
     ...
     */
    public int currentPage;

    /**
     * Page size; 10 in the sample, where totalCount 2 fits in pageNum 1.
     */
    public long num;

    public int pageNum;

    public int totalCount;

    /**
     * Each item groups notices under one date, with the notices in a nested list.
     */
    public ArrayList<NoticeOneBean> list;
}

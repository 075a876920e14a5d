/*
 * A flat record of one apply: its times, final audit status and remarks, text fields for each kind
 * of request, an image URL, and the ReviewBean audits list.
 */
package com.soltera.smartschool.teacher.bean.assistant;

import java.util.ArrayList;

public class TotalReviewInfo {


    public long applyTime;
    public int applyType;
    public String applyUserId;

    public String desc;
    public long endTime;
    public int finalAuditStatus ;
    public String remarks;
    public long startTime;
    public int id;
    public int campusId;
    //  请假参数
    public String leaveReason;

    /**
     * peopleNum and goodsNum are strings, so any count arithmetic has to parse them first.
     */
    public String  dinnerReason;
    public String  peopleNum;
    public String  useReason;

    public String goodsNum;
    public String goodsRequire;
    public String  goodsName;



    public String  imageUrl;




    /**
     * Stays null until set, so readers must check it before iterating.
     */
    public ArrayList<ReviewBean> audits;
}

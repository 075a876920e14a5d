/*
 * A Serializable record in two styles: public fields that callers read and write directly, and
 * private fields reached only through getter and setter pairs that store and return values
 * unchanged. No method checks or converts its input, so null strings and zero numbers pass
 * straight through. Some values appear twice in different types, such as createTime as text and
 * createTimeX as a long.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

import java.io.Serializable;

public class ApplyListBean implements Serializable {



    private String address;
    private String auditHeadImg;
    private String auditer;
    /**
     * attendTime is a long while actualTime is a String, and the bean holds both without
     * converting between them.
     */
    private long attendTime;
    private String userId;
    private String actualTime;
    private String applyHeadImg;
    private String realName;
    private int attendRecordId;
    /**
     * Starts at 1 rather than Java's default 0, so a freshly built instance reports flag 1 until
     * something overwrites it.
     */
    public int flag = 1;

    public int type;  //申请类型
    public int status;
    public boolean lowerAreaRange;
    public boolean upAreaRange;
    public int auditStatus;
    /**
     * Independent of the private auditer field behind getAuditer, and nothing here keeps the two
     * in step.
     */
    public String auditerName;
    public String lowerLx;
    public String lowerLy;
    public String lowerTime;
    public String upperLx;
    public String upperLy;
    public String upperTime;
    public int lowerStatus;
    public int upperStatus;
    public String desc;
    public String createTime;

    private String extra;

    private int campusId;

    private int id;

    /**
     * Separate from the public createTime string, so setting one never updates the other.
     */
    private long createTimeX;

    private boolean deleted;

    private long recordDay;

    /**
     * lx and ly are kept as strings, like lowerLx and upperLx, so any numeric use needs parsing
     * first.
     */
    private String lx;

    private String ly;




    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuditHeadImg() {
        return auditHeadImg;
    }

    public void setAuditHeadImg(String auditHeadImg) {
        this.auditHeadImg = auditHeadImg;
    }

    public String getAuditer() {
        return auditer;
    }

    public void setAuditer(String auditer) {
        this.auditer = auditer;
    }

    public long getAttendTime() {
        return attendTime;
    }

    public void setAttendTime(long attendTime) {
        this.attendTime = attendTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActualTime() {
        return actualTime;
    }

    public void setActualTime(String actualTime) {
        this.actualTime = actualTime;
    }

    public String getApplyHeadImg() {
        return applyHeadImg;
    }

    public void setApplyHeadImg(String applyHeadImg) {
        this.applyHeadImg = applyHeadImg;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getAttendRecordId() {
        return attendRecordId;
    }

    public void setAttendRecordId(int attendRecordId) {
        this.attendRecordId = attendRecordId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getCampusId() {
        return campusId;
    }

    public void setCampusId(int campusId) {
        this.campusId = campusId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTimeX() {
        return createTimeX;
    }

    public void setCreateTimeX(long createTimeX) {
        this.createTimeX = createTimeX;
    }

    /**
     * The boolean accessor uses the is prefix, so bean-style introspection names this property
     * deleted.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public long getRecordDay() {
        return recordDay;
    }

    public void setRecordDay(long recordDay) {
        this.recordDay = recordDay;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getLy() {
        return ly;
    }

    public void setLy(String ly) {
        this.ly = ly;
    }
}

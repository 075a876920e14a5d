/*
 * A private-field record whose getter and setter pairs keep the snake_case field names, such as
 * getApply_user_id, and pass values through unchanged. There is no constructor logic, so every
 * field starts at Java's default: null for strings, 0 for numbers and false for deleted.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

public class AssistendLeaveDetailBean {


    private long apply_time;
    private String  apply_user_id;

    private int  apply_user_type;

    private  int campus_id;

    /**
     * remarks and content are two independent strings, and setting one leaves the other as it was.
     */
    private String remarks;
    private String  content;

    private  boolean  deleted;

    private  long  end_time;

    private  int  id ;
    /**
     * start_time and end_time are plain longs. Nothing here requires start to come before end, so
     * callers must check the order themselves.
     */
    private long start_time;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getApply_user_type() {
        return apply_user_type;
    }

    public void setApply_user_type(int apply_user_type) {
        this.apply_user_type = apply_user_type;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getCampus_id() {
        return campus_id;
    }

    public void setCampus_id(int campus_id) {
        this.campus_id = campus_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    /**
     * The boolean getter uses the is prefix, giving isDeleted rather than getDeleted.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getApply_user_id() {
        return apply_user_id;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }

    public long getApply_time() {
        return apply_time;
    }

    public void setApply_time(long apply_time) {
        this.apply_time = apply_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

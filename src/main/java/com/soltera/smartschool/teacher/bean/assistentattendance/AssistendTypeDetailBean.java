/*
 * A private-field record with an upper half and a lower half. Each half has a time, lx and ly
 * strings, a status, an apply flag, an area-range flag and a time-range flag. The record also
 * holds id, status, campus, real name and user id. All access goes through getters and setters,
 * named after the snake_case fields, that copy values in and out unchanged. Some accessors come
 * before the field they use, which Java allows because field position inside a class does not
 * affect methods.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

public class AssistendTypeDetailBean {


    private  int campus_id;

    private String  real_name;
    private boolean  lower_area_range;
    /**
     * current_time is a long like upper_time and lower_time, so all three compare directly as
     * numbers.
     */
    private long  current_time;
    private long upper_time;
    private long  lower_time;
    /**
     * lower_apply and upper_apply are booleans here, while AttendaceRecordBean keeps upperApply as
     * a String, so copying between the two needs a conversion.
     */
    private boolean  lower_apply;
    private  String  upper_lx;
    private  String lower_ly;
    /**
     * This field and up_time_range use the up_ prefix, while the other upper fields use upper_.
     * Search for both when changing the upper half.
     */
    private boolean  up_area_range;
    private String  lower_lx;
    private boolean  up_time_range;
    private boolean  upper_apply;
    private boolean  lower_time_range;

    private boolean  deleted;

    public int getCampus_id() {
        return campus_id;
    }

    public void setCampus_id(int campus_id) {
        this.campus_id = campus_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    /**
     * Declared after the first accessors; its getter and setter appear further down.
     */
    private int status;
    private int  id;


    private  int  upper_status ;
    private  int  lower_status  ;
    public long getUpper_time() {
        return upper_time;
    }

    public void setUpper_time(long upper_time) {
        this.upper_time = upper_time;
    }

    public String getUpper_lx() {
        return upper_lx;
    }

    public void setUpper_lx(String upper_lx) {
        this.upper_lx = upper_lx;
    }

    /**
     * Boolean accessors use the is prefix, so bean introspection names this property
     * lower_area_range.
     */
    public boolean isLower_area_range() {
        return lower_area_range;
    }

    public void setLower_area_range(boolean lower_area_range) {
        this.lower_area_range = lower_area_range;
    }

    public boolean isLower_apply() {
        return lower_apply;
    }

    public void setLower_apply(boolean lower_apply) {
        this.lower_apply = lower_apply;
    }

    public boolean isUp_area_range() {
        return up_area_range;
    }

    public void setUp_area_range(boolean up_area_range) {
        this.up_area_range = up_area_range;
    }

    public String getLower_lx() {
        return lower_lx;
    }

    public void setLower_lx(String lower_lx) {
        this.lower_lx = lower_lx;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public boolean isLower_time_range() {
        return lower_time_range;
    }

    public void setLower_time_range(boolean lower_time_range) {
        this.lower_time_range = lower_time_range;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getLower_time() {
        return lower_time;
    }

    public void setLower_time(long lower_time) {
        this.lower_time = lower_time;
    }

    public String getLower_ly() {
        return lower_ly;
    }

    public void setLower_ly(String lower_ly) {
        this.lower_ly = lower_ly;
    }

    public String getUpper_ly() {
        return upper_ly;
    }

    public void setUpper_ly(String upper_ly) {
        this.upper_ly = upper_ly;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getLower_status() {
        return lower_status;
    }

    public void setLower_status(int lower_status) {
        this.lower_status = lower_status;
    }

    public int getUpper_status() {
        return upper_status;
    }

    public void setUpper_status(int upper_status) {
        this.upper_status = upper_status;
    }

    public boolean isUpper_apply() {
        return upper_apply;
    }

    public void setUpper_apply(boolean upper_apply) {
        this.upper_apply = upper_apply;
    }

    public boolean isUp_time_range() {
        return up_time_range;
    }

    public void setUp_time_range(boolean up_time_range) {
        this.up_time_range = up_time_range;
    }

    /**
     * Declared after getUpper_ly and setUpper_ly. Moving it changes nothing, since Java resolves
     * fields regardless of where they are declared.
     */
    private  String  upper_ly;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Backs getUser_id and setUser_id above and stays null until set.
     */
    private  String  user_id;

}

/*
 * Mutable response holder: the outer object carries a numeric code, the desc and service strings,
 * an untyped error, and one nested DataBean with the record's fields. Every field is private and
 * reached only through a plain getter/setter pair with no checks or conversion, so whatever is set
 * is returned unchanged, null included. This DataBean differs from QCApplyDetailBean's by adding
 * time_length, apply_type, begin_time and end_time, by keeping handle private, and by lacking str1
 * and str2.
 */
package com.soltera.smartschool.teacher.bean.qualitycredit;

public class LeaveApplyDetailBean {

    /**
     * Primitive int, so an unset code reads as 0 rather than null, and callers cannot tell a
     * missing code from a zero one.
     */
    private int code;
    private String desc;
    private String service;
    private DataBean data;
    /**
     * Typed Object, so any value, null included, is kept as given; callers must check its runtime
     * type before using it.
     */
    private Object error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * Returns the nested DataBean by reference, so changes made through it show up in this object;
     * it is null unless data was set.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference without copying, so later changes to the passed DataBean are visible
     * through getData().
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    /**
     * Static nested class, so it can be created without an enclosing LeaveApplyDetailBean
     * instance.
     */
    public static class DataBean {
        private String time_length;
        private String des;
        /**
         * quality_score and all_score are double while the ids are int; an unset numeric field
         * reads as 0 or 0.0, never null, and neither score is range-checked.
         */
        private double quality_score;
        private int major_id;
        /**
         * apply_time is a long, whereas begin_time, end_time and time_length are kept as String,
         * so no date parsing happens in this class.
         */
        private long apply_time;
        private String socre_name_sub;
        private int id;
        private int campus_id;
        /**
         * handler_name, college_id, handler_id, college_name and des2 are Object, so they accept
         * any type and are not converted to String or int here.
         */
        private Object handler_name;
        private Object college_id;
        private String user_id;
        private String apply_type;
        private String class_name;
        private String img_url;
        private String begin_time;
        private String socre_name;
        private double all_score;
        private int status;
        private String real_name;
        private String head_img;
        private String end_time;
        private String major_name;
        private String teacher_id;
        private int clasz;
        private Object handler_id;
        private String teacher_name;
        private Object college_name;
        private Object des2;

        private Boolean handle;

        /**
         * handle is a boxed Boolean with three states and is null when never set; unboxing
         * getHandle() into a boolean throws NullPointerException in that case.
         */
        public Boolean getHandle() {
            return handle;
        }

        public void setHandle(Boolean handle) {
            this.handle = handle;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        /**
         * Returns an Object; casting it is left to the caller and fails with ClassCastException if
         * the stored type differs.
         */
        public Object getCollege_id() {
            return college_id;
        }

        public void setCollege_id(Object college_id) {
            this.college_id = college_id;
        }

        public Object getCollege_name() {
            return college_name;
        }

        public void setCollege_name(Object college_name) {
            this.college_name = college_name;
        }

        public String getSocre_name_sub() {
            return socre_name_sub;
        }

        public void setSocre_name_sub(String socre_name_sub) {
            this.socre_name_sub = socre_name_sub;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public double getQuality_score() {
            return quality_score;
        }

        public void setQuality_score(double quality_score) {
            this.quality_score = quality_score;
        }

        public Object getHandler_name() {
            return handler_name;
        }

        public void setHandler_name(Object handler_name) {
            this.handler_name = handler_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public long getApply_time() {
            return apply_time;
        }

        public void setApply_time(long apply_time) {
            this.apply_time = apply_time;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getMajor_name() {
            return major_name;
        }

        public void setMajor_name(String major_name) {
            this.major_name = major_name;
        }

        public int getCampus_id() {
            return campus_id;
        }

        public void setCampus_id(int campus_id) {
            this.campus_id = campus_id;
        }

        public Object getDes2() {
            return des2;
        }

        public void setDes2(Object des2) {
            this.des2 = des2;
        }

        public int getMajor_id() {
            return major_id;
        }

        public void setMajor_id(int major_id) {
            this.major_id = major_id;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public Object getHandler_id() {
            return handler_id;
        }

        public void setHandler_id(Object handler_id) {
            this.handler_id = handler_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public double getAll_score() {
            return all_score;
        }

        public void setAll_score(double all_score) {
            this.all_score = all_score;
        }

        public int getClasz() {
            return clasz;
        }

        public void setClasz(int clasz) {
            this.clasz = clasz;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSocre_name() {
            return socre_name;
        }

        public void setSocre_name(String socre_name) {
            this.socre_name = socre_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        /**
         * Returns the raw int status; the class defines no constants and no checks for its allowed
         * values.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getApply_type() {
            return apply_type;
        }

        public void setApply_type(String apply_type) {
            this.apply_type = apply_type;
        }

        /**
         * Returns the stored text unchanged, possibly null; this class never parses begin_time or
         * orders it against end_time.
         */
        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        /**
         * time_length is held as text and is not computed from begin_time and end_time, so setting
         * one does not update the others.
         */
        public String getTime_length() {
            return time_length;
        }

        public void setTime_length(String time_length) {
            this.time_length = time_length;
        }
    }
}

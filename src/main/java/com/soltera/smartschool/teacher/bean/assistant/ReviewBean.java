/*
 * A public-field record of audit values with a processed flag that starts false.
 */
package com.soltera.smartschool.teacher.bean.assistant;

public class ReviewBean {

    public int applyId ;
    public int applyType;
    public int auditStatus;
    public String auditUserId;
    public String auditDesc;
    public int campusId;
    /**
     * This is a boxed Long, so it can be null, and unboxing a null into a long throws
     * NullPointerException.
     */
    public Long auditTime;
    public int id;
    public boolean processed;
}

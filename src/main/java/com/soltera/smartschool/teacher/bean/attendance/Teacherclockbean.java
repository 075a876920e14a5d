/*
 * A code and a description with getters and setters only; they read as 0 and null until set.
 */
package com.soltera.smartschool.teacher.bean.attendance;

/** Answer to a teacher's clock-in. */
public class Teacherclockbean {
    private int code;
    private String desc;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}

/*
 * Holds a status code and a nested content object, with no logic beyond getters and setters.
 */
package com.soltera.smartschool.teacher.bean.assistant;

/** Attendance message pushed over MQTT; code 200 confirms, content carries the teaching id. */
public class AttendanceMsgBean {
    private int code;
    /**
     * Null until set, so callers must check it before reading the teaching id.
     */
    private ContentBean content;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public ContentBean getContent() { return content; }
    public void setContent(ContentBean content) { this.content = content; }

    public static class ContentBean {
        private String teachingId;
        public String getTeachingId() { return teachingId; }
        public void setTeachingId(String teachingId) { this.teachingId = teachingId; }
    }
}

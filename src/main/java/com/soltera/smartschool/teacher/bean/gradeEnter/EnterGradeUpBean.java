/*
 * A flat holder of one student's grade row, with getters and setters only. Beyond
 * EnterGradeStudentBean's values, it carries examName, type, enterPerson and entryStuffName.
 */
package com.soltera.smartschool.teacher.bean.gradeEnter;

/** One student's grade as sent when a teacher saves an entry; a null result sends no score. */
public class EnterGradeUpBean {
    /**
     * Int fields read 0 and String fields null when unset.
     */
    private int id;
    private int schId;
    private String schName;
    private int collegeId;
    private int majorId;
    private String majorName;
    private int majorClassId;
    private String majorClassName;
    private int courseId;
    private String courseName;
    private int examId;
    /**
     * Has no counterpart in EnterGradeStudentBean, so it stays null unless set separately when
     * copying from one.
     */
    private String examName;
    private String examNo;
    private int examRoomId;
    private String studentId;
    private String studentName;
    /**
     * A Double, so null is distinct from 0.0; unboxing getResult() into a double throws a
     * NullPointerException when the result is null.
     */
    private Double result;
    /**
     * Defaults to false when unset.
     */
    private boolean deleted;
    /**
     * An int code; this class gives it no meaning and checks no range.
     */
    private int type;
    /**
     * enterPerson and entryStuffName are two separate strings; neither is filled from the other.
     */
    private String enterPerson;
    private String entryStuffName;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getSchId() { return schId; }
    public void setSchId(int schId) { this.schId = schId; }
    public String getSchName() { return schName; }
    public void setSchName(String schName) { this.schName = schName; }
    public int getCollegeId() { return collegeId; }
    public void setCollegeId(int collegeId) { this.collegeId = collegeId; }
    public int getMajorId() { return majorId; }
    public void setMajorId(int majorId) { this.majorId = majorId; }
    public String getMajorName() { return majorName; }
    public void setMajorName(String majorName) { this.majorName = majorName; }
    public int getMajorClassId() { return majorClassId; }
    public void setMajorClassId(int majorClassId) { this.majorClassId = majorClassId; }
    public String getMajorClassName() { return majorClassName; }
    public void setMajorClassName(String majorClassName) { this.majorClassName = majorClassName; }
    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public int getExamId() { return examId; }
    public void setExamId(int examId) { this.examId = examId; }
    public String getExamName() { return examName; }
    public void setExamName(String examName) { this.examName = examName; }
    public String getExamNo() { return examNo; }
    public void setExamNo(String examNo) { this.examNo = examNo; }
    public int getExamRoomId() { return examRoomId; }
    public void setExamRoomId(int examRoomId) { this.examRoomId = examRoomId; }
    public String getStudentId() { return studentId; }
    public void setStudentId(String studentId) { this.studentId = studentId; }
    public String getStudentName() { return studentName; }
    public void setStudentName(String studentName) { this.studentName = studentName; }
    public Double getResult() { return result; }
    public void setResult(Double result) { this.result = result; }
    public boolean isDeleted() { return deleted; }
    public void setDeleted(boolean deleted) { this.deleted = deleted; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getEnterPerson() { return enterPerson; }
    public void setEnterPerson(String enterPerson) { this.enterPerson = enterPerson; }
    public String getEntryStuffName() { return entryStuffName; }
    public void setEntryStuffName(String entryStuffName) { this.entryStuffName = entryStuffName; }
}

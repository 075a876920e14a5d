/*
 * Wraps a list of per-student grade rows, with no logic beyond getters and setters.
 */
package com.soltera.smartschool.teacher.bean.gradeEnter;

import java.util.List;

/** The students of a class whose grades are entered. */
public class EnterGradeStudentBean {
    /**
     * Null until set, so check before iterating.
     */
    private List<ListBean> list;
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Field names use underscores and the accessors keep them, as in getSch_id. EnterGradeUpBean
     * holds most of the same values under camelCase names, and nothing here converts between the
     * two.
     */
    public static class ListBean {
        private int id;
        /**
         * Ids for school, college, major and class are ints, each 0 when unset.
         */
        private int sch_id;
        private String sch_name;
        private int college_id;
        private int major_id;
        private String major_name;
        private int major_class_id;
        private String major_class_name;
        private int course_id;
        private String course_name;
        private int exam_id;
        private String exam_no;
        private int exam_room_id;
        /**
         * The student id is a string, while the exam and exam room ids are ints.
         */
        private String student_id;
        private String student_name;
        /**
         * A primitive double, so an unset score reads 0.0 and looks the same as a real zero.
         * EnterGradeUpBean uses Double for this value.
         */
        private double result;
        /**
         * Defaults to false when unset.
         */
        private boolean deleted;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getSch_id() { return sch_id; }
        public void setSch_id(int sch_id) { this.sch_id = sch_id; }
        public String getSch_name() { return sch_name; }
        public void setSch_name(String sch_name) { this.sch_name = sch_name; }
        public int getCollege_id() { return college_id; }
        public void setCollege_id(int college_id) { this.college_id = college_id; }
        public int getMajor_id() { return major_id; }
        public void setMajor_id(int major_id) { this.major_id = major_id; }
        public String getMajor_name() { return major_name; }
        public void setMajor_name(String major_name) { this.major_name = major_name; }
        public int getMajor_class_id() { return major_class_id; }
        public void setMajor_class_id(int major_class_id) { this.major_class_id = major_class_id; }
        public String getMajor_class_name() { return major_class_name; }
        public void setMajor_class_name(String major_class_name) { this.major_class_name = major_class_name; }
        public int getCourse_id() { return course_id; }
        public void setCourse_id(int course_id) { this.course_id = course_id; }
        public String getCourse_name() { return course_name; }
        public void setCourse_name(String course_name) { this.course_name = course_name; }
        public int getExam_id() { return exam_id; }
        public void setExam_id(int exam_id) { this.exam_id = exam_id; }
        public String getExam_no() { return exam_no; }
        public void setExam_no(String exam_no) { this.exam_no = exam_no; }
        public int getExam_room_id() { return exam_room_id; }
        public void setExam_room_id(int exam_room_id) { this.exam_room_id = exam_room_id; }
        public String getStudent_id() { return student_id; }
        public void setStudent_id(String student_id) { this.student_id = student_id; }
        public String getStudent_name() { return student_name; }
        public void setStudent_name(String student_name) { this.student_name = student_name; }
        public double getResult() { return result; }
        public void setResult(double result) { this.result = result; }
        public boolean isDeleted() { return deleted; }
        public void setDeleted(boolean deleted) { this.deleted = deleted; }
    }
}

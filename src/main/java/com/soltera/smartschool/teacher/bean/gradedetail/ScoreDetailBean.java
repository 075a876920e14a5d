/*
 * Serializable record of one student's score in one course; result is a double, so fractional
 * scores fit.
 */
package com.soltera.smartschool.teacher.bean.gradedetail;

import java.io.Serializable;

public class ScoreDetailBean implements Serializable {
    /**
     * 课程名称
     */
    public String course_name;

    /**
     * 分数
     */
    public double result;

    /**
     * 学生名称
     */
    public String student_name;

    /**
     * 校验状态
     */
    public String verify_status;
}

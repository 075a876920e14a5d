/*
 * Groups a student's user details (sex, phone) and student details (class name) in two nested
 * beans, which are separate objects.
 */
package com.soltera.smartschool.teacher.bean.user;

/** A student's details shown in the attendance popup; sex 1 male, 2 female. */
public class AttendanceUserBean {
    /**
     * Either part is null when not set, so check getUserInfo() and getStudent() before reading
     * their fields.
     */
    private UserInfoBean userInfo;
    private StudentBean student;
    public UserInfoBean getUserInfo() { return userInfo; }
    public void setUserInfo(UserInfoBean userInfo) { this.userInfo = userInfo; }
    public StudentBean getStudent() { return student; }
    public void setStudent(StudentBean student) { this.student = student; }

    public static class UserInfoBean {
        /**
         * Reads 0 when not set, which is neither of the two documented values.
         */
        private int sex;
        private String phone;
        public int getSex() { return sex; }
        public void setSex(int sex) { this.sex = sex; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
    }

    public static class StudentBean {
        private String className;
        public String getClassName() { return className; }
        public void setClassName(String className) { this.className = className; }
    }
}

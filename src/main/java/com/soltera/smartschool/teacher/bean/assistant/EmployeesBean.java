/*
 * Pairs a real_name with a user_id as two public string fields.
 */
package com.soltera.smartschool.teacher.bean.assistant;

public class EmployeesBean {

    public String real_name;

    public String user_id;
}

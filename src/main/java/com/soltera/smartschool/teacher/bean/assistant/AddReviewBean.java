/*
 * Groups a list of EmployeesBean and a list of OrganizesBean; both lists start null until set.
 */
package com.soltera.smartschool.teacher.bean.assistant;

import java.util.ArrayList;

public class AddReviewBean {
    public ArrayList<EmployeesBean> employees;
    public ArrayList<OrganizesBean> organizes;
}

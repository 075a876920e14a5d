/*
 * A Serializable public-field record holding department_name, department_path and dept_short_name,
 * integer id, school_id and super_dept_id, and a user_id.
 */
package com.soltera.smartschool.teacher.bean.assistant;

import java.io.Serializable;

public class OrganizesBean  implements Serializable  {

    public String department_name;
    public String department_path;
    public String dept_short_name;
    public int id;
    public int school_id;
    public int super_dept_id;
    public String user_id;
}

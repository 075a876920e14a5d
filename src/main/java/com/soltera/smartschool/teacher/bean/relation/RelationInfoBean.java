/*
 * Holds a related user's job number, department name and real name, all as strings.
 */
package com.soltera.smartschool.teacher.bean.relation;

/**
 * 用户关联实体类
 */
public class RelationInfoBean {

    /**
     * job_num : 10250
     * department_name : 工程教育中心
     * real_name :
     */

    public String jobNum;
    public String departmentName;
    public String realName;
}

package com.soltera.smartschool.teacher.bean.user;

import java.io.Serializable;

/**
 * Ids are boxed Integer, so an absent value stays null and is distinct from 0.
 */
public class OrganizeBean implements Serializable{

	/**
	 * 所属部门名称: "信息中心" 学校：学生所在学校：学校名称
	 * */
	public String departmentName;

	/**
	 * 所属部门路径:
	 * "/学校名称/部门名称/子部门名称"或"/学校名称"
	 * */
	public String departmentPath;

	/**
	 * 所属部门ID：如9 如果是教师或员工： 所属部门ID 如果是学生 班号（学院部门ID）：如：925
	 * */
	public Integer id;
	/** 所属部门编号：如:JS1501 */
	public String departmentNo;
	public String state;
	public String deptShortName;
	public Integer schoolId;
	/** 父部门ID:NULL或0（如果是学校的话） */
	public Integer superDeptId;
}

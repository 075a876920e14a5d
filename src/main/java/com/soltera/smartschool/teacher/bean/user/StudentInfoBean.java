package com.soltera.smartschool.teacher.bean.user;

/**
 * Ids are primitive ints, so a missing value reads as 0.
 */
public class StudentInfoBean {
	/** 专业id */
	public int majorId;
	/** 学院id */
	public int collegeId;
	/** 班级id */
	public int clasz;// 不能为class，否则解析报错
	/** 班级名称 */
	public String className;
	/** 真实姓名 */
	public String realName;
}

package com.soltera.smartschool.teacher.bean.user;

import java.io.Serializable;

/**
 * campusId is a primitive int, so the guest check has to treat 0 as no school.
 */
public class UserIdInfoBean implements Serializable{

	public String userId;
	public String schoolNumber; // 学号或者工号

	/** 用户(学生或教师)头像 */
	public String teacherPhoto;

	/**
	 * 学校ID，当schoolId不存在时，皆为游客
	 * 
	 * 用户(员工或学生)所在学校ID,从网络同步的学生所在学校ID（数据同步时获取next_id也获取到学校ID）
	 * */
	public int campusId;
	/** 校园名,也保存到userInfo对象内 */
	public String campusName;

	/** 校园类型 */
	public String campusType;

	/** 所属部门 */
	public OrganizeBean organize;
	/**
	 * 用户类型， 3，学生，2，员工（老师职工），103
	 * */
	public int userType;

	public String jobNum; // 工号 type不在data表中
	public String username; // 真实姓名 type不在data表中

	public int merchantId; // 商家ID

	/** 基本信息 */
	public UserInfoBean userInfo;
	
	//账号信息
	public UserAccountBean account;
}

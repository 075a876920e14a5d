package com.soltera.smartschool.teacher.bean.user;

import java.io.Serializable;

public class UserInfoBean implements Serializable{

	/**
	 * id : 1
	 * realName : test_name 真实姓名
	 * sex : null 性别1,男;2,女
	 * phone :
	 * birthday : null 生日
	 * nation : 其他 民族
	 * email : 邮箱用于登入
	 * userId : OT_1460103619522
	 * campusId : 0 校园ID
	 * userType : 10
	 * nativePlace : null
	 * certificateType : 1
	 * certificateNum : null
	 */
	public int id;
	public String realName;
	/**
	 * sex and birthday are primitives, so the nulls in the sample above arrive as 0.
	 */
	public int sex;
	public String phone;
	public long birthday;
	public String nation;
	public String email;
	public String userId;
	public int campusId;
	public int userType;
	public String nativePlace;
	/** 证件类型 */
	public String certificateType;
	public String certificateNum;

}

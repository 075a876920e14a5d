/*
 * Plain holder for a single sign-on user's profile; every field is a String except auditState,
 * which is an int.
 */
package com.soltera.smartschool.teacher.bean.user;

public class SsoUserBean {
	public String username;
	public String headImg;
	public String sex;
	public String campusId;
	public int auditState;
	public String idcardNo;
	public String realName;
	public String email;
	public String userId;
	public String nickName;
	public String campusUserId;
	public String phone;
	public String type;
}

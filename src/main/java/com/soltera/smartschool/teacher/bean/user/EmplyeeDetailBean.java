/*
 * Groups an employee's account, department and personal information beans.
 */
package com.soltera.smartschool.teacher.bean.user;

public class EmplyeeDetailBean {
	public UserAccountBean account;
	public OrganizeBean organize;
	public UserInfoBean userInfo;
}

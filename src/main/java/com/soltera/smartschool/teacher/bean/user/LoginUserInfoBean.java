/*
 * Serializable login record pairing a login marker string with the user's identity bean.
 */
package com.soltera.smartschool.teacher.bean.user;

import java.io.Serializable;

public class LoginUserInfoBean implements Serializable {
	// 用户登陆标记：当登录类型为学号时，此项为stuid_当登录类型为客户号时，此项为customerId_
	public String loginId;
	public UserIdInfoBean userInfo;
}

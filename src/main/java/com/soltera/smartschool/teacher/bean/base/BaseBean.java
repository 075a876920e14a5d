/*
 * Holds a server reply: a numeric code, text in data, desc, mess and error, an app name and a
 * UserBean.
 */
package com.soltera.smartschool.teacher.bean.base;

import com.soltera.smartschool.teacher.bean.userinfo.UserBean;

public class BaseBean<T> {
	public UserBean userInfo;
	public String data;// 服务器返回消息
	public String desc;
	public String appName;
	public int code;
	public String mess;
	public String error;
	
}

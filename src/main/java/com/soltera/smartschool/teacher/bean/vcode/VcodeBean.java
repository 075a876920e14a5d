package com.soltera.smartschool.teacher.bean.vcode;

/**
 * 获取验证码接口解析
 */
public class VcodeBean {
	/**
	 * response : 成功
	 * desc : 验证码有效时间
	 * expire : 120000
	 * expired : 1467775170994
	 */

	public String response;
	public String desc;
	/**
	 * Milliseconds. The sample 120000 equals two minutes.
	 */
	public int expire;
	public long expired;
	public String ssoUserId;
}

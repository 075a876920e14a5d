package com.soltera.smartschool.teacher.bean.user;

import java.io.Serializable;

/**
 * Nested in the serializable UserIdInfoBean, so any field added here must be serializable too.
 */
public class UserAccountBean implements Serializable {

	/**
	 * id : 1 用户id用于接口验证 例：21fbfp26ki1fsfq3bp437unu44-1460103619519
	 * 例：fasd4fsd1sd2sdsdccasd0asds-1460103619525（微信登入）
	 */
	public String id;

	/**
	 * userId : OT_1460103619522 用户的账号id 登录时提交这个参数
	 * 例：PH21fbfp26ki1fsfq3bp437unu44
	 * （手机）E21fbfp26ki1fsfq3bp437unu44
	 * （邮箱）WX21fbfp26ki1fsfq3bp437unu44（微信）OT_(注册不填写信息)
	 * 注册方式（根据格式区分） 带PH.手机号码 带E. 邮箱 带WX. 微信登录 带OT. 新用户
	 */
	public String userId;

	/**
	 * password : 密码
	 */

	public String password;
	/**
	 * phone : 电话号码 用于登入 默认空
	 */
	public String phone;
	/**
	 * enabled : 0 是否有效 0无效1有效
	 */
	public int enabled;
	/**
	 * wifiOnlineNum : 5 允许最大WIFI上线数
	 */
	public int wifiOnlineNum;
	/**
	 * nickName : 张三 用户昵称 后台来源 default 默认$微信用户（注册时填写信息的昵称）或注册时填写信息的昵称
	 */
	public String nickName;
	/** 用户头像 */
	public String headImg;
	/**
	 * wifiUserId : 异网用户id
	 */
	public int wifiUserId;
	// 审核状态
	public int auditState;

	/**
	 * type : 登录类型 0注册时 1手机 2邮箱 3微信
	 */
	public int type;
	
	/**
	 * Separate from userId, whose prefix marks the registration type. This class never derives one
	 * from the other.
	 */
	public String username;
}

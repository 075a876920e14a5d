package com.soltera.smartschool.teacher.bean.waitdo;

/** 待做消息 */
public class WaitDoBean {

	/**
	 * id is numeric, while object_id and user_id stay strings.
	 */
	public int id;
	public String object_id;//事情标识id
	public int object_type;//事情类型 1话题讨论;2调课
	public String title;//事情标题
	public String content;//内容
	public String user_id;//用户id
	public boolean processed;//是否已经处理 true（已处理），false(未处理)
	public long create_time;//事件发生的时间 （用上次登录时间和这个时间比较，如果大于上次登录时间则显示new） 

}

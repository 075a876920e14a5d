package com.soltera.smartschool.teacher.bean.auditCenter;

import java.io.Serializable;
import java.util.Map;

/**
 * Audit center list item. It is Serializable, so the map held in extraMap and its contents must be
 * serializable too.
 */
public class AuditCenterBean implements Serializable{
	public String id;
	public String apply_type_code;// :"04030",
	public String title;// :"事假流程",
	public long create_time;// ,
	public String content;// :"事假内容分隔的字符串s内容",
	public String str1;// :"a123",
	public String str2;// :"b456",
	public String str3;// :"c789",
	public String str4;// :"def",
	public String object_id;// :"a294",
	public long date1;// :12345678,
	public long date2;// :456789,
	public String des;// :"描述","
	public Map<String, String> extraMap ;
	/**
	 * 剩余处理时长, 毫秒
	 */
	public double remainingTime;
	/**
	 * 剩余处理时长解析
	 */
	public String remainingParse;
	// (非答辩流程) 申请人真实姓名
	public String real_name;
	// 课题答辩专用
	public Long apply_time;

	/*******************进出校园审批详情 处理流程历史*********************/
	/**
	 * action_type   	操作类型
	 * college_name	学院名称
	 * department_name		系部名称
	 * major_name		专业名称
	 * class_name		班级名称
	 */
	public String college_name;
	public String department_name;
	public String major_name;
	public String class_name;
	/**
	 * Primitive, so an absent action type reads as 0, not null.
	 */
	public int action_type;
	
	public boolean handle;
	public boolean readed;
	
}

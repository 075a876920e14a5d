package com.soltera.smartschool.teacher.bean.user;

/**
 * Defaults stay in place unless the parsed data sets weekNum or section.
 */
public class EduInfoBean {
	public long endTime;// 本学年结束时间
	public int id;
	public String name;// 学年id名称（2014-2015-1）
	public int schId;// 学校id
	public int schYearId;// 学年id
	public String schoolYearName;// 学年名称
	public long startTime;// 学年开始时间
	public long teachStartTime;
	public int weekNum = 18;	//本周周数，默认18
	public int section = 6;	//每天课程节次
}

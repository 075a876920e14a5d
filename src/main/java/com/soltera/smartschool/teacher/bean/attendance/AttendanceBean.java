package com.soltera.smartschool.teacher.bean.attendance;

/**
 * One lesson row in an attendance listing; TotalAttendanceBean holds a page of these.
 */
public class AttendanceBean {

	public int sch_year_id;//学年id
	public int week_no;//第week_num周
	public int week_num;//周次
	public int section;//第section节
	public long the_time;//时间戳
	public String course_name;
	public String class_name;
	public boolean punch_card;//已打卡 true未打卡 false
	

}

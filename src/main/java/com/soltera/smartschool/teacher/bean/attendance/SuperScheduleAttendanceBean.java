/*
 * Serializable outer grouping: a weeknum string over a list of GroupScheduleAttendanceBean groups.
 */
package com.soltera.smartschool.teacher.bean.attendance;

import java.io.Serializable;
import java.util.List;

public class SuperScheduleAttendanceBean implements Serializable{

	
	public String weeknum;
	public List<GroupScheduleAttendanceBean> list;
	
	
}

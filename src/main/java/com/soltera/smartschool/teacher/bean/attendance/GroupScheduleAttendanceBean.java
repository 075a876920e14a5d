/*
 * Serializable group pairing a weekno string with its ScheduleAttendanceBean list.
 */
package com.soltera.smartschool.teacher.bean.attendance;

import java.io.Serializable;
import java.util.List;

public class GroupScheduleAttendanceBean implements Serializable{

	
	public String weekno;
	public List<ScheduleAttendanceBean> list;
	
}

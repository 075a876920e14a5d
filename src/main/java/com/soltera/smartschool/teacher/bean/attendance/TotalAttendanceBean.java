/*
 * Paged result: page counters, a total count and AttendanceBean records.
 */
package com.soltera.smartschool.teacher.bean.attendance;

import java.util.ArrayList;

public class TotalAttendanceBean {

	public int currentPage;
	public int pageNum;
	public long totalCount;
	public int num;
	public ArrayList<AttendanceBean> list;
	
}

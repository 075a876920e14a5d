/*
 * Same paging shape as TotalAttendanceBean, but listing SchYearBean entries.
 */
package com.soltera.smartschool.teacher.bean.attendance;

import java.util.ArrayList;

public class TotalTermBean {

	public int currentPage;
	public int pageNum;
	public long totalCount;
	public int num;
	public ArrayList<SchYearBean> list;
	
}

/*
 * Holds one page of PackageBean entries plus paging counters, with no logic.
 */
package com.soltera.smartschool.teacher.bean.packagelist;

import java.util.ArrayList;

public class PageBean {
	
	public ArrayList<PackageBean> list;
	public long num;
	public int totalCount;
	public int currentPage;
	public int pageNum;
}

/*
 * One page of card bills with paging counters; the page list is an ArrayList of YikatongBill.
 */
package com.soltera.smartschool.teacher.bean.yikatong;

import java.util.ArrayList;

public class YikatongBillListBean {
	
	public int currentPage;
	public int totalCount; //大于0
	public int pageNum;
	public long num;
	public ArrayList<YikatongBill> list;

}

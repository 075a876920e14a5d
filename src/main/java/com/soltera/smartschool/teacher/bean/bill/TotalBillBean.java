/*
 * One page of BillBean entries, with the page counters and a long total count.
 */
package com.soltera.smartschool.teacher.bean.bill;

import java.util.ArrayList;

public class TotalBillBean {
	public int currentPage;
	public ArrayList<BillBean> list;
	public int num;
	public int pageNum;
	public long totalCount;
}

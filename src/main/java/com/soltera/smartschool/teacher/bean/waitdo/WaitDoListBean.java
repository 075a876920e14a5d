/*
 * One page of to-do items with paging counters; num is a long.
 */
package com.soltera.smartschool.teacher.bean.waitdo;

import java.util.ArrayList;

public class WaitDoListBean {
	
	public int currentPage;
	public int totalCount; //大于0
	public int pageNum;
	public long num;
	public ArrayList<WaitDoBean> list;

}

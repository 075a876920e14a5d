/*
 * One page of TalkBean posts, with the page counters num, pageNum, currentPage and totalCount.
 */
package com.soltera.smartschool.teacher.bean.circle;

import java.util.ArrayList;

public class TotalTalkBean {
	public int  currentPage;
	public ArrayList<TalkBean> list;
	public long num;
	public int pageNum;
	public int totalCount;

}

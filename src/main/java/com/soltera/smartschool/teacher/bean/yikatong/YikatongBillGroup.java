/*
 * Groups bills under a title with income and expense totals, and sorts groups by top in descending
 * order.
 */
package com.soltera.smartschool.teacher.bean.yikatong;

import java.util.List;

public class YikatongBillGroup implements Comparable<YikatongBillGroup>{
	
	public String title; //标题
	public double input,output; //收入，支出
	public List<YikatongBill> beans;
	public long top;
	
	@Override
	public int compareTo(YikatongBillGroup another) {
		if(top > another.top){
			return -1;
		}else if(top < another.top){
			return 1;
		}else {
			return 0;
		}
	}

}

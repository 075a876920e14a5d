/*
 * Wraps one page of bills together with the bill count and the money total.
 */
package com.soltera.smartschool.teacher.bean.bill;

public class BillPageBean {
	public TotalBillBean billPage;
	
	public long billTotal;// ":8,"                 //总笔数
	public double moneyTotal;// ":272.5
}

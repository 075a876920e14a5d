/*
 * Holds one bill entry: serial number, terminal, user, amount, type and status codes as strings,
 * and a long time.
 */
package com.soltera.smartschool.teacher.bean.bill;

public class BillBean {
	public String sn;
	public String remarks;
	public String terminalId;// ":"FLOW_101","
	public String username;
	public double money;// ":5.0,"
	public String type;// ":"01","
	public String ac;
	public long time;// ":1471958323000,"
	public String status;// ":"8"
}

/*
 * Holds one bill's detail. It has the same fields as BillBean plus closeNum and zfSn, so a caller
 * can group records that share a serial number.
 */
package com.soltera.smartschool.teacher.bean.billdetail;

public class BillDetailBean {
	public int closeNum;// ":0,           //同一流水号的消费笔数（0为本号）
	public String remarks;
	public String terminalId;// ":"FLOW_101","
	public String username;
	public String type;// ":"01","
	public String ac;
	public double money;// ":0.2,           //可能为负
	public String sn;
	public long time;// ":1473472276000,"
	public String status;// ":"1",
	public String zfSn;// ":""
}

/*
 * Serializable card transaction record whose natural order puts the later create_time first.
 */
package com.soltera.smartschool.teacher.bean.yikatong;

import java.io.Serializable;

public class YikatongBill implements Serializable,Comparable<YikatongBill>{ 
	
	public int id;
	public long create_time;		//交易时间
	public String sn;				//订单号
	public int ac;					//设备标号，或者通过label区分 只有具体某台充值的时候才有标号
	public int trade_type;			//交易类型，1为普通，2是补贴
	public String business_name;	//商户名称
	public String money;			//交易金额
	public int type;				//收支情况  0-收，1-支
	public String remarks;			//备注
	public int obj_id;				//对象标号，address（地址）,campus（校园）,company（公司）
	public int status; 				//0表示失败，1表示成功 2缴费中
	public int pay_status; 				//0表示失败，1表示成功
	
	/**
	 * Sorts newest first: with create_time 200 against 100 the difference is positive and -1 is
	 * returned, so the 200 bill comes earlier.
	 */
	@Override
	public int compareTo(YikatongBill another) {
		if(create_time - another.create_time > 0){
			return -1;
		}else if(create_time == another.create_time){
			return 0;
		}else {
			return 1;
		}
	}

}

/*
 * A payment method entry: type code, display name and an isUsed flag.
 */
package com.soltera.smartschool.teacher.bean.yikatong;

public class PayStyleBean {

	public int type;					// 0:微信支付，1：支付宝支付，2：招行APP支付，3：招行扫扫付，4：招行B2C网银
	public String name;					//	名称
	
	public boolean isUsed;
}

package com.soltera.smartschool.teacher.bean.yikatong;

import java.io.Serializable;

public class YikatongCompleteBean implements Serializable{

	public int status;			//字段用来显示是否支付成功， code返回值只是值交易请求是否成功与否 2 待支付 3 支付失败
	/**
	 * Money and time are strings here, unlike the long create_time in YikatongBill.
	 */
	public String money;		//交易金额
	public String payTime;		//交易时间
	public String sn;			//支付订单的标号
	public String messageType;	//mqtt推送类型
}

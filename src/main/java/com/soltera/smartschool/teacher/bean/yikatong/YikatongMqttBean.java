package com.soltera.smartschool.teacher.bean.yikatong;

public class YikatongMqttBean {
	public String sn;			//订单号
	/**
	 * The status code arrives as a string, so compare it to "1".
	 */
	public String payCode;		//支付状态吗 1 支付成功
}

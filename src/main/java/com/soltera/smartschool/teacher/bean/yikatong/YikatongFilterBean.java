package com.soltera.smartschool.teacher.bean.yikatong;

public class YikatongFilterBean {
	/**
	 * -1 means no bound, so a real minimum of zero stays distinct from no filter.
	 */
	public double minMoney = -1 ;		//-1表示不限制筛选条件
	public double maxMoney = -1;		//-1表示不限制筛选条件
	public int pay_way = 0; 		//0表示不限制筛选条件，付款方式，[目前给的字段（1：微信，2：支付宝，3：招行）]
	public int pay_type = 0; 		//0表示不限制筛选条件，交易类型[1：充值（支付宝充值）,2：缴费（20094智慧校园消费平台）]
	public int pay_status = 0; 		//0表示不限制筛选条件，状态[真实状态: 0是支付失败，1是支付成功]
	public String sn = null;		//订单号null表示不走条件
	public String moon = null;		//月份 null表示不走条件  2016-11
	public String startday = null;	//开始时间  2016-11-02
	public String endday = null;		//结束时间
}

package com.soltera.smartschool.teacher.bean.yikatong;

import java.util.ArrayList;

public class YikatongDetailBean {

	public int id;							//	一卡通卡id
	public int userInfoId;				//	userinfoid
	public String userId;
	public String maxMoney;					//	最多支付
	public String smallMoney;				//	小额免密支付额
	public boolean enableSmallMoney;	//	是否启用小额免密支付
	public boolean payChecked;		//	是否指纹校验 
	public long createTime;				//	创建时间
	public int campusId;					//	校园id
	public String mac;						//	mac地址
	/**
	 * Balances and limits are strings like 13.58, so parse them before comparing against maxMoney
	 * or smallMoney.
	 */
	public String money; 				//钱 13.58
	public String cardNum; 				//卡号信息
	public ArrayList<String> cardNoList;			//当前用户下的设备list
}

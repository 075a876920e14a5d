package com.soltera.smartschool.teacher.bean.yikatong;

public class YikatongPayBean {

	public String token;			//接口鉴权值
	public String jsessId;			//SESSIONID值
	public String systemTime;		//服务器时间
	public String descKey;			//得到des加密和des解密的key 值
	/**
	 * timeStep is an int, while systemTime arrives as a string.
	 */
	public int timeStep;			//预留数据，时间
}

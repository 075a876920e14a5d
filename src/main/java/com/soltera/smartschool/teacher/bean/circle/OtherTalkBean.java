package com.soltera.smartschool.teacher.bean.circle;

public class OtherTalkBean {

	public int classId;//":12345,
	public String content;//":"我回来了!",
	public String id;//":"a229",
	public String imgUrl;//":"url1,url2",     用","分隔
	public String praise;//":"name1,name2",   昵称，用","分隔
	/**
	 * Integer rather than int, so an absent total stays null and needs a check before unboxing.
	 */
	public Integer praiseTotal;//":1,                //赞总数
	public long releaseTime;//":12345678,
	public String releaserId;//":"a229",
	public String releaserImage;//":"imgUrl",
	public String releaserName;//":"name1"
}

/*
 * Holds one post: its text, comma-separated image URLs and praiser names, a praise count, the
 * release time, the releaser, and the post's comments. praise_total is an Integer, so it may be
 * null rather than 0.
 */
package com.soltera.smartschool.teacher.bean.circle;

import java.util.ArrayList;

public class TalkBean {
	public static final String TYPE_IMG = "2";
	public String img_url;//":"url1,url2",     用","分隔
	public String content;//":"我回来了!",
	public String id;//":"a229",
	public String releaser_image;//":"imgUrl",
	public int class_id;//":12345,
	public String praise;//":"name1,name2",   昵称，用","分隔
	public Integer praise_total;//":1,                //赞总数
	public long release_time;//":12345678,
	public String releaser_id;//":"a229",
	public String releaser_name;//":"name1"

	/**
	 * Unlike the other fields, this list has no sample key. It stays null until something assigns
	 * it.
	 */
	public ArrayList<CommentBean> commentBeanArrayList;

}

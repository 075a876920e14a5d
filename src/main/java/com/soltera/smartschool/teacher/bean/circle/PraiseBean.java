/*
 * Holds one praise entry: the praiser's id, name and image, and a long time.
 */
package com.soltera.smartschool.teacher.bean.circle;

public class PraiseBean {
	public String prasier_image;//":"imgUrl",
	public String prasier_name;//":"name1",
	public long time;//":12345678,
	public String prasier_id;//":"a229"
}

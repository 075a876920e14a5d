/*
 * School welcome content: description, phone, logo and a list of ImageBean pictures.
 */
package com.soltera.smartschool.teacher.bean.welcome;

import java.util.ArrayList;

public class TotalWelcomeBean {
	
	public String description;//学校描述
	public String phone;
	public String logo;
	public ArrayList<ImageBean> imgList;
}

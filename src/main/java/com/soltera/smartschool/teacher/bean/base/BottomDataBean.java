/*
 * Pairs a display string with a level type number. Both are set by the constructor, but the fields
 * stay public and can be changed.
 */
package com.soltera.smartschool.teacher.bean.base;

public class BottomDataBean {
	public BottomDataBean(String str, int type) {
		super();
		this.str = str;
		this.type = type;
	}
	public String str;
	/**
	 * 1 =  阶段 ， 2 = 学院， 3 = 专业， 4 = 年级， 5= 班级
	 */
	public int type;
	

}

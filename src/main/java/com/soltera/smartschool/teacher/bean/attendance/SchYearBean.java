/*
 * Plain data holder with an id, a name and a weekNum count.
 */
package com.soltera.smartschool.teacher.bean.attendance;

public class SchYearBean {

	public int id;
	public String name;
	public int weekNum;
	
	
}

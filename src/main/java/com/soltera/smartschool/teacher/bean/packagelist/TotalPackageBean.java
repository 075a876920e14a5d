/*
 * Top-level holder pairing a money amount with one PageBean.
 */
package com.soltera.smartschool.teacher.bean.packagelist;

public class TotalPackageBean {
	public double money;
	public PageBean page;
}

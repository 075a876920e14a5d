/*
 * Three String fields reached through PackageBean.telecomPromotions, with no behavior.
 */
package com.soltera.smartschool.teacher.bean.packagelist;

public class TelecomPromotions {
	public String chinaMobile;
	public String chinaUnicom;
	public String chinaTelecommunications;
}

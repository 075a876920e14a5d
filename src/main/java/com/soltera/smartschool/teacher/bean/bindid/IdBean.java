/*
 * Holds one bound card's display name and its card number, both as strings.
 */
package com.soltera.smartschool.teacher.bean.bindid;

/**
 * 绑定的一卡通Id
 *
 */
public class IdBean {
	public String name;// ":"卡一",
	public String cardid;// ":"1234567"
}

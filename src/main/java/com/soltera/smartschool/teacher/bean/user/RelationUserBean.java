/*
 * Serializable user id and account pair with a selection flag.
 */
package com.soltera.smartschool.teacher.bean.user;

import java.io.Serializable;

public class RelationUserBean implements Serializable  {
	public String userId;
	public String account;
	
	public boolean isSelect;
}

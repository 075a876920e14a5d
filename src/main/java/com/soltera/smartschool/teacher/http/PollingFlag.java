/*
 * Groups integer flag constants as public static final fields.
 */
package com.soltera.smartschool.teacher.http;

public class PollingFlag {

	public final static int AUTH_FLAG = 10000;

	public final static int MERCHANTLIST_FLAG = 20000;
	
	public final static int CURRENTPACKAGE_FLAG = 20000;

}

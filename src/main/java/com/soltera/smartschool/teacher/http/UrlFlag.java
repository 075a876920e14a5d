/*
 * Constants selecting which configured base URL prefixes a relative request path.
 */
package com.soltera.smartschool.teacher.http;

public class UrlFlag {

	public final static int YJF_FLAG = 100;

	public final static int APP_FLAG = 200;	

	public final static int BLACK_FLAG = 300;			

	public final static int SSO_FLAG = 400;	
}

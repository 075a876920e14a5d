/*
 * Identity and authorization values for a session; merchantId starts at zero, while groupId, being
 * boxed, can be null.
 */
package com.soltera.smartschool.teacher.bean.config;

public class AuthBean {

    public String identify;
    public String userip;
    public String ukey;
    public int merchantId;
    public Integer groupId;
    public String apsn;
    public String encodeAuth;
    public String auth;
}

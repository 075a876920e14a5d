package com.soltera.smartschool.teacher.bean.sso;

public class LoginTicketBean {

    /**
     * lt : LT-XXXXXX
     * execution : e1s1
     */

    public String lt;
    public String execution;
}

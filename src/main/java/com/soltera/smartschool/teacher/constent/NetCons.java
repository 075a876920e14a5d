package com.soltera.smartschool.teacher.constent;

public class NetCons {
    /** Rows asked for per page (sent as the "num" parameter). */
    public static final String MAX_PAGE_NUM = "20";
}

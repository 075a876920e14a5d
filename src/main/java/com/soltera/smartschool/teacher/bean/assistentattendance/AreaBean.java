/*
 * Pairs a string id with a list of strings named data; both are null until set.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

import java.util.ArrayList;

public class AreaBean {


    public String id;
    public ArrayList<String> data;

}

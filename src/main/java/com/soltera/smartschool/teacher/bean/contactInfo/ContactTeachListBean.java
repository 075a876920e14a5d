/*
 * Plain pair of an int id and a name string.
 */
package com.soltera.smartschool.teacher.bean.contactInfo;

public class ContactTeachListBean {

    public int id;
    public String name;
}

/*
 * Holds a single int id, which starts at zero.
 */
package com.soltera.smartschool.teacher.bean.contactInfo;

public class ContactInfoBean {

    public int id;
}

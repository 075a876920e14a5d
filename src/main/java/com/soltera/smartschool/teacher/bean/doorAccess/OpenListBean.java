/*
 * One record of texts plus a boxed Long time that may be null.
 */
package com.soltera.smartschool.teacher.bean.doorAccess;

public class OpenListBean {
    public String class_name;
    public String content;
    public String head_img;
    public String id;
    public String real_name;
    public String sn;
    public Long time;
}

/*
 * Three string settings for a school, including the start image fields.
 */
package com.soltera.smartschool.teacher.bean.config;

public class SchoolConfigBean {

    public String start_img;
    public String black;
    public String start_img_url;

}

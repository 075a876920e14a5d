package com.soltera.smartschool.teacher.circle.bean;

/**
 * One picture of a post, by its url.
 */
public class PhotoInfo {
    public String url;
}

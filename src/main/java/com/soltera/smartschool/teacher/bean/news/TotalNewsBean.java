/*
 * Groups NewsBean entries into four separate lists, each null until assigned.
 */
package com.soltera.smartschool.teacher.bean.news;

import java.util.ArrayList;

public class TotalNewsBean {

    public ArrayList<NewsBean> technologys;
    public ArrayList<NewsBean> employs;
    public ArrayList<NewsBean> guides;
    public ArrayList<NewsBean> newses;
}

/*
 * One page of NewsBean items with paging counters; unlike TotalNewsBean it holds a single list.
 */
package com.soltera.smartschool.teacher.bean.news.list;

import com.soltera.smartschool.teacher.bean.news.NewsBean;

import java.util.ArrayList;

public class TotalNewListBean {

    public int currentPage;

    public long num;

    public int pageNum;

    public int totalCount;

    public ArrayList<NewsBean> list;
}

/*
 * Wraps a list of OpenListBean records with five integer page counters.
 */
package com.soltera.smartschool.teacher.bean.doorAccess;

import java.util.List;

public class OpenPageListBean {
    public int currentPage;
    public int num;
    public int pageNum;
    public int start;
    public int totalCount;
    public List<OpenListBean>list;
}

/*
 * One page of class photos, with the paging counters that describe it.
 */
package com.soltera.smartschool.teacher.bean.classes;

import java.util.ArrayList;

public class TotalClassPhotoBean {
    public ArrayList<ClassPhotoBean> list;
    public long totalCount;
    public int pageNum;
    public int currentPage;
    public int num;
}

/*
 * Wraps a list of ClassRoomBean records with page counters, where num is a long.
 */
package com.soltera.smartschool.teacher.bean.empty;

import java.util.ArrayList;

public class TotalClassRoomBean {

    public ArrayList<ClassRoomBean> list;
    public int currentPage;
    public long num;
    public int pageNum;
    public int totalCount;
}

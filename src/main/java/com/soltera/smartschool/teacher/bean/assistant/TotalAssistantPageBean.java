/*
 * Holds one page of AssistantBean entries plus paging counters, and nothing here keeps totalCount
 * or pageNum in step with the list.
 */
package com.soltera.smartschool.teacher.bean.assistant;

import java.util.ArrayList;

public class TotalAssistantPageBean {


    public int currentPage;
    public ArrayList<AssistantBean>  list ;
    public long num;
    public int pageNum;

    public int totalCount ;

}

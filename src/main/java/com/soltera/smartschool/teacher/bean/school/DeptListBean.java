/*
 * Holds one page of the department list: the counters num, currentPage, pageNum, totalCount and
 * start, plus the DeptBean entries. All members are public fields with no logic, so whatever fills
 * them decides each value. Any field never assigned stays at 0, false or null.
 */
package com.soltera.smartschool.teacher.bean.school;

import java.util.List;

public class DeptListBean {


    /**
     * num : 6
     * currentPage : 1
     * list : [{"id":1,"department_name":"党委办公室","department_path":"1/","dept_short_name":"党委办","super_dept_id":0,"department_no":"81707 7","school_id":1,"is_delete":false},{"id":2,"department_name":"校长办公室","department_path":"2/","dept_short_name":"校长办","super_dept_id":0,"department_no":"1135","school_id":2,"is_delete":false},{"id":3,"department_name":"总工办","department_path":"3/","dept_short_name":"总工办","super_dept_id":0,"department_no":"1006","school_id":3,"is_delete":false},{"id":4,"department_name":"图书馆","department_path":"4/","dept_short_name":"图书馆","super_dept_id":0,"department_no":"8329 8","school_id":1,"is_delete":false},{"id":5,"department_name":"教务处","department_path":"5/","dept_short_name":"教务处","super_dept_id":0,"department_no":"8330 7","school_id":5,"is_delete":false},{"id":6,"department_name":"政企合作中心","department_path":"6/","dept_short_name":"政企合作中心","super_dept_id":0,"department_no":"81103","school_id":6,"is_delete":false}]
     * pageNum : 1
     * totalCount : 6
     * start :
     */

    public int num;
    public int currentPage;
    public int pageNum;
    public int totalCount;
    public int start;
    /**
     * Stays null when never assigned, so check it before iterating.
     */
    public List<DeptBean> list;


    /**
     * Static nested, so a DeptBean holds no reference to a DeptListBean and can be created on its
     * own.
     */
    public static class DeptBean {
        /**
         * id : 1
         * department_name : 党委办公室
         * department_path : 1/
         * dept_short_name : 党委办
         * super_dept_id : 0
         * department_no : 81707 7
         * school_id : 1
         * is_delete : false
         */

        public int id;
        public String department_name;
        /**
         * Text ending in a slash in the sample, for example 1/ for the entry with id 1.
         */
        public String department_path;
        public String dept_short_name;
        /**
         * An int id of another department; every sample entry carries 0 here.
         */
        public int super_dept_id;
        /**
         * A String because some sample values, such as 81707 7, contain a space.
         */
        public String department_no;
        public int school_id;
        /**
         * Primitive boolean, so a record that never sets it reads as false.
         */
        public boolean is_delete;

    }
}

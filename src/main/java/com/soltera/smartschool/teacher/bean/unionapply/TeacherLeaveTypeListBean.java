/*
 * Holds one page of leave types: paging counters and a list of LeaveTypeBean entries carrying id,
 * campusId and typeName.
 */
package com.soltera.smartschool.teacher.bean.unionapply;

import java.util.List;

public class TeacherLeaveTypeListBean {

    /**
     * num : 10
     * currentPage : 1
     * list : [{"id":7,"campusId":5,"typeName":"事假"},{"id":8,"campusId":5,"typeName":"病假"},{"id":9,"campusId":5,"typeName":"婚假\n"},{"id":10,"campusId":5,"typeName":"丧假"},{"id":11,"campusId":5,"typeName":"工伤假"},{"id":12,"campusId":5,"typeName":"出差"},{"id":13,"campusId":5,"typeName":"年假"},{"id":14,"campusId":5,"typeName":"产假"},{"id":15,"campusId":5,"typeName":"公假"},{"id":16,"campusId":5,"typeName":"调休"}]
     * pageNum : 1
     * totalCount : 10
     * start :
     */

    public int num;
    public int currentPage;
    public int pageNum;
    public int totalCount;
    public int start;
    public List<LeaveTypeBean> list;

    /**
     * A non-static inner class, so each instance is bound to an outer TeacherLeaveTypeListBean and
     * direct creation needs outer.new LeaveTypeBean().
     */
    public class LeaveTypeBean {
        /**
         * id : 7
         * campusId : 5
         * typeName : 事假
         */

        public int id;
        public int campusId;
        /**
         * Text is kept as given; one sample entry ends in a newline, so display and comparison see
         * that character too.
         */
        public String typeName;
    }
}

/*
 * One page of contact or application rows with paging counters. Each typeBean row carries person
 * fields, organization names, application type codes and dates, handling state, and the users to
 * inform or notify as lists of UnionApply beans.
 */
package com.soltera.smartschool.teacher.bean.contactInfo;

import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyAuditCCBean;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyCCBean;

import java.util.List;

public class ContactInfoListBean {

    public int currentPage;
    public int pageNum;
    public int num;
    public int start;
    public int totalCount;
    public List<typeBean> list;

    /**
     * Non-static inner class, so each row instance holds a reference to its enclosing list bean.
     */
    public class typeBean {

        public int id;
        public String user_id;
        public String real_name;
        public String job_num;
        public int user_type;
        public String str1;//职位名
        public String str2;
        public String college_id;
        public String photo;
        public String num1;//微聊ID
        public String str3;
        public String num2;
        public String major_id;
        public String class_id;
        public int department_id;
        public String des;//描述
        public String college_name;
        public String major_name;
        public String class_name;
        /**
         * Held as a long, like date1 and date2, while handle_time below is a string.
         */
        public long apply_time;//申请日期

        public String apply_user_name;//申请人姓名
        public String department_name;//申请人部门
        public String apply_type_code;//考勤申述 0102
        public String apply_type_sub_code;//申述课程 010201

        public long date1;//日期
        public long date2;//申诉课程日期

        public String handler_name;//处理人姓名
        public int status;//0待处理1已接收2已批准3已驳回
        public String handle_time;//处理时间
        public boolean handle;//true处理  false回复
        public int campus_id;//校区id
        public boolean cancel;//false 未取消   true 取消

        public String apply_file;
        public String apply_user_id;
        public String department_path;
        /**
         * double1 is a double but double2 is a String, so the two have to be read differently.
         */
        public double double1;
        public String double2;
        public String handler_id;
        /**
         * informUserList and noticeUserList hold different element types: UnionApplyCCBean and
         * UnionApplyAuditCCBean.
         */
        public List<UnionApplyCCBean> informUserList;
        public String inform_user_id;
        public List<UnionApplyAuditCCBean> noticeUserList;
        public int order_index;
        public String remainingParse;
        public double remainingTime;
        public String str4;
    }
}

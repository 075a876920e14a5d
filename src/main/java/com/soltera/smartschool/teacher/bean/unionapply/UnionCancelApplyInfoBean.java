/*
 * Holds one cancel-request application and its history in a single flat class, mixing snake_case
 * application fields with camelCase node fields.
 */
package com.soltera.smartschool.teacher.bean.unionapply;

import java.util.List;

/**
 * 所以的数据属性都在
 */

public class UnionCancelApplyInfoBean {

    public int id;
    public String apply_type_code;
    public String apply_type_sub_code;
    public String apply_user_id;
    public String apply_user_name;
    public long apply_time;
    /**
     * A String, while apply_time is a long, so the two cannot be compared directly.
     */
    public String handle_time;
    public int department_id;
    public int status;
    public String des;
    public String des3;
    public String des2;
    public String str1;
    public String str2;
    public String str3;
    public String noticeName;
    public String handler_name;
    public int applyId;

    public boolean cancel;
    public boolean handle;
    
    /**
     * handleUsers and handleList both use this same class, so every nested node gets the full
     * field set and can nest further.
     */
    public List<UnionCancelApplyInfoBean> handleUsers;

    public String andor;
    public String apply_file;
    public int campus_id;
    public String class_id;
    public String college_id;
    public long date1;
    public long date2;
    public String department_name;
    public String department_path;
    public double double1;
    public String double2;
    public String handleId;
    public List<UnionCancelApplyInfoBean> handleList;
    public String handleName;
    public int handleSize;
    public String handleType;
    public String handleTypeName;
    public String handler_id;
    public List<UnionApplyCCBean> informUserList;
    public String inform_user_id;
    public String job_num;
    public String major_id;
    public String noticeId;
    public String num1;
    public String num2;
    /**
     * orderIndex and order_index are distinct fields, each filled only through its own key.
     */
    public int orderIndex;
    public int order_index;
    public String real_name;
    public long time;
    public int userSize;
    public String user_id;
    public int user_type;
}

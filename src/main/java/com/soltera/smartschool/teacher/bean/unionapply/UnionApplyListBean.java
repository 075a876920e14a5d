/*
 * Holds a paged list of applications and merges later pages into it. update overwrites the paging
 * counters with the incoming page's values, then for each incoming UnionApplyBean replaces the
 * entry with the same id or appends it when no id matches. The list starts empty so the first
 * update works on a fresh instance, and entries keep their first-seen position across merges.
 */
package com.soltera.smartschool.teacher.bean.unionapply;

import java.util.ArrayList;
import java.util.List;

public class UnionApplyListBean {


    /**
     * num : 10
     * currentPage : 1
     * pageNum : 1
     * totalCount : 10
     */

    public int num;
    /**
     * These defaults hold only before the first update, which overwrites all five counters from
     * the incoming page.
     */
    public int currentPage = 0;
    public int pageNum;
    public int totalCount = 0;
    public int start = 0;
    /**
     * Created empty so update can call size and add on a new instance without a null check.
     */
    public List<UnionApplyBean> list = new ArrayList<>();

    public static class UnionApplyBean {
        /**
         * id : 26
         * apply_type_code : TC0001
         * apply_type_sub_code : TZ0002
         * apply_user_id : 12788
         * apply_user_name :
         * apply_time : 1501570445000
         * department_id : 1
         * status : 0
         * des : category=&date1=&date2=&name=
         * class_id :
         * college_id :
         * major_id :
         * campus_id : 5
         * num1 : 1
         * num2 : 0
         * des2 : 1231231
         * des3 : 1
         * des4 : null
         * user_id : f8d859f344a54971af3a547c4680b28b
         * cancel : true
         * handle : true
         * order_index : -1
         * date1 : 1501516013000
         * date2 : 1508227213000
         * real_name :
         * user_type : 1
         * job_num :
         * department_name : 党委办公室
         * department_path : 1/
         * str1 : due
         * str2 :
         * str3 :
         * double1 : 0.0
         * double2 : 0
         */

        public int id;
        public String apply_type_code;
        public String apply_type_sub_code;
        public String apply_user_id;
        public String apply_user_name;
        public long apply_time;
        public int department_id;
        public int status;
        public String des;
        public String class_id;
        public String college_id;
        public String major_id;
        public int campus_id;
        public String num1;
        public String num2;
        public String des2;
        public String user_id;
        public boolean cancel;
        public boolean handle;
        public int order_index;
        public long date1;
        public long date2;
        public String real_name;
        public String remainingStatus;
        public double remainingTime;            //默认是 剩余时间
        public int user_type;
        public String job_num;
        public String department_name;
        public String department_path;
        public String str1;
        public String str2;
        public String str3;               //存储的是 状态
        public String str4;               //存储的是 颜色
        public double double1;          //存储的是 程度
        public double time_length;         //百分数
        public String double2;
        public long handle_time;
        public String handler_id;
        public String handler_name;
        public String inform_user_id;
        public String remainingParse;   //解析过的申请描述
        public String apply_file;       //附件地址
        
    }

    /**
     * 更新本地显示的codelist
     *
     * @param codeList             最新的数据
     */
    public void update(UnionApplyListBean codeList) {
        //更新数据
        this.totalCount = codeList.totalCount;
        this.num = codeList.num;
        this.currentPage = codeList.currentPage;
        this.pageNum = codeList.pageNum;
        this.start = codeList.start;
        // codeList and codeList.list must be non-null, or this loop throws NullPointerException.
        // Example: list holds ids 5 and 7, the page brings 7 and 9; 7 is replaced at index 1 and 9
        // appended, giving 5, 7, 9.
        for (UnionApplyBean unionApplyBean : codeList.list) {
            // Read per incoming item, so an item appended earlier in this call is searched too; a
            // page with id 9 twice keeps only the later copy.
            int size = list.size();
            boolean isNewCode = true;
            // Scanning from the end means that if the list already holds an id more than once,
            // only the last copy is replaced.
            for (int i = size - 1; i >= 0; i--) {
                if (list.get(i).id == unionApplyBean.id) {   //比较后替换
                    // set keeps the old index, so refreshing a known id does not change list
                    // order.
                    list.set(i, unionApplyBean);
                    isNewCode = false;
                    break;
                }
            }
            // Only ids found nowhere in the list are appended, always at the end.
            if (isNewCode) {
                list.add(unionApplyBean);
            }
        }


    }


}

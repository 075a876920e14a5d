/*
 * Holds one application together with its processing history, as public fields with no logic. The
 * same class is also the element type of handleList, so one type carries both the application
 * fields in snake_case and per-node fields in camelCase such as applyId, orderIndex and
 * noticeName. handleUsers reuses UnionApplyHandleBean.UnionApplyUsers and informUserList reuses
 * UnionApplyCCBean, tying this bean to the other types in the package.
 */
package com.soltera.smartschool.teacher.bean.unionapply;

import java.util.List;

/**
 * 所以的数据属性都在
 */

public class UnionCancelAllApplyInfoBean {


    /**
     * id : 10          ##申请的id
     * apply_type_code : TC0005         ##第一级类型   例如 请假
     * apply_type_sub_code : QJ0001         ##第二级类型   例如 病假
     * apply_user_id : 10402         ##申请人id
     * apply_user_name :               ##申请人私有名称
     * apply_time : 1500854738000            ##提交申请时间
     * dep_id : 0                        ##部门id
     * status : -1                       ## 流程的状态  -3 拒绝 -2 会签拒绝 -1 被后台中断申请 0 等待 1已发送撤销审批 2撤销拒绝  3 审批通过 4 撤销通过 5 会签通过
     * des :                 ##节目描述
     * class_id :                   ## 班级id
     * college_id :           ## 学院id
     * major_id :             ## 专业id
     * campus_id : 5                      ## 校区
     * num1 :          ## 根据条件自己配置
     * num2 :
     * des2 : {"str1":"2222","str2":"ddddddwwwwwqqqq"}           ## 描述如果是json数组 表示是
     * des3 :            ## 根据条件自己配置
     * des4 :            ## 根据条件自己配置
     * str1 :
     * str2 :
     * str3 :
     * apply_file : [{"url":"","fileName":"123.png"}]
     * double1 : 0
     * double2 :
     * real_name :  ## 名称
     * user_type : 1           ## 用户的类型
     * user_id :        ##用户id
     * job_num :           ##工号
     * date1 : 0             ##根据条件自己配置
     * date2 : 0
     * department_name :         ##部门
     * department_path :       ##部门路径
     * cancel : true             ##true 表示可以撤销
     * handle : true           ##true 表示可以审批
     * handleList : [{"id":-3,"applyId":10,"handleType":"0","handleId":"","status":-2,"time":1500854738000,"des2":"","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"00000000-0000-0000-0000-000000000112","noticeName":"加签通知","orderIndex":0},{"id":-2,"applyId":10,"handleType":"0","handleId":"","status":-2,"time":1500854738000,"des2":"","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"00000000-0000-0000-0000-000000000112","noticeName":"加签通知","orderIndex":0},{"id":-1,"applyId":10,"handleType":"0","handleId":"","status":-2,"time":1500854738000,"des2":"","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"00000000-0000-0000-0000-000000000112","noticeName":"加签通知","orderIndex":0},{"id":0,"applyId":10,"handleType":"0","handleId":"","status":-2,"time":1500854738000,"des2":"","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"00000000-0000-0000-0000-000000000112","noticeName":"加签通知","orderIndex":0},{"id":3,"applyId":10,"handleType":"0","handleId":"10403","status":-2,"time":1501051078049,"des2":"拒绝了一个申请 ","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"f42ec26c18144203b8dcb1a3014ce672","noticeName":"lis","orderIndex":0},{"id":2,"applyId":10,"handleType":"0","handleId":"10403","status":-2,"time":1501051074631,"des2":"申请了第一个撤销申请","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"f42ec26c18144203b8dcb1a3014ce672","noticeName":"lis","orderIndex":0},{"id":1,"applyId":10,"handleType":"0","handleId":"10403","status":5,"time":1500854569307,"des2":"会签通过了一个申请 ","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"f42ec26c18144203b8dcb1a3014ce672","noticeName":"lis","orderIndex":0}]      ##具体的节点流程
     * handleUsers : [{"id":-3,"applyId":10,"handleType":"0","handleId":"","status":-2,"time":1500854738000,"des2":"","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"00000000-0000-0000-0000-000000000112","noticeName":"加签通知","orderIndex":0},{"id":-2,"applyId":10,"handleType":"0","handleId":"","status":-2,"time":1500854738000,"des2":"","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"00000000-0000-0000-0000-000000000112","noticeName":"加签通知","orderIndex":0},{"id":-1,"applyId":10,"handleType":"0","handleId":"","status":-2,"time":1500854738000,"des2":"","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"00000000-0000-0000-0000-000000000112","noticeName":"加签通知","orderIndex":0},{"id":0,"applyId":10,"handleType":"0","handleId":"","status":-2,"time":1500854738000,"des2":"","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"00000000-0000-0000-0000-000000000112","noticeName":"加签通知","orderIndex":0},{"id":3,"applyId":10,"handleType":"0","handleId":"10403","status":-2,"time":1501051078049,"des2":"拒绝了一个申请 ","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"f42ec26c18144203b8dcb1a3014ce672","noticeName":"lis","orderIndex":0},{"id":2,"applyId":10,"handleType":"0","handleId":"10403","status":-2,"time":1501051074631,"des2":"申请了第一个撤销申请","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"f42ec26c18144203b8dcb1a3014ce672","noticeName":"lis","orderIndex":0},{"id":1,"applyId":10,"handleType":"0","handleId":"10403","status":5,"time":1500854569307,"des2":"会签通过了一个申请 ","userSize":0,"handleSize":0,"handleTypeName":"会签处理","andor":"0","noticeId":"f42ec26c18144203b8dcb1a3014ce672","noticeName":"lis","orderIndex":0}]
     * informUserList : [{"id":0,"applyId":10,"handleId":"10402","status":0,"time":1500854738000,"des2":null,"noticeId":"00000000-0000-0000-0000-000000000113","noticeName":"抄送"},{"id":0,"applyId":10,"handleId":"10405","status":0,"time":1500854738109,"des2":null,"noticeId":"f42ec26c18144203b8dcb1a3014ce672","noticeName":"lis"}]
     * order_index : -1
     */

    public int id;
    /**
     * First-level type code; apply_type_sub_code below refines it into a second level.
     */
    public String apply_type_code;
    public String apply_type_sub_code;
    public String apply_user_id;
    public String apply_user_name;
    /**
     * A long, while handle_time further down is a String, so the two times need different
     * handling.
     */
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
    /**
     * A String; the sample shows a JSON object here, which stays as unparsed text in this field.
     */
    public String des2;
    public String str1;
    public String str2;
    public String str3;
    /**
     * A primitive double while double2 is a String, so only double1 reads 0.0 when never assigned.
     */
    public double double1;
    public String double2;
    public String real_name;
    public int user_type;
    public String user_id;
    public String job_num;
    public long date1;
    public long date2;
    public String department_name;
    public String department_path;
    /**
     * Both flags are primitives and read as false when never assigned.
     */
    public boolean cancel;
    public boolean handle;
    /**
     * Separate from the camelCase orderIndex further down; each is its own field with its own key.
     */
    public int order_index;
    /**
     * A String, though the sample value is a JSON array of url and fileName pairs, so its entries
     * are not turned into objects here.
     */
    public String apply_file;
    /**
     * Text, unlike the long apply_time and time fields, so it cannot be compared to them without
     * parsing.
     */
    public String handle_time;
    public String handler_id;
    public String handler_name;
    public String inform_user_id;
    
    /**
     * Self-typed list: each node is itself a UnionCancelAllApplyInfoBean, so nodes have the full
     * field set and nesting can go as deep as the data does.
     */
    public List<UnionCancelAllApplyInfoBean> handleList;
    /**
     * Typed with the inner class of UnionApplyHandleBean, not the UnionApplyUsers declared in this
     * class; both have the same field set.
     */
    public List<UnionApplyHandleBean.UnionApplyUsers> handleUsers;
    /**
     * Entries carry only userId and realName, the two fields of UnionApplyCCBean.
     */
    public List<UnionApplyCCBean> informUserList;


    /**
     * Per-node fields matching the keys of the handleList sample entries, such as handleType,
     * orderIndex and noticeName.
     */
    public int applyId;
    /**
     * A String code, such as 0 in the sample, not an int.
     */
    public String handleType;
    public String handleId;
    public String handleName;
    /**
     * A long here, unlike the String handle_time above.
     */
    public long time;
    /**
     * The sample entries carry both orderIndex and orderIndex0; only orderIndex has a field, as an
     * int.
     */
    public int orderIndex;
    public int userSize;
    public int handleSize;
    public String handleTypeName;
    /**
     * A String code; every sample entry uses 0.
     */
    public String andor;
    public String noticeId;
    public String noticeName;


    /**
     * Non-static inner class, so each instance needs an enclosing UnionCancelAllApplyInfoBean; its
     * fields match UnionApplyHandleBean.UnionApplyUsers one for one.
     */
    public class UnionApplyUsers {

        /**
         * id : -3           ##中断操作 流程的id
         * applyId : 10           ## 申请的id
         * handleType : 0           ##操作类型
         * handleId :           ##操作人id
         * handleName :           ##操作人名称
         * status : -2           ##流程的状态  -3 拒绝 -2 会签拒绝 -1 被后台中断申请 0 等待 1已发送撤销审批 3 审批通过 4 撤销通过 5 会签通过
         * time : 1500854738000           ##中断操作时的时间
         * orderIndex : 0           ##操作的id
         * des2 :           ##操作的细节
         * userSize : 0           ##操作涉及的用户的人数量
         * handleSize : 0           ##要配置的人
         * handleTypeName : 会签处理           ##操作类型名
         * andor : 0           ## 1 或  0 且
         * noticeId : 00000000-0000-0000-0000-000000000112           ## 模块id
         * noticeName : 加签通知           ## 角色名
         * orderIndex : 0           ## 步骤
         */

        public int id;
        public int applyId;
        /**
         * A String code rather than an int, as in the sample entries.
         */
        public String handleType;
        public String handleId;
        public String handleName;
        public int status;
        public long time;
        public int orderIndex;
        public String des2;
        public int userSize;
        public int handleSize;
        public String handleTypeName;
        /**
         * A String code, kept as text rather than a boolean or int.
         */
        public String andor;
        public String noticeId;
        public String noticeName;
        
    }
}

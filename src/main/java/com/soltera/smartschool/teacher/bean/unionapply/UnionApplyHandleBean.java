package com.soltera.smartschool.teacher.bean.unionapply;

import java.util.List;

/**
 * One node of an apply flow; status is an int code, while handleType and andor are text.
 */
public class UnionApplyHandleBean {


    /**
     * id : 20268           ##流程实例的id
     * applyId : 12           ##申请的id
     * handleType : 3          ## 0 表示是审批  1  表示是抄送   2 表示会签
     * handleId :           ##处理人的Id
     * handleName :      ##处理人的名字
     * status : 0            ##流程的状态  -3 拒绝 -2 会签拒绝 -1 被后台中断申请 0 等待 1已发送撤销审批 3 审批通过 4 撤销通过 5 会签通过
     * time : 1501227785667              ##开始流程的时间
     * orderIndex : 0              ##表示流程到第几节点了
     * des2 :            ##当前节点向左转十次就头晕
     * userSize : 1            ## 当前节点需要处理人的集合数量
     * handleSize : 0            ##处理过这条节点的人
     * handleTypeName : 业务处理           ##节点类型名称
     * handleUsers : []
     * andor : 0            ## 0 或 1 且
     * noticeId : 00000000-0000-0000-0000-000000000115           ## 节点通知id
     * noticeName : 业务处理            ##节点通知名称
     * orderIndex : 0           ## 节点流程位移
     */

    public int id;
    public int applyId;
    /**
     * handleType is a String, so test "0", "1" or "2" as text; the sample also shows "3".
     */
    public String handleType;
    public String handleId;
    public String handleName;
    /**
     * status uses signed codes from -3 to 5, so range checks must allow negative values.
     */
    public int status;
    public long time;
    public int orderIndex;
    public String des2;
    public int userSize;
    public int handleSize;
    public String handleTypeName;
    /**
     * Elements are the non-static inner UnionApplyUsers, and each one is tied to an outer
     * UnionApplyHandleBean.
     */
    public List<UnionApplyUsers> handleUsers;
    public String andor;
    public String noticeId;
    public String noticeName;
    

    /**
     * Non-static inner class: creating an instance needs an enclosing UnionApplyHandleBean.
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
        public String andor;
        public String noticeId;
        public String noticeName;
        
    }


}

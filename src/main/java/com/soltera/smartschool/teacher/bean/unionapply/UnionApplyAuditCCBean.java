/*
 * Holds one approval or copy-to notice node: its noticeId and noticeName strings.
 */
package com.soltera.smartschool.teacher.bean.unionapply;

public class UnionApplyAuditCCBean {

    /**
     * 审批或者抄送的模块通知
     * noticeId : 00000000-0000-0000-0000-000000000118
     * noticeName : 拟制科长
     */

    public String noticeId;
    public String noticeName;
}

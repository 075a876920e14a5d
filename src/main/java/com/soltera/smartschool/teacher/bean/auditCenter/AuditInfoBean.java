/*
 * A data holder for the details of one approval application: who handled which step and when, the
 * applicant and their college, department, major and class, a status, and general-purpose slots
 * (str1 to str4, num1, num2, double1, double2, date1, date2). It also carries the lists of
 * handlers, informed users, child applications and copied users. It has no methods. Every field is
 * public and starts at Java's default (null, 0 or false) until it is set.
 */
package com.soltera.smartschool.teacher.bean.auditCenter;

import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyAuditCCBean;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyCCBean;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyHandleBean;
import com.soltera.smartschool.teacher.bean.unionapply.UnionCancelApplyInfoBean;

import java.util.List;

/**
 * 审批RequestParams
 * 校长处理的的申请
 * 课题答辩详情
 *
 */
public class AuditInfoBean {
	
	/**
	 * These six fields describe one handling entry: its id, order index, handler id, name and
	 * photo, and handle time. handle_time is a String here, while apply_time below is a long.
	 */
	public int id;
	public int order_index;
	public String handler_id;
	public String handler_name;
	public String photo;
	public String handle_time;

	public String user_id;// "": "****申请人id****",
	public int user_type;// : 2,
	public String apply_type_code;// : "04030",
	public String apply_type_sub_code;//***子审批类型****,
	public String des;// : "******",
	public String college_id;// : "*****",
	public String college_name;// : "*****",
	public int department_id;// : "*****",
	public String department_name;// : "*****",
	public int campus_id;// : 1,
	public String major_id;// : "*****",
	public String major_name;// : "*****",
	public String class_id;// : "*****",
	public String class_name;// : "*****",
	public String department_path;// :  1****系路径进出校园使用 其余服务置为0,
	public int status;// : 0,
	public String str1;// : null,
    public String str2;// : "*****",
    public String str3;// : null,
    public String str4;// : null,
    public String num1;// : null,
    public String num2;// : null,
    public String double2;// ": 0,
    public double double1;// : 0,
    public long date1;// : 0,
    public long date2;// : 0,
    public double remainingTime;// : 0,
    public String remainingParse;// : 0,
    /**
     * This stays false unless it is set, so a freshly built bean reads as not cancelled.
     */
    public boolean cancel;

    public String apply_user_id;// : "*****",
    public String apply_user_name;// : "*****",
	public String real_name;
	public String job_num;	//号码
	public String inform_user_id;// : "*****",
	
	public long apply_time;// :  to check out申请,申请时间和申请日期
	
	/*************通知人 避免审批中心解析多出的内容***********************/
	public List<UnionApplyHandleBean> handleList;
	/**
	 * The element type is the nested UnionApplyUsers class of UnionApplyHandleBean, so this is a
	 * separate list from handleList and is filled on its own.
	 */
	public List<UnionApplyHandleBean.UnionApplyUsers> handleUserList;
	/**
	 * Informed users use UnionApplyCCBean, while noticeUserList below uses a different type,
	 * UnionApplyAuditCCBean. The two lists cannot share elements.
	 */
	public List<UnionApplyCCBean> informUserList;
	public String apply_file;// : "*****",申请附件
	public boolean handle;// : true, //false 标示待处理并且是处理人，，或结束 true 代表处理人或者知情人查询详情
	public List<UnionCancelApplyInfoBean> sonApplyList;//子申请（销假申请，锁人申请流程引用）
	public List<UnionApplyAuditCCBean> noticeUserList; //抄送人（离校申请，抄送给家长，注意）
}

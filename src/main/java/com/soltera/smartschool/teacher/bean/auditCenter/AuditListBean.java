/*
 * One page of AuditCenterBean entries together with its page counters and total count.
 */
package com.soltera.smartschool.teacher.bean.auditCenter;

import java.util.ArrayList;

public class AuditListBean {
	
	public int currentPage;
	public ArrayList<AuditCenterBean> list;
	public long num;
	public int pageNum;
	public int totalCount;
}

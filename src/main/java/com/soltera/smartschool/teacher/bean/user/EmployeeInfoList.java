/*
 * Holds one page of employee records as public fields, with paging counters next to the list of
 * nested EmployeeInfo entries.
 */
package com.soltera.smartschool.teacher.bean.user;

import java.util.List;

public class EmployeeInfoList {

	public int currentPage;
	public List<EmployeeInfo> list;
	public int num;
	public int pageNum;
	public int start;
	public int totalCount;

	/**
	 * A single employee entry; dates such as work_date, birthday and join_time are long values,
	 * while work_enjoy, the years worked, is kept as a String.
	 */
	public static class EmployeeInfo {
		/**民族*/
		public String nation;
		/**入职日期*/
		public long work_date;
		/**工作年限*/
		public String work_enjoy;
		/**身份证号*/
		public String certificate_num;
		/**电话*/
		public String phone;
		/**邮箱*/
		public String email;
		/**生日*/
		public long birthday;
		/**性别*/
		public int sex;
		/**工号*/
		public String job_num;
		/**人员类型*/
		public String type;
		/**删除员工标记*/
		public int deleted;
		public long join_time;			// 入职时间
		public int campus_id;
		public int department_id;		// 部门id
		public String real_name;		//姓名
		public String department_path;	//	部门层级，如德育处/中国好榜样
		public String user_id;
		public String title;			//职称
		public String department_name;	//部门名称
	}
}

/*
 * Configuration holder built from inner, non-static classes: CheckconfInfo and ConfigDate
 * instances need an enclosing QuantizationConfigBean, and ConfigDateMonthsOfTerm needs a
 * ConfigDate. It has no behavior.
 */
package com.soltera.smartschool.teacher.bean.quantization;

import java.util.List;

public class QuantizationConfigBean {
	public ConfigDate date;
	public CheckconfInfo checkconfInfo;
	
	public class CheckconfInfo {
		public int campusId;
		public int checkType;           //检查类别
		public boolean itemPubEnable;   //是否区分公共检查评分项
		public boolean itemPrivEnable;  //是否区分个人检查评分项
		public int checkIntervalType;   //检查周期类型
		public int id;
	}
	
	public class ConfigDate {
		public int currentWeekNum;
		public int currentWeekNo;
		public List<ConfigDateMonthsOfTerm> monthsOfTerm;
		public int currentTermId;
		public int currentYearId;
		/**
		 * Array field, null until assigned; nothing here ties its length to monthsOfTerm or to the
		 * week counts.
		 */
		public int[] weekNumsOfTerm;
		public int AllSection;
		public long startTime;
		public long endTime;
		public long termEndTime;  //当前学期的结束时间
	
		public class ConfigDateMonthsOfTerm {
			public int month;
			public String yearMonth;
		}
	}
}

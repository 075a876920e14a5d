/*
 * Public counters only; nothing enforces that checkStatusTotal equals the other two summed.
 */
package com.soltera.smartschool.teacher.bean.quantization;

public class ClassCountBean {
	public int checkStatusTrue;                //班级检查已检查数目
	public int checkStatusFalse;                //班级检查未检查数目
	public int checkStatusTotal;				//班级检查总数
}

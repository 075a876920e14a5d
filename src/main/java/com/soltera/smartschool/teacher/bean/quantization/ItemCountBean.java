/*
 * Public counters for scored items plus a checkStatus flag; no code derives the unchecked counts
 * or the totals, so they agree only if whoever fills them makes them agree.
 */
package com.soltera.smartschool.teacher.bean.quantization;

public class ItemCountBean {
	public int totalScopeCount;       //总评分项目个数
	public int totalScopeCheckedCount;   //总评检查过的项目个数
	public int priScopeCount;        //个人评分项目个数
	public int priScopeCheckedCount;  //个人评分检查过的项目个数
	public int pubScopeCount;         //公共评分项目个数
	public int pubScopeCheckedCount;  //公共评分检查过的项目个数
	public int totalScopeUnCheckedCount; //总评未检查的项目个数
	public int priScopeUnCheckedCount;   //个人评分未检查的项目个数
	public int pubScopeUnCheckedCount;   //公共评分未检查的项目个数
	public boolean checkStatus;          //是否已检查
}

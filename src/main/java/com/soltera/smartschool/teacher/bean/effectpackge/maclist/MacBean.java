/*
 * One identifier entry with default and status flags and a local expand state.
 */
package com.soltera.smartschool.teacher.bean.effectpackge.maclist;

public class MacBean {

    public String identify;
    public int isDefault;
    public String remarks;
    public int status;
    public boolean isOpenExpend ;   //是否展开列表
}

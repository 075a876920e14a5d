/*
 * Details of one package: ids, name, type codes, device and share counts, capacity, unit, percent,
 * and start and end held as strings.
 */
package com.soltera.smartschool.teacher.bean.currentpackage;

public class CurrentPackageDetailBean {
    public int rid;
    public int deviceNum;
    public int shareNum;
    public int pid;
    public String pname;
    public int type;
    public String ptype;
    public String capacity;
    public int unit;
    public String end;
    public int percent;
    public String start;
}

/*
 * One bed with its occupant, where both name fields start as empty strings rather than null.
 */
package com.soltera.smartschool.teacher.bean.dormitory.byfloor;

public class OtherBedBean {

    public String className = "";
    public String realName = "";
    public String bedNo;
    public String studentId;
    public String majorClassId;
    public Boolean receiveGoods;
}

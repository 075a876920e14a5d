/*
 * One package record holding ids, owner, counters, usage, capacity, priority, start and end times
 * as longs, and a nested PriceBean.
 */
package com.soltera.smartschool.teacher.bean.effectpackge;

public class EffectPackageBean {

    public String id;
    public String name;
    public int appId;
    public int deviceNum;
    public int status;
    public int shareNum;
    public long used;
    public int merchantId;
    public String username;
    public int unit;
    public String capacity;
    public String priority;
    public int percent;
    public long startTime;
    public long endTime;
    public int bind;
    public int rid;
    public String createdTime;
    public String sn;
    public String type;
    public String expiredTime;
    /**
     * Nested PriceBean that stays null until assigned, so check it before reading price.
     */
    public PriceBean price;
}

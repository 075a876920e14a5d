/*
 * Serializable add-on package tied to a package_id and merchant_id; type and unit come as ints
 * with matching text in typeStr and unitStr.
 */
package com.soltera.smartschool.teacher.bean.packagedetail;

import java.io.Serializable;

/**
 * 功能描述：附加包
 */

public class Additionals implements Serializable {
    public int apid;
    public boolean is_deleted;
    public int merchant_id;
    public String name;
    public int num;
    public int package_id;
    public int capacity;
    public int type;
    public String typeStr;
    public long created_time;
    public int unit;
    public String unitStr;
    public int id;
}

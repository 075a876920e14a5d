/*
 * Serializable receive record with start and end times as longs, money as text, department, name,
 * remarks and type.
 */
package com.soltera.smartschool.teacher.bean.fee;

import java.io.Serializable;

public class ReceiveBean implements Serializable{

    public long endTime;
    public long startTime;
    public String money;
    public String receiverDept;
    public String name;
    public String remarks;
    public String type;
}

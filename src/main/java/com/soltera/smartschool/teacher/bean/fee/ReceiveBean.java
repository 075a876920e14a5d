package com.soltera.smartschool.teacher.bean.fee;

public class ReceiveBean {

    /**
     * Longs for times, while money is a String.
     */
    public long endTime;
    public long startTime;
    public String money;
    public String receiverDept;
    public String name;
    public String remarks;
    public String type;
}

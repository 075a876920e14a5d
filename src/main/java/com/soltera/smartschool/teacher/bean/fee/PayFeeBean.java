/*
 * One payable item: money as text, receive id and name, status codes and an end time as a long.
 */
package com.soltera.smartschool.teacher.bean.fee;

import java.io.Serializable;

public class PayFeeBean implements Serializable{

    public String money;
    public String receive_id;
    public int pay_status;
    public long end_time;
    public int status;
    public String receive_name;
    public String id;
}

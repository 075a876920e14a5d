/*
 * Serializable bill record with pay time, two serial texts, money and id as strings, and pay
 * status and type as ints.
 */
package com.soltera.smartschool.teacher.bean.fee;

import java.io.Serializable;

public class RestuBean implements Serializable{

    public String payTime;
    public String zfSn;
    public String sn;
    public String money;
    public String id;
    public int payStatus;
    public int payType;
}

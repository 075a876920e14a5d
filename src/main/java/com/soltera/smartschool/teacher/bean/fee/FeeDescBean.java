/*
 * One fee line with money as text and a local expand flag.
 */
package com.soltera.smartschool.teacher.bean.fee;

import java.io.Serializable;

public class FeeDescBean implements Serializable{

    public String remarks;
    public String money;
    public String type;

    public boolean isExpand;
}

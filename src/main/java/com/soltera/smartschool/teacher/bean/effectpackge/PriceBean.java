/*
 * A price held as a double, with a text remark.
 */
package com.soltera.smartschool.teacher.bean.effectpackge;

public class PriceBean {

    public double price;
    public String remarks;
}

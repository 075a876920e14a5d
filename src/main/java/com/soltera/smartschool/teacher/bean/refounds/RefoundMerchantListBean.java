/*
 * Serializable data holder for one merchant entry in a refund; type starts at 1 unless assigned
 * otherwise.
 */
package com.soltera.smartschool.teacher.bean.refounds;

import java.io.Serializable;

public class RefoundMerchantListBean implements Serializable {

    public int merchant_id;
    public String money;
    public String merchant_name;
    public String merchant_logo;
    public int type = 1;   //默认是商家

}

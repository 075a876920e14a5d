/*
 * Serializable data holder for one refund record row, with identifiers, names, times and amount as
 * public fields.
 */
package com.soltera.smartschool.teacher.bean.refounds;

import java.io.Serializable;

public class RefoundRecordsListBean implements Serializable {
    /**
     * sn : 5084435767850669121
     * create_time : 1475316600591
     * deal_guy :
     * deal_time : 1484835600425
     * refunder_name :
     * username :
     * money : 50.00
     * type : 1
     * status : 2
     * merchants : null
     */

    public String sn;
    public long create_time;
    public String deal_guy;
    public long deal_time;
    public String refunder_name;
    public String username;
    /**
     * Money is text, such as 50.00 in the sample, so sums or comparisons need it parsed into a
     * number first.
     */
    public String money;
    public int type;
    public int status;
    public String alipay_num;
    public String reason;
    public String result;
    public String merchant_id;
    public int id;
}

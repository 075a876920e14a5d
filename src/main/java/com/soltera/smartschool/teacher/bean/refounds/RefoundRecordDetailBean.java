package com.soltera.smartschool.teacher.bean.refounds;

public class RefoundRecordDetailBean {
    /**
     * sn : 7736856810627832061
     * money : 50
     * alipayNum :
     * reason : conttent
     * realName :
     * createTime : 1495460831410
     * username :
     * result :
     * dealTime : 0
     * type : 0
     * refunderName : 其他商家
     * merchants : [{"merchantId":1,"money":80,"merchantName":"测试商家","merchantLogo":"icon_merhcnats_normal"},{"merchantId":1,"money":80,"merchantName":"测试商家","merchantLogo":"icon_merhcnats_normal"}]
     * dealGuy :
     * dealType : 2
     * status : 0
     */

    public String sn;
    /**
     * money is a String, so amounts stay as sent and need parsing before any arithmetic.
     */
    public String money;
    public String alipayNum;
    public String reason;
    public String realName;
    public long createTime;
    public String username;
    public String result;
    public long dealTime;
    public int type;
    public String refunderName;
    public String dealGuy;
    /**
     * dealType is a String, so compare it with the text "1" or "2", not with numbers.
     */
    public String dealType;            //1 支付宝，2现金
    public int status;
}

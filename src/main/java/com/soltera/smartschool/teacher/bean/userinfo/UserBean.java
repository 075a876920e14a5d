package com.soltera.smartschool.teacher.bean.userinfo;

public class UserBean {
    public int enabled; //	是否有效	0无效1有效	否	否
    public String nickName; //	昵称	null	字符串	否	否
    public String logo; //	头像	null	字符串	否	否
    public String username; //	账户	null	字符串	否	否
    /**
     * Balance is a double, so sums of amounts may carry binary rounding error.
     */
    public double money; // 余额	0	doublie	否	否
    public String realName; //	真实姓名	null	字符串	否	否
    public String photoUrl; //	照片url	null	字符串	否	否
    public String name; //	收款用户	null	字符串	否	否
    public String phone; //	电话	null	字符串	是	否
    public String password; // 密码	null	字符串	是	否
    public String cardid; //	银行卡号	null	字符串	否	否
    public String sharePass; // 转账密码	null	字符串	否	否
    public String openid; //	微信	null	字符串	否	否
    public String email; //	邮箱	null	字符串	否	否
    public long createTime; //		时间	否	否
    public int auditId; //		int	否	否
    public int version; //		int	否	否
    public int shareNum; //	转账次数	0	int	否	否
    public int id; //		int	否	否
    /**
     * Only 0 (unaudited) is documented. Other status values are not spelled out here.
     */
    public int auditStatus; //	审核状态	0未审核	int	否	否
    public int autoPackage; //		int	否	否
    public int userSource; //	用户来源	0手机注册，1手机下单，2微信注册，3微信下单，4管理后台	int	否	否
    public int cancel; //		int	否	否
}

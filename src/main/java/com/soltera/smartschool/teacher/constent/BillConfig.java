/*
 * String codes for bill kinds, payment methods and bill states.
 */
package com.soltera.smartschool.teacher.constent;

public class BillConfig {

    /**
     * Codes repeat across groups: "1" is CHARGE, ZHIFUBAO and CONTINUEPAY. So compare a value only
     * with constants of its own group.
     */
    public static final String CHARGE = "1";        //自助充值
    public static final String FOR_OTHER_CHARGE = "80";        //代人充值
    public static final String OTHER_CHARGE = "90";
    public static final String BUY_PACKAGE = "2";   //套餐购买

    public static final String MONEY = "2";

    //缴费方式
    public static final String WEIXIN = "4";        //微信
    public static final String ZHIFUBAO = "1";      //支付宝
    public static final String BALANCE = "5";       //余额

    public static final String CONTINUEPAY = "1";   //续缴套餐
    public static final String SUCCESS = "2";       //成功
    public static final String FAIL = "3";          //失败
    public static final String BILLCLOSED = "7";    //已停账

}

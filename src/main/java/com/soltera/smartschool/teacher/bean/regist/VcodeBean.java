/*
 * Holds the reply to a verification-code request: a response message and an int expire value.
 */
package com.soltera.smartschool.teacher.bean.regist;

public class VcodeBean {

    /**
     * response : 验证码发送成功
     * expire : 300
     */

    public String response;
    public int expire;

}

package com.soltera.smartschool.teacher.qiyu;

public class CustomerID {
    /**
     * 请联系七鱼技术，获取自助客服的id
     */
    public static final Integer ID = 0;
}

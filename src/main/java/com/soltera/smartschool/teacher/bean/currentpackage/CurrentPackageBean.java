/*
 * Account summary: user info, active package detail, merchant name and logo, package total, share
 * count, money, and online and enabled ints.
 */
package com.soltera.smartschool.teacher.bean.currentpackage;

import com.soltera.smartschool.teacher.bean.userinfo.UserBean;

public class CurrentPackageBean {
    public UserBean userInfo;
    public CurrentPackageDetailBean currentPackage;
    public int usablePackTotal;
    public String merchantLogo;
    public String merchantName;
    public boolean replaceOnline;
    public int shareNum;
    public double money;
    public int online;
    public int enabled;
}

// Stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push, not served): how a pushed
// notification alerts (remind type) and its status bar icon.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
    private int remindType;
    private int statusBarDrawable;

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setStatusBarDrawable(int statusBarDrawable) {
        this.statusBarDrawable = statusBarDrawable;
    }
}

// Stand-in for Alibaba Cloud push's AndroidPopupActivity (com.alibaba.sdk.android.push, not served),
// for the push service: the screen a system notification opens. With no push service here nothing
// opens it from a notification, so onSysNoticeOpened is not called.
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}

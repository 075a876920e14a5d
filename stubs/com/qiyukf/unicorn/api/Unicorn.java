// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api, not served), for the
// customer-service chat: there is no service here, so it reports itself unavailable and opening the
// chat only tells the user so.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

public final class Unicorn {
    private Unicorn() {
    }

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        return true;
    }

    public static void toggleNotification(boolean on) {
    }

    public static boolean isServiceAvailable() {
        return false;
    }

    /** null logs the user out. */
    public static boolean setUserInfo(YSFUserInfo info) {
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Toast.makeText(context, "客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}

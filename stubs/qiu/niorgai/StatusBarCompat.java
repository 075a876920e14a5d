// Stand-in for StatusBarCompat (qiu.niorgai, not served): colours the status bar through the
// framework Window (API 21 and up); the alpha variant darkens the colour by alpha/255.
package qiu.niorgai;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    public static void setStatusBarColor(Activity activity, int statusColor, int alpha) {
        float keep = 1 - alpha / 255f;
        setStatusBarColor(activity, Color.argb(255, (int) (Color.red(statusColor) * keep),
                (int) (Color.green(statusColor) * keep), (int) (Color.blue(statusColor) * keep)));
    }
}

package com.soltera.smartschool.teacher.view.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.soltera.smartschool.teacher.utils.UIUtils;

/**
 * Toasts shown on the app context from any thread. show reuses one toast, so a new text replaces
 * the one on screen; showOne shows a toast of its own. duration is Toast.LENGTH_SHORT (0) or
 * LENGTH_LONG (1). An empty text shows nothing.
 */
public class CustomToast {
    private static Toast sToast;

    public static void show(final String text, final int duration) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(UIUtils.getContext(), text, duration);
                sToast.show();
            }
        }, text);
    }

    public static void showOne(final String text, final int duration) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UIUtils.getContext(), text, duration).show();
            }
        }, text);
    }

    private static void runOnMain(Runnable task, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}

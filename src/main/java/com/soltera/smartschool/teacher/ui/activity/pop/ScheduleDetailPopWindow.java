/*
 * Shows a drop-down popup from popwindow_schedule_detail under an anchor view and publishes one of
 * its text views in the public field tv_more_stu_attendance. Callers can then attach their own
 * handling to it once showPopuptWindow has returned. Touches that reach the layout close the popup
 * through closeReplyPopupWindow, which dismisses it and clears feedbackPopwindow.
 */
package com.soltera.smartschool.teacher.ui.activity.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;

public class ScheduleDetailPopWindow {
    public PopupWindow feedbackPopwindow;

    /**
     * Wires no click listeners of its own; the only interaction it sets up is touch-to-close.
     */
    public void showPopuptWindow(final Activity activity, View locationView) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.popwindow_schedule_detail, null, false);

        // Assigned on every show, before the popup appears, so the field points at the latest
        // popup's view.
        tv_more_stu_attendance = layout.findViewById(R.id.tv_more_stu_attendance);

        // 一个自定义的布局，作为显示的内容
        feedbackPopwindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        feedbackPopwindow.setFocusable(true);
        feedbackPopwindow.setOutsideTouchable(true);

        // The transparent background lets outside taps and the back key dismiss the popup on older
        // platforms.
        feedbackPopwindow.setBackgroundDrawable(new ColorDrawable());
        feedbackPopwindow.showAsDropDown(locationView);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (feedbackPopwindow != null && feedbackPopwindow.isShowing()) {
                    closeReplyPopupWindow(activity);
                }
                return false;
            }
        });


    }

    /**
     * The activity is unused; nulling the field after dismiss makes repeated calls harmless.
     */
    public void closeReplyPopupWindow(final Activity activity) {
        // 弹框移除
        if (feedbackPopwindow != null && feedbackPopwindow.isShowing()) {
            feedbackPopwindow.dismiss();
            feedbackPopwindow = null;
        }
    }

    /**
     * Null until showPopuptWindow has run for the first time.
     */
    public TextView tv_more_stu_attendance;
}

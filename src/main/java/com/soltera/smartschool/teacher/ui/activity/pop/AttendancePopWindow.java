/*
 * Builds a drop-down popup menu of attendance entries under an anchor view; each entry closes the
 * popup and opens an attendance screen. showPopuptWindow inflates the layout, wires one click
 * listener per entry, stores the new PopupWindow in the public field feedbackPopwindow and shows
 * it. closeReplyPopupWindow is the single way the code dismisses it, and it clears that field
 * afterwards. Every entry first asks CommUtils.isFastDoubleClick, so a burst of taps starts at
 * most the first screen.
 */
package com.soltera.smartschool.teacher.ui.activity.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance.AttendanceMyApplicationActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance.AttendanceMyAttendanceActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance.AttendanceReviewActivity;
import com.soltera.smartschool.teacher.utils.CommUtils;

//考勤
public class AttendancePopWindow {
    /**
     * The popup currently shown, or null before the first show and after closeReplyPopupWindow has
     * dismissed it; the touch listener and the close method both test it for null before use.
     */
    public PopupWindow feedbackPopwindow;

    /**
     * The activity provides the inflater and is the context for every launched intent;
     * locationView is the anchor the popup drops down below.
     */
    public void showPopuptWindow(final Activity activity, View locationView) {

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflating with a null root ignores the root's layout params from the XML, so the popup's
        // WRAP_CONTENT size decides the menu's size.
        View layout = inflater.inflate(R.layout.popwindow_attendance, null, false);

        TextView tvMyAttendance = layout.findViewById(R.id.tv_assistence_attendance_my_attendance);
        TextView tvMyApplication = layout.findViewById(R.id.tv_assistence_attendance_my_application);
        TextView tvAttendanceReview = layout.findViewById(R.id.tv_assistence_attendance_attendance_review);
        TextView tvMyAttendanceReview = layout.findViewById(R.id.tv_my_assistence_attendance_attendance_review);

        tvMyAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning early here drops a repeated tap, so the same screen is not started
                // twice.
                if (CommUtils.isFastDoubleClick()) {
                    return;
                }
                // The popup is dismissed before the new screen starts, so it is not still open
                // over the anchor when the user comes back.
                closeReplyPopupWindow(activity);
                Intent myAttendanceIntent = new Intent(activity, AttendanceMyAttendanceActivity.class);//我的考勤
                activity.startActivity(myAttendanceIntent);
            }
        });
        tvMyApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastDoubleClick()) {
                    return;
                }
                closeReplyPopupWindow(activity);
                Intent myApplicationIntent = new Intent(activity, AttendanceMyApplicationActivity.class);//我的申请
                activity.startActivity(myApplicationIntent);
            }
        });
        tvAttendanceReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastDoubleClick()) {
                    return;
                }
                closeReplyPopupWindow(activity);
                Intent attendanceReviewIntent = new Intent(activity, AttendanceReviewActivity.class);//考勤审查
                activity.startActivity(attendanceReviewIntent);
            }
        });

        // This fourth entry starts AttendanceMyApplicationActivity, the same screen as the entry
        // above.
        tvMyAttendanceReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastDoubleClick()) {
                    return;
                }
                closeReplyPopupWindow(activity);
                Intent myApplicationIntent = new Intent(activity, AttendanceMyApplicationActivity.class);//我的申请
                activity.startActivity(myApplicationIntent);
            }
        });

        // 一个自定义的布局，作为显示的内容
        feedbackPopwindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
        // it.
        feedbackPopwindow.setFocusable(true);
        feedbackPopwindow.setOutsideTouchable(true);

        // PopupWindow needs a background drawable for outside-touch and back-key dismissal on
        // older platforms; a ColorDrawable built with no color is transparent.
        feedbackPopwindow.setBackgroundDrawable(new ColorDrawable());
        feedbackPopwindow.showAsDropDown(locationView);
        // A touch that none of the entries consumes reaches this listener and closes the popup;
        // returning false leaves the event unconsumed.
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
     * The activity argument is unused. The popup is dismissed only while it is showing, and the
     * field is then set to null, so a repeat call or a later touch does nothing.
     */
    public void closeReplyPopupWindow(final Activity activity) {
        // 弹框移除
        if (feedbackPopwindow != null && feedbackPopwindow.isShowing()) {
            feedbackPopwindow.dismiss();
            feedbackPopwindow = null;
        }
    }
}

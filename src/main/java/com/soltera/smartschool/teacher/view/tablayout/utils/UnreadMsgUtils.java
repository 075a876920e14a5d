/*
 * Resizes an unread MsgView to a square; a null view is left alone.
 */
package com.soltera.smartschool.teacher.view.tablayout.utils;

import android.view.ViewGroup;

import com.soltera.smartschool.teacher.view.tablayout.widget.MsgView;

public class UnreadMsgUtils {
    /** Makes msgView a dot of size pixels across. */
    public static void setSize(MsgView msgView, int size) {
        if (msgView == null) {
            return;
        }
        // The view must already have layout params.
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        msgView.setLayoutParams(lp);
    }
}

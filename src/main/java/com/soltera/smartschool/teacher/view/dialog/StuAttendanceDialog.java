package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Lists the attendance statuses to choose from. The caller fills the public list and handles its
 * item clicks, closing the dialog itself.
 */
public class StuAttendanceDialog extends BuilderDialog<StuAttendanceDialog> {

    public ListView listview_dialog;

    public StuAttendanceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onBuild(LinearLayout body) {
        listview_dialog = list(body);
    }
}

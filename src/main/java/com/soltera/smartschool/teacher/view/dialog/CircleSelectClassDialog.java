package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Lists the teacher's classes to choose from. The caller sets the list's adapter and item clicks
 * on the public list directly and closes the dialog itself.
 */
public class CircleSelectClassDialog extends BuilderDialog<CircleSelectClassDialog> {

    public ListView listview_dialog_select_class;

    public CircleSelectClassDialog(Context context) {
        super(context);
    }

    @Override
    protected void onBuild(LinearLayout body) {
        listview_dialog_select_class = list(body);
    }
}

package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;

/**
 * Offers the campus card: a message and two buttons that close the dialog before running their listeners.
 */
public class YikatongDialog extends BuilderDialog<YikatongDialog> {

    public YikatongDialog(Context context) {
        super(context);
    }
}

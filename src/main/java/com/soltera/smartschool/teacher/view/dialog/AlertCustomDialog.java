package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;

/**
 * Confirmation dialog: optional title, a message and up to two buttons, each of which closes the dialog before running its listener.
 */
public class AlertCustomDialog extends BuilderDialog<AlertCustomDialog> {

    public AlertCustomDialog(Context context) {
        super(context);
    }
}

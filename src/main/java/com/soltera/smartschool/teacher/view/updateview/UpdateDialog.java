package com.soltera.smartschool.teacher.view.updateview;

import android.content.Context;

import com.soltera.smartschool.teacher.view.dialog.BuilderDialog;

/**
 * Announces a new app version: a message, an update button and, unless the update is forced, a
 * "later" button. Each button closes the dialog before running its listener.
 */
public class UpdateDialog extends BuilderDialog<UpdateDialog> {

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    public UpdateDialog builder() {
        return super.builder().setTitle("发现新版本");
    }
}

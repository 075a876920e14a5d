package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;

/**
 * Refund tip: title, the explanation and one button that closes the dialog.
 */
public class RefoundsTipDialog extends BuilderDialog<RefoundsTipDialog> {

    public RefoundsTipDialog(Context context) {
        super(context);
    }
}

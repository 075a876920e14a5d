package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;

/**
 * Asks the user to act on a permission or identity issue: title, message and two buttons that close the dialog before running their listeners.
 */
public class AuthenticateDialog extends BuilderDialog<AuthenticateDialog> {

    public AuthenticateDialog(Context context) {
        super(context);
    }
}

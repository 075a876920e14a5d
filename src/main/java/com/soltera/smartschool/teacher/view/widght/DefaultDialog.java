/*
 * The Builder fills one AlertDialog that is created up front. create returns that same instance,
 * so each Builder produces exactly one dialog.
 */
package com.soltera.smartschool.teacher.view.widght;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain message dialog made through its Builder: a title, a message and one button.
 */
public class DefaultDialog extends AlertDialog {

    /**
     * Private, so a DefaultDialog can only be made through Builder.
     */
    private DefaultDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final DefaultDialog dialog;

        public Builder(Context context) {
            dialog = new DefaultDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            // Only the negative button slot is used. Tapping the button closes the dialog even
            // when the listener is null.
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public DefaultDialog create() {
            return dialog;
        }
    }
}

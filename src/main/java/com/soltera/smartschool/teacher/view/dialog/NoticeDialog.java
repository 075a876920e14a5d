package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * One-button notice: a message and a button (text from setBtnText) that closes the dialog.
 */
public class NoticeDialog extends BuilderDialog<NoticeDialog> {

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    public NoticeDialog builder() {
        super.builder();
        btn_pos.setText("确定");
        return setPositiveButton(null);
    }

    public NoticeDialog setBtnText(String text) {
        btn_pos.setText(text);
        return this;
    }

    /** The listener may be null; the button then only closes the dialog. */
    public NoticeDialog setPositiveButton(View.OnClickListener listener) {
        return setPositiveButton(null, listener);
    }
}

package com.soltera.smartschool.teacher.view.photo;

import android.content.Context;

import java.util.ArrayList;

/**
 * Bottom sheet of login choices; shows itself when made and reports the tapped choice counted
 * from 1.
 */
public class LoginStyleDialog extends SheetDialog {

    private OnClickItemListener listener;

    public LoginStyleDialog(Context context, ArrayList<String> items) {
        super(context, items);
    }

    public void setOnclickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    void onItem(int which) {
        if (listener != null) {
            listener.onClick(which);
        }
    }

    public interface OnClickItemListener {
        void onClick(int which);
    }
}

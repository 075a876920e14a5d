package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Takes a new nickname. The confirm button hands the typed text to the caller and leaves the
 * dialog open; the caller closes it once the name is accepted.
 */
public class ChangNickNameDialog extends BuilderDialog<ChangNickNameDialog> {

    private EditText et_nickname;

    public ChangNickNameDialog(Context context) {
        super(context);
    }

    @Override
    protected void onBuild(LinearLayout body) {
        et_nickname = edit(body, "请输入昵称", 1);
        et_nickname.setSingleLine();
    }

    public ChangNickNameDialog setPositiveButton(String text, final OnConfirmListener listener) {
        button(btn_pos, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(et_nickname.getText().toString());
                }
            }
        }, false);
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm(String username);
    }
}

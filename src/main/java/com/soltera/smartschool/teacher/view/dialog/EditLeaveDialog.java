package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Takes the reviewer's remark on a leave request. Save hands the text, possibly empty, to the
 * listener and leaves the dialog open for the caller to close; the close mark closes it.
 */
public class EditLeaveDialog extends BuilderDialog<EditLeaveDialog> {

    private EditText et_mark;

    public EditLeaveDialog(Context context) {
        super(context);
    }

    @Override
    public EditLeaveDialog builder() {
        return super.builder().setTitle("审批意见");
    }

    @Override
    protected void onBuild(LinearLayout body) {
        et_mark = edit(body, "请输入审批意见", 4);
    }

    public EditLeaveDialog setSaveButton(final OnSaveListener listener) {
        button(btn_pos, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSave(et_mark.getText().toString().trim());
            }
        }, false);
        return this;
    }

    public interface OnSaveListener {
        void onSave(String string);
    }
}

package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Edits a device remark. Save hands the typed text to the listener and leaves the dialog open;
 * the caller closes it once the remark is accepted. The close mark closes it.
 */
public class EditDialog extends BuilderDialog<EditDialog> {

    private EditText et_remark;

    public EditDialog(Context context) {
        super(context);
    }

    @Override
    public EditDialog builder() {
        return super.builder().setTitle("修改备注");
    }

    @Override
    protected void onBuild(LinearLayout body) {
        et_remark = edit(body, "请输入备注", 1);
        et_remark.setSingleLine();
    }

    public EditDialog setSaveButton(final OnSaveListener listener) {
        button(btn_pos, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSave(et_remark.getText().toString().trim());
            }
        }, false);
        return this;
    }

    public interface OnSaveListener {
        void onSave(String remark);
    }
}

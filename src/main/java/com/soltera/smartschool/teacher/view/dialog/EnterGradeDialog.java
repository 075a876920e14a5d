package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;

/**
 * Enters one student's grade: a typed score, or one of the exam statuses that the grade list shows
 * for the codes 1000 (violation), 1001 (absent), 1002 (test stopped) and 1003 (test suspended).
 * Save or a status button closes the dialog and hands the value to the listener; save with no
 * valid number does nothing.
 */
public class EnterGradeDialog extends BuilderDialog<EnterGradeDialog> {

    private static final int[] STATUS = {R.string.violation, R.string.absentee,
            R.string.stop_the_test, R.string.suspend_the_test};

    private EditText et_grade;
    private OnSaveListener listener;

    public EnterGradeDialog(Context context) {
        super(context);
        positiveDismisses = false;
    }

    @Override
    protected void onBuild(LinearLayout body) {
        et_grade = edit(body, "请输入成绩", 1);
        et_grade.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(0, dp(8), 0, 0);
        for (int i = 0; i < STATUS.length; i++) {
            final double code = 1000 + i;
            TextView t = text(14, BLUE);
            t.setText(context.getString(STATUS[i]));
            t.setGravity(Gravity.CENTER);
            t.setPadding(0, dp(8), 0, dp(8));
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save(code);
                }
            });
            row.addView(t, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        body.addView(row);
    }

    public EnterGradeDialog setmTvStudentName(String name) {
        return setTitle(name);
    }

    public EnterGradeDialog setSaveButton(OnSaveListener listener) {
        this.listener = listener;
        return setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_grade.getText().toString().trim();
                try {
                    if (!TextUtils.isEmpty(s)) {
                        save(Double.parseDouble(s));
                    }
                } catch (NumberFormatException ignored) {
                    // A lone "." is no number; the dialog stays open.
                }
            }
        });
    }

    private void save(double result) {
        dialog.dismiss();
        if (listener != null) {
            listener.onSave(result);
        }
    }

    public interface OnSaveListener {
        void onSave(double result);
    }
}

package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a student's leave request: its reason and review status, with a confirm button or, for
 * the reviewing teacher, reject and agree buttons. Each button closes the dialog first. The
 * dialog is reused, so every setter replaces what an earlier opening set.
 */
public class StuAttendanceSeeApplyDialog extends BuilderDialog<StuAttendanceSeeApplyDialog> {

    private TextView txt_desc;
    private TextView txt_status;

    public StuAttendanceSeeApplyDialog(Context context) {
        super(context);
    }

    @Override
    public StuAttendanceSeeApplyDialog builder() {
        return super.builder().setTitle("请假申请");
    }

    @Override
    protected void onBuild(LinearLayout body) {
        txt_desc = text(15, 0xFF333333);
        body.addView(txt_desc);
        txt_status = text(15, 0xFF999999);
        txt_status.setPadding(0, dp(10), 0, 0);
        body.addView(txt_status);
    }

    public StuAttendanceSeeApplyDialog setDesc(String desc) {
        txt_desc.setText("请假理由：" + (desc == null ? "" : desc));
        return this;
    }

    public StuAttendanceSeeApplyDialog setStatus(String status) {
        txt_status.setText(status);
        return this;
    }

    public StuAttendanceSeeApplyDialog setStatusColor(int colorRes) {
        txt_status.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    /** Colours the positive (agree or confirm) button. */
    public StuAttendanceSeeApplyDialog setAgreenColor(int colorRes) {
        btn_pos.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }
}

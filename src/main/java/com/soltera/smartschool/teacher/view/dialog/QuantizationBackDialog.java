package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;
import android.view.View;

import com.soltera.smartschool.teacher.R;

/**
 * Asked when leaving an unfinished check. The buttons carry the ids R.id.tv_positive (go on
 * checking) and R.id.tv_nagative (leave), which the caller's onClick tells apart; each closes the
 * dialog first.
 */
public class QuantizationBackDialog extends BuilderDialog<QuantizationBackDialog> {

    public QuantizationBackDialog(Context context) {
        super(context);
    }

    @Override
    public QuantizationBackDialog builder() {
        super.builder();
        btn_pos.setId(R.id.tv_positive);
        btn_neg.setId(R.id.tv_nagative);
        return setMsg("检查还未完成，确认离开吗？");
    }

    public QuantizationBackDialog setPositiveButton(View.OnClickListener listener) {
        return setPositiveButton("继续操作", listener);
    }

    public QuantizationBackDialog setNegativeButton(View.OnClickListener listener) {
        return setNegativeButton("确认离开", listener);
    }
}

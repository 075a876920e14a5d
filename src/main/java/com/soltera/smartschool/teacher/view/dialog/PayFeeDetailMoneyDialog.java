package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.soltera.smartschool.teacher.bean.fee.FeeDescBean;
import com.soltera.smartschool.teacher.ui.adapter.PayFeeDetailMoneyAdapter;

import java.util.ArrayList;

/**
 * Lists the fee items of a bill with their amounts and expandable remarks, with a close mark.
 */
public class PayFeeDetailMoneyDialog extends BuilderDialog<PayFeeDetailMoneyDialog> {

    private ListView listView;

    public PayFeeDetailMoneyDialog(Context context) {
        super(context);
    }

    @Override
    public PayFeeDetailMoneyDialog builder() {
        return super.builder().setCancelImage(null);
    }

    @Override
    protected void onBuild(LinearLayout body) {
        listView = list(body);
    }

    public PayFeeDetailMoneyDialog setAdatper(final ArrayList<FeeDescBean> list) {
        PayFeeDetailMoneyAdapter adapter = new PayFeeDetailMoneyAdapter(context, list);
        // The adapter reports only the row; its expand state is kept on the bean so that a
        // recycled row shows it again.
        adapter.setOnClickExpandListener(new PayFeeDetailMoneyAdapter.OnClickExpandListener() {
            @Override
            public void onClickExpand(int pos) {
                list.get(pos).isExpand = !list.get(pos).isExpand;
            }
        });
        listView.setAdapter(adapter);
        return this;
    }
}

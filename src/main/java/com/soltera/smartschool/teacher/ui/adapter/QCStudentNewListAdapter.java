/*
 * Binds students into the shared step-row layout, showing only the real name on the left. Both the
 * forward arrow and the right-hand text are hidden on every row.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.qualitycredit.QCStudentBean;

import java.util.List;

public class QCStudentNewListAdapter extends BaseQuickAdapter<QCStudentBean.DataQCListBean.DataListBean,BaseViewHolder> {

    public QCStudentNewListAdapter(int layoutResId, List<QCStudentBean.DataQCListBean.DataListBean> listDatas) {
        super(R.layout.recycle_item_qc_apply_step, listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, QCStudentBean.DataQCListBean.DataListBean item) {

        helper.setText(R.id.recycle_item_qc_apply_name,item.getReal_name());
        helper.setVisible(R.id.recycle_item_qc_apply_iv_next,false);

        // The right-hand text still receives the colour and the real name below, but it stays
        // invisible because of this call.
        helper.setVisible(R.id.recycle_item_qc_apply_tv_score, false);
        helper.setTextColor(R.id.recycle_item_qc_apply_tv_score, ContextCompat.getColor(mContext, R.color.tv_867f7f));
        helper.setText(R.id.recycle_item_qc_apply_tv_score,item.getReal_name());

    }
}

/*
 * Binds student list items into the shared step-row layout, with the class name on the left and
 * the person's real name on the right in tv_867f7f colour. Every row hides the forward arrow and
 * shows the right-hand text.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.qualitycredit.QCStudentBean;

import java.util.List;

public class QCStudentAdapter extends BaseQuickAdapter<QCStudentBean.DataBean.ListBean,BaseViewHolder> {

    /**
     * Every row uses R.layout.recycle_item_qc_apply_step, the same layout the other quality-credit
     * list adapters here inflate.
     */
    public QCStudentAdapter(int layoutResId, List<QCStudentBean.DataBean.ListBean> listDatas) {
        super(R.layout.recycle_item_qc_apply_step, listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, QCStudentBean.DataBean.ListBean item) {

        helper.setText(R.id.recycle_item_qc_apply_name,item.getClass_name());
        helper.setVisible(R.id.recycle_item_qc_apply_iv_next,false);
        helper.setVisible(R.id.recycle_item_qc_apply_tv_score, true);
        helper.setTextColor(R.id.recycle_item_qc_apply_tv_score, ContextCompat.getColor(mContext, R.color.tv_867f7f));
        helper.setText(R.id.recycle_item_qc_apply_tv_score,item.getReal_name());

    }
}

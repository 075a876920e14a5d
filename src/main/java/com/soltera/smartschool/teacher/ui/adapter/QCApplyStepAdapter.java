/*
 * Binds review-step rows into a shared row layout, choosing one of three displays per item: a
 * named step with the forward arrow, an assigned reviewer, or a scored sub-item. The choice
 * depends only on whether the item's score name and user id are empty.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.qualitycredit.QCApplyStepBean;

import java.util.List;

/**
 * 添加各节点审阅人
 *
 */

public class QCApplyStepAdapter extends BaseQuickAdapter<QCApplyStepBean.DataBean,BaseViewHolder> {

    /**
     * Every row inflates R.layout.recycle_item_qc_apply_step.
     */
    public QCApplyStepAdapter(int layoutResId, List<QCApplyStepBean.DataBean> listDatas) {
        super(R.layout.recycle_item_qc_apply_step, listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, QCApplyStepBean.DataBean item) {
       // A non-empty score name marks a row that leads further, so the arrow shows and the
       // right-hand score text is hidden.
       if (!TextUtils.isEmpty(item.getSocre_name())){
           helper.setText(R.id.recycle_item_qc_apply_name,item.getSocre_name());
           helper.setVisible(R.id.recycle_item_qc_apply_iv_next,true);
           helper.setVisible(R.id.recycle_item_qc_apply_tv_score,false);

       }else {
           helper.setVisible(R.id.recycle_item_qc_apply_tv_score, true);
           helper.setVisible(R.id.recycle_item_qc_apply_iv_next,false);
           // With a user id, the row shows the department name and the reviewer's real name in
           // tv_867f7f colour. Without one, it shows the sub-item name and the score in tv_e80c16
           // colour, so a score of 5 reads "5分".
           if (!TextUtils.isEmpty(item.getUser_id())){
               helper.setTextColor(R.id.recycle_item_qc_apply_tv_score,ContextCompat.getColor(mContext,R.color.tv_867f7f));
               helper.setText(R.id.recycle_item_qc_apply_name,item.getDepart_name());
               helper.setText(R.id.recycle_item_qc_apply_tv_score,item.getReal_name());
           }else {
               helper.setTextColor(R.id.recycle_item_qc_apply_tv_score,ContextCompat.getColor(mContext,R.color.tv_e80c16));
               helper.setText(R.id.recycle_item_qc_apply_name,item.getSocre_name_sub());
               helper.setText(R.id.recycle_item_qc_apply_tv_score,item.getQuality_score()+"分");
           }
       }
    }
}

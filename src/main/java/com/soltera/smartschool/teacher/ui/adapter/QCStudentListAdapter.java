/*
 * Binds a drill-down list of organisational units into the shared step-row layout, where the
 * numeric unit level picks the label. Level 1 shows the college name, 2 the major name, 3 the
 * grade with "年级" appended, and 4 the class name. Each of these four levels shows the forward
 * arrow and hides the right-hand text.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.qualitycredit.QCStudentBean;

import java.util.List;

public class QCStudentListAdapter extends BaseQuickAdapter<QCStudentBean.DataListBean,BaseViewHolder> {

    public QCStudentListAdapter(int layoutResId, List<QCStudentBean.DataListBean> listDatas) {
        super(R.layout.recycle_item_qc_apply_step, listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, QCStudentBean.DataListBean item) {

        // Any other unit value sets neither text nor visibility, so a recycled row keeps whatever
        // the previous item bound to it.
        if (item.getUnit()==1){
            helper.setText(R.id.recycle_item_qc_apply_name,item.getCollege_name());
            helper.setVisible(R.id.recycle_item_qc_apply_iv_next,true);

            helper.setVisible(R.id.recycle_item_qc_apply_tv_score, false);

        }else if (item.getUnit()==2){
            helper.setText(R.id.recycle_item_qc_apply_name,item.getMajor_name());
            helper.setVisible(R.id.recycle_item_qc_apply_iv_next,true);

            helper.setVisible(R.id.recycle_item_qc_apply_tv_score, false);
        }else if (item.getUnit()==3){
            // The grade is joined as text, so a grade of 3 reads "3年级".
            helper.setText(R.id.recycle_item_qc_apply_name,item.getGrade()+"年级");
            helper.setVisible(R.id.recycle_item_qc_apply_iv_next,true);
            helper.setVisible(R.id.recycle_item_qc_apply_tv_score, false);

        }else if (item.getUnit()==4){
            helper.setText(R.id.recycle_item_qc_apply_name,item.getClass_name());
            helper.setVisible(R.id.recycle_item_qc_apply_iv_next,true);
            helper.setVisible(R.id.recycle_item_qc_apply_tv_score, false);

        }

        // The tv_867f7f colour is applied on every bind whatever the level, while the right-hand
        // text stays hidden in all four listed levels.
        helper.setTextColor(R.id.recycle_item_qc_apply_tv_score, ContextCompat.getColor(mContext, R.color.tv_867f7f));

    }
}

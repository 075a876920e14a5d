/*
 * Binds recent quality-credit records into rows showing the sub-item name, score, applicant name,
 * apply time and a coloured review status. The numeric status picks the label. Status 3 is the
 * only one that switches both the dot icon and the status colour away from their defaults.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.qualitycredit.RecentRecordBean;
import com.soltera.smartschool.teacher.utils.DateUtil;

import java.util.List;

/**
 * 素质学分
 *
 */

public class QualityCreditAdapter extends BaseQuickAdapter<RecentRecordBean.DataBean.ListBean,BaseViewHolder> {
    public QualityCreditAdapter(int layoutResId, List<RecentRecordBean.DataBean.ListBean> listDatas) {
        super(R.layout.recycle_item_quality_credit, listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentRecordBean.DataBean.ListBean item) {
        helper.setText(R.id.recycle_item_quality_tv_event,item.getSocre_name_sub());
        // The score gets "分" appended, so a score of 3 reads "3分".
        helper.setText(R.id.recycle_item_quality_tv_num,item.getQuality_score() + "分");

        // The tv_e80c16 colour and quality_credity_point_red icon are defaults. Statuses 0, 1, 2
        // and 4 keep them, and only status 3 swaps in tv_52c96d and quality_credit_point_green.
        int status_color=ContextCompat.getColor(mContext, R.color.tv_e80c16);
        // A status outside 0 to 4 matches no branch, leaving the label empty with the default
        // colour and icon.
        String status="";
        int iconResource = R.drawable.quality_credity_point_red;
        if(0 == item.getStatus()) {
            status = mContext.getString(R.string.quality_credit_status_wait);  // 待提交
        } else if (1 == item.getStatus()) {
            status = mContext.getString(R.string.quality_credit_status_wait_review); // 审核中
        } else if (2 == item.getStatus() || 4 == item.getStatus()) {
            status = mContext.getString(R.string.quality_credit_status_reject); // 审核未通过
        } else if (3 == item.getStatus()) {
            status = mContext.getString(R.string.quality_credit_status_passed); // 已通过
            iconResource = R.drawable.quality_credit_point_green;
            status_color=ContextCompat.getColor(mContext, R.color.tv_52c96d);
        }
        helper.setText(R.id.recycle_item_quality_tv_name,item.getReal_name());
        helper.setTextColor(R.id.recycle_item_quality_tv_approval_status,status_color);
        helper.setText(R.id.recycle_item_quality_tv_approval_status,status);
        helper.setText(R.id.recycle_item_quality_tv_date,DateUtil.long2string(item.getApply_time()));


        helper.setImageResource(R.id.recycle_item_quality_iv_status,iconResource);
    }
}

package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.content.Context;
import android.view.View;

import com.soltera.smartschool.teacher.bean.contactInfo.ContactInfoListBean;
import com.soltera.smartschool.teacher.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * A student's records of one statistic (scores, attendance, leave, rewards and punishments):
 * date, what (the description for leave and punishment, else str2) and amount (days of leave,
 * points, punishment level, else str3). A click on the "what" cell calls onSeeShow, on the amount
 * cell onSeeShow2.
 */
public class ContactInfoItemAdapter extends ContactInfoRowsAdapter<ContactInfoListBean.typeBean> {
    private OnEventListener listener;

    public ContactInfoItemAdapter(Context context, ArrayList<ContactInfoListBean.typeBean> list) {
        super(context, list);
    }

    @Override
    void bind(ContactInfoListBean.typeBean item, final int position, final ViewHolder holder) {
        holder.time.setText(Utils.getYearAndDate(item.apply_time != 0 ? item.apply_time : item.date1));
        String code = item.apply_type_code == null ? "" : item.apply_type_code;
        if (code.equals("LeaveApply")) {
            holder.type.setText(item.des);
            holder.scope.setText(NumberFormat.getInstance().format(item.double1) + "天");
        } else if (code.equals("PunishmentApply")) {
            holder.type.setText(item.des);
            holder.scope.setText(item.str2);
        } else if (code.equals("ScoreApply")) {
            holder.type.setText(item.str2);
            holder.scope.setText(NumberFormat.getInstance().format(item.double1) + "分");
        } else {
            holder.type.setText(item.str2);
            holder.scope.setText(item.str3);
        }
        // Set on every bind so that a recycled row reports its current position.
        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSeeShow(position, holder);
            }
        });
        holder.scope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSeeShow2(position, holder);
            }
        });
    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public interface OnEventListener {
        void onSeeShow(int position, ViewHolder holder);

        void onSeeShow2(int position, ViewHolder holder);
    }
}

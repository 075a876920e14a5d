/*
 * Fills each row with one dormitory sign-in through the shared adapter's bind hook and forwards
 * clicks on the state cell to an optional listener.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.content.Context;
import android.view.View;

import com.soltera.smartschool.teacher.bean.contactInfo.ContactDormInfoListBean;

import java.util.ArrayList;

/**
 * A student's dormitory sign-ins: day, state (1 back, 0 absent, 3 late, 4 too long away) and the
 * minutes late. A click on the state cell calls onSeeShow.
 */
public class ContactInfoDormItemAdapter extends ContactInfoRowsAdapter<ContactDormInfoListBean.typeBean> {
    private OnEventListener listener;

    public ContactInfoDormItemAdapter(Context context, ArrayList<ContactDormInfoListBean.typeBean> list) {
        super(context, list);
    }

    @Override
    void bind(ContactDormInfoListBean.typeBean item, final int position, final ViewHolder holder) {
        holder.time.setText(item.busiTime);
        // Labels are indexed by signStatus; slot 2 holds an empty label.
        String[] states = {"旷寝", "归寝", "", "晚归", "超长"};
        // Codes outside the array, such as -1 or 5, give a blank cell instead of an index error.
        holder.type.setText(item.signStatus >= 0 && item.signStatus < states.length ? states[item.signStatus] : "");
        // Zero or negative minutes leave the cell blank; a value of 12 shows as 12 followed by the
        // minutes unit.
        holder.scope.setText(item.signLength > 0 ? item.signLength + "分钟" : "");
        // Re-attached on every bind so that a recycled row reports its current position; with no
        // listener set, the click does nothing.
        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSeeShow(position, holder);
            }
        });
    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public interface OnEventListener {
        void onSeeShow(int position, ViewHolder holder);
    }
}

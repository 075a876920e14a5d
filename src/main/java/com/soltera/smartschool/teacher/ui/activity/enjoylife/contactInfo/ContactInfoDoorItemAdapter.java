/*
 * Fills each row with one door record through the shared adapter's bind hook and forwards clicks
 * on the door cell to an optional listener.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.content.Context;
import android.view.View;

import com.soltera.smartschool.teacher.bean.contactInfo.ContactDoorInfoListBean;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;

/**
 * A student's passages through doors: time, door (its location) and direction. A click on the
 * door cell calls onSeeShow, which shows the whole location.
 */
public class ContactInfoDoorItemAdapter extends ContactInfoRowsAdapter<ContactDoorInfoListBean.typeBean> {
    /**
     * Optional; while it is null, clicks on the door cell do nothing.
     */
    private OnEventListener listener;

    public ContactInfoDoorItemAdapter(Context context, ArrayList<ContactDoorInfoListBean.typeBean> list) {
        super(context, list);
    }

    @Override
    void bind(ContactDoorInfoListBean.typeBean item, final int position, final ViewHolder holder) {
        holder.time.setText(Utils.getYearAndDateAndTime(item.add_time));
        holder.type.setText(item.device_location_name);
        // in_door is tested first, so a record with both counters positive reads as entering, and
        // a record with neither positive leaves the cell blank.
        holder.scope.setText(item.in_door > 0 ? "进入" : item.out_door > 0 ? "离开" : "");
        // The listener is attached again on every bind, so a reused row reports the position it
        // now shows.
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
        void onSeeShow(int position, ViewHolder viewHolder);
    }
}

/*
 * BaseAdapter for a short list of attendance-status labels, shown as a single-choice picker: each
 * row shows its label and an icon chosen only by row position. The row whose position equals
 * selectPos gets blue text on the stroke background, and every other row gets black text on the
 * item selector. selectPos starts at 0, so the first row is highlighted until setSelectPos changes
 * it.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

public class StuSelectAttendanceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> listDatas;
    /**
     * Defaults to 0 as an int field, so row 0 is drawn as selected before any call to
     * setSelectPos.
     */
    private int selectPos;

    public StuSelectAttendanceAdapter(Context context, ArrayList<String> listDatas) {
        this.context = context;
        this.listDatas = listDatas;
    }

    /**
     * Only stores the value; rows already on screen keep their old highlight until the list is
     * redrawn, for example after notifyDataSetChanged.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public int getCount() {
        // listDatas must be non-null; getCount and getItem use it directly.
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to BaseAdapter's single view type, so every row shares one recycled layout.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_stu_selectstatus, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String itemdata = listDatas.get(position);
        viewHolder.tv_item_status_name.setText(itemdata);
        // =====设置选中的状态====
        if (position == 0) {
            // Icons follow position alone: rows 0, 1 and 2 each get their own icon and every row
            // from 3 on shares the zaotui icon, so the label order in listDatas must match this
            // fixed icon order.
            viewHolder.iv_item_status.setImageResource(R.mipmap.stu_attendance_chuqin_icon);
        } else if (position == 1) {
            viewHolder.iv_item_status.setImageResource(R.mipmap.stu_attendance_kuangke_icon);
        } else if (position == 2) {
            viewHolder.iv_item_status.setImageResource(R.mipmap.stu_attendance_chidao_icon);
        } else {
            viewHolder.iv_item_status.setImageResource(R.mipmap.stu_attendance_zaotui_icon);
        }
        // Both branches set text color and background, so a recycled row never keeps a stale
        // highlight; with selectPos 2, only row 2 is drawn blue on stroke_bg.
        if (selectPos == position) {
            viewHolder.tv_item_status_name.setTextColor(UIUtils.getColor(R.color.comm_blue));
            viewHolder.ll_item_status.setBackgroundColor(UIUtils.getColor(R.color.stroke_bg));

        } else {
            viewHolder.tv_item_status_name.setTextColor(UIUtils.getColor(R.color.comm_black));
            viewHolder.ll_item_status.setBackgroundResource(R.drawable.item_selector);
        }
        return view;
    }

    /**
     * View 的复用处理时需要保存一下实例
     */
    public static class ViewHolder {
        public View rootView;
        public LinearLayout ll_item_status;
        public TextView tv_item_status_name;
        public ImageView iv_item_status;

        /**
         * Looks up the row's three views once per inflated row; they are public so code outside
         * the adapter can reach them through the tag.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.ll_item_status = (LinearLayout) rootView.findViewById(R.id.ll_item_status);
            this.tv_item_status_name = (TextView) rootView.findViewById(R.id.tv_item_status_name);
            this.iv_item_status = (ImageView) rootView.findViewById(R.id.iv_item_status);
        }
    }

    //===============监听事件====================
    private OnDealClickListener listener;

    public interface OnDealClickListener {
        //选中考勤状态的回调
        void onSelectStatus(int position);
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnDealClickListener(OnDealClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Fills an adapter view with bed entries. Each cell shows the occupant's name and class, the
 * sign-in status and the bed number. getView builds a row once, sizes its background block from
 * the block's own measured width, and keeps the ViewHolder in the tag for reuse. Later calls only
 * rebind text, colors and the background that type selects.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanThree;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

public class DormitoryListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BedRoomBeanThree.ListBean> listData;
    /**
     * 0 selects the blue cell background and any other value the red one; call setType before the
     * list is drawn, or refresh the list afterwards.
     */
    private int type = 0;

    public DormitoryListAdapter(Context context, ArrayList<BedRoomBeanThree.ListBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem and getItemId then return null and 0; getView
        // is not reached, because the count is zero.
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Object getItem(int position) {
        if (listData != null) {
            return listData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listData != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dormitory, null);
            holder = new ViewHolder(convertView);
            // Measuring with both specs 0 (UNSPECIFIED) gives the block's natural width before it
            // is attached. The height is then set to a quarter of that width, so a width of 400px
            // gives a height of 100px. This runs only when a row is first inflated, and reused
            // rows keep that height.
            holder.ll_dormitory_list_item_bg.measure(0, 0);
            int measuredWidth = holder.ll_dormitory_list_item_bg.getMeasuredWidth();
            LogUtil.d("main", "measuredWidth" + measuredWidth);
            // The cast holds only when the block's parent in item_dormitory is a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ll_dormitory_list_item_bg.getLayoutParams();
            params.height = measuredWidth / 4;
            holder.ll_dormitory_list_item_bg.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BedRoomBeanThree.ListBean listBean = listData.get(position);
        // An empty realName marks an empty bed, shown as the empty-bed text in gray with the class
        // line hidden; otherwise the name is shown in black with the class. Both branches set
        // color and visibility because rows are reused.
        if (TextUtils.isEmpty(listBean.getRealName())) {
            holder.tvDormitoryListName.setText(UIUtils.getString(R.string.dormitory_null_bed));
            holder.tvDormitoryListName.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            holder.tvDormitoryListClass.setVisibility(View.GONE);
        } else {
            holder.tvDormitoryListName.setText(listBean.getRealName());
            holder.tvDormitoryListName.setTextColor(UIUtils.getColor(R.color.comm_black));
            holder.tvDormitoryListClass.setVisibility(View.VISIBLE);
            holder.tvDormitoryListClass.setText(listBean.getClassName());
        }
        // Status codes 0 to 4 mean not signed in, signed in, on leave, late, and away too long.
        // For code 3, a signLength of 15 shows the late label followed by 15 and the minutes unit.
        switch (listBean.getSignStatus()) {
            case 0:
                holder.tvDormitoryListStatus.setText("未签到");
                break;
            case 1:
                holder.tvDormitoryListStatus.setText("已签到");
                break;
            case 2:
                holder.tvDormitoryListStatus.setText("请假");
                break;
            case 3:
                holder.tvDormitoryListStatus.setText("晚签到｜" + listBean.getSignLength() + "分钟");
                break;
            case 4:
                holder.tvDormitoryListStatus.setText("超长未归");
                break;

        }
        if (type == 0) {
            holder.llormitoryList.setBackgroundResource(R.drawable.dormitory_blue_bg);
        } else {
            holder.llormitoryList.setBackgroundResource(R.drawable.dormitory_red_bg);
        }
        // The bed line joins the tip string, the bed number and the capacity string in that order.
        holder.tvDormitoryListBedLocation.setText(UIUtils.getString(R.string.dormitory_bed_tip) + listBean.getBedNo() + UIUtils.getString(R.string.dormitory_bed_capcity));
        return convertView;
    }

    /**
     * Caches one item_dormitory row's views; ll_dormitory_list_item_bg is the block whose height
     * getView derives from its width.
     */
    public static class ViewHolder {
        private TextView tvDormitoryListName;
        private TextView tvDormitoryListBedLocation;
        private TextView tvDormitoryListClass;
        private TextView tvDormitoryListStatus;
        private LinearLayout llormitoryList;
        public View rootView;
        private LinearLayout ll_dormitory_list_item_bg;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            ll_dormitory_list_item_bg = (LinearLayout) rootView.findViewById(R.id.ll_dormitory_list_item_bg);
            llormitoryList = (LinearLayout) rootView.findViewById(R.id.ll_dormitory_list);
            tvDormitoryListName = (TextView) rootView.findViewById(R.id.tv_dormitory_list_name);
            tvDormitoryListClass = (TextView) rootView.findViewById(R.id.tv_dormitory_list_class);
            tvDormitoryListBedLocation = (TextView) rootView.findViewById(R.id.tv_dormitory_list_bed_location);
            tvDormitoryListStatus = (TextView) rootView.findViewById(R.id.tv_dormitory_list_status);
        }
    }
}

/*
 * ListView adapter for choosing target classes when posting. When classes exist, position 0 is a
 * "send" header row, and positions 1 to n show listData[0] to listData[n-1] with a name and a
 * selected or unselected icon. A null or empty list instead gives a single row with an error or
 * no-class message. Selection is kept as string class ids in selectDatas, which the caller edits
 * before refreshing the list.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

public class UploadDynamicsAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<TeacherClassBean> listData;

    public UploadDynamicsAdapter(Context context, ArrayList<TeacherClassBean> list) {
        this.context = context;
        this.listData = list;

    }


    /**
     * Replaces the list reference without notifying the ListView.
     */
    public void setListData(ArrayList<TeacherClassBean> list) {
        this.listData = list;
    }

    /**
     * There is always at least one row. A null or empty list gives 1 row for the message.
     * Otherwise one header row is added to the class count, so 3 classes give 4 rows.
     */
    @Override
    public int getCount() {
        if (listData != null) {
            if (listData.size() <= 0) {
                return 1;
            }
            return listData.size() + 1;
        }
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // The header at position 0 and any out-of-range position return null. Other positions
        // shift down by one, so position 2 returns listData.get(1).
        if (listData != null && position > 0 && position <= listData.size()) {
            return listData.get(position - 1);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, header included.
        if (listData != null) {
            return position;
        }
        return 0;
    }


    /**
     * Public and mutable. Entries are compared with String.valueOf(classId), so the caller must
     * store ids in that same string form.
     */
    public ArrayList<String> selectDatas = new ArrayList<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Every recycled view has all three sections (message, header and class row). Each branch
        // below therefore sets the visibility of every section, so nothing left over from an
        // earlier row stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mult_class, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null list and an empty list use the same message layout and differ only in the text
        // shown.
        if (listData == null) {//异常
            viewHolder.rlNoData.setVisibility(View.VISIBLE);
            viewHolder.rlMultClassHadData.setVisibility(View.GONE);
            viewHolder.tvNoData.setText(UIUtils.getString(R.string.class_circle_upload_error_class));
        } else {
            if (listData.size() <= 0) {//无班级
                viewHolder.rlNoData.setVisibility(View.VISIBLE);
                viewHolder.rlMultClassHadData.setVisibility(View.GONE);
                viewHolder.tvNoData.setText(UIUtils.getString(R.string.class_circle_upload_no_class));
            } else {
                viewHolder.rlNoData.setVisibility(View.GONE);
                viewHolder.rlMultClassHadData.setVisibility(View.VISIBLE);
                // The first row shows only the send-dynamics header and hides the class name and
                // icon.
                if (position == 0) {//第一
                    viewHolder.tvClassCircleUploadSendDynamics.setVisibility(View.VISIBLE);//发送动态
                    viewHolder.llClassCircleUploadData.setVisibility(View.GONE);
                } else {
                    viewHolder.tvClassCircleUploadSendDynamics.setVisibility(View.GONE);
                    viewHolder.llClassCircleUploadData.setVisibility(View.VISIBLE);
                    // Subtract one to skip the header row, so position 1 maps to the first class.
                    TeacherClassBean teacherClassBean = listData.get(position - 1);
                    viewHolder.tvClassCircleUploadClass.setText(teacherClassBean.className);
                    if (selectDatas.contains(String.valueOf(teacherClassBean.classId))) {//选中的item
                        viewHolder.ivClassCircleUploadClass.setImageResource(R.mipmap.select_mult_class_select_icon);
                    } else {
                        viewHolder.ivClassCircleUploadClass.setImageResource(R.mipmap.select_mult_class_normal_icon);
                    }
                }
            }
        }
        return convertView;
    }


    public static class ViewHolder {
        public View rootView;
        private ImageView ivClassCircleUploadClass;
        private TextView tvClassCircleUploadClass;
        private TextView tvNoData;
        private RelativeLayout rlNoData;
        private LinearLayout rlMultClassHadData;
        private TextView tvClassCircleUploadSendDynamics;
        private LinearLayout llClassCircleUploadData;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.rlNoData = (RelativeLayout) rootView.findViewById(R.id.rl_no_data);
            this.tvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
            this.rlMultClassHadData = (LinearLayout) rootView.findViewById(R.id.rl_mult_class_had_data);
            this.tvClassCircleUploadSendDynamics = (TextView) rootView.findViewById(R.id.tv_class_circle_upload_send_dynamics);
            this.llClassCircleUploadData = (LinearLayout) rootView.findViewById(R.id.ll_class_circle_upload_data);
            this.ivClassCircleUploadClass = (ImageView) rootView.findViewById(R.id.iv_class_circle_upload_class);
            this.tvClassCircleUploadClass = (TextView) rootView.findViewById(R.id.tv_class_circle_upload_class);
        }

    }
}

/*
 * Shows one row per exam bean with its subject and teacher, its time span and its room location.
 * getView reads the bean at the same position, with no header offset, and builds each text from
 * the bean's fields. Any empty or null teacher, building, floor or classroom value is replaced by
 * "----" so the layout of each text stays the same. The start time is reformatted through
 * Utils.getYearAndDateAndTime, while the end time comes from getEnd_time as it is.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.examdetail.ExamDetailBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;

public class ExamDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and never replaced here; null gives zero rows and a null item.
     */
    private ArrayList<ExamDetailBean> listData;

    public ExamDetailAdapter(Context context, ArrayList<ExamDetailBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        if (listData != null) {
            return listData.size();
        }
        return 0;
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
            // The position serves as the id.
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            //找到view
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_detail, null);
            //创建viewHolder
            holder = new ViewHolder(convertView);
            //把holder和view绑定
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExamDetailBean bean = listData.get(position);
        // A missing teacher still keeps the parentheses, giving the course name followed by
        // "(----)".
        if (TextUtils.isEmpty(bean.teacher_name)) {
            holder.tvExamDetailSubject.setText(bean.course_name + "(" +
                    "----" + ")");
        } else {
            holder.tvExamDetailSubject.setText(bean.course_name + "(" + bean.teacher_name + ")");
        }

        // The time reads the start text, then the "to" string, then the end text; only the start
        // is reformatted here.
        StringBuilder time = new StringBuilder();
        time.append(Utils.getYearAndDateAndTime(bean.start_time)).append(UIUtils.getString(R.string.to)).append(bean.getEnd_time());
        holder.tvExamDetailTime.setText(time.toString());
        // Built as building, "-", floor, the floor string, "-", classroom; for example building
        // "A", floor "3" and an empty classroom give "A-3", the floor string, then "-----".
        StringBuilder address = new StringBuilder();
        if (TextUtils.isEmpty(bean.build_name)) {
            address.append("----");
        } else {
            address.append(bean.build_name);
        }
        address.append("-");
        if (TextUtils.isEmpty(bean.floor_num)) {
            address.append("----");
        } else {
            address.append(bean.floor_num);
        }
        address.append(UIUtils.getString(R.string.floor)).append("-");
        if (TextUtils.isEmpty(bean.classroom_no)){
            address.append("----");
        }else {
            address.append(bean.classroom_no);
        }
        holder.tvExamDetailAddress.setText(address.toString());
        return convertView;
    }

    /**
     * Holds the subject, time and address text views, found once at inflate and reused through the
     * view tag.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tvExamDetailSubject;
        public TextView tvExamDetailTime;
        public TextView tvExamDetailAddress;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvExamDetailSubject = (TextView) rootView.findViewById(R.id.tv_exam_detail_subject);
            this.tvExamDetailTime = (TextView) rootView.findViewById(R.id.tv_exam_detail_time);
            this.tvExamDetailAddress = (TextView) rootView.findViewById(R.id.tv_exam_detail_address);
        }

    }
}

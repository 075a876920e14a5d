/*
 * Fills one list row per MyExaminationBean with the course name, a start-to-end time line and a
 * location string. getCount, getItem and getItemId read the listData list passed to the
 * constructor and treat a null list as empty. getView inflates a row only when no recycled one is
 * offered, and otherwise reuses the ViewHolder kept in the row's tag.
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
import com.soltera.smartschool.teacher.bean.myexamination.MyExaminationBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;

/**
 * @Description: 我的考试Adapter
 */
public class MyClassExamDetailAdapter extends BaseAdapter {
    /**
     * Used only to get the LayoutInflater in getView.
     */
    private Context context;
    /**
     * Kept by reference, so the adapter shows whatever the caller's list holds when rows are next
     * drawn.
     */
    private ArrayList<MyExaminationBean> listData;

    public MyClassExamDetailAdapter(Context context, ArrayList<MyExaminationBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        if(listData != null){
            return listData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(listData != null){
            return listData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids shift when items are inserted or removed.
        if(listData != null){
            return  position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored as the tag; a recycled row returns that
        // holder, which skips the findViewById lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_examinations_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        MyExaminationBean bean = listData.get(position);
        holder.tvExamDetailSubject.setText(bean.course_name);
        StringBuilder sb = new StringBuilder();
        // Only the start time goes through Utils.getYearAndDateAndTime; the end time is whatever
        // bean.getEnd_time() returns, and the localized "to" string joins the two.
        sb.append(Utils.getYearAndDateAndTime(bean.start_time)).append(UIUtils.getString(R.string.to)).append(bean.getEnd_time());
        holder.tvExamDetailTime.setText(sb.toString());
        // Builds "building-floor<floor text>-room" and puts "----" in place of any null or empty
        // part. For example, an empty building, floor "3" and room "301" give "-----3<floor
        // text>-301".
        StringBuilder stringBuilderAdress = new StringBuilder();
        if(TextUtils.isEmpty(bean.build_name)){
            stringBuilderAdress.append("----");
        }else{
            stringBuilderAdress.append(bean.build_name);
        }
        stringBuilderAdress.append("-");
        if(TextUtils.isEmpty(bean.floor_num)){
            stringBuilderAdress.append("----");
        }else{
            stringBuilderAdress.append(bean.floor_num);
        }
        stringBuilderAdress.append(UIUtils.getString(R.string.floor)).append("-");
        if(TextUtils.isEmpty(bean.classroom_no)){
            stringBuilderAdress.append("----");
        }else{
            stringBuilderAdress.append(bean.classroom_no);
        }
        holder.tvExamDetailAddress.setText(stringBuilderAdress.toString());
        return convertView;

    }
    /**
     * Caches the three text views of one row so that rebinding never searches the layout again.
     */
    public static class ViewHolder
    {
        public View rootView;
        public TextView tvExamDetailSubject;
        public TextView tvExamDetailTime;
        public TextView tvExamDetailAddress;

        public ViewHolder(View rootView)
        {
            this.rootView = rootView;
            this.tvExamDetailSubject = (TextView) rootView.findViewById(R.id.tv_exam_detail_subject);
            this.tvExamDetailTime = (TextView) rootView.findViewById(R.id.tv_exam_detail_time);
            this.tvExamDetailAddress = (TextView) rootView.findViewById(R.id.tv_exam_detail_address);

        }

    }
}

/*
 * Fills a ListView with course scores, one row per ScoreDetailBean, showing the course name and
 * the score formatted to two decimals plus a score suffix. Rows are recycled through a ViewHolder
 * stored in the view's tag. The score text takes comm_red below 60 and comm_font_gray otherwise.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.gradedetail.ScoreDetailBean;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 教学评定分数 列表适配器
 *
 */

public class QueryGradeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ScoreDetailBean> listDatas;
    //小数位数控制器
    private DecimalFormat df = new DecimalFormat("######0.00");

    public QueryGradeAdapter(Context context, ArrayList<ScoreDetailBean> listDatas){
        this.context = context;
        this.listDatas = listDatas;
    }
    @Override
    public int getCount() {
        // A null list gives zero rows, so the list never asks getView for a position in that case.
        if(listDatas != null){
            return listDatas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(listDatas != null){
            return listDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if(listDatas != null){
            // The row position itself serves as the row id.
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // The layout is inflated only when there is no view to recycle. The holder is stored as
        // the tag so later binds reuse its looked-up TextViews.
        if(convertView == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_query_grade, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        //开始设置数据
        ScoreDetailBean scoreDetailBean = listDatas.get(position);
        viewHolder.tv_item_comm_subject.setText(scoreDetailBean.course_name);
        // The pattern always prints two decimals and at least one integer digit, so 85 becomes
        // "85.00" and 59.5 becomes "59.50".
        viewHolder.tv_item_comm_grade.setText(df.format(scoreDetailBean.result) + UIUtils.getString(R.string.score));
        // The pass line is inclusive: exactly 60 gets comm_font_gray and 59.99 gets comm_red.
        // Because both branches set a colour, a recycled row never keeps the previous row's
        // colour.
        if(scoreDetailBean.result >= 60){
            viewHolder.tv_item_comm_grade.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        }else{
            viewHolder.tv_item_comm_grade.setTextColor(UIUtils.getColor(R.color.comm_red));
        }
        return view;
    }

    public static class ViewHolder{
        public View rootView;
        public  TextView tv_item_comm_grade;
        public  TextView tv_item_comm_subject;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_item_comm_subject = rootView.findViewById(R.id.tv_item_comm_subject);
            this.tv_item_comm_grade = rootView.findViewById(R.id.tv_item_comm_grade);
        }
    }
}

/*
 * Supplies rows of student grade records to a ListView-style widget. getView reuses a recycled row
 * when one is passed in, keeping its ViewHolder in the row's tag, and fills the name, number,
 * major, class and score fields from the CourseGradeBean at the position. The score is shown only
 * when present, formatted to two decimals with a suffix from R.string.score, and coloured by a
 * pass threshold of 60.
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
import com.soltera.smartschool.teacher.bean.courseselect.CourseGradeBean;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 课程管理——成绩管理
 */

public class CourseGradeAdapter extends BaseAdapter {

    private ArrayList<CourseGradeBean> listData;
    private Context context;
    /**
     * Formats with at least one integer digit and exactly two decimals: 85.5 becomes "85.50", 0.5
     * becomes "0.50", and 92.456 becomes "92.46".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    public CourseGradeAdapter(Context context, ArrayList<CourseGradeBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, or 0 when there is no list.
        return listData != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder stored as the tag. Otherwise the holder is read back from the tag, which relies
        // on every row having been created by this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_grade, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CourseGradeBean courseGradeBean = listData.get(position);
        holder.tvCourseGradeStudentName.setText(courseGradeBean.student_name);
        holder.tvCourseGradeStudentNumber.setText(courseGradeBean.student_no);
        holder.tvCourseGradeStudentMajor.setText(courseGradeBean.major_name);
        holder.tvCourseGradeStudentClass.setText(courseGradeBean.class_name);
        // An empty or null score hides the grade view. Setting VISIBLE in the other branch is
        // needed because a recycled row may have been hidden.
        if (TextUtils.isEmpty(courseGradeBean.score)){
            holder.tvCourseGradeStudentGrade.setVisibility(View.GONE);
        }else {
            holder.tvCourseGradeStudentGrade.setVisibility(View.VISIBLE);

            // A score string that is not a number makes Double.valueOf throw
            // NumberFormatException.
            final double val = Double.valueOf(courseGradeBean.score);
            holder.tvCourseGradeStudentGrade.setText(df.format(val)+UIUtils.getString(R.string.score));
            // A score of 60 or above uses the gray text colour and anything lower uses red: 60 is
            // gray, while 59.99 is red.
            if (val>=60){
                holder.tvCourseGradeStudentGrade.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            }else {
                holder.tvCourseGradeStudentGrade.setTextColor(UIUtils.getColor(R.color.comm_red));
            }
        }
        return convertView;
    }
    private OnEventListener listener;
    public void setOnEventListener(OnEventListener listener){
        this.listener = listener;
    }
    public interface OnEventListener{
        void onSeeGrade(int position);
        void onSeeDetail(int position);
    }

    /**
     * Caches the five text views of item_course_grade once per row.
     */
    public static class ViewHolder {
        public View rootView;

        private TextView tvCourseGradeStudentName;
        private TextView tvCourseGradeStudentNumber;
        private TextView tvCourseGradeStudentMajor;
        private TextView tvCourseGradeStudentClass;
        private TextView tvCourseGradeStudentGrade;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvCourseGradeStudentName = (TextView) rootView.findViewById(R.id.tv_course_grade_student_name);
            this.tvCourseGradeStudentNumber = (TextView) rootView.findViewById(R.id.tv_course_grade_student_number);
            this.tvCourseGradeStudentMajor = (TextView) rootView.findViewById(R.id.tv_course_grade_student_major);
            this.tvCourseGradeStudentClass = (TextView) rootView.findViewById(R.id.tv_course_grade_student_class);
            this.tvCourseGradeStudentGrade = (TextView) rootView.findViewById(R.id.tv_course_grade_student_grade);

        }

    }

}

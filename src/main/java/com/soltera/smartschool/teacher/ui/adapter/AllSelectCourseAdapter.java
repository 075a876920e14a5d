/*
 * Feeds a list widget with course rows that show the course name and the teacher name. Taps on
 * each row's grade area and detail area go to an optional OnEventListener together with the row
 * index. getView reuses a row view and the ViewHolder stored in its tag, then rebinds the text and
 * click handlers for the current index.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.courseselect.CourseBean;

import java.util.ArrayList;

/**
 * @describe 课程适配器
 */

public class AllSelectCourseAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CourseBean> listData;
    private OnEventListener listener;

    public AllSelectCourseAdapter(Context context, ArrayList<CourseBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getItemId follow the same rule, returning null
        // and 0.
        if(listData != null)
            return listData.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if(listData != null)
            return listData.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        if(listData != null)
            return i;
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh row is inflated. A recycled row already carries its ViewHolder in its tag,
        // so findViewById runs once per row view.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_all_select_course, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // There is no null check on listData here. With a null list getCount returns 0, so no row
        // is requested.
        CourseBean bean = listData.get(i);
        holder.tvAllSelectCourseSubject.setText(bean.course_name);
        holder.tvAllSelectCourseTeacher.setText(bean.teacher_name);

        // The handlers are replaced on every call, so a recycled row reports the index it now
        // shows. For example, a view first used for row 0 and reused for row 7 then passes 7.
        setListener(holder, i);
        return view;
    }

    public static class ViewHolder{
        public View rootView;
        private TextView tvAllSelectCourseSubject;
        private TextView tvAllSelectCourseTeacher;
        private LinearLayout llAllSelectCourseSeeGrade;
        private LinearLayout llAllSelectCourseSeeDetail;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvAllSelectCourseSubject = rootView.findViewById(R.id.tv_all_select_course_subject);
            this.tvAllSelectCourseTeacher = rootView.findViewById(R.id.tv_all_select_course_teacher);
            this.llAllSelectCourseSeeGrade = rootView.findViewById(R.id.ll_all_select_course_see_grade);
            this.llAllSelectCourseSeeDetail = rootView.findViewById(R.id.ll_all_select_course_see_detail);
        }

    }

    /**
     * Both handlers capture pos. listener is read at click time, so a listener set after the rows
     * are drawn still takes effect.
     */
    private void setListener(ViewHolder holder, final int pos){
        holder.llAllSelectCourseSeeGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onSeeGrade(pos);
                }
            }
        });

        holder.llAllSelectCourseSeeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onSeeDetail(pos);
                }
            }
        });
    }

    /**
     * Both callbacks receive the adapter index, the same value getItemId returns.
     */
    public interface OnEventListener{
        void onSeeGrade(int position);
        void onSeeDetail(int position);
    }

    public void setOnEventListener(OnEventListener listener){
        this.listener = listener;
    }
}

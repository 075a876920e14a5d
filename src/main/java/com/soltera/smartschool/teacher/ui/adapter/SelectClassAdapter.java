/*
 * Shows a ListView of chosen courses, each row giving the course name, credit, teacher, building
 * and room, and the enrolled and limit counts. Rows are recycled through a ViewHolder stored in
 * the view's tag. Each bind reattaches click handlers on the course, teacher and time sections,
 * and these report the row position to a single optional OnEventListener. Each handler reads the
 * listener when it fires rather than at bind time, so the listener can be set before or after rows
 * are shown.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.courseselect.CourseBean;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

/**
 * 已选课程列表
 */

public class SelectClassAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CourseBean> listData;
    /**
     * This stays null until setOnEventListener is called, and clicks made before then are dropped.
     */
    private OnEventListener listener;

    public SelectClassAdapter(Context context, ArrayList<CourseBean> listData){
        this.context = context;
        this.listData = listData;
    }

    /**
     * Each callback receives the adapter position of the clicked row, which indexes the same list
     * passed to the constructor.
     */
    public interface OnEventListener{
        void onTeacher(int position);
        void onTime(int position);
        void onSchedule(int position);
        void onSelect(int position);
        void onLove(int position);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position in that case.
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
        if(listData != null){
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // The layout is inflated only when there is no view to recycle. The holder is kept as the
        // tag so later binds skip the view lookups.
        if(convertView == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_select_course, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        //开始设置数据
        CourseBean courseBean = listData.get(position);
        viewHolder.tvSelectClassSchedule.setText(courseBean.course_name);
        // The credit is joined directly with the score suffix string, with no separator.
        viewHolder.tvSelectClassXuefen.setText(courseBean.credit + UIUtils.getString(R.string.score));
        viewHolder.tvSelectClassTeacher.setText(courseBean.teacher_name);
        // The address reads as building, hyphen, room number, so building "A" and room "101" give
        // "A-101".
        viewHolder.tvSelectClassAddress.setText(courseBean.building_name + "-" + courseBean.classroom_no);
        viewHolder.tvSelectClassHadNumber.setText(courseBean.student_choosed_size);
        viewHolder.tvSelectClassExpectNumber.setText(courseBean.student_limit_size);
        //开始设置点击事件
        setListener(viewHolder, position);
        return view;
    }

 /**
  * Each anonymous handler captures pos as a final value and replaces any handler left from the
  * view's earlier use. It then looks up the adapter's listener field at click time.
  */
 private void setListener(final ViewHolder viewHolder, final int pos){
        viewHolder.llSelectClassSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onSchedule(pos);
                }
            }
        });
        viewHolder.llSelectClassTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onTeacher(pos);
                }
            }
        });

        viewHolder.llSelectClassTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onTime(pos);
                }
            }
        });
 }
    /**
     * Holds the row's looked-up views so getView avoids searching the view tree on every bind. Its
     * private fields are still reachable from the enclosing adapter because the class is nested.
     */
    public static class ViewHolder{
        public View rootView;
        private LinearLayout llSelectClassSchedule;
        private TextView tvSelectClassSchedule;
        private TextView tvSelectClassXuefen;
        private LinearLayout llSelectClassTeacher;
        private TextView tvSelectClassTeacher;
        private LinearLayout llSelectClassTime;
        private TextView tvSelectClassTime;
        private TextView tvSelectClassAddress;
        private TextView tvSelectClassHadNumber;
        private TextView tvSelectClassExpectNumber;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.llSelectClassSchedule = rootView.findViewById(R.id.ll_select_class_schedule);
            this.tvSelectClassSchedule = rootView.findViewById(R.id.tv_select_class_schedule);
            this.tvSelectClassXuefen = rootView.findViewById(R.id.tv_select_class_xuefen);
            this.llSelectClassTeacher = rootView.findViewById(R.id.ll_select_class_teacher);
            this.tvSelectClassTeacher = rootView.findViewById(R.id.tv_select_class_teacher);
            this.llSelectClassTime = rootView.findViewById(R.id.ll_select_class_time);
            this.tvSelectClassTime = rootView.findViewById(R.id.tv_select_class_time);
            this.tvSelectClassAddress = rootView.findViewById(R.id.tv_select_class_address);
            this.tvSelectClassHadNumber = rootView.findViewById(R.id.tv_select_class_had_number);
            this.tvSelectClassExpectNumber = rootView.findViewById(R.id.tv_select_class_expect_number);
            //显示下划线
            tvSelectClassTeacher.getPaint().setFlags(tvSelectClassTeacher.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The teacher line above and this time line OR in UNDERLINE_TEXT_FLAG, so the paint's
            // other flags stay set while the text is underlined. This runs once per inflated view,
            // since the holder is then reused.
            tvSelectClassTime.getPaint().setFlags(tvSelectClassTime.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
    //设置接口
    public void setOnEventListener(OnEventListener listener){
        // This replaces any earlier listener, and passing null makes later clicks do nothing.
        this.listener = listener;
    }
}

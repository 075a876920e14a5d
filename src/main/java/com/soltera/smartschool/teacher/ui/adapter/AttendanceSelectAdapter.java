/*
 * Feeds a pick list of SchYearBean rows that are years, terms or weeks, and colours the entry
 * matching the current teaching period blue and the others black. setTempYear chooses which
 * comparison applies through selectFlag and stores the year and term the user has already picked.
 * The current period is read from EduInfoContext on every bind. setTempYear needs to run before
 * the list is drawn, because modes 2 and 3 call equals on the stored year name.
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
import com.soltera.smartschool.teacher.bean.attendance.SchYearBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.utils.ScheduleUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.List;

public class AttendanceSelectAdapter extends BaseAdapter {

    private Context context;

    private List<SchYearBean> listDatas;

    /**
     * The year and term already chosen; only modes 2 and 3 read them.
     */
    private  String tempYearName;
    private  String tempTermName;
    /**
     * 1 for years, 2 for terms, 3 for weeks. It is 0 until setTempYear runs, and any value outside
     * 1 to 3 leaves the text colour as it was.
     */
    private int selectFlag;

    public AttendanceSelectAdapter(Context context, List<SchYearBean> listDatas) {
        this.context = context;
        this.listDatas = listDatas;
    }
    public void setTempYear(String tempYearName, String tempTermName,int selectFlag) {
        this.tempYearName = tempYearName;
        this.tempTermName = tempTermName;
        this.selectFlag = selectFlag;
    }
    @Override
    public int getCount() {
        if(listDatas != null){
            return listDatas.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if(listDatas != null){
            return listDatas.get(position);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        if(listDatas != null){
            return position;
        }else{
            return 0;
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_select, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SchYearBean mBean = listDatas.get(position);
        EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
        // Recomputed for every row from the term start time and the week count, although only mode
        // 3 compares it.
        int currentWeek = ScheduleUtils.getWeeks(eduInfoBean.teachStartTime,eduInfoBean.weekNum);

        if( selectFlag == 1){   //1.学年, 2.学期, 3.周次; 当前的一项字体为蓝色
            if(mBean.name.equals(eduInfoBean.schoolYearName)){
                holder.tv_attendance_name.setTextColor(UIUtils.getColor(R.color.comm_blue));
            }else{
                holder.tv_attendance_name.setTextColor(UIUtils.getColor(R.color.comm_black));
            }
        }else  if( selectFlag == 2){
            // A term row is blue only when the chosen year is the current school year and the
            // row's name equals the current term name. tempYearName must be non-null here because
            // equals is called on it.
            if(tempYearName.equals(eduInfoBean.schoolYearName)){
                if(mBean.name.equals(eduInfoBean.name)){
                    holder.tv_attendance_name.setTextColor(UIUtils.getColor(R.color.comm_blue));
                }else{
                    holder.tv_attendance_name.setTextColor(UIUtils.getColor(R.color.comm_black));
                }
            }else{
                holder.tv_attendance_name.setTextColor(UIUtils.getColor(R.color.comm_black));
            }
        }else  if( selectFlag == 3){
            // Three checks must all pass: the chosen year is current, the chosen term is current
            // (TextUtils.equals also accepts null), and the row id equals the computed week. For
            // example, with currentWeek 5 the row whose id is 5 turns blue.
            if(tempYearName.equals(eduInfoBean.schoolYearName)){
                if(TextUtils.equals(tempTermName, eduInfoBean.name)){
                    if(currentWeek == mBean.id){
                        holder.tv_attendance_name.setTextColor(UIUtils.getColor(R.color.comm_blue));
                    }else{
                        holder.tv_attendance_name.setTextColor(UIUtils.getColor(R.color.comm_black));
                    }
                }else{
                    holder.tv_attendance_name.setTextColor(UIUtils.getColor(R.color.comm_black));
                }
            }else{
                holder.tv_attendance_name.setTextColor(UIUtils.getColor(R.color.comm_black));
            }
        }
        holder.tv_attendance_name.setText(mBean.name);

        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tv_attendance_name;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_attendance_name =  (TextView) rootView.findViewById(R.id.tv_attendance_name);
        }
    }
}

/*
 * ListView adapter for today's lessons. Each ScheduleBean becomes a row with a section label, the
 * course name, the class name and a classroom address. The address comes from looking up the
 * classroom id through ScheduleUtils. The list can be replaced through setDatas, which does not
 * notify the view, so the caller must call notifyDataSetChanged afterwards.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.schedule.ClassRoomBean;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.utils.ScheduleUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.List;

public class TodayScheduleAdapter extends BaseAdapter {

    private Context context;

    private List<ScheduleBean> listData;

    public TodayScheduleAdapter(Context context, List<ScheduleBean> schedules) {
        this.context = context;
        this.listData = schedules;
    }


    /**
     * Swaps the list reference only. The ListView shows the new data after the caller notifies it.
     */
    public void setDatas(List<ScheduleBean> schedules) {
        this.listData = schedules;
    }

    public List<ScheduleBean> getDatas() {
        return listData;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView never indexes into a null list.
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
        // The row id is just the position, so ids are not stable when the list changes.
        if (listData != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Standard ListView recycling: inflate and create a holder once per new view, store the
        // holder in the view's tag, and read it back when the view is reused.
        if (convertView == null) {
            // Because it is inflated with a null parent, the item layout's root layout_*
            // attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_today_schedule, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ScheduleBean scheduleBean = listData.get(position);
        // The label is built as R.string.the, then the section number, then R.string.section.
        viewHolder.tvScheduleNumber.setText(UIUtils.getString(R.string.the) + scheduleBean.section + UIUtils.getString(R.string.section));
        viewHolder.tvScheduleObject.setText(scheduleBean.course_name);
        viewHolder.tvScheduleClass.setText(scheduleBean.class_name);
        // The returned bean is used directly below, so the lookup must give a non-null
        // ClassRoomBean for every classroom id in the list.
        ClassRoomBean classRoomBean = ScheduleUtils.getClassRoomBean(scheduleBean.classroom_id);
        StringBuilder stringBuilder = new StringBuilder();
        // The address has the form building-floor-room. For example, building "A", floor 3 and
        // room 301 give "A-3-301".
        stringBuilder.append(classRoomBean.buildingName).append("-").append(classRoomBean.floorNum).append("-").append(classRoomBean.classroomNo);
        viewHolder.tvScheduleAddress.setText(stringBuilder.toString());
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        private TextView tvScheduleNumber;
        private TextView tvScheduleObject;
        private TextView tvScheduleAddress;
        private TextView tvScheduleClass;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            tvScheduleNumber = (TextView) rootView.findViewById(R.id.tv_schedule_number);
            tvScheduleObject = (TextView) rootView.findViewById(R.id.tv_schedule_object);
            tvScheduleAddress = (TextView) rootView.findViewById(R.id.tv_schedule_address);
            tvScheduleClass = (TextView) rootView.findViewById(R.id.tv_schedule_class);
        }

    }
}

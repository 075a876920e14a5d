/*
 * Feeds a ListView-style widget with TeacherClassBean rows, showing each class name and marking
 * one selected row. selectPos starts at 0, so the first row is marked until setSelectPos changes
 * it. The colour is chosen inside getView, so a new selection appears only after the list is
 * redrawn. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.List;

public class ClassNoticeSelectClassAdapter extends BaseAdapter {

    private Context context;
    private List<TeacherClassBean> listDatas;
    /**
     * This is the index of the highlighted row, and a value outside 0 to count minus 1 highlights
     * no row.
     */
    private int selectPos = 0;//最初选中的位置

    public ClassNoticeSelectClassAdapter(Context context, List<TeacherClassBean> listDatas) {
        super();
        this.context = context;
        this.listDatas = listDatas;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    /**
     * These three overrides all treat a null list as having no rows, so getView is only reached
     * when the list exists.
     */
    @Override
    public int getCount() {
        return listDatas != null ? listDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listDatas != null ? listDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return listDatas != null ? position : 0;
    }


    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_class_notice_select_class, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TeacherClassBean teacherClassBean = listDatas.get(position);
        holder.tv_class.setText(teacherClassBean.className);

        // Both colours are set explicitly because a recycled row may still carry the blue from a
        // different position.
        if (getSelectPos() == position) {
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_blue));
        } else {
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_black));
        }

        // The last row hides its divider; with 4 classes, only position 3 has none.
        if (position == (listDatas.size() - 1)) {
            holder.view_class_line.setVisibility(View.GONE);
        } else {
            holder.view_class_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tv_class;
        public View view_class_line;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_class = rootView
                    .findViewById(R.id.tv_class);
            this.view_class_line = rootView.findViewById(R.id.view_class_line);
        }
    }


}

/*
 * Read-only score list for students, with a header row above the student rows. getCount adds the
 * header only when there is at least one score, and getItem and getView subtract one from the
 * position to reach the bean. Each student row shows the name and a formatted result, coloured
 * gray at 60 or above and red below it. No click handlers are set, and the list given to the
 * constructor is used for the adapter's whole life.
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

import java.util.ArrayList;

public class GradeDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list, kept by reference; null and empty both give zero rows.
     */
    private ArrayList<ScoreDetailBean> listDatas;
    public final int TYPE_HEADER = 0;
    public final int TYPE_NORMAL = 1;

    public GradeDetailAdapter(Context context, ArrayList<ScoreDetailBean> listDatas) {
        this.context = context;
        this.listDatas = listDatas;
    }

    @Override
    public int getCount() {
        if (listDatas != null) {
            if (listDatas.size() > 0) {
                // The extra row is the header: five scores give six rows.
                return listDatas.size() + 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listDatas != null) {
            // Row 0 is the header and has no bean; row 1 is index 0.
            return position == 0 ? null : listDatas.get(position - 1);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listDatas != null) {
            // The position serves as the id, header row included.
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            //找到view
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grade_detail, null);
            //创建viewHolder
            holder = new ViewHolder(convertView);
            //把holder和view绑定
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The header sets its own black colour, so text colour is set on every bind for both row
        // kinds.
        if (getItemViewType(position) == TYPE_HEADER) {
            holder.tv_item_comm_name.setText(UIUtils.getString(R.string.name));
            holder.tv_item_comm_grade.setText(UIUtils.getString(R.string.grade));
            holder.tv_item_comm_grade.setTextColor(UIUtils.getColor(R.color.comm_black));
        } else {
            ScoreDetailBean scoreDetailBean = listDatas.get(position - 1);
            holder.tv_item_comm_name.setText(scoreDetailBean.student_name);
            holder.tv_item_comm_grade.setText(conversionFraction(scoreDetailBean.result));
            // The threshold uses the raw result, so the codes 1000 to 1003 also show gray, while
            // 59.5 shows red.
            if (scoreDetailBean.result >= 60) {
                holder.tv_item_comm_grade.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            } else {
                holder.tv_item_comm_grade.setTextColor(UIUtils.getColor(R.color.comm_red));
            }
        }
        return convertView;
    }

    /**
     * The codes 1000 to 1003 become the matching status strings; any other value gets the score
     * string appended, so 85 shows as "85.0" followed by it, and -1 prints as a number.
     */
    private String conversionFraction(double fraction) {
        if (fraction == 1000)
            return UIUtils.getString(R.string.violation);
        if (fraction == 1001)
            return UIUtils.getString(R.string.absentee);
        if (fraction == 1002)
            return UIUtils.getString(R.string.stop_the_test);
        if (fraction == 1003)
            return UIUtils.getString(R.string.suspend_the_test);
        return fraction + UIUtils.getString(R.string.score);
    }

    /**
     * Holds the name and grade text views, found once at inflate and reused through the view tag.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_item_comm_name;
        public TextView tv_item_comm_grade;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_item_comm_name = (TextView) rootView.findViewById(R.id.tv_item_comm_name);
            this.tv_item_comm_grade = (TextView) rootView.findViewById(R.id.tv_item_comm_grade);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is the header; every later row is a student.
        return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

}

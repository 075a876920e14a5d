/*
 * Lists the teacher's classes, one row per TeacherClassBean showing its className, and adds one
 * footer row whose button calls OnDealClickListener.onClickAll. getCount adds one for the footer,
 * getItemViewType marks the last position as the footer, and getView switches on that type. A
 * single row layout holds both the class area and the button, so each bind shows one part and
 * hides the other.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;

import java.util.ArrayList;

public class SelfClassExamArrangeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TeacherClassBean> listData;
    private OnDealClickListener listener;

    public void setOnDealClickListener(SelfClassExamArrangeAdapter.OnDealClickListener listener) {
        this.listener = listener;
    }

    public interface OnDealClickListener {
        void onClickAll();
    }

    /**
     * Type codes returned by getItemViewType: 0 for the footer and 1 for class rows.
     */
    public final int TYPE_FOOTER = 0;
    public final int TYPE_NORMAL = 1;

    public SelfClassExamArrangeAdapter(Context context, ArrayList<TeacherClassBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        if (listData != null) {
            // For example, three classes give a count of 4: positions 0 to 2 are class rows and
            // position 3 is the footer.
            return listData.size() + 1;
        }
        // A null list still yields the footer row on its own.
        return 1;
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
            return position;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tied to the last position, so it follows the class rows whatever their
        // number.
        if (position == getCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Logs the list size and the row count under tag main on every call.
        LogUtil.d("main", (listData != null ? listData.size() : 0) + "i..........." + getCount());
        // A fresh view gets a new holder cached in its tag; a recycled view reuses the cached one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selfclass_exam_arrange, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_FOOTER:
                // Visibility is set in both cases because a recycled view may have been either a
                // footer or a class row before.
                holder.ll_selfclass_have_data.setVisibility(View.GONE);
                holder.btnAllExam.setVisibility(View.VISIBLE);
                // A new handler is attached each time the footer is bound. It reads listener only
                // at click time, so a listener set after binding is still called.
                holder.btnAllExam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickAll();
                        }
                    }
                });
                break;
            case TYPE_NORMAL:
                holder.ll_selfclass_have_data.setVisibility(View.VISIBLE);
                holder.btnAllExam.setVisibility(View.GONE);
                // Positions reaching this case are below listData.size(), because the last
                // position is always the footer.
                TeacherClassBean teacherClassBean = listData.get(position);
                holder.tvTitle.setText(teacherClassBean.className);
                break;
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        private LinearLayout ll_selfclass_have_data;
        private Button btnAllExam;
        private TextView tvTitle;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            this.btnAllExam = (Button) rootView.findViewById(R.id.btn_all_exam);
            this.ll_selfclass_have_data = (LinearLayout) rootView.findViewById(R.id.ll_selfclass_have_data);
        }
    }
}

/*
 * Shows one row per TeacherClassBean with its className, followed by a last footer row whose
 * button calls OnDealClickListener.onClickAll. getCount reserves the extra slot, getItemViewType
 * reports the final position as TYPE_FOOTER, and getView uses that type to decide which half of
 * the shared row layout is visible. Class rows show the name area and hide the button, and the
 * footer does the opposite.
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

public class SelfClassGradeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TeacherClassBean> listData;
    private OnDealClickListener listener;

    public void setOnDealClickListener(SelfClassGradeAdapter.OnDealClickListener listener) {
        this.listener = listener;
    }

    public interface OnDealClickListener {
        void onClickAll();
    }

    /**
     * Codes produced by getItemViewType, with 0 for the footer row and 1 for class rows.
     */
    public final int TYPE_FOOTER = 0;
    public final int TYPE_NORMAL = 1;

    public SelfClassGradeAdapter(Context context, ArrayList<TeacherClassBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        if (listData != null) {
            // The extra slot is the footer. Two classes give 3 rows, with the footer at position
            // 2.
            return listData.size() + 1;
        }
        // With no list, the only row is the footer.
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
        // Comparing against getCount() - 1 keeps the footer last whatever the list size.
        if (position == getCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Debug log of list size and total count under tag main on each getView call.
        LogUtil.d("main", (listData != null ? listData.size() : 0) + "i..........." + getCount());
        // Inflates and tags a holder for new views only, while recycled views supply their holder
        // through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selfclass_grade, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_FOOTER:
                // Each branch sets both visibilities because a recycled row could previously have
                // held the other type.
                holder.ll_selfclass_have_data.setVisibility(View.GONE);
                holder.btnAllGrade.setVisibility(View.VISIBLE);
                // The handler is replaced on each footer bind. It looks up listener when clicked,
                // so a later setOnDealClickListener call still takes effect.
                holder.btnAllGrade.setOnClickListener(new View.OnClickListener() {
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
                holder.btnAllGrade.setVisibility(View.GONE);
                // Only positions below listData.size() reach here, because the footer occupies the
                // last one.
                TeacherClassBean teacherClassBean = listData.get(position);
                holder.tvTitle.setText(teacherClassBean.className);
                break;
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        private LinearLayout ll_selfclass_have_data;
        private Button btnAllGrade;
        private TextView tvTitle;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            this.ll_selfclass_have_data = (LinearLayout) rootView.findViewById(R.id.ll_selfclass_have_data);
            this.btnAllGrade = (Button) rootView.findViewById(R.id.btn_all_grade);
        }
    }
}

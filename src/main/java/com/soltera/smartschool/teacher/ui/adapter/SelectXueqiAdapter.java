/*
 * Lists EduYearTermBean entries as text made of year_name followed by term_name in parentheses,
 * and highlights one row in blue. selectPos picks the highlighted row and the other rows are drawn
 * in black. Rows reuse the week-row layout and are recycled through a ViewHolder stored in the
 * view tag.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.courseselect.EduYearTermBean;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

public class SelectXueqiAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<EduYearTermBean> listDatas;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is blue until setSelectPos is
     * called.
     */
    private int selectPos;

    public SelectXueqiAdapter(Context context, ArrayList<EduYearTermBean> listDatas) {
        this.context = context;
        this.listDatas = listDatas;
    }

    /**
     * Only stores the index; rows show the new highlight the next time the list calls getView for
     * them.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public int getCount() {
        if (listDatas != null) {
            return listDatas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listDatas != null) {
            return listDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listDatas != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Reuses the week row layout, so the label lives in the tv_week text view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_week, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EduYearTermBean eduYearTermBean = listDatas.get(position);
        StringBuilder xueqiSB = new StringBuilder();
        // A year_name of A with a term_name of B gives the text A(B).
        xueqiSB.append(eduYearTermBean.year_name).append("(").append(eduYearTermBean.term_name).append(")");
        holder.tv_class.setText(xueqiSB.toString());
        // Both colors are set because a recycled view may still carry the highlight from another
        // position.
        if (selectPos == position) {
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_blue));
        } else {
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_black));
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tv_class;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_class = (TextView) rootView.findViewById(R.id.tv_week);
        }
    }
}

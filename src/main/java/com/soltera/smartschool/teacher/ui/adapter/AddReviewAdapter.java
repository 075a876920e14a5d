/*
 * Lists org-chart entries by name, one per row. A row shows its open-further icon only when the
 * entry has a non-empty department_path. Rows are recycled, so the icon's visibility is set on
 * every bind.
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
import com.soltera.smartschool.teacher.bean.assistant.OrganizesBean;

import java.util.ArrayList;

/**
 * The departments and people to pick a reviewer from. Departments (they have a department_path)
 * show the icon that they open further; people show none. The screen handles the row clicks.
 */
public class AddReviewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrganizesBean> listData;

    public AddReviewAdapter(Context context, ArrayList<OrganizesBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list with no rows.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The position is not range-checked, so it must be below getCount.
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with false uses the parent's layout params without adding the row
            // to it. The ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_review_people, parent, false);
        }
        OrganizesBean bean = listData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_add_review_people)).setText(bean.department_name);
        // The icon is set to both VISIBLE and GONE. A recycled row would otherwise keep the icon
        // state of the entry it showed before.
        convertView.findViewById(R.id.iv_add_review_people)
                .setVisibility(TextUtils.isEmpty(bean.department_path) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}

/*
 * Lists fee items for a ListView, one row per FeeDescBean showing its type, its formatted money
 * and, when present, expandable remarks. Each bean's isExpand is read when its row is bound, and
 * expand or collapse changes are reported by row position to the OnClickExpandListener set through
 * setOnClickExpandListener.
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
import com.soltera.smartschool.teacher.bean.fee.FeeDescBean;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.expendtextview.ExpandTextView;

import java.util.ArrayList;

public class PayFeeDetailMoneyAdapter extends BaseAdapter {

    /**
     * May be null; the count then becomes 0 and getItem returns null.
     */
    private ArrayList<FeeDescBean> listData;
    private Context context;
    private OnClickExpandListener listener;


    public PayFeeDetailMoneyAdapter(Context context, ArrayList<FeeDescBean> listData) {
        super();
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (listData != null) {
            return listData.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return listData != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row inflates once and keeps its ViewHolder in the tag so recycled views skip the
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_fee_detail_money, null);
            //初始化ViewHolder
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            //获取ViewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FeeDescBean entity = listData.get(position);
        viewHolder.tv_name.setText(entity.type);
        viewHolder.tv_money.setText(Utils.setStyleMoney(entity.money));

        // Remarks are bound only when non-empty; setExpand restores the bean's saved isExpand, so
        // a recycled view does not keep another row's expanded state.
        if (!TextUtils.isEmpty(entity.remarks)) {
            viewHolder.expandtext_desc.setExpand(listData.get(position).isExpand);
            // The adapter never writes isExpand itself and the listener receives only the
            // position, so the listener's owner has to update that bean's isExpand for the state
            // to survive scrolling.
            viewHolder.expandtext_desc.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    if (listener != null) {
                        listener.onClickExpand(position);
                    }
                }
            });
            viewHolder.expandtext_desc.setText(entity.remarks);
        }
        // Visibility is set on every bind, hiding the remarks view for rows whose remarks are null
        // or empty.
        viewHolder.expandtext_desc.setVisibility(TextUtils.isEmpty(entity.remarks) ? View.GONE : View.VISIBLE);
        return convertView;
    }


    public static class ViewHolder {


        public View rootView;
        public TextView tv_name;
        public TextView tv_money;
        public ExpandTextView expandtext_desc;

        public ViewHolder(View view) {
            this.rootView = view;
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            expandtext_desc = (ExpandTextView) view.findViewById(R.id.expandtext_desc);

        }

    }


    /**
     * Receives the position of the row whose remarks were expanded or collapsed.
     */
    public interface OnClickExpandListener {
        void onClickExpand(int pos);
    }

    public void setOnClickExpandListener(OnClickExpandListener listener) {
        this.listener = listener;
    }

}

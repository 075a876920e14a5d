/*
 * Shows the available payment methods in a ListView, each row with an icon and a title picked from
 * PayStyleBean.type, plus a check mark on the row whose position equals selectPos. Selection lives
 * only in the adapter's selectPos, which starts at 0, so the first method is checked by default.
 * Callers change it through setSelectPos and must then refresh the list for the mark to move.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.yikatong.PayStyleBean;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

public class PayStyleAdapter extends BaseAdapter {

    private ArrayList<PayStyleBean> listData;
    private Context context;
    /**
     * Index of the checked row; it is not compared with the list size, so a value outside the list
     * leaves every row unchecked.
     */
    private int selectPos = 0;
    private OnEventListener listener;

    public PayStyleAdapter(Context context, ArrayList<PayStyleBean> listData) {
        super();
        this.context = context;
        this.listData = listData;

    }

    /**
     * Only stores the index; nothing is redrawn until notifyDataSetChanged is called on this
     * adapter.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public int getSelectPos() {
        return selectPos;
    }


    @Override
    public int getCount() {
        // A null list is shown as empty.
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
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row inflates item_pay_style once and keeps its ViewHolder in the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_style, null);
            //初始化ViewHolder
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            //获取ViewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //支付宝=1
        PayStyleBean payStyleBean = listData.get(position);
        viewHolder.tvPayStyleTitle.setText(payStyleBean.name);
        // Type codes 1, 4 and 7 each get their own icon and a black title. Type 5 also depends on
        // isUsed: a usable entry is drawn normally, while an unusable one gets an unfocused icon
        // and a gray title.
        if (payStyleBean.type == 1) {
            viewHolder.ivPayStyleIcon.setImageResource(R.mipmap.pay_type_ali);
            viewHolder.tvPayStyleTitle.setTextColor(UIUtils.getColor(R.color.comm_black));
        } else if (payStyleBean.type == 4) {
            viewHolder.ivPayStyleIcon.setImageResource(R.mipmap.pay_type_wechat);
            viewHolder.tvPayStyleTitle.setTextColor(UIUtils.getColor(R.color.comm_black));
        } else if (payStyleBean.type == 7) {
            viewHolder.ivPayStyleIcon.setImageResource(R.mipmap.pay_style_extra_icon);
            viewHolder.tvPayStyleTitle.setTextColor(UIUtils.getColor(R.color.comm_black));
        } else if (payStyleBean.type == 5) {
            if (payStyleBean.isUsed) {
                viewHolder.ivPayStyleIcon.setImageResource(R.mipmap.pay_style_huaxia_bank_icon);
                viewHolder.tvPayStyleTitle.setTextColor(UIUtils.getColor(R.color.comm_black));
            } else {
                viewHolder.ivPayStyleIcon.setImageResource(R.mipmap.pay_style_huaxia_bank_unfocus_icon);
                viewHolder.tvPayStyleTitle.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            }

        }

        // Both branches set visibility, so a recycled row does not keep the check mark of the row
        // it showed before; with selectPos 2, rows 0, 1 and 3 hide the mark and row 2 shows it.
        if (position == selectPos) {
            viewHolder.ivPayStyleSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPayStyleSelect.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Caches the item_pay_style child views, looked up once per inflated row.
     */
    public static class ViewHolder {


        public View rootView;
        public ImageView ivPayStyleIcon;
        public TextView tvPayStyleTitle;
        public TextView tvPayStyle;
        public LinearLayout llPayStyleSelect;
        public ImageView ivPayStyleSelect;

        public ViewHolder(View view) {
            this.rootView = view;
            ivPayStyleIcon = (ImageView) view.findViewById(R.id.iv_pay_style_icon);
            tvPayStyleTitle = (TextView) view.findViewById(R.id.tv_pay_style_title);
            tvPayStyle = (TextView) view.findViewById(R.id.tv_pay_style);
            llPayStyleSelect = (LinearLayout) view.findViewById(R.id.ll_pay_style_select);
            ivPayStyleSelect = (ImageView) view.findViewById(R.id.iv_pay_style_select);
        }

    }


    public interface OnEventListener {
        void onClickSelect(int pos, PayStyleBean payStyleBean, boolean isExtraFocus);
    }

    /**
     * Stores the listener by replacing any earlier one.
     */
    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }
}

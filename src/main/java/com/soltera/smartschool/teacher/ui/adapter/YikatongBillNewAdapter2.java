/*
 * Builds a grouped RecyclerView of bills on top of GroupedRecyclerViewAdapter: each ListBeanX
 * group is a header followed by its YikatongBill children, and no group has a footer. The header
 * shows the group's time span and its total cost to two decimals. Each child row shows the time, a
 * trade-type label with a signed amount, a payment-method icon, a pay-status text and a name.
 * Clicks on the header's filter layout and on child rows go to the single OnEventClickListener,
 * which receives a view id plus null for a header or the child's bill. The listener field is read
 * at click time, so setting it after binding still takes effect.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongBill;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongBillListBeanNew;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.teacher.view.groupadapter.holder.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class YikatongBillNewAdapter2 extends GroupedRecyclerViewAdapter {
    private OnEventClickListener listener;
    /**
     * The caller's list is kept by reference; null yields zero groups.
     */
    private List<YikatongBillListBeanNew.ListBeanX> mGroups;

    public YikatongBillNewAdapter2(Context context, List<YikatongBillListBeanNew.ListBeanX> mGroups) {
        super(context);
        this.mGroups = mGroups;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // mGroups is not checked here because the base adapter only asks about groups below
        // getGroupCount; a null or empty child list counts as 0 children, so only the header is
        // shown.
        List<YikatongBill> listBeans = mGroups.get(groupPosition).getList();
        if (listBeans == null || listBeans.size() == 0) {
            return 0;
        }
        return listBeans.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header, so each group takes at least one row.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_yikatong_bill_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returns 0 because hasFooter is false for every group, so no footer layout is inflated.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        // viewType is ignored; all children share one layout.
        return R.layout.item_yikatong_bill_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        LogUtil.d("main", "onBindHeaderViewHolder:::::" + groupPosition);
        TextView tv_yikatong_bill_date = (TextView) holder.get(R.id.tv_yikatong_bill_date);
        TextView tv_yikatong_bill_expendses = (TextView) holder.get(R.id.tv_yikatong_bill_expendses);
        TextView tv_yikatong_bill_income = (TextView) holder.get(R.id.tv_yikatong_bill_income);
        LinearLayout linearLayout = (LinearLayout) holder.get(R.id.ll_yikatong_bill_filter_time);
        // A group whose start and end times are equal shows one time; otherwise it shows "start 至
        // end".
        if (mGroups.get(groupPosition).getStartTime().equals(mGroups.get(groupPosition).getEndTime())) {
            tv_yikatong_bill_date.setText(mGroups.get(groupPosition).getStartTime());
        } else {
            tv_yikatong_bill_date.setText(mGroups.get(groupPosition).getStartTime() + " 至 " + mGroups.get(groupPosition).getEndTime());
        }
        // The pattern keeps at least one integer digit and exactly two decimals, so 12.5 becomes
        // "12.50" and 0.456 becomes "0.46".
        DecimalFormat df1 = new DecimalFormat("######0.00");
        tv_yikatong_bill_expendses.setText("支出 ¥" + df1.format(mGroups.get(groupPosition).getCost()));
        // A fresh click listener is attached on each bind; the header reports the filter layout's
        // id with null data, since it is not tied to a bill.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(v.getId(), null);
                }
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, int groupPosition, int childPosition) {
        // Captured as final so a later click reports the bill that was bound here, even after the
        // holder is reused.
        final YikatongBill child = mGroups.get(groupPosition).getList().get(childPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the row root's id, which is whatever item_yikatong_bill_child gives
                    // it, along with the bill.
                    listener.click(holder.itemView.getId(), child);
                }

            }
        });
        LogUtil.d("main", "onBindChildViewHolder:::::" + groupPosition + "::::onBindChildViewHolder" + childPosition);
        TextView tv_yikatong_bill_time_top = (TextView) holder.get(R.id.tv_yikatong_bill_time_top);
        TextView tv_yikatong_xiaofei_bill_bottom = (TextView) holder.get(R.id.tv_yikatong_xiaofei_bill_bottom);
        ImageView iv_yikatong_bill_style = (ImageView) holder.get(R.id.iv_yikatong_bill_style);
        TextView tv_yikatong_bill_sn = (TextView) holder.get(R.id.tv_yikatong_bill_sn);
        TextView tv_yikatong_bill_status = (TextView) holder.get(R.id.tv_yikatong_bill_status);
        TextView tv_yikatong_bill_target = (TextView) holder.get(R.id.tv_yikatong_bill_target);
        TextView tv_yikatong_bill_money = (TextView) holder.get(R.id.tv_yikatong_bill_money);

        // As in the list adapter, compareData's result is split on "#" into top and bottom time
        // lines, so it must contain that separator.
        String[] timeArr = Utils.compareData(child.create_time).split("#");
        tv_yikatong_bill_time_top.setText(timeArr[0]);
        tv_yikatong_xiaofei_bill_bottom.setText(timeArr[1]);

        // 交易类型（1.充值 2.消费 3.缴费 99.其他）
        switch (child.trade_type) {
            case 1:
                // Recharge (1) shows the amount unsigned, consumption (2) and fee payment (3)
                // prefix "-", and 99 clears both texts; any other code leaves both texts as they
                // were.
                tv_yikatong_bill_target.setText("充值");
                tv_yikatong_bill_money.setText(child.money + "元");
                break;
            case 2:
                tv_yikatong_bill_target.setText("消费");
                tv_yikatong_bill_money.setText("-" + child.money + "元");
                break;
            case 3:
                tv_yikatong_bill_target.setText("缴费");
                tv_yikatong_bill_money.setText("-" + child.money + "元");
                break;
            case 99:
                tv_yikatong_bill_target.setText("");
                tv_yikatong_bill_money.setText("");
                break;
            default:
                break;
        }
        //充值支付类型 1支付宝 4微信 5是银行卡支付 7校易卡 99其他
        switch (child.type) {
            // Type 99 and unknown types load no icon, so the icon is cleared for a recycled row.
            case 1:
                // Glide loads the icon from a resource id with the row's context, so icon loading
                // goes through the same image path as other rows.
                Glide.with(holder.itemView.getContext()).load(R.mipmap.yikatong_pay_type_alipay).into(iv_yikatong_bill_style);
                break;
            case 4:
                Glide.with(holder.itemView.getContext()).load(R.mipmap.yikatong_pay_type_wechat).into(iv_yikatong_bill_style);
                break;
            case 5:
                Glide.with(holder.itemView.getContext()).load(R.mipmap.yikatong_pay_type_bankcard).into(iv_yikatong_bill_style);
                break;
            case 7:
                Glide.with(holder.itemView.getContext()).load(R.mipmap.yikatong_pay_type_school).into(iv_yikatong_bill_style);
                break;
            case 99:
            default:
                iv_yikatong_bill_style.setImageDrawable(null);
                break;
        }
        //支付状态 1待支付 2已支付 3支付失败 7订单关闭
        switch (child.pay_status) {
            case 1:
                // Only pending (1) and closed (7) show a label; paid (2) and failed (3) clear the
                // text, and other codes leave it unchanged.
                tv_yikatong_bill_status.setText("待支付");
                break;
            case 2:
                tv_yikatong_bill_status.setText("");
                break;
            case 3:
                tv_yikatong_bill_status.setText("");
                break;
            case 7:
                tv_yikatong_bill_status.setText("订单关闭");
                break;
            default:
                break;
        }
        // A non-empty business_name is shown; otherwise the row falls back to remarks.
        if (child.business_name != null && child.business_name.length() > 0) {
            tv_yikatong_bill_sn.setText(child.business_name);
        } else {
            tv_yikatong_bill_sn.setText(child.remarks);
        }
    }

    /**
     * A single listener serves both header and child clicks; passing null turns click reporting
     * off.
     */
    public void setOnEventClickListener(OnEventClickListener listener) {
        this.listener = listener;
    }

    /**
     * id is the clicked view's id and data is null for a header click or the YikatongBill for a
     * child click.
     */
    public interface OnEventClickListener {
        void click(int id, Object data);
    }
}

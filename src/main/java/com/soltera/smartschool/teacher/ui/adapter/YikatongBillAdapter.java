/*
 * Lists YikatongBill records in a list view, one bill per row. Each row shows the creation time on
 * two lines, the remarks as the place, a payment-method icon chosen by type, a status text and
 * color chosen by status, and an amount signed by trade_type. getView inflates a row only when no
 * recycled view is given and keeps its ViewHolder in the view's tag. All data comes from the list
 * passed to the constructor, which the adapter keeps by reference.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongBill;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;

/**
 * 易卡通账单记录Adapter
 */

public class YikatongBillAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then returns 0, so getView, which reads the list without checking it,
     * is not asked for rows.
     */
    private ArrayList<YikatongBill> listData;


    public YikatongBillAdapter(Context context, ArrayList<YikatongBill> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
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
        // The id is the position itself, not a bill field.
        if (listData != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row inflates item_yikatong_recently and stores the holder in the tag;
        // recycled rows read it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yikatong_recently, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        YikatongBill yikatongBill = listData.get(position);

        //创建时间
        String[] timeArr = Utils.compareData(yikatongBill.create_time).split("#");
        // Utils.compareData's result must contain a "#": the part before it goes on the top line
        // and the part after it on the bottom line; without one, timeArr[1] is out of range.
        holder.tvYikatongXiaofeiTimeTop.setText(timeArr[0]);
        holder.tvYikatongXiaofeiTimeBottom.setText(timeArr[1]);

        //消费地点
        holder.tvYikatongXiaofeiPlace.setText(yikatongBill.remarks);
        // 1支付宝 7校易卡 4微信 5是银行卡支付
        if (yikatongBill.type ==1) {
            // Type codes follow the comment above: 1, 4, 7 and 5 each map to their own mipmap
            // icon, and any other code sets no icon in this method.
            holder.tvYikatongXiaofeiStyle.setImageResource(R.mipmap.bill_zhifubao_sucess);
        } else if (yikatongBill.type == 4) {
            holder.tvYikatongXiaofeiStyle.setImageResource(R.mipmap.bill_weixin_sucess);
        } else if (yikatongBill.type == 7) {
            holder.tvYikatongXiaofeiStyle.setImageResource(R.mipmap.bill_yikatong_success);
        } else if (yikatongBill.type == 5) {
            holder.tvYikatongXiaofeiStyle.setImageResource(R.mipmap.bill_bank_sucess);
        }
        //消费状态 2是已消费，3是消费失败
        if (yikatongBill.status ==2) {
            // Completed bills use the gray font color, and failed bills use red so they stand out.
            holder.tvYikatongXiaofeiStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_success));
            holder.tvYikatongXiaofeiStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        } else if (yikatongBill.status == 3) {
            holder.tvYikatongXiaofeiStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_fail));
            holder.tvYikatongXiaofeiStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        } else if (yikatongBill.status == 1) {
            // Status 1 shows the dealing string in gray, and status 7 below shows the closed
            // string in red, the same color as a failure.
            holder.tvYikatongXiaofeiStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_dealing));
            holder.tvYikatongXiaofeiStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        } else if (yikatongBill.status == 7) {
            holder.tvYikatongXiaofeiStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_closed));
            holder.tvYikatongXiaofeiStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        }

            //金额

        if (yikatongBill.trade_type==1){
            // Only trade_type 1 gets a "+"; every other value, including unknown ones, gets "-" in
            // front of the amount formatted by Utils.setStyleMoney.
            holder.tvYikatongXiaofeiMoney.setText("+"+Utils.setStyleMoney(yikatongBill.money));
        }else {
            holder.tvYikatongXiaofeiMoney.setText("-"+Utils.setStyleMoney(yikatongBill.money));
        }
        return convertView;
    }


    /**
     * Caches the row's views once per inflated row; tvYikatongXiaofeiStyle holds an ImageView, and
     * rlTvYikatongXiaofeiDate is looked up but not written to by getView.
     */
    public static class ViewHolder {

        public View rootView;

        private RelativeLayout rlTvYikatongXiaofeiDate;
        private TextView tvYikatongXiaofeiTimeTop;
        private TextView tvYikatongXiaofeiTimeBottom;
        private ImageView tvYikatongXiaofeiStyle;
        private TextView tvYikatongXiaofeiPlace;
        private TextView tvYikatongXiaofeiMoney;
        private TextView tvYikatongXiaofeiStatus;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.rlTvYikatongXiaofeiDate = (RelativeLayout) rootView.findViewById(R.id.rl_tv_yikatong_xiaofei_date);
            this.tvYikatongXiaofeiTimeTop = (TextView) rootView.findViewById(R.id.tv_yikatong_xiaofei_time_top);
            this.tvYikatongXiaofeiTimeBottom = (TextView) rootView.findViewById(R.id.tv_yikatong_xiaofei_time_bottom);
            this.tvYikatongXiaofeiStyle = (ImageView) rootView.findViewById(R.id.tv_yikatong_xiaofei_style);
            this.tvYikatongXiaofeiPlace = (TextView) rootView.findViewById(R.id.tv_yikatong_xiaofei_place);
            this.tvYikatongXiaofeiMoney = (TextView) rootView.findViewById(R.id.tv_yikatong_xiaofei_money);
            this.tvYikatongXiaofeiStatus = (TextView) rootView.findViewById(R.id.tv_yikatong_xiaofei_status);
        }

    }

}

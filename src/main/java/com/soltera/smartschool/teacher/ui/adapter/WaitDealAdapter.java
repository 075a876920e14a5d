/*
 * Fills a list view with WaitDoBean entries, each showing a title, a content text and a formatted
 * creation time. getView inflates a row only when no recycled view is passed in and keeps its
 * ViewHolder in the view's tag, so a reused row skips the view lookups. The date format depends on
 * the GetDealWithOrNoDealWith listener: a getType() of "true" selects Utils.getYearAndDate1 and
 * anything else selects Utils.getYearAndDate. The listener is asked again on every getView call,
 * so the format always follows its current answer.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.waitdo.WaitDoBean;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.aligntextview.CBAlignTextView;
import com.soltera.smartschool.teacher.view.point.BGABadgeTextView;

import java.util.ArrayList;

/**
 * 待处理和已处理adapter
 */

public class WaitDealAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then returns 0, so the list requests no rows.
     */
    private ArrayList<WaitDoBean> listData;
    /**
     * Optional; when null, every row uses the Utils.getYearAndDate format.
     */
    private GetDealWithOrNoDealWith mListener;

    public WaitDealAdapter(Context context, ArrayList<WaitDoBean> listData, GetDealWithOrNoDealWith mListener) {
        this.context = context;
        this.listData = listData;
        this.mListener = mListener;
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
        // The id is the row position itself, not a value taken from the bean.
        if (listData != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored in the tag; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wait_deal, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WaitDoBean waitDoBean = listData.get(position);
        holder.tvWaitDealOneTitle.setText(waitDoBean.title);
        holder.tvWaitDealOneDesc.reset();
        holder.tvWaitDealOneDesc.setText(waitDoBean.content);
        // Calling equals on the constant means a null getType() selects the else branch instead of
        // throwing.
        if (mListener != null && "true".equals(mListener.getType())) {
            holder.tvWaitDealOneTime.setText(Utils.getYearAndDate1(waitDoBean.create_time));
        } else {
            holder.tvWaitDealOneTime.setText(Utils.getYearAndDate(waitDoBean.create_time));

        }
        return convertView;
    }

    /**
     * 传递数据的接口
     */
    public interface GetDealWithOrNoDealWith {

        /**
         * type 为true是已处理，否则是未处理
         *
         */
        public String getType();

    }

    /**
     * Holds the row's child views, looked up once per inflated row; getView only writes to the
     * title, description and time views.
     */
    public static class ViewHolder {

        public View rootView;
        private View viewWaitDealLine;
        private LinearLayout llWaitDealOne;


        private BGABadgeTextView tvWaitDealOneTitle;
        private CBAlignTextView tvWaitDealOneDesc;
        private TextView tvWaitDealOneTime;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.viewWaitDealLine = rootView.findViewById(R.id.view_wait_deal_line);
            this.llWaitDealOne = (LinearLayout) rootView.findViewById(R.id.ll_wait_deal_one);
            this.tvWaitDealOneTitle = (BGABadgeTextView) rootView.findViewById(R.id.tv_wait_deal_one_title);
            this.tvWaitDealOneDesc = (CBAlignTextView) rootView.findViewById(R.id.tv_wait_deal_one_desc);
            this.tvWaitDealOneTime = (TextView) rootView.findViewById(R.id.tv_wait_deal_one_time);
        }

    }
}

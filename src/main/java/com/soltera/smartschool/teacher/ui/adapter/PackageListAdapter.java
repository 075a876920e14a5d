/*
 * Feeds a ListView with purchasable package rows built from a list of PackageBean, or with a
 * single empty-state row when that list is null or empty. getCount and getItemViewType agree on
 * that case: the count becomes 1 and the type 0, and getView then inflates the empty layout
 * instead of a package row. Package rows are bound through a ViewHolder kept in the row's tag.
 * setOnListener wires per-row clicks and forwards purchases to the OnDealBuyListener registered
 * with setOnDealBuyListener.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.packagelist.PackageBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.util.ArrayList;

public class PackageListAdapter extends BaseAdapter {

    /**
     * Backing rows; may be null, which the count and view-type methods treat the same as an empty
     * list.
     */
    private ArrayList<PackageBean> listDatas;
    private Context context;
    /**
     * Receiver of buy clicks; it stays null until setOnDealBuyListener is called, and buy clicks
     * do nothing while it is null.
     */
    private OnDealBuyListener listener;

    /**
     * Keeps the caller's list by reference, so changes made to it show up after
     * notifyDataSetChanged without passing it again.
     */
    public PackageListAdapter(ArrayList<PackageBean> listData, Context context) {
        super();
        this.listDatas = listData;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returning 1 for a null or empty list reserves one row for the empty-state message; for
        // example, an empty list gives a count of 1, and getItemViewType(0) then returns 0.
        if (listDatas != null && listDatas.size() > 0) {
            return listDatas.size();
        } else {
            return 1;
        }

    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the empty-state row and type 1 a package row. The choice depends only on
        // whether the list has data, not on the position, so every row in one pass shares the same
        // type.
        if (listDatas == null || listDatas.size() <= 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtil.d("main", ":::::::" + getItemViewType(position));
        if (getItemViewType(position) == 0) {
            // The empty-state layout is inflated fresh on every call without reusing convertView,
            // and no ViewHolder is stored as its tag, which is why the package branch below checks
            // the tag before trusting it.
            View view = LayoutInflater.from(context).inflate(R.layout.no_data_container, null);
            RelativeLayout rl_temp_no_data = (RelativeLayout) view.findViewById(R.id.rl_temp_no_data);
            RelativeLayout rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
            // The no-data block gets a white background and is made visible explicitly.
            rl_no_data.setBackgroundColor(UIUtils.getColor(R.color.comm_white));
            rl_no_data.setVisibility(View.VISIBLE);
            // The spacer's height is set to 200 dp converted to pixels; the cast requires its
            // layout params to be RelativeLayout.LayoutParams, so the spacer must sit inside a
            // RelativeLayout in no_data_container.
            ViewGroup.LayoutParams layoutParams = rl_temp_no_data.getLayoutParams();
            ((RelativeLayout.LayoutParams) layoutParams).height = UIUtils.dip2Px(200);
            TextView tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
            tv_no_data.setText(UIUtils.getString(R.string.package_list_no_record));
            return view;
        }

        ViewHolder viewHolder;
        // A package row inflates item_package once and caches its child lookups in a ViewHolder
        // stored as the view's tag, so later binds of the same view skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_package, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // the recycled view may be the empty-state layout, which has no holder
            if (viewHolder == null || viewHolder.iv_item_package_type == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_package, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
        }

        // From here on, position is a real index into listDatas, because the empty case has
        // already returned above.
        final PackageBean packageBean = listDatas.get(position);

        LogUtil.d("main", ":::::" + packageBean.type);

        // The type string is matched against localized string resources, so it must equal one of
        // them exactly. The first match shows the device-count line and the second hides it; any
        // other value, including null, gets the third icon with the line hidden.
        if (UIUtils.getContext().getString(R.string.package_list_include_hour).equals(packageBean.type)) {
            viewHolder.iv_item_package_type.setImageResource(R.mipmap.package_include_hour_icon);
            viewHolder.ll_item_package_useable_device.setVisibility(View.VISIBLE);
            // A bind value of 1 selects the bind-device label and any other value the
            // usable-device label; both append share_num and color the part after the last colon
            // red.
            if (packageBean.bind == 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(UIUtils.getString(R.string.package_detail_bind_device)).append(packageBean.share_num);
                Spannable sp = new SpannableString(sb.toString());
                // The red span runs from just after the last ':' to the end, so for a label ending
                // in ':' followed by a share_num of 3, only the 3 is colored. If the label had no
                // colon, lastIndexOf would give -1, the span would start at 0, and the whole text
                // would turn red.
                sp.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.comm_red)), sb.toString().lastIndexOf(":") + 1, sb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tv_item_package_useable_device.setText(sp);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(UIUtils.getString(R.string.package_detail_useable_device)).append(packageBean.share_num);
                Spannable sp = new SpannableString(sb.toString());
                sp.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.comm_red)), sb.toString().lastIndexOf(":") + 1, sb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tv_item_package_useable_device.setText(sp);
            }
        } else if (UIUtils.getContext().getString(R.string.package_list_compute_hour).equals(packageBean.type)) {
            viewHolder.iv_item_package_type.setImageResource(R.mipmap.package_compute_hour_icon);
            viewHolder.ll_item_package_useable_device.setVisibility(View.GONE);
        } else {
            viewHolder.iv_item_package_type.setImageResource(R.mipmap.package_flow_icon);
            viewHolder.ll_item_package_useable_device.setVisibility(View.GONE);
        }

        viewHolder.tv_item_package_name.setText(packageBean.name);
        // Each of the three promotion badges shows only when its field is non-empty, and a missing
        // telecomPromotions object hides all three. Every branch sets visibility explicitly, so a
        // recycled row never keeps a badge from its previous item.
        if (packageBean.telecomPromotions != null) {
            if (!TextUtils.isEmpty(packageBean.telecomPromotions.chinaMobile)) {
                viewHolder.iv_item_package_moblie.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_item_package_moblie.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(packageBean.telecomPromotions.chinaUnicom)) {
                viewHolder.iv_item_package_unicom.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_item_package_unicom.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(packageBean.telecomPromotions.chinaTelecommunications)) {
                viewHolder.iv_item_package_telecom.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_item_package_telecom.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iv_item_package_moblie.setVisibility(View.GONE);
            viewHolder.iv_item_package_telecom.setVisibility(View.GONE);
            viewHolder.iv_item_package_unicom.setVisibility(View.GONE);
        }
        viewHolder.tv_item_package_capacity.setText(packageBean.capacity);
        // Utils.setStyleMoney formats both prices; price goes through String.valueOf first, while
        // oldPrice is passed as it is.
        viewHolder.tv_item_package_current_price.setText(Utils.setStyleMoney(String.valueOf(packageBean.price)));

        // The old price and the limit icon appear only for promoted packages. The limit icon also
        // needs a non-null limit_count, and a package without a promotion hides both.
        if (packageBean.has_promotion) {
            viewHolder.tv_item_package_old_price.setVisibility(View.VISIBLE);
            viewHolder.tv_item_package_old_price.setText(Utils.setStyleMoney(packageBean.oldPrice));
            // Strike-through marks the old price. The flag is added to the paint's existing flag
            // set.
            viewHolder.tv_item_package_old_price.getPaint().setFlags(viewHolder.tv_item_package_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (packageBean.limit_count != null) {
                viewHolder.iv_item_package_limit_icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_item_package_limit_icon.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_item_package_old_price.setVisibility(View.GONE);
            viewHolder.iv_item_package_limit_icon.setVisibility(View.GONE);
        }
        viewHolder.tv_item_package_capacity.setText(packageBean.capacity);
        // Listeners are rebound on every bind, so clicks on a recycled row act on the package now
        // shown rather than the one shown before.
        setOnListener(viewHolder, packageBean);
        return convertView;
    }

    /**
     * Attaches click handlers that capture the given package: the info icon shows a long toast
     * explaining share_num, and the buy button hands the package to the buy listener.
     */
    private void setOnListener(ViewHolder viewHolder, final PackageBean packageBean) {
        viewHolder.iv_item_package_useable_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same bind == 1 split as getView to choose between the bind-device and
                // usable-device tips; the message is the before text, then share_num, then the
                // after text.
                if (packageBean.bind == 1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(UIUtils.getString(R.string.package_detail_bind_device_tip_before)).append(packageBean.share_num).append(UIUtils.getString(R.string.package_detail_bind_device_tip_after));
                    CustomToast.show(sb.toString(),Toast.LENGTH_LONG);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(UIUtils.getString(R.string.package_detail_useable_device_tip_before)).append(packageBean.share_num).append(UIUtils.getString(R.string.package_detail_useable_device_tip_after));
                    CustomToast.show(sb.toString(),Toast.LENGTH_LONG);
                }
            }
        });

        viewHolder.tv_item_package_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener registered after the rows were
                // bound still receives clicks.
                if (listener != null) {
                    listener.onBuy(packageBean);
                }
            }
        });

    }

    /**
     * Holds the item_package child views found once per inflated row; getView treats a null
     * iv_item_package_type as a sign that the view is not a package row.
     */
    public static class ViewHolder {


        public View rootView;
        public ImageView iv_item_package_type;
        public TextView tv_item_package_name;
        public TextView tv_item_package_capacity;
        public TextView tv_item_package_current_price;
        public TextView tv_item_package_old_price;
        public ImageView iv_item_package_moblie;
        public ImageView iv_item_package_unicom;
        public ImageView iv_item_package_telecom;
        public ImageView iv_item_package_limit_icon;
        public TextView tv_item_package_buy;
        public LinearLayout ll_item_package_useable_device;
        public TextView tv_item_package_useable_device;
        public ImageView iv_item_package_useable_device;

        public ViewHolder(View view){
            this.rootView = view;
            iv_item_package_type = (ImageView) view.findViewById(R.id.iv_item_package_type);
            tv_item_package_name = (TextView) view.findViewById(R.id.tv_item_package_name);
            tv_item_package_capacity = (TextView) view.findViewById(R.id.tv_item_package_capacity);
            tv_item_package_current_price = (TextView) view.findViewById(R.id.tv_item_package_current_price);
            tv_item_package_old_price = (TextView) view.findViewById(R.id.tv_item_package_old_price);
            iv_item_package_moblie = (ImageView) view.findViewById(R.id.iv_item_package_moblie);
            iv_item_package_unicom = (ImageView) view.findViewById(R.id.iv_item_package_unicom);
            iv_item_package_telecom = (ImageView) view.findViewById(R.id.iv_item_package_telecom);
            iv_item_package_limit_icon = (ImageView) view.findViewById(R.id.iv_item_package_limit_icon);
            tv_item_package_buy = (TextView) view.findViewById(R.id.tv_item_package_buy);
            ll_item_package_useable_device = (LinearLayout) view.findViewById(R.id.ll_item_package_useable_device);
            tv_item_package_useable_device = (TextView) view.findViewById(R.id.tv_item_package_useable_device);
            iv_item_package_useable_device = (ImageView) view.findViewById(R.id.iv_item_package_useable_device);

        }
    }

    /**
     * Callback for the buy button, given the PackageBean of the clicked row.
     */
    public interface OnDealBuyListener {
        public void onBuy(PackageBean packageBean);
    }

    public void setOnDealBuyListener(OnDealBuyListener listener) {
        this.listener = listener;
    }
}

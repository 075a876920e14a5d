/*
 * Binds a swipeable list of EffectPackageBean items through BaseSwipeAdapter. generateView
 * inflates the item layout and stores a ViewHolder as the view's tag, and fillValues takes that
 * holder back and fills it. fillValues sets the state text, icon and action button from the bean's
 * status, then fills the name, price, capacity, type, dates, end time and, only for the type "包时",
 * a device count row. For status 2 the action button also depends on the Const.IS_ONLINE
 * preference and on whether AuthConfigContext holds an AuthBean. After filling, setOnListener
 * routes taps to the registered OnDealClickListener with the bean and its position.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.bean.effectpackge.EffectPackageBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;

public class EffectPackageAdapter extends BaseSwipeAdapter {
    /**
     * Must be non-null, since getCount calls size on it; read by reference, so later changes to
     * the caller's list show on the next bind.
     */
    private ArrayList<EffectPackageBean> listDatas;
    private Context context;
    /**
     * Null until setOnDealClickListener is called; each click handler checks it before calling.
     */
    private OnDealClickListener listener;
    /**
     * Holds whichever holder was created or bound last; fillValues reassigns it from the view's
     * tag before using it.
     */
    private ViewHolder holder;

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The id of the SwipeLayout inside the item layout, returned for every position.
        return R.id.effect_swipelayout;
    }

    public EffectPackageAdapter(ArrayList<EffectPackageBean> listDatas, Context context) {
        this.listDatas = listDatas;
        this.context = context;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_package, null);
        holder = new ViewHolder(itemView);
        // The tag carries the holder to fillValues, so views are looked up only once per inflated
        // item.
        itemView.setTag(holder);
        return itemView;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        holder = (ViewHolder) convertView.getTag();
        // Only the first item gets 25dp of top padding; other rows reset it to 0 because the views
        // are reused.
        if (position == 0) {
            holder.rootView.setPadding(0, UIUtils.dip2Px(25), 0, 0);
        } else {
            holder.rootView.setPadding(0, 0, 0, 0);
        }
        final EffectPackageBean effectPackageBean = listDatas.get(position);
        // The button starts visible, and each branch that has no action for its status hides it
        // again.
        holder.tv_effect_package_use.setVisibility(View.VISIBLE);
        // Status 1 shows a red button with the first-use text; its click goes to onFirstUse.
        if (effectPackageBean.status == 1) {//待使用
            holder.tv_effect_package_use_state.setText(UIUtils.getString(R.string.effect_package_wait_use));
            holder.tv_effect_package_use_state.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            holder.iv_effect_package_use_icon.setImageResource(R.mipmap.effect_package_wait_use_icon);
            holder.tv_effect_package_use.setBackgroundResource(R.drawable.comm_btn_red_normal_shape);
            holder.tv_effect_package_use.setPadding(UIUtils.dip2Px(15), UIUtils.dip2Px(5), UIUtils.dip2Px(15), UIUtils.dip2Px(5));
            holder.tv_effect_package_use.setText(UIUtils.getString(R.string.effect_package_first_use));
        } else if (effectPackageBean.status == 2) {//在用
            holder.iv_effect_package_use_icon.setImageResource(R.mipmap.effect_package_isusing_icon);
            holder.tv_effect_package_use.setBackgroundResource(R.drawable.comm_btn_blue_normal_shape);
            holder.tv_effect_package_use.setPadding(UIUtils.dip2Px(15), UIUtils.dip2Px(5), UIUtils.dip2Px(15), UIUtils.dip2Px(5));
            holder.tv_effect_package_use.setText(UIUtils.getString(R.string.effect_package_use));
            // The online flag defaults to false and both values are read at each bind, so a change
            // in either shows only after the row is bound again. Offline with an AuthBean present
            // shows the button; offline with no AuthBean hides it. Both offline cases show the
            // is_using_now text.
            boolean is_online = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE, false);
            AuthBean authBean = AuthConfigContext.getAuthBean();
            if (is_online) {//统一显示使用中，隐藏操作按钮
                holder.tv_effect_package_use.setVisibility(View.GONE);
                holder.tv_effect_package_use_state.setText(UIUtils.getString(R.string.effect_package_is_using));
                holder.tv_effect_package_use_state.setTextColor(UIUtils.getColor(R.color.comm_blue));
            } else {//无认证信息时不显示操作按钮
                if (authBean == null) {
                    holder.tv_effect_package_use.setVisibility(View.GONE);
                } else {
                    holder.tv_effect_package_use.setVisibility(View.VISIBLE);
                }
                holder.tv_effect_package_use_state.setText(UIUtils.getString(R.string.effect_package_is_using_now));//使用中
                holder.tv_effect_package_use_state.setTextColor(UIUtils.getColor(R.color.comm_blue));
            }
        } else if (effectPackageBean.status == 102) {//已使用 102
            holder.tv_effect_package_use_state.setText(UIUtils.getString(R.string.effect_package_had_used));
            holder.tv_effect_package_use_state.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            holder.iv_effect_package_use_icon.setImageResource(R.mipmap.effect_package_wait_use_icon);
            holder.tv_effect_package_use.setVisibility(View.GONE);
            holder.tv_effective_useable_device_tip.setText(UIUtils.getString(R.string.effect_package_useable_device));
            holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum));
        }else if (effectPackageBean.status == 101) {//已过期101
            holder.tv_effect_package_use_state.setText(UIUtils.getString(R.string.effect_package_out_of_date));
            holder.tv_effect_package_use_state.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            holder.iv_effect_package_use_icon.setImageResource(R.mipmap.effect_package_wait_use_icon);
            holder.tv_effect_package_use.setVisibility(View.GONE);
            holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum));
        }else{
            holder.tv_effect_package_use_state.setText("");
            holder.tv_effect_package_use_state.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            holder.iv_effect_package_use_icon.setImageResource(R.mipmap.effect_package_wait_use_icon);
            holder.tv_effect_package_use.setVisibility(View.GONE);
            holder.tv_effective_useable_device_tip.setText(UIUtils.getString(R.string.effect_package_useable_device));
            holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum));
        }
        holder.tv_effect_package_name.setText(effectPackageBean.name);
        // The numeric price.price is turned into a string for Utils.setStyleMoney, so price must
        // be non-null.
        holder.tv_effect_package_price.setText(Utils.setStyleMoney(String.valueOf(effectPackageBean.price.price)));
        holder.tv_effect_package_capcity.setText(effectPackageBean.capacity);
        // The type is shown in parentheses, for example "包时" becomes "(包时)".
        holder.tv_effect_package_type.setText("(" + effectPackageBean.type + ")");
        // A null or empty expiredTime shows the effect_package_foever string instead of a date.
        if (TextUtils.isEmpty(effectPackageBean.expiredTime)) {
            holder.tv_effect_package_effective_date.setText(UIUtils.getString(R.string.effect_package_foever));
        } else {
            holder.tv_effect_package_effective_date.setText(effectPackageBean.expiredTime);

        }
        holder.tv_effective_buy_time.setText(effectPackageBean.createdTime);

        LogUtil.d("main", "end::" + effectPackageBean.endTime);
        if (effectPackageBean.endTime != 0) {//到期时间 为0不显示，不为0显示
            holder.ll_effective_end_time.setVisibility(View.VISIBLE);
            // The numeric endTime is passed as a string to Utils.setStyleTime for display.
            holder.tv_effective_end_time.setText(Utils.setStyleTime(String.valueOf(effectPackageBean.endTime)));
        } else {
            holder.ll_effective_end_time.setVisibility(View.GONE);
        }

        // Only the exact literal "包时" shows the device row. Calling equals on the literal sends a
        // null type to the else branch without an exception.
        if ("包时".equals(effectPackageBean.type)) {
            holder.ll_effective_useable_device.setVisibility(View.VISIBLE);
            // bind == 1 shows the arrow icon and enables the row, so its click reaches
            // onWatchDevice. Any other value disables the row, and a disabled view does not
            // deliver clicks.
            if (effectPackageBean.bind == 1) {
                holder.iv_effective_useable_device.setVisibility(View.VISIBLE);
                holder.ll_effective_useable_device.setEnabled(true);
                if (effectPackageBean.status == 2) {//在使用中
                    holder.tv_effective_useable_device_tip.setText(UIUtils.getString(R.string.effect_package_extra_bind_device));//可多绑定可用设备
                    // While in use, the row shows the devices still free: shareNum 5 with
                    // deviceNum 2 shows 3.
                    holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum - effectPackageBean.deviceNum));
                } else {
                    holder.tv_effective_useable_device_tip.setText(UIUtils.getString(R.string.effect_package_bind_device));//可绑定数量
                    holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum));
                }
            } else {
                holder.iv_effective_useable_device.setVisibility(View.GONE);
                holder.ll_effective_useable_device.setEnabled(false);
                if (effectPackageBean.status == 2) {//在使用中
                    holder.tv_effective_useable_device_tip.setText(UIUtils.getString(R.string.effect_package_extra_useable_device));//增购可用数量
                    holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum - effectPackageBean.deviceNum));
                } else {
                    holder.tv_effective_useable_device_tip.setText(UIUtils.getString(R.string.effect_package_useable_device));//可用量
                    holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum));
                }
            }

        } else {//非包时
            holder.ll_effective_useable_device.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind so they capture this row's bean and position, not
        // a recycled row's.
        setOnListener(holder, effectPackageBean, position);
    }

    private void setOnListener(ViewHolder holder, final EffectPackageBean effectPackageBean, final int position) {
        holder.tv_effect_package_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read when the tap happens: 1 goes to onFirstUse, 2 goes to
                // onUsePackage, and any other status does nothing.
                if (effectPackageBean.status == 1) {
                    if (listener != null) {
                        listener.onFirstUse(effectPackageBean, position);
                    }
                } else if (effectPackageBean.status == 2) {
                    if (listener != null) {
                        listener.onUsePackage(effectPackageBean, position);
                    }
                }
            }
        });
        // Forwards to onWatchDevice; this runs only while the row is enabled, which fillValues
        // allows only when bind is 1.
        holder.ll_effective_useable_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWatchDevice(effectPackageBean, position);
                }
            }
        });
    }

    @Override
    public int getCount() {
        // Counts directly from listDatas.
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow list order and are not tied to a
        // bean.
        return position;
    }

    /**
     * Looks up each sub-view of one item once by id, so fillValues can set them without searching
     * the view tree.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_effect_list_frist_use;
        public ImageView iv_effect_package_use_icon;
        public TextView tv_effect_package_use_state;
        public TextView tv_effect_package_name;
        public TextView tv_effect_package_price;
        public TextView tv_effect_package_use;
        public TextView tv_effect_package_capcity;
        public TextView tv_effect_package_type;
        public TextView tv_effect_package_effective_date;
        public TextView tv_effective_buy_time;
        public TextView tv_effective_end_time;
        public LinearLayout ll_effective_end_time;
        public LinearLayout ll_effective_useable_device;
        public TextView tv_effective_useable_device_tip;
        public TextView tv_effective_useable_device;
        public ImageView iv_effective_useable_device;
        public SwipeLayout effect_swipelayout;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_effect_list_frist_use = (TextView) rootView.findViewById(R.id.tv_effect_list_frist_use);
            this.iv_effect_package_use_icon = (ImageView) rootView.findViewById(R.id.iv_effect_package_use_icon);
            this.tv_effect_package_use_state = (TextView) rootView.findViewById(R.id.tv_effect_package_use_state);
            this.tv_effect_package_name = (TextView) rootView.findViewById(R.id.tv_effect_package_name);
            this.tv_effect_package_price = (TextView) rootView.findViewById(R.id.tv_effect_package_price);
            this.tv_effect_package_use = (TextView) rootView.findViewById(R.id.tv_effect_package_use);
            this.tv_effect_package_capcity = (TextView) rootView.findViewById(R.id.tv_effect_package_capcity);
            this.tv_effect_package_type = (TextView) rootView.findViewById(R.id.tv_effect_package_type);
            this.tv_effect_package_effective_date = (TextView) rootView.findViewById(R.id.tv_effect_package_effective_date);
            this.tv_effective_buy_time = (TextView) rootView.findViewById(R.id.tv_effective_buy_time);
            this.tv_effective_end_time = (TextView) rootView.findViewById(R.id.tv_effective_end_time);
            this.ll_effective_end_time = (LinearLayout) rootView.findViewById(R.id.ll_effective_end_time);
            this.ll_effective_useable_device = (LinearLayout) rootView.findViewById(R.id.ll_effective_useable_device);
            this.tv_effective_useable_device_tip = (TextView) rootView.findViewById(R.id.tv_effective_useable_device_tip);
            this.tv_effective_useable_device = (TextView) rootView.findViewById(R.id.tv_effective_useable_device);
            this.iv_effective_useable_device = (ImageView) rootView.findViewById(R.id.iv_effective_useable_device);
            this.effect_swipelayout = (SwipeLayout) rootView.findViewById(R.id.effect_swipelayout);
        }
    }

    /**
     * Callbacks for item actions; each receives the tapped bean and its position in listDatas.
     */
    public interface OnDealClickListener {

        void onFirstUse(EffectPackageBean effectPackageBean, int position);

        void onUsePackage(EffectPackageBean effectPackageBean, int position);

        void onWatchDevice(EffectPackageBean effectPackageBean, int position);
    }


    /**
     * Replaces any earlier listener; null turns all three callbacks off.
     */
    public void setOnDealClickListener(OnDealClickListener listener) {
        this.listener = listener;
    }

}

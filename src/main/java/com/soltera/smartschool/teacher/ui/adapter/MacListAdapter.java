/*
 * Lists device identifiers, each row with an unbind link and an expandable area where a reason is
 * typed and then confirmed or cancelled. getView shows the area from the bean's isOpenExpend flag
 * and the unbind link only when status is 1, then setListener attaches fresh click handlers. These
 * handlers pass the bean and position to the single OnDealClickListener. The adapter never writes
 * isOpenExpend or status, so opening or closing a row needs the bean changed outside and the list
 * redrawn.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.effectpackge.maclist.MacBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.util.ArrayList;

public class MacListAdapter extends BaseAdapter {
    /**
     * Backing list, kept by reference; it must not be null, since getCount calls size on it.
     */
    private ArrayList<MacBean> macBeanArrayList;
    private Context context;
    /**
     * Receives every row action; until setOnDealClickListener is called it is null and clicks do
     * nothing.
     */
    private OnDealClickListener listener;

    public MacListAdapter(Context context, ArrayList<MacBean> macBeanArrayList) {
        this.context = context;
        this.macBeanArrayList = macBeanArrayList;
    }

    @Override
    public int getCount() {

        return macBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {

        return macBeanArrayList.get(position);
    }

    @Override
    public int getItemViewType(int position) {

        // Keeps the default single view type, so every row shares one layout and one recycle pool.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mac, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MacBean macBean = macBeanArrayList.get(position);
        holder.tv_item_mac_address.setText(macBean.identify);
        // Both branches set visibility, so a recycled row never keeps the expanded state of its
        // previous bind.
        if (macBean.isOpenExpend) {
            holder.ll_unbind_detail_container.setVisibility(View.VISIBLE);
        } else {
            holder.ll_unbind_detail_container.setVisibility(View.GONE);
        }
        // Only status 1 shows the unbind link; any other value hides it.
        if (macBean.status == 1) {
            holder.tv_item_unbind_mac.setVisibility(View.VISIBLE);
        } else {
            holder.tv_item_unbind_mac.setVisibility(View.GONE);
        }
        // Handlers are rebound on each bind, so a recycled view reports its current bean and
        // position, not an earlier one.
        setListener(holder, macBean, position);
        return convertView;
    }

    private void setListener(final ViewHolder holder, final MacBean macBean, final int position) {
        holder.tv_item_unbind_mac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUnBindMac(macBean, position);
                }
            }
        });
        holder.btn_unbind_detail_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed, so text of spaces only counts as empty and shows the
                // toast instead of calling onConfirm.
                String content = holder.et_unbind_detail_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    CustomToast.show(UIUtils.getString(R.string.dialog_mac_list_reason_not_null), Toast.LENGTH_LONG);
                } else {
                    if (listener != null) {
                        listener.onConfirm(macBean, content, position);
                    }
                }
            }
        });
        holder.btn_unbind_detail_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(macBean, position);
                }
            }
        });
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tv_item_mac_address;
        public TextView tv_item_unbind_mac;
        public LinearLayout ll_unbind_detail_container;
        public EditText et_unbind_detail_content;
        public Button btn_unbind_detail_cancel;
        public Button btn_unbind_detail_confirm;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_item_mac_address = (TextView) rootView.findViewById(R.id.tv_item_mac_address);
            this.tv_item_unbind_mac = (TextView) rootView.findViewById(R.id.tv_item_unbind_mac);
            this.ll_unbind_detail_container = (LinearLayout) rootView.findViewById(R.id.ll_unbind_detail_container);
            this.et_unbind_detail_content = (EditText) rootView.findViewById(R.id.et_unbind_detail_content);
            this.btn_unbind_detail_cancel = (Button) rootView.findViewById(R.id.btn_unbind_detail_cancel);
            this.btn_unbind_detail_confirm = (Button) rootView.findViewById(R.id.btn_unbind_detail_confirm);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Callbacks for one row: onUnBindMac for the link, onConfirm with a trimmed non-empty reason,
     * onCancel for the cancel button; position is the list position at bind time.
     */
    public interface OnDealClickListener {
        void onUnBindMac(MacBean bean, int position);

        void onConfirm(MacBean bean, String content, int position);

        void onCancel(MacBean bean, int position);

    }

    /**
     * Replaces any earlier listener; passing null turns all row actions off.
     */
    public void setOnDealClickListener(OnDealClickListener listener) {
        this.listener = listener;
    }
}

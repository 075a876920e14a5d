/*
 * Shows a list of devices as swipeable rows and passes row actions on to a single
 * OnDealClickListener. The swipe library calls generateView once per new row, which inflates
 * item_device and stores a ViewHolder in the view's tag. It then calls fillValues on every bind,
 * which reads the holder back, sets icons, labels and button visibility from a DeviceBean, and
 * attaches fresh click handlers through setOnListener. Which action buttons appear depends on the
 * bean's online flag and on whether its identify matches the identifier read once in the
 * constructor.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.device.DeviceBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.EditDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.util.ArrayList;

public class DeviceAdapter extends BaseSwipeAdapter {
    private Context context;
    private ArrayList<DeviceBean> listDatas;
    /**
     * Holds the last holder created or bound; generateView and fillValues both overwrite it, so it
     * only reflects the row currently being processed.
     */
    private ViewHolder holder;
    /**
     * Read once at construction from Utils.getMacCode and compared case-insensitively with each
     * bean's identify to find the row for the current device.
     */
    private String identify;

    public DeviceAdapter(ArrayList<DeviceBean> listDatas, Context context) {
        this.listDatas = listDatas;
        this.context = context;
        //获取当前标识
        identify = Utils.getMacCode(UIUtils.getContext());
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe library which child of item_device is the SwipeLayout it should manage.
        return R.id.device_swipelayout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated with a null root, so the parent's layout params are not applied at inflate
        // time.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, null);
        // Keeping the holder in the tag lets fillValues find the child views again without another
        // findViewById pass.
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void fillValues(int position, View convertView) {
        holder = (ViewHolder) convertView.getTag();
        // Only the first row gets a 25dp top padding; other rows are set back to zero because a
        // recycled view may still carry the first row's padding.
        if (position == 0) {
            holder.rootView.setPadding(0, UIUtils.dip2Px(25), 0, 0);
        } else {
            holder.rootView.setPadding(0, 0, 0, 0);
        }

        //直接复位
        holder.device_swipelayout.close();

        // The bean must have a non-null identify, since equalsIgnoreCase is called on it three
        // times below.
        final DeviceBean deviceBean = listDatas.get(position);

        /**
         * 0：不在线
         * 1：在线
         */
        if (deviceBean.online == 1) {
            // For online devices, the current device's row hides both buttons and any other device
            // shows only the offline button.
            holder.iv_device_type_icon.setImageResource(R.mipmap.iphone_icon_select);
            if (deviceBean.identify.equalsIgnoreCase(identify)) {
                holder.tv_device_offline.setVisibility(View.GONE);
                holder.tv_device_delete.setVisibility(View.GONE);
            } else {
                holder.tv_device_offline.setVisibility(View.VISIBLE);
                holder.tv_device_delete.setVisibility(View.GONE);
            }
        } else {
            // For offline devices, the current device's row again hides both buttons and any other
            // device shows only delete, so offline and delete are never visible at the same time.
            holder.iv_device_type_icon.setImageResource(R.mipmap.iphone_icon_normal);
            if (deviceBean.identify.equalsIgnoreCase(identify)) {
                holder.tv_device_offline.setVisibility(View.GONE);
                holder.tv_device_delete.setVisibility(View.GONE);
            } else {
                holder.tv_device_offline.setVisibility(View.GONE);
                holder.tv_device_delete.setVisibility(View.VISIBLE);
            }
        }

        //判断星星显示
        if (deviceBean.identify.equalsIgnoreCase(identify)) {
            // The self star marks the row whose identify matches this device's identifier,
            // whatever its online state.
            holder.iv_device_self_star_icon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_device_self_star_icon.setVisibility(View.GONE);
        }

        // An isDefault of 1 shows the default star; any other value hides it.
        if (deviceBean.isDefault == 1) {
            holder.iv_device_default_star_icon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_device_default_star_icon.setVisibility(View.GONE);
        }
        // Without remarks the label is just oui; with remarks an oui of A1 and a remark of Office
        // give A1--Office.
        if (TextUtils.isEmpty(deviceBean.remarks)) {
            holder.tv_device_type_name.setText(deviceBean.oui);
        } else {
            holder.tv_device_type_name.setText(deviceBean.oui + "--" + deviceBean.remarks);
        }

        holder.iv_device_mac_address.setText(deviceBean.identify);

        // Handlers are replaced on every bind, so a recycled row always reports the bean and
        // position it was last bound with.
        setOnListener(holder, deviceBean, position);
    }

    /**
     * Captures the bean and position as finals for the click handlers. The offline, default and
     * delete buttons call the listener directly, while edit first collects a remark through
     * EditDialog. Clicks do nothing while no listener is set.
     */
    private void setOnListener(ViewHolder holder, final DeviceBean deviceBean, final int position) {
        //设置按钮的点击事件
        holder.tv_device_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceAdapter.this.listener != null) {
                    DeviceAdapter.this.listener.onOffline(deviceBean, position);
                }
            }
        });

        // The default button is wired here, but fillValues never changes its visibility, so it
        // stays as the layout declares it.
        holder.tv_device_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceAdapter.this.listener != null) {
                    DeviceAdapter.this.listener.onDefault(deviceBean, position);
                }
            }
        });

        holder.tv_device_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceAdapter.this.listener != null) {
                    DeviceAdapter.this.listener.onDelete(deviceBean, position);
                }
            }
        });

        holder.tv_device_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditDialog editDialog = new EditDialog(context).builder();
                editDialog.setSaveButton(new EditDialog.OnSaveListener() {
                    @Override
                    public void onSave(String remark) {
                        // An empty remark shows a toast and leaves the dialog open; only a
                        // non-empty remark closes it and reaches onEdit.
                        if (TextUtils.isEmpty(remark)) {
                            CustomToast.show(UIUtils.getString(R.string.device_remarks_not_null_tip), 1);
                        } else {
                            editDialog.disMiss();
                            if (DeviceAdapter.this.listener != null) {
                                DeviceAdapter.this.listener.onEdit(deviceBean, remark, position);
                            }
                        }
                    }
                });
                editDialog.setCancelImage(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                editDialog.show();
            }
        });
    }

    @Override
    public int getCount() {
        // Throws if listDatas is null, so the constructor must receive a list.
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot and not the device when items are
        // inserted or removed.
        return position;
    }

    private OnDealClickListener listener;

    public void setOnDealClickListener(OnDealClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the four row actions; form is the position the row was bound at, and onEdit's
     * name is the non-empty remark from the dialog.
     */
    public interface OnDealClickListener {
        void onDefault(DeviceBean deviceBean, int form);

        void onOffline(DeviceBean deviceBean, int form);

        void onDelete(DeviceBean deviceBean, int form);

        void onEdit(DeviceBean deviceBean, String name, int form);
    }

    /**
     * Caches the child views of one item_device row; rootView is the inflated row itself and takes
     * the first-row padding.
     */
    public static class ViewHolder {

        public TextView tv_device_offline;
        public TextView tv_device_default;
        public TextView tv_device_edit;
        public TextView tv_device_delete;
        public ImageView iv_device_type_icon;
        public TextView tv_device_type_name;
        public ImageView iv_device_self_star_icon;
        public ImageView iv_device_default_star_icon;
        public TextView iv_device_mac_address;
        public SwipeLayout device_swipelayout;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            tv_device_offline = (TextView) rootView.findViewById(R.id.tv_device_offline);
            tv_device_default = (TextView) rootView.findViewById(R.id.tv_device_default);
            tv_device_edit = (TextView) rootView.findViewById(R.id.tv_device_edit);
            tv_device_delete = (TextView) rootView.findViewById(R.id.tv_device_delete);
            iv_device_type_icon = (ImageView) rootView.findViewById(R.id.iv_device_type_icon);

            tv_device_type_name = (TextView) rootView.findViewById(R.id.tv_device_type_name);

            iv_device_self_star_icon = (ImageView) rootView.findViewById(R.id.iv_device_self_star_icon);

            iv_device_default_star_icon = (ImageView) rootView.findViewById(R.id.iv_device_default_star_icon);

            iv_device_mac_address = (TextView) rootView.findViewById(R.id.iv_device_mac_address);
            device_swipelayout = (SwipeLayout) rootView.findViewById(R.id.device_swipelayout);
        }
    }
}

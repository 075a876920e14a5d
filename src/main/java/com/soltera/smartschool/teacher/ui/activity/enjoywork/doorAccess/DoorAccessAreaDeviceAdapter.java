/*
 * Renders door-access devices from DoorAccessAreaDeviceSectionEntity rows, showing each device's
 * location and name and highlighting the device whose serial number matches selectedItem.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.doorAccess.AreaDeviceListBean;

import java.util.List;

/**
 * 门禁区域设备适配器(分组头)
 */
public class DoorAccessAreaDeviceAdapter extends BaseSectionQuickAdapter<DoorAccessAreaDeviceSectionEntity,
        BaseViewHolder> {
    /**
     * Compared by sn rather than by identity, so a different object with the same serial number
     * still highlights; null highlights nothing. Changes show only when rows are bound again.
     */
    AreaDeviceListBean.typeBean selectedItem;

    public DoorAccessAreaDeviceAdapter(int layoutResId, int sectionHeadResId, List<DoorAccessAreaDeviceSectionEntity>
            data) {
        super(R.layout.item_door_access_device_type, R.layout.item_door_access_device_type, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DoorAccessAreaDeviceSectionEntity item) {
        AreaDeviceListBean.typeBean deviceBean = item.t;

        // A null or empty location shows the "未绑定位置" placeholder.
        if (deviceBean.deviceLocationName != null && !deviceBean.deviceLocationName.isEmpty()) {
            helper.setText(R.id.name, deviceBean.deviceLocationName);
        } else {
            helper.setText(R.id.name, "未绑定位置");
        }

        if (deviceBean.name != null && !deviceBean.name.isEmpty()) {
            helper.setText(R.id.device, deviceBean.name);
        } else {
            // A device without a name is shown by its serial number.
            helper.setText(R.id.device, deviceBean.sn);
        }

        // TextUtils.equals counts two nulls as equal, so a selected item with a null sn highlights
        // every device that also lacks one.
        if (selectedItem != null && TextUtils.equals(deviceBean.sn, selectedItem.sn)) {
            helper.setTextColor(R.id.name, Color.rgb(64, 164, 233));
            helper.setTextColor(R.id.device, Color.rgb(64, 164, 233));
        } else {
            // Unselected rows are drawn grey with their background cleared, so a recycled row that
            // was once highlighted loses its highlight.
            helper.setTextColor(R.id.name, Color.rgb(166, 166, 166));
            helper.setBackgroundRes(R.id.name, 0);
            helper.setTextColor(R.id.device, Color.rgb(166, 166, 166));
            helper.setBackgroundRes(R.id.device, 0);
        }
    }


    @Override
    protected void convertHead(BaseViewHolder helper, DoorAccessAreaDeviceSectionEntity item) {

    }
}

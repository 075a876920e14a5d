/*
 * Row wrapper for the device adapter: either a header row carrying a text label, or an item row
 * holding one device in the inherited field t.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.doorAccess.AreaDeviceListBean;

//分组头数据实体
class DoorAccessAreaDeviceSectionEntity extends SectionEntity<AreaDeviceListBean.typeBean> {


    public DoorAccessAreaDeviceSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DoorAccessAreaDeviceSectionEntity(AreaDeviceListBean.typeBean head) {
        super(head);
    }
}

/*
 * Section entry for check items, holding either a header title or a single check-item map.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.quantization.UserListBean;

class UserItemSectionEntry extends SectionEntity<UserListBean.UserBean.CheckItemMap> {

    public UserItemSectionEntry(boolean isHeader, String header) {
        super(isHeader, header);

    }

    /**
     * Wraps one check-item map as a non-header entry, so the adapter binds it as a body row.
     */
    public UserItemSectionEntry(UserListBean.UserBean.CheckItemMap checkItemMap) {
        super(checkItemMap);
    }
}

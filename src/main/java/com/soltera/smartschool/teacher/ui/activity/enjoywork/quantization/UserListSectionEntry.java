/*
 * Section entry for the user list, holding either a header title or one user bean.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.quantization.UserListBean;

class UserListSectionEntry extends SectionEntity<UserListBean.UserBean> {

    public UserListSectionEntry(boolean isHeader, String header) {
        super(isHeader, header);

    }

    /**
     * Wraps one user bean as a non-header entry, so the adapter binds it as a data row.
     */
    public UserListSectionEntry(UserListBean.UserBean bean) {
        super(bean);
    }
}

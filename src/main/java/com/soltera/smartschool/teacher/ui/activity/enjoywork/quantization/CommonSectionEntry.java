/*
 * Wraps a class check item, or a header string, as a section entry so ClassSettingCommonAdapter
 * can bind the item through the entry's t field.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.quantization.ListBean;

class CommonSectionEntry extends SectionEntity<ListBean.ClassBean.CheckItemMap> {

    public CommonSectionEntry(ListBean.ClassBean.CheckItemMap checkItemMap) {
        super(checkItemMap);
    }

    public CommonSectionEntry(boolean isHeader, String header) {
        super(isHeader, header);
    }
}

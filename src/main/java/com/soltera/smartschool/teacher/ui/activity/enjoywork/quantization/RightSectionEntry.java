/*
 * Entry type for the sectioned class list, holding either a header string or a class bean.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.quantization.ListBean;

class RightSectionEntry extends SectionEntity<ListBean.ClassBean> {

    public RightSectionEntry(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Data entries are not headers; the adapter reads their bean through the t field.
     */
    public RightSectionEntry(ListBean.ClassBean classBean) {
        super(classBean);
    }
}

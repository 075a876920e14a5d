/*
 * Wraps a dormitory room, or a header string, as a section entry for DormitoryAdapter, which reads
 * the room from t and the header from header.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.quantization.ListBean;

class DormitorySectionEntry extends SectionEntity<ListBean.ClassBean> {

    public DormitorySectionEntry(ListBean.ClassBean classBean) {
        super(classBean);
    }

    public DormitorySectionEntry(boolean isHeader, String header) {
        super(isHeader, header);
    }
}

/*
 * Entry for a sectioned list. Each entry is either a header row with text or a data row wrapping
 * one ListBean.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class RightSectionEntry extends SectionEntity<BedRoomBeanThree.ListBean> {

    /**
     * Builds a data row; the header flag is left to SectionEntity.
     */
    public RightSectionEntry(BedRoomBeanThree.ListBean o) {
        super(o);
    }

    public RightSectionEntry(boolean isHeader, String header) {
        super(isHeader, header);
    }
}

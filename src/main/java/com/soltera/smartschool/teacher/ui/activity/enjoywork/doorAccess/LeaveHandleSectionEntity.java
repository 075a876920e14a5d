/*
 * Wraps a UnionApplyHandleBean for LeaveHandleAdapter: the boolean constructor makes a titled
 * header row, the other an item whose bean the adapter reads as t.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyHandleBean;

class LeaveHandleSectionEntity extends SectionEntity<UnionApplyHandleBean> {
    public LeaveHandleSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public LeaveHandleSectionEntity(UnionApplyHandleBean t) {
        super(t);
    }
}

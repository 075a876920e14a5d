/*
 * Wraps a TypeListBean for DoorAccessTypeAdapter: the boolean constructor makes a titled header
 * row, the other an item whose bean is read back as t.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.teacher.bean.doorAccess.TypeListBean;

class DoorAccessTypeSectionEntity extends SectionEntity<TypeListBean> {
    public DoorAccessTypeSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DoorAccessTypeSectionEntity(TypeListBean t) {
        super(t);
    }
}

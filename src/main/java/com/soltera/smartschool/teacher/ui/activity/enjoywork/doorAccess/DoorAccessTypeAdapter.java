/*
 * Renders door-access type choices as a sectioned list and highlights the entry whose typeId
 * matches selectedItem. Section headers draw nothing, since convertHead is empty.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.doorAccess.TypeListBean;

import java.util.List;

public class DoorAccessTypeAdapter extends BaseSectionQuickAdapter<DoorAccessTypeSectionEntity, BaseViewHolder> {

    /**
     * Compared by typeId only; null means nothing is highlighted. Package-visible so code in this
     * package can set it before refreshing.
     */
    TypeListBean selectedItem;
    public DoorAccessTypeAdapter(int layoutResId, int sectionHeadResId, List<DoorAccessTypeSectionEntity> data) {
        // Both the item and the header layout are the type item layout; the layoutResId and
        // sectionHeadResId arguments are not used.
        super(R.layout.item_door_access_opr_type, R.layout.item_door_access_opr_type, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DoorAccessTypeSectionEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, DoorAccessTypeSectionEntity item) {
        final TypeListBean typeListBean = item.t;
        helper.setText(R.id.name, typeListBean.typeName);
        // The selected entry gets blue text; every other entry gets grey text and has its
        // background resource cleared with 0.
        if(selectedItem!=null && typeListBean.typeId == selectedItem.typeId){
            helper.setTextColor(R.id.name, Color.rgb(64,164,233));
        }else{
            helper.setTextColor(R.id.name, Color.rgb(166,166,166));
            helper.setBackgroundRes(R.id.name, 0);
        }
    }
}

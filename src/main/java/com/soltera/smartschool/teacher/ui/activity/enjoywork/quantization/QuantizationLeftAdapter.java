/*
 * Shows a two-level menu of college rows and major rows. Selection is held as an id plus an item
 * type, and the selected row gets a highlight. Each bind rescans the list through
 * getClickPoszition to find the row matching both values. expandForce uses the same lookup to open
 * the selected row's children when it has any and is collapsed. Callers set selectedItemId and
 * selectedItemType directly and then refresh or call expandForce.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.base.SchoolTree;

import java.util.List;

/**
 * 功能： 可二级的实现
 */
public class QuantizationLeftAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * A value of -1 in either field means nothing is selected. A row matches only when its type
     * and id both equal these values.
     */
    public int selectedItemId = -1; //标识 当前item的id
    public int selectedItemType = -1; //标识 当前item的type


    /**
     * Each item type is mapped to its own row layout. Items whose type is not registered here have
     * no layout to inflate.
     */
    public QuantizationLeftAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(SchoolTree.ITEM_TYPE_COLLOGE, R.layout.quantization_menu_item0);
        addItemType(SchoolTree.ITEM_TYPE_MAJOR, R.layout.quantization_menu_item1);
    }



    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int position = helper.getAdapterPosition();
        // The list is scanned on every bind, so the cost of binding one row grows with the list
        // length.
        int clickPos = getClickPoszition();
        // Every row is either set or cleared, because recycled row views would otherwise keep a
        // stale highlight.
        if (clickPos != -1) {
            if (clickPos != position) {
                helper.setBackgroundRes(R.id.container, 0);
            } else {
                helper.setBackgroundRes(R.id.container, R.color.qualtization_bg2);
            }
        } else {
            helper.setBackgroundRes(R.id.container, 0);
        }
        switch (helper.getItemViewType()) {
            case SchoolTree.ITEM_TYPE_COLLOGE://院级别
                SchoolTree.ItemLevelColloge colloge = (SchoolTree.ItemLevelColloge) item;
                helper.setText(R.id.content, colloge.getData().getCollogeBean().name);
                // The arrow icon follows the college's expanded state, so the row must be rebound
                // after expanding or collapsing.
                helper.setImageResource(R.id.imageView, colloge.isExpanded() ? R.mipmap.quantization_23 : R.mipmap.quantization_24);
                break;
            case SchoolTree.ITEM_TYPE_MAJOR:// 专业级别
                SchoolTree.ItemLevelMajor major = (SchoolTree.ItemLevelMajor) item;
                helper.setText(R.id.content, major.getData().getMajorBean().name);
                break;
            default:
                break;

        }

    }

    /*
     * 获取当前点击的Item的位置
     */
    public int getClickPoszition() {
        // The scan checks items in order and stops at the first null item, treating it as the end
        // of the list.
        int total = getItemCount();
        for (int i = 0; i < total; i++) {
            MultiItemEntity item = getItem(i);
            if (item == null) {
                break;
            }
            // Type is compared as well as id, so a college and a major that share id 7 are not
            // confused. With selectedItemType set to major and selectedItemId 7, college rows are
            // skipped and the index of the first major with id 7 is returned.
            if (item.getItemType() == SchoolTree.ITEM_TYPE_COLLOGE && selectedItemType == SchoolTree.ITEM_TYPE_COLLOGE) {
                if (((SchoolTree.ItemLevelColloge) item).getId() == selectedItemId) {
                    return i;
                }
            } else if (item.getItemType() == SchoolTree.ITEM_TYPE_MAJOR && selectedItemType == SchoolTree.ITEM_TYPE_MAJOR) {
                SchoolTree.ItemLevelMajor major = (SchoolTree.ItemLevelMajor) item;
                if (major.getId() == selectedItemId) {
                    return i;
                }
            }
        }
        // Returns -1 when no row matches, including when nothing is selected.
        return -1;
    }

    @SuppressWarnings("all")
    public void expandForce() {
        int clickPos = getClickPoszition();
        if (clickPos == -1) {
            return;
        }
        MultiItemEntity item = getItem(clickPos);
        if (item == null) {
            return;
        }
        if (item.getItemType() == SchoolTree.ITEM_TYPE_COLLOGE) {
            SchoolTree.ItemLevelColloge colloge = (SchoolTree.ItemLevelColloge) item;
            if (colloge.getId() == selectedItemId) {
                if (colloge.hasSubItem() && !colloge.isExpanded()) {
                    // Expanding inserts the child rows after clickPos, which shifts the positions
                    // of every row below it.
                    expand(clickPos);
                }
            }
        } else if (item.getItemType() == SchoolTree.ITEM_TYPE_MAJOR) {
            SchoolTree.ItemLevelMajor major = (SchoolTree.ItemLevelMajor) item;
            if (major.getId() == selectedItemId) {
                if (major.hasSubItem() && !major.isExpanded()) {
                    expand(clickPos);
                }
            }
        }
    }

    public void exprandOrCollapse() {
    }
}

package com.soltera.smartschool.teacher.view.viewconfict;

import java.util.List;

/**
 * Items of a NestFullListView: one view of layout per element of datas, bound by onBind. The
 * list is kept by reference, so after changing it NestFullListView.updateUI shows the change.
 */
public abstract class NestFullListViewAdapter<T> {
    final int mItemLayoutId;
    final List<T> mDatas;

    public NestFullListViewAdapter(int itemLayoutId, List<T> datas) {
        mItemLayoutId = itemLayoutId;
        mDatas = datas;
    }

    public abstract void onBind(int pos, T t, NestFullViewHolder holder);
}

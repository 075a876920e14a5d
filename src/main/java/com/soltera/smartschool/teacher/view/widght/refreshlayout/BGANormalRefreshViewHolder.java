package com.soltera.smartschool.teacher.view.widght.refreshlayout;

import android.content.Context;

/** The app's name for bga-refreshlayout's arrow-and-text refresh header and load-more footer. */
public class BGANormalRefreshViewHolder extends cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder {
    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}

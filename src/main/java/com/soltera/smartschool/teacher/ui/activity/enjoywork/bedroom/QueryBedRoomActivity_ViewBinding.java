/*
 * Binds the bedroom query activity's views to its fields and wires one click handler, following
 * the ButterKnife Unbinder contract. The constructor looks up each required view by id under a
 * source view and stores it on the target activity, and unbind() later clears those same fields.
 * Only the status text view gets a listener. It is also kept in view2131296373 so that unbind()
 * can detach the listener. Calls must go constructor first, then unbind() at most once.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class QueryBedRoomActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind() sets it to null, and that is how a second
     * unbind() is detected.
     */
    private QueryBedRoomActivity target;

    /**
     * Keeps the status view so that unbind() can remove its click listener. It is null after
     * unbinding.
     */
    private View view2131296373;

    /**
     * Searches from the activity window's decor view, so any id in the activity's content can be
     * found. The content must already be set, or the required lookups throw.
     */
    public QueryBedRoomActivity_ViewBinding(QueryBedRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QueryBedRoomActivity_ViewBinding(final QueryBedRoomActivity target, View source) {
        this.target = target;

        target.activityQueryBedroomDate = Utils.findRequiredViewAsType(source, R.id.activity_query_bedroom_date, "field 'activityQueryBedroomDate'", TextView.class);
        // Looked up once without a type because the same view is both stored in a field and given
        // the click listener. The description names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.activity_query_bedroom_status, "field 'activityQueryBedroomStatus' and method 'onViewClicked'");
        // Throws IllegalStateException if the found view is not a TextView.
        target.activityQueryBedroomStatus = Utils.castView(view, R.id.activity_query_bedroom_status, "field 'activityQueryBedroomStatus'", TextView.class);
        view2131296373 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Each of these lookups throws IllegalStateException naming the field if the id is missing
        // under source or the view has another type. A layout mismatch therefore fails at bind
        // time rather than later as a null field.
        target.activityQueryBedroomYinggui = Utils.findRequiredViewAsType(source, R.id.activity_query_bedroom_yinggui, "field 'activityQueryBedroomYinggui'", TextView.class);
        target.activityQueryBedroomYigui = Utils.findRequiredViewAsType(source, R.id.activity_query_bedroom_yigui, "field 'activityQueryBedroomYigui'", TextView.class);
        target.activityQueryBedroomWeigui = Utils.findRequiredViewAsType(source, R.id.activity_query_bedroom_weigui, "field 'activityQueryBedroomWeigui'", TextView.class);
        target.activityQueryBedroomWangui = Utils.findRequiredViewAsType(source, R.id.activity_query_bedroom_wangui, "field 'activityQueryBedroomWangui'", TextView.class);
        target.activityQueryBedroomQingjia = Utils.findRequiredViewAsType(source, R.id.activity_query_bedroom_qingjia, "field 'activityQueryBedroomQingjia'", TextView.class);
        target.activityQueryBedroomChaochang = Utils.findRequiredViewAsType(source, R.id.activity_query_bedroom_chaochang, "field 'activityQueryBedroomChaochang'", TextView.class);
        target.activityQueryBedroomAll = Utils.findRequiredViewAsType(source, R.id.activity_query_bedroom_all, "field 'activityQueryBedroomAll'", TextView.class);
        target.leftRecycler = Utils.findRequiredViewAsType(source, R.id.left_recycler, "field 'leftRecycler'", RecyclerView.class);
        target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
        target.rightRecycler = Utils.findRequiredViewAsType(source, R.id.right_recycler, "field 'rightRecycler'", RecyclerView.class);
        target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.activity_query_bedroom_rl_date, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        QueryBedRoomActivity target = this.target;
        // A second unbind() fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field lets the activity drop its references to the view tree.
        target.activityQueryBedroomDate = null;
        target.activityQueryBedroomStatus = null;
        target.activityQueryBedroomYinggui = null;
        target.activityQueryBedroomYigui = null;
        target.activityQueryBedroomWeigui = null;
        target.activityQueryBedroomWangui = null;
        target.activityQueryBedroomQingjia = null;
        target.activityQueryBedroomChaochang = null;
        target.activityQueryBedroomAll = null;
        target.leftRecycler = null;
        target.ivNoDataTip = null;
        target.tvNoData = null;
        target.rlTempNoData = null;
        target.rlNoData = null;
        target.rightRecycler = null;
        target.bgaRefershlayout = null;
        target.relativeLayout = null;

        // The anonymous listener holds the activity, so removing it breaks the path from the view
        // back to the activity.
        view2131296373.setOnClickListener(null);
        view2131296373 = null;
    }
}

/*
 * Connects the @BindView fields of MyAtatisticsActivity to the views of its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. unbind drops the activity reference and all eleven view fields, and it
 * may run only once.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

public class MyAtatisticsActivity_ViewBinding implements Unbinder {
    private MyAtatisticsActivity target;

    @UiThread
    public MyAtatisticsActivity_ViewBinding(MyAtatisticsActivity target) {
        // Uses the whole window as the search root, so binding an activity works once
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAtatisticsActivity_ViewBinding(MyAtatisticsActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws at bind time with
        // the field named in the message, instead of leaving a null to fail later.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.statisticsEduinfo = Utils.findRequiredViewAsType(source, R.id.statistics_eduinfo, "field 'statisticsEduinfo'", TextView.class);
        target.statisticsPopFlag = Utils.findRequiredViewAsType(source, R.id.statistics_pop_flag, "field 'statisticsPopFlag'", TextView.class);
        target.statisticsEduinfoLl = Utils.findRequiredViewAsType(source, R.id.statistics_eduinfo_ll, "field 'statisticsEduinfoLl'", LinearLayout.class);
        target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
        target.statisticsRec = Utils.findRequiredViewAsType(source, R.id.statistics_rec, "field 'statisticsRec'", RecyclerView.class);
        target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        MyAtatisticsActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws IllegalStateException
        // rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.statisticsEduinfo = null;
        target.statisticsPopFlag = null;
        target.statisticsEduinfoLl = null;
        target.ivNoDataTip = null;
        target.tvNoData = null;
        target.rlTempNoData = null;
        target.rlNoData = null;
        target.statisticsRec = null;
        target.bgaRefershlayout = null;
        target.title = null;
    }
}

/*
 * Looks up the views of the audit detail screen by resource id and stores each one in a field of
 * the given activity, so the activity can use them without its own lookups. The constructor does
 * all lookups at once and fails fast if any id is missing or has the wrong view type. Two of the
 * views are also clickable, and both route their clicks to the activity's single onViewClicked
 * handler. unbind reverses the work: it nulls every field it set and detaches both click
 * listeners, and it may run only once per binding.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.teacher.R;

/**
 * Holds the activity strongly until unbind is called. The instance must be kept by whoever creates
 * it, because unbind is the only way to release the views and listeners it attached.
 */
public class AuditCenterDetailInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind. unbind uses the null value to detect a
     * repeated call, so this field is the binding's only "already cleared" flag.
     */
    private AuditCenterDetailInfoActivity target;

    /**
     * Kept apart from the activity's fields so that unbind can still remove the listener after the
     * activity's own reference to this view has been cleared.
     */
    private View approvalFalseView;
    private View approvalTrueView;

    /**
     * Searches the whole window through the decor view, so any id in the activity's content view
     * is found. The activity's window must already hold its layout, which means setContentView has
     * to run before this constructor.
     */
    public AuditCenterDetailInfoActivity_ViewBinding(AuditCenterDetailInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup below is the "required" kind. A missing id, or a view of a different class,
     * throws at once and names the field in the message, instead of leaving a null that would fail
     * later.
     */
    public AuditCenterDetailInfoActivity_ViewBinding(final AuditCenterDetailInfoActivity target, View source) {
        this.target = target;

        // Each description string is used only in the exception message when the lookup fails.
        // Renaming a field in the activity without updating the string does not break binding, but
        // makes the error text misleading.
        target.mDetailIv = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv, "field 'mDetailIv'", ImageView.class);
        target.mDetailTvName = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_tv_name, "field 'mDetailTvName'", TextView.class);
        target.mDetailTvTime = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_tv_time, "field 'mDetailTvTime'", TextView.class);
        target.mDetailIvYuanxi = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_yuanxi, "field 'mDetailIvYuanxi'", TextView.class);
        target.mDetailIvZhuanye = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_zhuanye, "field 'mDetailIvZhuanye'", TextView.class);
        target.mDetailIvBanji = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_banji, "field 'mDetailIvBanji'", TextView.class);
        target.mDetailIvQingjialeixing = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_qingjialeixing, "field 'mDetailIvQingjialeixing'", TextView.class);
        target.mDetailIvStudentname = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_studentname, "field 'mDetailIvStudentname'", TextView.class);
        target.mDetailIvType = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_type, "field 'mDetailIvType'", TextView.class);
        target.mDetailIvObject = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_object, "field 'mDetailIvObject'", TextView.class);
        target.mDetailIvScore = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_score, "field 'mDetailIvScore'", TextView.class);
        target.mDetailIvSenqingContent = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_content, "field 'mDetailIvSenqingContent'", TextView.class);
        target.mDetailIvQingjiashichang = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_qingjiashichang, "field 'mDetailIvQingjiashichang'", TextView.class);
        target.mDetailIvQingjiashiyou = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_qingjiashiyou, "field 'mDetailIvQingjiashiyou'", TextView.class);
        // Reused for both clickable views. Each view is first fetched untyped so that the same
        // reference can be cast for the field, saved for unbind, and given a listener.
        View view;
        // The description mentions both the field and the method, so a failure report shows that
        // the click wiring depends on this id too.
        view = Utils.findRequiredView(source, R.id.approval_false, "field 'approvalFalse' and method 'onViewClicked'");
        // castView checks the view against TextView and throws if the layout declares a different
        // class under this id.
        target.approvalFalse = Utils.castView(view, R.id.approval_false, "field 'approvalFalse'", TextView.class);
        // Saved here and not taken back from target.approvalFalse, because unbind sets that field
        // to null before it detaches listeners.
        approvalFalseView = view;
        // The debouncing listener filters out rapid repeated taps, so one burst of taps calls the
        // handler once rather than several times. This matters for an approve or reject action
        // that should not be sent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons reach the same handler with the clicked view as argument. The
                // activity must tell them apart by the view's id, so changing either id requires
                // changing that handler as well.
                target.onViewClicked(p0);
            }
        });
        // Same three steps as the first button: fetch untyped, cast to TextView, and keep the raw
        // view for listener removal.
        view = Utils.findRequiredView(source, R.id.approval_true, "field 'approvalTrue' and method 'onViewClicked'");
        target.approvalTrue = Utils.castView(view, R.id.approval_true, "field 'approvalTrue'", TextView.class);
        approvalTrueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining lookups bind display-only views, such as layouts, text fields, lists and
        // an image, with no listeners. Adding an id here that the layout lacks will make
        // construction throw for every screen that uses this binding.
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
        target.mApplyImgUrl = Utils.findRequiredViewAsType(source, R.id.applyImgUrl, "field 'mApplyImgUrl'", LinearLayout.class);
        // Bound as RecyclerView types, so the layout must declare these ids as RecyclerView or a
        // subclass, or the typed lookup throws.
        target.applyShareStatusView = Utils.findRequiredViewAsType(source, R.id.applyShareStatusView, "field 'applyShareStatusView'", RecyclerView.class);
        target.applyStatusView = Utils.findRequiredViewAsType(source, R.id.applyStatusView, "field 'applyStatusView'", RecyclerView.class);
        target.applyCancelStatus = Utils.findRequiredViewAsType(source, R.id.applyCancelStatus, "field 'applyCancelStatus'", LinearLayout.class);
        target.applyCancelStatusView = Utils.findRequiredViewAsType(source, R.id.applyCancelStatusView, "field 'applyCancelStatusView'", RecyclerView.class);
        target.shenqingleixinLinearLayout = Utils.findRequiredViewAsType(source, R.id.shenqingleixinLinearLayout, "field 'shenqingleixinLinearLayout'", LinearLayout.class);
        target.qingjialeixingLinearLayout = Utils.findRequiredViewAsType(source, R.id.qingjialeixingLinearLayout, "field 'qingjialeixingLinearLayout'", LinearLayout.class);
        target.qingjiashiyouLinearLayout = Utils.findRequiredViewAsType(source, R.id.qingjiashiyouLinearLayout, "field 'qingjiashiyouLinearLayout'", LinearLayout.class);
        target.qingjiashichangLinearLayout = Utils.findRequiredViewAsType(source, R.id.qingjiashichangLinearLayout, "field 'qingjiashichangLinearLayout'", LinearLayout.class);
        target.leaveFile = Utils.findRequiredViewAsType(source, R.id.iv_leave_file, "field 'leaveFile'", ImageView.class);
        target.qingjiaendtime = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_endtime, "field 'qingjiaendtime'", TextView.class);
        target.qingjiastarttime = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_starttime, "field 'qingjiastarttime'", TextView.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", LinearLayout.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", LinearLayout.class);
        target.shenqingobject = Utils.findRequiredViewAsType(source, R.id.shenqingobject, "field 'shenqingobject'", LinearLayout.class);
        target.shenqingscore = Utils.findRequiredViewAsType(source, R.id.shenqingscore, "field 'shenqingscore'", LinearLayout.class);
        target.shenqingcontent = Utils.findRequiredViewAsType(source, R.id.shenqingcontent, "field 'shenqingcontent'", LinearLayout.class);
        target.reType = Utils.findRequiredViewAsType(source, R.id.reType, "field 'reType'", LinearLayout.class);
        target.reLevel = Utils.findRequiredViewAsType(source, R.id.reLevel, "field 'reLevel'", LinearLayout.class);
        target.ivReType = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_retype, "field 'ivReType'", TextView.class);
        target.ivReLevel = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_relevel, "field 'ivReLevel'", TextView.class);
        target.reResource = Utils.findRequiredViewAsType(source, R.id.reResource, "field 'reResource'", LinearLayout.class);
        target.ivreSource = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_resource, "field 'ivreSource'", TextView.class);
        target.reStudent = Utils.findRequiredViewAsType(source, R.id.reStudent, "field 'reStudent'", LinearLayout.class);
        target.ivreStudent = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_student, "field 'ivreStudent'", TextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", LinearLayout.class);
        target.ivStudentname = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_name, "field 'ivStudentname'", TextView.class);
        target.contentid = Utils.findRequiredViewAsType(source, R.id.contentid, "field 'contentid'", RelativeLayout.class);
        target.yuanxilayout = Utils.findRequiredViewAsType(source, R.id.yuanxilayout, "field 'yuanxilayout'", LinearLayout.class);
        target.banjilayout = Utils.findRequiredViewAsType(source, R.id.banjilayout, "field 'banjilayout'", LinearLayout.class);
        target.zhuanyelayout = Utils.findRequiredViewAsType(source, R.id.zhuanyelayout, "field 'zhuanyelayout'", LinearLayout.class);
        target.bottomStatus = Utils.findRequiredViewAsType(source, R.id.bottomStatus, "field 'bottomStatus'", RelativeLayout.class);
        target.satusDesc = Utils.findRequiredViewAsType(source, R.id.satusDesc, "field 'satusDesc'", TextView.class);
        target.shenqinglayout = Utils.findRequiredViewAsType(source, R.id.shenqinglayout, "field 'shenqinglayout'", LinearLayout.class);
        target.activity_qc_apply_detail_iv_shenqing = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_shenqing, "field 'activity_qc_apply_detail_iv_shenqing'", TextView.class);
        target.shichanglayout = Utils.findRequiredViewAsType(source, R.id.shichanglayout, "field 'shichanglayout'", LinearLayout.class);
        target.activity_qc_apply_detail_iv_shichang = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_shichang, "field 'activity_qc_apply_detail_iv_shichang'", TextView.class);
        target.shijianlayout = Utils.findRequiredViewAsType(source, R.id.shijianlayout, "field 'shijianlayout'", LinearLayout.class);
        target.activity_qc_apply_detail_iv_shijian = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_shijian, "field 'activity_qc_apply_detail_iv_shijian'", TextView.class);
        target.shiyoulayout = Utils.findRequiredViewAsType(source, R.id.shiyoulayout, "field 'shiyoulayout'", LinearLayout.class);
        target.activity_qc_apply_detail_iv_shiyou = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_shiyou, "field 'activity_qc_apply_detail_iv_shiyou'", TextView.class);
    }

    /**
     * Intended to run when the activity's views are no longer valid, for example while it is being
     * destroyed. After this call, the activity must not touch any of the fields listed below.
     */
    @Override
    public void unbind() {
        // Copied into a local first so that the field can be cleared before the nulling work. If
        // nulling fails partway, the binding still counts as cleared.
        AuditCenterDetailInfoActivity target = this.target;
        // A second call finds target already null and throws with "Bindings already cleared.", so
        // callers must keep unbind to exactly one call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, in the same order. Any new binding added above
        // needs a matching line here, or its view stays reachable from the activity.
        target.mDetailIv = null;
        target.mDetailTvName = null;
        target.mDetailTvTime = null;
        target.mDetailIvYuanxi = null;
        target.mDetailIvZhuanye = null;
        target.mDetailIvBanji = null;
        target.mDetailIvQingjialeixing = null;
        target.mDetailIvStudentname = null;
        target.mDetailIvType = null;
        target.mDetailIvObject = null;
        target.mDetailIvScore = null;
        target.mDetailIvSenqingContent = null;
        target.mDetailIvQingjiashichang = null;
        target.mDetailIvQingjiashiyou = null;
        target.approvalFalse = null;
        target.approvalTrue = null;
        target.bottom = null;
        target.mApplyImgUrl = null;
        target.applyShareStatusView = null;
        target.applyStatusView = null;
        target.applyCancelStatus = null;
        target.applyCancelStatusView = null;
        target.shenqingleixinLinearLayout = null;
        target.qingjialeixingLinearLayout = null;
        target.qingjiashiyouLinearLayout = null;
        target.qingjiashichangLinearLayout = null;
        target.leaveFile = null;
        target.qingjiaendtime = null;
        target.qingjiastarttime = null;
        target.startTime = null;
        target.endTime = null;
        target.shenqingobject = null;
        target.shenqingscore = null;
        target.shenqingcontent = null;
        target.reType = null;
        target.reLevel = null;
        target.ivReType = null;
        target.ivReLevel = null;
        target.reResource = null;
        target.ivreSource = null;
        target.reStudent = null;
        target.ivreStudent = null;
        target.username = null;
        target.ivStudentname = null;
        target.contentid = null;
        target.yuanxilayout = null;
        target.banjilayout = null;
        target.zhuanyelayout = null;
        target.bottomStatus = null;
        target.satusDesc = null;
        target.shenqinglayout = null;
        target.activity_qc_apply_detail_iv_shenqing = null;
        target.shichanglayout = null;
        target.activity_qc_apply_detail_iv_shichang = null;
        target.shijianlayout = null;
        target.activity_qc_apply_detail_iv_shijian = null;
        target.shiyoulayout = null;
        target.activity_qc_apply_detail_iv_shiyou = null;

        // Done after the fields are nulled. It uses the saved raw views, because the activity's
        // approvalFalse and approvalTrue are already null at this point. Removing the listener
        // drops the anonymous class, which holds a reference to the activity through target.
        approvalFalseView.setOnClickListener(null);
        approvalFalseView = null;
        // The same release for the second button. Both saved views are nulled so that this binding
        // object keeps no views alive after unbind.
        approvalTrueView.setOnClickListener(null);
        approvalTrueView = null;
    }
}

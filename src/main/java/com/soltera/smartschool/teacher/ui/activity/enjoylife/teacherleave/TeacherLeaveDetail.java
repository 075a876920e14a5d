/*
 * Shows one teacher leave application and lets the applicant revoke it while its status is 0.
 * onCreate decodes the application summary from the JSON "leaveInfo" intent extra and fills the
 * header fields from it. It then asks the server for the full detail. The detail and revoke
 * requests both answer through the FinalNetCallBack methods, which tell them apart by request id;
 * the detail answer supplies the approval history for the recycler and the copy-to names. The
 * attachment ImageView's tag records whether its image loaded, and a tap on it either opens a
 * preview or retries the load.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyCCBean;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyHandleBean;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyInfoBean;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyListBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

public class TeacherLeaveDetail extends BaseActivity implements FinalNetCallBack, View.OnClickListener {


    public static String TAG = TeacherLeaveDetail.class.getSimpleName();
    @BindView(R.id.leave_type)
    TextView leaveType;
    @BindView(R.id.leave_time_begin)
    TextView leaveTimeBegin;
    @BindView(R.id.leave_time_end)
    TextView leaveTimeEnd;
    @BindView(R.id.ll_leave_time_normal)
    LinearLayout llLeaveTimeNormal;
    @BindView(R.id.ll_leave_time_course)
    LinearLayout llLeaveTimeCourse;

    @BindView(R.id.leave_time_length)
    TextView tvLeaveTimeLength;
    @BindView(R.id.leave_time_course_length)
    TextView tvLeaveTimeCourseLength;
    @BindView(R.id.leave_reason)
    EditText leaveReason;
    @BindView(R.id.tv_leave_reason_status)
    TextView tvLeaveReasonStatus;
    @BindView(R.id.iv_leave_file)
    ImageView leaveFile;
    @BindView(R.id.tv_leave_file_status)
    TextView leaveFileStatus;
    @BindView(R.id.tv_leave_cc_status)
    TextView tvLeaveCCStatus;
    @BindView(R.id.tv_leave_cc)
    TextView tvLeaveCC;
    @BindView(R.id.leave_revoke)
    TextView leaveRevoke;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Summary decoded in initParams. initViews, the click handlers and both requests read it, so
     * it must be set before any of them run.
     */
    UnionApplyListBean.UnionApplyBean leaveInfo;

    /**
     * Full detail, set only after the detail request succeeds, and null before that.
     */
    UnionApplyInfoBean leaveDetail;

    LeaveHandleAdapter leaveHandleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_leave_detail);
        // Views must be bound before initViews touches them, and initParams must run before
        // initViews because initViews reads leaveInfo.
        ButterKnife.bind(this);
        initParams();
        initViews();
        initListeners();
        requestDetail();

    }

    @Override
    protected void initParams() {
        super.initParams();
        leaveInfo = JSON.parseObject(getIntent().getStringExtra("leaveInfo"), UnionApplyListBean.UnionApplyBean.class);
        LogUtil.d(TAG, "leaveInfo:" + getIntent().getStringExtra("leaveInfo"));
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupRecycler();
        tv_center_title.setText(getString(R.string.enjoy_life_teacher_leave));
        leaveType.setText(leaveInfo.str1);
        // Time-range applications show begin and end timestamps and a day count. Every other
        // sub-code shows only the start date and a period count.
        if (leaveInfo.apply_type_sub_code.equals("TeacherLeaveApplyTime")) {
            // The default-locale NumberFormat drops trailing zeros, so 2.0 shows as "2 天" and 1.5
            // as "1.5 天".
            tvLeaveTimeLength.setText(NumberFormat.getInstance().format(leaveInfo.double1) + " 天");
            leaveTimeBegin.setText(Utils.getYearAndDateAndTime(leaveInfo.date1));
            leaveTimeEnd.setText(Utils.getYearAndDateAndTime(leaveInfo.date2));
            llLeaveTimeNormal.setVisibility(View.VISIBLE);
        } else {
            leaveTimeBegin.setText(Utils.getYearAndDate(leaveInfo.date1));
            llLeaveTimeCourse.setVisibility(View.VISIBLE);
            // The period count is the number of comma-separated entries in str2, so "2,3,5" gives
            // "3 节".
            tvLeaveTimeCourseLength.setText(leaveInfo.str2.split(",").length + " 节");
        }

        // The status background is shape_5 when the section has content and shape_4 when it is
        // empty. The reason and attachment sections below follow the same rule.
        if (leaveInfo.des != null && !leaveInfo.des.equals("")) {
            tvLeaveReasonStatus.setBackgroundResource(R.drawable.teacher_leave_shape_5);
            leaveReason.setText(leaveInfo.des);
        } else {
            tvLeaveReasonStatus.setBackgroundResource(R.drawable.teacher_leave_shape_4);
        }

        if (leaveInfo.apply_file != null && !leaveInfo.apply_file.equals("")) {
            leaveFileStatus.setBackgroundResource(R.drawable.teacher_leave_shape_5);
            loadFile(leaveFile);
        } else {
            leaveFileStatus.setBackgroundResource(R.drawable.teacher_leave_shape_4);
        }

        // The revoke button stays visible only while status is 0.
        if (leaveInfo.status != 0) {
            leaveRevoke.setVisibility(View.GONE);
        }

        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(TeacherLeaveDetail.this, Color.rgb(66, 163, 233));
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        leaveFile.setOnClickListener(this);
        leaveRevoke.setOnClickListener(this);

        // A null key listener stops text input, so the reason field is read-only but still shows
        // its text.
        leaveReason.setKeyListener(null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_leave_file:
                // Only a successful load in loadFile sets the tag to "ready". A "failed" tag, or
                // no tag while the first load is still running, starts a new load instead of
                // opening the preview.
                if ("ready".equals(v.getTag())) {
                    List<String> mUrls = new ArrayList<>();
                    mUrls.add(Utils.replaceImageUrl(leaveInfo.apply_file));
                    // Opens the image preview with a one-item URL list, starting at index 0.
                    CirclePreImageActivity.startImagePagerActivity(this, 1, mUrls, 0, null, false, false, false);
                } else {
                    LogUtil.d(TAG, "reload image");
                    loadFile(leaveFile);
                }

                break;
            case R.id.leave_revoke:
                requestRevoke();
                break;
        }
    }

    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(statusColor);
        //设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        //让view不根据系统窗口来调整自己的布局
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // The first child of the content frame is the activity's layout root. It is null-checked
        // because the content view may have no child yet, and requestApplyInsets makes the new
        // fitsSystemWindows value take effect.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     * Loads the attachment as a bitmap through Glide with the application context, so the request
     * is not tied to this activity's lifecycle. Success stores the bitmap and tags the view
     * "ready"; failure restores the fallback image, tags it "failed" and shows a toast.
     */
    void loadFile(final ImageView imageView) {
        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(leaveInfo.apply_file))
                .asBitmap()
                .error(R.mipmap.teacher_leave_18)
                .placeholder(R.mipmap.teacher_leave_18)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        imageView.setTag("ready");
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // A SimpleTarget does not apply Glide's error or placeholder drawables to
                        // any view, so the fallback image is set here by hand.
                        imageView.setImageResource(R.mipmap.teacher_leave_18);
                        imageView.setTag("failed");
                        CustomToast.show("无法加载附件", Toast.LENGTH_LONG);
                    }
                });
    }

    private void setupRecycler() {
        // Starts with no data. showHandleList fills it once the detail response arrives.
        leaveHandleAdapter = new LeaveHandleAdapter(0, 0, null);
        // A one-column grid in which every item spans one column, so the history lays out as a
        // plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(TeacherLeaveDetail.this, 1));
        recyclerView.setAdapter(leaveHandleAdapter);
        leaveHandleAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
    }

    private void requestRevoke() {
        showProgressDialog(null);
        // Sends action -1 for this application's id. The result comes back in finalOnSucess under
        // FlagUtils.UNIONAPPY_HANDEL.
        RequestUtils.newBuilder(this).requestUnionapplyHandel(leaveInfo.id, -1, null);
    }

    private void requestDetail() {
        showProgressDialog(null);
        // The result comes back in finalOnSucess under FlagUtils.UNIONAPPY_INFO.
        RequestUtils.newBuilder(this).requestUnionapplyInfo(leaveInfo.id);
    }

    @Override
    public void finalPreExecute(Request request, int requestId) {

    }

    @Override
    public void finalOnSucess(Object result, int requestId) throws JSONException {
        // The dialog shown before either request is dismissed first, whatever the outcome.
        removeProgressDialog();

        // Both request ids are expected to deliver a BaseBean carrying code, desc and a JSON data
        // string.
        BaseBean baseBean = (BaseBean) result;
        // 291: revoke request, 292: detail request
        if (requestId == FlagUtils.UNIONAPPY_HANDEL) {
            if (baseBean.code == 200) {
                CustomToast.show("已撤销", Toast.LENGTH_SHORT);
                // After a successful revoke the click listener is removed so a second revoke
                // cannot be sent. The button stays visible with its new label.
                leaveRevoke.setOnClickListener(null);
                leaveRevoke.setText("已撤销");
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestId == FlagUtils.UNIONAPPY_INFO) {
            if (baseBean.code == 200) {
                LogUtil.d(TAG, baseBean.data);

                leaveDetail = JSON.parseObject(baseBean.data, UnionApplyInfoBean.class);

                showHandleList();

                StringBuilder stringBuilder = new StringBuilder();
                // Joins the copy-to names with "、", so A, B and C become "A、B、C".
                for (UnionApplyCCBean bean : leaveDetail.informUserList) {
                    if (stringBuilder.toString().equals("")) {
                        stringBuilder.append(bean.realName);
                    } else {
                        stringBuilder.append("、" + bean.realName);
                    }
                }
                // With an empty list, the CC text and its status background keep their layout
                // defaults.
                if (leaveDetail.informUserList.size() > 0) {
                    tvLeaveCC.setText(stringBuilder.toString());
                    tvLeaveCCStatus.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                }

            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }


    }

    /**
     * Builds the approval history shown in the recycler. The first entry is a local "Self" record
     * with status -1, built from the applicant's name and apply time. The server's handle entries
     * follow in the order received, and setNewData replaces whatever the adapter held before.
     */
    private void showHandleList() {
        List<LeaveHandleSectionEntity> handleSectionEntities = new ArrayList<>();

        //本人提交信息
        UnionApplyHandleBean applyHandleBean = new UnionApplyHandleBean();
        applyHandleBean.handleType = "Self";
        applyHandleBean.handleName = leaveDetail.apply_user_name;
        applyHandleBean.status = -1;
        applyHandleBean.time = leaveDetail.apply_time;
        handleSectionEntities.add(new LeaveHandleSectionEntity(applyHandleBean));

        for (UnionApplyHandleBean bean : leaveDetail.handleList) {
            handleSectionEntities.add(new LeaveHandleSectionEntity(bean));
        }
        leaveHandleAdapter.setNewData(handleSectionEntities);
    }

    @Override
    public void finalOnException(int errorCode, int requestId) {
        // Any failure shows a generic toast and leaves the screen unchanged. After a failed revoke
        // the button stays clickable and can be retried.
        removeProgressDialog();
        CustomToast.show("操作异常", Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestId) {
        removeProgressDialog();
        CustomToast.show("网络异常", Toast.LENGTH_LONG);
    }
}

/*
 * Shows one door-access application, which arrives as JSON in the "leaveInfo" intent extra, and
 * lets the user preview its attachment and revoke it. onCreate binds the views, parses the extra
 * into leaveInfo, fills the form from it, wires the click handlers and then requests the full
 * details. initViews reads leaveInfo, so initParams must run before it. Replies to the detail and
 * revoke requests both come back through the FinalNetCallBack methods, which tell them apart by
 * request id and close the progress dialog opened before each request. A successful detail reply
 * fills the handling-history list under the form.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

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
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

public class DoorAccessAuditDetail extends BaseActivity implements FinalNetCallBack, View.OnClickListener {

    public static String TAG = "DoorAccessAuditDetail";
    @BindView(R.id.leave_type)
    TextView leaveType;
    @BindView(R.id.leave_area)
    TextView leaveArea;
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
    @BindView(R.id.leave_revoke)
    TextView leaveRevoke;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Parsed from the intent extra in initParams and read by every view fill, image load and
     * request. If the parse yields null, initViews fails at its first field access.
     */
    UnionApplyListBean.UnionApplyBean leaveInfo;
    /**
     * Set only by a successful detail reply. showHandleList reads it, so that method must not run
     * before the reply arrives.
     */
    UnionApplyInfoBean leaveDetail;
    /**
     * Created once in setupRecycler. showHandleList later replaces its data.
     */
    LeaveHandleAdapter leaveHandleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_access_list_detail);
        // Binding must come before initViews and initListeners, because both dereference the bound
        // view fields.
        ButterKnife.bind(this);
        initParams();
        initViews();
        initListeners();
        // Uses leaveInfo.id, so it must follow initParams. Its reply reaches finalOnSucess with
        // the UNIONAPPY_INFO id.
        requestDetail();
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The same extra is read again on the next line only for logging.
        leaveInfo = JSON.parseObject(getIntent().getStringExtra("leaveInfo"), UnionApplyListBean.UnionApplyBean.class);
        LogUtil.d(TAG, "leaveInfo:" + getIntent().getStringExtra("leaveInfo"));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter has to exist before any detail reply, because showHandleList calls into it.
        setupRecycler();
        tv_center_title.setText("授权记录");
        leaveType.setText(leaveInfo.str3);

        // A null or empty str1 shows a fixed placeholder label instead of a blank field.
        if (leaveInfo.str1 != null && !leaveInfo.str1.isEmpty()) {
            leaveArea.setText(leaveInfo.str1);
        } else {
            leaveArea.setText("未绑定位置");
        }

        leaveTimeBegin.setText(Utils.getYearAndDateAndTime(leaveInfo.date1));
        leaveTimeEnd.setText(Utils.getYearAndDateAndTime(leaveInfo.date2));

        // Only the normal time row is made visible here; llLeaveTimeCourse keeps whatever
        // visibility the layout gives it.
        llLeaveTimeNormal.setVisibility(View.VISIBLE);

        // The reason and the attachment each have a status badge: shape_5 when a value is present
        // and shape_4 when it is absent. For example, des equal to "" gives shape_4 and leaves the
        // reason box empty.
        if (leaveInfo.des != null && !leaveInfo.des.equals("")) {
            tvLeaveReasonStatus.setBackgroundResource(R.drawable.teacher_leave_shape_5);
            leaveReason.setText(leaveInfo.des);
        } else {
            tvLeaveReasonStatus.setBackgroundResource(R.drawable.teacher_leave_shape_4);
        }

        if (leaveInfo.apply_file != null && !leaveInfo.apply_file.equals("")) {
            leaveFileStatus.setBackgroundResource(R.drawable.teacher_leave_shape_5);
            // The thumbnail starts loading at once, and the tag it ends up with decides what a
            // later tap on it does.
            loadFile(leaveFile);
        } else {
            leaveFileStatus.setBackgroundResource(R.drawable.teacher_leave_shape_4);
        }

        // Any status other than 0 hides the button; for example, status 1 or -1 both remove it
        // from the layout.
        if (leaveInfo.status != 0) {
            leaveRevoke.setVisibility(View.GONE);//status 不为0时不可撤销
        }

        tvLeaveTimeLength.setText(leaveInfo.str4);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(this, Color.rgb(66, 163, 233));
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        leaveFile.setOnClickListener(this);
        leaveRevoke.setOnClickListener(this);
        leaveReason.setKeyListener(null);//disable editText
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_leave_file) {//点击图片或缩略图
            // The tag is "ready" only after a successful load. When it is "failed", or null
            // because loading is still running, a tap starts another load instead of opening the
            // preview.
            if ("ready".equals(v.getTag())) {
                List<String> images = new ArrayList<>();//多张图片集合，现在默认一张
                images.add(Utils.replaceImageUrl(leaveInfo.apply_file));
                // Opens the preview on a one-item list at index 0.
                CirclePreImageActivity.startImagePagerActivity(this, 1, images, 0, null, false, false, false);
            } else {
                LogUtil.d(TAG, "reload image");//重新加载图片
                loadFile(leaveFile);
            }
        } else if (id == R.id.leave_revoke) {
            requestRevoke();
        }
    }

    /**
     * The status bar colour takes effect only when the translucent-status flag is cleared and the
     * draws-system-bar-backgrounds flag is set, hence the two flag calls. The first child of the
     * content view then stops fitting system windows and asks for insets again, so it is laid out
     * without status-bar padding. The method needs API 21, and the caller checks for that.
     */
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        // The content view has no child until a layout is set; in that case the inset step is
        // skipped.
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }


    /**
     * Loads the attachment through Glide as a bitmap, with teacher_leave_18 as both placeholder
     * and error image. On success it shows the bitmap and tags the view "ready". On failure it
     * restores the default image, tags the view "failed" and shows a toast, so the next tap
     * retries.
     */
    void loadFile(final ImageView imageView) {
        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(leaveInfo.apply_file))
                .asBitmap()
                .error(R.mipmap.teacher_leave_18)
                .placeholder(R.mipmap.teacher_leave_18)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(bitmap);
                        imageView.setTag("ready");//正确加载
                    }


                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setImageResource(R.mipmap.teacher_leave_18);//加载失败
                        imageView.setTag("failed");
                        CustomToast.show("无法加载附件", Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * A one-column grid in which every item spans 1 cell, so the history renders as a plain
     * vertical list.
     */
    private void setupRecycler() {
        leaveHandleAdapter = new LeaveHandleAdapter(0, 0, null);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(leaveHandleAdapter);
        leaveHandleAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
    }

    /**
     * Sends a handle request for this application with -1 as the second argument. The reply comes
     * back with the UNIONAPPY_HANDEL id.
     */
    private void requestRevoke() {
        showProgressDialog(null);
        RequestUtils.newBuilder(this).requestUnionapplyHandel(leaveInfo.id, -1, null);//撤销申请
    }

    private void requestDetail() {
        showProgressDialog(null);
        RequestUtils.newBuilder(this).requestUnionapplyInfo(leaveInfo.id);
    }

    @Override
    public void finalPreExecute(Request request, int id) {

    }

    @Override
    public void finalOnSucess(Object dataObj, int id) throws JSONException {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) dataObj;
        if (id == FlagUtils.UNIONAPPY_HANDEL) {
            if (baseBean.code == 200) {
                CustomToast.show("已撤销", Toast.LENGTH_SHORT);
                // Dropping the listener stops a second revoke request. The button stays visible
                // but now shows the revoked label.
                leaveRevoke.setOnClickListener(null);
                leaveRevoke.setText("已撤销");
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (id == FlagUtils.UNIONAPPY_INFO) {
            if (baseBean.code == 200) {
                LogUtil.d(TAG, baseBean.data);
                // leaveDetail is assigned before showHandleList is called because that method
                // reads it.
                leaveDetail = JSON.parseObject(baseBean.data, UnionApplyInfoBean.class);
                showHandleList();
                StringBuilder ccUser = new StringBuilder();
                for (UnionApplyCCBean cc : leaveDetail.informUserList) {
                    if (ccUser.toString().equals("")) {
                        ccUser.append(cc.realName);
                    } else {
                        ccUser.append("、" + cc.realName);
                    }
                }
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Builds the history list. A first entry is made from the applicant's name and apply time,
     * with type "Self" and status -1, followed by each entry of handleList in the order the server
     * sent them. For example, two handlers give three rows. setNewData replaces any earlier list.
     */
    private void showHandleList() {
        List<LeaveHandleSectionEntity> list = new ArrayList<>();
        UnionApplyHandleBean creator = new UnionApplyHandleBean();
        creator.handleType = "Self";
        creator.handleName = leaveDetail.apply_user_name;
        creator.status = -1;
        creator.time = leaveDetail.apply_time;
        list.add(new LeaveHandleSectionEntity(creator));
        for (UnionApplyHandleBean handle : leaveDetail.handleList) {
            list.add(new LeaveHandleSectionEntity(handle));
        }
        leaveHandleAdapter.setNewData(list);
    }

    @Override
    public void finalOnException(int errorCode, int id) {
        removeProgressDialog();
        CustomToast.show("操作异常", Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int id) {
        removeProgressDialog();
        CustomToast.show("网络异常", Toast.LENGTH_LONG);
    }
}

/*
 * Shows an audit screen with three tabs: pending, audited and shared. Each tab sets an
 * applyTypeCode ("3", "2" or "1") that is sent with the list request. The reply is a JSON object
 * keyed by application type, and it decides which of ten category tiles appear and what count each
 * one shows. Choosing a tab recolours the tab row, asks for unread counts for the tab badges and
 * starts an initial-load list request; onResume repeats both requests. Replies come back through
 * the FinalNetCallBack methods, which tell the two request kinds apart by flag and read the shared
 * animFlag to choose between the progress dialog, the refresh indicator and the empty view.
 * Tapping a tile opens a detail screen for that application type: the shared tab's own screen or
 * the general one.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.auditCenter.AuditCenterBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.msg.MsgNoNumBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.AuditCenterAdapter;
import com.soltera.smartschool.teacher.utils.MsgUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.point.BGABadgeRelativeLayout;
import com.soltera.smartschool.teacher.view.point.BGABadgeTextView;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Request;

/**
 * 稽查中心主界面
 */
public class AuditCenterActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {
    public final static String TAG = "auditCenter";
    public BGABadgeRelativeLayout llMsgCenterNoReaded;//待稽查
    private ImageView ivMsgCenterNoReaded;
    private BGABadgeTextView tvMsgCenterNoReaded;
    private View lineMsgCenterNoReaded;
    public BGABadgeRelativeLayout llMsgCenterHadReaded;//已经稽查
    private ImageView ivMsgCenterHadReaded;
    private BGABadgeTextView tvMsgCenterHadReaded;
    private View lineMsgCenterHadReaded;
    public BGABadgeRelativeLayout llMsgCenterAll;//共享
    private ImageView ivMsgCenterAll;
    private BGABadgeTextView tvMsgCenterAll;
    private View lineMsgCenterAll;
    private ListView listMsgCenter;
    private RelativeLayout rlNoDataContainer;
    private BGARefreshLayout bgaRefershlayout;

    /**
     * Items that dealSetReaded searches by id; on the shared tab an item that was read is put back
     * at its old index so it keeps its place.
     */
    private ArrayList<AuditCenterBean> listData = new ArrayList<>();
    /**
     * Paging state checked by onBGARefreshLayoutBeginLoadingMore; initData resets page to 1 for
     * initial loads and pull-to-refresh but leaves it unchanged for load-more (mode 3).
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Every initData call sets this and the callbacks read it later, so a reply is handled by the
     * mode of the most recent request, not by the mode of the request that produced it.
     */
    private int animFlag = 1;//1：初始加载的进度条 2：下拉刷新 3:上拉加载更多
    private boolean hasHandle = false;//是否处理过该项
    private RelativeLayout rl_no_data;
    private RelativeLayout rl_no_data_container;
    private TextView tv_no_data;
    private String tag;
    private TextView leftIconId;
    private TextView middleIconId;
    private TextView rightIconId;
    /**
     * Code of the current tab, sent as the list request parameter: "3" pending, "2" audited, "1"
     * shared. It is empty only until initParams selects the pending tab, and tile clicks compare
     * it against "1".
     */
    private String applyTypeCode = "";
    /**
     * The deal* methods keep this in step with applyTypeCode (0 with "3", 1 with "2", -1 with
     * "1"); dealSetReaded uses it to decide what happens to an item that was read.
     */
    private int mType = 0; // 0表示点击的待稽查，1表示点击的已稽查，-1表示点击的共享中心

    public BGABadgeRelativeLayout stuDoorRelativeLayout;//学生门禁稽查中心
    public BGABadgeRelativeLayout terDoorRelativeLayout;//教师门禁稽查中心


    public TextView readNumIcon;

    private BGABadgeRelativeLayout teacherLeaveRelativeLayout;//教师请假稽查中心


    private BGABadgeRelativeLayout studentLeaveRelativeLayout;//学生请假助手稽查中心

    private BGABadgeRelativeLayout reCancelRelativeLayout;//学生可销处分稽查中心
    private BGABadgeRelativeLayout teacherCardRelativeLayout;//教师补签补签卡稽查中心
    private BGABadgeRelativeLayout reRelativeLayout;//学生处分助手稽查中心
    private BGABadgeRelativeLayout creditRelativeLayout;//学分稽查中心
    private BGABadgeRelativeLayout teacherTravelRelativeLayout;//教师出差稽查中心
    private BGABadgeRelativeLayout faceCenterRelativeLayout;//人脸助手稽查中心

    /**
     * Count labels inside the tiles; initView shows a label only when its category's num is above
     * zero and writes that num as its text.
     */
    private TextView tv_re_center_num_id;
    private TextView tv_re_cancel_center_num_id;
    private TextView tv_credit_center_num_id;
    private TextView iv_terdoor_center_num_id;//门禁判断
    private TextView iv_studoor_center_num_id;//门禁判断
    private TextView tv_student_center_num_id;
    private TextView tv_face_center_num_id;
    private TextView tv_teacher_leave_center_num_id;
    private TextView tv_teacher_card_num_id;
    private TextView tv_teacher_travel_num_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_center);
        // Views must be looked up before initParams, because dealNoRead there recolours the tab
        // views and sends the first requests; listeners are attached last. onResume runs right
        // after this and sends both requests again.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        llMsgCenterNoReaded = (BGABadgeRelativeLayout) findViewById(R.id.ll_msg_center_no_readed);
        ivMsgCenterNoReaded = (ImageView) findViewById(R.id.iv_msg_center_no_readed);
        tvMsgCenterNoReaded = (BGABadgeTextView) findViewById(R.id.tv_msg_center_no_readed);
        lineMsgCenterNoReaded = findViewById(R.id.line_msg_center_no_readed);
        llMsgCenterHadReaded = (BGABadgeRelativeLayout) findViewById(R.id.ll_msg_center_had_readed);
        ivMsgCenterHadReaded = (ImageView) findViewById(R.id.iv_msg_center_had_readed);
        tvMsgCenterHadReaded = (BGABadgeTextView) findViewById(R.id.tv_msg_center_had_readed);
        lineMsgCenterHadReaded = findViewById(R.id.line_msg_center_had_readed);
        llMsgCenterAll = (BGABadgeRelativeLayout) findViewById(R.id.ll_msg_center_all);
        ivMsgCenterAll = (ImageView) findViewById(R.id.iv_msg_center_all);
        tvMsgCenterAll = (BGABadgeTextView) findViewById(R.id.tv_msg_center_all);
        lineMsgCenterAll = findViewById(R.id.line_msg_center_all);
        studentLeaveRelativeLayout = (BGABadgeRelativeLayout) findViewById(R.id.student_leave_center);
        creditRelativeLayout = (BGABadgeRelativeLayout) findViewById(R.id.credit_center);
        reRelativeLayout = (BGABadgeRelativeLayout) findViewById(R.id.re_center);
        reCancelRelativeLayout = (BGABadgeRelativeLayout) findViewById(R.id.re_cancel_center);
        teacherLeaveRelativeLayout = (BGABadgeRelativeLayout) findViewById(R.id.teacher_leave_center);
        faceCenterRelativeLayout = (BGABadgeRelativeLayout) findViewById(R.id.face_center);
        teacherTravelRelativeLayout = (BGABadgeRelativeLayout) findViewById(R.id.teacher_travel_center);
        teacherCardRelativeLayout = (BGABadgeRelativeLayout) findViewById(R.id.teacher_card_center);
        terDoorRelativeLayout = (BGABadgeRelativeLayout) findViewById(R.id.terdoor_center);
        stuDoorRelativeLayout = (BGABadgeRelativeLayout) findViewById(R.id.studoor_center);

        // Field names match the layout ids only in part; for example
        // tv_teacher_leave_center_num_id is bound to iv_teacher_leave_center_num_id.
        tv_teacher_card_num_id = (TextView) findViewById(R.id.tv_teacher_card_num_id);
        tv_teacher_travel_num_id = (TextView) findViewById(R.id.tv_teacher_travel_num_id);
        tv_face_center_num_id = (TextView) findViewById(R.id.tv_face_center_num_id);
        tv_teacher_leave_center_num_id = (TextView) findViewById(R.id.iv_teacher_leave_center_num_id);
        tv_re_center_num_id = (TextView) findViewById(R.id.iv_re_center_num_id);
        tv_re_cancel_center_num_id = (TextView) findViewById(R.id.iv_re_cancel_center_num_id);
        tv_credit_center_num_id = (TextView) findViewById(R.id.iv_credit_center_num_id);
        iv_terdoor_center_num_id = (TextView) findViewById(R.id.iv_terdoor_center_num_id);
        iv_studoor_center_num_id = (TextView) findViewById(R.id.iv_studoor_center_num_id);
        tv_student_center_num_id = (TextView) findViewById(R.id.iv_student_center_num_id);
        leftIconId = (TextView) findViewById(R.id.leftIconId);
        rightIconId = (TextView) findViewById(R.id.rightIconId);
        middleIconId = (TextView) findViewById(R.id.middleIconId);
        rl_no_data_container = (RelativeLayout) findViewById(R.id.rl_no_data_container);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);

    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.audit_center_title));
        // Starts on the pending tab: sets applyTypeCode to "3" and sends the count and list
        // requests.
        dealNoRead();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both the tab rows and all ten tiles go to onClick below; the empty view has its own
        // listener.
        llMsgCenterNoReaded.setOnClickListener(this);
        llMsgCenterHadReaded.setOnClickListener(this);
        llMsgCenterAll.setOnClickListener(this);
        studentLeaveRelativeLayout.setOnClickListener(this);
        reRelativeLayout.setOnClickListener(this);
        reCancelRelativeLayout.setOnClickListener(this);
        teacherLeaveRelativeLayout.setOnClickListener(this);
        teacherTravelRelativeLayout.setOnClickListener(this);
        faceCenterRelativeLayout.setOnClickListener(this);
        creditRelativeLayout.setOnClickListener(this);
        teacherCardRelativeLayout.setOnClickListener(this);
        terDoorRelativeLayout.setOnClickListener(this);
        stuDoorRelativeLayout.setOnClickListener(this);
        // Tapping the empty view reloads the current tab as an initial load. showErrorView enables
        // this view only after a failed initial load, and each list reply disables it again.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(1, applyTypeCode);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the counts and tiles each time the screen comes back to the foreground, for
        // example when a detail screen opened from a tile is closed.
        requestMessageNotreadNum();
        initData(1, applyTypeCode);
    }


    /**
     * Stores the load mode for the callbacks, resets to page 1 for modes 1 and 2, and requests the
     * category list for the given tab code; the callbacks recognise the reply by
     * AUDIT_CENTER_LIST_FLAG.
     */
    private void initData(int animFlag, String tag) {
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) {//首次加载或者下拉刷新
            page = 1;
        }
        RequestUtils.newBuilder(this).requestAuditCenterList(tag);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        System.out.println(v.getId());
        // Tab ids select a tab. Each tile id opens a detail screen whose kind depends on whether
        // the shared tab is active.
        switch (v.getId()) {
            case R.id.ll_msg_center_no_readed:
                dealNoRead();
                LogUtil.e(tag, "1");
                break;
            case R.id.ll_msg_center_had_readed:
                dealHadRead();
                LogUtil.e(tag, "2");
                break;
            case R.id.re_cancel_center:
                // The shared tab ("1") opens AuditCenterShareDetailActivity with only a title and
                // applyTypeCode. The other tabs open AuditCenterDetailActivity and also pass the
                // current tab code ("3" or "2") as applyType. The other tile cases follow the same
                // pattern, each with its own applyTypeCode.
                if (applyTypeCode.equals("1")) {
                    Intent intent = new Intent(this, AuditCenterShareDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_student_re_cancel_title));
                    intent.putExtra("applyTypeCode", "PunishmentCancelApply");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AuditCenterDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_student_re_cancel_title));
                    intent.putExtra("applyTypeCode", "PunishmentCancelApply");
                    intent.putExtra("applyType", applyTypeCode);
                    startActivity(intent);
                }
                break;
            case R.id.re_center:
                LogUtil.e(tag, "3");
                if (applyTypeCode.equals("1")) {
                    Intent intent = new Intent(this, AuditCenterShareDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_student_re_title));
                    intent.putExtra("applyTypeCode", "PunishmentApply");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AuditCenterDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_student_re_title));
                    intent.putExtra("applyTypeCode", "PunishmentApply");
                    intent.putExtra("applyType", applyTypeCode);
                    startActivity(intent);
                }
                break;
            case R.id.student_leave_center:
                LogUtil.e(tag, "3");
                if (applyTypeCode.equals("1")) {
                    Intent intent = new Intent(this, AuditCenterShareDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_student_leave_title));
                    intent.putExtra("applyTypeCode", "LeaveApply");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AuditCenterDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_student_leave_title));
                    intent.putExtra("applyTypeCode", "LeaveApply");
                    intent.putExtra("applyType", applyTypeCode);
                    startActivity(intent);
                }
                break;
            case R.id.face_center:
                LogUtil.e(tag, "3");
                if (applyTypeCode.equals("1")) {
                    Intent intent = new Intent(this, AuditCenterShareDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_face_title));
                    intent.putExtra("applyTypeCode", "FacePhotoApply");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AuditCenterDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_face_title));
                    intent.putExtra("applyTypeCode", "FacePhotoApply");
                    intent.putExtra("applyType", applyTypeCode);
                    startActivity(intent);
                }
                break;
            case R.id.credit_center:
                LogUtil.e(tag, "3");
                if (applyTypeCode.equals("1")) {
                    Intent intent = new Intent(this, AuditCenterShareDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_credit_title));
                    intent.putExtra("applyTypeCode", "ScoreApply");
                    // Only the credit tile adds readType "share" to the shared-tab intent.
                    intent.putExtra("readType", "share");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AuditCenterDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_credit_title));
                    intent.putExtra("applyTypeCode", "ScoreApply");
                    intent.putExtra("applyType", applyTypeCode);
                    startActivity(intent);
                }
                break;
            case R.id.ll_msg_center_all:
                dealAll();
                LogUtil.e(tag, "3");
                break;
            case R.id.teacher_card_center:
                LogUtil.e(tag, "3");
                if (applyTypeCode.equals("1")) {
                    Intent intent = new Intent(this, AuditCenterShareDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_teacher_card_title));
                    intent.putExtra("applyTypeCode", "TeacherAmendSignApply");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AuditCenterDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_teacher_card_title));
                    intent.putExtra("applyTypeCode", "TeacherAmendSignApply");
                    intent.putExtra("applyType", applyTypeCode);
                    startActivity(intent);
                }
                break;
            case R.id.teacher_leave_center:
                LogUtil.e(tag, "3");
                if (applyTypeCode.equals("1")) {
                    Intent intent = new Intent(this, AuditCenterShareDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_teacher_leave_title));
                    intent.putExtra("applyTypeCode", "TeacherLeaveApply");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AuditCenterDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_teacher_leave_title));
                    intent.putExtra("applyTypeCode", "TeacherLeaveApply");
                    intent.putExtra("applyType", applyTypeCode);
                    startActivity(intent);
                }
                break;
            case R.id.teacher_travel_center:

                LogUtil.e(tag, "3");
                if (applyTypeCode.equals("1")) {
                    Intent intent = new Intent(this, AuditCenterShareDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_face_title));
                    intent.putExtra("applyTypeCode", "TeacherBusiTripApply");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AuditCenterDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_face_title));
                    intent.putExtra("applyTypeCode", "TeacherBusiTripApply");
                    intent.putExtra("applyType", applyTypeCode);
                    startActivity(intent);
                }
                break;
            case R.id.terdoor_center:
                LogUtil.e(tag, "3");
                if (applyTypeCode.equals("1")) {
                    Intent intent = new Intent(this, AuditCenterShareDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_teacher_door_title));
                    intent.putExtra("applyTypeCode", "TeacherDoorOpenApply");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AuditCenterDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_teacher_door_title));
                    intent.putExtra("applyTypeCode", "TeacherDoorOpenApply");
                    intent.putExtra("applyType", applyTypeCode);
                    startActivity(intent);
                }
                break;
            case R.id.studoor_center:
                LogUtil.e(tag, "3");
                if (applyTypeCode.equals("1")) {
                    Intent intent = new Intent(this, AuditCenterShareDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_student_door_title));
                    intent.putExtra("applyTypeCode", "DoorOpenApply");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AuditCenterDetailActivity.class);
                    intent.putExtra("title", UIUtils.getString(R.string.audit_center_student_door_title));
                    intent.putExtra("applyTypeCode", "DoorOpenApply");
                    intent.putExtra("applyType", applyTypeCode);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Selects the shared tab: mType -1, code "1". All three tabs keep the same icon images
     * whichever tab is chosen; only the blue text colour and the single visible indicator (here
     * the right one) mark the selection. It then refreshes the badges and reloads the tiles as an
     * initial load.
     */
    private void dealAll() {
        mType = -1;
        applyTypeCode = "1";

        ivMsgCenterNoReaded.setImageResource(R.mipmap.mywaitaudit);
        tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

        ivMsgCenterHadReaded.setImageResource(R.mipmap.mysendaudit);
        tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

        ivMsgCenterAll.setImageResource(R.mipmap.sharemy);
        tvMsgCenterAll.setTextColor(UIUtils.getColor(R.color.comm_blue));

        leftIconId.setVisibility(View.GONE);
        middleIconId.setVisibility(View.GONE);
        rightIconId.setVisibility(View.VISIBLE);
        requestMessageNotreadNum();//更新未读消息数
        initData(1, applyTypeCode);
    }

    /**
     * Audited-tab version of dealAll: mType 1, code "2", with only the middle indicator shown.
     */
    private void dealHadRead() {
        mType = 1;
        applyTypeCode = "2";
        ivMsgCenterNoReaded.setImageResource(R.mipmap.mywaitaudit);
        tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

        ivMsgCenterHadReaded.setImageResource(R.mipmap.mysendaudit);
        tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_blue));

        ivMsgCenterAll.setImageResource(R.mipmap.sharemy);
        tvMsgCenterAll.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

        leftIconId.setVisibility(View.GONE);
        middleIconId.setVisibility(View.VISIBLE);
        rightIconId.setVisibility(View.GONE);
        requestMessageNotreadNum();//更新未读消息数
        initData(1, applyTypeCode);
    }

    /**
     * Pending-tab version of dealAll: mType 0, code "3", with only the left indicator shown.
     */
    private void dealNoRead() {
        mType = 0;
        applyTypeCode = "3";
        ivMsgCenterNoReaded.setImageResource(R.mipmap.mywaitaudit);
        tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_blue));

        ivMsgCenterHadReaded.setImageResource(R.mipmap.mysendaudit);
        tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

        ivMsgCenterAll.setImageResource(R.mipmap.sharemy);
        tvMsgCenterAll.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

        leftIconId.setVisibility(View.VISIBLE);
        middleIconId.setVisibility(View.GONE);
        rightIconId.setVisibility(View.GONE);
        requestMessageNotreadNum();//更新未读消息数
        initData(1, applyTypeCode);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the current tab in mode 2, which skips the progress dialog and
        // resets page to 1.
        initData(2, applyTypeCode);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Examples: page 1 of 1 returns false without a message. Page 3 with totalPage 2 shows the
        // no-more toast and returns false. Page 2 of 2 fails the first test because page is not 1,
        // so it starts a mode-3 request and returns true.
        if (page == totalPage && page == 1) {
            return false;
        }
        if (page > totalPage) {
            // No toast for page 2: with page 2 and totalPage 1 this returns false silently.
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            initData(3, applyTypeCode);
            return true;
        }
    }

    @Override
    public void finalPreExecute(Request request, int flag) {
        // Only an initial list load shows the blocking progress dialog. Refresh and load-more use
        // the refresh layout's own indicators, and unread-count requests show nothing.
        if (flag == FlagUtils.AUDIT_CENTER_LIST_FLAG) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object t, int flag) {
        // Both request kinds arrive here; the payload is the BaseBean's data string, and the flag
        // tells which request it answers.
        BaseBean bean = (BaseBean) t;
        String data = bean.data;
        LogUtil.d("mainCenter", "::" + data);
        if (flag == FlagUtils.AUDIT_CENTER_LIST_FLAG) {
            // A list reply with any code disables the retry tap; only showErrorView re-enables it,
            // after a failed initial load.
            rl_no_data.setEnabled(false);
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("mainCenter", "::" + data);
                // Code 200 rebuilds the tiles from data; any other code puts the server's desc in
                // the empty view.
                if (bean.code == 200) { //服务器请求成功
                    initView(data);
                } else {
                    String message = bean.desc;
                    noData(message);
                }
            } else if (animFlag == 2) {//下拉刷新
                // A refresh reply first ends the refresh indicator, then applies the same 200 or
                // desc handling as an initial load.
                bgaRefershlayout.endRefreshing();
                if (bean.code == 200) { //服务器请求成功
                    initView(data);
                } else {
                    noData(bean.desc);
                }
            }

        } else if (flag == FlagUtils.MESSAGE_NOTREAD_COUNT_FLAG) {//请求未读消息数
            // JSONArray.parseObject is fastjson's static parseObject reached through a subclass.
            // It reads data as an ordered string-to-string map, which MsgUtils.getNoReadNum turns
            // into counts. waitCount drives the pending badge, applyCount the audited badge and
            // unReadMsgCount the shared badge; each badge shows a dot when its count is above zero
            // and is hidden otherwise.
            MsgNoNumBean msgNoNumBean = MsgUtils.getNoReadNum(JSONArray.parseObject(bean.data, new TypeReference<LinkedHashMap<String, String>>() {
            }));
            if (llMsgCenterNoReaded != null) {
                if (msgNoNumBean.waitCount > 0) {
                    llMsgCenterNoReaded.showCirclePointBadge();//待办
                } else {
                    llMsgCenterNoReaded.hiddenBadge();
                }
            }
            if (llMsgCenterHadReaded != null) {
                if (msgNoNumBean.applyCount > 0) {
                    llMsgCenterHadReaded.showCirclePointBadge();//审批
                } else {
                    llMsgCenterHadReaded.hiddenBadge();
                }
            }
            if (llMsgCenterAll != null) {
                if (msgNoNumBean.unReadMsgCount > 0) {
                    llMsgCenterAll.showCirclePointBadge();//未读
                } else {
                    llMsgCenterAll.hiddenBadge();
                }
            }


        }


    }

    @Override
    public void finalOnException(int errorType, int flag) {
        if (flag == FlagUtils.AUDIT_CENTER_LIST_FLAG) {
            if (animFlag == 1) {
                showErrorView(flag, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            } else {
                showErrorView(flag, UIUtils.getString(R.string.request_server_exception));
            }
        }
    }

    @Override
    public void finalOnNetworkException(int flag) {
        // Same split as finalOnException, using the network-error messages instead.
        if (flag == FlagUtils.AUDIT_CENTER_LIST_FLAG) {
            if (animFlag == 1) {
                showErrorView(flag, UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                showErrorView(flag, UIUtils.getString(R.string.net_error));
            }
        }
    }

    /**
     * 统一处理错误请求界面
     */
    private void showErrorView(int flag, String msg) {
        // On an initial load, this enables retry on the empty view, closes the progress dialog and
        // shows msg there. Pull-to-refresh and load-more keep the current tiles, stop their own
        // indicator and show msg as a long toast.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(msg);
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(msg, Toast.LENGTH_LONG);
        } else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(msg, Toast.LENGTH_LONG);
        }

    }

    private void initView(String data) {
        // Resets the screen first: hides the ten tiles, the empty view and the count labels, so a
        // category missing from this reply does not keep a tile left over from an earlier tab.
        studentLeaveRelativeLayout.setVisibility(View.GONE);
        creditRelativeLayout.setVisibility(View.GONE);
        terDoorRelativeLayout.setVisibility(View.GONE);
        stuDoorRelativeLayout.setVisibility(View.GONE);
        reRelativeLayout.setVisibility(View.GONE);
        reCancelRelativeLayout.setVisibility(View.GONE);
        teacherLeaveRelativeLayout.setVisibility(View.GONE);
        faceCenterRelativeLayout.setVisibility(View.GONE);
        teacherTravelRelativeLayout.setVisibility(View.GONE);
        teacherCardRelativeLayout.setVisibility(View.GONE);
        rl_no_data_container.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.GONE);

        tv_student_center_num_id.setVisibility(View.GONE);
        tv_credit_center_num_id.setVisibility(View.GONE);
        tv_student_center_num_id.setVisibility(View.GONE);
        tv_face_center_num_id.setVisibility(View.GONE);
        tv_teacher_leave_center_num_id.setVisibility(View.GONE);
        tv_teacher_travel_num_id.setVisibility(View.GONE);
        tv_teacher_card_num_id.setVisibility(View.GONE);
        iv_terdoor_center_num_id.setVisibility(View.GONE);
        iv_studoor_center_num_id.setVisibility(View.GONE);


        // Expects an object keyed by application type, where each value is an object holding a
        // numeric num string; Integer.parseInt throws if num is missing or not a number. Example:
        // {"LeaveApply":{"num":"3"},"ScoreApply":{"num":"0"}} shows the student leave tile with
        // label 3 and the credit tile with no label, and all other tiles stay hidden.
        JSONObject object = JSON.parseObject(data);
        // If parsing yields null, the empty view shows the no-data text and every tile stays
        // hidden.
        if (object == null) {
            //加载无数据的界面
            noData(UIUtils.getString(R.string.no_data));
        } else {
            //加载服务器得到的数据
            if (object.get("PunishmentApply") != null) {
                // A key that is present shows its tile even when num is 0; only the count label
                // depends on num being positive. The nine blocks below repeat this for the other
                // keys.
                JSONObject object1 = (JSONObject) object.get("PunishmentApply");
                reRelativeLayout.setVisibility(View.VISIBLE);
                if (Integer.parseInt(object1.getString("num")) > 0) {
                    tv_re_center_num_id.setVisibility(View.VISIBLE);
                    tv_re_center_num_id.setText(object1.getString("num"));
                } else {
                    tv_re_center_num_id.setVisibility(View.GONE);
                }
            }
            if (object.get("PunishmentCancelApply") != null) {
                JSONObject object1 = (JSONObject) object.get("PunishmentCancelApply");
                reCancelRelativeLayout.setVisibility(View.VISIBLE);
                if (Integer.parseInt(object1.getString("num")) > 0) {
                    tv_re_cancel_center_num_id.setVisibility(View.VISIBLE);
                    tv_re_cancel_center_num_id.setText(object1.getString("num"));
                } else {
                    tv_re_cancel_center_num_id.setVisibility(View.GONE);
                }
            }
            if (object.get("ScoreApply") != null) {
                JSONObject object1 = (JSONObject) object.get("ScoreApply");
                creditRelativeLayout.setVisibility(View.VISIBLE);
                if (Integer.parseInt(object1.getString("num")) > 0) {
                    tv_credit_center_num_id.setVisibility(View.VISIBLE);
                    tv_credit_center_num_id.setText(object1.getString("num"));
                } else {
                    tv_credit_center_num_id.setVisibility(View.GONE);
                }
            }
            if (object.get("LeaveApply") != null) {
                JSONObject object1 = (JSONObject) object.get("LeaveApply");
                studentLeaveRelativeLayout.setVisibility(View.VISIBLE);
                if (Integer.parseInt(object1.getString("num")) > 0) {
                    tv_student_center_num_id.setVisibility(View.VISIBLE);
                    tv_student_center_num_id.setText(object1.getString("num"));
                } else {
                    tv_student_center_num_id.setVisibility(View.GONE);
                }
            }
            if (object.get("FacePhotoApply") != null) {
                JSONObject object1 = (JSONObject) object.get("FacePhotoApply");
                faceCenterRelativeLayout.setVisibility(View.VISIBLE);
                if (Integer.parseInt(object1.getString("num")) > 0) {
                    tv_face_center_num_id.setVisibility(View.VISIBLE);
                    tv_face_center_num_id.setText(object1.getString("num"));
                } else {
                    tv_face_center_num_id.setVisibility(View.GONE);
                }

            }
            if (object.get("TeacherLeaveApply") != null) {
                JSONObject object1 = (JSONObject) object.get("TeacherLeaveApply");
                teacherLeaveRelativeLayout.setVisibility(View.VISIBLE);
                if (Integer.parseInt(object1.getString("num")) > 0) {
                    tv_teacher_leave_center_num_id.setVisibility(View.VISIBLE);
                    tv_teacher_leave_center_num_id.setText(object1.getString("num"));
                } else {
                    tv_teacher_leave_center_num_id.setVisibility(View.GONE);
                }
            }
            if (object.get("TeacherBusiTripApply") != null) {
                JSONObject object1 = (JSONObject) object.get("TeacherBusiTripApply");
                teacherTravelRelativeLayout.setVisibility(View.VISIBLE);
                if (Integer.parseInt(object1.getString("num")) > 0) {
                    tv_teacher_travel_num_id.setVisibility(View.VISIBLE);
                    tv_teacher_travel_num_id.setText(object1.getString("num"));
                } else {
                    tv_teacher_travel_num_id.setVisibility(View.GONE);
                }
            }
            if (object.get("TeacherAmendSignApply") != null) {
                JSONObject object1 = (JSONObject) object.get("TeacherAmendSignApply");
                teacherCardRelativeLayout.setVisibility(View.VISIBLE);
                if (Integer.parseInt(object1.getString("num")) > 0) {
                    tv_teacher_card_num_id.setVisibility(View.VISIBLE);
                    tv_teacher_card_num_id.setText(object1.getString("num"));
                } else {
                    tv_teacher_card_num_id.setVisibility(View.GONE);
                }
            }
            if (object.get("TeacherDoorOpenApply") != null) {
                JSONObject object1 = (JSONObject) object.get("TeacherDoorOpenApply");
                terDoorRelativeLayout.setVisibility(View.VISIBLE);
                if (Integer.parseInt(object1.getString("num")) > 0) {
                    iv_terdoor_center_num_id.setVisibility(View.VISIBLE);
                    iv_terdoor_center_num_id.setText(object1.getString("num"));
                } else {
                    iv_terdoor_center_num_id.setVisibility(View.GONE);
                }
            }
            if (object.get("DoorOpenApply") != null) {
                JSONObject object1 = (JSONObject) object.get("DoorOpenApply");
                stuDoorRelativeLayout.setVisibility(View.VISIBLE);
                if (Integer.parseInt(object1.getString("num")) > 0) {
                    iv_studoor_center_num_id.setVisibility(View.VISIBLE);
                    iv_studoor_center_num_id.setText(object1.getString("num"));
                } else {
                    iv_studoor_center_num_id.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Only shows the empty view and its message; the next list shown by initView hides it again.
     * The tiles stay as they were.
     */
    private void noData(String msg) {
        rl_no_data_container.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }

    /**
     * 处理某项设置已读
     */
    @Override
    public void dealSetReaded(String id) {
        super.dealSetReaded(id);
        //移除该项的数据（但是不是真正的删除数据）
        AuditCenterBean bean = null;
        // Linear search for the first entry whose id equals the given id; id must not be null,
        // because equals is called on it. If nothing matches, position stays -1 and the list is
        // left as it is, but the unread count is still requested again.
        int position = -1;
        for (int i = 0; i < listData.size(); i++) {
            bean = listData.get(i);
            if (id.equals(bean.id)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            // The matched entry is always removed. The shared tab puts it back at the same index
            // marked readed so it stays visible. The pending tab drops it and shows the no-data
            // view once the list is empty.
            listData.remove(position);
            if (mType == -1) { // 我的共享
                bean.readed = true;
                listData.add(position, bean);
                adapter.notifyDataSetChanged();
            } else if (mType == 0) { // 待回复
                if (listData.size() <= 0) {
                    noData(UIUtils.getString(R.string.no_data));
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        requestMessageNotreadNum();//更新未读消息数
    }


    /**
     * Registers a push notification style, with remind type 3 and a status bar icon, under custom
     * id 1 with the push SDK's CustomNotificationBuilder.
     */
    private void setBasicCusNotif() {
        BasicCustomPushNotification notification = new BasicCustomPushNotification();
        notification.setRemindType(3);
        notification.setStatusBarDrawable(R.mipmap.bedroom_bottom_wangui);
        CustomNotificationBuilder.getInstance().setCustomNotification(1, notification);
    }

    /**
     * 请求未读消息的数量
     */
    private void requestMessageNotreadNum() {
        // The reply arrives in finalOnSucess under MESSAGE_NOTREAD_COUNT_FLAG and only updates the
        // three tab badges.
        RequestUtils.newBuilder(this).requestMessageNotreadCount();
    }

    /**
     * Redrawn by dealSetReaded after listData changes.
     */
    private AuditCenterAdapter adapter;

    @Override
    public void dealMsgUnreadNum(MsgNoNumBean msgNoNumBean) {
        // The counts passed in are only handed to the superclass; this screen fetches the counts
        // again itself and reloads the current tab as an initial load, which shows the progress
        // dialog.
        super.dealMsgUnreadNum(msgNoNumBean);
        requestMessageNotreadNum();//更新未读消息数
        initData(1, applyTypeCode);
    }
}

/*
 * Shows one audit-center application in detail and lets the viewer approve or reject it.
 * initParams picks the request key from the intent and asks for the detail. The reply arrives in
 * finalOnSucess, which parses it into leaveDetail. It then feeds that object to initpage for the
 * header and type-specific rows, and to three RecyclerView lists: the audit trail, the
 * leave-cancel records and the circulation recipients. Approve and reject go through an
 * EditLeaveDialog; a successful handle re-requests the detail and posts a read event. The
 * attachment ImageView's tag, written by loadFile, decides whether a click previews the file or
 * reloads it.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.soltera.smartschool.teacher.bean.auditCenter.AuditCenterBean;
import com.soltera.smartschool.teacher.bean.auditCenter.AuditInfoBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyAuditCCBean;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyHandleBean;
import com.soltera.smartschool.teacher.bean.unionapply.UnionCancelApplyInfoBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.constent.MessageType;
import com.soltera.smartschool.teacher.event.MessageEvent;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.StringUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.EditLeaveDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import qiu.niorgai.StatusBarCompat;

/**
 * 审核中心 消息详情
 */
public class AuditCenterDetailInfoActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack, View.OnClickListener {

    private String applyTypeCode;
    /**
     * Key sent with the detail and handle requests: the item's id for to-do entries, otherwise its
     * object_id (see initParams).
     */
    private String id;
    private UnionApplyAuditCCBean ccBean;
    private EditLeaveDialog editDialog;
    private String title;
    /**
     * Last parsed detail. The list builders, initpage, loadFile and the attachment click all read
     * it, so none of them may run before the detail response has been handled.
     */
    private AuditInfoBean leaveDetail;

    @BindView(R.id.iv_re_type)
    TextView ivReType;
    @BindView(R.id.iv_re_levle)
    TextView ivReLevel;
    @BindView(R.id.iv_reType)
    LinearLayout reType;
    @BindView(R.id.activity_qc_apply_detail_iv_shenqing)
    TextView activity_qc_apply_detail_iv_shenqing;
    @BindView(R.id.iv_re_source)
    TextView ivreSource;
    @BindView(R.id.re_resource)
    LinearLayout reResource;
    @BindView(R.id.iv_re_student)
    TextView ivreStudent;
    @BindView(R.id.re_student)
    LinearLayout reStudent;
    @BindView(R.id.apply_img_url)
    LinearLayout mApplyImgUrl;
    @BindView(R.id.activity_qc_apply_detail_iv_shichang)
    TextView activity_qc_apply_detail_iv_shichang;
    @BindView(R.id.activity_qc_apply_detail_iv_shijian)
    TextView activity_qc_apply_detail_iv_shijian;

    @BindView(R.id.iv_re_levle)
    LinearLayout reLevel;
    @BindView(R.id.qingjia_endtime)
    TextView qingjiaendtime;
    @BindView(R.id.activity_qc_apply_detail_iv_shiyou)
    TextView activity_qc_apply_detail_iv_shiyou;
    @BindView(R.id.qingjia_starttime)
    TextView qingjiastarttime;

    @BindView(R.id.tv_qingjiashijian1)
    LinearLayout shijianlayout;
    @BindView(R.id.tv_qingjiashijian2)
    LinearLayout shichanglayout;
    @BindView(R.id.tv_qingjiashijian3)
    LinearLayout shenqinglayout;
    @BindView(R.id.tv_qingjiashiyou)
    LinearLayout shiyoulayout;

    @BindView(R.id.tv_chilang)
    LinearLayout yuanxilayout;
    @BindView(R.id.tv_qingjiashow)
    LinearLayout zhuanyelayout;
    @BindView(R.id.tv_name)
    LinearLayout banjilayout;
    @BindView(R.id.rl_qingjia)
    LinearLayout endTime;
    @BindView(R.id.rl_qingjiaType)
    LinearLayout startTime;
    @BindView(R.id.activity_chilang)
    RelativeLayout contentid;

    @BindView(R.id.rv_leave_cancel_status)
    RecyclerView applyCancelStatusView;
    @BindView(R.id.ll_void)
    LinearLayout shenqingcontent;
    @BindView(R.id.sp_leave_type)
    LinearLayout shenqingleixinLinearLayout;
    @BindView(R.id.activity_qc_apply_detail_rl_shijianduan1)
    LinearLayout shenqingscore;
    @BindView(R.id.activity_qc_apply_detail_rl_shijianduan2)
    LinearLayout shenqingobject;
    @BindView(R.id.ll_qingjia_leixing)
    LinearLayout qingjialeixingLinearLayout;
    @BindView(R.id.ll_class1)
    LinearLayout qingjiashichangLinearLayout;
    @BindView(R.id.tv_qingjiashiyou2)
    LinearLayout qingjiashiyouLinearLayout;
    @BindView(R.id.activity_qc_apply_detail_iv_bj)
    TextView mDetailIvBanji;
    @BindView(R.id.rv_leave_share_status)
    RecyclerView applyShareStatusView;
    @BindView(R.id.tv_qingjiashow)
    RelativeLayout bottom;
    @BindView(R.id.bottom_status)
    RelativeLayout bottomStatus;
    TextView approvalFalse;
    TextView approvalTrue;
    @BindView(R.id.sp_leave_satus)
    TextView satusDesc;
    @BindView(R.id.iv_leave_file)
    ImageView leaveFile;
    @BindView(R.id.iv_tixingren)
    ImageView mDetailIv;
    @BindView(R.id.activity_qc_apply_detail_iv_name)
    TextView mDetailTvName;
    @BindView(R.id.activity_qc_apply_detail_iv_time)
    TextView mDetailTvTime;
    @BindView(R.id.activity_qc_apply_detail_iv_shijianduan1)
    TextView mDetailIvScore;
    @BindView(R.id.activity_qc_apply_detail_iv_shijianduan2)
    TextView mDetailIvObject;
    @BindView(R.id.activity_qc_apply_detail_iv_qingjialeixing)
    TextView mDetailIvQingjialeixing;
    @BindView(R.id.activity_qc_apply_detail_iv_qingjiashichang)
    TextView mDetailIvQingjiashichang;
    @BindView(R.id.activity_qc_apply_detail_iv_qingjiashiyou)
    TextView mDetailIvQingjiashiyou;
    @BindView(R.id.activity_qc_apply_detail_iv_yuanxi)
    TextView mDetailIvYuanxi;
    @BindView(R.id.activity_qc_apply_detail_iv_shangkebanji)
    TextView mDetailIvStudentname;
    @BindView(R.id.activity_qc_apply_detail_iv_zhuanye)
    TextView mDetailIvZhuanye;
    @BindView(R.id.activity_qc_apply_detail_iv_shenqingneirong)
    TextView mDetailIvSenqingContent;
    @BindView(R.id.sp_leave_type)
    TextView mDetailIvType;
    @BindView(R.id.activity_qc_apply_detail_auditname)
    LinearLayout username;
    @BindView(R.id.rv_leave_status)
    RecyclerView applyStatusView;
    @BindView(R.id.iv_student_name)
    TextView ivStudentname;
    @BindView(R.id.leave_status)
    LinearLayout applyCancelStatus;

    private Bundle mBundle;
    /**
     * Item passed in through the "bean" extra. Its handle and readed flags are set here after the
     * matching requests succeed.
     */
    private AuditCenterBean mBean;

    /**
     * One adapter per list: the audit trail, the leave-cancel records and the circulation
     * recipients. setupRecycler creates them empty, and the show* methods replace their data.
     */
    LeaveAuditCenterHandleAdapter leaveHandleAdapter;
    LeaveAuditCenterCancelHandleAdapter leaveCancelHandleAdapter;
    LeaveAuditCenterShareAdapter leaveShareAdapter;

    /**
     * Order matters. Views are bound before initViews attaches the adapters, and the adapters
     * exist before initParams fires the detail request whose reply fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_center_detail_info);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupRecycler();
        // Tints the status bar with the white colour resource so it matches this screen's light
        // header.
        StatusBarCompat.setStatusBarColor(AuditCenterDetailInfoActivity.this,
                ContextCompat.getColor(AuditCenterDetailInfoActivity.this,
                        R.color.white), 70);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The "bean" extra must be present, because mBean is dereferenced on the next lines
        // without a check.
        mBean = (AuditCenterBean) getIntent().getSerializableExtra("bean");
        // Only the literal appUserType "1" (to-do) uses the item's own id. A missing value or any
        // other value takes the circulation branch and uses object_id. getExtras() must be
        // non-null here.
        if (getIntent().getExtras().getString("appUserType")!=null&&getIntent().getExtras().getString("appUserType").equals("1")){
            //待办
            id = mBean.id;
        }else {
            //传阅
            id = mBean.object_id;
        }
        // Falls back to the fixed "消息详情" title when the caller passes no appTitle.
        if (getIntent().getExtras().getString("appTitle")==null){
            title="消息详情";
        }else {
            title=getIntent().getExtras().getString("appTitle");
        }
        tv_center_title.setText(title);
        // Fires the detail request as soon as the key is known. Its result is handled under
        // AUDIT_CENTER_DETAIL_APPLY_INFO_FLAG in finalOnSucess.
        RequestUtils.newBuilder(this).requestAuditCenterApplyInfo(id);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Only the attachment image gets a click listener here. The approve and reject views are
        // routed through onViewClicked instead.
        leaveFile.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_leave_file:
                // The tag is null until loadFile finishes, "ready" after a successful load and
                // "failed" after an error. Only "ready" opens the previewer; any other value
                // retries the load. Both paths read leaveDetail.apply_file, so the detail must
                // already have arrived.
                if ("ready".equals(v.getTag())) {
                    List<String> list = new ArrayList<>();
                    list.add(Utils.replaceImageUrl(leaveDetail.apply_file));
                    // Opens the previewer with a one-element list holding the rewritten attachment
                    // URL, starting at index 0.
                    CirclePreImageActivity.startImagePagerActivity(AuditCenterDetailInfoActivity.this, 1, list,
                            0, null, false, false, false);
                } else {
                    LogUtil.d("main", "reload image");
                    AuditCenterDetailInfoActivity.this.loadFile(leaveFile);
                }
                break;
        }
    }

    @Override
    public void finalPreExecute(Request request, int id) {
        // Every request shows the progress dialog. Each handled success and failure branch below
        // removes it again.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) throws JSONException {
        // Every response is cast to BaseBean. Each request-code branch checks code 200 before it
        // uses data or changes state.
        BaseBean baseBean = (BaseBean) response;
        if (requestCode == FlagUtils.AUDIT_CENTER_DETAIL_APPLY_INFO_FLAG) {
            if (baseBean.code == 200) {
                // Parses the JSON data field into AuditInfoBean. A null result skips all
                // rendering, but the dialog is still removed below.
                AuditInfoBean result = JSON.parseObject(baseBean.data, AuditInfoBean.class);
                leaveDetail = result;
                if (leaveDetail != null) {
                    initpage(leaveDetail);
                    // initpage runs before the lists are built, and each list builder reads
                    // leaveDetail rather than the local result.
                    showHandleList();
                    // The cancel section is revealed only when sonApplyList has at least one
                    // record; otherwise those views keep whatever visibility the layout gives
                    // them.
                    if (leaveDetail.sonApplyList != null && leaveDetail.sonApplyList.size() > 0) {
                        applyCancelStatus.setVisibility(View.VISIBLE);
                        applyCancelStatusView.setVisibility(View.VISIBLE);
                        showCancelHandleList();
                    }
                    showShareList();
                    // Opening from a circulation ("share") click marks the item read, but only
                    // after the detail has loaded successfully.
                    if (getIntent().getExtras().getString("appClickType")!=null &&getIntent().getExtras().getString("appClickType").equals("share")) {
                        readed();
                    }
                }

            }
            // Removed whether the server code was 200 or not, so a rejected detail request does
            // not leave the dialog up.
            removeProgressDialog();
        }
        // Result of an approve or reject sent from onViewClicked.
        if (requestCode == FlagUtils.AUDIT_UNION_APPLY_FLAG) {
            if (baseBean.code == 200) {
                CustomToast.show("已处理", Toast.LENGTH_LONG);
                // Reloads the detail so the status, bottom bar and audit trail reflect the
                // decision. It then flags mBean as handled and posts MSG_SET_READED with this id
                // over EventBus.
                RequestUtils.newBuilder(this).requestAuditCenterApplyInfo(id);
                mBean.handle = true;
                EventBus.getDefault().post(new MessageEvent(MessageType.MSG_SET_READED, id));
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
            removeProgressDialog();
        }
        // Result of requestChangeAuditCenterApplyReaded from readed(). Success sets mBean.readed,
        // so readed() will not send the request again on this screen.
        if (requestCode == FlagUtils.AUDIT_UNION_READ_STATUS_FLAG) {
            if (baseBean.code == 200) {
                mBean.readed = true;
                EventBus.getDefault().post(new MessageEvent(MessageType.MSG_SET_READED, id));
            }
            removeProgressDialog();
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // The dialog is removed for any request code, but only a failed handle request shows a
        // toast; failed detail or read requests stay silent.
        removeProgressDialog();
        if (requestCode == FlagUtils.AUDIT_UNION_APPLY_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Same split as the exception path: every network failure clears the dialog, and only the
        // handle request reports it to the user.
        removeProgressDialog();
        if (requestCode == FlagUtils.AUDIT_UNION_APPLY_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }

    /**
     * Each list uses a one-column grid and a span lookup that always returns 1, so every item
     * fills a full row and the grid behaves as a vertical list. The adapters start with null data
     * until setNewData is called.
     */
    private void setupRecycler() {
        //审核记录
        leaveHandleAdapter = new LeaveAuditCenterHandleAdapter(0, 0, null);
        applyStatusView.setLayoutManager(new GridLayoutManager(this, 1));
        applyStatusView.setAdapter(leaveHandleAdapter);
        leaveHandleAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 1;
            }
        });
        //销假
        leaveCancelHandleAdapter = new LeaveAuditCenterCancelHandleAdapter(0, 0, null);
        applyCancelStatusView.setLayoutManager(new GridLayoutManager(this, 1));
        applyCancelStatusView.setAdapter(leaveCancelHandleAdapter);
        leaveCancelHandleAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 1;
            }
        });
        //传阅
        leaveShareAdapter = new LeaveAuditCenterShareAdapter(0, 0, null);
        applyShareStatusView.setLayoutManager(new GridLayoutManager(this, 1));
        applyShareStatusView.setAdapter(leaveShareAdapter);
        leaveShareAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 1;
            }
        });
    }

    /**
     * Sends mBean.id even when the screen's id field holds object_id. It is skipped when the item
     * is already marked read, so repeated share opens send nothing.
     */
    private void readed() {
        if (!mBean.readed) {
            RequestUtils.newBuilder(AuditCenterDetailInfoActivity.this).requestChangeAuditCenterApplyReaded(mBean.id);
        }
    }

    /**
     * Builds the audit trail with the applicant first, followed by each server handler in order.
     * For example, two handlers produce three rows. leaveDetail.handleList must be non-null,
     * because the enhanced for loop would throw on null.
     */
    private void showHandleList() {
        List<LeaveHandleSectionEntity> list = new ArrayList<>();
        {
            // The applicant row is synthesised locally, with handleType "Self", status -1, the
            // applicant's name and the application time.
            UnionApplyHandleBean bean = new UnionApplyHandleBean();
            bean.handleType = "Self";
            bean.handleName = leaveDetail.apply_user_name;
            bean.status = -1;
            bean.time = leaveDetail.apply_time;
            list.add(new LeaveHandleSectionEntity(bean));
        }
        for (UnionApplyHandleBean handle : leaveDetail.handleList) {
            list.add(new LeaveHandleSectionEntity(handle));
        }
        leaveHandleAdapter.setNewData(list);
    }

    /**
     * Flattens every leave-cancel record into a header row followed by its handlers. For example,
     * one record with groups of two and one users yields 1 + 2 + 1 = 4 rows, in that order.
     * sonApplyList must be non-null; the caller only invokes this when it has entries.
     */
    private void showCancelHandleList() {
        List<LeaveCancelHandleSectionEntity> list = new ArrayList<>();
        UnionCancelApplyInfoBean bean = new UnionCancelApplyInfoBean();
        List<UnionCancelApplyInfoBean> handleGroup = new ArrayList<>();
        for (UnionCancelApplyInfoBean record : leaveDetail.sonApplyList) {
            // Overwrites the server record's own type, name, status and time in place, so the
            // header row always shows the original applicant and application time.
            record.handleType = "Self";
            record.handleName = leaveDetail.apply_user_name;
            record.status = -1;
            record.time = leaveDetail.apply_time;
            list.add(new LeaveCancelHandleSectionEntity(record));
            // A record with a null or empty handleList contributes only its header row.
            if (record.handleList != null && record.handleList.size() > 0) {
                for (UnionCancelApplyInfoBean group : record.handleList) {
                    // Each group's handleUsers must be non-null. Every user copies the group's
                    // handleTypeName, so the type label appears on each user row.
                    for (UnionCancelApplyInfoBean sub : group.handleUsers) {
                        sub.handleTypeName = group.handleTypeName;
                        list.add(new LeaveCancelHandleSectionEntity(sub));
                    }

                }
            }
        }
        leaveCancelHandleAdapter.setNewData(list);
    }

    /**
     * One row per circulation recipient, in server order. leaveDetail.noticeUserList must be
     * non-null for the loop.
     */
    private void showShareList() {
        List<LeaveShareSectionEntity> list = new ArrayList<>();
        UnionApplyAuditCCBean bean = new UnionApplyAuditCCBean();
        for (UnionApplyAuditCCBean sub : leaveDetail.noticeUserList) {
            list.add(new LeaveShareSectionEntity(sub));
        }
        leaveShareAdapter.setNewData(list);
    }

    /**
     * Fills the header, status bar and the rows for the application's type code. Rendering runs
     * again after each successful handle, so each pass first hides the rows that vary by type and
     * then reveals the set for the current code.
     */
    public void initpage(AuditInfoBean r) {
        mDetailIvYuanxi.setText(r.college_name);
        mDetailIvZhuanye.setText(r.major_name);
        mDetailIvBanji.setText(r.class_name);
        // Reset block. Without it, a re-render could leave rows from the previous pass visible.
        // The punishment rows and the college, major and class rows are not reset here; they only
        // change inside the type branches below.
        shenqingleixinLinearLayout.setVisibility(View.GONE);
        qingjialeixingLinearLayout.setVisibility(View.GONE);
        qingjiashiyouLinearLayout.setVisibility(View.GONE);
        qingjiashichangLinearLayout.setVisibility(View.GONE);
        startTime.setVisibility(View.GONE);
        endTime.setVisibility(View.GONE);
        shenqingobject.setVisibility(View.GONE);
        shenqingscore.setVisibility(View.GONE);
        shenqingcontent.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        bottomStatus.setVisibility(View.GONE);
        activity_qc_apply_detail_iv_shenqing.setVisibility(View.GONE);
        activity_qc_apply_detail_iv_shichang.setVisibility(View.GONE);
        activity_qc_apply_detail_iv_shijian.setVisibility(View.GONE);
        shenqinglayout.setVisibility(View.GONE);
        shichanglayout.setVisibility(View.GONE);
        shijianlayout.setVisibility(View.GONE);
        shiyoulayout.setVisibility(View.GONE);

        // Maps status to a label and bar colour: 0 pending, 3 approved, 2 and 4 both rejected, -1
        // revoked, 8 released. Any other value leaves the label and colour unchanged from the
        // previous pass or the layout.
        if (r.status == 0) {
            satusDesc.setText("待审核");
            bottomStatus.setBackgroundColor(Color.parseColor("#F3C56F"));  //橙色
        } else if (r.status == 3) {
            satusDesc.setText("已通过");
            bottomStatus.setBackgroundColor(Color.parseColor("#52C76C"));  //绿色
        } else if (r.status == 2) {
            satusDesc.setText("已驳回");
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_red));  //红色

        } else if (r.status == 4) {
            satusDesc.setText("已驳回");
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_red));  //红色

        } else if (r.status == -1) {
            satusDesc.setText("已撤销");
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_font_gray));  //灰色

        } else if (r.status == 8) {
            satusDesc.setText("已解除");
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_font_gray));  //灰色
        }
        // When handle is true, the bottom action area replaces the status bar; otherwise only the
        // status bar shows. This overrides the visibility set in the reset block.
        if (r.handle) {
            bottom.setVisibility(View.VISIBLE);//    底部
            bottomStatus.setVisibility(View.GONE);//  底部状态

        } else {
            bottom.setVisibility(View.GONE);//    底部
            bottomStatus.setVisibility(View.VISIBLE);//  底部状态
        }
        // A null photo shows the default header directly. A non-null photo is loaded with http
        // added through StringUtils.addHttp, falling back to the same default image on error.
        if (r.photo != null) {
            Glide.with(getBaseContext())
                    .load(StringUtils.addHttp(r.photo))
                    .error(R.mipmap.default_header)
                    .into(mDetailIv);
        } else {
            mDetailIv.setImageResource(R.mipmap.default_header);
        }
        mDetailTvName.setText(r.apply_user_name);
        // Formats apply_time and appends " | 发起", so the line reads as the time the application
        // was started.
        mDetailTvTime.setText(Utils.getYearAndDateAndTime(r.apply_time) + " | 发起");
        // apply_type_code must be non-null, because equals is called on it. The branches are
        // separate ifs, but the codes are distinct strings, so at most one branch runs.
        if (r.apply_type_code.equals("LeaveApply")) { //请假
            qingjialeixingLinearLayout.setVisibility(View.VISIBLE);
            qingjiashiyouLinearLayout.setVisibility(View.VISIBLE);
            qingjiashichangLinearLayout.setVisibility(View.VISIBLE);
            startTime.setVisibility(View.VISIBLE);
            endTime.setVisibility(View.VISIBLE);
            mDetailIvQingjialeixing.setText(r.str1);
            // double1 is concatenated as a Java double, so 1.5 days shows "1.5 天" and 2 days shows
            // "2.0 天".
            mDetailIvQingjiashichang.setText(r.double1 + " 天");
            mDetailIvQingjiashiyou.setText(r.des);
            qingjiastarttime.setText(Utils.getYearAndDateAndTime(r.date1));
            qingjiaendtime.setText(Utils.getYearAndDateAndTime(r.date2));
            // Each type branch reveals the attachment row only for a non-empty apply_file and
            // starts loading it. Nothing in initpage hides that row again.
            if (!TextUtils.isEmpty(r.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }
        // Punishment uses str1 for the type, str2 for the level, real_name for the student and des
        // for the reason.
        if (r.apply_type_code.equals("PunishmentApply")) { //惩罚
            reType.setVisibility(View.VISIBLE);
            reLevel.setVisibility(View.VISIBLE);
            reResource.setVisibility(View.VISIBLE);
            reStudent.setVisibility(View.VISIBLE);
            ivReType.setText(r.str1);
            ivReLevel.setText(r.str2);
            ivreStudent.setText(r.real_name);
            ivreSource.setText(r.des);
            if (!TextUtils.isEmpty(r.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }
        // The punishment-cancel type shows exactly the same fields as PunishmentApply.
        if (r.apply_type_code.equals("PunishmentCancelApply")) { //惩罚撤销（解除处罚）
            reType.setVisibility(View.VISIBLE);
            reLevel.setVisibility(View.VISIBLE);
            reResource.setVisibility(View.VISIBLE);
            reStudent.setVisibility(View.VISIBLE);
            ivReType.setText(r.str1);
            ivReLevel.setText(r.str2);
            ivreStudent.setText(r.real_name);
            ivreSource.setText(r.des);
            if (!TextUtils.isEmpty(r.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }
        // Score requests show the student and str1/str2. The score line prints double1 twice; for
        // example, 3.0 gives "3.0(当前分值3.0分)".
        if (r.apply_type_code.equals("ScoreApply")) {
            shenqingleixinLinearLayout.setVisibility(View.VISIBLE);
            shenqingobject.setVisibility(View.VISIBLE);
            shenqingscore.setVisibility(View.VISIBLE);
            shenqingcontent.setVisibility(View.VISIBLE);
            username.setVisibility(View.VISIBLE);
            ivStudentname.setText(r.real_name);
            mDetailIvType.setText(r.str1);
            mDetailIvObject.setText(r.str2);
            mDetailIvScore.setText(r.double1 + "(当前分值" + r.double1 + "分)");
            mDetailIvSenqingContent.setText(r.des);
            if (!TextUtils.isEmpty(r.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }
        // Same fields as LeaveApply, but the college, major and class rows are hidden for the
        // teacher variant.
        if (r.apply_type_code.equals("TeacherLeaveApply")) {    //请假
            yuanxilayout.setVisibility(View.GONE);
            zhuanyelayout.setVisibility(View.GONE);
            banjilayout.setVisibility(View.GONE);
            qingjialeixingLinearLayout.setVisibility(View.VISIBLE);
            qingjiashiyouLinearLayout.setVisibility(View.VISIBLE);
            qingjiashichangLinearLayout.setVisibility(View.VISIBLE);
            startTime.setVisibility(View.VISIBLE);
            endTime.setVisibility(View.VISIBLE);
            mDetailIvQingjialeixing.setText(r.str1);
            mDetailIvQingjiashichang.setText(r.double1 + " 天");
            mDetailIvQingjiashiyou.setText(r.des);
            qingjiastarttime.setText(Utils.getYearAndDateAndTime(r.date1));
            qingjiaendtime.setText(Utils.getYearAndDateAndTime(r.date2));
            if (!TextUtils.isEmpty(r.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }
        // The door-open types show str3 and str4 with des as the reason. The time row's layout
        // stays hidden even though its TextView is set visible.
        if (r.apply_type_code.equals("TeacherDoorOpenApply")) {
            yuanxilayout.setVisibility(View.GONE);
            zhuanyelayout.setVisibility(View.GONE);
            banjilayout.setVisibility(View.GONE);
            shenqinglayout.setVisibility(View.VISIBLE);
            shichanglayout.setVisibility(View.VISIBLE);
            shijianlayout.setVisibility(View.GONE);
            shiyoulayout.setVisibility(View.VISIBLE);
            activity_qc_apply_detail_iv_shenqing.setVisibility(View.VISIBLE);
            activity_qc_apply_detail_iv_shichang.setVisibility(View.VISIBLE);
            activity_qc_apply_detail_iv_shijian.setVisibility(View.VISIBLE);
            activity_qc_apply_detail_iv_shenqing.setText(r.str3);
            activity_qc_apply_detail_iv_shichang.setText(r.str4);
            activity_qc_apply_detail_iv_shiyou.setText(r.des);
            if (!TextUtils.isEmpty(r.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }
        // Shown identically to TeacherDoorOpenApply, including hiding the college, major and class
        // rows.
        if (r.apply_type_code.equals("DoorOpenApply")) {
            yuanxilayout.setVisibility(View.GONE);
            zhuanyelayout.setVisibility(View.GONE);
            banjilayout.setVisibility(View.GONE);
            shenqinglayout.setVisibility(View.VISIBLE);
            shichanglayout.setVisibility(View.VISIBLE);
            shijianlayout.setVisibility(View.GONE);
            shiyoulayout.setVisibility(View.VISIBLE);
            activity_qc_apply_detail_iv_shenqing.setVisibility(View.VISIBLE);
            activity_qc_apply_detail_iv_shichang.setVisibility(View.VISIBLE);
            activity_qc_apply_detail_iv_shijian.setVisibility(View.VISIBLE);
            activity_qc_apply_detail_iv_shenqing.setText(r.str3);
            activity_qc_apply_detail_iv_shichang.setText(r.str4);
            activity_qc_apply_detail_iv_shiyou.setText(r.des);
            if (!TextUtils.isEmpty(r.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }
    }

    /**
     * Loads the attachment as a Bitmap into the given ImageView, with one resource as both
     * placeholder and error image. The outcome is recorded in the view's tag, which onClick reads
     * to choose between preview and retry.
     */
    void loadFile(final ImageView imageView) {
        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(leaveDetail.apply_file))
                .asBitmap()
                .error(R.mipmap.teacher_leave_18)
                .placeholder(R.mipmap.teacher_leave_18)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        // "ready" is the only tag that lets a later click open the full-screen
                        // previewer.
                        imageView.setTag("ready");
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setImageResource(R.mipmap.teacher_leave_18);
                        // Any tag other than "ready" makes the next click call loadFile again, so
                        // the user can retry by tapping.
                        imageView.setTag("failed");
                        CustomToast.show("无法加载附件", Toast.LENGTH_LONG);
                    }
                });
    }


    /**
     * Both buttons open a fresh EditLeaveDialog and send the typed remark together with a decision
     * code: "2" for reject and "1" for approve. The reply is handled under AUDIT_UNION_APPLY_FLAG.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.approval_false:
                editDialog = new EditLeaveDialog(AuditCenterDetailInfoActivity.this).builder();
                editDialog.setSaveButton(new EditLeaveDialog.OnSaveListener() {
                    @Override
                    public void onSave(String mark) {
                        // Sends the rejection, then dismisses the dialog. The request goes out
                        // before dismissal, whatever the server later answers.
                        RequestUtils.newBuilder(AuditCenterDetailInfoActivity.this)
                                .requestUnionApplyHandle(id, "2", mark);
                        editDialog.disMiss();
                    }
                });
                // The cancel icon is given an empty listener, so the click itself runs no code
                // here.
                editDialog.setCancelImage(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                editDialog.show();
                break;
            case R.id.approval_true:
                editDialog = new EditLeaveDialog(AuditCenterDetailInfoActivity.this).builder();
                editDialog.setSaveButton(new EditLeaveDialog.OnSaveListener() {
                    @Override
                    public void onSave(String mark) {
                        // Sends approval code "1" with the remark. On success, finalOnSucess
                        // reloads the detail and posts the read event.
                        RequestUtils.newBuilder(AuditCenterDetailInfoActivity.this)
                                .requestUnionApplyHandle(id, "1", mark);
                        editDialog.disMiss();
                    }
                });
                editDialog.setCancelImage(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                editDialog.show();
                break;
        }
    }

    /**
     * Pull-to-refresh does nothing; the detail reloads only after a successful handle.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    /**
     * Returns false, so a load-more is never started on this screen.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

}

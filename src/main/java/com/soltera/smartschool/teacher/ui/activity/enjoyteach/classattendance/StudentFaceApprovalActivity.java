/*
 * Shows one face re-collection request to a teacher and lets them accept or reject it. onCreate
 * binds the views, reads the request id and the "userid" extra, and wires the two decision
 * buttons. onResume then fetches the request detail, so the detail is reloaded each time the
 * screen comes back to the foreground. Responses arrive through the FinalNetCallBack methods,
 * which tell requests apart by the which flag. A detail response fills the page via initpage; a
 * successful accept or reject refetches the detail and posts a MSG_SET_READED event carrying the
 * request id. Each request shows a progress dialog before it runs, and the dialog is removed when
 * either kind of response arrives or when an error is reported.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.auditCenter.AuditInfoBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.constent.MessageType;
import com.soltera.smartschool.teacher.event.MessageEvent;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.StringUtils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class StudentFaceApprovalActivity extends BaseActivity implements FinalNetCallBack {

    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.photo1)
    ImageView photo1;
    @BindView(R.id.photo2)
    ImageView photo2;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.approval_false)
    TextView approvalFalse;
    @BindView(R.id.approval_true)
    TextView approvalTrue;
    @BindView(R.id.time)
    TextView time;
    /**
     * Id of the request under review, read from the "id" intent extra. It is used for the detail
     * fetch, for both decisions and as the payload of the read event.
     */
    String applyId;
    /**
     * Read from the "userid" extra and passed unchanged as the third argument of the accept and
     * reject requests.
     */
    String waitDoId;
    /**
     * initpage shows this bar only when the fetched request has handle set; otherwise it shows
     * bottomStatus.
     */
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.bottomStatus)
    RelativeLayout bottomStatus;
    @BindView(R.id.satusDesc)
    TextView satusDesc;
    @BindView(R.id.iv_left_title)
    ImageView ivLeftTitle;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_left_title_layout)
    RelativeLayout tvLeftTitleLayout;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.iv_center_title)
    ImageView ivCenterTitle;
    @BindView(R.id.tv_center_title_layout)
    LinearLayout tvCenterTitleLayout;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.iv_right_title)
    ImageView ivRightTitle;
    @BindView(R.id.tv_right_title_layout)
    LinearLayout tvRightTitleLayout;
    @BindView(R.id.ll_right_title_layout)
    LinearLayout llRightTitleLayout;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_stroke)
    View viewStroke;
    @BindView(R.id.tv_header_net_state_tip)
    TextView tvHeaderNetStateTip;
    @BindView(R.id.ll_header_net_state_tip)
    LinearLayout llHeaderNetStateTip;
    @BindView(R.id.tv_header_status)
    TextView tvHeaderStatus;
    @BindView(R.id.ll_header_status_tip)
    LinearLayout llHeaderStatusTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_face_approval);
        // Views must be bound before initViews, which writes to the title.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, after onCreate has read applyId. The detail is therefore
        // fetched on first display and again whenever the user comes back to this screen.
        RequestUtils.newBuilder(this).requestAuditCenterApplyInfo(applyId);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Sets the title through the base class's tv_center_title, not through the tvCenterTitle
        // field bound in this class.
        tv_center_title.setText("申请详情");
    }

    @Override
    protected void initParams() {
        super.initParams();
        // If an extra is missing, the id stays null and is passed on as it is to every request.
        applyId = getIntent().getStringExtra("id");
        waitDoId = getIntent().getStringExtra("userid");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        approvalFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same request as the accept button except for the "reject" action
                // string. The outcome arrives in finalOnSucess under
                // REQUEST_TEACHER_EXAMINE_FACE_FLAG.
                RequestUtils.newBuilder(StudentFaceApprovalActivity.this).requestTeacherExamineFace(applyId, "reject",waitDoId);
            }
        });
        approvalTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestUtils.newBuilder(StudentFaceApprovalActivity.this).requestTeacherExamineFace(applyId, "accept",waitDoId);
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int which) {
        // Runs before each request this screen makes, including the refetch started after a
        // decision.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object response, int which) {
        // The cast assumes that every response delivered here is a BaseBean.
        BaseBean baseBean = (BaseBean) response;
        if (which == FlagUtils.AUDIT_CENTER_DETAIL_APPLY_INFO_FLAG) {
            // A code other than 200 skips the page update, but the dialog is still removed below.
            if (baseBean.code == 200) {
                AuditInfoBean auditInfoBean = JSON.parseObject(baseBean.data, AuditInfoBean.class);
                if (auditInfoBean != null) {
                    initpage(auditInfoBean);
                }
            }
            removeProgressDialog();
        }
        if (which == FlagUtils.REQUEST_TEACHER_EXAMINE_FACE_FLAG) {
            if (baseBean.code == 200) {
                AuditInfoBean auditInfoBean = JSON.parseObject(baseBean.data, AuditInfoBean.class);
                if (auditInfoBean != null) {
                    // Refetches the detail so the page shows the request's new status after the
                    // decision.
                    RequestUtils.newBuilder(this).requestAuditCenterApplyInfo(applyId);
                    auditInfoBean.handle=true;
                    // Listeners on the default EventBus receive the request id along with the read
                    // message.
                    EventBus.getDefault().post(new MessageEvent(MessageType.MSG_SET_READED, applyId));
                }
            }
            removeProgressDialog();
        }

    }

    @Override
    public void finalOnException(int errorCode, int which) {
        // Errors only hide the dialog. The page keeps whatever it last showed, and no message is
        // displayed.
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int which) {
        removeProgressDialog();
    }

    /**
     * Fills every field from a detail response. It is called only after a 200 response whose data
     * parsed to a non-null bean.
     */
    public void initpage(AuditInfoBean auditInfoBean) {
        name.setText(auditInfoBean.real_name);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The timestamp is formatted as year-month-day hour:minute in the device's default time
        // zone, and is followed by the word for "initiated".
        String date = simpleDateFormat.format(new Date(auditInfoBean.apply_time));
        time.setText(date + "发起");

        type.setText("人脸重新采集审核");
        reason.setText(auditInfoBean.des);
        // Both bars start hidden; the handle check further down then shows exactly one of them.
        bottom.setVisibility(View.GONE);
        bottomStatus.setVisibility(View.GONE);
        // Maps status to a label and a bar colour: 0 is pending (amber), 3 is approved (green), 2
        // and 4 are both rejected (red), and -1 is revoked (gray). Any other value leaves the
        // previous text and colour in place.
        if (auditInfoBean.status == 0) {
            status.setText("待审核");satusDesc.setText("待审核");
            bottomStatus.setBackgroundColor(Color.parseColor("#F3C56F"));
        } else if (auditInfoBean.status == 3) {
            status.setText("已通过");satusDesc.setText("已通过");
            bottomStatus.setBackgroundColor(Color.parseColor("#52C76C"));
        } else if (auditInfoBean.status == 2) {
            status.setText("已驳回");satusDesc.setText("已驳回");
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_red));
        } else if (auditInfoBean.status == 4) {
            status.setText("已驳回");satusDesc.setText("已驳回");
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_red));
        } else if (auditInfoBean.status == -1) {
            status.setText("已撤销");
            satusDesc.setText("已撤销");
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_font_gray));
        }
        // When handle is true, the decision bar is shown and the coloured status bar is hidden;
        // when it is false, only the status bar is shown.
        if (auditInfoBean.handle) {
            bottom.setVisibility(View.VISIBLE);
            bottomStatus.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.GONE);
            bottomStatus.setVisibility(View.VISIBLE);
        }
        // The avatar falls back to default_header if loading fails. The three optional photos
        // below have no fallback and are hidden when their field is empty.
        Glide.with(getBaseContext()).load(StringUtils.addHttp(auditInfoBean.photo)).error(R.mipmap.default_header).into(head);
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the image
        // view.
        if (!TextUtils.isEmpty(auditInfoBean.str2)) {
            Glide.with(getBaseContext()).load(StringUtils.addHttp(auditInfoBean.str2)).into(photo);
        } else {
            photo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(auditInfoBean.str3)) {
            Glide.with(getBaseContext()).load(StringUtils.addHttp(auditInfoBean.str3)).into(photo1);
        } else {
            photo1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(auditInfoBean.str4)) {
            Glide.with(getBaseContext()).load(StringUtils.addHttp(auditInfoBean.str4)).into(photo2);
        } else {
            photo2.setVisibility(View.GONE);
        }
    }
}

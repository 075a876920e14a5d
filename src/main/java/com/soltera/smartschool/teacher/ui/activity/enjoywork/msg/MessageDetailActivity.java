/*
 * Shows one message passed in the launching intent under "bean", fills four text lines from its
 * extra map according to its applyTypeCode, and decides whether the go-see button is visible.
 * onCreate calls initViews, initParams and initListeners in that order because the later two use
 * the views the first one finds. Each time the screen resumes with an unread message it asks the
 * server to mark it read, and finalOnSucess handles the reply by setting the local read flag and
 * posting an event bus notice with the message id. The button routes by action_type to approval or
 * audit detail screens, and type 3 messages also open a form detail screen.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.auditCenter.AuditCenterBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.msg.MsgBean;
import com.soltera.smartschool.teacher.constent.MessageType;
import com.soltera.smartschool.teacher.event.MessageEvent;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter.AuditCenterDetailInfoActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.StudentFaceApprovalActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.StudentLeaveApprovalActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.aligntextview.AlignTextView;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity implements FinalNetCallBack {
    /**
     * The message being shown, read from the intent in initParams and later changed by
     * finalOnSucess; every method uses it without a null check, so the intent must carry a MsgBean
     * under "bean".
     */
    private MsgBean mBean;
    private AlignTextView tvMsgDetailTitle;
    private TextView tvMsgDetailTime;
    private TextView tvMsgDetailContent;
    private TextView btnMsgDetailGoSee;
    private TextView tvMsgDetailDesc;
    private TextView tvMsgDetailStatus;
    /**
     * Rebuilt on each click of an audit-detail branch, holding only object_id and a fixed
     * apply_type_code for the target screen.
     */
    private AuditCenterBean acBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, since findViewById searches it.
        setContentView(R.layout.activity_msg_detail);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvMsgDetailTitle = (AlignTextView) findViewById(R.id.tv_msg_detail_title);
        tvMsgDetailTime = (TextView) findViewById(R.id.tv_msg_detail_time);
        tvMsgDetailContent = (TextView) findViewById(R.id.tv_msg_detail_content);
        btnMsgDetailGoSee = (TextView) findViewById(R.id.btn_msg_detail_go_see);
        tvMsgDetailDesc = (TextView) findViewById(R.id.tv_msg_detail_desc);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // A missing extra leaves mBean null, and the extraMap lookup just below then throws.
        mBean = (MsgBean) getIntent().getSerializableExtra("bean");
        // All four strings start empty, so an unmatched type, or a field a type does not set (desc
        // for ScoreApply, for example), shows blank text.
        String content = "";
        String desc = "";
        String title = "";
        String time = "";
        // The blocks below are separate ifs rather than an else-if chain, but applyTypeCode can
        // equal at most one of the literals, so at most one block writes the strings.
        if(mBean.extraMap.get("applyTypeCode")!=null) {
            String type = mBean.extraMap.get("applyTypeCode");
            if (type.equals("LeaveApply")) {
                title = "来自[" + mBean.extraMap.get("className") + "]【" + mBean.extraMap.get("realName") + "]的【" + mBean.extraMap.get("str1") + "]";
                content = "请假事由: " + (mBean.extraMap.get("str1") != null ? mBean.extraMap.get("str1") : "--");
                // date1 and date2 go through Long.parseLong, so both must be numeric strings; a
                // null or non-numeric value throws NumberFormatException inside onCreate.
                time = "开始时间: [" + Utils.getYearAndDate1(Long.parseLong(mBean.extraMap.get("date1"))) + "]";
                desc = "结束时间: [" + Utils.getYearAndDate1(Long.parseLong(mBean.extraMap.get("date2"))) + "]";
            }
        }
        if(mBean.extraMap.get("applyTypeCode")!=null
                && mBean.extraMap.get("applyTypeCode").equals("ScoreApply")){
            // ScoreApply fills title, content and time only; the project name comes from str1.
            title = "来自[" + mBean.extraMap.get("className") + "]【" + mBean.extraMap.get("realName") + "]的【" + mBean.extraMap.get("str1") + "]";
            content = "学生姓名: [" + mBean.extraMap.get("realName") + "]";
            time = "申请项目: [" + mBean.extraMap.get("str1") + "]";
        }

        if(mBean.extraMap.get("applyTypeCode")!=null
                && mBean.extraMap.get("applyTypeCode").equals("PunishmentApply")){
            // The punishment level comes from str2, and desc stays empty.
            title = "来自[" + mBean.extraMap.get("className") + "]【" + mBean.extraMap.get("realName") + "]的【" + mBean.extraMap.get("str1") + "]";
            content = "学生姓名: [" + mBean.extraMap.get("realName") + "]";
            time = "奖惩级别: [" + mBean.extraMap.get("str2") + "]";
        }

        if(mBean.extraMap.get("applyTypeCode")!=null
                && mBean.extraMap.get("applyTypeCode").equals("PunishmentCancelApply")){
            // Builds the same text as PunishmentApply, field for field.
            title = "来自[" + mBean.extraMap.get("className") + "]【" + mBean.extraMap.get("realName") + "]的【" + mBean.extraMap.get("str1") + "]";
            content = "学生姓名: [" + mBean.extraMap.get("realName") + "]";
            time = "奖惩级别: [" + mBean.extraMap.get("str2") + "]";
        }

        if(mBean.extraMap.get("applyTypeCode")!=null
                && mBean.extraMap.get("applyTypeCode").equals("TeacherLeaveApply")){
            // Teacher leave uses departmentName where the student types use className; the rest
            // matches LeaveApply.
            title = "来自[" + mBean.extraMap.get("departmentName") + "]【" + mBean.extraMap.get("realName") + "]的【" + mBean.extraMap.get("str1") + "]";
            content = "请假事由: " + (mBean.extraMap.get("str1") != null ? mBean.extraMap.get("str1") : "--");
            time = "开始时间: [" + Utils.getYearAndDate1(Long.parseLong(mBean.extraMap.get("date1"))) + "]";
            desc = "结束时间: [" + Utils.getYearAndDate1(Long.parseLong(mBean.extraMap.get("date2"))) + "]";
        }

        if(mBean.extraMap.get("applyTypeCode")!=null
                && mBean.extraMap.get("applyTypeCode").equals("TeacherDoorOpenApply")){
            // Door-open types take the title suffix from str3, the reason from des (or "--"), the
            // location from str1, and the duration from str4.
            title = "来自[" + mBean.extraMap.get("departmentName") + "]【" + mBean.extraMap.get("realName") + "]的【" + mBean.extraMap.get("str3") + "]";
            time = "申请事由:  " + (mBean.extraMap.get("des") != null ? mBean.extraMap.get("des") : "--");
            // A null or empty str1 falls back to a fixed unbound-location label instead of
            // printing empty brackets.
            content = (mBean.extraMap.get("str1") !=null && !mBean.extraMap.get("str1").isEmpty()) ? "授权位置:  [" + mBean.extraMap.get("str1")+"]" : "授权位置:  [未绑定位置]";
            desc = "授权时长:  [" +  mBean.extraMap.get("str4") + "]";
        }

        if(mBean.extraMap.get("applyTypeCode")!=null
                && mBean.extraMap.get("applyTypeCode").equals("DoorOpenApply")){
            // Same layout as TeacherDoorOpenApply except the title uses className instead of
            // departmentName.
            title = "来自[" + mBean.extraMap.get("className") + "]【" + mBean.extraMap.get("realName") + "]的【" + mBean.extraMap.get("str3") + "]";
            time = "申请事由:  " + (mBean.extraMap.get("des") != null ? mBean.extraMap.get("des") : "--");
            content = (mBean.extraMap.get("str1") !=null && !mBean.extraMap.get("str1").isEmpty()) ? "授权位置:  [" + mBean.extraMap.get("str1")+"]" : "授权位置:  [未绑定位置]";
            desc = "授权时长:  [" +  mBean.extraMap.get("str4") + "]";
        }

        if(mBean.extraMap.get("applyTypeCode")!=null
                && mBean.extraMap.get("applyTypeCode").equals("FacePhotoApply")){
            // className appears twice, in the title and again as the time line; desc stays empty.
            title = "来自[" + mBean.extraMap.get("className") + "]【" + mBean.extraMap.get("realName") + "]的【" + mBean.extraMap.get("str1") + "]";
            content = "学生姓名: [" + mBean.extraMap.get("realName") + "]";
            time = "所在班级: [" + mBean.extraMap.get("className") + "]";
        }
        // tv_center_title is a field inherited from BaseActivity.
        tv_center_title.setText(UIUtils.getString(R.string.msg_title));

        tvMsgDetailTitle.setText(title);
        tvMsgDetailContent.setText(content);
        tvMsgDetailTime.setText(time);
        tvMsgDetailDesc.setText(desc);

        // With no applyTypeCode, the message's own title, title_desc and create_time overwrite
        // three lines written just above, while desc keeps its empty value.
        if(mBean.extraMap.get("applyTypeCode")==null){
            tvMsgDetailTitle.setText(mBean.title);
            tvMsgDetailContent.setText(mBean.title_desc);
            tvMsgDetailTime.setText(Utils.getYearAndDate(mBean.create_time));
        }

        // 这些消息类型不显示查看按钮
        switch (mBean.action_type){
            // Only the listed action types hide the button; any other value keeps the visibility
            // set in the layout.
            case 4:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 5:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 6:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 7:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 513:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 515:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 523:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 600:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
        }
        //type为3的消息始终显示查看按钮
        if(mBean.type==3){
            // Runs after the switch, so type 3 overrides a hide; a message with action_type 4 and
            // type 3 ends with the button visible.
            btnMsgDetailGoSee.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //没有标记-->已读
        if(!mBean.readed){
            // onResume runs on every return to the foreground, so the request is sent again each
            // time until a successful reply sets readed to true.
            requestReaded(mBean.id);
        }
    }
    /**
     * 已读
     */
    private void requestReaded(String id) {
        // The reply is handled under MESSAGE_APP_MSG_READ_FLAG in finalOnSucess.
        RequestUtils.newBuilder(this).requestMessageAppMsgRead(id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btnMsgDetailGoSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Action types not listed start nothing here; only the type 3 check below can
                // still act.
                switch (mBean.action_type){
                    case 504:
                        // Passes object_id under the "id" key, while action_type 506 below passes
                        // no extras.
                        intent=new Intent(getBaseContext(),StudentFaceApprovalActivity.class);
                        intent.putExtra("id",mBean.object_id);
                        startActivity(intent);
                        break;

                    case 506:
                        intent = new Intent(getBaseContext(), StudentLeaveApprovalActivity.class);
                        startActivity(intent);
                        break;


                    //跳转审核详情页
                    case 512:
                        // Each audit branch sends a fresh AuditCenterBean carrying object_id and a
                        // fixed type code, so the detail screen gets no other message fields.
                        intent = new Intent(MessageDetailActivity.this,AuditCenterDetailInfoActivity.class);
                        acBean = new AuditCenterBean();
                        acBean.object_id = mBean.object_id;
                        acBean.apply_type_code = "LeaveApply";
                        intent.putExtra("bean", acBean);
                        startActivity(intent);
                        break;
                    case 514:
                        intent = new Intent(MessageDetailActivity.this, AuditCenterDetailInfoActivity.class);
                        new Bundle();
                        acBean = new AuditCenterBean();
                        acBean.object_id = mBean.object_id;
                        acBean.apply_type_code = "PunishmentApply";
                        intent.putExtra("bean", acBean);
                        startActivity(intent);
                        break;
                    case 522:
                        intent=new Intent(MessageDetailActivity.this,AuditCenterDetailInfoActivity.class);
                        new Bundle();
                        // The later putExtra with the same "bean" key replaces this one, so the
                        // target receives only the AuditCenterBean.
                        intent.putExtra("bean", mBean);
                        acBean = new AuditCenterBean();
                        acBean.object_id = mBean.object_id;
                        acBean.apply_type_code = "TeacherLeaveApply";
                        intent.putExtra("bean", acBean);
                        startActivity(intent);
                        break;
                    case 518:
                        intent = new Intent(MessageDetailActivity.this,AuditCenterDetailInfoActivity.class);
                        acBean = new AuditCenterBean();
                        acBean.object_id = mBean.object_id;
                        acBean.apply_type_code = "ScoreApply";
                        intent.putExtra("bean", acBean);
                        startActivity(intent);
                        break;
                    // Builds the same ScoreApply bean as action_type 518.
                    case 519:
                        intent = new Intent(MessageDetailActivity.this,AuditCenterDetailInfoActivity.class);
                        new Bundle();
                        intent.putExtra("bean", mBean);
                        acBean = new AuditCenterBean();
                        acBean.object_id = mBean.object_id;
                        acBean.apply_type_code = "ScoreApply";
                        intent.putExtra("bean", acBean);
                        startActivity(intent);
                        break;
                    case 528:
                        intent =new Intent(MessageDetailActivity.this,AuditCenterDetailInfoActivity.class);
                        new Bundle();
                        intent.putExtra("bean", mBean);
                        acBean=new AuditCenterBean();
                        acBean.object_id=mBean.object_id;
                        acBean.apply_type_code="TeacherDoorOpenApply";
                        intent.putExtra("bean",acBean);
                        startActivity(intent);
                        break;
                    // Sends the same TeacherDoorOpenApply code as action_type 528.
                    case 529:
                        intent =new Intent(MessageDetailActivity.this,AuditCenterDetailInfoActivity.class);
                        new Bundle();
                        intent.putExtra("bean", mBean);
                        acBean=new AuditCenterBean();
                        acBean.object_id=mBean.object_id;
                        acBean.apply_type_code="TeacherDoorOpenApply";
                        intent.putExtra("bean",acBean);
                        startActivity(intent);
                        break;
                    // The only branch that sends DoorOpenApply.
                    case 530:
                        intent = new Intent(MessageDetailActivity.this,AuditCenterDetailInfoActivity.class);
                        new Bundle();
                        intent.putExtra("bean", mBean);
                        acBean=new AuditCenterBean();
                        acBean.object_id=mBean.object_id;
                        acBean.apply_type_code="DoorOpenApply";
                        intent.putExtra("bean",acBean);
                        startActivity(intent);
                        break;

                }
                //带申请单的消息跳转表单详情
                if(mBean.type==3){
                    // This check runs after the switch, so a type 3 message whose action_type also
                    // matched starts two activities, with the form detail screen launched last;
                    // applyId travels under the "msgId" key.
                    intent = new Intent(getBaseContext(), MessageFormDetailActivity.class);
                    intent.putExtra("msgId",mBean.extraMap.get("applyId"));
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The read-mark request runs without a dialog; any other request code shows the progress
        // dialog.
        switch (requestCode) {
            case FlagUtils.MESSAGE_APP_MSG_READ_FLAG:
                break;
            default:
                showProgressDialog(null);
                break;
        }
    }

    /**
     * Left empty, so a failed read-mark request leaves readed false and the next onResume sends it
     * again.
     */
    @Override
    public void finalOnNetworkException(int requestCode) {

    }

    /**
     * Error codes are ignored in the same way, and readed stays false for a retry.
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {

    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        // The result is cast to BaseBean before the request code is checked, so it assumes every
        // response this callback receives is a BaseBean.
        BaseBean data1 = (BaseBean) data;
        switch (requestCode) {
            case FlagUtils.MESSAGE_APP_MSG_READ_FLAG:
                // Only code 200 counts as success; any other code leaves the message unread for a
                // retry on the next resume.
                if(data1.code== 200){
                    // Setting readed stops onResume from sending the request again, and the posted
                    // event carries the message id for other subscribers to match.
                    mBean.readed = true;
                    EventBus.getDefault().post(new MessageEvent(MessageType.MSG_SET_READED, mBean.id));
                }
                break;
        }
    }
}

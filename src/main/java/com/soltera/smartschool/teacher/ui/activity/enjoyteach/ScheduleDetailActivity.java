/*
 * Shows one timetable entry passed in by the starting intent and manages the attendance sign-in
 * button for it. onCreate runs initViews, initParams and initListeners in that order, because
 * initParams writes into the views that initViews looks up. If the signed-in user is the course's
 * teacher, initParams sends a sign-in check request. This activity is the callback for both
 * network requests, and finalOnSucess tells them apart by request code before handing the outcome
 * to lockedPunchCard, which sets the button's text, color and enabled state. The
 * student-attendance button opens ScheduleStuAttendanceActivity with the same schedule bean.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.schedule.PullcardBean;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.pop.ScheduleDetailPopWindow;
import com.soltera.smartschool.teacher.utils.ScheduleUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import okhttp3.Request;

public class ScheduleDetailActivity extends BaseActivity implements FinalNetCallBack {

    private TextView tvScheduleDetailPunchCard;
    private TextView tvScheduleDetailStuAttendance;
    /**
     * Both animations are loaded once in initParams with a linear interpolator. dealMore plays
     * them on the title-bar icon: startAnim when its popup opens and stopAnim after the popup is
     * dismissed.
     */
    private Animation startAnim, stopAnim;
    /**
     * Stays null until dealMore creates a popup, and is kept so that onDestroy can close that
     * popup.
     */
    private ScheduleDetailPopWindow scheduleDetailPopWindow;
    /**
     * Read from the "schedule_detail" extra in initParams. Every displayed text, both request ids
     * and the extra forwarded to the student attendance screen come from it, so the extra must be
     * present when the activity starts.
     */
    private ScheduleBean scheduleBean;
    private TextView tvScheduleDetailName, tvScheduleDetailClassroom, tvScheduleDetailTeacher, tvScheduleDetailSectionNumber,
            tvScheduleDetailWeekNumber, tvScheduleDetailClass, tvScheduleDetailInfo;
    private UserIdInfoBean userIdInfoBean;
    private LinearLayout ll_enjoy_study_today_schedule_guide;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail);

        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvScheduleDetailName = (TextView) findViewById(R.id.tv_schedule_detail_name);
        tvScheduleDetailClassroom = (TextView) findViewById(R.id.tv_schedule_detail_classroom);
        tvScheduleDetailTeacher = (TextView) findViewById(R.id.tv_schedule_detail_teacher);
        tvScheduleDetailSectionNumber = (TextView) findViewById(R.id.tv_schedule_detail_section_number);
        tvScheduleDetailWeekNumber = (TextView) findViewById(R.id.tv_schedule_detail_week_number);
        tvScheduleDetailClass = (TextView) findViewById(R.id.tv_schedule_detail_class);
        tvScheduleDetailInfo = (TextView) findViewById(R.id.tv_schedule_detail_info);
        tvScheduleDetailPunchCard = (TextView) findViewById(R.id.tv_schedule_detail_punch_card);
        tvScheduleDetailStuAttendance = (TextView) findViewById(R.id.tv_schedule_detail_stu_attendance);
        ll_enjoy_study_today_schedule_guide = (LinearLayout) findViewById(R.id.ll_enjoy_study_today_schedule_guide);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        scheduleBean = (ScheduleBean) getIntent().getSerializableExtra("schedule_detail");
        userIdInfoBean = UserIdInfoContext.getUserBean();
        tv_center_title.setText(UIUtils.getString(R.string.schedule_detail_title));
        startAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_start_anim);
        LinearInterpolator startLin = new LinearInterpolator();
        startAnim.setInterpolator(startLin);
        stopAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_stop_anim);
        LinearInterpolator stopLin = new LinearInterpolator();
        stopAnim.setInterpolator(stopLin);
        tvScheduleDetailName.setText(scheduleBean.course_name);
        ScheduleUtils.getClassRoomBean(scheduleBean.classroom_id);
        StringBuilder sb = new StringBuilder();
        // The classroom is shown as building, floor and room joined by hyphens. For example,
        // building "A", floor 3 and room 301 give "A-3-301".
        sb.append(scheduleBean.building_name).append("-").append(scheduleBean.floor_num).append("-").append(scheduleBean.classroom_no);
        tvScheduleDetailClassroom.setText(sb.toString());
        tvScheduleDetailTeacher.setText(scheduleBean.teacher_name);
        // The section label is the R.string.the text, then the section value, then the
        // R.string.section text, joined with no separators.
        tvScheduleDetailSectionNumber.setText(UIUtils.getString(R.string.the)
                + scheduleBean.section
                + UIUtils.getString(R.string.section));
        tvScheduleDetailWeekNumber.setText(String.valueOf(scheduleBean.week_num));
        tvScheduleDetailClass.setText(scheduleBean.class_name);
        // With no advice text, the info view is hidden and the no-data panel shows its tip;
        // otherwise the reverse happens. Either way, exactly one of the two is visible.
        if (TextUtils.isEmpty(scheduleBean.course_advice)) {
            tvScheduleDetailInfo.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.schedule_detail_no_info_tip));
        } else {
            rl_no_data.setVisibility(View.GONE);
            tvScheduleDetailInfo.setVisibility(View.VISIBLE);
            tvScheduleDetailInfo.setText(scheduleBean.course_advice);

        }
        // 只有本课程的任课教师才校验签到状态
        if (userIdInfoBean.userId.equals(scheduleBean.teacher_id)) {
            // No check is sent for any other user, so this activity leaves the button's visibility
            // and state as the layout sets them until a sign-in request succeeds.
            requestAttentPunchCardCheck();
        }
    }

    //考勤签到
    private void requestAttentPunchCard() {
        // Sends the schedule id plus the current EduInfoBean id and school-year id, all as
        // strings. The builder is given this activity, so the reply comes back through its
        // FinalNetCallBack methods.
        EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
        RequestUtils.newBuilder(this).requestAttentPunchcard(String.valueOf(scheduleBean.id), String.valueOf(eduInfoBean.id), String.valueOf(eduInfoBean.schYearId));
    }

    //考勤签到校验接口
    private void requestAttentPunchCardCheck() {
        EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
        // Takes the same three ids as the sign-in request. Its reply is the one that finalOnSucess
        // matches against ATTEN_PUNCHCARDCHECK_FLAG.
        RequestUtils.newBuilder(this).requestAttentPunchcardCheck(String.valueOf(scheduleBean.id), String.valueOf(eduInfoBean.id), String.valueOf(eduInfoBean.schYearId));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The title-bar right layout and both buttons share this activity as their click listener,
        // so all of their clicks reach onClick.
        tv_right_title_layout.setOnClickListener(this);
        tvScheduleDetailPunchCard.setOnClickListener(this);
        tvScheduleDetailStuAttendance.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class receives every click first. Only the two button ids are acted on here,
        // and any other id falls through to default.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_schedule_detail_punch_card:
                requestAttentPunchCard();
                break;
            case R.id.tv_schedule_detail_stu_attendance:
                dealStuAttendance();
                break;
            default:
                break;
        }
    }

    //处理学生考勤跳转
    private void dealStuAttendance() {
        Intent intent = new Intent(ScheduleDetailActivity.this, ScheduleStuAttendanceActivity.class);
        intent.putExtra("bean", scheduleBean);
        startActivity(intent);
    }

    //处理更多弹出框
    private void dealMore(View v) {
        // Creates a new popup anchored at v each time it is called, replacing the stored
        // reference. The popup's student-attendance item closes the popup and then opens the same
        // screen as dealStuAttendance.
        iv_right_title.startAnimation(startAnim);
        scheduleDetailPopWindow = new ScheduleDetailPopWindow();
        scheduleDetailPopWindow.showPopuptWindow(this, v);
        scheduleDetailPopWindow.feedbackPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (stopAnim != null) {
                    iv_right_title.startAnimation(stopAnim);
                }
            }
        });
        //查看学生考勤
        scheduleDetailPopWindow.tv_more_stu_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleDetailPopWindow.closeReplyPopupWindow(ScheduleDetailActivity.this);
                Intent intent = new Intent(ScheduleDetailActivity.this, ScheduleStuAttendanceActivity.class);
                intent.putExtra("bean", scheduleBean);
                startActivity(intent);
            }
        });
    }

    /**
     * 锁定签到
     */
    public void lockedPunchCard(boolean isPunchCard, boolean isSchedulePeriod) {
        // Only the case of being inside the sign-in window and not yet signed in leaves the button
        // enabled and red with the sign-in text. The other three combinations disable the button
        // and turn it gray, and the text shows whether sign-in happened. For example, (false,
        // true) gives the enabled red button, and (true, false) gives the gray signed-in text.
        if (!isSchedulePeriod) { // 不在签到时间段--->显示已签到(灰色)or未签到(灰色)
            tvScheduleDetailPunchCard.setEnabled(false);
            tvScheduleDetailPunchCard.setBackgroundColor(UIUtils.getColor(R.color.comm_font_gray));
            if (isPunchCard) { //显示已签到(灰色)
                tvScheduleDetailPunchCard.setText(UIUtils.getString(R.string.schedule_detail_had_punch_card));
            } else {  //显示未签到(灰色)
                tvScheduleDetailPunchCard.setText(UIUtils.getString(R.string.schedule_detail_no_punch_card));
            }
        } else {// 在签到时间段
            if (isPunchCard) { //签到时间段 显示已签到(灰色)
                tvScheduleDetailPunchCard.setEnabled(false);
                tvScheduleDetailPunchCard.setBackgroundColor(UIUtils.getColor(R.color.comm_font_gray));
                tvScheduleDetailPunchCard.setText(UIUtils.getString(R.string.schedule_detail_had_punch_card));
            } else { //签到时间段 显示未签到(红色)
                tvScheduleDetailPunchCard.setEnabled(true);
                tvScheduleDetailPunchCard.setBackgroundColor(UIUtils.getColor(R.color.comm_red));
                tvScheduleDetailPunchCard.setText(UIUtils.getString(R.string.schedule_detail_punch_card));
            }
        }
    }

    @Override
    public void finalPreExecute(Request request, int request_code) {
        // The dialog shown here is removed in the success, exception and network-exception
        // callbacks, so every request ends with the dialog hidden.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int request_code) {
        // Both request codes deliver a BaseBean, whose code and desc decide the outcome. The
        // progress dialog is removed before any branch runs.
        BaseBean object = (BaseBean) result;
        removeProgressDialog();
        if (request_code == FlagUtils.ATTEN_PUNCHCARDCHECK_FLAG) {  //检测签到
            // Codes 200 and 1011 make the button visible and treat the time as inside the sign-in
            // window. Code 1012 does the same but outside the window. Any other code only shows
            // desc. In the visible cases, punchCard is parsed from data as a PullcardBean. For
            // example, code 1012 with punchCard true shows the disabled gray signed-in text.
            if (object.code == 200 || object.code == 1011) {
                tvScheduleDetailPunchCard.setVisibility(View.VISIBLE);
                PullcardBean pullcardBean = JSON.parseObject(object.data, PullcardBean.class);
                lockedPunchCard(pullcardBean.punchCard, true);
            } else if (object.code == 1012) {
                tvScheduleDetailPunchCard.setVisibility(View.VISIBLE);
                PullcardBean pullcardBean = JSON.parseObject(object.data, PullcardBean.class);
                lockedPunchCard(pullcardBean.punchCard, false);
            } else {
                CustomToast.show(object.desc, Toast.LENGTH_LONG);
            }
        } else if (request_code == FlagUtils.ATTEN_PUNCHCARD_FLAG) {  //执行签到
            // desc is shown whatever the code is. Only code 200 switches the button to the
            // disabled gray signed-in state by passing true for both flags.
            CustomToast.show(object.desc, Toast.LENGTH_LONG);
            if (object.code == 200) {
                lockedPunchCard(true, true);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int request_code) {
        // A server failure only shows a message and hides the dialog. The button keeps whatever
        // state it had before.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int request_code) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        // Same handling for a network failure, with the network error text instead.
        removeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the popup only if dealMore ever opened one, so that its window is not left open
        // after the activity is destroyed.
        if (scheduleDetailPopWindow != null) {
            scheduleDetailPopWindow.closeReplyPopupWindow(this);
        }
    }
}

/*
 * Collects a leave request (reason, start time, end time and one approver) and submits it. Times
 * come from two wheel date dialogs whose callbacks check each pick against the other field,
 * keeping start strictly before end. The approver is chosen by launching AddReviewActivity with
 * request 3000 and reading the OrganizesBean it returns with result 4000. Submission checks the
 * fields in a fixed order, builds a JSON summary of reason and times, and sends it together with
 * the approver's user_id. The response's desc is always shown, and the screen closes on code 200.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.assistant.OrganizesBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.timeSelector.DateChooseWheelViewDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 智能助手，请假页面
 */
public class AskLeaveActivity extends BaseActivity implements FinalNetCallBack {

    private EditText etAskLeaveReason;
    private TextView tvAskLeaveStartTime;
    private TextView tvAskLeaveEndTime;
    private RelativeLayout rlAskLeaveAddReview;
    private Button btnAskLeaveSubmit;
    private LinearLayout llAskLeaveReviewPeople;
    private TextView tvAskLeaveReviewPeople;
    private ImageView ivAskLeaveDeleteReview;
    /**
     * The current user's info, taken from UserIdInfoContext during setup.
     */
    private UserIdInfoBean userIdInfoBean;
    /**
     * Each dialog is kept in a field so its callback can dismiss it. Every tap on a time field
     * creates a new dialog that replaces the old one.
     */
    private DateChooseWheelViewDialog startDateChooseDialog;
    private DateChooseWheelViewDialog endDateChooseDialog;
    /**
     * The approver returned by AddReviewActivity. It is assigned in onActivityResult, where the
     * approver row is also made visible, and requestAskLeave reads its user_id.
     */
    private OrganizesBean organizesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_leave);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        etAskLeaveReason = (EditText) findViewById(R.id.et_ask_leave_reason);
        tvAskLeaveStartTime = (TextView) findViewById(R.id.tv_ask_leave_start_time);
        tvAskLeaveEndTime = (TextView) findViewById(R.id.tv_ask_leave_end_time);
        rlAskLeaveAddReview = (RelativeLayout) findViewById(R.id.rl_ask_leave_add_review);
        btnAskLeaveSubmit = (Button) findViewById(R.id.btn_ask_leave_submit);
        llAskLeaveReviewPeople = (LinearLayout) findViewById(R.id.ll_ask_leave_review_people);
        tvAskLeaveReviewPeople = (TextView) findViewById(R.id.tv_ask_leave_review_people);
        ivAskLeaveDeleteReview = (ImageView) findViewById(R.id.iv_ask_leave_delete_review);
    }

    @Override
    protected void initParams() {
        super.initParams();
        userIdInfoBean = UserIdInfoContext.getUserBean();
        tv_center_title.setText(UIUtils.getString(R.string.ask_leave_title));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvAskLeaveStartTime.setOnClickListener(this);
        tvAskLeaveEndTime.setOnClickListener(this);
        rlAskLeaveAddReview.setOnClickListener(this);
        ivAskLeaveDeleteReview.setOnClickListener(this);
        btnAskLeaveSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ask_leave_submit:
                dealClickSubmitReview();
                break;
            case R.id.iv_ask_leave_delete_review:
                dealClickDeleteReviewPeople();
                break;
            case R.id.rl_ask_leave_add_review:
                dealClickAddReview();
                break;
            case R.id.tv_ask_leave_end_time:
                dealClickEndTime();
                break;
            case R.id.tv_ask_leave_start_time:
                dealClickStartTime();
                break;
        }
    }

    private void dealClickStartTime() {
        showStartDialog();
    }

    private void dealClickEndTime() {
        showEndDialog();
    }

    /**
     * onActivityResult checks only the result code, not this request code 3000.
     */
    private void dealClickAddReview() {
        Intent intent = new Intent(this, AddReviewActivity.class);
        startActivityForResult(intent, 3000);
    }

    /**
     * Only the row is hidden and organizesBean is kept. Submission treats a hidden row as "no
     * approver", so the user must pick again.
     */
    private void dealClickDeleteReviewPeople() {
        llAskLeaveReviewPeople.setVisibility(View.GONE);
    }

    /**
     * The checks run in this order, and the first one that fails shows its toast and stops: reason
     * present, both times present, approver row visible, no emoji in the reason. The time texts
     * are not checked for emoji.
     */
    private void dealClickSubmitReview() {
        String askLeaveReason = etAskLeaveReason.getText().toString().trim();  //请假原因
        String askLeaveStartTime = tvAskLeaveStartTime.getText().toString().trim();  //请假开始时间
        String askLeaveEndTime = tvAskLeaveEndTime.getText().toString().trim();  //请假结束时间
        if (TextUtils.isEmpty(askLeaveReason)) {
            CustomToast.show(UIUtils.getString(R.string.ask_leave_reason_is_null_tip), Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(askLeaveStartTime) || TextUtils.isEmpty(askLeaveEndTime)) {
            CustomToast.show(UIUtils.getString(R.string.ask_leave_time_is_null_tip), Toast.LENGTH_LONG);
        } else if (llAskLeaveReviewPeople.getVisibility() == View.GONE) {
            CustomToast.show(UIUtils.getString(R.string.add_review_tip), Toast.LENGTH_LONG);
        } else if (Utils.containsEmoji(askLeaveReason)) {
            CustomToast.show(UIUtils.getString(R.string.asset_desc_no_emoji), Toast.LENGTH_LONG);
        } else {
            requestAskLeave(askLeaveReason, askLeaveStartTime, askLeaveEndTime);

        }
    }

    /**
     * 请假
     *
     * @param askLeaveReason
     * @param askLeaveStartTime
     * @param askLeaveEndTime
     */
    private void requestAskLeave(String askLeaveReason, String askLeaveStartTime, String askLeaveEndTime) {

        /*{"leaveReason":"请假原因","startTime":"开始时间","endTime":"结束时间"}*/
        Map<String, String> map = new HashMap<>();
        map.put("leaveReason", askLeaveReason);
        map.put("startTime", askLeaveStartTime);
        map.put("endTime", askLeaveEndTime);
        // The three values are sent twice: as the JSON object built here and as separate arguments
        // in the request below.
        String message = JSON.toJSONString(map);
        // organizesBean is the one set in onActivityResult. Its user_id identifies the approver.
        RequestUtils.newBuilder(this).requestSubmitLeave(askLeaveStartTime, askLeaveEndTime, askLeaveReason, organizesBean.user_id, message);
    }

    private void showStartDialog() {
        startDateChooseDialog = new DateChooseWheelViewDialog(this,
                new DateChooseWheelViewDialog.DateChooseInterface() {

                    @Override
                    public void getDateTime(String time, boolean longtimeChecked) {
                        // A picked start time must be checked against the current end field before
                        // it is accepted.
                        checkEndTime(time, startDateChooseDialog);
                    }

                    @Override
                    public void clearData() {
                        // Clearing in the start dialog empties only the start field.
                        tvAskLeaveStartTime.setText("");
                    }

                });
        startDateChooseDialog
                .setDateDialogTitle(getString(R.string.time_start_time));
        startDateChooseDialog.showDateChooseDialog();
    }

    private void showEndDialog() {
        endDateChooseDialog = new DateChooseWheelViewDialog(this,
                new DateChooseWheelViewDialog.DateChooseInterface() {

                    @Override
                    public void getDateTime(String time, boolean longtimeChecked) {
                        // A picked end time must be checked against the current start field before
                        // it is accepted.
                        checkStartTime(time, endDateChooseDialog);
                    }

                    @Override
                    public void clearData() {
                        tvAskLeaveEndTime.setText("");
                    }

                });
        endDateChooseDialog
                .setDateDialogTitle(getString(R.string.time_end_time));
        endDateChooseDialog.showDateChooseDialog();
    }


    /**
     * Accepts a newly picked end time only if it falls strictly after the shown start time. If
     * either value is empty, the pick is accepted without comparing. Example: start 09:00 and a
     * picked end of 09:00 on the same day fails before(), so a toast appears and the dialog stays
     * open.
     */
    private void checkStartTime(String time,
                                DateChooseWheelViewDialog dateChooseDialog) {
        String startTime = tvAskLeaveStartTime.getText().toString().trim();
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(startTime)) {
            dateChooseDialog.dismissDialog();
            tvAskLeaveEndTime.setText(time);
            return;
        }
        // Both texts are parsed at minute precision with this pattern. Text that does not match
        // throws ParseException, which closes the dialog without setting the end field.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date startNewTime = null;
        Date endNewTime = null;
        try {
            startNewTime = format.parse(startTime);
            endNewTime = format.parse(time);
            if (startNewTime.before(endNewTime)) {
                dateChooseDialog.dismissDialog();
                tvAskLeaveEndTime.setText(time);
            } else {
                CustomToast.showOne(getString(R.string.time_tip_limit),
                        Toast.LENGTH_LONG);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            dateChooseDialog.dismissDialog();
        }
    }

    /**
     * Accepts a newly picked start time only if it falls strictly before the shown end time. Here
     * startNewTime holds the current end and endNewTime holds the picked start. When either value
     * is empty, the pick is taken as is.
     */
    private void checkEndTime(String time,
                              DateChooseWheelViewDialog dateChooseDialog) {
        String endTime = tvAskLeaveEndTime.getText().toString().trim();
        if (TextUtils.isEmpty(endTime) || TextUtils.isEmpty(time)) {
            dateChooseDialog.dismissDialog();
            tvAskLeaveStartTime.setText(time);
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date startNewTime = null;
        Date endNewTime = null;
        try {
            startNewTime = format.parse(endTime);
            endNewTime = format.parse(time);
            if (endNewTime.before(startNewTime)) {
                dateChooseDialog.dismissDialog();
                tvAskLeaveStartTime.setText(time);
            } else {
                CustomToast.showOne(getString(R.string.time_tip_limit),
                        Toast.LENGTH_LONG);
            }
        } catch (ParseException e) {
            // Unlike the end-time check, a parse failure here leaves the dialog open.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press returns a different result code, so the previous approver stays as it was.
        if (resultCode == 4000) {
            organizesBean = (OrganizesBean) data.getSerializableExtra("review");
            llAskLeaveReviewPeople.setVisibility(View.VISIBLE);
            // For a person picked in AddReviewActivity, department_name holds that person's real
            // name.
            tvAskLeaveReviewPeople.setText(organizesBean.department_name);
        }

    }

    @Override
    public void finalPreExecute(Request request, int what) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object o, int what) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) o;
        // The server's desc is shown for every response. On anything other than 200 the form stays
        // open so it can be sent again.
        CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        if (baseBean.code == 200) {
            finish();
        }
    }

    @Override
    public void finalOnException(int errorCode, int what) {
        // Errors only dismiss the progress dialog and show a toast; all entered fields are kept.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int what) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
}

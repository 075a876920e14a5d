/*
 * Collects a leave request (a reason, start and end times from wheel date dialogs, and a reviewer
 * returned by AddReviewActivity) and submits it through RequestUtils, with this fragment as the
 * network callback. onInits binds the views before attaching listeners, because the listeners go
 * on the fields that binding fills. Each time picker checks its value against the other field's
 * current text and only writes it when the other field is empty or start falls strictly before
 * end. Whether a reviewer is chosen is read from the reviewer row's visibility, while
 * organizesBean holds the reviewer itself. A response with code 200 finishes the host activity.
 */
package com.soltera.smartschool.teacher.ui.fragment.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.assistant.OrganizesBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.AddReviewActivity;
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
 * 请假
 */

public class AskLeaveFragment extends BaseFragment implements View.OnClickListener, FinalNetCallBack {

    /**
     * The view fields below are bound once in initViews and are read by the click, picker and
     * result handlers.
     */
    private EditText etAskLeaveReason;//请假原因
    private TextView tvAskLeaveStartTime;//开始时间
    private TextView tvAskLeaveEndTime;//结束时间
    private RelativeLayout rlAskLeaveAddReview;//添加审核人
    private Button btnAskLeaveSubmit;//提交按钮
    private LinearLayout llAskLeaveReviewPeople;//展示审核人滴布局
    private TextView tvAskLeaveReviewPeople;//展示审核人名字滴view
    private ImageView ivAskLeaveDeleteReview;//删除

    private UserIdInfoBean userIdInfoBean;

    /**
     * Kept as fields so each anonymous callback can hand its own dialog to the check method that
     * dismisses it; every tap builds a new dialog and replaces the field.
     */
    private DateChooseWheelViewDialog startDateChooseDialog;
    private DateChooseWheelViewDialog endDateChooseDialog;

    /**
     * Set in onActivityResult when a reviewer comes back; its user_id is sent on submit and its
     * department_name is shown in the reviewer row.
     */
    private OrganizesBean organizesBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_attendance_ask_leave, container, false);
    }

    /**
     * Order matters: initListeners calls setOnClickListener on fields that initViews assigns, so
     * swapping the calls would throw a NullPointerException.
     */
    @Override
    protected void onInits() {
        //1.初始化View
        initViews(getView());
        initParams();
        initListeners();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        etAskLeaveReason = (EditText) view.findViewById(R.id.et_ask_leave_reason);
        tvAskLeaveStartTime = (TextView) view.findViewById(R.id.tv_ask_leave_start_time);
        tvAskLeaveEndTime = (TextView) view.findViewById(R.id.tv_ask_leave_end_time);
        rlAskLeaveAddReview = (RelativeLayout) view.findViewById(R.id.rl_ask_leave_add_review);
        btnAskLeaveSubmit = (Button) view.findViewById(R.id.btn_ask_leave_submit);
        llAskLeaveReviewPeople = (LinearLayout) view.findViewById(R.id.ll_ask_leave_review_people);
        tvAskLeaveReviewPeople = (TextView) view.findViewById(R.id.tv_ask_leave_review_people);
        ivAskLeaveDeleteReview = (ImageView) view.findViewById(R.id.iv_ask_leave_delete_review);
    }

    @Override
    protected void initParams() {
        super.initParams();
        userIdInfoBean = UserIdInfoContext.getUserBean();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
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
        // Routes each clickable view to its handler by id; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_ask_leave_start_time:
                //开始时间
                dealClickStartTime();
                break;
            case R.id.tv_ask_leave_end_time:
                //结束时间
                dealClickEndTime();
                break;
            case R.id.rl_ask_leave_add_review:
                //添加审核人
                dealClickAddReview();
                break;
            case R.id.iv_ask_leave_delete_review:
                //删除
                dealClickDeleteReviewPeople();
                break;
            case R.id.btn_ask_leave_submit:
                //提交
                dealClickSubmitReview();
                break;
        }
    }

    /**
     * 处理点击开始时间
     */
    private void dealClickStartTime() {
        showStartDialog();
    }

    /**
     * 处理点击结束时间
     */
    private void dealClickEndTime() {
        showEndDialog();
    }

    /**
     * 处理点击添加审核人
     */
    private void dealClickAddReview() {
        // Request code 3000 is sent, but onActivityResult checks only the result code 4000, not
        // this request code.
        startActivityForResult(new Intent(getActivity(), AddReviewActivity.class), 3000);
    }

    /**
     * 处理删除审核人
     */
    private void dealClickDeleteReviewPeople() {
        // Only hides the row; organizesBean keeps the old reviewer, but submit treats a GONE row
        // as "no reviewer" and refuses to send.
        llAskLeaveReviewPeople.setVisibility(View.GONE);
    }

    /**
     * 处理提交
     */
    private void dealClickSubmitReview() {
        // The time strings are sent exactly as the pickers wrote them, in the "yyyy-MM-dd HH:mm"
        // form that the check methods parse.
        String askLeaveReason = etAskLeaveReason.getText().toString().trim();
        String startTime = tvAskLeaveStartTime.getText().toString().trim();
        String endTime = tvAskLeaveEndTime.getText().toString().trim();
        // Checks run in order: reason, then both times, then reviewer, then emoji. The first
        // failure shows its toast and nothing is sent.
        if (TextUtils.isEmpty(askLeaveReason)) {
            CustomToast.show(UIUtils.getString(R.string.ask_leave_reason_is_null_tip), Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            CustomToast.show(UIUtils.getString(R.string.ask_leave_time_is_null_tip), Toast.LENGTH_LONG);
        } else if (llAskLeaveReviewPeople.getVisibility() == View.GONE) {
            CustomToast.show(UIUtils.getString(R.string.add_review_tip), Toast.LENGTH_LONG);
        } else {
            //判断是否包含emoji
            if (Utils.containsEmoji(askLeaveReason)) {
                CustomToast.show(UIUtils.getString(R.string.asset_desc_no_emoji), Toast.LENGTH_LONG);
                return;
            }
            //请求网络,提交审核信息
            requestAskLeave(askLeaveReason, startTime, endTime);
        }
    }

    private void requestAskLeave(String askLeaveReason, String startTime, String endTime) {
        // The JSON body repeats the reason and both times. The reviewer's user_id goes only as a
        // separate argument.
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("leaveReason", askLeaveReason);
        paraMap.put("startTime", startTime);
        paraMap.put("endTime", endTime);
        String toJSONString = JSON.toJSONString(paraMap);
        // Relies on organizesBean having been set, which the submit path assumes because the
        // reviewer row is made visible only after onActivityResult assigns it.
        RequestUtils.newBuilder(this).requestSubmitLeave(
                startTime, endTime, askLeaveReason, organizesBean.user_id, toJSONString);
    }

    private void showStartDialog() {
        startDateChooseDialog = new DateChooseWheelViewDialog(getActivity(),
                new DateChooseWheelViewDialog.DateChooseInterface() {

                    @Override
                    public void getDateTime(String time, boolean longTimeCheckBoxChecked) {
                        // A start-time pick is validated against the end field, so the call goes
                        // to checkEndTime.
                        checkEndTime(time, startDateChooseDialog);
                    }

                    @Override
                    public void clearData() {
                        // Clearing in the dialog empties the start field directly, with no
                        // validation.
                        tvAskLeaveStartTime.setText("");
                    }
                });

        startDateChooseDialog.setDateDialogTitle(getString(R.string.time_start_time));
        startDateChooseDialog.showDateChooseDialog();
    }

    private void showEndDialog() {
        endDateChooseDialog = new DateChooseWheelViewDialog(getActivity(),
                new DateChooseWheelViewDialog.DateChooseInterface() {

                    @Override
                    public void getDateTime(String time, boolean longTimeCheckBoxChecked) {
                        checkStartTime(time, endDateChooseDialog);
                    }

                    @Override
                    public void clearData() {
                        tvAskLeaveEndTime.setText("");
                    }
                });

        endDateChooseDialog.setDateDialogTitle(getString(R.string.time_end_time));
        endDateChooseDialog.showDateChooseDialog();
    }

    /**
     * Handles an end-time pick. If either the picked value or the current start text is empty, it
     * is accepted without comparing.
     */
    private void checkStartTime(String endTime, DateChooseWheelViewDialog dateChooseDialog) {
        String startString = tvAskLeaveStartTime.getText().toString().trim();
        if (TextUtils.isEmpty(endTime) || TextUtils.isEmpty(startString)) {
            dateChooseDialog.dismissDialog();
            tvAskLeaveEndTime.setText(endTime);
            return;
        }
        // If the pattern does not match the picker's output, parse throws and control drops into
        // the catch below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date start = format.parse(startString);
            Date end = format.parse(endTime);
            // before is strict, so equal times are rejected. For example, start "09:00" with a
            // picked end of "08:30" or "09:00" on the same day gives false, shows the toast and
            // leaves the dialog open for another pick.
            boolean before = start.before(end);
            if (before) {
                dateChooseDialog.dismissDialog();
                tvAskLeaveEndTime.setText(endTime);
            } else {
                //结束时间不能小于开始时间
                CustomToast.showOne(getString(R.string.time_tip_limit), Toast
                        .LENGTH_LONG);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the dialog closes without writing the end time.
            dateChooseDialog.dismissDialog();
        }
    }

    /**
     * Mirror of checkStartTime for a start-time pick, comparing it against the end field's current
     * text.
     */
    private void checkEndTime(String startTime, DateChooseWheelViewDialog dateChooseDialog) {
        String endString = tvAskLeaveEndTime.getText().toString().trim();
        if (TextUtils.isEmpty(endString) || TextUtils.isEmpty(startTime)) {
            dateChooseDialog.dismissDialog();
            tvAskLeaveStartTime.setText(startTime);
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date start = format.parse(startTime);
            Date end = format.parse(endString);
            boolean before = start.before(end);
            if (before) {
                dateChooseDialog.dismissDialog();
                tvAskLeaveStartTime.setText(startTime);
            } else {
                //结束时间不能小于开始时间
                CustomToast.showOne(getString(R.string.time_tip_limit), Toast
                        .LENGTH_LONG);
            }
        } catch (ParseException e) {
            // Unlike checkStartTime, a parse failure here leaves the dialog open and writes
            // nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4000 is handled; data is then expected to carry a serializable "review"
        // extra.
        if (resultCode == 4000) {
            organizesBean = (OrganizesBean) data.getSerializableExtra
                    ("review");
            llAskLeaveReviewPeople.setVisibility(View.VISIBLE);
            // The row shows the reviewer's department_name, while submit sends the same bean's
            // user_id.
            tvAskLeaveReviewPeople.setText(organizesBean.department_name);
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The progress dialog opens before each request. Each of the success, server-error and
        // network-error callbacks below removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object o, int requestCode) {
        // The server's desc is shown whatever the code is; the activity finishes only on 200. The
        // null check covers a fragment that has been detached before the response arrived.
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) o;
        CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        int code = baseBean.code;
        if (code == 200) {
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        }
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        // This reports a server-side failure, while finalOnNetworkException reports a connection
        // failure. Both leave the form intact so the user can resubmit.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
}

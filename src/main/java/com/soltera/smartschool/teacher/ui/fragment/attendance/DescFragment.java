/*
 * Shows one clock-in or clock-out record taken from the hosting AttendanceDesActivity and lets the
 * user submit an application for it with an actual time, a description and a chosen reviewer.
 * onCreateView binds the views, fills them from the host's record, type and status, then wires the
 * click listeners, in that order. A reviewer picked in AddReviewActivity comes back through
 * onActivityResult into organizesBean, and the visibility of the reviewer row is what dealSubmit
 * checks to decide whether one is chosen. Submission goes through RequestUtils with this fragment
 * as the FinalNetCallBack, whose callbacks show and remove a progress dialog and close the
 * activity when the reply code is 200.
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

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.assistant.OrganizesBean;
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendanceDetailBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.AddReviewActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance.AttendanceDesActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;

/**
 * Acts as both the click listener for its own views and the network callback, which is why
 * RequestUtils.newBuilder receives this fragment.
 */
public class DescFragment extends BaseFragment implements View.OnClickListener, FinalNetCallBack {

    private TextView tvAttendanceDescTimeTip;
    private TextView tvAttendanceDescTime;
    private TextView tvAttendanceDescActualTimeTip;
    private TextView tvAttendanceDescActualTime;
    private ImageView ivAttendanceDescInScope;
    private TextView tvAttendanceDescInScope;
    private EditText etAttendanceDescTip;
    private RelativeLayout rlAttendanceDescAddReview;
    private LinearLayout llAttendanceDescReviewPeople;
    private TextView tvAttendanceDescReviewPeople;
    private ImageView ivAttendanceDescDeleteReview;
    private Button btnAttendanceDescSubmit;
    /**
     * Built once in initCustomTimePicker, shown by dealActTime, and its confirm button writes the
     * picked time into tvAttendanceDescActualTime.
     */
    private TimePickerView pvCustomTime;
    private ImageView ivAttendanceDescStatus;
    /**
     * Copied from the host activity; sent as the push time only when the record has no punch time
     * of its own.
     */
    public String time;
    private AttendanceDetailBean attendanceDetailBean;
    /**
     * Set only in onActivityResult; dealSubmit reads its user_id only after checking that the
     * reviewer row is visible.
     */
    private OrganizesBean organizesBean;
    /**
     * A value of 1 selects the upper fields and request type "1"; any other value selects the
     * lower fields and request type "2".
     */
    public int type;
    /**
     * Zero takes a fixed display branch in initParams; any other value shows the record's own
     * range flag and status icon.
     */
    public int status;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_desc, container, false);
        // initParams writes into the views, so initViews must run first or the fields it sets
        // would still be null.
        initViews(view);
        initParams();
        initListeners();
        return view;
    }

    @Override
    protected void onInits() {

    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        tvAttendanceDescTimeTip = (TextView) v.findViewById(R.id.tv_attendance_desc_time_tip);
        tvAttendanceDescTime = (TextView) v.findViewById(R.id.tv_attendance_desc_time);
        tvAttendanceDescActualTimeTip = (TextView) v.findViewById(R.id.tv_attendance_desc_actual_time_tip);
        tvAttendanceDescActualTime = (TextView) v.findViewById(R.id.tv_attendance_desc_actual_time);
        ivAttendanceDescInScope = (ImageView) v.findViewById(R.id.iv_attendance_desc_in_scope);
        tvAttendanceDescInScope = (TextView) v.findViewById(R.id.tv_attendance_desc_in_scope);
        etAttendanceDescTip = (EditText) v.findViewById(R.id.et_attendance_desc_tip);
        rlAttendanceDescAddReview = (RelativeLayout) v.findViewById(R.id.rl_attendance_desc_add_review);
        llAttendanceDescReviewPeople = (LinearLayout) v.findViewById(R.id.ll_attendance_desc_review_people);
        tvAttendanceDescReviewPeople = (TextView) v.findViewById(R.id.tv_attendance_desc_review_people);
        ivAttendanceDescDeleteReview = (ImageView) v.findViewById(R.id.iv_attendance_desc_delete_review);
        btnAttendanceDescSubmit = (Button) v.findViewById(R.id.btn_attendance_desc_submit);
        ivAttendanceDescStatus = (ImageView) v.findViewById(R.id.iv_attendance_desc_status);

    }

    @Override
    protected void initParams() {
        super.initParams();
        initCustomTimePicker();
        // The cast requires the host to be AttendanceDesActivity; any other host throws
        // ClassCastException here.
        attendanceDetailBean = ((AttendanceDesActivity) getActivity()).attendanceDetailBean;
        type = ((AttendanceDesActivity) getActivity()).type;
        status = ((AttendanceDesActivity) getActivity()).status;
        time = ((AttendanceDesActivity) getActivity()).time;
        LogUtil.d("main","status:::::::::::::::" + status);
        // With status 0 the status icon and the in-scope label are fixed whatever the record's
        // range flags say; only the labels and the shown punch time depend on type.
        if (status == 0) {
            ivAttendanceDescStatus.setImageResource(R.mipmap.assistant_attendance_queka_icon);
            if (type == 1) {
                tvAttendanceDescTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_to_work_punch_time));
                tvAttendanceDescActualTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_actual_to_work_time));
                // An empty time or the literal string "null" both count as no punch and show
                // dashes; dealSubmit repeats the same test to choose its request arguments.
                if (TextUtils.isEmpty(attendanceDetailBean.attendRecords.upperTime) || "null".equals(attendanceDetailBean.attendRecords.upperTime)) {
                    tvAttendanceDescTime.setText("------");
                } else {
                    tvAttendanceDescTime.setText(Utils.setStyleTime(attendanceDetailBean.attendRecords.upperTime));
                }
                ivAttendanceDescInScope.setImageResource(R.mipmap.assistant_attendance_in_scope);
                tvAttendanceDescInScope.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));
            } else {
                tvAttendanceDescTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_off_work_punch_time));
                tvAttendanceDescActualTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_actual_off_work_time));
                if (TextUtils.isEmpty(attendanceDetailBean.attendRecords.lowerTime) || "null".equals(attendanceDetailBean.attendRecords.lowerTime)) {
                    tvAttendanceDescTime.setText("------");
                } else {
                    tvAttendanceDescTime.setText(Utils.setStyleTime(attendanceDetailBean.attendRecords.lowerTime));
                }
                ivAttendanceDescInScope.setImageResource(R.mipmap.assistant_attendance_in_scope);
                tvAttendanceDescInScope.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));

            }
        } else {
            // Non-zero status: the scope icon and label follow upAreaRange or lowerAreaRange, and
            // the status icon follows the record's upper or lower status code.
            if (type == 1) {
                tvAttendanceDescTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_to_work_punch_time));
                tvAttendanceDescActualTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_actual_to_work_time));
                if (TextUtils.isEmpty(attendanceDetailBean.attendRecords.upperTime) || "null".equals(attendanceDetailBean.attendRecords.upperTime)) {
                    tvAttendanceDescTime.setText("------");
                } else {
                    tvAttendanceDescTime.setText(Utils.setStyleTime(attendanceDetailBean.attendRecords.upperTime));
                }
                if (attendanceDetailBean.attendRecords.upAreaRange) {
                    ivAttendanceDescInScope.setImageResource(R.mipmap.assistant_attendance_in_scope);
                    tvAttendanceDescInScope.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));
                } else {
                    ivAttendanceDescInScope.setImageResource(R.mipmap.assistant_attendance_out_scope);
                    tvAttendanceDescInScope.setText(UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
                }
                // Codes 0, 2, 3 and 4 each pick their own icon; for any other code, for example 1,
                // the icon keeps whatever the layout set unless the punch was out of range, which
                // shows the no-scope icon.
                if (attendanceDetailBean.attendRecords.upperStatus == 0) {
                    ivAttendanceDescStatus.setImageResource(R.mipmap.assistant_attendance_queka_icon);
                } else if (attendanceDetailBean.attendRecords.upperStatus == 2) {
                    ivAttendanceDescStatus.setImageResource(R.mipmap.assistant_attendance_out_of_time);
                } else if (attendanceDetailBean.attendRecords.upperStatus == 3) {
                    ivAttendanceDescStatus.setImageResource(R.mipmap.assistant_attendance_zaotui_icon);
                } else if (attendanceDetailBean.attendRecords.upperStatus == 4) {
                    ivAttendanceDescStatus.setImageResource(R.mipmap.assistant_attendance_kuanggong_icon);
                } else {
                    if (!attendanceDetailBean.attendRecords.upAreaRange) {
                        ivAttendanceDescStatus.setImageResource(R.mipmap.assistant_attendance_no_scope_icon);
                    }
                }
            } else {
                // Mirrors the type 1 branch using the lower time, lowerAreaRange and lowerStatus.
                tvAttendanceDescTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_off_work_punch_time));
                tvAttendanceDescActualTimeTip.setText(UIUtils.getString(R.string.assistent_attendance_actual_off_work_time));
                if (TextUtils.isEmpty(attendanceDetailBean.attendRecords.lowerTime) || "null".equals(attendanceDetailBean.attendRecords.lowerTime)) {
                    tvAttendanceDescTime.setText("------");
                } else {
                    tvAttendanceDescTime.setText(Utils.setStyleTime(attendanceDetailBean.attendRecords.lowerTime));
                }
                if (attendanceDetailBean.attendRecords.lowerAreaRange) {
                    ivAttendanceDescInScope.setImageResource(R.mipmap.assistant_attendance_in_scope);
                    tvAttendanceDescInScope.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));
                } else {
                    ivAttendanceDescInScope.setImageResource(R.mipmap.assistant_attendance_out_scope);
                    tvAttendanceDescInScope.setText(UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
                }
                // Same code-to-icon mapping as for upperStatus, applied to lowerStatus.
                if (attendanceDetailBean.attendRecords.lowerStatus == 0) {
                    ivAttendanceDescStatus.setImageResource(R.mipmap.assistant_attendance_queka_icon);
                } else if (attendanceDetailBean.attendRecords.lowerStatus == 2) {
                    ivAttendanceDescStatus.setImageResource(R.mipmap.assistant_attendance_out_of_time);
                } else if (attendanceDetailBean.attendRecords.lowerStatus == 3) {
                    ivAttendanceDescStatus.setImageResource(R.mipmap.assistant_attendance_zaotui_icon);
                } else if (attendanceDetailBean.attendRecords.lowerStatus == 4) {
                    ivAttendanceDescStatus.setImageResource(R.mipmap.assistant_attendance_kuanggong_icon);
                } else {
                    if (!attendanceDetailBean.attendRecords.lowerAreaRange) {
                        ivAttendanceDescStatus.setImageResource(R.mipmap.assistant_attendance_no_scope_icon);
                    }
                }
            }

        }


    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // Tapping the actual-time text is the only way shown to fill it, since it opens the time
        // picker.
        tvAttendanceDescActualTime.setOnClickListener(this);
        btnAttendanceDescSubmit.setOnClickListener(this);
        rlAttendanceDescAddReview.setOnClickListener(this);
        ivAttendanceDescDeleteReview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_attendance_desc_actual_time:
                dealActTime();
                break;
            case R.id.btn_attendance_desc_submit:
                dealSubmit();
                break;
            case R.id.rl_attendance_desc_add_review:
                dealAddReview();
                break;
            case R.id.iv_attendance_desc_delete_review:
                dealDeleteReview();
                break;
        }
    }

    private void dealActTime() {
        pvCustomTime.show();
    }

    private void dealAddReview() {
        Intent addReviewIntent = new Intent(getActivity(), AddReviewActivity.class);
        // Opens the reviewer picker with request code 5000; onActivityResult does not compare this
        // code and reacts only to the result code.
        startActivityForResult(addReviewIntent, 5000);

    }

    private void dealDeleteReview() {
        // Hiding the row is enough to clear the choice for dealSubmit; organizesBean keeps its old
        // value until the next pick replaces it.
        llAttendanceDescReviewPeople.setVisibility(View.GONE);
    }

    private void dealSubmit() {
        // All three inputs are read from the views' current text, trimmed, so text made only of
        // spaces counts as empty.
        String desc = etAttendanceDescTip.getText().toString().trim();
        String machineTime = tvAttendanceDescTime.getText().toString().trim();
        String actTime = tvAttendanceDescActualTime.getText().toString().trim();
        // Checks run in a fixed order: the actual time must be set first, and only then are the
        // description and reviewer combinations looked at.
        if (TextUtils.isEmpty(actTime)) {
            CustomToast.show(UIUtils.getString(R.string.assistent_attendance_no_act_time), Toast.LENGTH_LONG);
        } else if (!TextUtils.isEmpty(desc) && llAttendanceDescReviewPeople.getVisibility() == View.VISIBLE) {
            // Emoji in the description are refused with a toast and nothing is sent.
            if (Utils.containsEmoji(desc)) {
                CustomToast.show(UIUtils.getString(R.string.assistent_attendance_desc_no_emoji), Toast.LENGTH_LONG);
            } else {
                if (type == 1) {
                    // With no recorded punch, coordinates go as "0" and "0", the host's time is
                    // the push time and the second time is null.
                    if (TextUtils.isEmpty(attendanceDetailBean.attendRecords.upperTime) || "null".equals(attendanceDetailBean.attendRecords.upperTime)) {
                        // Example: type 1 with upperTime "null" sends
                        // requestAttendanceApplyAdd("1", "0", "0", setStyleTime(time), null, null,
                        // actTime, desc, user_id).
                        requestAttendanceApplyAdd("1", "0", "0", Utils.setStyleTime(time), null, null, actTime, desc, organizesBean.user_id);
                    } else {
                        // With a recorded punch, its coordinates are sent and the formatted punch
                        // time fills both the push time and the time argument.
                        requestAttendanceApplyAdd("1", attendanceDetailBean.attendRecords.upperLx, attendanceDetailBean.attendRecords.upperLy,
                                Utils.setStyleTime(attendanceDetailBean.attendRecords.upperTime), Utils.setStyleTime(attendanceDetailBean.attendRecords.upperTime), null, actTime, desc, organizesBean.user_id);
                    }
                } else {
                    if (TextUtils.isEmpty(attendanceDetailBean.attendRecords.lowerTime) || "null".equals(attendanceDetailBean.attendRecords.lowerTime)) {
                        // Off-work counterpart of the no-punch case, sent with type "2".
                        requestAttendanceApplyAdd("2", "0", "0", Utils.setStyleTime(time), null, null, actTime, desc, organizesBean.user_id);
                    } else {
                        // Off-work counterpart of the recorded-punch case, using the lower
                        // coordinates and lower time.
                        requestAttendanceApplyAdd("2", attendanceDetailBean.attendRecords.lowerLx, attendanceDetailBean.attendRecords.lowerLy,
                                Utils.setStyleTime(attendanceDetailBean.attendRecords.lowerTime), Utils.setStyleTime(attendanceDetailBean.attendRecords.lowerTime), null, actTime, desc, organizesBean.user_id);
                    }
                }
            }
        } else if (TextUtils.isEmpty(desc) && llAttendanceDescReviewPeople.getVisibility() == View.GONE) {
            CustomToast.show(UIUtils.getString(R.string.assistent_attendance_punch_desc), Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(desc) && llAttendanceDescReviewPeople.getVisibility() == View.VISIBLE) {
            CustomToast.show(UIUtils.getString(R.string.assistent_attendance_punch_desc), Toast.LENGTH_LONG);
        } else if (!TextUtils.isEmpty(desc) && llAttendanceDescReviewPeople.getVisibility() == View.GONE) {
            CustomToast.show(UIUtils.getString(R.string.assistent_attendance_desc_add_review), Toast.LENGTH_LONG);
        }
    }

    /**
     * 请求考勤申请接口
     */
    public void requestAttendanceApplyAdd(String type, String lx, String ly, String pushTime, String time, String extra, String time_new, String remark, String userId) {
        // The parameter named type shadows the int field, so the string "1" or "2" given by
        // dealSubmit is what is sent; the reply arrives through the final callbacks below with
        // this fragment as receiver.
        RequestUtils.newBuilder(this).requestAttendApplyAdd(String.valueOf(type), lx, ly, pushTime, time, extra, time_new, remark, userId);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4000 is handled, and data must then carry a Serializable "review"
        // extra, since it is read without a null check.
        if (resultCode == 4000) {
            organizesBean = (OrganizesBean) data.getSerializableExtra("review");
            // Making the row visible is what marks a reviewer as chosen for dealSubmit.
            llAttendanceDescReviewPeople.setVisibility(View.VISIBLE);
            tvAttendanceDescReviewPeople.setText(organizesBean.department_name);
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Every outcome callback below removes this dialog, so each request shows it for exactly
        // its own duration.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        removeProgressDialog();
        // The result is cast to BaseBean; its desc is shown as a toast whatever the code, and only
        // code 200 closes the screen.
        BaseBean baseBean = (BaseBean) result;
        CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        if (baseBean.code == 200) {
            // The reply can arrive after the fragment is detached, when getActivity returns null,
            // so finishing is skipped then.
            if (getActivity() != null) {
                getActivity().finish();
            }

        }
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        // A server-side failure shows a generic server message; the code argument is not shown to
        // the user.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // A network failure shows the network error message and leaves the form as it was so the
        // user can submit again.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    /**
     * Sets the picker's initial selection to the current moment within a fixed allowed range; the
     * Calendar fields not changed by set keep the current time's values.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2015, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, Calendar.DECEMBER, 31);
        pvCustomTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The selected Date is formatted by Utils.getTimesByData into the actual-time
                // text, which dealSubmit later reads as actTime.
                tvAttendanceDescActualTime.setText(Utils.getTimesByData(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel views, so the
                        // buttons are wired here instead of using the picker's default ones.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel values to onTimeSelect
                                // before the picker closes; cancel closes without writing
                                // anything.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day), getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xFF138CE3)
                .build();
    }


}

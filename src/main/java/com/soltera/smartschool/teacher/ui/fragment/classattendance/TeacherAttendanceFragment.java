/*
 * Shows one class period's attendance for a teacher: it loads a day's schedule, picks a course to
 * show, and displays the students' check-in counts and the teacher's own clock-in state for that
 * course. Every server reply arrives in finalOnSucess, which picks its branch by TAG; the schedule
 * branches call showInPage, which sends the follow-up status, device and clock-status requests.
 * The teacher can clock in only when the course is today, inside its time window, not yet signed,
 * not already waiting, and a ranged Bluetooth beacon has matched one of the room's clock devices.
 * After the server accepts the clock request, the result arrives over MQTT in
 * dealAttendanceTeacherMqtt, with a 10-second timer as the fallback. animFlag, signde, iswait and
 * inClassroom are shared by the click handlers, the network callbacks, the beacon handler and
 * three CountDownTimers, so they must be kept consistent when a course is switched.
 */
package com.soltera.smartschool.teacher.ui.fragment.classattendance;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.attendance.CheckinStatusBean;
import com.soltera.smartschool.teacher.bean.attendance.TeacherOtherdayList;
import com.soltera.smartschool.teacher.bean.attendance.TeacherTodayList;
import com.soltera.smartschool.teacher.bean.attendance.Teacherclockbean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.bean.devicecontroller.RemoteDevice;
import com.soltera.smartschool.teacher.bean.schedule.ClassRoomBean;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.config.PullConfigContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.ClassAttendanceNewActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.StatisticsApprovalActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance.TeacherClockResultBean;
import com.soltera.smartschool.teacher.ui.adapter.AttendanceTodayScheduleAdapter;
import com.soltera.smartschool.teacher.utils.Installation;
import com.soltera.smartschool.teacher.utils.ScheduleUtils;
import com.soltera.smartschool.teacher.utils.StringUtils;
import com.soltera.smartschool.teacher.utils.TimeManager;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.mqtt.ALiYunConstent;
import com.soltera.smartschool.teacher.utils.mqtt.MqttManagerUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.skybeacon.sdk.RangingBeaconsListener;
import com.skybeacon.sdk.ScanServiceStateCallback;
import com.skybeacon.sdk.locate.SKYBeacon;
import com.skybeacon.sdk.locate.SKYBeaconManager;
import com.skybeacon.sdk.locate.SKYRegion;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

public class TeacherAttendanceFragment extends BaseFragment implements FinalNetCallBack, OnclickCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * ButterKnife binds these views in onCreateView and releases them in onDestroyView, so they
     * must not be used before binding or after unbind.
     */
    @BindView(R.id.tv_schedule_name)
    TextView tvScheduleName;
    @BindView(R.id.tv_schedule_time)
    TextView tvScheduleTime;
    @BindView(R.id.schedule_status)
    TextView scheduleStatus;
    @BindView(R.id.check_in_back)
    ImageView checkInBack;
    @BindView(R.id.check_in_status)
    TextView checkInStatus;
    @BindView(R.id.check_in_more)
    ImageView checkInMore;
    @BindView(R.id.bgaRefershlayout)
    BGARefreshLayout bgaRefershlayout;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    /**
     * Bound to the image with id tv_student_clock; onstarted and onstoped set its alpha to 1.0 or
     * 0.4 so the clock-in control looks active or dimmed.
     */
    @BindView(R.id.tv_student_clock)
    ImageView ivBluetooth;
    @BindView(R.id.activity_forget_ll_layout)
    LinearLayout llScheduleMessage;
    @BindView(R.id.ll_start_attendance)
    LinearLayout llStartAttendance;
    @BindView(R.id.check_in_location)
    ImageView checkInLocation;

    @BindView(R.id.signLl)
    LinearLayout signLl;
    /**
     * The count, percentage and progress views for each status group are filled only by the
     * student-status branch of finalOnSucess.
     */
    @BindView(R.id.checkikn_success_count)
    TextView checkInSuccessCount;
    @BindView(R.id.checkin_success_percentage)
    TextView checkInSuccessPercentage;
    @BindView(R.id.checkin_success_progress)
    ProgressBar checkInSuccessProgress;

    @BindView(R.id.unsignLl)
    LinearLayout unsignLl;
    @BindView(R.id.check_in_fail_count)
    TextView checkInFailCount;
    @BindView(R.id.checkin_fail_percentage)
    TextView checkInFailPercentage;
    @BindView(R.id.checkin_fail_progress)
    ProgressBar checkInFailProgress;

    @BindView(R.id.leaveLl)
    LinearLayout leaveLl;
    @BindView(R.id.checkin_leave_count)
    TextView checkInLeaveCount;
    @BindView(R.id.checkin_leave_percentage)
    TextView checkInLeavePercentage;
    @BindView(R.id.checkin_leave_progress)
    ProgressBar checkInLeaveProgress;

    @BindView(R.id.checkin_late_count)
    TextView checkInLateCount;
    @BindView(R.id.checkin_late_percentage)
    TextView checkInLatePercentage;
    @BindView(R.id.checkin_late_progress)
    ProgressBar checkInLateProgress;

    @BindView(R.id.checkin_leave_early_count)
    TextView checkInLeaveEarlyCount;
    @BindView(R.id.checkin_leaveearly_percentage)
    TextView checkInLeaveEarlyPercentage;
    @BindView(R.id.checkin_leaveearly_progress)
    ProgressBar checkInLeaveEarlyProgress;

    @BindView(R.id.check_in_schedule_number_bottom)
    TextView checkInScheduleNameBottom;
    @BindView(R.id.check_in_schedule_number)
    TextView checkInScheduleNumber;


    @BindView(R.id.check_in_flag_ll)
    LinearLayout checkInFlagLl;
    @BindView(R.id.check_in_flag_status)
    TextView checkInFlagStatus;

    /**
     * Set in onCreateView and used in onDestroyView to release every bound view.
     */
    Unbinder unbinder;

    //当前页面课表所在日期 1.当天 0.以前 2.以后
    int onday = 1;

    /**
     * Replaced as a whole by each schedule response. It also backs the course-picker adapter, so
     * the picker lists whatever the last response produced.
     */
    List<ScheduleBean> schedules;

    /**
     * Null until the first non-empty schedule response. initSchedustatus, getCanClockDevice,
     * connectMQTT and timer3 all dereference it, so they are only reached from showInPage or
     * afterwards.
     */
    ScheduleBean currentSchedule;
    /**
     * Taken from the host activity in onAttach. When it is set, initData loads that schedule's day
     * instead of today.
     */
    ScheduleBean fromSchedule;

    /**
     * Set to 2 by pull-to-refresh and set back to 1 when any response or error arrives. In mode 2
     * the progress dialog is skipped, and the course is re-picked by currentSection instead of by
     * the current time.
     */
    private int animFlag = 1; //1未动画,2动画
    /**
     * Section of the course on screen, kept so that a refresh re-selects the same course.
     */
    int currentSection;
    //当前课表上课id
    String teachingId = null;

    //是否已经签到
    boolean signde = false;
    //是否在等待签到结果
    boolean iswait = false;
    /**
     * The course picker, kept in a field so clickcall can dismiss it. showUnclassroonPop uses its
     * own local popup with the same name.
     */
    PopupWindow popupWindowforselete;


    /**
     * The host must be a ClassAttendanceNewActivity because the cast throws for any other
     * activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ClassAttendanceNewActivity attendanceActivity = (ClassAttendanceNewActivity) activity;
        if (attendanceActivity != null) {
            fromSchedule = attendanceActivity.getFromSchedule();
        }
    }

    /**
     * Every resume sends the schedule request again, so returning to this screen reloads the
     * schedule, and the response runs showInPage again.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * onday is copied from fromSchedule before the response arrives, because todaylistUtil reads
     * it while building the list. The two requests are handled by the today and other-day branches
     * of finalOnSucess.
     */
    private void initData() {
        if (fromSchedule != null) {
            RequestUtils.newBuilder(this).requestfromSchedule(fromSchedule.id);
            onday = fromSchedule.onday;
        } else {
            RequestUtils.newBuilder(this).requestTodaySchedule();
        }
    }

    //查询站点签到数据
    private void initSchedustatus() {
        // The reply fills the five status counts and the percentage views in finalOnSucess.
        RequestUtils.newBuilder(this).requestStudentScheduleAttendanceStatus(currentSchedule.course_id + "", currentSchedule.term_id);

    }

    //查询教师的自己签到状态
    private void getStrudentClockStatus() {
        // The reply decides signde and, when signed, dims the clock-in control.
        RequestUtils.newBuilder(this).requestTeacherClockStatus(teachingId);
    }

    //查询可以使用的蓝牙设备标记,用于是否能签到的判断
    private void getCanClockDevice() {
        // Looks up the room by classroom_id and sends its buildId and id. The reply fills
        // clockdevices, which Inclassroom compares with the ranged beacons.
        ClassRoomBean roomBean = ScheduleUtils.getClassRoomBean(currentSchedule.classroom_id);
        RequestUtils.newBuilder(this).requestTeacherCanclockdevice(roomBean.buildId, roomBean.id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initParams because it configures the bound refresh layout.
        View view = inflater.inflate(R.layout.fragment_teacher_attendance, container, false);
        unbinder = ButterKnife.bind(this, view);
        initParams();
        initListeners();
        return view;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Starts with an empty list so the picker has something to show before the first response.
        schedules = new ArrayList<>();
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(UIUtils.getContext(), true);
        bgaRefershlayout.setRefreshViewHolder(refreshViewHolder);
        bgaRefershlayout.setDelegate(this);
    }


    /**
     * Beacon scanning starts at once only when all three permissions are already granted.
     * Otherwise the system dialog is shown with request code 1000, and the result is passed to
     * EasyPermissions in onRequestPermissionsResult.
     */
    public void getpermissions() {
        String[] perms = {Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // Already have permission
            init();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "设备管理需要蓝牙权限支持", 1000, perms);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        checkInMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), StatisticsApprovalActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });


        llScheduleMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSchedule != null) {
                    startPopupwindow(view);
                }
            }
        });


        // Clock-in is sent only when no earlier request is waiting, the teacher is not signed, a
        // course is loaded, the current time is inside the window, the course is today, and a
        // beacon has matched. If everything holds except the beacon match, a popup is shown
        // instead.
        llStartAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!iswait && !signde && currentSchedule != null && intimes(currentSchedule.starttime, currentSchedule.endtime) == 1) {
                    UserIdInfoBean bean = UserIdInfoContext.getUserBean();
                    if (onday == 1) {
                        if (inClassroom) {
                            //向服务器发送上课指令
                            RequestUtils.newBuilder(TeacherAttendanceFragment.this).requestTeacherClock(teachingId, bean, currentSchedule);
                        } else {
                            showUnclassroonPop();
                        }
                    }
                }
            }
        });


        checkInBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });


    }


    /**
     * Bluetooth setup runs first, but the SDK is initialised and ranging starts even when setupBLE
     * returned early. Beacons are cached for 2000 ms and scanned every 1000 ms.
     */
    public void init() {
        setupBLE();
        SKYBeaconManager.getInstance().init(getContext());
        SKYBeaconManager.getInstance().setCacheTimeMillisecond(2000);
        SKYBeaconManager.getInstance().setScanTimerIntervalMillisecond(1000);
        startRanging();
    }

    /**
     * If the adapter is missing or disabled, the system enable-Bluetooth screen is opened with
     * request code 21.
     */
    private void setupBLE() {
        // 设备是否支持蓝牙Le
        if (!isBLESupported(getContext())) {
            Toast.makeText(getContext(), "设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            return;
        }
        // 获取蓝牙适配器
        BluetoothManager mBTManager = getManager(getContext());
        if (mBTManager != null)
            mBTAdapter = mBTManager.getAdapter();

        // 蓝牙适配器是否打开
        if (null != mBTAdapter && mBTAdapter.isEnabled()) {

        } else {
            // 打开蓝牙
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 21);
        }
    }

    public static boolean isBLESupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static BluetoothManager getManager(Context context) {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Passes the permission result to EasyPermissions so the request made in getpermissions is
     * resolved there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Overwritten by each student-status response and used only to work out the percentages.
     */
    int latecount, signcount, unsigncount, leavecount, leaveearlycount;

    /**
     * Null until the device response arrives, and set back to null when another course is picked.
     * While it is null, Inclassroom returns false.
     */
    List<RemoteDevice> clockdevices;


    /**
     * Ranging begins only after the scan service connects. Each onRangedBeacons batch replaces the
     * beacons list, and a message is posted to mHandler so matching runs on the handler's thread.
     * Only the latest batch is ever checked.
     */
    private void startRanging() {
        SKYBeaconManager.getInstance().startScanService(new ScanServiceStateCallback() {

            @Override
            public void onServiceDisconnected() {
                Log.e("main", "onServiceDisconnected: ");
            }

            @Override
            public void onServiceConnected() {
                SKYBeaconManager.getInstance().startRangingBeacons(null);
            }
        });
        SKYBeaconManager.getInstance().setRangingBeaconsListener(new RangingBeaconsListener() {

            @Override
            public void onRangedNearbyBeacons(SKYRegion arg0, final List<SKYBeacon> arg1) {

                Log.e("main", "onRangedNearbyBeacons: ");
            }

            @Override
            public void onRangedBeaconsMultiIDs(SKYRegion arg0, final List<SKYBeacon> arg1) {

                Log.e("main", "onRangedBeaconsMultiIDs: ");
            }

            @Override
            public void onRangedBeacons(SKYRegion skyRegion, List<SKYBeacon> skyBeans) {

                beacons.clear();
                beacons.addAll(skyBeans);

                android.os.Message message = mHandler.obtainMessage();
                message.what = UPDATE_LIST_VIEW;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Called after the first successful match and in onDestroyView.
     */
    private void stopRanging() {

        SKYBeaconManager.getInstance().stopScanService();
        SKYBeaconManager.getInstance().stopRangingBeasons(null);
    }

    /**
     * Shows the progress dialog for every request unless a pull-to-refresh is in progress; each
     * branch of finalOnSucess removes it.
     */
    @Override
    public void finalPreExecute(Request url, int TAG) {
        if (animFlag == 2) {
        } else {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object object, int TAG) throws JSONException {
        // The branches are separate ifs keyed by TAG. Exactly one matches a given reply, and the
        // final block then ends any refresh.
        BaseBean bean = (BaseBean) object;
        //当天课表
        if (TAG == FlagUtils.ATTENDANCE_GET_TODAY_SCHEDULE_FLAG) {
            TeacherTodayList todayList = JSON.parseObject(bean.data, TeacherTodayList.class);
            // The server time is set before the list is built, because intimes and getCourrent
            // compare against TimeManager's service time.
            TimeManager.getInstance().initServerTime(todayList.getServerCurrentTime());
            try {
                // If the list comes back empty, currentSchedule and the page keep their previous
                // state.
                schedules = TeacherTodayList.todaylistUtil(todayList, onday);
                if (schedules != null && schedules.size() > 0) {
                    //在一般的请求就寻找当前时间段的课程,刷新请求就查找你正在看的课程
                    if (animFlag == 1) {
                        currentSchedule = TeacherTodayList.getCourrent(schedules);
                    } else {
                        currentSchedule = TeacherTodayList.getCourrent(schedules, currentSection);
                    }

                    // The section is saved here so that a later refresh with animFlag 2 finds the
                    // same course.
                    currentSection = currentSchedule.section;
                    teachingId = currentSchedule.teaching_id;
                    showInPage();

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            removeProgressDialog();
        }

        //其他天课表
        if (TAG == FlagUtils.REQUEST_TEACHER_SCHEDULE_FLAG) {
            Log.e("main", "finalOnSucess: ");

            TeacherOtherdayList otherdayList = JSON.parseObject(bean.data, TeacherOtherdayList.class);
            TimeManager.getInstance().initServerTime(otherdayList.getServerCurrentTime());
            try {
                // Wraps the other-day schedule list and periods in a TeacherTodayList so the same
                // todaylistUtil can build the list.
                TeacherTodayList todayList = new TeacherTodayList();
                todayList.setScheduleList(otherdayList.getScheduleList());
                todayList.setTimerList(otherdayList.getPeriods());
                schedules = TeacherTodayList.todaylistUtil(todayList, onday);

                if (schedules != null && schedules.size() > 0) {
                    //在一般的请求就寻找当前时间段的课程,刷新请求就查找你正在看的课程
                    if (animFlag == 1) {
                        // On a normal load, the course whose section matches the schedule passed
                        // in by the activity is chosen.
                        currentSchedule = TeacherTodayList.getCourrent(schedules, fromSchedule.section);
                    } else {
                        currentSchedule = TeacherTodayList.getCourrent(schedules, currentSection);
                    }

                    currentSection = currentSchedule.section;
                    teachingId = currentSchedule.teaching_id;
                    showInPage();

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            removeProgressDialog();
        }


        //老师签到站点数据查询
        if (TAG == FlagUtils.REQUEST_STUDENT_SCHEDULE_ATTENDANCE_STATUS_flag) {
            CheckinStatusBean statusBean = JSON.parseObject(bean.data, CheckinStatusBean.class);
            if (statusBean != null) {
                signcount = statusBean.getSignIn();
                leavecount = statusBean.getLeave();
                unsigncount = statusBean.getUnSign();
                leaveearlycount = statusBean.getLeave_early();
                latecount = statusBean.getLate();

                // Example: signIn 30, unSign 5, leave 3, late 2, leave_early 0 gives a sum of 40,
                // so leave is 7.5%, unsigned 12.5%, late 5.0% and early 0%. The signed-in share is
                // the remainder, 100 - 7.5 - 12.5 - 5 - 0 = 75.00%.
                int sum = statusBean.getLeave() + statusBean.getSignIn() + statusBean.getUnSign()+statusBean.getLeave_early()+statusBean.getLate();
                checkInScheduleNumber.setText("" + sum);
                // With a zero sum, every view is set to zero, since 0.0/0.0 would give NaN.
                if (sum > 0) {
                    double leavePercent = (leavecount * 1.0 * 100) / (sum * 1.0);
                    double unsignPercent = unsigncount * 1.0 * 100 / (sum * 1.0);
                    double latePercent =  latecount * 1.0 * 100 / (sum * 1.0);
                    double leaveEarlyPercent =  leaveearlycount * 1.0 * 100 / (sum * 1.0);

                    double signPercent = (100 - leavePercent - unsignPercent - latePercent-leaveEarlyPercent);


                    DecimalFormat df = new DecimalFormat("#0.00");

                    // With no sign-ins, a fixed 0.00% is shown instead of the floating-point
                    // remainder.
                    if (statusBean.getSignIn() == 0) {
                        checkInSuccessPercentage.setText("已签到 0.00%");
                    } else {
                        checkInSuccessPercentage.setText("已签到 " + df.format(signPercent) + "%");
                    }

                    checkInFailPercentage.setText("未签到 " + df.format(unsignPercent) + "%");
                    checkInLeavePercentage.setText("请假 " + df.format(leavePercent) + "%");
                    checkInSuccessCount.setText(statusBean.getSignIn() + "次");
                    checkInFailCount.setText(statusBean.getUnSign() + "次");
                    checkInLeaveCount.setText(statusBean.getLeave() + "次");

                    // The cast truncates, so 12.5% fills the bar to 12.
                    checkInSuccessProgress.setProgress((int) signPercent);
                    checkInFailProgress.setProgress((int) unsignPercent);
                    checkInLeaveProgress.setProgress((int) leavePercent);

                    checkInLeaveEarlyPercentage.setText("早退 " + df.format(leaveEarlyPercent) + "%");
                    checkInLeaveEarlyCount.setText(statusBean.getLeave_early() + "次");
                    checkInLeaveEarlyProgress.setProgress((int) leaveEarlyPercent);

                    checkInLatePercentage.setText("迟到 " + df.format(latePercent) + "%");
                    checkInLateCount.setText(statusBean.getLate() + "次");
                    checkInLateProgress.setProgress((int)latePercent);



                } else {
                    checkInSuccessPercentage.setText("已签到 0.00%");
                    checkInFailPercentage.setText("未签到 0.00%");
                    checkInLeavePercentage.setText("请假 0.00%");

                    checkInSuccessCount.setText("0次");
                    checkInFailCount.setText("0次");
                    checkInLeaveCount.setText("0次");


                    checkInSuccessProgress.setProgress(0);
                    checkInFailProgress.setProgress(0);
                    checkInLeaveProgress.setProgress(0);

                    checkInLeaveEarlyPercentage.setText("早退 0.00%");
                    checkInLeaveEarlyCount.setText("0次");
                    checkInLeaveEarlyProgress.setProgress(0);

                    checkInLatePercentage.setText("迟到 0.00%");
                    checkInLateCount.setText("0次");
                    checkInLateProgress.setProgress(0);



                }
            }
            removeProgressDialog();
        }

        //教师上课请求函数反馈
        if (TAG == FlagUtils.REQUEST_TEACHER_CLOCK_FLAG) {
            // A 200 reply only means the request was accepted. The control is dimmed and iswait is
            // set until the MQTT result arrives or timer4 ends after 10 s. A reply other than 200
            // changes nothing except removing the dialog.
            if(bean.code==200){
                timer4.start();
                checkInStatus.setText(UIUtils.getString(R.string.attendance_request));
                iswait = true;
                onstoped();
            }
            removeProgressDialog();
        }

        //查询自己签到数据
        if (TAG == FlagUtils.REQUEST_TEACHER_CLOCK_STATUS_FLAG) {
            Log.e("main", "finalOnSucess: ");
            if(bean.code==200){
                TeacherClockResultBean resultBean = JSON.parseObject(bean.data, TeacherClockResultBean.class);
                if(resultBean!=null){
                    // Status 1 hides the in-class flag row and dims the control. Status 0 only
                    // clears signde and leaves the UI as it is. Status -1 changes nothing.
                    if(resultBean.getSignStatus()==1){  //已经签到
                        signde = true;
                        checkInFlagLl.setVisibility(View.GONE);
                        checkInStatus.setText(UIUtils.getString(R.string.attendance_clock_stop));
                        onstoped();
                    }
                    else if(resultBean.getSignStatus()==0){  //未签到
                        signde = false;
                    }
                    else  if(resultBean.getSignStatus()==-1){
                    }
                }else{
                    signde = false;
                    checkInFlagLl.setVisibility(View.VISIBLE);
                    checkInStatus.setText(UIUtils.getString(R.string.attendance_clock_unstop));
                    onstarted();
                    iswait = false;
                }
            }
            removeProgressDialog();
        }


        //可签到设备
        if (TAG == FlagUtils.REQUEST_TEACHER_CANCLOCK_DEVICE_FLAG) {
            if(bean.code==200){
                if(bean.code==200){
                    // The parsed list is kept for the MAC comparison in Inclassroom.
                    clockdevices = JSON.parseArray(bean.data, RemoteDevice.class);
                    if(clockdevices!=null){
                        clockdevices.size();
                    }
                }
            }
            removeProgressDialog();
        }


        // A reply with any tag ends a pull-to-refresh and returns to normal mode.
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            animFlag = 1;
        }
    }

    @Override
    public void finalOnException(int code, int TAG) {
        // On a server error the same cleanup runs as on success, and a toast is shown.
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            animFlag = 1;
        }
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int TAG) {
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            animFlag = 1;
        }
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns off load-more.
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Sends the schedule request again. animFlag is set to 2 afterwards so the replies keep
        // the viewed course and skip the dialog.
        initData();
        animFlag = 2;
    }


    /**
     * Set only when a ranged beacon matches a clock device. It is set back to false when another
     * course is picked.
     */
    boolean inClassroom = false;

    /**
     * Handles UPDATE_LIST_VIEW on the thread that created the fragment. On the first batch that
     * matches a clock device it sets inClassroom, shows the in-class text and blue location icon,
     * and stops scanning so later batches are not handled. Batches without a match leave scanning
     * running.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == UPDATE_LIST_VIEW) {
                Log.e("main", "handleMessage: " + beacons.size());
                if (beacons != null && beacons.size() > 0) {

                    if (Inclassroom()) {
                        inClassroom = true;
                        checkInFlagStatus.setText(UIUtils.getString(R.string.check_in_flag_inclass));

                        Glide.with(getContext()).load(R.mipmap.check_in_location_blue).into(checkInLocation);
                        stopRanging();
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Redraws the header and status for currentSchedule. For today it checks the time window; if
     * the course is in progress and not signed, it starts the MQTT link, timer2, the device query
     * and beacon scanning. It always ends by requesting the student counts and the teacher's clock
     * status.
     */
    private void showInPage() {
        teachingId = currentSchedule.teaching_id;
        tvScheduleName.setText(currentSchedule.course_name + "▼");
        // The header shows the week number, the weekday from StringUtils.getWeek2 and the section.
        tvScheduleTime.setText("第" + currentSchedule.week_num + "学周 周" + StringUtils.getWeek2(currentSchedule.week_no) + " " + currentSchedule.section + "节");

        if (onday == 1) {
            if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 0) {
                checkInStatus.setText(UIUtils.getString(R.string.attendance_clock_unstop));
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_clock_flag_unstart));
                onstoped();
            } else if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 2) {
                checkInStatus.setText(UIUtils.getString(R.string.attendance_clock_unstop));
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_clock_flag_end));
                onstoped();
            } else {
                // signde may still hold its value from the last status reply; the clock-status
                // request sent below corrects it.
                if (signde) {
                    checkInFlagLl.setVisibility(View.GONE);
                    checkInStatus.setText(UIUtils.getString(R.string.attendance_clock_stop));
                    scheduleStatus.setText(UIUtils.getString(R.string.attendance_clock_flag_start));
                    onstoped();
                } else {
                    checkInStatus.setText(UIUtils.getString(R.string.attendance_clock_unstop));
                    scheduleStatus.setText(UIUtils.getString(R.string.attendance_clock_flag_start));
                    checkInFlagLl.setVisibility(View.VISIBLE);
                    onstarted();
                    connectMQTT();
                    timer2.start();
                    getCanClockDevice();
                    getpermissions();
                }
            }
            // Only today's courses get the 30-second status refresh.
            timer3.start();
        } else if (onday == 0) {
            checkInStatus.setText(UIUtils.getString(R.string.attendance_clock_unstop));
            scheduleStatus.setText(UIUtils.getString(R.string.attendance_clock_flag_end));
            onstoped();
        } else if (onday == 2) {
            checkInStatus.setText(R.string.attendance_clock_unstop);
            scheduleStatus.setText(UIUtils.getString(R.string.attendance_clock_flag_unstart));
            onstoped();
        }

        initSchedustatus();


        getStrudentClockStatus();
    }

    //返回1则正在上课当中，0未开始，2已结束（开始前5分钟至结束后4分钟算作上课中）
    public static int intimes(String starttimes, String endtimes) {
        String[] starttime = starttimes.split(":");
        String[] endtime = endtimes.split(":");
        int startHour = Integer.parseInt(starttime[0]);
        int startMinute = Integer.parseInt(starttime[1]) - 5;
        int endHour = Integer.parseInt(endtime[0]);
        int endMinute = Integer.parseInt(endtime[1]) + 4;
        int startmin = startHour * 60 + startMinute;
        int endmin = endHour * 60 + endMinute;
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        // The server time is turned into hours and minutes in the device's default time zone.
        ca.setTime(new Date(TimeManager.getInstance().getServiceTime()));
        int hour = ca.get(Calendar.HOUR_OF_DAY);//获取小时
        int min = ca.get(Calendar.MINUTE);//获取分钟
        int nowmin = hour * 60 + min;
        //判断是否在返回值为1 0 2
        //0 表示还没有开始 2表示过去  1表示正在上课
        if (nowmin < startmin) {
            return 0;
        } else if (nowmin > endmin) {
            return 2;
        } else {
            return 1;
        }
    }


    //定时检查通信链路
    CountDownTimer timer2 = new CountDownTimer(Long.MAX_VALUE, 5000) {
        @Override
        public void onTick(long millisUntilFinished) {
            connectMQTT();
        }

        @Override
        public void onFinish() {

        }

    };

    //定时刷新上课状态
    CountDownTimer timer3 = new CountDownTimer(Long.MAX_VALUE, 30000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 0) {
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_clock_flag_unstart));
                onstoped();
            } else if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 1) {
                if (signde) {
                    onstoped();
                } else {
                    scheduleStatus.setText(UIUtils.getString(R.string.attendance_clock_flag_start));
                    if (!iswait) {
                        onstarted();
                    }
                }
            } else if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 2) {
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_clock_flag_end));
                onstoped();
            }
        }

        @Override
        public void onFinish() {

        }

    };

    //等待签到结果超时
    CountDownTimer timer4 = new CountDownTimer(10 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (iswait) {
                onstarted();
                checkInStatus.setText(UIUtils.getString(R.string.attendance_clock_unstop));
                iswait = false;
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // timer2, timer3 and timer4 touch the bound views and must be cancelled here, together with
        // beacon scanning.
        unbinder.unbind();
        timer2.cancel();
        timer3.cancel();
        timer4.cancel();
        // The fragment outlives its view, so iswait is cleared to keep a recreated view from
        // blocking clock-in.
        iswait = false;
        stopRanging();
    }

    /**
     * Changes only colours and alpha; the chronometer is not started.
     */
    public void onstarted() {
        checkInStatus.setTextColor(UIUtils.getColor(R.color.white));
        chronometer.setTextColor(UIUtils.getColor(R.color.white));
        ivBluetooth.setAlpha(1.0f);
    }

    /**
     * Also resets the chronometer to zero, stops it, and reloads the white Bluetooth icon.
     */
    public void onstoped() {
        checkInStatus.setTextColor(UIUtils.getColor(R.color.transparent_white_60));
        chronometer.setTextColor(UIUtils.getColor(R.color.transparent_white_60));
        ivBluetooth.setAlpha(0.4f);
        chronometer.setBase(SystemClock.elapsedRealtime());//计时器清零
        chronometer.stop();
        Glide.with(getActivity()).load(R.mipmap.check_in_bluetooth_white).into(ivBluetooth);
    }

    /**
     * 课表下拉框
     */
    public void startPopupwindow(View view) {
        // The arrow turns to ▲ while the list is open, and the dismiss listener puts ▼ back.
        tvScheduleName.setText(currentSchedule.course_name + "▲");
        View contentView = LayoutInflater.from(view.getContext())
                .inflate(R.layout.pop_select_rec, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.pop_rec_rec);
        TextView title = (TextView) contentView.findViewById(R.id.pop_rec_title);
        title.setText("选择课程");

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Passes this fragment as the callback, so a picked row arrives in clickcall.
        AttendanceTodayScheduleAdapter todayScheduleAdapter = new AttendanceTodayScheduleAdapter(schedules, this);
        recyclerView.setAdapter(todayScheduleAdapter);

        popupWindowforselete = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable plus focus lets a touch outside the popup close it.
        popupWindowforselete.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindowforselete.setFocusable(true);
        int[] pop_location = new int[2];
        view.getLocationOnScreen(pop_location);
        popupWindowforselete.showAsDropDown(view);
        // Returning false lets every touch go on to normal popup handling.
        popupWindowforselete.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindowforselete.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvScheduleName.setText(currentSchedule.course_name + "▼");
            }
        });

    }


    public void showUnclassroonPop() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_teacher_lock_unclassroom, null);
        TextView textView = (TextView) contentView.findViewById(R.id.next);
        final PopupWindow popupWindowforselete = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindowforselete.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The window is dimmed to 0.8 alpha while the popup is shown, and the dismiss listener
        // sets it back to 1.0.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.8f;
        getActivity().getWindow().setAttributes(params);

        popupWindowforselete.setFocusable(true);
        popupWindowforselete.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindowforselete.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindowforselete.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //将背景透明设置回来
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowforselete.dismiss();
            }
        });

    }

    /**
     * Clears the per-course state before redrawing, so the old room's device list and beacon match
     * do not carry over. signde starts as false until the new status reply arrives.
     */
    @Override
    public void clickcall(int position, Object object) {
        currentSchedule = (ScheduleBean) object;
        teachingId = currentSchedule.teaching_id;
        currentSection = currentSchedule.section;
        inClassroom = false;
        clockdevices = null;
        signde = false;
        showInPage();
        if (popupWindowforselete != null && popupWindowforselete.isShowing()) {
            popupWindowforselete.dismiss();
        }
    }


    //连接通信链路
    public void connectMQTT() {
        //检查网络是否连接

        if (!Utils.isNetworkConnected(UIUtils.getContext())) {
            return;
        }

        //有无配置数据

        PullConfigDataBean pullconfigbean = PullConfigContext.getPullConfigDataBean();
        if (pullconfigbean == null || TextUtils.isEmpty(pullconfigbean.mqtt_url)) {
            return;//如果未有mqtt服务器地址
        }
        //连接通信链路
        if (MqttManagerUtils.getInstance().getClient() == null) {
            MqttManagerUtils.getInstance().creatConnect(pullconfigbean.mqtt_url,
                    Installation.id(getActivity().getApplicationContext()),
                    getActivity().getApplicationContext()); //建立连接
        } else if (!MqttManagerUtils.getInstance().getClient().isConnected()) {
            MqttManagerUtils.getInstance().creatConnect(pullconfigbean.mqtt_url,
                    Installation.id(getActivity().getApplicationContext()),
                    getActivity().getApplicationContext()); //重新建立连接
        } else {

            //否则需要再次订阅考勤信息
            UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
            // The result topic is built from the course schedule id and the logged-in user's id.
            String stationid = currentSchedule.id + "";
            String accoutid = userBean.userId;
            String topic = MqttManagerUtils.getInstance().getTeacherAttendanceresult(stationid, accoutid);

            if (!TextUtils.isEmpty(topic)) {
                MqttManagerUtils.getInstance().subscribe(topic, ALiYunConstent.pos);
            }
        }


    }


    //接收到教师上课签到结果通知
    @Override
    protected void dealAttendanceTeacherMqtt(String topic, String msg) {
        // Both outcomes request fresh counts and clock status and clear iswait, which turns
        // timer4's finish into a no-op. Success does not set signde here; the clock-status reply
        // does. A failure also clears signde and shows the server's description.
        super.dealAttendanceTeacherMqtt(topic, msg);
        Teacherclockbean teacherclockbean = JSON.parseObject(msg, Teacherclockbean.class);
        if (teacherclockbean != null) {
            if (teacherclockbean.getCode() == 200) {
                initSchedustatus(); //更新站点数据
                getStrudentClockStatus();//获取教师签到状态
                iswait = false;
            } else {
                initSchedustatus(); //更新站点数据
                getStrudentClockStatus();//获取教师签到状态
                signde = false;
                iswait = false;
                Toast.makeText(getContext(), teacherclockbean.getDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Compares the MAC of each clock device with the address of each beacon in the latest batch
     * using exact, case-sensitive string equality. It returns true on the first match.
     */
    private boolean Inclassroom() {
        //可签到设备尚未返回
        if (clockdevices == null) {
            return false;
        }
        for (RemoteDevice device : clockdevices) {
            for (SKYBeacon beacon : beacons) {
                if (device.getMac().equals(beacon.getDeviceAddress())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onInits() {

    }


    /**
     * The latest ranged batch, written by the SDK callback and read by mHandler.
     */
    List<SKYBeacon> beacons = new ArrayList<>();
    private BluetoothAdapter mBTAdapter;
    /**
     * The only message code posted to or handled by mHandler.
     */
    private final int UPDATE_LIST_VIEW = 1;

}

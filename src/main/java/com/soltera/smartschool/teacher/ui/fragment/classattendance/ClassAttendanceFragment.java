/*
 * Runs a teacher's roll call for one lesson. It loads today's schedule, or the schedule of the
 * lesson passed in by the host activity, picks a current lesson, and lists its students with
 * attendance counts. Successful network replies arrive in finalOnSucess, keyed by request id; they
 * set currentSchedule and teachingId and then call showInPage, which redraws the header, connects
 * MQTT, starts the timers and reloads the students. Starting takes two steps: a start request puts
 * the page into a waiting state, and only an MQTT message with code 200 supplies the teachingId
 * that starts BLE advertising and the chronometer. Repeating timers keep the MQTT subscriptions
 * alive and recheck whether the server clock is inside the lesson's window.
 */
package com.soltera.smartschool.teacher.ui.fragment.classattendance;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.soltera.smartschool.teacher.bean.assistant.AttendanceMsgBean;
import com.soltera.smartschool.teacher.bean.attendance.TeacherOtherdayList;
import com.soltera.smartschool.teacher.bean.attendance.TeacherTodayList;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.bean.stuattendance.StudentInfoNewBean;
import com.soltera.smartschool.teacher.bean.user.AttendanceUserBean;
import com.soltera.smartschool.teacher.bean.user.StudentInfoBean;
import com.soltera.smartschool.teacher.callback.OnViewclickCallBack;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.config.PullConfigContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.ClassAttendanceNewActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.StatisticsApprovalActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.StudentSearchActivity;
import com.soltera.smartschool.teacher.ui.adapter.AttendanceTodayScheduleAdapter;
import com.soltera.smartschool.teacher.ui.adapter.DayEcheduleSelectClassAdapter;
import com.soltera.smartschool.teacher.ui.adapter.StuAttendanceNewAdapter;
import com.soltera.smartschool.teacher.utils.Installation;
import com.soltera.smartschool.teacher.utils.SharedPreUtil;
import com.soltera.smartschool.teacher.utils.StringUtils;
import com.soltera.smartschool.teacher.utils.TimeManager;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.mqtt.ALiYunConstent;
import com.soltera.smartschool.teacher.utils.mqtt.MqttManagerUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassAttendanceFragment extends BaseFragment implements OnclickCallBack, OnViewclickCallBack,
        FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.ll_schedule_message)
    LinearLayout llScheduleMessage;
    @BindView(R.id.tv_schedule_name)
    TextView tvScheduleName;
    @BindView(R.id.tv_schedule_time)
    TextView tvScheduleTime;
    @BindView(R.id.schedule_status)
    TextView scheduleStatus;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_search_student)
    TextView tvSearchStudent;
    @BindView(R.id.tv_student_count)
    TextView tvStudentCount;
    @BindView(R.id.tv_student_unsign)
    TextView tvStudentUnsign;
    @BindView(R.id.tv_student_leave)
    TextView tvStudentLeave;
    @BindView(R.id.bga_refershlayout)
    BGARefreshLayout bgaRefershlayout;
    @BindView(R.id.ll_start_attendance)
    LinearLayout llStartAttendance;
    @BindView(R.id.check_in_status)
    TextView checkInStatus;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.check_in_bluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.rec_student_list)
    RecyclerView recStudentList;
    @BindView(R.id.check_in_more)
    ImageView checkInMore;
    @BindView(R.id.check_in_back)
    ImageView checkInBack;
    @BindView(R.id.yikatong_bill_search)
    RelativeLayout yikatongBillSearch;
    private DayEcheduleSelectClassAdapter classAdapter;
    /**
     * Lesson picker popup, kept in a field so clickcall can dismiss it after a lesson is chosen.
     */
    PopupWindow popupWindowforselete;
    /**
     * Student info popup; the info reply fills it only while it is still showing, using the view
     * fields set in showStudentMessageMassage.
     */
    PopupWindow popupWindowforUser;
    /**
     * Reply message popup, read by the one-second timer so it can close it.
     */
    PopupWindow showMessageWindow;
    Unbinder unbinder;
    StuAttendanceNewAdapter adapter;
    /**
     * Lessons from the latest schedule reply, fed to the picker adapter.
     */
    List<ScheduleBean> schedules;
    /**
     * The lesson on screen; most methods dereference it without a null check, so it must be set by
     * finalOnSucess or clickcall before showInPage and the timers run.
     */
    ScheduleBean currentSchedule;
    /**
     * Lesson handed over by the host activity in onAttach; when non-null, initData loads that
     * lesson's day instead of today.
     */
    ScheduleBean fromSchedule;
    List<ScheduleBean> currentScheduleList = new ArrayList<>();
    List<StudentInfoNewBean> students = new ArrayList<>();
    /**
     * Student last tapped in the list; fixStatus and the info request act on it, so clickviewcall
     * sets it before either popup opens.
     */
    StudentInfoNewBean clickedstudent;
    /**
     * Section of the lesson on screen, remembered so a pull-to-refresh reselects the same section
     * instead of recomputing the current one.
     */
    int currentSection;
    /**
     * Null until setupBLE or startAdvertise fetches it; while it is null, the start button calls
     * setupBLE instead of starting a roll call.
     */
    private BluetoothAdapter mBTAdapter;
    /**
     * Held only after startAdvertise obtains it; stopAdvertise clears it so the next start fetches
     * a fresh advertiser.
     */
    private BluetoothLeAdvertiser mBTAdvertiser;
    /**
     * 1 for a normal load and 2 while a pull-to-refresh is running; at 2 no progress dialog is
     * shown and the schedule reply keeps currentSection; each reply or error path ends the refresh
     * and sets it back to 1.
     */
    private int animFlag = 1;
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    /**
     * Checked by the start button; each path through the confirmation popup sets it back to true.
     */
    boolean isfrist = true;
    /**
     * Id of the running or last roll-call session. While it is null or empty, no student-result or
     * stop topics are subscribed; it is also advertised as a UUID.
     */
    String teachingId = null;
    /**
     * True while a roll call is running; it decides whether a tap on the button sends a stop
     * request or opens the start confirmation.
     */
    boolean isStart = false;
    /**
     * True from a successful start reply until the MQTT confirmation arrives or timer4 finishes;
     * taps on the start button are ignored meanwhile.
     */
    boolean iswait = false;
    /**
     * Result of the permission check; it is set to true on devices below Android M, where
     * permissions are granted at install.
     */
    boolean haspremision = false;
    ImageView userSex;
    TextView userCourse;
    TextView userPhone;
    LinearLayout progress;
    private StudentInfoBean mStudentInfoBean;
    private String comeClassName;
    /**
     * Runtime permissions checked each time the view is created.
     */
    private String[] permissionArray = new String[]{
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Rebuilt by checkPerission with only the permissions not yet granted, so the system dialog
     * asks only for those.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Copied from fromSchedule in initData. With 1, showInPage runs the live flow; 0 only shows
     * the ended label and 2 only the not-yet-time label. It stays at 1 when no lesson was handed
     * over.
     */
    int onday = 1;
    /**
     * One-shot timer, started after a status-fix reply, that closes the message popup after one
     * second; its ticks do nothing.
     */
    CountDownTimer timer = new CountDownTimer(1000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (showMessageWindow != null && showMessageWindow.isShowing()) {
                showMessageWindow.dismiss();
            }
        }
    };

    /**
     * A duration of Long.MAX_VALUE means it never finishes in practice, so it repeats every 5
     * seconds until onDestroyView cancels it. Each tick reconnects or resubscribes, and the
     * session topics are added once a teachingId exists.
     */
    CountDownTimer timer2 = new CountDownTimer(Long.MAX_VALUE, 5000) {

        public void onTick(long millisUnFinished) {
            connectMQTT();
            if (teachingId != null && teachingId.length() > 0) {
                connectStudentMQTT();
            }
        }

        public void onFinish() {
        }
    };

    /**
     * Every 30 seconds it rechecks the lesson window, so the button brightens or dims as the
     * window opens or closes without a reload. Leaving the window calls onstoped, which also stops
     * advertising.
     */
    CountDownTimer timer3 = new CountDownTimer(Long.MAX_VALUE, 30 * 1000) {

        public void onTick(long millisUnFinished) {
            if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 0) {
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_untime));
                onstoped();
            } else if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 1) {
                // An empty status and "unstart" both show the not-started label; other statuses
                // keep whatever label they already have.
                if (currentSchedule.rollcall_status.equals("")) {
                    scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_unstart));
                }
                if (currentSchedule.rollcall_status.equals("unstart")) {
                    scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_unstart));
                }
                onstarted();
            } else if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 2) {
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_end));
                onstoped();
            }
        }

        public void onFinish() {
        }
    };

    /**
     * Ten-second guard after a start request. If by then no confirmation has set isStart and a
     * teachingId, the button is brightened again and the wait cleared, so the teacher can retry.
     */
    CountDownTimer timer4 = new CountDownTimer(10000, 1000) {

        public void onTick(long millisUnFinished) {
        }

        public void onFinish() {
            if (!isStart || teachingId == null || teachingId.length() <= 0) {
                onstarted();
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                iswait = false;
            }
        }
    };

    /**
     * Casts the host to ClassAttendanceNewActivity, so attaching to any other activity throws
     * ClassCastException; a null fromSchedule sends initData down the today path.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ClassAttendanceNewActivity attendanceActivity = (ClassAttendanceNewActivity) activity;
        if (activity != null) {
            fromSchedule = attendanceActivity.getFromSchedule();
        }
    }

    /**
     * ButterKnife must bind before initViews, initParams and initListeners, because they use the
     * bound fields; permissions are rechecked at each view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_attendance, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        initParams();
        initListeners();
        checkPerission();
        return view;
    }

    /**
     * Reloads on every resume, so returning from the search or statistics screens refreshes the
     * lesson and students.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Only the fromSchedule path overwrites onday; the today path leaves it at its current value.
     */
    private void initData() {
        if (fromSchedule != null) {
            RequestUtils.newBuilder(this).requestfromSchedule(fromSchedule.id);
            onday = fromSchedule.onday;
        } else {
            RequestUtils.newBuilder(this).requestTodaySchedule();
        }
    }

    /**
     * The reply is handled under the student list flag in finalOnSucess and replaces the list
     * shown.
     */
    private void initScheduStudent(String id) {
        RequestUtils.newBuilder(this).requestScheduleStudentList(id);
    }


    /**
     * Sends the numeric status as a string, together with the current teachingId, the lesson and
     * clickedstudent, so clickedstudent must already be set.
     */
    public void fixStatus(int status) {
        RequestUtils.newBuilder(this).requestFixStudentAttendanceStatus(teachingId, status + "", currentSchedule, clickedstudent);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The list is vertical, and with nested scrolling off the enclosing refresh layout handles
        // the scroll.
        recStudentList.setLayoutManager(new LinearLayoutManager(getContext()));
        recStudentList.setFocusable(false);
        recStudentList.setHasFixedSize(true);
        recStudentList.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initParams() {
        super.initParams();
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        // Setting this fragment as delegate routes the pull gesture to
        // onBGARefreshLayoutBeginRefreshing.
        bgaRefershlayout.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        checkInMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), StatisticsApprovalActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        checkInBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The picker opens only once a lesson is chosen, because startPopupwindow reads
        // currentSchedule's course name.
        llScheduleMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSchedule != null) {
                    startPopupwindow(v);
                }
            }
        });
        // Checks in order: a pending start ignores the tap; no lesson or a time outside the window
        // ignores it; no adapter only runs setupBLE, so a second tap is needed; a running roll
        // call sends a stop request; otherwise the start confirmation opens.
        llStartAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!iswait) {
                    if (currentSchedule != null && intimes(currentSchedule.starttime, currentSchedule.endtime) == 1) {
                        if (mBTAdapter != null) {
                            if (isfrist) {
                                if (!isStart) {
                                    showfirstMassage();
                                } else {
                                    RequestUtils.newBuilder(ClassAttendanceFragment.this).requestTeacherStopAttendance(teachingId);
                                }
                            }
                        } else {
                            setupBLE();
                        }
                    }
                }
            }
        });
        // teachingId may still be null here if no roll call has run for this lesson.
        tvSearchStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSchedule != null) {
                    Intent intent = new Intent(getContext(), StudentSearchActivity.class);
                    intent.putExtra("bean", currentSchedule);
                    intent.putExtra("teachingid", teachingId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Does nothing without a network or a configured mqtt_url. With no client it creates one; when
     * connected it subscribes to the lesson topic built from the lesson id and campus; when
     * disconnected it reconnects. A new connection is subscribed only on a later call, which
     * timer2 makes every 5 seconds.
     */
    public void connectMQTT() {
        if (Utils.isNetworkConnected(UIUtils.getContext())) {
            PullConfigDataBean pullConfigDataBean = PullConfigContext.getPullConfigDataBean();
            if (pullConfigDataBean != null && !TextUtils.isEmpty(pullConfigDataBean.mqtt_url)) {
                if (MqttManagerUtils.getInstance().getClient() == null)
                    MqttManagerUtils.getInstance().creatConnect(pullConfigDataBean.mqtt_url, Installation.id(getActivity().getApplicationContext()), getActivity().getApplicationContext());
                else {
                    if (MqttManagerUtils.getInstance().getClient().isConnected()) {
                        String courseMessage = MqttManagerUtils.getInstance().getAttendanceTopic(currentSchedule.id, currentSchedule.campus_id);
                        if (!TextUtils.isEmpty(courseMessage)) {
                            MqttManagerUtils.getInstance().subscribe(courseMessage, ALiYunConstent.pos);
                        }
                    } else {
                        MqttManagerUtils.getInstance().creatConnect(pullConfigDataBean.mqtt_url, Installation.id(getActivity().getApplicationContext()), getActivity().getApplicationContext());
                    }
                }
            }
        }

    }


    /**
     * Same connection handling as connectMQTT, but it subscribes to the result and stop topics
     * derived from teachingId, so it is only called once teachingId is non-empty.
     */
    public void connectStudentMQTT() {
        if (Utils.isNetworkConnected(UIUtils.getContext())) {
            PullConfigDataBean pullConfigDataBean = PullConfigContext.getPullConfigDataBean();
            if (pullConfigDataBean != null && !TextUtils.isEmpty(pullConfigDataBean.mqtt_url)) {
                if (MqttManagerUtils.getInstance().getClient() == null)
                    MqttManagerUtils.getInstance().creatConnect(pullConfigDataBean.mqtt_url, Installation.id(getActivity().getApplicationContext()), getActivity().getApplicationContext());
                else {
                    if (MqttManagerUtils.getInstance().getClient().isConnected()) {
                        String courseMessage = MqttManagerUtils.getInstance().getAttendanceresult(teachingId);
                        if (!TextUtils.isEmpty(courseMessage)) {
                            MqttManagerUtils.getInstance().subscribe(courseMessage, ALiYunConstent.pos);
                        }
                        String stopMessage = MqttManagerUtils.getInstance().getAttendanceStopTopic(teachingId);
                        if (!TextUtils.isEmpty(courseMessage)) {
                            MqttManagerUtils.getInstance().subscribe(stopMessage, ALiYunConstent.pos);
                        }
                    } else {
                        MqttManagerUtils.getInstance().creatConnect(pullConfigDataBean.mqtt_url, Installation.id(getActivity().getApplicationContext()), getActivity().getApplicationContext());
                    }
                }
            }
        }
    }

    /**
     * The payload is parsed as JSON and only code 200 is acted on. It marks the roll call running,
     * takes the new teachingId, subscribes to its session topics, marks the lesson "started" so a
     * later showInPage shows it running, reloads students, restarts the chronometer and starts
     * advertising.
     */
    @Override
    protected void dealAttendanceMqtt(String topic, String msgStr) {
        super.dealAttendanceMqtt(topic, msgStr);
        Log.e("main", "dealAttendanceMqtt: " + topic);
        AttendanceMsgBean attendanceMsgBean = JSON.parseObject(msgStr, AttendanceMsgBean.class);
        if (attendanceMsgBean.getCode() == 200) {
            isStart = true;
            iswait = false;
            teachingId = attendanceMsgBean.getContent().getTeachingId();
            connectStudentMQTT();
            onstarted();
            checkInStatus.setText(UIUtils.getString(R.string.attendance_stop));
            scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_start));
            this.currentSchedule.rollcall_status = "started";
            this.currentSchedule.teaching_id = this.teachingId;
            initScheduStudent(currentSchedule.id + "");
            // A base of now makes the chronometer count from 00:00.
            chronometer.setBase(SystemClock.elapsedRealtime());
            Glide.with(getContext()).load(R.mipmap.bluetooth_gif).asGif().placeholder(R.mipmap.bluetooth_gif).into(ivBluetooth);
            chronometer.start();
            startAdvertise(teachingId);
            long nowtime = System.currentTimeMillis();
            // Stores the text teachingId + "/" + current epoch milliseconds under a key derived
            // from the lesson.
            SharedPreUtil.put(getContext(), StringUtils.getSavekey(currentSchedule), teachingId + "/" + nowtime);
        }
    }

    /**
     * Any result message reloads the whole student list from the server instead of using the
     * payload.
     */
    @Override
    protected void dealAttendanceStudentMqtt(String topic, String msgStr) {
        super.dealAttendanceStudentMqtt(topic, msgStr);
        initScheduStudent(currentSchedule.id + "");
    }

    /**
     * Resets the page the same way as a successful stop reply, and clears isStart so the next tap
     * offers start again.
     */
    @Override
    protected void dealAttendanceStopMqtt(String topic, String msgStr) {
        super.dealAttendanceStopMqtt(topic, msgStr);
        Glide.with(getContext()).load(R.mipmap.check_in_bluetooth_white).into(ivBluetooth);
        chronometer.stop();
        chronometer.setText("00:00");
        checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
        scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_stop));
        Log.e("main", "finalOnSucess: ");
        isStart = false;
        stopAdvertise();
    }

    // 0: before the window (start - 5 min), 1: inside it, 2: after it (end + 4 min)
    public static int intimes(String starstr, String endstr) {
        // Times must be "H:MM" text, or parseInt throws NumberFormatException. Now is taken from
        // TimeManager's server time, as minutes of the day, so the window cannot span midnight.
        // Example with "08:00" to "08:45": the bounds are 475 and 529; 07:54 (474) gives 0, 08:49
        // (529) gives 1 because equality is not "after", and 08:50 (530) gives 2.
        String startstrs[] = starstr.split(":");
        String endstrs[] = endstr.split(":");
        int statrint = Integer.parseInt(startstrs[0]) * 60 + Integer.parseInt(startstrs[1]) - 5;
        int endint = Integer.parseInt(endstrs[0]) * 60 + Integer.parseInt(endstrs[1]) + 4;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(TimeManager.getInstance().getServiceTime()));
        int nowint = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        if (nowint < statrint) {
            return 0;
        } else if (nowint > endint) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Only restores full colour and opacity; it starts nothing.
     */
    public void onstarted() {
        checkInStatus.setTextColor(UIUtils.getColor(R.color.white));
        chronometer.setTextColor(UIUtils.getColor(R.color.white));
        ivBluetooth.setAlpha(1f);
    }

    /**
     * Dims the button, resets and stops the chronometer, shows the static icon and stops
     * advertising. It is used both outside the lesson window and while waiting for confirmation.
     */
    public void onstoped() {
        checkInStatus.setTextColor(UIUtils.getColor(R.color.transparent_white_60));
        chronometer.setTextColor(UIUtils.getColor(R.color.transparent_white_60));
        ivBluetooth.setAlpha(0.4f);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.stop();
        Glide.with(getActivity()).load(R.mipmap.check_in_bluetooth_white).into(ivBluetooth);
        stopAdvertise();
    }

    /**
     * Stopping needs the same callback object that started advertising; when no advertiser is held
     * it does nothing, so it can be called repeatedly.
     */
    private void stopAdvertise() {
        if (mBTAdvertiser != null) {
            mBTAdvertiser.stopAdvertising(mAdvCallback);
            mBTAdvertiser = null;
        }
    }

    /**
     * Builds a new popup on each open; the adapter gets this fragment, so a tapped lesson comes
     * back through clickcall. The arrow shows ▲ while it is open and returns to ▼ on dismiss.
     */
    public void startPopupwindow(View v) {
        tvScheduleName.setText(currentSchedule.course_name + "▲");
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.pop_select_rec, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.pop_rec_rec);
        TextView tvSchedule = (TextView) view.findViewById(R.id.pop_rec_title);
        tvSchedule.setText("选择课程");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new AttendanceTodayScheduleAdapter(schedules, this));
        popupWindowforselete = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable lets a touch outside close the popup; the
        // interceptor returning false leaves touches to normal handling.
        popupWindowforselete.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowforselete.setFocusable(true);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindowforselete.showAsDropDown(v);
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

    /**
     * Confirmation step before a roll call. Start sends the start request with the lesson id, term
     * and school year; close only dismisses.
     */
    public void showfirstMassage() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_first_use_bluetooth, null, false);
        Button startButton = (Button) view.findViewById(R.id.start);
        Button closeButton = (Button) view.findViewById(R.id.close);
        final PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isfrist = true;
                RequestUtils.newBuilder(ClassAttendanceFragment.this).requestTeacherStartAttendance(currentSchedule.id, currentSchedule.term_id, currentSchedule.sch_year_id);
                pop.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isfrist = true;
                pop.dismiss();
            }
        });
        pop.setFocusable(true);
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isfrist = true;
            }
        });
    }

    /**
     * Dims the activity window to 0.8 alpha and restores it to 1 on dismiss; each call replaces
     * showMessageWindow, which is the one the one-second timer closes.
     */
    public void showMassage(String message) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_message_show, null, false);
        TextView textView = (TextView) view.findViewById(R.id.message_tv);
        textView.setText(message);
        showMessageWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        showMessageWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.8f;
        getActivity().getWindow().setAttributes(params);
        showMessageWindow.setFocusable(true);
        showMessageWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        showMessageWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        showMessageWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
    }

    /**
     * The codes sent are 1 for sign, 0 for unsign, 2 for leave, 4 for leave early and 3 for late;
     * close sends nothing. The window is dimmed while it is open and restored on dismiss.
     */
    public void startFixStatusPopupwindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_fix_status_layout, null);
        final TextView sign = (TextView) view.findViewById(R.id.sign);
        final TextView unsign = (TextView) view.findViewById(R.id.unsign);
        final TextView leave = (TextView) view.findViewById(R.id.leave);
        final TextView leaveearly = (TextView) view.findViewById(R.id.leaveearly);
        final TextView late = (TextView) view.findViewById(R.id.late);
        final TextView close = (TextView) view.findViewById(R.id.close);
        final PopupWindow popupWindowforrequest = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowforrequest.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.8f;
        getActivity().getWindow().setAttributes(params);
        popupWindowforrequest.setFocusable(true);
        popupWindowforrequest.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixStatus(1);
                popupWindowforrequest.dismiss();

            }
        });
        unsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixStatus(0);
                popupWindowforrequest.dismiss();
            }
        });
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixStatus(2);
                popupWindowforrequest.dismiss();
            }
        });
        leaveearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixStatus(4);
                popupWindowforrequest.dismiss();
            }
        });
        late.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixStatus(3);
                popupWindowforrequest.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowforrequest.dismiss();
            }
        });
        popupWindowforrequest.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindowforrequest.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
    }

    /**
     * measure(0, 0) gives the content a measured height before it is shown, so the popup can be
     * centred on the row. The view fields and the progress row are kept for the info reply to fill
     * in.
     */
    public void showStudentMessageMassage(View v) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_student_message, null, false);
        view.measure(0, 0);
        userSex = (ImageView) view.findViewById(R.id.student_message_bg);
        userCourse = (TextView) view.findViewById(R.id.student_message_name);
        userPhone = (TextView) view.findViewById(R.id.student_message_phone);
        progress = (LinearLayout) view.findViewById(R.id.student_message_ll);
        popupWindowforUser = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowforUser.setFocusable(true);
        popupWindowforUser.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        v.getHeight();
        popupWindowforUser.getHeight();
        // Places the popup just right of the tapped view, centred vertically: a view at y 400 with
        // height 100 and a popup measured at 60 gives y = 400 + 50 - 30 = 420.
        popupWindowforUser.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth(), location[1] + v.getHeight() / 2 - view.getMeasuredHeight() / 2);
        popupWindowforUser.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }


    /**
     * Runs three checks. Without BLE it shows a toast and returns; on Android M and later, if both
     * location providers are off, it opens location settings; then it fetches the adapter and asks
     * to enable Bluetooth if it is missing or off. It starts no advertising itself.
     */
    private void setupBLE() {
        if (!isBLESupported(getContext())) {
            Toast.makeText(getContext(), "设备不支持蓝牙点名！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gps && !network) {
                Toast.makeText(getActivity(), "课堂考勤需要打开Gps开关", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, REQUEST_ENABLE_GPS);
            }
        }
        BluetoothManager manager = getManager(getContext());
        if (manager != null) {
            mBTAdapter = manager.getAdapter();
        }
        if (mBTAdapter == null || !mBTAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    public static boolean isBLESupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * May return null if the service is unavailable, so callers null-check it.
     */
    public static BluetoothManager getManager(Context context) {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * uuidStr must be UUID text, or UUID.fromString throws IllegalArgumentException. The
     * advertiser is taken from the adapter, which the platform returns as null when Bluetooth is
     * off or advertising is unsupported; advertising is then skipped. It is connectable with
     * timeout 0, and the platform treats 0 as no time limit.
     */
    private void startAdvertise(String uuidStr) {
        if (mBTAdapter == null) {
            BluetoothManager manager = getManager(getContext());
            if (manager != null) {
                mBTAdapter = manager.getAdapter();
            }
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        if (mBTAdvertiser == null) {
            mBTAdvertiser = mBTAdapter.getBluetoothLeAdvertiser();
        }
        mBTAdapter.setName("Test");
        if (mBTAdvertiser != null) {
            mBTAdvertiser.startAdvertising(createAdvertiseSettings(true, 0), createAdvertiseData(
                    UUID.fromString(uuidStr), 55535, 25535, (byte) -59), mAdvCallback);
        }

    }

    /**
     * Balanced mode with high transmit power; the caller's timeout is passed straight to the
     * builder.
     */
    public AdvertiseSettings createAdvertiseSettings(boolean connectable, int timeoutMillis) {
        AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();
        builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED);
        builder.setConnectable(connectable);
        builder.setTimeout(timeoutMillis);
        builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        return builder.build();
    }

    // iBeacon-style payload: type/length prefix, UUID, major, minor, tx power
    public AdvertiseData createAdvertiseData(UUID proximityUuid, int major, int minor,
                                             byte txPower) {
        if (proximityUuid == null) {
            throw new IllegalArgumentException("proximitiUuid null");
        }
        // Two prefix bytes, 16 UUID bytes, 2 major, 2 minor and 1 power byte make 23. Big-endian
        // longs keep the UUID bytes in text order, and the short cast keeps the low 16 bits: 55535
        // is written as 0xD8 0xEF and 25535 as 0x63 0xBF.
        byte[] advertisedData = new byte[23];
        ByteBuffer byteBuffer = ByteBuffer.wrap(advertisedData);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.put((byte) 0x02);
        byteBuffer.put((byte) 0x15);
        byteBuffer.putLong(proximityUuid.getMostSignificantBits());
        byteBuffer.putLong(proximityUuid.getLeastSignificantBits());
        byteBuffer.putShort((short) major);
        byteBuffer.putShort((short) minor);
        byteBuffer.put(txPower);

        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        // The payload goes out as manufacturer-specific data under the fixed company id.
        builder.addManufacturerData(0x004c, advertisedData);
        return builder.build();
    }


    /**
     * One shared instance so stopAdvertising can match it; results are only logged, and a failure
     * never reaches the UI.
     */
    private AdvertiseCallback mAdvCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            if (settingsInEffect != null) {
                Log.d("debug", "onStartSuccess TxPowerLv="
                        + settingsInEffect.getTxPowerLevel()
                        + " mode=" + settingsInEffect.getMode()
                        + " timeout=" + settingsInEffect.getTimeout());
            } else {
                Log.d("debug", "onStartSuccess, settingInEffect is null");
            }
        }

        @Override
        public void onStartFailure(int errorCode) {
            Log.d("debug", "onStartFailure errorCode=" + errorCode);

        }
    };

    /**
     * Request code 21 matches checkPerission. Only denials where the system would still show a
     * rationale are counted. One such denial makes haspremision false and shows a toast; a denial
     * with the rationale suppressed is not counted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 21) {
            int count = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    boolean showRationale = shouldShowRequestPermissionRationale(permissions[i]);
                    if (showRationale) {
                        count++;
                    }
                }
            }
            if (count == 0) {
                haspremision = true;
            } else {
                haspremision = false;
                Toast.makeText(getContext(), "权限不足无法开启蓝牙打卡", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On M and later it requests only the missing permissions under code 21; the answer arrives in
     * onRequestPermissionsResult.
     */
    public void checkPerission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            for (int i = 0; i < permissionArray.length; i++) {
                if (ContextCompat.checkSelfPermission(getContext(), permissionArray[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissionArray[i]);
                }
            }
            if (mPermissionList.isEmpty()) {
                haspremision = true;
            } else {
                requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), 21);
            }
        } else {
            haspremision = true;
        }
    }


    /**
     * Stops advertising and cancels the repeating timers so their ticks stop touching views, then
     * unbinds them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopAdvertise();
        timer2.cancel();
        timer3.cancel();
        timer4.cancel();
        iswait = false;
        unbinder.unbind();
    }

    @Override
    protected void onInits() {

    }


    /**
     * Called by the picker adapter. It switches the lesson, remembers its section for refresh,
     * redraws the page and closes the picker.
     */
    @Override
    public void clickcall(int position, Object bean) {
        currentSchedule = (ScheduleBean) bean;
        teachingId = currentSchedule.teaching_id;
        currentSection = currentSchedule.section;
        showInPage();
        if (popupWindowforselete != null && popupWindowforselete.isShowing()) {
            popupWindowforselete.dismiss();
        }
    }

    /**
     * Called by the student adapter. The status cell opens the fix popup; the name opens the info
     * popup at once, which shows progress until the info reply fills it.
     */
    @Override
    public void clickviewcall(View view, Object bean) {
        clickedstudent = (StudentInfoNewBean) bean;
        if (view.getId() == R.id.student_status) {
            startFixStatusPopupwindow(getContext());
        } else if (view.getId() == R.id.student_name) {
            showStudentMessageMassage(view);
            RequestUtils.newBuilder(this).requestStudentInfoMessage(clickedstudent.getUserId());
        }
    }

    /**
     * Central redraw for the chosen lesson. With onday 1 it maps the roll-call status to labels
     * and resumes a running roll call; the window check then overrides the labels. It connects
     * MQTT and starts the timers. For every onday value it requests the student list.
     */
    private void showInPage() {
        teachingId = currentSchedule.teaching_id;
        tvScheduleName.setText(currentSchedule.course_name + "▼");
        tvScheduleTime.setText("第" + currentSchedule.week_num
                + "学周" + " 周"
                + StringUtils.getWeek2(currentSchedule.week_no) + " " +
                (currentSchedule.section) + "节");
        if (onday == 1) {
            if (currentSchedule.rollcall_status.equals("")) {
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_unstart));
            }
            if (currentSchedule.rollcall_status.equals("unstart")) {
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_unstart));
            }
            if (currentSchedule.rollcall_status.equals("started")) {
                checkInStatus.setText(UIUtils.getString(R.string.attendance_stop));
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_start));
                isStart = true;
                teachingId = currentSchedule.teaching_id;
                // The chronometer shows time since the roll call began: if server time is 10
                // minutes past roll_call_time, the base is 600,000 ms before now and the display
                // reads 10:00.
                chronometer.setBase(SystemClock.elapsedRealtime() - (TimeManager.getInstance().getServiceTime() - currentSchedule.roll_call_time));
                chronometer.start();
                // setupBLE fetches the adapter before startAdvertise uses it.
                setupBLE();
                Glide.with(getContext()).load(R.mipmap.bluetooth_gif).asGif().placeholder(R.mipmap.bluetooth_gif).into(ivBluetooth);
                startAdvertise(teachingId);
            }
            if (currentSchedule.rollcall_status.equals("stoped")) {
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_stop));
                teachingId = currentSchedule.teaching_id;
            }
            // This runs after the status branch, so outside the window the labels are replaced and
            // advertising is stopped even when the status was "started".
            if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 0) {
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_untime));
                onstoped();
            } else if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 2) {
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_end));
                onstoped();
            } else {
                onstarted();
            }
            connectMQTT();
            if (teachingId != null && teachingId.length() > 0) {
                connectStudentMQTT();
            }
            timer2.start();
            timer3.start();
        } else if (onday == 0) {
            checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
            scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_end));
            onstoped();
        } else if (onday == 2) {
            checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
            scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_untime));
            onstoped();
        }
        initScheduStudent(currentSchedule.id + "");

    }

    /**
     * Shows a progress dialog for every request except the student info request; it is skipped
     * during pull-to-refresh because the refresh header already shows progress.
     */
    @Override
    public void finalPreExecute(Request request, int requestId) {
        if (animFlag != 2) {
            if (requestId != FlagUtils.REQUEST_STUDENT_INFO_MESSAGE_FLAG) {
                if (requestId == FlagUtils.REQUEST_SCHEDULE_STUDENT_LIST_FLAG) {
                    showProgressDialog(null);
                } else {
                    showProgressDialog(null);
                }
            }
        }
    }

    /**
     * Each block handles one request id independently. The schedule blocks pick currentSchedule
     * and call showInPage; the last block ends any pull-to-refresh whatever the reply was.
     */
    @Override
    public void finalOnSucess(Object object, int requestId) throws JSONException {
        BaseBean bean = (BaseBean) object;
        if (requestId == FlagUtils.ATTENDANCE_GET_TODAY_SCHEDULE_FLAG) {
            TeacherTodayList todayList = JSON.parseObject(bean.data, TeacherTodayList.class);
            if (todayList != null) {
                // The server time is set before showInPage, whose window checks read it.
                TimeManager.getInstance().initServerTime(todayList.getServerCurrentTime());
                try {
                    schedules = TeacherTodayList.todaylistUtil(todayList, onday);
                    if (schedules != null && schedules.size() > 0) {
                        // A first load lets the helper choose the current lesson; a refresh
                        // reselects the section the teacher was viewing.
                        if (animFlag == 1) {
                            currentSchedule = TeacherTodayList.getCourrent(schedules);
                        } else {
                            currentSchedule = TeacherTodayList.getCourrent(schedules, currentSection);
                        }
                        this.currentSection = currentSchedule.section;
                        teachingId = currentSchedule.teaching_id;
                        showInPage();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            removeProgressDialog();
        }
        if (requestId == FlagUtils.REQUEST_TEACHER_SCHEDULE_FLAG) {
            Log.e("main", "finalOnSucess: ");
            TeacherOtherdayList otherdaylist = JSON.parseObject(bean.data, TeacherOtherdayList.class);
            TimeManager.getInstance().initServerTime(otherdaylist.getServerCurrentTime());
            try {
                TeacherTodayList todayList = new TeacherTodayList();
                todayList.setScheduleList(otherdaylist.getScheduleList());
                todayList.setTimerList(otherdaylist.getPeriods());
                // Filters by teacher and class from fromSchedule, so this reply relies on
                // fromSchedule being set.
                schedules = TeacherTodayList.todayScheduleUtil(todayList, onday, fromSchedule.teacher_id, fromSchedule.major_class_id);
                if (schedules != null && schedules.size() > 0) {
                    if (animFlag == 1) {
                        // On a first load it opens the section of the lesson handed over.
                        currentSchedule = TeacherTodayList.getCourrent(schedules, fromSchedule.section);
                    } else {
                        currentSchedule = TeacherTodayList.getCourrent(schedules, currentSection);
                    }
                    this.currentSection = currentSchedule.section;
                    teachingId = currentSchedule.teaching_id;
                    showInPage();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            removeProgressDialog();
        }
        if (requestId == FlagUtils.REQUEST_SCHEDULE_STUDENT_LIST_FLAG) {
            List<StudentInfoNewBean> studentBeen = JSON.parseArray(bean.data, StudentInfoNewBean.class);
            // An empty or missing list leaves the previous list and counts unchanged.
            if (studentBeen != null && studentBeen.size() > 0) {
                students.clear();
                students.addAll(studentBeen);
                // These null checks skip the update if the views were unbound before the reply
                // came.
                if (tvStudentCount != null) {
                    if (tvStudentUnsign != null) {
                        if (tvStudentLeave != null) {
                            tvStudentCount.setText("应到:" + students.size() + "人");
                            tvStudentUnsign.setText(StudentInfoNewBean.unsign(students) + "人");
                            tvStudentLeave.setText(StudentInfoNewBean.unLeave(students) + "人");
                            // A new adapter for each reply, given this fragment for clickviewcall
                            // and the current lesson.
                            recStudentList.setAdapter(adapter = new StuAttendanceNewAdapter(students, ClassAttendanceFragment.this, currentSchedule));
                            Set<String> classNames = new HashSet<>();
                            for (StudentInfoNewBean student : studentBeen) {
                                classNames.add(student.getClassName());
                            }
                            StringBuilder builder = new StringBuilder();
                            for (String s : classNames) {
                                builder.append(s);
                                builder.append(",");
                            }
                            // Joins the distinct class names and drops the trailing comma: {"A",
                            // "B"} builds "A,B," and shows "A,B"; HashSet order is unspecified.
                            tvClassName.setText(builder.substring(0, builder.length() - 1));
                        }
                    }
                }

            }
            removeProgressDialog();
        }
        if (requestId == FlagUtils.REQUEST_FIX_STUDENT_ATTENDANCE_STATUS_FLAG) {
            try {
                JSONObject jsonObject = new JSONObject(bean.data);
                // The reply's teachingId is copied onto the lesson.
                currentSchedule.teaching_id = jsonObject.getString("teachingId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Shows the reply's description for one second via timer, then reloads the student
            // list.
            showMassage(bean.desc);
            timer.start();
            initScheduStudent(currentSchedule.id + "");
            removeProgressDialog();
        }
        // This reply only means the request was accepted: the page waits, dimmed, for the MQTT
        // confirmation, and timer4 restores the button after 10 seconds if none arrives.
        if (requestId == FlagUtils.REQUEST_TEACHER_START_ATTENDANCE_FLAG) {
            Log.e("main", "finalOnSucess: ");
            iswait = true;
            timer4.start();
            checkInStatus.setText(UIUtils.getString(R.string.attendance_request));
            onstoped();
            removeProgressDialog();
        }
        // Same reset as a stop message over MQTT: static icon, chronometer at 00:00 and
        // advertising stopped.
        if (requestId == FlagUtils.REQUEST_TEACHER_STOP_ATTENDANCE_FLAG) {
            removeProgressDialog();
            Glide.with(getContext()).load(R.mipmap.check_in_bluetooth_white).into(ivBluetooth);
            chronometer.stop();
            chronometer.setText("00:00");
            checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
            scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_stop));
            Log.e("main", "finalOnSucess: ");
            isStart = false;
            stopAdvertise();
        }
        if (requestId == FlagUtils.REQUEST_TEACHER_CLOCK_FLAG) {
            removeProgressDialog();
        }
        if (requestId == FlagUtils.REQUEST_STUDENT_INFO_MESSAGE_FLAG) {
            Log.e("main", "finalOnSucess: ");
            AttendanceUserBean userBean = JSON.parseObject(bean.data, AttendanceUserBean.class);
            // A reply arriving after the popup closed is ignored. Sex 1 and 2 pick their own
            // icons; any other value uses the third icon.
            if (userBean != null && popupWindowforUser.isShowing()) {
                progress.setVisibility(View.GONE);
                if (userBean.getUserInfo().getSex() == 1) {
                    Glide.with(getContext()).load(R.mipmap.student_message_sex_man).into(userSex);
                } else if (userBean.getUserInfo().getSex() == 2) {
                    Glide.with(getContext()).load(R.mipmap.student_message_sex_woman).into(userSex);
                } else {
                    Glide.with(getContext()).load(R.mipmap.student_message_sex_other).into(userSex);
                }
                userCourse.setText(userBean.getStudent().getClassName());
                userPhone.setText(userBean.getUserInfo().getPhone());
            }
        }
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            animFlag = 1;
        }
    }

    /**
     * Ends any refresh, hides the dialog and shows the server error toast whatever the request
     * was.
     */
    @Override
    public void finalOnException(int code, int requestId) {
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            animFlag = 1;
        }
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    /**
     * Handled exactly like a server error, with the same toast.
     */
    @Override
    public void finalOnNetworkException(int requestId) {
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            animFlag = 1;
        }
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    /**
     * animFlag is set to 2 before initData, so the progress dialog is suppressed and the reply
     * keeps the current section.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        animFlag = 2;
        initData();
    }

    /**
     * Returning false turns load-more off.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
}

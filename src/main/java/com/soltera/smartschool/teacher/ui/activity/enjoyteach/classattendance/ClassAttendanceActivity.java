/*
 * Drives the teacher's roll-call screen for one lesson: it loads a day's timetable, picks a
 * lesson, shows its roll-call state and student list, and lets the teacher start or stop a roll
 * call. A tap sends a start request, but the running state is only entered when an MQTT message
 * confirms it. That confirmation supplies a teaching id, which is then advertised over Bluetooth
 * LE as a beacon UUID. Network replies all arrive in finalOnSucess, keyed by request flag. The
 * fields currentSchedule, teachingId, isStart, iswait, onday and animFlag carry state between
 * these callbacks, three repeating timers and the popups.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.Manifest;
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
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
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
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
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
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own callback target: network results (FinalNetCallBack), lesson picks from the
 * popup (OnclickCallBack), taps on student rows (OnViewclickCallBack) and pull-to-refresh
 * (BGARefreshLayoutDelegate).
 */
public class ClassAttendanceActivity extends BaseActivity implements FinalNetCallBack, OnclickCallBack, OnViewclickCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    List<ScheduleBean> currentScheduleList = new ArrayList<>();
    TextView checkInStatus;
    LinearLayout llStartAttendance;
    Chronometer chronometer;
    LinearLayout progress;
    /**
     * Lessons from the latest schedule reply; the lesson-picker popup lists exactly these.
     */
    List<ScheduleBean> schedules;
    /**
     * The lesson shown on screen. The timers, MQTT handlers and popups dereference it without a
     * null check, so they must only run after a schedule reply has set it.
     */
    ScheduleBean currentSchedule;
    /**
     * Remembered section number, so a pull-to-refresh reselects the same lesson rather than the
     * one chosen by time.
     */
    int currentSection;
    /**
     * Lesson passed in the launching Intent under "schedule". When present, initData loads that
     * lesson's day instead of today's.
     */
    ScheduleBean fromSchedule;
    ImageView checkInBack, checkInMore;
    TextView tvScheduleName;
    LinearLayout llScheduleMessage;
    TextView tvSearchStudent;
    ImageView ivBluetooth;
    RecyclerView recStudentList;
    StuAttendanceNewAdapter adapter;
    BGARefreshLayout bgaRefershlayout;
    private DayEcheduleSelectClassAdapter classAdapter;
    private PopupWindow classesListPop;
    private StudentInfoBean mStudentInfoBean;
    private BluetoothAdapter mBTAdapter;
    private BluetoothLeAdvertiser mBTAdvertiser;
    /**
     * 1 for a normal load and 2 while a pull-to-refresh is running. Value 2 suppresses the
     * progress dialog, and every result handler ends the refresh and resets the value to 1.
     */
    private int animFlag = 1;
    PopupWindow popupWindowforselete;
    boolean isfrist = true;
    /**
     * Server id of the roll-call session. It is used as the beacon UUID string and in the result
     * and stop MQTT topic names, so it must be a UUID-formatted string when advertising starts.
     */
    String teachingId = null;
    /**
     * isStart means a roll call is running. iswait means a start request has succeeded but the
     * MQTT confirmation has not yet arrived; while it is set, further taps on the start button are
     * ignored.
     */
    boolean isStart = false, iswait = false;
    ImageView userSex;
    TextView tvStudentCount, tvStudentUnsign, tvStudentLeave;
    /**
     * Student row last tapped; fixStatus and the student-info request act on it.
     */
    StudentInfoNewBean clickedstudent;
    /**
     * Records whether the Bluetooth and location permissions were granted.
     */
    boolean haspremision = false;
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Backing list for the student adapter, cleared and refilled in place on each student-list
     * reply.
     */
    List<StudentInfoNewBean> students = new ArrayList<>();

    // 权限数组
    private String[] permissionArray = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION};
    // 权限列表
    List<String> mPermissionList = new ArrayList<>();

    TextView tvClassName, tvScheduleTime, scheduleStatus, userCourse, userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. bind must run before initViews, which uses the bound views and reads
        // fromSchedule. initData in onResume depends on that value. The permission check comes
        // last because it may call setupBLE right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_attendance);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
        checkPerission();
    }

    @Override
    protected void onResume() {
        // Reloads the schedule every time the screen returns to the foreground, for example after
        // the student search screen closes, so status changes made elsewhere show up.
        super.onResume();
        initData();

    }

    PopupWindow showMessageWindow, popupWindowforUser;

    /**
     * Picks the request that fills schedules. The reply comes back under
     * REQUEST_TEACHER_SCHEDULE_FLAG for a passed-in lesson, or ATTENDANCE_GET_TODAY_SCHEDULE_FLAG
     * otherwise. Only the passed-in path changes onday; the today path keeps its starting value of
     * 1.
     */
    private void initData() {
        if (fromSchedule != null) {
            RequestUtils.newBuilder(this).requestfromSchedule(fromSchedule.id);
            onday = fromSchedule.onday;
        } else {
            RequestUtils.newBuilder(this).requestTodaySchedule();
        }
    }

    private void initScheduStudent(String id) {

        // The reply lands in the REQUEST_SCHEDULE_STUDENT_LIST_FLAG branch, which refreshes the
        // counters and the list. This request never shows the progress dialog.
        RequestUtils.newBuilder(this).requestScheduleStudentList(id);

    }

    @Override
    protected void initViews() {
        // The list sits inside the refresh layout, so nested scrolling and focus are turned off
        // and the outer layout handles scrolling.
        recStudentList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recStudentList.setFocusable(false);
        recStudentList.setHasFixedSize(true);
        recStudentList.setNestedScrollingEnabled(false);
        // Read once at creation; the value stays fixed for the life of the activity.
        fromSchedule = (ScheduleBean) getIntent().getSerializableExtra("schedule");
    }

    @Override
    protected void initParams() {
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        // Pull-to-refresh callbacks come to onBGARefreshLayoutBeginRefreshing, which sets animFlag
        // to 2.
        bgaRefershlayout.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        // Opens the statistics screen with a cross-fade instead of the default transition.
        checkInMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassAttendanceActivity.this, StatisticsApprovalActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        llScheduleMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPopupwindow(v);
            }
        });
        llStartAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only acts once a lesson is loaded, inside its time window (intimes == 1)
                // and when no start confirmation is pending.
                if (!iswait && currentSchedule != null && intimes(currentSchedule.starttime, currentSchedule.endtime) == 1) {
                    // Without a Bluetooth adapter, the tap only runs setupBLE, so the teacher must
                    // tap again once the adapter is available. When a roll call is running, the
                    // tap sends a stop request instead of showing the start dialog.
                    if (mBTAdapter != null) {
                        if (isfrist) {
                            if (!isStart) {
                                showfirstMassage();
                            } else {
                                RequestUtils.newBuilder(ClassAttendanceActivity.this).requestTeacherStopAttendance(teachingId);

                            }
                        }
                    } else {
                        setupBLE();
                    }
                }
            }
        });

        tvSearchStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the lesson and the current teaching id, which may still be null before
                // any roll call.
                if (currentSchedule != null) {
                    Intent intent = new Intent(ClassAttendanceActivity.this, StudentSearchActivity.class);
                    intent.putExtra("bean", currentSchedule);
                    intent.putExtra("teachingid", teachingId);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * A view holds a single click listener, and initListeners runs after bind. So for
     * ll_schedule_message the listener set there replaces this one; both open the same popup.
     */
    @OnClick({R.id.check_in_back, R.id.ll_schedule_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_in_back:
                finish();
                break;
            case R.id.ll_schedule_message:
                startPopupwindow(llScheduleMessage);
                break;
        }
    }


    @Override
    public void finalPreExecute(Request request, int whichOne) {
        // No dialog is shown during pull-to-refresh, or for the student-info and student-list
        // requests. Those load quietly behind a popup or the visible list.
        if (animFlag != 2 && whichOne != FlagUtils.REQUEST_STUDENT_INFO_MESSAGE_FLAG && whichOne != FlagUtils.REQUEST_SCHEDULE_STUDENT_LIST_FLAG)
            showProgressDialog(null);
    }

    /**
     * Day marker passed to todaylistUtil. showInPage runs the live path (timers, MQTT, beacon)
     * only for 1; for 0 it shows the ended label and for 2 the not-yet label.
     */
    int onday = 1;

    @Override
    public void finalOnSucess(Object result, int whichOne) {
        // Every reply is a BaseBean whose data field holds a JSON string, parsed per branch.
        BaseBean data = (BaseBean) result;
        if (whichOne == FlagUtils.ATTENDANCE_GET_TODAY_SCHEDULE_FLAG) {
            TeacherTodayList todayList = JSON.parseObject(data.data, TeacherTodayList.class);
            // Server time is stored before the lesson list is built, because todaylistUtil,
            // intimes and the chronometer base all read it.
            TimeManager.getInstance().initServerTime(todayList.getServerCurrentTime());
            try {
                schedules = TeacherTodayList.todaylistUtil(todayList, onday);
                if (schedules != null && schedules.size() > 0) {
                    // A normal load lets getCourrent choose from the list alone. A refresh asks
                    // for the remembered section, so the teacher stays on the lesson they picked.
                    if (animFlag == 1) {
                        currentSchedule = TeacherTodayList.getCourrent(schedules);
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

        } else if (whichOne == FlagUtils.REQUEST_TEACHER_SCHEDULE_FLAG) {
            Log.e("main", "finalOnSucess: ");
            // The other-day reply is copied into a TeacherTodayList so the same todaylistUtil and
            // getCourrent logic applies. On the first load the section comes from the lesson that
            // opened the screen.
            TeacherOtherdayList otherdayList = JSON.parseObject(data.data, TeacherOtherdayList.class);
            TimeManager.getInstance().initServerTime(otherdayList.getServerCurrentTime());
            TeacherTodayList todayList = null;
            try {
                todayList = new TeacherTodayList();
                todayList.setScheduleList(otherdayList.getScheduleList());
                todayList.setTimerList(otherdayList.getPeriods());
                schedules = TeacherTodayList.todaylistUtil(todayList, onday);
                if (schedules != null && schedules.size() > 0) {
                    if (animFlag == 1) {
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
        } else if (whichOne == FlagUtils.REQUEST_SCHEDULE_STUDENT_LIST_FLAG) {
            List<StudentInfoNewBean> stuList = JSON.parseArray(data.data, StudentInfoNewBean.class);
            // An empty or missing list leaves the previous students and counters on screen. A
            // non-empty one replaces them and gets a fresh adapter bound to the current lesson.
            if (stuList != null && stuList.size() > 0) {
                students.clear();
                students.addAll(stuList);
                tvStudentCount.setText("应到:" + students.size() + "人");
                tvStudentUnsign.setText(StudentInfoNewBean.unsign(students) + "人");
                tvStudentLeave.setText(StudentInfoNewBean.unLeave(students) + "人");
                adapter = new StuAttendanceNewAdapter(students, this, currentSchedule);
                recStudentList.setAdapter(adapter);
            }
            removeProgressDialog();
        } else if (whichOne == FlagUtils.REQUEST_FIX_STUDENT_ATTENDANCE_STATUS_FLAG) {
            try {
                JSONObject jsonObject = new JSONObject(data.data);
                // The returned teaching id goes into the lesson bean only; the teachingId field is
                // left unchanged.
                currentSchedule.teaching_id = jsonObject.getString("teachingId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The server's message pops up and timer closes it about one second later; the list is
            // then reloaded to show the changed status.
            showMassage(data.desc);
            timer.start();
            initScheduStudent(currentSchedule.id + "");
            removeProgressDialog();
        } else if (whichOne == FlagUtils.REQUEST_TEACHER_START_ATTENDANCE_FLAG) {
            Log.e("main", "finalOnSucess: ");
            // A successful start request does not start the roll call. iswait blocks more taps,
            // and timer4 gives the MQTT confirmation 10 seconds before the button is released
            // again.
            iswait = true;
            timer4.start();
            checkInStatus.setText(UIUtils.getString(R.string.attendance_request));
            onstoped();

            removeProgressDialog();
        } else if (whichOne == FlagUtils.REQUEST_TEACHER_STOP_ATTENDANCE_FLAG) {
            // Same teardown as dealAttendanceStopMqtt: the icon and chronometer are reset, isStart
            // is cleared and advertising stops.
            removeProgressDialog();
            Glide.with(getBaseContext()).load(R.mipmap.check_in_bluetooth_white).into(ivBluetooth);
            chronometer.stop();
            chronometer.setText("00:00");
            checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
            scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_stop));
            Log.e("main", "finalOnSucess: ");
            isStart = false;
            stopAdvertise();

        } else if (whichOne == FlagUtils.REQUEST_TEACHER_CLOCK_FLAG) {
            removeProgressDialog();

        } else if (whichOne == FlagUtils.REQUEST_STUDENT_INFO_MESSAGE_FLAG) {
            Log.e("main", "finalOnSucess: ");
            AttendanceUserBean studentInfoBean = JSON.parseObject(data.data, AttendanceUserBean.class);
            if (studentInfoBean != null) {
                if (popupWindowforUser.isShowing()) {
                    progress.setVisibility(View.GONE);
                    if (studentInfoBean.getUserInfo().getSex() == 1) {

                        Glide.with(getBaseContext()).load(R.mipmap.student_message_sex_man).into(userSex);
                    } else if (studentInfoBean.getUserInfo().getSex() == 2) {
                        Glide.with(getBaseContext()).load(R.mipmap.student_message_sex_woman).into(userSex);
                    } else {
                        Glide.with(getBaseContext()).load(R.mipmap.student_message_sex_other).into(userSex);
                    }
                    userCourse.setText(studentInfoBean.getStudent().getClassName());
                    userPhone.setText(studentInfoBean.getUserInfo().getPhone());
                }
            }
        }
        // Runs after every success branch, so a pull-to-refresh always finishes even when the
        // reply was for another request.
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            animFlag = 1;
        }

    }

    /**
     * One-shot, one-second timer whose only job is to close the message popup opened by
     * showMassage.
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
     * With Long.MAX_VALUE as the length it never finishes. Every 5 seconds it repeats the MQTT
     * connect and subscribe, because connectMQTT only subscribes on a call made after the client
     * is connected.
     */
    CountDownTimer timer2 = new CountDownTimer(Long.MAX_VALUE, 5000) {

        @Override
        public void onTick(long millisUntilFinished) {
            connectMQTT();
            if (teachingId != null && teachingId.length() > 0) {
                connectStudentMQTT();
            }
        }


        @Override
        public void onFinish() {

        }
    };


    /**
     * Server and network failures clean up the same way: end any refresh, drop the dialog and show
     * the same toast.
     */
    @Override
    public void finalOnException(int errorCode, int whichOne) {
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            animFlag = 1;
        }
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int whichOne) {
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            animFlag = 1;
        }
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    /**
     * The lesson name shows ▲ while the picker is open and ▼ again on dismiss. Picking a row calls
     * clickcall on this activity. Nothing opens until a schedule has loaded.
     */
    public void startPopupwindow(View v) {
        if (currentSchedule == null) {
            return;
        }
        tvScheduleName.setText(currentSchedule.course_name + "▲");
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.pop_select_rec, null);
        RecyclerView localRec = view.findViewById(R.id.pop_rec_rec);
        TextView title = view.findViewById(R.id.pop_rec_title);
        title.setText("选择课程");
        localRec.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        localRec.setAdapter(new AttendanceTodayScheduleAdapter(schedules, ClassAttendanceActivity.this));
        popupWindowforselete = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindowforselete.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);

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

    private void showInPage() {
        // Central renderer, called after each schedule load and each lesson pick. Every call ends
        // by reloading the student list, whatever the value of onday.
        teachingId = currentSchedule.teaching_id;
        tvScheduleName.setText(currentSchedule.course_name + "▼");
        tvScheduleTime.setText("第" + currentSchedule.week_num + "学周 周" + StringUtils.getWeek2(currentSchedule.week_no) + " " + currentSchedule.section + "节");
        tvClassName.setText(currentSchedule.class_name);
        if (onday == 1) {
            // Resets the running flag and dims the controls first; the "started" branch below
            // turns them back on.
            isStart = false;
            onstoped();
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
                // Resumes the clock from the server-side start. With server now at 1,000,600,000
                // ms and roll_call_time at 1,000,000,000 ms, the base lands 600,000 ms in the
                // past, so the display reads 10:00.
                chronometer.setBase(SystemClock.elapsedRealtime() - (TimeManager.getInstance().getServiceTime() - currentSchedule.roll_call_time));
                //开始计时
                chronometer.start();
                Glide.with(getBaseContext()).load(R.mipmap.bluetooth_gif).asGif().placeholder(R.mipmap.bluetooth_gif).into(ivBluetooth);
                setupBLE();
                startAdvertise(teachingId);

            }
            if (currentSchedule.rollcall_status.equals("stoped")) {
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_stop));
                teachingId = currentSchedule.teaching_id;


            }

            // The time window is checked after the roll-call status. Outside the window the label
            // is replaced and onstoped runs, which also stops the chronometer and the beacon even
            // for a started lesson.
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
            // Subscriptions are attempted right away. The two repeating timers then keep
            // subscribing and re-checking the window.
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

    @Override
    public void clickcall(int position, Object data) {
        // Called from the lesson-picker adapter with the chosen bean. Updating currentSection
        // keeps a later refresh on this lesson.
        currentSchedule = (ScheduleBean) data;
        teachingId = currentSchedule.teaching_id;
        currentSection = currentSchedule.section;
        showInPage();
        if (popupWindowforselete != null && popupWindowforselete.isShowing()) {
            popupWindowforselete.dismiss();
        }
    }

    @Override
    public void clickviewcall(View view, Object data) {
        // Tapping the status view opens the status-change sheet; tapping the name opens the info
        // popup. The popup is shown before the request, so the reply finds it showing and fills
        // it.
        clickedstudent = (StudentInfoNewBean) data;

        if (view.getId() == R.id.student_status) {
            startFixStatusPopupwindow(getBaseContext());

        } else if (view.getId() == R.id.student_name) {
            showStudentMessageMassage(view);
            RequestUtils.newBuilder(this).requestStudentInfoMessage(clickedstudent.getUserId());
        }

    }

    /**
     * 修改考勤状态弹框
     */
    public void startFixStatusPopupwindow(Context contexts) {
        // While this sheet is open the window is dimmed to alpha 0.8, and the dismiss listener
        // restores 1. The three choices send flag 1, 0 or 2 through fixStatus.
        View view = LayoutInflater.from(contexts).inflate(R.layout.pop_fix_status_layout, null);
        TextView sign, unsign, leave, close;
        sign = view.findViewById(R.id.sign);
        unsign = view.findViewById(R.id.unsign);
        leave = view.findViewById(R.id.leave);
        close = view.findViewById(R.id.close);
        PopupWindow popupWindowforrequest = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowforrequest.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.8f;
        getWindow().setAttributes(params);
        popupWindowforrequest.setFocusable(true);
        popupWindowforrequest.showAtLocation(view, Gravity.BOTTOM, 0, 0);//设置layout在PopupWindow中显示的位置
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
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

    }

    /**
     * 修改考勤状态
     */
    public void fixStatus(int flag) {
        // Uses clickedstudent, so it must follow a tap from clickviewcall. The flag is sent as a
        // string, and the reply is handled in the REQUEST_FIX_STUDENT_ATTENDANCE_STATUS_FLAG
        // branch.
        RequestUtils.newBuilder(this).requestFixStudentAttendanceStatus(teachingId, flag + "", currentSchedule, clickedstudent);


    }


    public void connectMQTT() {
        // Quietly does nothing when there is no network or no MQTT address in the pulled config.
        if (!Utils.isNetworkConnected(UIUtils.getContext()))
            return;
        PullConfigDataBean pullConfigDataBean = PullConfigContext.getPullConfigDataBean();
        if (pullConfigDataBean == null || TextUtils.isEmpty(pullConfigDataBean.mqtt_url)) {
            return;
        }
        // Three states: with no client one is created, with a connected client the lesson's
        // attendance topic is subscribed, otherwise a new connection is made. Subscribing
        // therefore waits for a later call once the connection is up.
        if (MqttManagerUtils.getInstance().getClient() == null) {
            MqttManagerUtils.getInstance().creatConnect(pullConfigDataBean.mqtt_url, Installation.id(getApplicationContext()), getApplicationContext());
        } else if (MqttManagerUtils.getInstance().getClient().isConnected()) {

            // The topic is built from the lesson id and campus id; this subscription carries the
            // start confirmation handled in dealAttendanceMqtt.
            String topic = MqttManagerUtils.getInstance().getAttendanceTopic(currentSchedule.id, currentSchedule.campus_id);
            if (!TextUtils.isEmpty(topic)) {
                MqttManagerUtils.getInstance().subscribe(topic, ALiYunConstent.pos);
            }
        } else {
            MqttManagerUtils.getInstance().creatConnect(pullConfigDataBean.mqtt_url, Installation.id(getApplicationContext()), getApplicationContext());
        }
    }

    /**
     * Same connect-then-subscribe pattern as connectMQTT, keyed by teachingId. Its two
     * subscriptions deliver student results and the stop notice. Callers check first that
     * teachingId is non-empty.
     */
    public void connectStudentMQTT() {
        if (!Utils.isNetworkConnected(UIUtils.getContext()))
            return;
        PullConfigDataBean pullConfigDataBean = PullConfigContext.getPullConfigDataBean();
        if (pullConfigDataBean == null || TextUtils.isEmpty(pullConfigDataBean.mqtt_url)) {
            return;
        }
        if (MqttManagerUtils.getInstance().getClient() == null) {
            MqttManagerUtils.getInstance().creatConnect(pullConfigDataBean.mqtt_url, Installation.id(getApplicationContext()), getApplicationContext());
        } else if (MqttManagerUtils.getInstance().getClient().isConnected()) {

            String topic = MqttManagerUtils.getInstance().getAttendanceresult(teachingId);
            if (!TextUtils.isEmpty(topic)) {
                MqttManagerUtils.getInstance().subscribe(topic, ALiYunConstent.pos);
            }
            String topic2 = MqttManagerUtils.getInstance().getAttendanceStopTopic(teachingId);
            if (!TextUtils.isEmpty(topic)) {
                MqttManagerUtils.getInstance().subscribe(topic2, ALiYunConstent.pos);
            }
        } else {
            MqttManagerUtils.getInstance().creatConnect(pullConfigDataBean.mqtt_url, Installation.id(getApplicationContext()), getApplicationContext());
        }
    }

    @Override
    protected void dealAttendanceMqtt(String topic, String payload) {
        super.dealAttendanceMqtt(topic, payload);
        Log.e("main", "dealAttendanceMqtt: " + topic);
        AttendanceMsgBean messageBean = JSON.parseObject(payload, AttendanceMsgBean.class);
        if (messageBean.getCode() == 200) {
            isStart = true;
            iswait = false;
            teachingId = messageBean.getContent().getTeachingId();
            connectStudentMQTT();
            onstarted();
            checkInStatus.setText(UIUtils.getString(R.string.attendance_stop));
            scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_start));

            // The lesson bean is updated too, so a later showInPage or timer3 tick sees "started"
            // without reloading.
            currentSchedule.rollcall_status = "started";
            currentSchedule.teaching_id = teachingId;
            initScheduStudent(currentSchedule.id + "");
            chronometer.setBase(SystemClock.elapsedRealtime());
            Glide.with(getBaseContext()).load(R.mipmap.bluetooth_gif).asGif().placeholder(R.mipmap.bluetooth_gif).into(ivBluetooth);
            //开始计时
            chronometer.start();
            startAdvertise(teachingId);
            long millis = System.currentTimeMillis();
            SharedPreUtil.put(getBaseContext(), StringUtils.getSavekey(currentSchedule), teachingId + "/" + millis);
        }
    }


    @Override
    protected void dealAttendanceStudentMqtt(String topic, String payload) {
        super.dealAttendanceStudentMqtt(topic, payload);
        initScheduStudent(currentSchedule.id + "");

    }

    @Override
    protected void dealAttendanceStopMqtt(String topic, String payload) {
        super.dealAttendanceStopMqtt(topic, payload);
        Glide.with(getBaseContext()).load(R.mipmap.check_in_bluetooth_white).into(ivBluetooth);
        chronometer.stop();
        chronometer.setText("00:00");
        checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
        scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_stop));
        Log.e("main", "finalOnSucess: ");
        isStart = false;
        stopAdvertise();
    }

    private void setupBLE() {
        // Use this check to determine whether BLE is supported on the device. Then
        // you can selectively disable BLE-related features.
        if (!isBLESupported(this)) {
            Toast.makeText(this, "设备不支持蓝牙点名！", Toast.LENGTH_SHORT).show();
            return;
        }

        final BluetoothManager bluetoothManager = getManager(this);
        if (bluetoothManager != null) {
            mBTAdapter = bluetoothManager.getAdapter();
        }

        if (mBTAdapter == null || !mBTAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Checks the package manager's BLE feature flag.
     */
    public static boolean isBLESupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static BluetoothManager getManager(Context context) {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }


    /**
     * The argument must be a UUID string, because UUID.fromString throws IllegalArgumentException
     * otherwise. The advertiser is cached until stopAdvertise clears it, after which the next call
     * fetches a new one.
     */
    private void startAdvertise(String start) {


        if (mBTAdapter == null) {
            final BluetoothManager bluetoothManager = getManager(this);
            if (bluetoothManager != null) {
                mBTAdapter = bluetoothManager.getAdapter();
            }

            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        if (mBTAdvertiser == null)
            mBTAdvertiser = mBTAdapter.getBluetoothLeAdvertiser();

        // Changes the adapter's visible device name before advertising.
        mBTAdapter.setName("Test");
        if (mBTAdvertiser != null)
            mBTAdvertiser.startAdvertising(createAdvertiseSettings(true, 0),
                    createAdvertiseData(UUID.fromString(start), 55535, 25535, (byte) 197), mAdvCallback);
    }

    private void stopAdvertise() {
        // Can be called any number of times; onstoped calls it on every dim, even when nothing is
        // advertising.
        if (mBTAdvertiser != null) {
            mBTAdvertiser.stopAdvertising(mAdvCallback);
            mBTAdvertiser = null;
        }
        setProgressBarIndeterminateVisibility(false);
    }

    /**
     * Balanced mode with high transmit power; the caller sets connectability and timeout.
     */
    public AdvertiseSettings createAdvertiseSettings(boolean connectable, int timeout) {
        AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();
        // ADVERTISE_MODE_BALANCED: 广播频率与耗电之间取折中
        builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED);
        builder.setConnectable(connectable);
        builder.setTimeout(timeout);
        //ADVERTISE_TX_POWER_HIGH: 影响就是你的连接有效距离，一般选高就行
        builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        return builder.build();

    }

    /**
     * Builds the beacon payload: 2 indicator bytes, a 16-byte UUID, 2-byte major, 2-byte minor and
     * 1 power byte, 23 bytes in total. It throws on a null UUID.
     */
    public AdvertiseData createAdvertiseData(UUID proximitiUuid, int major, int minor, byte txPower) {

        if (proximitiUuid == null) {
            // iBeacon always needs Proximiti UUID
            throw new IllegalArgumentException("proximitiUuid null");
        }

        // iBeacon data layout (big endian)
        // Proximity UUID 16byte
        // Major 2byte (unsigned short big endian)
        // Minor 2byte (unsigned short big endian)
        // Tx Power 1byte (signed 2's complement)

        byte[] manufacturerData = new byte[23];
        // The buffer writes straight into manufacturerData, and big-endian order puts the UUID and
        // numbers in network byte order.
        ByteBuffer buf = ByteBuffer.wrap(manufacturerData);
        buf.order(ByteOrder.BIG_ENDIAN);

        // indicator
        buf.put((byte) 0x02);
        buf.put((byte) 0x15);

        // proximity UUID 16byte (128bit)
        buf.putLong(proximitiUuid.getMostSignificantBits());
        buf.putLong(proximitiUuid.getLeastSignificantBits());

        // major 2byte
        buf.putShort((short) major);

        // minor 2byte
        buf.putShort((short) minor);

        // txPower 1byte
        buf.put(txPower);

        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        // Registered as manufacturer data under id 0x4C. The platform adds the id to the packet
        // itself, so the array starts with the indicator bytes.
        builder.addManufacturerData(0x4C, manufacturerData);
        return builder.build();
    }

    /**
     * Only logs the outcome; a start failure is not shown to the teacher and leaves isStart
     * unchanged.
     */
    private AdvertiseCallback mAdvCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingInEffect) {
            if (settingInEffect != null) {
                Log.d("debug", "onStartSuccess TxPowerLv="
                        + settingInEffect.getTxPowerLevel()
                        + " mode=" + settingInEffect.getMode()
                        + " timeout=" + settingInEffect.getTimeout());
            } else {
                Log.d("debug", "onStartSuccess, settingInEffect is null");
            }

            setProgressBarIndeterminateVisibility(false);
        }

        @Override
        public void onStartFailure(int errorCode) {
            Log.d("debug", "onStartFailure errorCode=" + errorCode);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 21 matches the one used in checkPerission.
        switch (requestCode) {
            // requestCode即所声明的权限获取码，在requestPermissions时传入
            case 21:
                int size = 0;
                // Only denials the user can still be asked about again are counted. A denial with
                // shouldShowRequestPermissionRationale false adds nothing to size.
                for (int i = 0; i < grantResults.length; i++) {
                    //被拒绝且仍可再次询问的权限
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        size++;
                    }
                }
                // Any counted denial blocks Bluetooth setup with a toast; otherwise the
                // permissions are treated as granted and setupBLE runs.
                if (size != 0) {
                    haspremision = false;

                    Toast.makeText(this, "权限不足无法开启蓝牙打卡", Toast.LENGTH_SHORT).show();
                } else {
                    haspremision = true;
                    setupBLE();

                }

                break;
            default:
                break;

        }
    }

    /**
     * Before Android 6.0 the permissions come with installation, so the flag is set without
     * asking.
     */
    public void checkPerission() {
        //版本判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            //逐个判断是否还有未通过的权限
            for (int i = 0; i < permissionArray.length; i++) {
                // Collects only the permissions not yet granted, so the system dialog asks for
                // just those.
                if (ContextCompat.checkSelfPermission(this, permissionArray[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissionArray[i]);
                }
            }
            //申请权限
            if (mPermissionList.isEmpty()) {
                //说明权限都已经通过，可以做你想做的事情去
                haspremision = true;
                setupBLE();

            } else {
                //请求权限方法
                String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                ActivityCompat.requestPermissions(this, permissions, 21);
            }
        } else {
            haspremision = true;

        }
    }

    /**
     * 判断服务器当前时间与课程时间的关系（开始前5分钟至结束后4分钟内算作上课时间）
     *
     * @return 0 未到时间，1 上课时间内，2 已结束
     */
    public static int intimes(String Starttime, String Endtime) {

        // Expects "HH:mm". A missing part throws ArrayIndexOutOfBoundsException and non-digits
        // throw NumberFormatException.
        String[] starttime = Starttime.split(":");
        String[] endtime = Endtime.split(":");
        // Worked example: a 08:00–08:45 lesson gives start 475 and end 529 minutes. With server
        // time 07:56 (476) the result is 1, at 07:54 (474) it is 0, and at 08:50 (530) it is 2.
        int start = Integer.parseInt(starttime[0]) * 60 + Integer.parseInt(starttime[1]) - 5;
        int end = Integer.parseInt(endtime[0]) * 60 + Integer.parseInt(endtime[1]) + 4;
        Calendar cal = Calendar.getInstance();
        // Server time, not device time, is used, converted with the device's default time zone;
        // only hour and minute count, so the date is ignored.
        cal.setTime(new Date(TimeManager.getInstance().getServiceTime()));
        int curentime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        if (curentime < start) {

            return 0;
        } else if (curentime > end) {
            return 2;
        } else {

            return 1;
        }


    }


    /**
     * Re-checks the lesson's time window every 30 seconds and updates the label and brightness.
     * Inside the window it only brightens the controls. Once the window closes, onstoped also
     * stops the clock and the beacon.
     */
    CountDownTimer timer3 = new CountDownTimer(Long.MAX_VALUE, 1000 * 30) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 0) {
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_untime));

                onstoped();
            } else if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 1) {
                // Overrides the label only for lessons not yet started, so a started or stopped
                // label stays as set.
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

        @Override
        public void onFinish() {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAdvertise();
        // Stops the 5 s MQTT reconnect loop, the 30 s window check and the beacon.
        timer2.cancel();
        timer3.cancel();
    }

    /**
     * Started by a successful start request. After 10 seconds, if the MQTT confirmation has not
     * set isStart and a teaching id, the button is brightened and iswait cleared so the teacher
     * can try again.
     */
    CountDownTimer timer4 = new CountDownTimer(1000 * 10, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }


        @Override
        public void onFinish() {
            if (!isStart || teachingId == null || teachingId.length() <= 0) {
                onstarted();
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                iswait = false;
            }
        }
    };

    /**
     * 第一次使用打卡蓝牙弹框
     */
    public void showfirstMassage() {
        // Confirmation dialog before a roll call starts. Its start button sends the lesson, term
        // and year ids, and the reply is handled in the REQUEST_TEACHER_START_ATTENDANCE_FLAG
        // branch.
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_first_use_bluetooth, null);
        Button start = view.findViewById(R.id.start);
        Button close = view.findViewById(R.id.close);
        PopupWindow windows = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        windows.setBackgroundDrawable(new ColorDrawable(0x00000000));
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isfrist = true;
                RequestUtils.newBuilder(ClassAttendanceActivity.this).requestTeacherStartAttendance(currentSchedule.id, currentSchedule.term_id, currentSchedule.sch_year_id);
                windows.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isfrist = true;
                windows.dismiss();
            }
        });


        windows.setFocusable(true);
        windows.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        windows.showAtLocation(view, Gravity.CENTER, 0, 0);

        windows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isfrist = true;
            }
        });
    }


    /**
     * 展示学生信息提示窗
     */
    public void showStudentMessageMassage(View view) {
        // A new popup is built on each tap, and the userSex, userCourse, userPhone and progress
        // fields are pointed at its views, so the info reply always fills the latest one.
        View v = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_student_message, null);
        // Measuring with unspecified sizes gives the content height before display; the popup's
        // own getHeight is not yet meaningful.
        v.measure(0, 0);
        userSex = v.findViewById(R.id.student_message_bg);
        userCourse = v.findViewById(R.id.student_message_name);
        userPhone = v.findViewById(R.id.student_message_phone);
        progress = v.findViewById(R.id.student_message_ll);
        popupWindowforUser = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowforUser.setFocusable(true);
        popupWindowforUser.setBackgroundDrawable(new ColorDrawable(0x00000000));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int height = view.getHeight();
        int popheight = popupWindowforUser.getHeight();
        // Shown to the right of the tapped name and centred on it vertically. A name at y=400 with
        // height 60 and a 200-pixel popup places the popup at y = 400 + 30 - 100 = 330.
        popupWindowforUser.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth(), location[1] + (view.getHeight() / 2) - (v.getMeasuredHeight() / 2));
        popupWindowforUser.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }


    /**
     * 展示消息提示窗
     */
    public void showMassage(String smg) {
        // Each call replaces showMessageWindow, and timer only closes the window stored there.
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_message_show, null);
        TextView message = view.findViewById(R.id.message_tv);
        message.setText(smg);
        showMessageWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showMessageWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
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
            }
        });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Marks the load as a refresh before reloading, so the reply keeps the current section and
        // ends the refresh animation.
        animFlag = 2;
        initData();


    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more is turned off; returning false tells the layout nothing more will load.
        return false;
    }

    public void onstarted() {
        // Only brightens the controls; it starts neither the clock nor the beacon.
        checkInStatus.setTextColor(UIUtils.getColor(R.color.white));
        chronometer.setTextColor(UIUtils.getColor(R.color.white));
        ivBluetooth.setAlpha(1f);

    }

    public void onstoped() {
        // Besides dimming, it resets and stops the chronometer and stops advertising, so calling
        // it while a roll call runs halts both on this device.
        checkInStatus.setTextColor(UIUtils.getColor(R.color.transparent_white_60));
        chronometer.setTextColor(UIUtils.getColor(R.color.transparent_white_60));
        ivBluetooth.setAlpha(0.4f);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.stop();
        Glide.with(getBaseContext()).load(R.mipmap.check_in_bluetooth_white).into(ivBluetooth);
        stopAdvertise();
    }


}

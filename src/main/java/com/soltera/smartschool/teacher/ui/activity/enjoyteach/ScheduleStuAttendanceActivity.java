/*
 * Shows the students of one scheduled lesson with their attendance, filtered by radio-button
 * category, and lets the lesson's own teacher change a student's status or approve or reject a
 * leave request. The ScheduleBean passed in the intent identifies the lesson; every request goes
 * through RequestUtils, and answers return to the FinalNetCallBack methods, which branch on the
 * FlagUtils request code. A list load rebuilds the full merged list, and the radio filters copy
 * subsets of it into the adapter's list. After a successful status change or leave decision, the
 * list is requested again so the screen shows the server's state.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.bean.stuattendance.StudentAttendanceListBean;
import com.soltera.smartschool.teacher.bean.stuattendance.StudentInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.StuAttendanceAdapter;
import com.soltera.smartschool.teacher.ui.adapter.StuSelectAttendanceAdapter;
import com.soltera.smartschool.teacher.utils.ScheduleUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.dialog.StuAttendanceDialog;
import com.soltera.smartschool.teacher.view.dialog.StuAttendanceSeeApplyDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

public class ScheduleStuAttendanceActivity extends BaseActivity implements View.OnClickListener,
        FinalNetCallBack, RadioGroup.OnCheckedChangeListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Filter tabs; each checked change rebuilds listData, and the checked button's label gets a
     * "(count)" suffix while the others show their plain label.
     */
    private RadioGroup rgScheduleStuAttendance;
    private RadioButton rbScheduleStuAttendanceAll;
    private RadioButton rbScheduleStuAttendanceAbsenteeism;
    private RadioButton rbScheduleStuAttendanceLate;
    private RadioButton rbScheduleStuAttendanceLeaveEarly;
    private RadioButton rbScheduleStuAttendanceLeave;
    /**
     * Pull-to-refresh container; its refreshes send list requests with animFlag 2, so results end
     * the refresh animation instead of closing a progress dialog.
     */
    private BGARefreshLayout bgaRefershlayout;
    private ListView lvStuAttendanceList;
    private TextView tv_no_data;
    /**
     * Empty/error panel shown in place of the list; it is clickable only after a failed
     * initial-style load (animFlag 1), when a tap retries the request.
     */
    private RelativeLayout rl_no_data;
    /**
     * Lesson taken from the "bean" intent extra; its id, class, week and section fields are the
     * keys for every list and change request.
     */
    private ScheduleBean bean;
    /**
     * True when the logged-in user's id equals bean.teacher_id; it is only passed to the adapter,
     * while the handlers below repeat the same comparison themselves.
     */
    private boolean isTeacher;
    private UserIdInfoBean userIdInfoBean;
    /**
     * The exact list instance given to the adapter in initParams, so it is always refilled in
     * place with clear/addAll; assigning a new list here would leave the adapter showing stale
     * rows.
     */
    private ArrayList<StudentInfoBean> listData = new ArrayList<>();
    private StuAttendanceAdapter adapter;
    private StuAttendanceDialog stuAttendanceDialog;
    /**
     * Labels of the status dialog, in positions 0 to 3; the click handler and dealSelectStatus
     * translate these positions to and from status codes 5, 1, 2 and 3.
     */
    private ArrayList<String> listSelectStatus = new ArrayList<>();
    private StuSelectAttendanceAdapter stuSelectAttendanceAdapter;
    /**
     * Current filter: -1 for all, 1 to 4 for the absenteeism, late, leave-early and leave tabs; it
     * survives reloads so a refresh keeps the chosen tab.
     */
    private int type = -1;
    /**
     * 1 for a list load with a blocking progress dialog and full-page error handling, 2 for a
     * pull-to-refresh load; only the latest request's value is kept.
     */
    private int animFlag;
    /**
     * Last parsed list response; its beginFlag decides whether status editing is allowed, so it
     * must be loaded before the edit callbacks are used.
     */
    private StudentAttendanceListBean studentAttendanceListBean;
    /**
     * Full merged student list from the last successful load; every filter is computed from this,
     * never from listData.
     */
    private ArrayList<StudentInfoBean> studentAttendanceList = new ArrayList<>();
    /**
     * Student whose row triggered the latest adapter callback; requestStudentAttendChange reads it
     * when a status is picked in the dialog.
     */
    private StudentInfoBean mStudentInfoBean;
    /**
     * Read-only leave dialog with just a confirm button; built lazily once and reused, so each
     * show resets its text, colors and button.
     */
    private StuAttendanceSeeApplyDialog stuAttendanceSeeApplyDialogOne;
    /**
     * Leave dialog with agree and reject buttons, used only for the teacher when the request is
     * still awaiting review; also built lazily and reused.
     */
    private StuAttendanceSeeApplyDialog stuAttendanceSeeApplyDialogTwo;
    private int exceptionFlag = 0;//0:表示无异常,1:表示服务异常,2:表示网络异常

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before initParams binds the adapter and refresh layout,
        // and initListeners must come last because it attaches to the adapter created in
        // initParams and the dialog created in initSelectDialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_stu_attendance);
        initViews();
        initSelectDialog();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rgScheduleStuAttendance = (RadioGroup) findViewById(R.id.rg_schedule_stu_attendance);
        rbScheduleStuAttendanceAll = (RadioButton) findViewById(R.id.rb_schedule_stu_attendance_all);
        rbScheduleStuAttendanceAbsenteeism = (RadioButton) findViewById(R.id.rb_schedule_stu_attendance_absenteeism);
        rbScheduleStuAttendanceLate = (RadioButton) findViewById(R.id.rb_schedule_stu_attendance_late);
        rbScheduleStuAttendanceLeaveEarly = (RadioButton) findViewById(R.id.rb_schedule_stu_attendance_leave_early);
        rbScheduleStuAttendanceLeave = (RadioButton) findViewById(R.id.rb_schedule_stu_attendance_leave);
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lvStuAttendanceList = (ListView) findViewById(R.id.lv_stu_attendance_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);

    }

    /**
     * 初始化操作出勤状态选择框
     */
    private void initSelectDialog() {
        // The dialog is built once here and then only shown or dismissed by the handlers, with its
        // selection reset before each show.
        stuAttendanceDialog = new StuAttendanceDialog(this).builder();
        stuAttendanceDialog.setTitle(UIUtils.getString(R.string.schedule_stu_attendance_attendance_status));
        stuAttendanceDialog.setCancelable(true);
        // Fills the four labels in a fixed order; the positions must stay in step with the switch
        // in the dialog's item click listener.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                listSelectStatus.add(UIUtils.getString(R.string.schedule_stu_attendance_chuqin));
            } else if (i == 1) {
                listSelectStatus.add(UIUtils.getString(R.string.schedule_stu_attendance_absenteeism));
            } else if (i == 2) {
                listSelectStatus.add(UIUtils.getString(R.string.schedule_stu_attendance_late));
            } else {
                listSelectStatus.add(UIUtils.getString(R.string.schedule_stu_attendance_leave_early));
            }
        }
        stuSelectAttendanceAdapter = new StuSelectAttendanceAdapter(ScheduleStuAttendanceActivity.this, listSelectStatus);
        stuAttendanceDialog.listview_dialog.setAdapter(stuSelectAttendanceAdapter);
    }

    @Override
    protected void initParams() {
        super.initParams();
        bean = (ScheduleBean) getIntent().getSerializableExtra("bean");
        userIdInfoBean = UserIdInfoContext.getUserBean();
        // Compares the logged-in user with the lesson's teacher; a missing "bean" extra or a
        // missing user bean would fail here with a NullPointerException.
        if (userIdInfoBean.userId.equals(bean.teacher_id)) {
            isTeacher = true;
        } else {
            isTeacher = false;
        }
        tv_center_title.setText(UIUtils.getString(R.string.schedule_stu_attendance_title));
        adapter = new StuAttendanceAdapter(this, listData, isTeacher);
        lvStuAttendanceList.setAdapter(adapter);
        // The false argument is passed to BGANormalRefreshViewHolder; pull-down refreshing then
        // calls onBGARefreshLayoutBeginRefreshing on this activity.
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), false));
        bgaRefershlayout.setDelegate(this);
        // listData is still empty here, so the "All" tab first reads "(0)" until the first load
        // replaces it.
        rbScheduleStuAttendanceAll.setText(UIUtils.getString(R.string.schedule_stu_attendance_all) +
                "(" + listData.size() + ")");
        // The first load uses flag 1 so that it shows a progress dialog and, on failure, the
        // full-page error with tap-to-retry.
        requestStudentAttendList(1);
    }

    /**
     * Saves the flag before sending, because the pre-execute, success and error callbacks read
     * animFlag to choose between progress dialog and refresh animation.
     */
    public void requestStudentAttendList(int flag) {
        animFlag = flag;
        RequestUtils.newBuilder(this).requestStudentAttendList(bean.id, bean.major_class_id, bean.week_num, bean.week_no, bean.section);
    }

    /**
     * Sends the chosen status for mStudentInfoBean in this lesson slot; the caller must have set
     * mStudentInfoBean first, which the adapter callbacks do before any dialog opens.
     */
    public void requestStudentAttendChange(int status) {
        RequestUtils.newBuilder(this).requestStudentAttendChange(bean.id, bean.week_num, bean.week_no, bean.section, mStudentInfoBean.user_id, status);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        //设置监听
        rgScheduleStuAttendance.setOnCheckedChangeListener(this);
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error panel uses flag 1 again, so the progress dialog and
                // full-page error handling apply.
                requestStudentAttendList(1);
            }
        });
        // All three row callbacks store the row's student before acting, which the dialog click
        // and change request rely on.
        adapter.setOnDealStuAttenanceListener(new StuAttendanceAdapter.OnDealStuAttenanceListener() {
            @Override
            public void onOperate(StudentInfoBean stuInfo) {
                mStudentInfoBean = stuInfo;
                dealOperate(stuInfo);
            }

            @Override
            public void onSelect(StudentInfoBean stuInfo) {
                mStudentInfoBean = stuInfo;
                dealSelectStatus(stuInfo);
            }

            @Override
            public void onSeeApply(StudentInfoBean stuInfo) {
                mStudentInfoBean = stuInfo;
                dealSeeApply(stuInfo);
            }
        });

        // Dismisses first, then maps the tapped position to a status code: 0 to 5, 1 to 1, 2 to 2,
        // 3 to 3. For example, tapping the third entry (the late label) sends status 2. Positions
        // outside 0 to 3 send nothing.
        stuAttendanceDialog.listview_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stuAttendanceDialog.disMiss();
                if (position == 0) {
                    requestStudentAttendChange(5);
                } else if (position == 1) {
                    requestStudentAttendChange(1);
                } else if (position == 2) {
                    requestStudentAttendChange(2);
                } else if (position == 3) {
                    requestStudentAttendChange(3);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 处理操作
     */
    private void dealOperate(StudentInfoBean stuInfo) {
        // Only the lesson's teacher can edit; for any other user the tap does nothing. Editing
        // also needs beginFlag from the last loaded list, otherwise a toast is shown.
        if (userIdInfoBean.userId.equals(bean.teacher_id)) {
            if (studentAttendanceListBean.beginFlag) {
                // Clears any highlighted entry, so this path opens the dialog with no current
                // status marked, unlike dealSelectStatus.
                stuSelectAttendanceAdapter.setSelectPos(-1);
                stuSelectAttendanceAdapter.notifyDataSetChanged();
                stuAttendanceDialog.show();
            } else {
                //未开始上课
                CustomToast.show(UIUtils.getString(R.string.schedule_stu_attendance_no_attend_class), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 选择出勤状态
     */
    private void dealSelectStatus(StudentInfoBean stuInfo) {
        if (userIdInfoBean.userId.equals(bean.teacher_id)) {
            if (studentAttendanceListBean.beginFlag) {//已经开始上课了
                // Highlights the entry matching the student's current status, the inverse of the
                // click mapping: status 5 gives position 0, 1 gives 1, 2 gives 2, 3 gives 3. Any
                // other status, such as 4, highlights nothing (-1).
                if (stuInfo.status == 5) {
                    stuSelectAttendanceAdapter.setSelectPos(0);
                } else if (stuInfo.status == 1) {
                    stuSelectAttendanceAdapter.setSelectPos(1);
                } else if (stuInfo.status == 2) {
                    stuSelectAttendanceAdapter.setSelectPos(2);
                } else if (stuInfo.status == 3) {
                    stuSelectAttendanceAdapter.setSelectPos(3);
                } else {
                    stuSelectAttendanceAdapter.setSelectPos(-1);
                }
                stuSelectAttendanceAdapter.notifyDataSetChanged();
                stuAttendanceDialog.show();
            } else {
                //未开始上课
                CustomToast.show(UIUtils.getString(R.string.schedule_stu_attendance_no_attend_class), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 查看详情
     */
    private void dealSeeApply(final StudentInfoBean stuInfo) {
        // Teachers see an actionable dialog only while the request is unreviewed (audit_status 0);
        // all other cases, and all non-teachers, get the read-only dialog.
        if (userIdInfoBean.userId.equals(bean.teacher_id)) {
            if (stuInfo.studentAttendanceBean.audit_status == 0) {
                if (stuAttendanceSeeApplyDialogTwo == null) {
                    stuAttendanceSeeApplyDialogTwo = new StuAttendanceSeeApplyDialog(this).builder();
                }
                // The dialog is reused, so text, color and both buttons are set again on every
                // show; the listeners capture this call's stuInfo, so each decision goes to the
                // leave request of the row just tapped.
                stuAttendanceSeeApplyDialogTwo.setCancelable(true);
                stuAttendanceSeeApplyDialogTwo.setDesc(stuInfo.studentAttendanceBean.reason);
                stuAttendanceSeeApplyDialogTwo.setStatus(UIUtils.getString(R.string.wait_review));
                stuAttendanceSeeApplyDialogTwo.setStatusColor(R.color.comm_font_gray);
                stuAttendanceSeeApplyDialogTwo.setNegativeButton(UIUtils.getString(R.string.reject), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reject sends decision 2 and agree sends decision 1 for the leave record
                        // id; the response arrives under STUDENT_ATTEND_LEAVE_PROCESS_FLAG.
                        RequestUtils.newBuilder(ScheduleStuAttendanceActivity.this).
                                requestStudentAttendLeaveProcess(stuInfo.studentAttendanceBean.id, 2);
                    }
                })
                        .setPositiveButton(UIUtils.getString(R.string.agreen), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RequestUtils.newBuilder(ScheduleStuAttendanceActivity.this).
                                        requestStudentAttendLeaveProcess(stuInfo.studentAttendanceBean.id, 1);
                            }
                        }).show();
            } else {
                if (stuAttendanceSeeApplyDialogOne == null) {
                    stuAttendanceSeeApplyDialogOne = new StuAttendanceSeeApplyDialog(this).builder();
                }
                stuAttendanceSeeApplyDialogOne.setCancelable(true);
                stuAttendanceSeeApplyDialogOne.setDesc(stuInfo.studentAttendanceBean.reason);
                // For the teacher, any reviewed value other than 1 is shown as rejected in red.
                if (stuInfo.studentAttendanceBean.audit_status == 1) {
                    stuAttendanceSeeApplyDialogOne.setStatus(UIUtils.getString(R.string.agreen));
                    stuAttendanceSeeApplyDialogOne.setStatusColor(R.color.comm_green);
                } else {
                    stuAttendanceSeeApplyDialogOne.setStatus(UIUtils.getString(R.string.reject));
                    stuAttendanceSeeApplyDialogOne.setStatusColor(R.color.comm_red);
                }
                stuAttendanceSeeApplyDialogOne.setAgreenColor(R.color.comm_black);
                stuAttendanceSeeApplyDialogOne.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        } else {
            // Non-teachers get the read-only dialog for every audit status, including pending,
            // which shows the wait-review text in gray.
            if (stuAttendanceSeeApplyDialogOne == null) {
                stuAttendanceSeeApplyDialogOne = new StuAttendanceSeeApplyDialog(this).builder();
            }
            stuAttendanceSeeApplyDialogOne.setCancelable(true);
            stuAttendanceSeeApplyDialogOne.setDesc(stuInfo.studentAttendanceBean.reason);

            // Only 0, 1 and 2 set the status line here; the reused dialog keeps its previous
            // status text and color for any other value.
            if (stuInfo.studentAttendanceBean.audit_status == 1) {
                stuAttendanceSeeApplyDialogOne.setStatus(UIUtils.getString(R.string.agreen));
                stuAttendanceSeeApplyDialogOne.setStatusColor(R.color.comm_green);
            } else if (stuInfo.studentAttendanceBean.audit_status == 2) {
                stuAttendanceSeeApplyDialogOne.setStatus(UIUtils.getString(R.string.reject));
                stuAttendanceSeeApplyDialogOne.setStatusColor(R.color.comm_red);
            } else if (stuInfo.studentAttendanceBean.audit_status == 0) {
                stuAttendanceSeeApplyDialogOne.setStatus(UIUtils.getString(R.string.wait_review));
                stuAttendanceSeeApplyDialogOne.setStatusColor(R.color.comm_font_gray);
            }
            stuAttendanceSeeApplyDialogOne.setAgreenColor(R.color.comm_black);
            stuAttendanceSeeApplyDialogOne.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
    }

    @Override
    public void finalPreExecute(Request request, int what) {
        // List loads show the progress dialog only for animFlag 1, since a pull-to-refresh already
        // shows its own animation; every other request always shows it.
        if (what == FlagUtils.STUDENT_ATTEND_LIST_FLAG) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        } else {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object content, int what) {
        // Every response is cast to BaseBean; code 200 means success and desc carries the server
        // message shown in toasts or the error panel.
        BaseBean baseBean = (BaseBean) content;
        if (what == FlagUtils.STUDENT_ATTEND_LIST_FLAG) {
            // A successful list response clears the error state, so later tab switches may show
            // the "no data" text again.
            exceptionFlag = 0;
            if (animFlag == 1) {
                removeProgressDialog();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            // Disables tap-to-retry after any successful response, even if the server code is not
            // 200.
            rl_no_data.setEnabled(false);
            if (baseBean.code == 200) {
                initAttendList(baseBean.data);
            } else {
                initServerErrorView(baseBean.desc);
            }
        } else if (what == FlagUtils.STUDENT_ATTEND_LEAVE_PROCESS_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
                // After a leave decision succeeds, the list reloads with flag 1 so the row shows
                // its new audit state.
                requestStudentAttendList(1);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        } else if (what == FlagUtils.STUDENT_ATTEND_CHANGE_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                // A successful status change also reloads with flag 1; on failure only the server
                // message is toasted and the list is left as it was.
                requestStudentAttendList(1);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        } else if (what == FlagUtils.STUDENT_ATTEND_DETAIL_FLAG) {
            // This branch only closes the progress dialog; nothing further is done with the
            // response.
            removeProgressDialog();
            if (baseBean.code == 200) {

            }
        }
    }

    /**
     * 初始化列表
     */
    private void initAttendList(String data) {
        // fastjson returns null for a null or empty data string, which is shown as the no-data
        // panel; listData is cleared first so the adapter never keeps old rows.
        studentAttendanceListBean = JSON.parseObject(data, StudentAttendanceListBean.class);
        listData.clear();
        if (studentAttendanceListBean == null) {
            lvStuAttendanceList.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        } else {
            // Passes students and attends to ScheduleUtils.getStudentAttendanceList and keeps the
            // result as the source for every filter.
            studentAttendanceList = ScheduleUtils.getStudentAttendanceList(studentAttendanceListBean.students, studentAttendanceListBean.attends);
            // All five tab labels are reset first, then only the label of the current filter gets
            // its count. Example: with type 2 and three matching students, the late tab reads its
            // label plus "(3)" and the rest show plain labels.
            rbScheduleStuAttendanceAll.setText(UIUtils.getString(R.string.schedule_stu_attendance_all));
            rbScheduleStuAttendanceAbsenteeism.setText(UIUtils.getString(R.string.schedule_stu_attendance_absenteeism));
            rbScheduleStuAttendanceLate.setText(UIUtils.getString(R.string.schedule_stu_attendance_late));
            rbScheduleStuAttendanceLeaveEarly.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave_early));
            rbScheduleStuAttendanceLeave.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave));
            if (type == -1) {
                //全部(默认全部选中)
                listData.addAll(studentAttendanceList);
                rbScheduleStuAttendanceAll.setText(UIUtils.getString(R.string.schedule_stu_attendance_all) +
                        "(" + listData.size() + ")");
            } else {
                ArrayList<StudentInfoBean> typeStudentList = ScheduleUtils.getTypeStudentAttendanceList(studentAttendanceList, type);
                listData.addAll(typeStudentList);
                if (type == 1) {
                    rbScheduleStuAttendanceAbsenteeism.setText(UIUtils.getString(R.string.schedule_stu_attendance_absenteeism) +
                            "(" + listData.size() + ")");
                } else if (type == 2) {
                    rbScheduleStuAttendanceLate.setText(UIUtils.getString(R.string.schedule_stu_attendance_late) +
                            "(" + listData.size() + ")");
                } else if (type == 3) {
                    rbScheduleStuAttendanceLeaveEarly.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave_early) +
                            "(" + listData.size() + ")");
                } else if (type == 4) {
                    rbScheduleStuAttendanceLeave.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave) +
                            "(" + listData.size() + ")");
                }
            }
            // The list is shown only when the current filter has rows; otherwise the no-data text
            // replaces it.
            if (listData.size() <= 0) {
                lvStuAttendanceList.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(UIUtils.getString(R.string.no_data));
            } else {
                lvStuAttendanceList.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 服务异常展示的页面
     */
    public void initServerErrorView(String desc) {
        // Shows the server's desc text in the empty panel; tap-to-retry stays disabled because the
        // success handler already turned it off.
        lvStuAttendanceList.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }

    @Override
    public void finalOnException(int errorCode, int what) {
        // A failed flag-1 load replaces the list with a retry panel and records exceptionFlag; a
        // failed refresh only stops the animation and toasts, keeping the current rows.
        if (what == FlagUtils.STUDENT_ATTEND_LIST_FLAG) {
            if (animFlag == 1) {
                exceptionFlag = 1;
                removeProgressDialog();
                rl_no_data.setEnabled(true);
                lvStuAttendanceList.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(UIUtils.getString(R.string.request_server_busy_and_please_retry));
            } else {
                bgaRefershlayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }
        } else {
            // Failures of change, leave-process and other requests only close the dialog and
            // toast; nothing is reloaded.
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int what) {
        // Same split as finalOnException, but exceptionFlag becomes 2 and the texts are the
        // network-error strings.
        if (what == FlagUtils.STUDENT_ATTEND_LIST_FLAG) {
            if (animFlag == 1) {
                exceptionFlag = 2;
                removeProgressDialog();
                rl_no_data.setEnabled(true);
                lvStuAttendanceList.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                bgaRefershlayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            }
        } else {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case filters the full list again for the tab's type, refills listData in place and
        // moves the "(count)" suffix to the checked tab. The leave-early tab sets type 3 and the
        // leave tab type 4, although their cases appear in the opposite order.
        switch (checkedId) {
            case R.id.rb_schedule_stu_attendance_absenteeism:
                type = 1;
                listData.clear();
                ArrayList<StudentInfoBean> onlyAbsenteeismList = ScheduleUtils.getTypeStudentAttendanceList(studentAttendanceList, type);
                listData.addAll(onlyAbsenteeismList);
                if (listData.size() <= 0) {
                    // When the filter is empty after a failed load, the error text stays in the
                    // panel instead of being replaced by "no data".
                    if (exceptionFlag != 1 && exceptionFlag != 2) {
                        lvStuAttendanceList.setVisibility(View.GONE);
                        rl_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText(UIUtils.getString(R.string.no_data));
                    }
                } else {
                    lvStuAttendanceList.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                rbScheduleStuAttendanceAll.setText(UIUtils.getString(R.string.schedule_stu_attendance_all));
                rbScheduleStuAttendanceAbsenteeism.setText(UIUtils.getString(R.string.schedule_stu_attendance_absenteeism) +
                        "(" + listData.size() + ")");
                rbScheduleStuAttendanceLate.setText(UIUtils.getString(R.string.schedule_stu_attendance_late));
                rbScheduleStuAttendanceLeaveEarly.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave_early));
                rbScheduleStuAttendanceLeave.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave));
                break;
            case R.id.rb_schedule_stu_attendance_all:
                // The all tab copies the whole merged list without calling the filter helper, and
                // resets type to -1 so later reloads also show everything.
                type = -1;
                listData.clear();
                listData.addAll(studentAttendanceList);
                if (listData.size() <= 0) {
                    if (exceptionFlag != 1 && exceptionFlag != 2) {
                        lvStuAttendanceList.setVisibility(View.GONE);
                        rl_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText(UIUtils.getString(R.string.no_data));
                    }
                } else {
                    lvStuAttendanceList.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                rbScheduleStuAttendanceAll.setText(UIUtils.getString(R.string.schedule_stu_attendance_all) +
                        "(" + listData.size() + ")");
                rbScheduleStuAttendanceAbsenteeism.setText(UIUtils.getString(R.string.schedule_stu_attendance_absenteeism));
                rbScheduleStuAttendanceLate.setText(UIUtils.getString(R.string.schedule_stu_attendance_late));
                rbScheduleStuAttendanceLeaveEarly.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave_early));
                rbScheduleStuAttendanceLeave.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave));
                break;
            case R.id.rb_schedule_stu_attendance_late:
                type = 2;
                listData.clear();
                ArrayList<StudentInfoBean> onlyLateList = ScheduleUtils.getTypeStudentAttendanceList(studentAttendanceList, type);
                listData.addAll(onlyLateList);
                if (listData.size() <= 0) {
                    if (exceptionFlag != 1 && exceptionFlag != 2) {
                        lvStuAttendanceList.setVisibility(View.GONE);
                        rl_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText(UIUtils.getString(R.string.no_data));
                    }
                } else {
                    lvStuAttendanceList.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                rbScheduleStuAttendanceAll.setText(UIUtils.getString(R.string.schedule_stu_attendance_all));
                rbScheduleStuAttendanceAbsenteeism.setText(UIUtils.getString(R.string.schedule_stu_attendance_absenteeism));
                rbScheduleStuAttendanceLate.setText(UIUtils.getString(R.string.schedule_stu_attendance_late) +
                        "(" + listData.size() + ")");
                rbScheduleStuAttendanceLeaveEarly.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave_early));
                rbScheduleStuAttendanceLeave.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave));
                break;
            case R.id.rb_schedule_stu_attendance_leave:
                type = 4;
                listData.clear();
                ArrayList<StudentInfoBean> onlyLeaveList = ScheduleUtils.getTypeStudentAttendanceList(studentAttendanceList, type);
                listData.addAll(onlyLeaveList);
                if (listData.size() <= 0) {
                    if (exceptionFlag != 1 && exceptionFlag != 2) {
                        lvStuAttendanceList.setVisibility(View.GONE);
                        rl_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText(UIUtils.getString(R.string.no_data));
                    }
                } else {
                    lvStuAttendanceList.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                rbScheduleStuAttendanceAll.setText(UIUtils.getString(R.string.schedule_stu_attendance_all));
                rbScheduleStuAttendanceAbsenteeism.setText(UIUtils.getString(R.string.schedule_stu_attendance_absenteeism));
                rbScheduleStuAttendanceLate.setText(UIUtils.getString(R.string.schedule_stu_attendance_late));
                rbScheduleStuAttendanceLeaveEarly.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave_early));
                rbScheduleStuAttendanceLeave.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave) +
                        "(" + listData.size() + ")");
                break;
            case R.id.rb_schedule_stu_attendance_leave_early:
                type = 3;
                listData.clear();
                ArrayList<StudentInfoBean> onlyLeaveEarlyList = ScheduleUtils.getTypeStudentAttendanceList(studentAttendanceList, type);
                listData.addAll(onlyLeaveEarlyList);
                if (listData.size() <= 0) {
                    if (exceptionFlag != 1 && exceptionFlag != 2) {
                        lvStuAttendanceList.setVisibility(View.GONE);
                        rl_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText(UIUtils.getString(R.string.no_data));
                    }
                } else {
                    lvStuAttendanceList.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                rbScheduleStuAttendanceAll.setText(UIUtils.getString(R.string.schedule_stu_attendance_all));
                rbScheduleStuAttendanceAbsenteeism.setText(UIUtils.getString(R.string.schedule_stu_attendance_absenteeism));
                rbScheduleStuAttendanceLate.setText(UIUtils.getString(R.string.schedule_stu_attendance_late));
                rbScheduleStuAttendanceLeaveEarly.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave_early) +
                        "(" + listData.size() + ")");
                rbScheduleStuAttendanceLeave.setText(UIUtils.getString(R.string.schedule_stu_attendance_leave));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh loads with flag 2, so the result ends the refresh animation and a
        // failure only shows a toast.
        requestStudentAttendList(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false for every load-more gesture, because the whole list arrives in one
        // response and only pull-to-refresh reloads it.
        return false;
    }
}

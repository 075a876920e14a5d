/*
 * Builds the teacher home screen: a date and teaching-week header, today's timetable and elective
 * courses, a preview of pending approvals, a notice marquee and shortcut tiles that open other
 * screens. Start-up runs a chain of requests: initParams calls requestSsoUserInfo, whose result
 * leads to requestEduInfo, then requestSchedule, then requestClassRoom when a timetable exists,
 * then showView, which requests today's electives and ends in showCourse. Every response arrives
 * through the FinalNetCallBack methods keyed by requestCode, and requestError continues the same
 * chain so one failed step still lets the screen render from cached data. The backing lists are
 * filled in place because the list adapters hold them, and onVisible refreshes the pending items
 * and messages without a progress dialog.
 */
package com.soltera.smartschool.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.auditCenter.AuditCenterBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.courseselect.CourseBean;
import com.soltera.smartschool.teacher.bean.msg.MsgBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.bean.waitdo.WaitDoBean;
import com.soltera.smartschool.teacher.bean.waitdo.WaitDoListBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.ScheduleInfoContext;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.config.YikatongInfoContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter.AuditCenterDetailInfoActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice.ClassNoticeDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.AttendanceActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.ClassScheduleActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.ScheduleDetailNewActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.WelcomeNewActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.ClassAttendanceNewActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.StudentFaceApprovalActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.StudentLeaveApprovalActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.selectclass.CourseDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.selectclass.SelectClassActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.msg.MessageDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.notice.NoticeDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.waitdeal.WaitDealActivity;
import com.soltera.smartschool.teacher.ui.activity.my.yikatong.YikatongActivity;
import com.soltera.smartschool.teacher.ui.activity.my.yikatong.YikatongResetPwdActivity;
import com.soltera.smartschool.teacher.ui.activity.qualitycredit.QCApplyDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.qualitycredit.QCApplyLeaveDetailActivity;
import com.soltera.smartschool.teacher.ui.adapter.MyWaitDealAdapter;
import com.soltera.smartschool.teacher.utils.ScheduleUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.UserPremissionUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.YikatongDialog;
import com.soltera.smartschool.teacher.view.horizontalrecycleview.PullRefreshRecyclerView;
import com.soltera.smartschool.teacher.view.horizontalrecycleview.lib.PullToRefreshBase;
import com.soltera.smartschool.teacher.view.marqueeview.MarqueeLayout;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Describe：享教界面
 */

public class EnjoyTeachFragment extends BaseFragment implements View.OnClickListener, FinalNetCallBack {
    private LinearLayout ll_no_data;
    private TextView tv_enjoy_study_top_week;
    private TextView tv_enjoy_study_top_date;
    private LinearLayout ll_enjoy_teach_function;
    private RelativeLayout rl_enjoy_study_class_schedul;
    private RelativeLayout rl_enjoy_study_select_class;
    private RelativeLayout rl_enjoy_study_yikatong;
    private RelativeLayout rl_enjoy_study_attendance;
    private EduInfoBean eduInfoBean;
    private android.widget.RelativeLayout rl_no_data;
    private ImageView iv_no_data_tip;
    private NestFullListView list_today_schedule;
    /**
     * Full timetable for the term, first read from ScheduleInfoContext and replaced by the parsed
     * server response; showView filters it down to today.
     */
    private List<ScheduleBean> scheduleList;
    /**
     * Backing list of list_today_schedule's adapter, which keeps this exact reference, so it is
     * only ever cleared and refilled, never reassigned.
     */
    private List<ScheduleBean> currentScheduleList = new ArrayList<>();
    private LinearLayout ll_today_course;
    private TextView tv_today_course;
    private RelativeLayout rl_enjoy_study_marquee;
    private ViewFlipper vf_enjoy_study_marquee;
    private Button btn_class_attendnce;
    private NestFullListView list_today_elective_course;
    /**
     * Backing list of the elective-course adapter; like currentScheduleList it is mutated in place
     * so the adapter sees the changes.
     */
    private ArrayList<CourseBean> electiveCourseList = new ArrayList<>();
    private MyWaitDealAdapter myWaitDealAdapter;
    private LinearLayout ll_wait_deal_all;
    private TextView tv_wait_deal_all_num;
    private LinearLayout ll_wait_deal_container;
    /**
     * Backing list of myWaitDealAdapter; click positions from the adapter index straight into this
     * list.
     */
    private ArrayList<WaitDoBean> waitDealList = new ArrayList<>();
    private PullRefreshRecyclerView recycleview_wait_deal;
    /**
     * Built lazily by showYikatongDialog and reused; onDestroy dismisses it and resets it to null.
     */
    private YikatongDialog mYikatongDialog;
    private TextView tv_school_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of the next three calls matters: initParams needs the views found by initViews
        // and creates myWaitDealAdapter, and initListeners then attaches a click listener to that
        // adapter.
        View view = inflater.inflate(R.layout.fragment_enjoy_teach, container, false);
        initViews(view);
        initParams();
        initListeners();
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        tv_school_name = view.findViewById(R.id.tv_school_name);
        rl_enjoy_study_marquee = view.findViewById(R.id.rl_enjoy_study_marquee);
        vf_enjoy_study_marquee = view.findViewById(R.id.vf_enjoy_study_marquee);
        tv_enjoy_study_top_date = view.findViewById(R.id.tv_enjoy_study_top_date);
        tv_enjoy_study_top_week = view.findViewById(R.id.tv_enjoy_study_top_week);
        ll_enjoy_teach_function = view.findViewById(R.id.ll_enjoy_teach_function);
        rl_enjoy_study_class_schedul = view.findViewById(R.id.rl_enjoy_study_class_schedul);
        rl_enjoy_study_select_class = view.findViewById(R.id.rl_enjoy_study_select_class);
        rl_enjoy_study_yikatong = view.findViewById(R.id.rl_enjoy_study_yikatong);
        rl_enjoy_study_attendance = view.findViewById(R.id.rl_enjoy_study_attendance);
        ll_wait_deal_container = view.findViewById(R.id.ll_wait_deal_container);
        tv_wait_deal_all_num = view.findViewById(R.id.tv_wait_deal_all_num);
        ll_wait_deal_all = view.findViewById(R.id.ll_wait_deal_all);
        recycleview_wait_deal = view.findViewById(R.id.recycleview_wait_deal);
        ll_today_course = view.findViewById(R.id.ll_today_course);
        tv_today_course = view.findViewById(R.id.tv_today_course);
        list_today_schedule = view.findViewById(R.id.list_today_schedule);
        list_today_elective_course = view.findViewById(R.id.list_today_elective_course);
        rl_no_data = view.findViewById(R.id.rl_no_data);
        iv_no_data_tip = view.findViewById(R.id.iv_no_data_tip);
        ll_no_data = view.findViewById(R.id.ll_no_data);
        // The empty-state picture is loaded as a bitmap through Utils.readBitMap rather than set
        // as a resource.
        iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.no_schedule_icon));
        btn_class_attendnce = view.findViewById(R.id.btn_class_attendnce);
        // setStatusBarColor relies on Window.setStatusBarColor, which exists only from Lollipop
        // on, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(getActivity(), Color.rgb(66, 163, 233));
        }
    }

    @Override
    protected void initParams() {
        // Fills the header from cached education info before any request finishes; EduInfoContext
        // must already hold a bean, since its fields are read right away.
        super.initParams();
        eduInfoBean = EduInfoContext.getEduInfoBean();
        scheduleList = ScheduleInfoContext.getScheduleInfo();
        tv_enjoy_study_top_date.setText(Utils.getSystemMothAndDayAndWeek());
        // A non-positive week means the current date lies outside the teaching period, so the "no
        // study" text is shown; for week 3 the label becomes the "the" string, then 3, then the
        // "week" string.
        int currentWeek = ScheduleUtils.getSpecialWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);
        if (currentWeek <= 0) {
            tv_enjoy_study_top_week.setText(UIUtils.getString(R.string.no_study));
        } else {
            tv_enjoy_study_top_week.setText(UIUtils.getString(R.string.the) + currentWeek + UIUtils.getString(R.string.week));
        }
        list_today_schedule.setAdapter(new NestFullListViewAdapter<ScheduleBean>(R.layout.item_today_schedule, currentScheduleList) {
            @Override
            public void onBind(int pos, ScheduleBean item, NestFullViewHolder holder) {
                // Each row shows the section number, the course name, a location and the class
                // name.
                holder.setText(R.id.tv_schedule_number, String.valueOf(item.section));
                holder.setText(R.id.tv_schedule_object, item.course_name);
                ScheduleUtils.getClassRoomBean(item.classroom_id);
                StringBuilder sb = new StringBuilder();
                // The location joins building, floor and room with dashes, e.g. building "A",
                // floor 3, room 301 gives "A-3-301".
                sb.append(item.building_name).append("-").append(item.floor_num).append("-").append(item.classroom_no);
                holder.setText(R.id.tv_schedule_address, sb.toString());
                holder.setText(R.id.tv_schedule_class, item.class_name);
            }
        });
        //选修课
        list_today_elective_course.setAdapter(new NestFullListViewAdapter<CourseBean>(R.layout.item_today_elective_course, electiveCourseList) {
            @Override
            public void onBind(int pos, CourseBean item, NestFullViewHolder holder) {
                holder.setText(R.id.tv_schedule_object, item.course_name);
                StringBuilder sb = new StringBuilder();
                // Elective locations omit the floor, e.g. building "B" and room 204 give "B-204".
                sb.append(item.building_name).append("-").append(item.classroom_no);
                holder.setText(R.id.tv_schedule_address, sb.toString());
            }
        });
        // Both lists are still empty here, so the tip shows 0 courses and the "today's course" row
        // stays visible until network data arrives.
        showCourse();
        // Visitor accounts get no teaching week and a forced empty timetable; requestSchedule and
        // requestTodayElectiveCourse keep this state for them.
        if (UserPremissionUtils.isVisitUser()) {
            tv_enjoy_study_top_week.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            list_today_schedule.setVisibility(View.GONE);
        } else {
            tv_enjoy_study_top_week.setVisibility(View.VISIBLE);
        }
        //初始化代办事宜
        myWaitDealAdapter = new MyWaitDealAdapter(getActivity(), waitDealList);
        // The adapter exists only from this point, which is why initListeners has to run after
        // initParams.
        recycleview_wait_deal.setAdapter(myWaitDealAdapter);
        // Pull-to-refresh is off; the list is refreshed by requestWaitDo each time onVisible runs.
        recycleview_wait_deal.setMode(PullToRefreshBase.Mode.DISABLED);
        // Starts the request chain that continues in finalOnSucess or requestError under
        // SSO_USERINFO_FLAG.
        requestSsoUserInfo();
        getSchoolName();
    }

    /**
     * 显示跑马灯的消息
     */
    public void showMarquee(List<NoticeTwoBean> beans) {
        rl_enjoy_study_marquee.setVisibility(View.VISIBLE);
        vf_enjoy_study_marquee.removeAllViews();
        for (int j = 0; j < beans.size(); j++) {
            final NoticeTwoBean noticeTwoBean = beans.get(j);
            final MarqueeLayout marqueeLayout = new MarqueeLayout(getActivity());
            switch (noticeTwoBean.action_type) {
                // Types 1 and 2 are notices; the label uses the notice_title string and the click
                // passes action_type along so the detail screen can tell them apart.
                case 1://通知消息
                case 2:
                    StringBuilder sb = new StringBuilder();
                    sb.append("【").append(UIUtils.getString(R.string.notice_title)).append("】").append(noticeTwoBean.title);
                    marqueeLayout.setContent(sb.toString());
                    marqueeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
                            intent.putExtra("bean", noticeTwoBean);
                            intent.putExtra("action_type", noticeTwoBean.action_type);
                            startActivity(intent);
                        }
                    });
                    break;
                // Class notices use the bean's extra field as the bracketed label instead of a
                // fixed string.
                case 3://班级通知
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append("【").append(noticeTwoBean.extra).append("】").append(noticeTwoBean.title);
                    marqueeLayout.setContent(sb1.toString());
                    marqueeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ClassNoticeDetailActivity.class);
                            intent.putExtra("bean", noticeTwoBean);
                            startActivity(intent);
                        }
                    });
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 504:
                case 506:
                case 512://跳转消息
                    // These message types are repacked into a MsgBean, because
                    // MessageDetailActivity receives a MsgBean rather than the notice bean.
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("【").append(UIUtils.getString(R.string.my_message)).append("】").append(noticeTwoBean.title);
                    marqueeLayout.setContent(sb2.toString());
                    marqueeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                            MsgBean msgBean = new MsgBean();
                            msgBean.id = noticeTwoBean.id;
                            msgBean.title = noticeTwoBean.title;
                            msgBean.content = noticeTwoBean.content;
                            msgBean.create_time = Long.valueOf(noticeTwoBean.create_time);
                            msgBean.object_id = noticeTwoBean.object_id;
                            // readed is an int flag here: 0 maps to false and any other value to
                            // true.
                            msgBean.readed = noticeTwoBean.readed == 0 ? false : true;
                            msgBean.action_type = noticeTwoBean.action_type;
                            msgBean.extraMap = noticeTwoBean.extraMap;
                            intent.putExtra("bean", msgBean);
                            startActivity(intent);
                        }
                    });
                    break;
                // Unknown types still add a MarqueeLayout with no content or click handler, so the
                // flipper holds exactly beans.size() children.
                default://其他类型只添加空白项
                    break;
            }
            vf_enjoy_study_marquee.addView(marqueeLayout);
        }
        // With a single child flipping would only redisplay the same entry, so it is stopped.
        if (beans.size() == 1) {
            vf_enjoy_study_marquee.stopFlipping();
        }
    }

    public void hideMarquee() {
        // Removing the children as well as hiding the container means the next showMarquee starts
        // from an empty flipper; requestError calls this when the message request fails.
        vf_enjoy_study_marquee.removeAllViews();
        rl_enjoy_study_marquee.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog before the fragment goes away, and clearing the field, makes a
        // later showYikatongDialog build a new dialog for the current activity.
        if (mYikatongDialog != null) {
            mYikatongDialog.disMiss();
            mYikatongDialog = null;
        }
    }

    /**
     * 请求消息首页头部信息
     */
    private void requestMessageHomeList() {
        // finalPreExecute skips the progress dialog for this request code, so the call never
        // covers the rest of the screen.
        RequestUtils.newBuilder(this).requestMessageHomeList();
    }

    /**
     * 先请求ssoUser信息然后保存起来
     */
    private void requestSsoUserInfo() {
        // First link of the start-up chain; both success and failure lead on to requestEduInfo.
        RequestUtils.newBuilder(this).requestSsoUserInfo();
    }

    /**
     * 请求获取教务信息接口
     */
    private void requestEduInfo() {
        // Education info is looked up per campus of the cached user; with no cached user the chain
        // ends here and only the progress dialog is cleared.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        if (userBean != null) {
            RequestUtils.newBuilder(this).requestEduInfo(String.valueOf(userBean.campusId));
        } else {
            removeProgressDialog();
        }
    }

    /**
     * 请求当前用户的课表
     */
    private void requestSchedule() {
        // Visitors never request a timetable: the dialog is removed, the empty state is shown and
        // the chain stops.
        if (UserPremissionUtils.isVisitUser()) {
            removeProgressDialog();
            ll_no_data.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.VISIBLE);
            list_today_schedule.setVisibility(View.GONE);
        } else {
            UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
            EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
            // Both the user and the education info are needed to build the request; if either is
            // missing the chain stops without reaching showView.
            if (userBean != null && eduInfoBean != null) {
                RequestUtils.newBuilder(this).requestSchedule(String.valueOf(eduInfoBean.schYearId), String.valueOf(eduInfoBean.id), String.valueOf(userBean.userId), null, false);
            } else {
                removeProgressDialog();
            }
        }
    }

    /**
     * 选修课
     *
     * @param currentWeek
     * @param currentDay
     */
    private void requestTodayElectiveCourse(int currentWeek, int currentDay) {
        // Week and day come from showView; the response arrives under
        // SLECTIVE_COURSE_EMPLOYEE_TODAY_LIST_FLAG.
        if (UserPremissionUtils.isVisitUser()) {
            removeProgressDialog();
            ll_no_data.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.VISIBLE);
            list_today_schedule.setVisibility(View.GONE);
        } else {
            EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
            RequestUtils.newBuilder(this).requestSlectiveCourseEmployeeTodayList(eduInfoBean.schYearId, eduInfoBean.id, currentWeek, currentDay);
        }
    }

    /**
     * 请求课表中所有教室的信息
     */
    private void requestClassRoom() {
        // Joins every classroom_id in scheduleList with commas and no trailing comma, e.g. ids 5,
        // 7 and 9 give "5,7,9"; repeated ids are kept as repeated. Callers invoke it only when
        // scheduleList is non-null and non-empty.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < scheduleList.size(); i++) {
            if (i == scheduleList.size() - 1) {
                sb.append(scheduleList.get(i).classroom_id);
            } else {
                sb.append(scheduleList.get(i).classroom_id).append(",");
            }
        }
        RequestUtils.newBuilder(this).requestClassRoom(sb.toString());
    }


    @Override
    protected void initListeners() {
        // The marquee container itself opens the welcome screen, while each marquee entry carries
        // its own click listener set in showMarquee.
        super.initListeners();
        rl_enjoy_study_class_schedul.setOnClickListener(this);
        rl_enjoy_study_select_class.setOnClickListener(this);
        rl_enjoy_study_yikatong.setOnClickListener(this);
        rl_enjoy_study_attendance.setOnClickListener(this);
        btn_class_attendnce.setOnClickListener(this);
        ll_wait_deal_all.setOnClickListener(this);
        ll_today_course.setOnClickListener(this);
        rl_enjoy_study_marquee.setOnClickListener(this);
        list_today_schedule.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
            @Override
            public void onItemClick(NestFullListView parent, View view, int position) {
                if (UserPremissionUtils.isVisitUser()) {
                    CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(getActivity(), ScheduleDetailNewActivity.class);
                    // position indexes currentScheduleList, the same list the adapter binds, so
                    // the row and the opened detail always match.
                    intent.putExtra("schedule_detail", (Serializable) currentScheduleList.get(position));
                    startActivity(intent);
                }
            }
        });
        list_today_elective_course.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
            @Override
            public void onItemClick(NestFullListView parent, View view, int position) {
                if (UserPremissionUtils.isVisitUser()) {
                    CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
                } else {
                    EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("bean", (Serializable) electiveCourseList.get(position));
                    // The detail screen also receives the term's teaching start time from the
                    // current education info.
                    intent.putExtra("time", eduInfoBean.teachStartTime);
                    startActivity(intent);
                }

            }
        });
        // object_type picks the approval screen: 504 passes the id as an extra, 506 opens the
        // leave list with no id, 518 and 512 pass the id in a Bundle, and 522, 514 and 519 open
        // the audit-centre detail with a fixed apply_type_code; other types do nothing.
        myWaitDealAdapter.setOnItemClickListener(new MyWaitDealAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                WaitDoBean waitDo = waitDealList.get(pos);
                // Created on every click but filled only in the audit-centre cases, so each opened
                // detail gets its own bean.
                AuditCenterBean auditCenterBean = new AuditCenterBean();
                switch (waitDo.object_type) {
                    case 504:   //学生面部信息审批
                        Intent intent = new Intent(getContext(), StudentFaceApprovalActivity.class);
                        intent.putExtra("id", waitDo.object_id);
                        startActivity(intent);
                        break;
                    case 506:  //学生请假审批
                        Intent intent2 = new Intent(getContext(), StudentLeaveApprovalActivity.class);
                        startActivity(intent2);
                        break;
                    case 518:  //质量信用审批
                        Intent intent3 = new Intent(getContext(), QCApplyDetailActivity.class);
                        Bundle mBundle3 = new Bundle();
                        mBundle3.putString("id", waitDo.object_id);
                        intent3.putExtras(mBundle3);
                        startActivity(intent3);
                        break;
                    case 512:  //质量信用审批-请假
                        Intent intent4 = new Intent(getContext(), QCApplyLeaveDetailActivity.class);
                        Bundle mBundle4 = new Bundle();
                        mBundle4.putString("id", waitDo.object_id);
                        intent4.putExtras(mBundle4);
                        startActivity(intent4);
                        break;
                    case 522: //请假
                        Intent intent5 = new Intent(getContext(), AuditCenterDetailInfoActivity.class);
                        Bundle mBundle5 = new Bundle();
                        auditCenterBean.object_id = waitDo.object_id;
                        auditCenterBean.apply_type_code = "TeacherLeaveApply";
                        intent5.putExtra("bean", auditCenterBean);
                        startActivity(intent5);
                        break;
                    case 514: //警告/处分审批
                        Intent intent6 = new Intent(getContext(), AuditCenterDetailInfoActivity.class);
                        Bundle mBundle6 = new Bundle();
                        auditCenterBean.object_id = waitDo.object_id;
                        auditCenterBean.apply_type_code = "PunishmentApply";
                        intent6.putExtra("bean", auditCenterBean);
                        startActivity(intent6);
                        break;
                    case 519: //成绩相关申请
                        Intent intent7 = new Intent(getContext(), AuditCenterDetailInfoActivity.class);
                        Bundle mBundle7 = new Bundle();
                        auditCenterBean.object_id = waitDo.object_id;
                        auditCenterBean.apply_type_code = "ScoreApply";
                        intent7.putExtra("bean", auditCenterBean);
                        startActivity(intent7);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void onVisible() {
        // Both refreshes run each time the fragment becomes visible, not just once;
        // finalPreExecute leaves out the progress dialog for them.
        super.onVisible();
        //当请求消息首页头部信息。但是不遮挡住老师其他数据的操作
        requestMessageHomeList();
        requestWaitDo();
    }

    /**
     * 代办事宜列表
     */
    private void requestWaitDo() {
        // Results come back under WAIDO_PAGE_FLAG, where totalCount sets the "all" label and the
        // returned list fills the preview.
        RequestUtils.newBuilder(this).requestWaiDoPage(1, "false", "5");
    }

    @Override
    protected void onInits() {

    }

    @Override
    public void onClick(View view) {
        // The schedule tile and the empty "today's course" row both lead to the class schedule
        // screen through dealClickSchedul.
        switch (view.getId()) {
            case R.id.rl_enjoy_study_class_schedul://班级课表
            case R.id.ll_today_course://今日课程
                dealClickSchedul();
                break;
            case R.id.btn_class_attendnce://开始点名
                dealClickClassAttendance();
                break;
            case R.id.rl_enjoy_study_select_class://走班选课
                dealClickSelectClass();
                break;
            case R.id.rl_enjoy_study_yikatong://一卡通
                dealClickYikatong();
                break;
            case R.id.rl_enjoy_study_attendance://我的考勤
                dealClickAttendance();
                break;
            case R.id.ll_wait_deal_all://代办事宜 - 全部
                dealClickWaitDeal();
                break;
            case R.id.rl_enjoy_study_marquee://跳转欢迎界面
                dealClickWelcomeNew();
                break;
        }
    }

    /**
     * 班级点名
     */
    private void dealClickClassAttendance() {
        // Reached only from btn_class_attendnce, which showCourse makes visible only when today
        // has at least one course.
        Intent intent = new Intent(getActivity(), ClassAttendanceNewActivity.class);
        startActivity(intent);
    }

    /**
     * 代办事宜 - 全部
     */
    private void dealClickWaitDeal() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(getActivity(), WaitDealActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 走班选课
     */
    private void dealClickSelectClass() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(getActivity(), SelectClassActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 班级课表
     */
    private void dealClickSchedul() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(getActivity(), ClassScheduleActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 处理点击一卡通
     */
    private void dealClickYikatong() {
        // For non-visitors the card screen is not opened directly: the existence check answers
        // under ONECARD_VCARD_EXISTS_FLAG and decides between the card screen and the creation
        // dialog.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            requestYikatongCheckIsYikatong();
        }
    }

    /**
     * 跳转欢迎界面
     */
    private void dealClickWelcomeNew() {
        Intent intent = new Intent(getActivity(), WelcomeNewActivity.class);
        startActivity(intent);
    }

    /**
     * Runs when the existence check fails; with card details already cached the card screen still
     * opens, otherwise only the error text is shown.
     */
    public void requestIsYikatongError(String error) {
        if (YikatongInfoContext.getYikatongDetailBean() != null) {  //请求失败时若缓存中有一卡通数据,仍进入一卡通界面
            Intent intent = new Intent(getActivity(), YikatongActivity.class);
            startActivity(intent);
        } else {
            CustomToast.show(error, Toast.LENGTH_LONG);
        }
    }

    /**
     * 一卡通提示Dialog
     */
    public void showYikatongDialog() {
        // The dialog is built once; confirming sends the card creation request answered under
        // ONECARD_VCARD_CREATE_FLAG, while cancelling only closes it through its own handling.
        if (mYikatongDialog == null) {
            mYikatongDialog = new YikatongDialog(getActivity()).builder();
            mYikatongDialog.setMsg(getString(R.string.yikatong_dialog_msg));
            mYikatongDialog.setCancelable(true);
            mYikatongDialog.setPositiveButton(getString(R.string.yikatong_dialog_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestGETYikatong();
                }
            }).setNegativeButton(getString(R.string.yikatong_dialog_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        mYikatongDialog.show();
    }

    /**
     * 判断当前的用户民是否具有一卡通
     */
    public void requestYikatongCheckIsYikatong() {
        // Shows the progress dialog, since this request code is not excluded in finalPreExecute.
        RequestUtils.newBuilder(this).requestYikatongCheckIsYikatong();
    }

    /**
     * 获取一卡通
     */
    public void requestGETYikatong() {
        // On success finalOnSucess caches the new card details and opens the password reset
        // screen.
        RequestUtils.newBuilder(this).requestGETYikatong();
    }

    /**
     * 我的考勤
     */
    private void dealClickAttendance() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            Intent attendanceIntent = new Intent(getActivity(), AttendanceActivity.class);
            startActivity(attendanceIntent);
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Every request except the two background refreshes shows a progress dialog; the handlers
        // in finalOnSucess and requestError are the ones that remove it.
        if (requestCode != FlagUtils.MESSAGE_APP_NOTREAD_HOMELIST_FLAG && requestCode != FlagUtils.WAIDO_PAGE_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        // Every branch casts the result to BaseBean and treats code 200 as success; the start-up
        // chain moves on even when the code is not 200, keeping whatever was cached before.
        if (requestCode == FlagUtils.SSO_USERINFO_FLAG) {  //请求完ssoUser之后请求教务信息接口
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) object;
            if (baseBean.code == 200) {
                SsoUserInfoContext.setSsoUserBean(baseBean.data);
            }
            requestEduInfo();
        } else if (requestCode == FlagUtils.EDU_INFO_FLAG) { //请求完教务信息之后请求当前用户的课表
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) object;
            if (baseBean.code == 200) {
                EduInfoContext.setEduInfoBean(baseBean.data);
            }
            requestSchedule();
        } else if (requestCode == FlagUtils.SCHEDULE_FLAG) {
            // No progress dialog removal here: the chain continues to the classroom request or to
            // showView, and their handlers clear the dialog.
            BaseBean baseBean = (BaseBean) object;
            if (baseBean.code == 200) {
                // The raw JSON is cached for later launches, and the same text is parsed into the
                // list used by showView.
                ScheduleInfoContext.setScheduleInfo(baseBean.data);
                scheduleList = JSON.parseArray(baseBean.data, ScheduleBean.class);
                LogUtil.d("main", "scheduleBeen::" + scheduleList.size());
            }
            // When the response was not 200, scheduleList still holds the copy cached at
            // initParams, so an earlier timetable can still be shown.
            if (scheduleList != null && scheduleList.size() > 0) {
                requestClassRoom();
            } else {
                //没有课表数据的话就不请求教室信息了。
                showView();
            }
        } else if (requestCode == FlagUtils.CLASSROOM_FLAG) { //教室信息
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) object;
            if (baseBean.code == 200) {
                SharedPreferenceUtil.getInstance().setString(Const.CLASSROOM_INFO, baseBean.data);
            }
            showView();
        } else if (requestCode == FlagUtils.ONECARD_VCARD_EXISTS_FLAG) {
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) object;
            // data holds the answer as text; its ending decides the branch, e.g. a value ending in
            // "true" opens the card screen and one ending in "false" offers card creation.
            String date = baseBean.data;
            if (baseBean.code == 200) {
                if (date.endsWith("false")) {//不存在一卡通
                    showYikatongDialog();
                } else if (date.endsWith("true")) {//存在一卡通
                    Intent intent = new Intent(getActivity(), YikatongActivity.class);
                    startActivity(intent);
                } else {
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }
            } else if (baseBean.code == 508) {
                Intent intent = new Intent(getActivity(), YikatongActivity.class);
                startActivity(intent);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.ONECARD_VCARD_CREATE_FLAG) {
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) object;
            String date = baseBean.data;
            // Only a 200 response caches the card details; the password screen gets type 1 as its
            // extra.
            if (baseBean.code == 200) {
                YikatongInfoContext.setYikatongDetailBean(baseBean.data);
                Intent intent = new Intent(getActivity(), YikatongResetPwdActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.SLECTIVE_COURSE_EMPLOYEE_TODAY_LIST_FLAG) {
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) object;
            if (baseBean.code == 200) {
                // The old electives are dropped only on a 200 response; any other code leaves the
                // previous list on screen.
                electiveCourseList.clear();
                List<CourseBean> list = JSON.parseArray(baseBean.data, CourseBean.class);
                if (list != null && list.size() > 0) {
                    //由于上面请求今日课表的时候判断了是否存在数据,所以到这里已存在课表的话,那么可以隐藏默认的无数据显示
                    if (list_today_schedule.getVisibility() == View.VISIBLE) {
                        list_today_elective_course.setVisibility(View.VISIBLE);
                        electiveCourseList.addAll(list);
                        list_today_elective_course.updateUI();
                    } else {
                        rl_no_data.setVisibility(View.GONE);
                        list_today_elective_course.setVisibility(View.VISIBLE);
                        electiveCourseList.addAll(list);
                        list_today_elective_course.updateUI();
                    }
                } else {
                    list_today_elective_course.setVisibility(View.GONE);
                }
            }
            // The combined count and the roll-call button are refreshed whether or not the
            // response was 200.
            showCourse();
        } else if (requestCode == FlagUtils.MESSAGE_APP_NOTREAD_HOMELIST_FLAG) {
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) object;
            if (baseBean.code == 200) {
                List<NoticeTwoBean> list = JSON.parseArray(baseBean.data, NoticeTwoBean.class);
                if (list != null) {
                    list.size();
                }
            }
        } else if (requestCode == FlagUtils.WAIDO_PAGE_FLAG) {
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) object;
            if (baseBean.code == 200) {
                // The preview shows the returned items, while the label carries totalCount, which
                // can be larger than the number of items shown.
                waitDealList.clear();
                WaitDoListBean waitDoListBean = JSON.parseObject(baseBean.data, WaitDoListBean.class);
                if (waitDoListBean != null && waitDoListBean.list != null && waitDoListBean.list.size() > 0) {
                    tv_wait_deal_all_num.setText(String.format(UIUtils.getString(R.string.wait_deal_all_num), String.valueOf(waitDoListBean.totalCount)));
                    ll_wait_deal_container.setVisibility(View.VISIBLE);
                    waitDealList.addAll(waitDoListBean.list);
                    myWaitDealAdapter.notifyDataSetChanged();
                } else {
                    ll_wait_deal_container.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void finalOnException(int exceptionCode, int requestCode) {
        // Server errors and network errors share one handler and differ only in the message text.
        requestError(requestCode, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        requestError(requestCode, UIUtils.getString(R.string.net_error));
    }

    /**
     * 显示学校名
     */
    public void getSchoolName() {
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        // The campus name comes from the cached user bean, followed by a fixed greeting.
        tv_school_name.setText(userBean.campusName + "，欢迎您");
    }

    /**
     * Follows the success chain so a failure never stops the screen: SSO failure still asks for
     * education info, education failure still asks for the timetable, and a failed timetable falls
     * back to the cached scheduleList when it has entries.
     */
    public void requestError(int requestCode, String msg) {
        if (requestCode == FlagUtils.SSO_USERINFO_FLAG) {
            requestEduInfo();
        } else if (requestCode == FlagUtils.EDU_INFO_FLAG) {
            requestSchedule();
        } else if (requestCode == FlagUtils.SCHEDULE_FLAG) {
            if (scheduleList != null && scheduleList.size() > 0) {
                requestClassRoom();
            } else {
                // With no timetable, neither cached nor fresh, the chain ends here in the empty
                // state, and no elective request is made.
                removeProgressDialog();
                rl_no_data.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.VISIBLE);
                list_today_schedule.setVisibility(View.GONE);
            }
        } else if (requestCode == FlagUtils.CLASSROOM_FLAG) {
            // The classroom list is optional for the timetable, so its failure still renders
            // today's schedule.
            showView();
        } else if (requestCode == FlagUtils.SLECTIVE_COURSE_EMPLOYEE_TODAY_LIST_FLAG) {
            removeProgressDialog();
            list_today_elective_course.setVisibility(View.GONE);
            showCourse();
        } else if (requestCode == FlagUtils.ONECARD_VCARD_EXISTS_FLAG) {
            removeProgressDialog();
            // Whether the card screen still opens depends on the cached card details.
            requestIsYikatongError(msg);
        } else if (requestCode == FlagUtils.ONECARD_VCARD_CREATE_FLAG) {
            removeProgressDialog();
            CustomToast.show(msg, Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.MESSAGE_APP_NOTREAD_HOMELIST_FLAG) {
            // A failed message request hides the marquee instead of leaving stale entries.
            hideMarquee();
        } else if (requestCode == FlagUtils.WAIDO_PAGE_FLAG) {
            // A failed pending-items request hides the section regardless of earlier content.
            ll_wait_deal_container.setVisibility(View.GONE);
        }
    }

    private void showCourse() {
        // Counts regular and elective courses together, e.g. 3 timetable rows plus 1 elective give
        // 4, formatted into the tip; any positive total shows the roll-call button and hides the
        // "no course" row, and 0 does the opposite.
        int size = currentScheduleList.size() + electiveCourseList.size();
        String tip = String.format(getResources().getString(R.string.enjoy_study_today_schedule_tip), size);
        tv_today_course.setText(tip);
        if (size > 0) {
            btn_class_attendnce.setVisibility(View.VISIBLE);
            ll_today_course.setVisibility(View.GONE);
        } else {
            btn_class_attendnce.setVisibility(View.GONE);
            ll_today_course.setVisibility(View.VISIBLE);
        }

    }

    private void showView() {
        // The next lines set the week label again from the current education info.
        String str = UIUtils.getString(R.string.the) + ScheduleUtils.getWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum) + UIUtils.getString(R.string.week);
        tv_enjoy_study_top_week.setText(str);
        // From here the bean last stored in EduInfoContext is used, which finalOnSucess may have
        // refreshed since initParams.
        EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
        int currentDay = ScheduleUtils.getCurrentDay();
        int currentWeek = ScheduleUtils.getSpecialWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);
        LogUtil.d("main", "currentWeek::" + currentWeek + "     currentDay::" + currentDay);
        if (currentWeek <= 0) {
            tv_enjoy_study_top_week.setText(UIUtils.getString(R.string.no_study));
        } else {
            tv_enjoy_study_top_week.setText(UIUtils.getString(R.string.the) + currentWeek + UIUtils.getString(R.string.week));
        }
        // Narrows the full timetable to the current week and then to today;
        // getCurrentDayCorrectSchedule then applies the term's section setting to that day's list.
        ArrayList<ScheduleBean> currentDaySchedule = ScheduleUtils.getCurrentDaySchedule(ScheduleUtils.getCurrentWeekSchedule(scheduleList, currentWeek), currentDay);
        ArrayList<ScheduleBean> currentDayCoorectSchedule = ScheduleUtils.getCurrentDayCorrectSchedule(eduInfoBean.section, currentDaySchedule);
        currentScheduleList.clear();
        // Refilled in place so the adapter, which holds this list, shows the new rows after
        // updateUI.
        currentScheduleList.addAll(currentDayCoorectSchedule);
        list_today_schedule.updateUI();
        // Emptiness is judged on today's list before the section step, not on the list just bound
        // to the adapter.
        if (currentDaySchedule.size() <= 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.VISIBLE);
            list_today_schedule.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            list_today_schedule.setVisibility(View.VISIBLE);
        }
        //请求选修课（键值对）
        requestTodayElectiveCourse(currentWeek, currentDay);
    }

    static void setStatusBarColor(Activity activity, int statusColor) {
        // Clearing the translucent flag and enabling system bar backgrounds lets the window paint
        // the status bar itself, which setStatusBarColor needs to take effect.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        ViewGroup contentView = ((ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT));
        // Resets the system UI flags to a plain visible status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        View mChildView = contentView.getChildAt(0);
        // The first child of the content view is told not to fit system windows, and insets are
        // requested again so the layout is redone with that setting.
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }
}

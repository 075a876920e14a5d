/*
 * Shows one student's attendance records for a course, filtered by attendance status, and lets the
 * teacher change the status of a single record. The activity reads a summary bean and a week range
 * from its Intent and fills the header counters from that bean. It then requests a page of records
 * each time it resumes. Responses come back through the FinalNetCallBack methods, which group the
 * records, refresh the counters from the server totals and keep track of paging. The field
 * animflag holds the kind of load in flight (1 full load with a dialog, 2 pull-to-refresh, 3
 * load-more), so each callback can stop the matching indicator. Tapping a record opens a status
 * popup; the chosen status is posted as a fix request, after which a short-lived message popup
 * appears and the list reloads.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.attendance.AttendanceListBean;
import com.soltera.smartschool.teacher.bean.attendance.GroupScheduleAttendanceBean;
import com.soltera.smartschool.teacher.bean.attendance.PageAttendanceListBean;
import com.soltera.smartschool.teacher.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.teacher.bean.attendance.SuperScheduleAttendanceBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.bean.stuattendance.StudentInfoNewBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.SuperScheduleAttendanceAdapter;
import com.soltera.smartschool.teacher.utils.Fglass;
import com.soltera.smartschool.teacher.utils.StringUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

/**
 * The activity acts as its own network callback, row-click callback and refresh-layout delegate,
 * so every response and gesture lands in the methods below and shares the same fields.
 */
public class AttendanceDetailsAcvtivity extends BaseActivity implements FinalNetCallBack,OnclickCallBack,BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.head_bg)
    ImageView headBg;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.sign)
    RelativeLayout rlSign;
    @BindView(R.id.sign_count)
    TextView signCount;
    @BindView(R.id.unsign)
    RelativeLayout rlUnsign;
    @BindView(R.id.unsign_count)
    TextView unsignCount;
    @BindView(R.id.leave)
    RelativeLayout rlLeave;
    @BindView(R.id.leave_count)
    TextView leaveCount;
    @BindView(R.id.rl_late)
    RelativeLayout rlLate;
    @BindView(R.id.late_count)
    TextView lateCount;
    @BindView(R.id.rl_leaveearly)
    RelativeLayout rlLeaveearly;
    @BindView(R.id.leaveearly_count)
    TextView leaveearlyCount;
    @BindView(R.id.sign_bottom)
    ImageView signBottom;
    @BindView(R.id.unsign_bottom)
    ImageView unsignBottom;
    @BindView(R.id.leave_bottom)
    ImageView leaveBottom;
    @BindView(R.id.late_bottom)
    ImageView lateBottom;
    @BindView(R.id.leaveearly_bottom)
    ImageView leaveearlyBottom;
    @BindView(R.id.statistics_rec)
    RecyclerView statisticsRec;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_nodata)
    TextView tvNoData;
    @BindView(R.id.iv_nodata)
    ImageView ivNoDataTip;
    @BindView(R.id.temp_nodata)
    RelativeLayout rlTempNoData;
    @BindView(R.id.refresh)
    BGARefreshLayout bgaRefershlayout;

    /**
     * The adapter holds the superBeans list itself, so any change to that list must be followed by
     * notifyDataSetChanged for the rows to match.
     */
    SuperScheduleAttendanceAdapter adapter;

    /**
     * signtype is the status filter sent with every list request, starting at 2 so the first load
     * asks for that status. usertype is sent unchanged on every request.
     */
    int signtype=2,usertype=5;//上课状态:0=未上课,1=已上课,2=已请假,3=迟到,4=早退
    /**
     * Holds the mode of the most recent initData call. The callbacks read it to decide which
     * indicator to stop and whether to append rows or replace them.
     */
    int animflag=1;
    /**
     * page is the page to request, and allpage is the page count from the last successful list
     * response. Load-more compares the two.
     */
    int page=1,allpage;

    /**
     * The summary bean passed in the Intent under "bean". initParams and every initData call
     * dereference it, so the activity cannot start without it.
     */
    ScheduleAttendanceBean bean;
    /**
     * A weeks value of 0 requests every week, and a week value of 0 requests the whole of the
     * given week. Both values are sent unchanged with each list request.
     */
    int weeks,week;

    List<SuperScheduleAttendanceBean> superBeans=new ArrayList<>();
    PageAttendanceListBean.TotalBean totalBean;
    /**
     * Set by clickcall before the status popup opens. fixStatus copies its fields into the fix
     * request, so it must be set before any status option is chosen.
     */
    ScheduleAttendanceBean onclickBean;
    /**
     * Only the most recent message popup is kept here, and the timer dismisses only that one.
     */
    PopupWindow showMessageWindow;

    /**
     * Runs for one second and ignores its 10 ms ticks. Its finish is the only thing that
     * auto-dismisses the message popup once showMassage has shown it.
     */
    CountDownTimer timer=new CountDownTimer(1000, 10) {
        @Override
        public void onTick(long l) {}

        @Override
        public void onFinish() {
            if(showMessageWindow!=null&&showMessageWindow.isShowing()) showMessageWindow.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_details);
        // Binding must happen before initViews and initParams, because both touch the bound views.
        ButterKnife.bind(this);
        initViews();
        // initParams must finish before onResume runs, because initData reads bean, weeks and
        // week.
        initParams();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the list is fetched again, with a progress dialog, each time the
        // screen comes back to the front, not just on first display.
        initData(1);
    }

    private void initData(int flag) {
        animflag=flag;
        // Every mode but load-more starts again from page 1. Load-more raises page before the
        // call, and each list response overwrites it with the server's current page.
        if(flag!=3) page=1;
        RequestUtils.newBuilder(this).requestStudentAttendanceDetails(page,bean.getUserId(),usertype,bean.getCourseId(),signtype,bean.getTermId(),weeks,week);

    }

    @Override
    protected void initViews() {
        statisticsRec.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        statisticsRec.setAdapter(adapter=new SuperScheduleAttendanceAdapter(superBeans,this));
    }

    @Override
    protected void initParams() {
        bean= (ScheduleAttendanceBean) getIntent().getSerializableExtra("bean");
        weeks=getIntent().getIntExtra("weeks",0);
        week=getIntent().getIntExtra("week",0);
        
        courseName.setText(bean.getCourseName());
        userName.setText(bean.getStudentName());
        // Builds the title suffix from the week range. For example, weeks=3 with week=0 appends "
        // 第3学周汇总", while weeks=3 with week=5 appends the week number and the day text that
        // StringUtils.getWeek2(5) returns.
        if(weeks==0) userName.append(" 全部学周汇总");
        else if(week==0)userName.append(" 第"+weeks+"学周汇总");
        else userName.append(" 第"+weeks+"学周 周"+ StringUtils.getWeek2(week)+"汇总");
        leaveCount.setText(bean.getLeaveNum()+"");
        signCount.setText(bean.getActualNum()+"");
        // The unsigned count is not sent; it is what remains of the expected count. For example,
        // shouldNum 20 minus leave 2, actual 14, leave-early 1 and late 1 gives 2.
        int unsignNum=bean.getShouldNum()-bean.getLeaveNum()-bean.getActualNum()-bean.getLeaveEarlyNum()-bean.getLateNum();
        unsignCount.setText(unsignNum+"");
        lateCount.setText(bean.getLateNum()+"");
        leaveearlyCount.setText(bean.getLeaveEarlyNum()+"");

        // The same bitmap fills both the blurred header background and the round avatar. On
        // failure, both fall back to bundled resources.
        Glide.with(this)
                .load(Utils.replaceImageUrl(bean.getHeadImg()))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,GlideAnimation<? super Bitmap> glideAnimation) {
                        Fglass.blur(resource, headBg, 3f, 6f);
                        userHead.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e,Drawable errorDrawable) {
                        super.onLoadFailed(e,errorDrawable);
                        headBg.setBackgroundResource(R.mipmap.cottoncondy_top_bg);
                        userHead.setImageResource(R.mipmap.default_header);
                    }
                });
        // Registering this activity as delegate sends pull-to-refresh to initData(2) and load-more
        // to the paging check at the end of the class.
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // All five tabs follow the same pattern: clear every highlight, mark this tab, set
        // signtype to its status code, then reload from page 1 with a progress dialog.
        rlLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottom();
                leaveBottom.setVisibility(View.VISIBLE);
                leaveCount.setTextColor(UIUtils.getColor(R.color.comm_blue));
                signtype=2;
                initData(1);
            }
        });

        rlSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottom();
                signBottom.setVisibility(View.VISIBLE);
                signCount.setTextColor(UIUtils.getColor(R.color.comm_blue));
                signtype=1;
                initData(1);
            }
        });

        rlUnsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottom();
                unsignBottom.setVisibility(View.VISIBLE);
                unsignCount.setTextColor(UIUtils.getColor(R.color.comm_blue));
                signtype=0;
                initData(1);
            }
        });
        
        rlLeaveearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottom();
                leaveearlyBottom.setVisibility(View.VISIBLE);
                leaveearlyCount.setTextColor(UIUtils.getColor(R.color.comm_blue));
                signtype=4;
                initData(1);
            }
        });
        rlLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottom();
                lateBottom.setVisibility(View.VISIBLE);
                lateCount.setTextColor(UIUtils.getColor(R.color.comm_blue));
                signtype=3;
                initData(1);
            }
        });
    }

    /**
     * Resets all five tabs to the unselected look. Without this, the tab selected before would
     * stay highlighted next to the new one.
     */
    public void hideBottom(){
        leaveBottom.setVisibility(View.INVISIBLE);
        leaveCount.setTextColor(UIUtils.getColor(R.color.comm_black));
        signBottom.setVisibility(View.INVISIBLE);
        signCount.setTextColor(UIUtils.getColor(R.color.comm_black));
        unsignBottom.setVisibility(View.INVISIBLE);
        unsignCount.setTextColor(UIUtils.getColor(R.color.comm_black));
        lateBottom.setVisibility(View.INVISIBLE);
        lateCount.setTextColor(UIUtils.getColor(R.color.comm_black));
        leaveearlyBottom.setVisibility(View.INVISIBLE);
        leaveearlyCount.setTextColor(UIUtils.getColor(R.color.comm_black));
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only a full load shows the dialog, because pull-to-refresh and load-more already show
        // their own indicators.
        if(animflag==1) showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        BaseBean baseBean = (BaseBean) object;
        if(requestCode==FlagUtils.REQUEST_STUDENT_ATTENDANCE_DETAILS_FLAG){
            if(baseBean.code==200){
                // The data field holds JSON that is parsed into a page of records plus totals for
                // the whole filter.
                PageAttendanceListBean attlist=JSON.parseObject(baseBean.data,PageAttendanceListBean.class);
                AttendanceListBean list=attlist.getPage();
                // The server's page overwrites the local counter, so a later load-more continues
                // from whatever page the server actually returned.
                page=list.getCurrentPage();
                allpage=list.getPageNum();
                if(list.getList()!=null&&list.getList().size()>0){
                    rlNoData.setVisibility(View.GONE);
                    // A full load or a refresh replaces the rows, while load-more appends. Only
                    // the records of this response are grouped, so groups from earlier pages are
                    // left as they were.
                    if(animflag!=3){
                        superBeans.clear();
                        List<SuperScheduleAttendanceBean> superBeansTemp=group1(list.getList());
                        superBeans.addAll(superBeansTemp);
                        adapter.notifyDataSetChanged();
                    }else{
                        List<SuperScheduleAttendanceBean> superBeansTemp=group1(list.getList());
                        superBeans.addAll(superBeansTemp);
                        adapter.notifyDataSetChanged();
                    }
                    // The counters are redrawn from the server totals whenever rows arrive. The
                    // unsigned value uses the same subtraction as in initParams.
                    totalBean = attlist.getTotal();
                    leaveCount.setText(totalBean.getLeaveNum()+"");
                    signCount.setText(totalBean.getActualNum()+"");
                    unsignCount.setText((totalBean.getShouldNum()-totalBean.getLeaveNum()-totalBean.getActualNum()-totalBean.getLateNum()-totalBean.getLeaveEarlyNum())+"");
                    lateCount.setText(totalBean.getLateNum()+"");
                    leaveearlyCount.setText(totalBean.getLeaveEarlyNum()+"");
                }else{
                    // An empty page empties the list in every mode, including load-more, and shows
                    // the no-data view.
                    superBeans.clear();
                    adapter.notifyDataSetChanged();
                    nodata();
                }
            }else{
                // A failed load-more undoes the page++ done in onBGARefreshLayoutBeginLoadingMore,
                // so the next attempt asks for the same page again.
                if(animflag==3) page--;
                superBeans.clear();
                adapter.notifyDataSetChanged();
                nodata();
            }
        }
        // After a status fix, the server's desc text is shown and the timer is started to close it
        // after a second. The list is then reloaded as a refresh, so no progress dialog appears.
        if(requestCode==FlagUtils.REQUEST_FIX_STUDENT_ATTENDANCE_STATUS_FLAG){
            removeProgressDialog();
            showMassage(baseBean.desc);
            timer.start();
            initData(2);
        }
        // Runs for every response, so a dialog opened by any request is closed here whether or not
        // the branches above closed it.
        removeProgressDialog();
        if(animflag==2) bgaRefershlayout.endRefreshing();
        if(animflag==3) bgaRefershlayout.endLoadingMore();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Stops whichever indicator the current mode started. For a failed load-more of the list,
        // the page counter is also stepped back. The rows already loaded stay in place under the
        // no-data view.
        if(animflag==1) removeProgressDialog();
        else if(animflag==2) bgaRefershlayout.endRefreshing();
        else if(animflag==3) { bgaRefershlayout.endLoadingMore(); if(requestCode==FlagUtils.REQUEST_STUDENT_ATTENDANCE_DETAILS_FLAG) page--; }
        nodata();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if(animflag==1) removeProgressDialog();
        else if(animflag==2) bgaRefershlayout.endRefreshing();
        else if(animflag==3) { bgaRefershlayout.endLoadingMore(); if(requestCode==FlagUtils.REQUEST_STUDENT_ATTENDANCE_DETAILS_FLAG) page--; }
        nodata();
    }

    /**
     * Shows the no-data containers and their text. It does not empty the list; callers that want
     * an empty list clear it first.
     */
    public void nodata(){
        rlTempNoData.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("没有相关考勤记录");
    }

    /**
     * Buckets records by getWeekNum, then splits each bucket by getWeekNo through group2. For
     * example, records with week numbers 3, 3 and 4 give two groups keyed "3" and "4", the first
     * holding two records. Groups come out in HashMap iteration order, not in the order of the
     * input.
     */
    public List<SuperScheduleAttendanceBean> group1(List<ScheduleAttendanceBean> beans) {
        Map<String, List<ScheduleAttendanceBean>> map = new HashMap<String, List<ScheduleAttendanceBean>>();
        for (ScheduleAttendanceBean bean: beans) {
            // The number is turned into a String to serve as the map key, so records with equal
            // numbers share one bucket.
            List<ScheduleAttendanceBean> list = map.get(bean.getWeekNum()+"");
            if (null == list) {
                //map中不存在,新建key，用来存放数据
                List<ScheduleAttendanceBean> tmpList = new ArrayList<ScheduleAttendanceBean>();
                tmpList.add(bean);
                map.put(bean.getWeekNum()+"", tmpList);
            } else {
                list.add(bean);
            }
        }

        List<SuperScheduleAttendanceBean> superbeans=new ArrayList<>();
        Set<String> keys=map.keySet();
        for(String key:keys){
            SuperScheduleAttendanceBean bbb=new SuperScheduleAttendanceBean();
            bbb.weeknum=key+"";
            bbb.list=group2(map.get(key));
            superbeans.add(bbb);
        }
        return superbeans;
    }

    /**
     * Same bucketing as group1, but keyed on getWeekNo. Each resulting group keeps its records in
     * input order, while the groups themselves follow HashMap iteration order.
     */
    public List<GroupScheduleAttendanceBean> group2(List<ScheduleAttendanceBean> beans) {
        Map<String, List<ScheduleAttendanceBean>> map = new HashMap<String, List<ScheduleAttendanceBean>>();
        for (ScheduleAttendanceBean bean: beans) {
            List<ScheduleAttendanceBean> list = map.get(bean.getWeekNo()+"");
            if (null == list) {
                //map中不存在,新建key，用来存放数据
                List<ScheduleAttendanceBean> tmpList = new ArrayList<ScheduleAttendanceBean>();
                tmpList.add(bean);
                map.put(bean.getWeekNo()+"", tmpList);
            } else {
                list.add(bean);
            }
        }
        List<GroupScheduleAttendanceBean> superbeans2=new ArrayList<>();
        Set<String> keys=map.keySet();

        for(String key:keys){
            GroupScheduleAttendanceBean bbb=new GroupScheduleAttendanceBean();
            bbb.weekno=key+"";
            bbb.list=map.get(key);
            superbeans2.add(bbb);
        }

        return superbeans2;
    }

    @Override
    public void clickcall(int position, Object bean) {
        // The row object is cast directly, so the adapter must pass a ScheduleAttendanceBean here.
        onclickBean= (ScheduleAttendanceBean) bean;
        startFixStatusPopupwindow(getBaseContext());
    }

    public void startFixStatusPopupwindow(Context context) {
        // A fresh popup is inflated on every tap, and its option listeners close over this
        // instance.
        View popupwindowview= LayoutInflater.from(context).inflate(R.layout.pop_fix_status_layout,null);
        final TextView sign=(TextView)popupwindowview.findViewById(R.id.sign);
        final TextView unsign=(TextView)popupwindowview.findViewById(R.id.unsign);
        final TextView leave=(TextView)popupwindowview.findViewById(R.id.leave);
        final TextView leaveearly=(TextView)popupwindowview.findViewById(R.id.leaveearly);
        final TextView late=(TextView)popupwindowview.findViewById(R.id.late);
        final TextView close=(TextView)popupwindowview.findViewById(R.id.close);
        final PopupWindow popupWindowforrequest=new PopupWindow(popupwindowview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowforrequest.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The window is dimmed to 0.8 alpha while the popup is open. The dismiss listener below
        // restores it to 1, whichever option closes the popup.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha=0.8f;
        getWindow().setAttributes(params);
        // Making the popup focusable, with a background drawable set, lets the back key and
        // outside touches dismiss it as well as the close option.
        popupWindowforrequest.setFocusable(true); //设置PopupWindow可获得焦点
        popupWindowforrequest.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Each option sends its status code, matching the codes listed beside signtype (sign 1,
        // unsign 0, leave 2, leave early 4, late 3), and then dismisses the popup.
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
        // Returning false passes every touch to the popup's normal handling.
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
                params.alpha=1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Copies the schedule fields and the student and teacher fields of the tapped record into the
     * two request beans. The response comes back to finalOnSucess under the fix-status request
     * code.
     */
    public void fixStatus(int status){
        ScheduleBean scheduleBean=new ScheduleBean();
        scheduleBean.sch_year_id=onclickBean.getSchYearId();
        scheduleBean.term_id=onclickBean.getTermId();
        scheduleBean.week_num=onclickBean.getWeekNum();
        scheduleBean.week_no=onclickBean.getWeekNo();
        scheduleBean.course_id=onclickBean.getCourseId();
        scheduleBean.course_name=onclickBean.getCourseName();
        scheduleBean.section=onclickBean.getSection();
        StudentInfoNewBean studentInfoNewBean=new StudentInfoNewBean();
        studentInfoNewBean.setUserId(onclickBean.getUserId());
        studentInfoNewBean.setRealName(onclickBean.getRealName());
        studentInfoNewBean.setClassName(onclickBean.getClassName());
        studentInfoNewBean.setTeacherId(onclickBean.getTeacherId());
        studentInfoNewBean.setTeacherName(onclickBean.getTeacherName());
        studentInfoNewBean.setScheduleId(onclickBean.getScheduleId());
        RequestUtils.newBuilder(this).requestFixStudentAttendanceStatus("",status+"",scheduleBean,studentInfoNewBean);
    }

    /**
     * Each call builds a new popup and stores it in showMessageWindow, replacing the earlier
     * reference. Callers start the timer to close it.
     */
    public void showMassage(String message){
        View v= LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_message_show,null,false);
        TextView tv=(TextView) v.findViewById(R.id.message_tv);
        tv.setText(message);
        showMessageWindow=new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showMessageWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        showMessageWindow.setFocusable(true); //设置PopupWindow可获得焦点
        showMessageWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {return false;}
        });
        // The popup is centred on the decor view and stays up until the timer finishes or the user
        // dismisses it.
        showMessageWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        showMessageWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-to-refresh reloads page 1 without a progress dialog. finalOnSucess ends the
        // refresh animation.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // More pages exist only while page is below allpage. For example, at page 2 of 3 the
        // counter becomes 3 and is requested. At page 3 of 3, false tells the layout that nothing
        // more can be loaded.
        if(page<allpage){
            page++;
            initData(3);
            return true;
        }else {return false;}
    }
    
}

/*
 * Shows a teacher's timetable one week at a time and lets the user change the week or switch
 * between the teacher's own timetable and a class's timetable. Startup draws the cached schedule
 * for the current week first, then asks the server for a fresh schedule and for the teacher's
 * class list. Replies arrive in finalOnSucess, keyed by the what flag. scheduleList holds every
 * entry for the term, and selectScheduleList holds only the chosen week's entries handed to
 * CourseTableView. type_requestSchedule records which of the two schedule requests a schedule
 * reply belongs to.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.ScheduleInfoContext;
import com.soltera.smartschool.teacher.config.TeacherClassInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.selectclass.SelectClassActivity;
import com.soltera.smartschool.teacher.ui.adapter.ScheduleSelectClassAdapter;
import com.soltera.smartschool.teacher.ui.adapter.SelectWeekAdapter;
import com.soltera.smartschool.teacher.utils.ScheduleUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.course.CourseTableView;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Acts as its own FinalNetCallBack, so every request built with RequestUtils.newBuilder(this)
 * reports back to the final* methods below.
 */
public class ClassScheduleActivity extends BaseActivity implements FinalNetCallBack {
    private CourseTableView courseTableView;

    private ArrayList<Integer> weekListDatas = new ArrayList<>();
    private PopupWindow weekListPop, classesListPop;
    private ListView listview_week, listview_classes;
    private Animation startAnim, stopAnim;

    /**
     * weeks is the week shown by default and the one the class switch returns to. actWeeks is the
     * week used as the base when converting a chosen week into a date shift.
     */
    private int weeks, currentWeeks,actWeeks;

    private SelectWeekAdapter weekAdapter;
    private ScheduleSelectClassAdapter classAdapter;
    private List<ScheduleBean> scheduleList = new ArrayList<>();
    private ArrayList<ScheduleBean> selectScheduleList = new ArrayList<>();
    //班级数据
    private ArrayList<TeacherClassBean> teacherClassBeanList = new ArrayList<>();
    private EduInfoBean eduInfoBean;
    // 1：本人课表，2：选中班级的课表
    private int type_requestSchedule=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_schedule);
        // Seeds the table from the cached schedule, so something shows before the network reply. A
        // null cache leaves the list empty.
        List<ScheduleBean> scheduleInfo = ScheduleInfoContext.getScheduleInfo();
        if (scheduleInfo != null) {
            scheduleList.addAll(scheduleInfo);
        }
        eduInfoBean = EduInfoContext.getEduInfoBean();
        // Both week values come from the term's teaching start time and its week count in
        // eduInfoBean.
        weeks = ScheduleUtils.getOtherWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);
        actWeeks = ScheduleUtils.getSpecialWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);
        currentWeeks = weeks;
        // Order matters: initParams needs courseTableView from initViews, and initListeners
        // attaches to the popups and list views built by initWeekPop and initClassPop.
        initViews();
        initWeekPop();
        initClassPop();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        courseTableView = (CourseTableView) findViewById(R.id.cursetable_view);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The title reads as the 'the' string, the week number, then the 'week' string.
        tv_center_title.setText(UIUtils.getString(R.string.the) + weeks + UIUtils.getString(R.string.week));
        iv_center_title.setVisibility(View.VISIBLE);

        iv_right_title.setVisibility(View.VISIBLE);
        iv_right_title.setImageResource(R.mipmap.see_more_class_icon);

        // The two animations play on the right title icon, startAnim when the class popup opens
        // and stopAnim when it closes.
        startAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_start_anim);
        LinearInterpolator lir = new LinearInterpolator();
        startAnim.setInterpolator(lir);

        stopAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_stop_anim);
        LinearInterpolator stoplir = new LinearInterpolator();
        stopAnim.setInterpolator(stoplir);

        // Filters the full term list down to the current week before drawing.
        selectScheduleList.addAll(ScheduleUtils.getCurrentWeekSchedule(scheduleList, weeks));
        courseTableView.resetDatesOfMonth(Utils.getScheduleTime(eduInfoBean.weekNum,actWeeks));
        courseTableView.updateCourseViews(selectScheduleList);
        courseTableView.setTotalJC(eduInfoBean.section);
        // Both requests start here; their replies refresh the table and the class popup.
        requestSchedule();
        requestClassList();
    }

    private void requestSchedule() {
        type_requestSchedule=1;
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
        // With no user or term info, no request is sent and the cached table stays on screen.
        if (userBean != null && eduInfoBean != null) {
            RequestUtils.newBuilder(this).requestSchedule(
                    String.valueOf(eduInfoBean.schYearId),
                    String.valueOf(eduInfoBean.id),
                    String.valueOf(userBean.userId),
                    null, false);
        }
    }

    //初始化周次列表布局
    private void initWeekPop() {
        View schoolYearView = View.inflate(this, R.layout.pop_select_list, null);
        weekListPop = new PopupWindow(schoolYearView, UIUtils.dip2Px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        weekListPop.setFocusable(true);
        weekListPop.setOutsideTouchable(true);
        weekListPop.setBackgroundDrawable(new ColorDrawable());
        listview_week = (ListView) schoolYearView.findViewById(R.id.listview_classes);
        listview_week.setDividerHeight(0);
        // The adapter keeps a reference to weekListDatas, so filling the list below and calling
        // notifyDataSetChanged is enough to show the entries.
        weekAdapter = new SelectWeekAdapter(this, weekListDatas, weeks);
        listview_week.setAdapter(weekAdapter);
        // Week numbers run from 1 to weekNum, for example 1..20 when weekNum is 20.
        for (int i = 1; i <= eduInfoBean.weekNum; i++) {
            weekListDatas.add(i);
        }
        // Scrolls to the current week's row, which sits at index weeks - 1 (week 5 is row 4).
        // Out-of-range weeks such as 0 skip the scroll.
        if (weekListDatas.size() > 0 && weeks > 0 && weeks <= weekListDatas.size())
            listview_week.setSelection(weeks - 1);
        weekAdapter.notifyDataSetChanged();
    }

    //初始化班级列表布局
    private void initClassPop() {
        View view = View.inflate(this, R.layout.pop_select_class_list, null);
        // Fixed width of 150dp with wrapped height. dealSelectClass raises the height to 200dp
        // when the list grows past four classes.
        classesListPop = new PopupWindow(view);
        classesListPop.setWidth(UIUtils.dip2Px(150));
        classesListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        classesListPop.setFocusable(true);
        classesListPop.setOutsideTouchable(true);
        classesListPop.setBackgroundDrawable(new ColorDrawable());
        listview_classes = (ListView) view.findViewById(R.id.listview_select_classes);
        listview_classes.setDividerHeight(0);
        classAdapter = new ScheduleSelectClassAdapter(this, teacherClassBeanList);
        listview_classes.setAdapter(classAdapter);
        classAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_center_title_layout.setOnClickListener(this);
        tv_right_title_layout.setOnClickListener(this);
        // Tapping a course opens the detail screen with the tapped ScheduleBean passed under the
        // key schedule_detail.
        courseTableView.setOnCourseItemClickListener(new CourseTableView.OnCourseItemClickListener() {
            @Override
            public void onCourseItemClick(TextView textView, int row, int column, ScheduleBean scheduleBean) {
                Intent intent = new Intent(ClassScheduleActivity.this, ScheduleDetailNewActivity.class);
                intent.putExtra("schedule_detail", scheduleBean);
                startActivity(intent);
            }
        });
        //周次列表pop消失时，下拉图标恢复为向下箭头
        weekListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_center_title.setBackgroundResource(R.mipmap.pop_arrow_down);
            }
        });
        listview_week.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                weekListPop.dismiss();
                // The list holds week numbers, so the value at the position is the week itself
                // (position 0 is week 1).
                Integer weekPos = weekListDatas.get(position);
                tv_center_title.setText(UIUtils.getString(R.string.the) + weekPos + UIUtils.getString(R.string.week));
                // Shift in milliseconds of (weekPos - actWeeks) weeks. The 7L makes the product
                // long, so large shifts do not overflow int. For example, weekPos 8 with actWeeks
                // 5 gives 3 × 604,800,000 = 1,814,400,000, and earlier weeks give negative values.
                long selectWeekTime = (weekPos - actWeeks) * 7L * 24L * 60L * 60L * 1000L;
                courseTableView.resetDatesOfMonth(selectWeekTime);
                selectScheduleList.clear();
                // Only the displayed subset is rebuilt; scheduleList keeps the whole term, so
                // switching weeks needs no new request.
                selectScheduleList.addAll(ScheduleUtils.getCurrentWeekSchedule(scheduleList, weekPos));
                LogUtil.d("main", position + "select:::" + selectScheduleList.size());
                courseTableView.updateCourseViews(selectScheduleList);
            }
        });
        //下拉框关闭后
        classesListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Plays the reverse of the startAnim played in dealSelectClass.
                iv_right_title.startAnimation(stopAnim);
            }
        });
        listview_classes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classesListPop.dismiss();

                // Positions 0 and 1 are fixed entries, and classes start at position 2. Position 1
                // opens the class picker, position 0 restores the teacher's own timetable, and
                // position 3 maps to teacherClassBeanList index 1.
                if(position==1){
                    Intent intent = new Intent(ClassScheduleActivity.this, SelectClassActivity.class);
                    startActivity(intent);
                }else{

                    // A timetable switch always shows the current week, whatever week was chosen
                    // earlier.
                    tv_center_title.setText(UIUtils.getString(R.string.the) + weeks + UIUtils.getString(R.string.week));
                    if(position==0){
                        if(ClassScheduleActivity.this.scheduleList!=null){
                            scheduleList.clear();
                            // Restores from the cache that finalOnSucess refreshes after each
                            // successful own-schedule reply, without asking the server again.
                            List<ScheduleBean> scheduleInfo = ScheduleInfoContext.getScheduleInfo();
                            if (scheduleInfo != null) {
                                LogUtil.d("main",position+"scheduleInfo:::"+scheduleInfo.size());
                                scheduleList.addAll(scheduleInfo);
                            }
                            courseTableView.resetDatesOfMonth(Utils.getScheduleTime(eduInfoBean.weekNum,actWeeks));
                            selectScheduleList.clear();
                            selectScheduleList.addAll(ScheduleUtils.getCurrentWeekSchedule(scheduleList, weeks));
                            LogUtil.d("main",position+"select:::"+selectScheduleList.size());
                            courseTableView.updateCourseViews(selectScheduleList);
                        }
                    }else{
                        requestTeacherClassSchedule(teacherClassBeanList.get(position-2).classId);
                    }
                }

            }
        });
    }

    /**
     * 老师班级列表
     */
    private void requestClassList() {
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        if (userBean != null) {
            // Asks for the teacher's classes in the current term; the reply fills the class popup
            // under TEACHER_CLASS_FLAG.
            RequestUtils.newBuilder(this).requestTeacherClass(
                    String.valueOf(userBean.userId),
                    String.valueOf(eduInfoBean.id));
        }
    }

    /**
     * @param classid 老师课程表查询
     */
    private void requestTeacherClassSchedule(int classid) {
        // Must be set before the request so the reply takes the class-timetable branch. The user
        // id is sent empty and the class id is given instead.
        type_requestSchedule=2;
        RequestUtils.newBuilder(this).requestSchedule(
                String.valueOf(eduInfoBean.schYearId),
                String.valueOf(eduInfoBean.id),
                "",
                String.valueOf(classid), true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_center_title_layout:
                dealSelectWeek();
                break;
            case R.id.tv_right_title_layout:
                dealSelectClass();
                break;
        }
    }

    /**
     * 点击周次选择 显示周次列表
     */
    private void dealSelectWeek() {
        iv_center_title.setBackgroundResource(R.mipmap.pop_arrow_up);
        // measure(0, 0) measures with unspecified size, so the popup's width is known before it is
        // first shown.
        weekListPop.getContentView().measure(0, 0);
        int halfWidth = weekListPop.getContentView().getMeasuredWidth() / 2;
        LogUtil.d("main", halfWidth + ":::" + tv_center_title_layout.getWidth() / 2);
        // The x offset centres the popup under the title. A 200px popup (half 100) under a 120px
        // title (half 60) gives -(100 - 60) = -40, moving it 40px left.
        weekListPop.showAsDropDown(tv_center_title_layout, -(halfWidth - tv_center_title_layout.getWidth() / 2), 0);
    }

    /**
     * 点击右上角 展示带课班级列表
     */
    private void dealSelectClass() {
        iv_right_title.startAnimation(startAnim);
        // More than four classes caps the popup at 200dp so the list scrolls. Once set, the height
        // stays for later openings.
        if (teacherClassBeanList != null && teacherClassBeanList.size() > 4)
            classesListPop.setHeight(UIUtils.dip2Px(200));
        classesListPop.showAsDropDown(tv_right_title_layout);
    }


    @Override
    public void finalPreExecute(Request request, int what) {
        // Every request shows the progress dialog; each success or failure callback removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object resultObj, int what) {
        removeProgressDialog();
        // Every reply is handled as a BaseBean; code 200 means success, and desc is shown as a
        // toast otherwise.
        BaseBean bean = (BaseBean) resultObj;
        switch (what) {
            case FlagUtils.SCHEDULE_FLAG:
                // Own-timetable reply: it replaces the full list, stores the raw JSON in
                // ScheduleInfoContext for the position-0 restore, and redraws the current week.
                if (type_requestSchedule==1) {
                    if (bean.code == 200) {
                        selectScheduleList.clear();
                        scheduleList.clear();
                        scheduleList.addAll(JSON.parseArray(bean.data, ScheduleBean.class));
                        ScheduleInfoContext.setScheduleInfo(bean.data);
                        selectScheduleList.clear();
                        selectScheduleList.addAll(ScheduleUtils.getCurrentWeekSchedule(scheduleList, weeks));
                        courseTableView.resetDatesOfMonth(Utils.getScheduleTime(eduInfoBean.weekNum,actWeeks));
                        courseTableView.updateCourseViews(selectScheduleList);
                    } else {
                        CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                    }
                } else {//老师课表
                    // Class-timetable reply: it replaces the full list but is not cached, so
                    // position 0 can still restore the teacher's own timetable.
                    if (bean.code == 200) {
                        selectScheduleList.clear();
                        scheduleList.clear();
                        scheduleList.addAll(JSON.parseArray(bean.data, ScheduleBean.class));
                        // A classroom lookup is sent only when the class has entries, so
                        // requestClassRoom never runs on an empty list.
                        if (scheduleList != null && scheduleList.size() > 0){
                            requestClassRoom();
                        }
                        selectScheduleList.clear();
                        selectScheduleList.addAll(ScheduleUtils.getCurrentWeekSchedule(scheduleList, weeks));
                        courseTableView.resetDatesOfMonth(Utils.getScheduleTime(eduInfoBean.weekNum,actWeeks));
                        courseTableView.updateCourseViews(selectScheduleList);
                    } else {
                        CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                    }
                }
                break;
            case FlagUtils.TEACHER_CLASS_FLAG:
                if (bean.code == 200) {
                    teacherClassBeanList.clear();
                    // The raw class JSON is cached so noTeacherUI can fill the popup from it when
                    // a later class-list request fails.
                    TeacherClassInfoContext.setTeacherClassBean(bean.data);
                    List<TeacherClassBean> tempClassBeanList = JSON.parseArray(bean.data, TeacherClassBean.class);
                    teacherClassBeanList.addAll(tempClassBeanList);
                    LogUtil.d("main", "teacherClassBeanList::" + teacherClassBeanList.size());
                    classAdapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                    noTeacherUI();
                }
                break;
            case FlagUtils.CLASSROOM_FLAG:
                if (bean.code == 200) {
                    // Classroom data is kept only as the raw string in shared preferences under
                    // CLASSROOM_INFO; a non-200 reply leaves the stored value unchanged.
                    SharedPreferenceUtil.getInstance().setString(Const.CLASSROOM_INFO,bean.data);
                }
                break;
        }
    }

    @Override
    public void finalOnException(int err, int what) {
        // For a failed request of any kind, the user gets a toast and the dialog closes; only a
        // failed class-list request falls back to the cached classes.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
        if (what == FlagUtils.TEACHER_CLASS_FLAG) {
            noTeacherUI();
        }
    }

    @Override
    public void finalOnNetworkException(int what) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
        if (what == FlagUtils.TEACHER_CLASS_FLAG) {
            noTeacherUI();
        }
    }

    /**
     * Adds the cached classes to the popup's list and refreshes the adapter. The local variable
     * shadows the field, so this. refers to the field. With nothing cached, only the refresh
     * happens.
     */
    private void noTeacherUI() {
        List<TeacherClassBean> teacherClassBeanList = TeacherClassInfoContext.getTeacherClassBean();
        if (teacherClassBeanList != null && teacherClassBeanList.size() > 0) {
            this.teacherClassBeanList.addAll(teacherClassBeanList);
        }
        classAdapter.notifyDataSetChanged();
    }

    private void requestClassRoom() {
        // Joins every entry's classroom_id with commas, with none after the last, so ids 3, 7 and
        // 3 give "3,7,3"; repeated ids are kept.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < scheduleList.size(); i++) {
            if(i==scheduleList.size()-1) {
                stringBuilder.append(scheduleList.get(i).classroom_id);
            }else{
                stringBuilder.append(scheduleList.get(i).classroom_id).append(",");
            }
        }
        RequestUtils.newBuilder(this).requestClassRoom(stringBuilder.toString());
    }
}

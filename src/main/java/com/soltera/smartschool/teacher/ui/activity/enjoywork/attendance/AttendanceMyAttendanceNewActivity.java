/*
 * Shows a month calendar of attendance and, under it, the clock-in and clock-out rows of one
 * selected day. onResume sends three requests through RequestUtils with this activity as callback.
 * finalOnSucess routes each answer by request code: day colors go to initClendarView, rest days to
 * the rest-count branch, and day rows to initDesView. Those handlers refill the day-number lists,
 * hand them to the TypeDecorators with the shown month and add the decorators to the calendar.
 * initDesView rebuilds applyListBeanList, and the adapter's onBind turns each row into badges,
 * icons and a submit button that opens AttendanceDesActivity for the day held in tempSelectDay.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.assistentattendance.ApplyListBean;
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendaceRecordBean;
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendanceDetailBean;
import com.soltera.smartschool.teacher.bean.assistentattendance.ClendarDailyBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.clendar.TypeDecorator;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullViewHolder;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Acts as its own date, month and network listener. Every request built with
 * RequestUtils.newBuilder(this) reports back to the final* methods at the end, and the request
 * code tells them which answer arrived.
 */
public class AttendanceMyAttendanceNewActivity extends BaseActivity implements OnDateSelectedListener,
        OnMonthChangedListener, FinalNetCallBack {
    private MaterialCalendarView calendarView;//日历
    /**
     * Each TypeDecorator gets a year, a 1-based month, a background drawable, a text color and a
     * list of day numbers as strings. initParams builds all four for the month on screen at start.
     */
    private TypeDecorator typeDecoratorCurrent;//当天日期背景
    private TypeDecorator typeDecorator2;//异常日期
    private TypeDecorator typeDecorator3;//正常日期
    private TypeDecorator typeDecorator4;//休假日期
    /**
     * Month shown by the calendar. CalendarDay months are 0-based here, so every use adds 1 before
     * passing the month to a request or a decorator.
     */
    private CalendarDay selectCalendar;//当前月
    /**
     * Day whose rows are listed. It is set in initParams and onDateSelected, and its detail is
     * requested again on every onResume.
     */
    private CalendarDay selectCalendarDay;//选中日
    private TextView tvMyAttendanceLate;//迟到
    private NestFullListView listMyAttendanceDesc;//内容
    /**
     * Day-of-month strings for the four decorators: today, days Utils.getDailyData picks for
     * status 9, days it picks for status 1, and rest days from the rest-count answer. listCurrent
     * holds the unpadded form, e.g. "5".
     */
    ArrayList<String> listCurrent = new ArrayList<>();
    ArrayList<String> listYichang = new ArrayList<>();
    ArrayList<String> listNormal = new ArrayList<>();
    ArrayList<String> listVacation = new ArrayList<>();
    /**
     * Visible only when the day's record has a non-empty leaveIds or travelIds; a tap runs
     * dealSeeApply.
     */
    private LinearLayout llMyAttendanceSeeApply;
    /**
     * Values read from intent extras. A missing extra reads as 0, and the start-day choice at the
     * end of initParams treats 0 as not passed.
     */
    private long seleteTime;//传入的时间
    private int seleteYear;//传入的年
    private int seleteMonth;//传入的月
    /**
     * Rows for the selected day: at most two, the clock-in row (type 1) always before the
     * clock-out row (type 2). initDesView clears and refills the list, then calls updateUI so the
     * adapter redraws.
     */
    private List<ApplyListBean> applyListBeanList = new ArrayList<>();
    /**
     * Formatted selected day from Utils.getYearAndDate, sent as the "data" extra by dealSeeApply.
     */
    private String tempData = "";//保存点击的日期
    /**
     * Selected day in epoch millis, stored when the detail is requested. initDesView passes it to
     * checkIsTodayBefore, and both submit buttons send it as the "time" string extra.
     */
    private long tempSelectDay;//当前选中天
    /**
     * Header above the day list; every branch of initDesView that hides the list hides it too.
     */
    private LinearLayout today_title;  //记录上下班

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_my_attendance_new);
        // Views must be found before initParams configures them, and initParams must set
        // selectCalendar and selectCalendarDay before onResume reads them.
        initViews();
        initParams();
        initListeners();

    }

    @Override
    protected void initViews() {
        super.initViews();
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        tvMyAttendanceLate = (TextView) findViewById(R.id.tv_my_attendance_late);
        listMyAttendanceDesc = (NestFullListView) findViewById(R.id.list_my_attendance_desc);
        llMyAttendanceSeeApply = (LinearLayout) findViewById(R.id.ll_my_attendance_see_apply);
        today_title = (LinearLayout) findViewById(R.id.today_title);
    }

    /**
     * Today's day, month and year; month is stored 1-based. day seeds listCurrent in initParams.
     */
    private int day;
    private int month;
    private int year;

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.assistent_attendance_my_attendance_title));
        // Extras missing from the intent read as 0 here.
        seleteTime = getIntent().getLongExtra("time", 0);
        seleteYear = getIntent().getIntExtra("year", 0);
        seleteMonth = getIntent().getIntExtra("month", 0);
        // Swipe paging and the top bar are off, and days outside the shown month can't be tapped,
        // so taps select only days of the shown month.
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_OUT_OF_RANGE);
        calendarView.setPagingEnabled(false);
        calendarView.setAllowClickDaysOutsideCurrentMonth(false);
        // This activity handles both events: a day tap reloads the day rows, a month change
        // reloads the day colors and rest days.
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        calendarView.setSelectionColor(UIUtils.getResources().getColor(R.color.comm_blue));
        calendarView.setTopbarVisible(false);
        //选中当前日期
        selectCalendar = calendarView.getCurrentDate();
        CalendarDay cd = CalendarDay.today();
        day = cd.getDay();
        month = cd.getMonth() + 1;
        year = cd.getYear();
        // The four decorators differ only in drawable, text color and day list, and all start with
        // selectCalendar's year and 1-based month. initClendarView and the rest-count branch later
        // set year, month and list again for decorators 2, 3 and 4.
        typeDecoratorCurrent = new TypeDecorator(selectCalendar.getYear(),
                selectCalendar.getMonth() + 1, R.drawable.current_color_circle_background_selector, R.color.comm_white, listCurrent);
        typeDecorator2 = new TypeDecorator(selectCalendar.getYear(),
                selectCalendar.getMonth() + 1, R.drawable.red_circle_bg_selector,
                R.color.color_de69, listYichang);
        typeDecorator3 = new TypeDecorator(selectCalendar.getYear(),
                selectCalendar.getMonth() + 1, R.drawable.green_circle_bg_selector, R.color.comm_white, listNormal);
        typeDecorator4 = new TypeDecorator(selectCalendar.getYear(),
                selectCalendar.getMonth() + 1, R.drawable.write_circle_bg_selector, R.color.color_c2, listVacation);
        // Only today's decorator is attached now. The status and rest decorators are attached when
        // their answers arrive.
        listCurrent.add(String.valueOf(day));
        calendarView.addDecorators(typeDecoratorCurrent);
        // The adapter draws applyListBeanList. onBind styles one row from its flag, type, status,
        // range flags, times, desc and audit fields. Later setter calls on the same view override
        // earlier ones, so a row's final badge is decided by the last branch that writes it.
        listMyAttendanceDesc.setAdapter(new NestFullListViewAdapter<ApplyListBean>(R.layout.item_attendance_my_attendance_new, applyListBeanList) {
            @Override
            public void onBind(int pos, ApplyListBean itemObject, NestFullViewHolder holder) {
                LogUtil.d("main", "bean.flag::::::" + itemObject.flag);
                //0.缺卡 1.正常打卡 2.迟到 3.早退 4.旷工(上班)   9.异常
                if (itemObject.flag == 2) {
                    holder.setVisible(R.id.tv_my_attendance_submit, true);
                    holder.setVisible(R.id.iv_my_attendance_status, false);
                    holder.setVisible(R.id.tv_my_attendance_punch_status, false);
                    holder.setVisible(R.id.ll_attendance_review_punch_reson, false);
                    // type 1 is the clock-in row and reads upAreaRange. Any other type is treated
                    // as clock-out and reads lowerAreaRange, in this branch and below.
                    if (itemObject.type == 1) {
                        holder.setText(R.id.tv_my_attendance_punch_type, UIUtils.getString(R.string.assistent_attendance_attendance_review_go_work_punch));
                        //是否在考勤范围内：true 在范围内 false不在之范围之内
                        if (itemObject.upAreaRange) {
                            holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_in_scope);
                            holder.setText(R.id.locationt_text, "已在考勤范围内");
                        } else {
                            holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_out_scope);
                            holder.setText(R.id.locationt_text, "不在考勤范围内");
                        }
                    } else {
                        holder.setText(R.id.tv_my_attendance_punch_type, UIUtils.getString(R.string.assistent_attendance_attendance_review_off_work_punch));
                        //是否在考勤范围内：true 在范围内 false不在之范围之内
                        if (itemObject.lowerAreaRange) {
                            holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_in_scope);
                            holder.setText(R.id.locationt_text, "已在考勤范围内");
                        } else {
                            holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_out_scope);
                            holder.setText(R.id.locationt_text, "不在考勤范围内");
                        }
                    }
                    // A placeholder has no time, so the time is blanked and the badge is set to
                    // the missing-punch text and style regardless of range.
                    holder.setText(R.id.tv_my_attendance_punch_time, " ");
                    holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                    holder.setText(R.id.tv_my_attendance_punch_status, "缺卡");
                    holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_wait);
                    holder.setVisible(R.id.tv_my_attendance_submit, true);
                    // Submitting a placeholder sends a record that has only upperStatus set, to 0,
                    // even for a clock-out row. It also sends status 0, the selected day's millis
                    // as a string, and type 1 or 2 from the row.
                    holder.setOnClickListener(R.id.tv_my_attendance_submit, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent;
                            intent = new Intent(AttendanceMyAttendanceNewActivity.this, AttendanceDesActivity.class);
                            AttendanceDetailBean detailBean = new AttendanceDetailBean();
                            AttendaceRecordBean attendaceRecordBean = new AttendaceRecordBean();

                            attendaceRecordBean.upperStatus = 0;

                            detailBean.attendRecords = attendaceRecordBean;
                            intent.putExtra("bean", detailBean);
                            intent.putExtra("status", 0);
                            LogUtil.d("main", "time:::00000::::::::::" + String.valueOf(tempSelectDay));
                            // tempSelectDay is read when the button is tapped, so it holds the day
                            // of the most recent detail request.
                            intent.putExtra("time", String.valueOf(tempSelectDay));

                            if (itemObject.type == 1) {
                                intent.putExtra("type", 1);
                            } else {
                                intent.putExtra("type", 2);
                            }
                            startActivity(intent);
                        }
                    });
                } else {
                    // Rows from a real record start with the badge hidden and set to the normal
                    // text and style. The range, time and status checks below may show it with
                    // other text.
                    holder.setVisible(R.id.tv_my_attendance_punch_status, false);
                    holder.setText(R.id.tv_my_attendance_punch_status, "正常");
                    holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_normal);
                    // desc becomes non-empty only when initDesView copied it from a matching
                    // applyList entry. Such a row shows its reason and audit state instead of the
                    // submit button.
                    if (!TextUtils.isEmpty(itemObject.desc)) {//有申请日志
                        holder.setVisible(R.id.tv_my_attendance_submit, false);
                        holder.setVisible(R.id.ll_attendance_review_punch_reson, true);
                        if (itemObject.type == 1) {
                            holder.setText(R.id.tv_my_attendance_punch_type, UIUtils.getString(R.string.assistent_attendance_attendance_review_go_work_punch));
                            //是否在考勤范围内：true 在范围内 false不在之范围之内
                            if (itemObject.upAreaRange) {
                                holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_in_scope);
                                holder.setText(R.id.locationt_text, "已在考勤范围内");
                            } else {
                                // An out-of-range punch shows the range badge here, but the time
                                // and status checks below may still replace it.
                                holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_out_scope);
                                holder.setText(R.id.locationt_text, "不在考勤范围内");
                                holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                                holder.setText(R.id.tv_my_attendance_punch_status, "不在范围");
                                holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_area);
                            }
                            // An empty time and the literal string "null" both count as no punch.
                            // A present time is formatted by Utils.getLaterTimes.
                            if (TextUtils.isEmpty(itemObject.upperTime) || "null".equals(itemObject.upperTime)) {
                                holder.setText(R.id.tv_my_attendance_punch_time, " ");
                                holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                                holder.setText(R.id.tv_my_attendance_punch_status, "缺卡");
                                holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_wait);
                            } else {
                                holder.setText(R.id.tv_my_attendance_punch_time, Utils.getLaterTimes(itemObject.upperTime));
                            }
                        } else {
                            holder.setText(R.id.tv_my_attendance_punch_type, UIUtils.getString(R.string.assistent_attendance_attendance_review_off_work_punch));
                            //是否在考勤范围内：true 在范围内 false不在之范围之内
                            if (itemObject.lowerAreaRange) {
                                holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_in_scope);
                                holder.setText(R.id.locationt_text, "已在考勤范围内");
                                holder.setVisible(R.id.tv_my_attendance_punch_status, false);
                                holder.setText(R.id.tv_my_attendance_punch_status, "正常");
                                holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_normal);
                            } else {
                                holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_out_scope);
                                holder.setText(R.id.locationt_text, "不在考勤范围内");
                                holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                                holder.setText(R.id.tv_my_attendance_punch_status, "不在范围");
                                holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_area);
                            }
                            if (TextUtils.isEmpty(itemObject.lowerTime) || "null".equals(itemObject.lowerTime)) {
                                holder.setText(R.id.tv_my_attendance_punch_time, " ");
                                holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                                holder.setText(R.id.tv_my_attendance_punch_status, "缺卡");
                                holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_wait);
                            } else {
                                holder.setText(R.id.tv_my_attendance_punch_time, Utils.getLaterTimes(itemObject.lowerTime));
                            }
                        }

                        //0.缺卡 1.正常打卡 2.迟到 3.早退 4.旷工(上班)   9.异常
                        if (itemObject.status == 2) {//迟到
                            holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                            holder.setText(R.id.tv_my_attendance_punch_status, "迟到");
                            holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_late);
                            // In every status case of this switch the status icon stays hidden;
                            // only its image resource changes.
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_out_of_time);
                        } else if (itemObject.status == 3) {//早退
                            holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                            holder.setText(R.id.tv_my_attendance_punch_status, "早退");
                            holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_early);
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_zaotui_icon);
                        } else if (itemObject.status == 4) {//旷工
                            holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                            holder.setText(R.id.tv_my_attendance_punch_status, "旷工");
                            holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_abs);
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_kuanggong_icon);
                        } else if (itemObject.status == 0) {//缺卡
                            holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                            holder.setText(R.id.tv_my_attendance_punch_status, "缺卡");
                            holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_wait);
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_queka_icon);
                        } else if (itemObject.status == 9) {//异常
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_exception);
                        } else {
                            if (itemObject.type == 1) {
                                if (itemObject.upAreaRange) {//考勤范围内
                                    holder.setVisible(R.id.tv_my_attendance_punch_status, false);
                                    holder.setText(R.id.tv_my_attendance_punch_status, "正常");
                                    holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_normal);
                                    holder.setVisible(R.id.iv_my_attendance_status, false);
                                } else {
                                    holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                                    holder.setText(R.id.tv_my_attendance_punch_status, "不在范围");
                                    holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_area);
                                    holder.setVisible(R.id.iv_my_attendance_status, false);
                                    holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_no_scope_icon);
                                }
                            } else {
                                if (itemObject.lowerAreaRange) {//考勤范围内
                                    holder.setVisible(R.id.iv_my_attendance_status, false);
                                    holder.setVisible(R.id.tv_my_attendance_punch_status, false);
                                    holder.setText(R.id.tv_my_attendance_punch_status, "正常");
                                    holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_normal);
                                } else {
                                    holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                                    holder.setText(R.id.tv_my_attendance_punch_status, "不在范围");
                                    holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_area);
                                    holder.setVisible(R.id.iv_my_attendance_status, false);
                                    holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_no_scope_icon);
                                }
                            }
                        }
                        // The reason line shows the desc copied from the matching application.
                        holder.setText(R.id.tv_my_attendance_punch_reason, itemObject.desc);
                        //0 未审核 1 同意 2 驳回
                        if (itemObject.auditStatus == 0) {
                            holder.setText(R.id.tv_my_attendance_status, "待" + itemObject.auditerName + "审核");
                        } else if (itemObject.auditStatus == 1) {
                            holder.setText(R.id.tv_my_attendance_status, itemObject.auditerName + "已同意");
                        } else {
                            holder.setText(R.id.tv_my_attendance_status, itemObject.auditerName + "已驳回");
                        }
                    } else {//没有申请日志
                        holder.setVisible(R.id.tv_my_attendance_punch_status, false);
                        holder.setVisible(R.id.iv_my_attendance_status, false);
                        LogUtil.d("main", "没有说明::" + itemObject.status);
                        holder.setVisible(R.id.tv_my_attendance_submit, true);
                        holder.setVisible(R.id.ll_attendance_review_punch_reson, false);
                        if (itemObject.type == 1) {
                            holder.setText(R.id.tv_my_attendance_punch_type, UIUtils.getString(R.string.assistent_attendance_attendance_review_go_work_punch));
                            //是否在考勤范围内：true 在范围内 false不在之范围之内
                            if (itemObject.upAreaRange) {
                                holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_in_scope);
                                holder.setText(R.id.locationt_text, "已在考勤范围内");
                                //是否在考勤范围内：true 在范围内 false不在之范围之内
                                holder.setVisible(R.id.tv_my_attendance_punch_status, false);
                                holder.setText(R.id.tv_my_attendance_punch_status, "正常");
                                holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_normal);
                            } else {
                                holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_out_scope);
                                holder.setText(R.id.locationt_text, "不在考勤范围内");
                                //是否在考勤范围内：true 在范围内 false不在之范围之内
                                holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                                holder.setText(R.id.tv_my_attendance_punch_status, "不在范围");
                                holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_area);
                            }
                            // Same rule as the application branch: an empty or "null" time blanks
                            // the time and shows the missing-punch badge; otherwise the formatted
                            // time is shown.
                            if (TextUtils.isEmpty(itemObject.upperTime) || "null".equals(itemObject.upperTime)) {
                                holder.setText(R.id.tv_my_attendance_punch_time, " ");
                                holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                                holder.setText(R.id.tv_my_attendance_punch_status, "缺卡");
                                holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_wait);
                            } else {
                                holder.setText(R.id.tv_my_attendance_punch_time, Utils.getLaterTimes(itemObject.upperTime));
                            }
                        } else {
                            holder.setText(R.id.tv_my_attendance_punch_type, UIUtils.getString(R.string.assistent_attendance_attendance_review_off_work_punch));
                            //是否在考勤范围内：true 在范围内 false不在之范围之内
                            if (itemObject.lowerAreaRange) {
                                holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_in_scope);
                                holder.setText(R.id.locationt_text, "已在考勤范围内");
                                //是否在考勤范围内：true 在范围内 false不在之范围之内
                                holder.setVisible(R.id.tv_my_attendance_punch_status, false);
                                holder.setText(R.id.tv_my_attendance_punch_status, "正常");
                                holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_normal);
                            } else {
                                holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_out_scope);
                                holder.setText(R.id.locationt_text, "不在考勤范围内");
                                //是否在考勤范围内：true 在范围内 false不在之范围之内
                                holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                                holder.setText(R.id.tv_my_attendance_punch_status, "不在范围");
                                holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_area);
                            }
                            if (TextUtils.isEmpty(itemObject.lowerTime) || "null".equals(itemObject.lowerTime)) {
                                holder.setText(R.id.tv_my_attendance_punch_time, " ");
                                holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                                holder.setText(R.id.tv_my_attendance_punch_status, "缺卡");
                                holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_wait);
                            } else {
                                holder.setText(R.id.tv_my_attendance_punch_time, Utils.getLaterTimes(itemObject.lowerTime));
                            }
                        }
                        //0.缺卡 1.正常打卡 2.迟到 3.早退 4.旷工(上班)   9.异常
                        if (itemObject.status == 2) {//迟到
                            holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                            holder.setText(R.id.tv_my_attendance_punch_status, "迟到");
                            holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_late);
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_out_of_time);
                        } else if (itemObject.status == 3) {//早退
                            holder.setText(R.id.tv_my_attendance_punch_status, "早退");
                            holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_early);
                            // Same result as the late case above; only the call order differs.
                            holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_zaotui_icon);
                        } else if (itemObject.status == 4) {//旷工

                            holder.setText(R.id.tv_my_attendance_punch_status, "旷工");
                            holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_abs);
                            holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_kuanggong_icon);
                        } else if (itemObject.status == 0) {//缺卡
                            holder.setText(R.id.tv_my_attendance_punch_status, "缺卡");
                            holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_wait);
                            holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_queka_icon);
                        } else if (itemObject.status == 9) {//异常
                            holder.setVisible(R.id.tv_my_attendance_punch_status, false);
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_queka_icon);
                        } else {
                            if (itemObject.type == 1) {
                                if (itemObject.upAreaRange) {//考勤范围内
                                    // An in-range row with an ordinary status needs no make-up
                                    // request, so the button is hidden. The normal text is written
                                    // in gray into tv_my_attendance_status, which the application
                                    // branch uses for the audit text.
                                    holder.setVisible(R.id.tv_my_attendance_submit, false);
                                    holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_my_attendance_normal_status));
                                    holder.setTextColor(R.id.tv_my_attendance_status, UIUtils.getColor(R.color.comm_font_gray));
                                    holder.setVisible(R.id.tv_my_attendance_punch_status, false);
                                    holder.setText(R.id.tv_my_attendance_punch_status, "正常");
                                    holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_normal);
                                } else {
                                    // An out-of-range row keeps the submit button and shows the
                                    // range badge.
                                    holder.setVisible(R.id.tv_my_attendance_submit, true);
                                    holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                                    holder.setText(R.id.tv_my_attendance_punch_status, "不在范围");
                                    holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_area);
                                }
                            } else {
                                // Clock-out follows the same rule with lowerAreaRange, but leaves
                                // tv_my_attendance_status unchanged.
                                if (itemObject.lowerAreaRange) {//考勤范围内
                                    holder.setVisible(R.id.tv_my_attendance_submit, false);
                                    holder.setVisible(R.id.tv_my_attendance_punch_status, false);
                                    holder.setText(R.id.tv_my_attendance_punch_status, "正常");
                                    holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_normal);
                                } else {
                                    holder.setVisible(R.id.tv_my_attendance_submit, true);
                                    holder.setVisible(R.id.tv_my_attendance_punch_status, true);
                                    holder.setText(R.id.tv_my_attendance_punch_status, "不在范围");
                                    holder.setBackgroundRes(R.id.tv_my_attendance_punch_status, R.drawable.shape_ass_stat_area);
                                }
                            }
                        }
                    }
                    // Set on every non-placeholder row, whether or not the submit button is
                    // visible. It sends the row's own time, coordinates and status with status
                    // extra 1.
                    holder.setOnClickListener(R.id.tv_my_attendance_submit, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent;
                            intent = new Intent(AttendanceMyAttendanceNewActivity.this, AttendanceDesActivity.class);
                            AttendanceDetailBean detailBean = new AttendanceDetailBean();
                            AttendaceRecordBean attendaceRecordBean = new AttendaceRecordBean();
                            // Only the fields for the row's type are copied, so the record carries
                            // either the upper* or the lower* side, never both.
                            if (itemObject.type == 1) {
                                intent.putExtra("type", 1);
                                attendaceRecordBean.upAreaRange = itemObject.upAreaRange;
                                attendaceRecordBean.upperTime = itemObject.upperTime;
                                intent.putExtra("time", String.valueOf(tempSelectDay));
                                attendaceRecordBean.upperLx = itemObject.upperLx;
                                attendaceRecordBean.upperLy = itemObject.upperLy;
                                attendaceRecordBean.upperStatus = itemObject.upperStatus;
                            } else {
                                intent.putExtra("type", 2);
                                attendaceRecordBean.lowerAreaRange = itemObject.lowerAreaRange;
                                attendaceRecordBean.lowerTime = itemObject.lowerTime;
                                intent.putExtra("time", String.valueOf(tempSelectDay));
                                attendaceRecordBean.lowerLx = itemObject.lowerLx;
                                attendaceRecordBean.lowerLy = itemObject.lowerLy;
                                attendaceRecordBean.lowerStatus = itemObject.lowerStatus;
                            }
                            detailBean.attendRecords = attendaceRecordBean;
                            intent.putExtra("bean", detailBean);
                            intent.putExtra("status", 1);//补登
                            startActivity(intent);
                        }
                    });
                }

            }
        });
        //刚进页面根据传入的时间是否显示之前选择的时间
        if (seleteYear != 0) {
            selectCalendarDay = CalendarDay.from(seleteYear, seleteMonth - 1, 1);
        } else if (seleteTime != 0) {
            selectCalendarDay = CalendarDay.from(new Date(seleteTime));
        } else {
            selectCalendarDay = CalendarDay.today();
        }
        // Marks the day as selected; its rows are requested in onResume through selectCalendarDay.
        calendarView.setSelectedDate(selectCalendarDay);
        // Moves the calendar to the month of the start day.
        calendarView.setCurrentDate(selectCalendarDay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, such as after AttendanceDesActivity closes, so
        // calendar colors, rest days and the day rows are reloaded. Three requests go out, and
        // each answer reaches finalOnSucess with its own request code.
        requestDailyStatus(selectCalendar.getYear(), selectCalendar.getMonth() + 1);
        requestAttendanceGetDayDetail(selectCalendarDay);
    }

    /**
     * 请求获取日考勤状态
     *
     * @param year
     * @param month
     */
    public void requestDailyStatus(int year, int month) {
        // Each call sends two requests: the day statuses by numeric year and month, and the rest
        // counts by a year-month string.
        RequestUtils.newBuilder(this)
                .requestAttendanceDailyStatus(year, month);

        String selectDate = "";
        // Months below 10 get a leading zero, so month 3 gives the suffix "-03" and month 11 gives
        // "-11".
        if (month < 10) {
            selectDate = year + "-0" + month;
        } else {
            selectDate = year + "-" + month;
        }

        RequestUtils.newBuilder(this)
                .requestAttendMonthRestCount(selectDate);
    }

    /**
     * 请求获取某日考勤详细
     *
     * @param selectDay
     */
    public void requestAttendanceGetDayDetail(CalendarDay selectDay) {
        // The day is stored in millis and as a formatted string before the request goes out.
        // initDesView, the submit buttons and dealSeeApply read these fields later, not the
        // response.
        long longDay = selectDay.getDate().getTime();
        String day = Utils.getYearAndDate(longDay);
        tempSelectDay = longDay;
        tempData = day;
        LogUtil.d("main", "yearAndDate:::::::" + day);
        RequestUtils.newBuilder(this)
                .requestAttendanceGetDayDetail(day);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // This activity is the click listener. onClick passes the view to the base class first,
        // then handles the see-apply row.
        llMyAttendanceSeeApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_my_attendance_see_apply:
                dealSeeApply();
                break;
        }
    }

    private void dealSeeApply() {
        // Starts AskLeaveAndTravelActivity with the selected day's formatted string as the "data"
        // extra.
        Intent intent = new Intent(this, AskLeaveAndTravelActivity.class);
        intent.putExtra("data", tempData);
        startActivity(intent);
    }

    //日期选中变化
    @Override
    public void onDateSelected(final MaterialCalendarView widget, final CalendarDay date, final boolean selected) {
        // The selected flag is not checked; every callback stores the date and requests its
        // detail.
        selectCalendarDay = date;
        requestAttendanceGetDayDetail(date);
    }

    //月份变换
    @Override
    public void onMonthChanged(final MaterialCalendarView widget, final CalendarDay date) {
        // Only the stored month changes here. initClendarView and the rest-count branch read
        // selectCalendar when their answers arrive, not when the requests were sent.
        selectCalendar = date;
        LogUtil.d("main", "onMonthChanged::::" + (date.getMonth() + 1));
        requestDailyStatus(selectCalendar.getYear(), selectCalendar.getMonth() + 1);
    }

    private void initClendarView(String json) {
        // data is parsed with fastjson as a JSON array of ClendarDailyBean.
        List<ClendarDailyBean> list = JSON.parseArray(json, ClendarDailyBean.class);

        // The lists created at field init are cleared and refilled in place, then passed again
        // through setList with the shown month.
        listYichang.clear();
        listNormal.clear();
        // Utils.getDailyData is asked for code 9 for the abnormal list and code 1 for the normal
        // list.
        ArrayList<String> listYichang1 = Utils.getDailyData(9, list);
        listYichang.addAll(listYichang1);
        ArrayList<String> listNormal1 = Utils.getDailyData(1, list);
        listNormal.addAll(listNormal1);

        typeDecorator2.setYear(selectCalendar.getYear());
        typeDecorator3.setYear(selectCalendar.getYear());
        typeDecorator2.setMonth(selectCalendar.getMonth() + 1);
        typeDecorator3.setMonth(selectCalendar.getMonth() + 1);
        typeDecorator2.setList(listYichang);
        typeDecorator3.setList(listNormal);
        // The status decorators are added on each answer, and today's decorator is added again
        // after them.
        calendarView.addDecorators(typeDecorator2, typeDecorator3);
        calendarView.addDecorator(typeDecoratorCurrent);
    }

    private void initDesView(String json) {
        // data is parsed with fastjson as one AttendanceDetailBean. A null result hides the list,
        // header and see-apply row, and clears the rows first so updateUI draws nothing.
        AttendanceDetailBean bean = JSON.parseObject(json, AttendanceDetailBean.class);
        if (bean == null) {
            applyListBeanList.clear();
            listMyAttendanceDesc.updateUI();
            llMyAttendanceSeeApply.setVisibility(View.GONE);
            listMyAttendanceDesc.setVisibility(View.GONE);
            today_title.setVisibility(View.GONE);
            return;
        }
        // With no attendance record, past days get two placeholder rows. The list and its header
        // are shown only when such rows were added.
        if (bean.attendRecords == null) {
            applyListBeanList.clear();
            if (Utils.checkIsTodayBefore(tempSelectDay)) {
                ApplyListBean item = new ApplyListBean();
                item.flag = 2;
                item.type = 1;
                item.status = 0;
                ApplyListBean item2 = new ApplyListBean();
                item2.flag = 2;
                item2.type = 2;
                item2.status = 0;

                applyListBeanList.add(item);
                applyListBeanList.add(item2);
            }

            listMyAttendanceDesc.updateUI();
            llMyAttendanceSeeApply.setVisibility(View.GONE);
            listMyAttendanceDesc.setVisibility(applyListBeanList.isEmpty() ? View.GONE : View.VISIBLE);
            today_title.setVisibility(applyListBeanList.isEmpty() ? View.GONE : View.VISIBLE);
            return;
        }
        // From here a record exists, so the list and header are shown. See-apply appears only when
        // leaveIds or travelIds is non-empty.
        listMyAttendanceDesc.setVisibility(View.VISIBLE);
        today_title.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(bean.attendRecords.leaveIds) && TextUtils.isEmpty(bean.attendRecords.travelIds)) {
            llMyAttendanceSeeApply.setVisibility(View.GONE);
        } else {
            llMyAttendanceSeeApply.setVisibility(View.VISIBLE);
        }
        applyListBeanList.clear();
        // The clock-in row takes one of three forms. With a punch time, it is built from the
        // record. With nothing pending, it is a past-day placeholder. With leave, travel or
        // upperApply set, it is a pending row with empty times.
        if (!TextUtils.isEmpty(bean.attendRecords.upperTime)) {//上班打卡时间
            ApplyListBean item = new ApplyListBean();
            item.createTime = bean.attendRecords.upperTime;
            item.type = 1;
            item.upAreaRange = bean.attendRecords.upAreaRange;
            item.upperTime = bean.attendRecords.upperTime;
            item.status = bean.attendRecords.upperStatus;
            item.upperStatus = bean.attendRecords.upperStatus;
            item.upperLx = bean.attendRecords.upperLx;
            item.upperLy = bean.attendRecords.upperLy;
            // applyList entries of the same type overwrite createTime, audit fields and desc; if
            // several match, the last one wins. Copying type changes nothing, since the types
            // already match.
            if (bean.applyList != null && bean.applyList.size() > 0) {
                for (ApplyListBean itemData : bean.applyList) {
                    if (item.type == itemData.type) {
                        item.type = itemData.type;
                        item.createTime = itemData.createTime;
                        item.auditStatus = itemData.auditStatus;
                        item.auditerName = itemData.auditerName;
                        item.desc = itemData.desc;
                    }
                }
            }
            applyListBeanList.add(item);
        } else {
            // Without leave ids, travel ids or an upperApply of "true", a placeholder is added
            // only when Utils.checkIsTodayBefore(tempSelectDay) is true. Otherwise no clock-in row
            // is added at all.
            if (TextUtils.isEmpty(bean.attendRecords.leaveIds) && TextUtils.isEmpty(bean.attendRecords.travelIds) && !"true".equals(bean.attendRecords.upperApply)) {//没有申请未处理
                if (Utils.checkIsTodayBefore(tempSelectDay)) {
                    ApplyListBean item = new ApplyListBean();
                    item.flag = 2;
                    item.type = 1;
                    item.status = 0;
                    applyListBeanList.add(item);
                }
            } else {//有申请未处理
                // Pending row: status and range come from the record, times and createTime are
                // empty strings, and desc starts empty. onBind shows it as an application only if
                // a matching applyList entry supplies a non-empty desc.
                ApplyListBean item = new ApplyListBean();
                item.desc = "";
                item.type = 1;
                item.status = bean.attendRecords.upperStatus;
                item.upperStatus = bean.attendRecords.upperStatus;
                item.upAreaRange = bean.attendRecords.upAreaRange;
                item.createTime = "";
                item.upperTime = "";

                if (bean.applyList != null && bean.applyList.size() > 0) {
                    for (ApplyListBean itemData : bean.applyList) {
                        if (item.type == itemData.type) {
                            item.type = itemData.type;
                            item.createTime = itemData.createTime;
                            item.auditStatus = itemData.auditStatus;
                            item.auditerName = itemData.auditerName;
                            item.desc = itemData.desc;

                        }
                    }
                }
                applyListBeanList.add(item);
            }
        }
        // The clock-out row uses the same three forms with the lower* fields and lowerApply. It is
        // added after any clock-in row, keeping clock-in first.
        if (!TextUtils.isEmpty(bean.attendRecords.lowerTime)) {//下班打卡时间
            ApplyListBean item = new ApplyListBean();
            item.createTime = bean.attendRecords.lowerTime;
            item.type = 2;
            item.lowerAreaRange = bean.attendRecords.lowerAreaRange;
            item.lowerTime = bean.attendRecords.lowerTime;
            item.status = bean.attendRecords.lowerStatus;
            item.lowerStatus = bean.attendRecords.lowerStatus;
            item.lowerLx = bean.attendRecords.lowerLx;
            item.lowerLy = bean.attendRecords.lowerLy;

            if (bean.applyList != null && bean.applyList.size() > 0) {
                for (ApplyListBean itemData : bean.applyList) {
                    if (item.type == itemData.type) {
                        item.type = itemData.type;
                        item.createTime = itemData.createTime;
                        item.auditStatus = itemData.auditStatus;
                        item.auditerName = itemData.auditerName;
                        item.desc = itemData.desc;

                    }
                }
            }
            applyListBeanList.add(item);
        } else {
            if (TextUtils.isEmpty(bean.attendRecords.leaveIds) && TextUtils.isEmpty(bean.attendRecords.travelIds) && !"true".equals(bean.attendRecords.lowerApply)) {//没有申请未处理
                if (Utils.checkIsTodayBefore(tempSelectDay)) {
                    ApplyListBean item = new ApplyListBean();
                    item.flag = 2;
                    item.type = 2;
                    item.status = 0;
                    applyListBeanList.add(item);
                }
            } else {//有申请未处理
                ApplyListBean item = new ApplyListBean();
                item.desc = "";
                item.type = 2;
                item.status = bean.attendRecords.lowerStatus;
                item.lowerStatus = bean.attendRecords.lowerStatus;
                item.lowerAreaRange = bean.attendRecords.lowerAreaRange;
                item.createTime = "";
                item.lowerTime = "";

                // This loop checks only for null, but an empty applyList just skips the loop, so
                // the result matches the size check used for the other rows.
                if (bean.applyList != null) {
                    for (ApplyListBean itemData : bean.applyList) {
                        if (item.type == itemData.type) {
                            item.type = itemData.type;
                            item.createTime = itemData.createTime;
                            item.auditStatus = itemData.auditStatus;
                            item.auditerName = itemData.auditerName;
                            item.desc = itemData.desc;
                        }
                    }
                }
                applyListBeanList.add(item);
            }
        }
        // Redraws the list from the rebuilt rows.
        listMyAttendanceDesc.updateUI();
    }

    @Override
    public void finalPreExecute(Request mRequest, int requestCode) {
        // Every request shows the progress dialog; after onResume three requests can be in flight
        // at once.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object t, int requestCode) {
        removeProgressDialog();
        // t is cast to BaseBean for every request code. data carries the payload as a JSON string.
        // Code 200 means success; any other code shows desc as a toast and leaves the screen
        // unchanged.
        BaseBean baseBean = (BaseBean) t;
        if (requestCode == FlagUtils.ATTENDA_QUERY_DAILY_STATUS_FLAG)// 获取日考勤状态
        {
            if (baseBean.code == 200) {
                initClendarView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == FlagUtils.ATTENDRECORDS_GET_DETAIL_FLAG)//获取某日考勤详细
        {
            if (baseBean.code == 200) {
                initDesView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == FlagUtils.REQUEST_ATTEND_MONTH_REST_COUNT_FLAG)//某月休假统计
        {
            if (baseBean.code == 200) {
                // data is a JSON object from day keys to counts, and each entry whose value prints
                // as "0" becomes a rest day.
                Map parseObject = (Map) JSONObject.parse(baseBean.data);
                listVacation.clear();
                for (Object obj : parseObject.entrySet()) {
                    Map.Entry entry = (Map.Entry) obj;
                    Log.e("main", entry.getKey() + "  " + entry.getValue());
                    if (entry.getValue().toString().equals("0")) {
                        // The day is read from index 8 of the key. A key shaped yyyy-MM-dd ending
                        // in "05" yields "05", parsed to 5 and stored as "5", the same unpadded
                        // form as listCurrent. A tail that isn't an integer makes Integer.parseInt
                        // throw.
                        String temp = entry.getKey().toString().substring(8);
                        int dayNum = Integer.parseInt(temp);
                        listVacation.add(dayNum + "");
                        Log.e("main", entry.getKey().toString().substring(8));

                    }
                }
                // The rest decorator takes the shown month at arrival time and is added to the
                // calendar on each successful answer.
                typeDecorator4.setYear(selectCalendar.getYear());
                typeDecorator4.setMonth(selectCalendar.getMonth() + 1);
                typeDecorator4.setList(listVacation);
                calendarView.addDecorator(typeDecorator4);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // A server error closes the dialog and shows one fixed message; requestCode is not used,
        // so the toast doesn't name the failed request.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_SHORT);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // A network failure shows the network message, then closes the dialog the request opened.
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT);
        removeProgressDialog();
    }
}

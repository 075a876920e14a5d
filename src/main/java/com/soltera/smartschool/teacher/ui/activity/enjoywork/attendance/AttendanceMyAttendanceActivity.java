/*
 * Shows the user's own attendance as a month calendar, with days coloured by status, plus a list
 * of the clock-in and clock-out entries for the selected day. onResume sends two requests through
 * RequestUtils, one for the displayed month's daily statuses and one for the selected day's
 * detail. Both replies come back through this activity's FinalNetCallBack methods, where
 * finalOnSucess routes by request code to initClendarView or initDesView. initClendarView refills
 * the day lists that the TypeDecorators were built with, and initDesView rebuilds
 * applyListBeanList, which the list adapter renders. Month swipes request statuses again and date
 * taps request a detail again, and the day-based fields those requests store are later read by the
 * row buttons and the see-apply link.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import java.util.List;

import okhttp3.Request;

public class AttendanceMyAttendanceActivity extends BaseActivity implements OnDateSelectedListener, OnMonthChangedListener, FinalNetCallBack {

    /**
     * typeDecorator2 paints the days in listYichang with a red circle and typeDecorator3 paints
     * the days in listNormal with a green one. initClendarView points both at the displayed month
     * on every status reply.
     */
    private TypeDecorator typeDecorator2, typeDecorator3;

    /**
     * The see-apply row is shown only for days whose record carries leave or travel ids. The
     * nested list shows at most two rows, clock-in first, then clock-out.
     */
    private LinearLayout llMyAttendanceSeeApply;
    private NestFullListView listMyAttendanceDesc;

    /**
     * Set from today in initParams, with month converted to 1-based; only day is read afterwards,
     * to seed listCurrent.
     */
    private int year, month, day;

    /**
     * selectCalendar is the month on screen, and its year and month drive the status request and
     * the decorator targets. selectCalendarDay is the tapped day, which onResume requests again so
     * returning from a child screen refreshes that day rather than today.
     */
    private CalendarDay selectCalendar, selectCalendarDay;

    private MaterialCalendarView calendarView;
    /**
     * Holds day-of-month strings for typeDecoratorCurrent; initParams adds today's day as its only
     * entry.
     */
    ArrayList<String> listCurrent = new ArrayList<>();

    /**
     * Day-of-month strings for exception days (status 9) and normal days (status 1).
     * initClendarView clears and refills them on every status reply and hands them to the two
     * status decorators.
     */
    ArrayList<String> listYichang = new ArrayList<>();
    ArrayList<String> listNormal = new ArrayList<>();


    private TypeDecorator typeDecoratorCurrent;
    private TextView tvMyAttendanceNormal, tvMyAttendanceException, tvMyAttendanceLate;
    /**
     * Backing list shared with the adapter; initDesView clears and refills it, then calls updateUI
     * to redraw the rows.
     */
    private List<ApplyListBean> applyListBeanList = new ArrayList<>();

    /**
     * tempSelectDay holds the epoch millis of the last requested day. It is sent as the "time"
     * extra and checked against today before placeholder rows are added. tempData is that day
     * formatted by Utils.getYearAndDate and passed to the leave/travel screen; it stays empty
     * until the first detail request.
     */
    private long tempSelectDay;
    private String tempData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_my_attendance);
        // Order matters: initParams and initListeners use the views that initViews looks up, so
        // initViews must run first.
        initViews();
        initParams();
        initListeners();
    }


    @Override
    protected void initViews() {
        super.initViews();
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        tvMyAttendanceNormal = (TextView) findViewById(R.id.tv_my_attendance_normal);
        tvMyAttendanceLate = (TextView) findViewById(R.id.tv_my_attendance_late);
        tvMyAttendanceException = (TextView) findViewById(R.id.tv_my_attendance_exception);
        listMyAttendanceDesc = (NestFullListView) findViewById(R.id.list_my_attendance_desc);
        llMyAttendanceSeeApply = (LinearLayout) findViewById(R.id.ll_my_attendance_see_apply);

    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.assistent_attendance_my_attendance_title));
        // Days of neighbouring months are drawn but cannot be tapped, so onDateSelected only sees
        // days of the displayed month.
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        calendarView.setAllowClickDaysOutsideCurrentMonth(false);
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        calendarView.setSelectionColor(UIUtils.getResources().getColor(R.color.comm_blue));
        // The month the calendar opens on; onResume uses it for the first status request.
        selectCalendar = calendarView.getCurrentDate();
        CalendarDay currentDate = CalendarDay.today();

        day = currentDate.getDay();
        // The code treats getMonth() as zero-based and adds one everywhere, so a getMonth() of 0
        // is sent and stored as month 1.
        month = currentDate.getMonth() + 1;
        year = currentDate.getYear();

        // Each TypeDecorator takes a year, a 1-based month, a background drawable, a text colour
        // and the list of day strings it marks.
        typeDecoratorCurrent = new TypeDecorator(selectCalendar.getYear(), selectCalendar.getMonth() + 1, R.drawable.current_color_circle_background_selector,
                R.color.comm_black, listCurrent);

        typeDecorator2 = new TypeDecorator(selectCalendar.getYear(), selectCalendar.getMonth() + 1, R.drawable.red_circle_bg_selector, R.color.comm_white, listYichang);
        typeDecorator3 = new TypeDecorator(selectCalendar.getYear(), selectCalendar.getMonth() + 1, R.drawable.green_circle_bg_selector, R.color.comm_white, listNormal);
        // Today's day number, e.g. "7" on the seventh, is the only entry ever put in listCurrent,
        // which marks the current day with its own circle.
        listCurrent.add(String.valueOf(day));
        calendarView.addDecorators(typeDecoratorCurrent);


        // Each row is drawn in one of three ways. Rows with flag 2 are placeholders for a day with
        // no punch. Rows with a non-empty desc carry an application and its review status. All
        // other rows show the raw punch result.
        NestFullListViewAdapter<ApplyListBean> adapter = new NestFullListViewAdapter<ApplyListBean>(R.layout.item_attendance_my_attendance, applyListBeanList) {
            @Override
            public void onBind(int pos, final ApplyListBean bean, NestFullViewHolder holder) {
                LogUtil.d("main", "bean.flag::::::" + bean.flag);
                // Placeholders are built only in initDesView, for qualifying days without a punch.
                // They show "------" as the time and a red no-punch status, and keep the submit
                // button visible.
                if (bean.flag == 2) {//只是提交状态 未申请 未考勤
                    holder.setVisible(R.id.tv_my_attendance_submit, true);

                    holder.setVisible(R.id.iv_my_attendance_status, false);

                    holder.setVisible(R.id.ll_attendance_review_punch_reson, false);

                    holder.setVisible(R.id.tv_my_attendance_name, false);

                    // Type 1 is the clock-in side; any other type is treated as clock-out.
                    if (bean.type == 1) {
                        holder.setText(R.id.tv_my_attendance_punch_type, UIUtils.getString(R.string.assistent_attendance_attendance_review_go_work_punch));
                    } else {
                        holder.setText(R.id.tv_my_attendance_punch_type, UIUtils.getString(R.string.assistent_attendance_attendance_review_off_work_punch));
                    }
                    holder.setText(R.id.tv_my_attendance_punch_time, "------");

                    holder.setText(R.id.tv_my_attendance_status_tip, UIUtils.getString(R.string.assistent_attendance_my_attendance_punch_status));

                    holder.setTextColor(R.id.tv_my_attendance_status, UIUtils.getColor(R.color.comm_red));
                    holder.setVisible(R.id.tv_my_attendance_submit, true);
                    holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_my_attendance_no_punch_status));

                    // Opens AttendanceDesActivity with an empty record (upperStatus 0) and status
                    // extra 0. The "time" extra reads tempSelectDay when the button is clicked,
                    // not when the row was bound. The type extra is 1 for clock-in and 2
                    // otherwise.
                    holder.setOnClickListener(R.id.tv_my_attendance_submit, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(AttendanceMyAttendanceActivity.this, AttendanceDesActivity.class);
                            AttendanceDetailBean detailBean = new AttendanceDetailBean();
                            AttendaceRecordBean record = new AttendaceRecordBean();
                            record.upperStatus = 0;
                            detailBean.attendRecords = record;
                            intent.putExtra("bean", detailBean);
                            intent.putExtra("status", 0);
                            LogUtil.d("main", "time:::00000::::::::::" + String.valueOf(tempSelectDay));
                            intent.putExtra("time", String.valueOf(tempSelectDay));
                            if (bean.type == 1) {
                                intent.putExtra("type", 1);
                            } else {
                                intent.putExtra("type", 2);
                            }
                            startActivity(intent);
                        }
                    });
                } else {
                    // A non-empty desc means an application was matched to this punch in
                    // initDesView. The reason block and auditor name are shown, the submit button
                    // is hidden, and the icon reflects the punch status.
                    if (!TextUtils.isEmpty(bean.desc)) { //有说明
                        holder.setVisible(R.id.tv_my_attendance_submit, false);
                        holder.setVisible(R.id.ll_attendance_review_punch_reson, true);

                        holder.setVisible(R.id.tv_my_attendance_name, true);
                        if (bean.status == 2) {//迟到
                            holder.setVisible(R.id.iv_my_attendance_status, true);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_out_of_time);
                        } else if (bean.status == 3) {//早退
                            holder.setVisible(R.id.iv_my_attendance_status, true);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_zaotui_icon);
                        } else if (bean.status == 4) {//旷工
                            holder.setVisible(R.id.iv_my_attendance_status, true);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_kuanggong_icon);
                        } else if (bean.status == 0) {//缺卡
                            holder.setVisible(R.id.iv_my_attendance_status, true);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_queka_icon);
                        } else if (bean.status == 9) {//异常
                            holder.setVisible(R.id.iv_my_attendance_status, true);
                            holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_exception);
                        } else {
                            // Any status other than 0, 2, 3, 4 or 9 shows an out-of-range icon
                            // only when the punch was outside the area. upAreaRange is checked for
                            // clock-in and lowerAreaRange for clock-out; an in-range punch shows
                            // no icon.
                            if (bean.type == 1) {//上班
                                if (bean.upAreaRange) {
                                    holder.setVisible(R.id.iv_my_attendance_status, false);
                                } else {
                                    holder.setVisible(R.id.iv_my_attendance_status, true);
                                    holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_no_scope_icon);
                                }
                            } else {//下班
                                if (bean.lowerAreaRange) {
                                    holder.setVisible(R.id.iv_my_attendance_status, false);
                                } else {
                                    holder.setVisible(R.id.iv_my_attendance_status, true);
                                    holder.setImageResource(R.id.iv_my_attendance_status, R.mipmap.assistant_attendance_no_scope_icon);
                                }
                            }
                        }

                        if (bean.type == 1) {//上班
                            holder.setText(R.id.tv_my_attendance_punch_type, UIUtils.getString(R.string.assistent_attendance_attendance_review_go_work_punch));
                            holder.setText(R.id.tv_my_attendance_punch_reason_tip, UIUtils.getString(R.string.assistent_attendance_attendance_review_go_work_punch_desc));
                            // The server can send the literal text "null", so both it and an empty
                            // value fall back to "------". Otherwise Utils.getLaterTimes formats
                            // the punch time.
                            if (!TextUtils.isEmpty(bean.upperTime) && !"null".equals(bean.upperTime)) {
                                holder.setText(R.id.tv_my_attendance_punch_time, Utils.getLaterTimes(bean.upperTime));
                            } else {
                                holder.setText(R.id.tv_my_attendance_punch_time, "------");
                            }
                        } else {//下班
                            holder.setText(R.id.tv_my_attendance_punch_type, UIUtils.getString(R.string.assistent_attendance_attendance_review_off_work_punch));
                            holder.setText(R.id.tv_my_attendance_punch_reason_tip, UIUtils.getString(R.string.assistent_attendance_attendance_review_off_work_punch_desc));
                            if (!TextUtils.isEmpty(bean.lowerTime) && !"null".equals(bean.lowerTime)) {
                                holder.setText(R.id.tv_my_attendance_punch_time, Utils.getLaterTimes(bean.lowerTime));
                            } else {
                                holder.setText(R.id.tv_my_attendance_punch_time, "------");
                            }
                        }

                        holder.setText(R.id.tv_my_attendance_punch_reason, bean.desc);

                        holder.setText(R.id.tv_my_attendance_status_tip, UIUtils.getString(R.string.assistent_attendance_my_attendance_review_status));

                        // auditStatus 0 shows pending in gray, 1 shows approved in green, and any
                        // other value shows rejected in red.
                        if (bean.auditStatus == 0) {
                            holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_my_application_wait_pass));
                            holder.setTextColor(R.id.tv_my_attendance_status, UIUtils.getColor(R.color.comm_font_gray));
                        } else if (bean.auditStatus == 1) {
                            holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_my_application_had_pass));
                            holder.setTextColor(R.id.tv_my_attendance_status, UIUtils.getColor(R.color.comm_green));
                        } else {
                            holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_my_application_no_pass));
                            holder.setTextColor(R.id.tv_my_attendance_status, UIUtils.getColor(R.color.comm_red));
                        }
                        holder.setText(R.id.tv_my_attendance_name, "(" + bean.auditerName + ")");

                    } else {
                        // Without an application the status text defaults to red with the submit
                        // button visible. The status chains below may hide the button and switch
                        // the colour.
                        holder.setVisible(R.id.iv_my_attendance_status, false);
                        LogUtil.d("main", "没有说明::" + bean.status);
                        holder.setVisible(R.id.tv_my_attendance_submit, true);
                        holder.setVisible(R.id.ll_attendance_review_punch_reson, false);

                        holder.setVisible(R.id.tv_my_attendance_name, false);

                        if (bean.type == 1) {
                            holder.setText(R.id.tv_my_attendance_punch_type, UIUtils.getString(R.string.assistent_attendance_attendance_review_go_work_punch));
                            if (!TextUtils.isEmpty(bean.upperTime) && !"null".equals(bean.upperTime)) {
                                holder.setText(R.id.tv_my_attendance_punch_time, Utils.getLaterTimes(bean.upperTime));
                            } else {
                                holder.setText(R.id.tv_my_attendance_punch_time, "------");
                            }
                        } else {
                            holder.setText(R.id.tv_my_attendance_punch_type, UIUtils.getString(R.string.assistent_attendance_attendance_review_off_work_punch));
                            if (!TextUtils.isEmpty(bean.lowerTime) && !"null".equals(bean.lowerTime)) {
                                holder.setText(R.id.tv_my_attendance_punch_time, Utils.getLaterTimes(bean.lowerTime));
                            } else {
                                holder.setText(R.id.tv_my_attendance_punch_time, "------");
                            }
                        }

                        holder.setText(R.id.tv_my_attendance_status_tip, UIUtils.getString(R.string.assistent_attendance_my_attendance_punch_status));
                        holder.setTextColor(R.id.tv_my_attendance_status, UIUtils.getColor(R.color.comm_red));

                        // For codes 2, 3, 4, 0 and 9 the text names the problem and the icon stays
                        // hidden, because the text already says it.
                        if (bean.status == 2) {
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_my_attendance_late_status));
                        } else if (bean.status == 3) {
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_my_attendance_before_leave_status));
                        } else if (bean.status == 4) {
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_my_attendance_no_work_status));
                        } else if (bean.status == 0) {
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_my_attendance_no_punch_status));
                        } else if (bean.status == 9) {
                            holder.setVisible(R.id.iv_my_attendance_status, false);
                            holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_my_attendance_exception_status));
                        } else {
                            // The remaining statuses count as normal. In range, the row shows a
                            // gray normal text and hides submit, so nothing can be submitted. Out
                            // of range, it shows the out-of-scope text and keeps submit visible.
                            if (bean.type == 1) {//上班
                                if (bean.upAreaRange) {
                                    holder.setVisible(R.id.tv_my_attendance_submit, false);
                                    holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_my_attendance_normal_status));
                                    holder.setTextColor(R.id.tv_my_attendance_status, UIUtils.getColor(R.color.comm_font_gray));
                                } else {
                                    holder.setVisible(R.id.tv_my_attendance_submit, true);
                                    holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
                                }
                            } else {//下班
                                if (bean.lowerAreaRange) {
                                    holder.setVisible(R.id.tv_my_attendance_submit, false);
                                    holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_my_attendance_normal_status));
                                    holder.setTextColor(R.id.tv_my_attendance_status, UIUtils.getColor(R.color.comm_font_gray));
                                } else {
                                    holder.setVisible(R.id.tv_my_attendance_submit, true);
                                    holder.setText(R.id.tv_my_attendance_status, UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
                                }
                            }
                        }
                    }

                    // Registered for both non-placeholder layouts, even when the button is hidden.
                    // Only the fields of the matching side are copied into the record: the upper
                    // fields for type 1 and the lower fields otherwise. The status extra is 1,
                    // which tells the detail screen a real punch exists, unlike the placeholder's
                    // 0.
                    holder.setOnClickListener(R.id.tv_my_attendance_submit, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(AttendanceMyAttendanceActivity.this, AttendanceDesActivity.class);
                            AttendanceDetailBean detailBean = new AttendanceDetailBean();
                            AttendaceRecordBean record = new AttendaceRecordBean();
                            if (bean.type == 1) {
                                intent.putExtra("type", 1);
                                record.upAreaRange = bean.upAreaRange;
                                record.upperTime = bean.upperTime;
                                intent.putExtra("time", String.valueOf(tempSelectDay));
                                record.upperLx = bean.upperLx;
                                record.upperLy = bean.upperLy;
                                record.upperStatus = bean.upperStatus;
                            } else {
                                intent.putExtra("type", 2);
                                record.lowerAreaRange = bean.lowerAreaRange;
                                record.lowerTime = bean.lowerTime;
                                intent.putExtra("time", String.valueOf(tempSelectDay));
                                record.lowerLx = bean.lowerLx;
                                record.lowerLy = bean.lowerLy;
                                record.lowerStatus = bean.lowerStatus;
                            }
                            detailBean.attendRecords = record;
                            intent.putExtra("bean", detailBean);
                            intent.putExtra("status", 1);
                            startActivity(intent);
                        }
                    });
                }
            }
        };

        // Registered once; later changes reach the screen through updateUI on the shared list.
        listMyAttendanceDesc.setAdapter(adapter);
        // Starts with today as the selected day, so the first detail request is for today.
        selectCalendarDay = CalendarDay.today();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again whenever the user returns from the detail or application
        // screens, so a submitted application shows up without a manual refresh. Each of the two
        // requests triggers finalPreExecute.
        requestDailyStatus(selectCalendar.getYear(), selectCalendar.getMonth() + 1);
        requestAttendanceGetDayDetail(selectCalendarDay);
    }

    /**
     * 获取月日状态
     */
    public void requestDailyStatus(int year, int month) {
        // The builder is given this activity, whose FinalNetCallBack methods receive the reply;
        // month must be 1-based, as passed by both callers.
        RequestUtils.newBuilder(this).requestAttendanceDailyStatus(year, month);
    }


    /**
     * 获取某一天的考勤详情
     */
    public void requestAttendanceGetDayDetail(CalendarDay calendarDay) {
        // Converts the CalendarDay to epoch millis; both stored values below come from this one
        // number, so they always describe the same day.
        long milTime = calendarDay.getDate().getTime();

        String yearAndDate = Utils.getYearAndDate(milTime);
        // Stored before the request goes out, so row buttons and the see-apply link use the last
        // requested day even if its reply has not arrived yet.
        tempSelectDay = milTime;
        tempData = yearAndDate;
        LogUtil.d("main", "yearAndDate:::::::" + yearAndDate);

        RequestUtils.newBuilder(this).requestAttendanceGetDayDetail(yearAndDate);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        llMyAttendanceSeeApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; this class only reacts to the see-apply row.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_my_attendance_see_apply:
                dealSeeApply();
                break;
        }
    }


    /**
     * 查看申请
     */
    private void dealSeeApply() {
        Intent askLeaveIntent = new Intent(AttendanceMyAttendanceActivity.this, AskLeaveAndTravelActivity.class);
        // Sends the formatted day under "data", so the leave/travel screen opens on the same day
        // shown here.
        askLeaveIntent.putExtra("data", tempData);
        startActivity(askLeaveIntent);
    }


    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Stored so that onResume asks for this day again after a child screen closes.
        selectCalendarDay = date;
        requestAttendanceGetDayDetail(date);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Updated before the request, and initClendarView reads it again when the reply arrives to
        // retarget the decorators. Swiping from March to April, for example, leads to a request
        // for month 4 and decorators set to month 4.
        selectCalendar = date;
        LogUtil.d("main", "onMonthChanged::::" + (date.getMonth() + 1));
        requestDailyStatus(selectCalendar.getYear(), selectCalendar.getMonth() + 1);
    }

    /**
     * 初始化日历
     */
    private void initClendarView(String data) {

        // The reply's data is a JSON array of per-day entries. Utils.getDailyData then pulls out
        // the day strings whose status equals the given code.
        List<ClendarDailyBean> clendarDailyBeanList = JSON.parseArray(data, ClendarDailyBean.class);
        listYichang.clear();
        listNormal.clear();
        // Code 9 matches the exception status the row binding uses, and code 1 collects normal
        // days.
        ArrayList<String> listExcpetion = Utils.getDailyData(9, clendarDailyBeanList);
        listYichang.addAll(listExcpetion);

        ArrayList<String> normalList = Utils.getDailyData(1, clendarDailyBeanList);
        listNormal.addAll(normalList);

        // Retargets both decorators to the displayed month; getMonth() 2, for example, becomes
        // month 3.
        typeDecorator2.setYear(selectCalendar.getYear());
        typeDecorator3.setYear(selectCalendar.getYear());
        typeDecorator2.setMonth(selectCalendar.getMonth() + 1);
        typeDecorator3.setMonth(selectCalendar.getMonth() + 1);
        typeDecorator2.setList(listYichang);
        typeDecorator3.setList(listNormal);


        // The current-day decorator is added again after the two status decorators, so it comes
        // later in the calendar's decorator order than they do.
        calendarView.addDecorators(typeDecorator2, typeDecorator3);
        calendarView.addDecorator(typeDecoratorCurrent);

        // Counts are the sizes of the freshly filled lists followed by the day string, e.g. 12
        // normal days shows "12" plus that unit.
        tvMyAttendanceNormal.setText(normalList.size() + UIUtils.getString(R.string.day));
        tvMyAttendanceException.setText(listYichang.size() + UIUtils.getString(R.string.day));
    }

    /**
     * 详情展示
     */
    private void initDesView(String data) {
        // Three cases follow: no detail at all, a detail without an attendance record, and a
        // record with clock-in and clock-out data.
        AttendanceDetailBean bean = JSON.parseObject(data, AttendanceDetailBean.class);
        if (bean == null) {
            applyListBeanList.clear();
            listMyAttendanceDesc.updateUI();
            llMyAttendanceSeeApply.setVisibility(View.GONE);
        } else if (bean.attendRecords == null) {//没有考勤记录
            applyListBeanList.clear();
            // For a day with no record, two placeholder rows are added (clock-in and clock-out,
            // flag 2, status 0) only when Utils.checkIsTodayBefore accepts tempSelectDay.
            // Otherwise the list stays empty.
            if (Utils.checkIsTodayBefore(tempSelectDay)) {
                ApplyListBean bean1 = new ApplyListBean();
                bean1.flag = 2;
                bean1.type = 1;
                bean1.status = 0;

                ApplyListBean bean2 = new ApplyListBean();
                bean2.flag = 2;
                bean2.type = 2;
                bean2.status = 0;

                applyListBeanList.add(bean1);
                applyListBeanList.add(bean2);
            }
            listMyAttendanceDesc.updateUI();
            llMyAttendanceSeeApply.setVisibility(View.GONE);
        } else {//有考勤记录
            // Either a leave id or a travel id is enough to show the link to the applications.
            if (!TextUtils.isEmpty(bean.attendRecords.leaveIds) || !TextUtils.isEmpty(bean.attendRecords.travelIds)) {
                llMyAttendanceSeeApply.setVisibility(View.VISIBLE);
            } else {
                llMyAttendanceSeeApply.setVisibility(View.GONE);
            }
            applyListBeanList.clear();
            // A clock-in time means a real punch: the row copies the upper fields from the record.
            if (!TextUtils.isEmpty(bean.attendRecords.upperTime)) {
                ApplyListBean bean1 = new ApplyListBean();
                bean1.createTime = bean.attendRecords.upperTime;
                bean1.type = 1;
                bean1.upAreaRange = bean.attendRecords.upAreaRange;
                bean1.upperTime = bean.attendRecords.upperTime;
                bean1.status = bean.attendRecords.upperStatus;
                bean1.upperStatus = bean.attendRecords.upperStatus;
                bean1.upperLx = bean.attendRecords.upperLx;
                bean1.upperLy = bean.attendRecords.upperLy;

                // Overlays the application of the same type. The loop does not stop at a match, so
                // the last matching application wins, and its desc switches the row to the
                // reviewed layout.
                if (bean.applyList != null && bean.applyList.size() > 0) {
                    for (ApplyListBean applyListBean : bean.applyList) {
                        if (bean1.type == applyListBean.type) {
                            bean1.type = applyListBean.type;
                            bean1.createTime = applyListBean.createTime;
                            bean1.auditStatus = applyListBean.auditStatus;
                            bean1.auditerName = applyListBean.auditerName;
                            bean1.desc = applyListBean.desc;
                        }
                    }
                }
                applyListBeanList.add(bean1);
            } else {
                // With no clock-in time and no leave, travel or upper application, only a
                // placeholder row is possible, and only for days that pass the date check.
                if (TextUtils.isEmpty(bean.attendRecords.leaveIds) && TextUtils.isEmpty(bean.attendRecords.travelIds) && !"true".equals(bean.attendRecords.upperApply)) {
                    if (Utils.checkIsTodayBefore(tempSelectDay)) {
                        ApplyListBean bean1 = new ApplyListBean();
                        bean1.flag = 2;
                        bean1.type = 1;
                        bean1.status = 0;
                        applyListBeanList.add(bean1);
                    }
                } else {
                    // With a leave, travel or upperApply of "true" but no clock-in time, a row
                    // with empty time and desc is built from the record's status. If no
                    // application matches, desc stays empty and the row renders as a raw punch.
                    ApplyListBean bean1 = new ApplyListBean();
                    bean1.desc = "";
                    bean1.type = 1;
                    bean1.status = bean.attendRecords.upperStatus;
                    bean1.upperStatus = bean.attendRecords.upperStatus;
                    bean1.upAreaRange = bean.attendRecords.upAreaRange;


                    bean1.createTime = "";
                    bean1.upperTime = "";

                    if (bean.applyList != null && bean.applyList.size() > 0) {
                        for (ApplyListBean applyListBean : bean.applyList) {
                            if (bean1.type == applyListBean.type) {
                                bean1.type = applyListBean.type;
                                bean1.createTime = applyListBean.createTime;
                                bean1.auditStatus = applyListBean.auditStatus;
                                bean1.auditerName = applyListBean.auditerName;
                                bean1.desc = applyListBean.desc;
                            }
                        }
                    }
                    applyListBeanList.add(bean1);
                }
            }

            // Clock-out mirrors the clock-in logic above using the lower fields and type 2. Its
            // row is added after the clock-in row, so the order stays fixed.
            if (!TextUtils.isEmpty(bean.attendRecords.lowerTime)) {
                ApplyListBean bean1 = new ApplyListBean();
                bean1.createTime = bean.attendRecords.lowerTime;
                bean1.type = 2;
                bean1.lowerAreaRange = bean.attendRecords.lowerAreaRange;
                bean1.lowerTime = bean.attendRecords.lowerTime;
                bean1.status = bean.attendRecords.lowerStatus;
                bean1.lowerStatus = bean.attendRecords.lowerStatus;
                bean1.lowerLx = bean.attendRecords.lowerLx;
                bean1.lowerLy = bean.attendRecords.lowerLy;

                if (bean.applyList != null && bean.applyList.size() > 0) {
                    for (ApplyListBean applyListBean : bean.applyList) {
                        if (bean1.type == applyListBean.type) {
                            bean1.type = applyListBean.type;
                            bean1.createTime = applyListBean.createTime;
                            bean1.auditStatus = applyListBean.auditStatus;
                            bean1.auditerName = applyListBean.auditerName;
                            bean1.desc = applyListBean.desc;
                        }
                    }
                }
                applyListBeanList.add(bean1);
            } else {
                if (TextUtils.isEmpty(bean.attendRecords.leaveIds) && TextUtils.isEmpty(bean.attendRecords.travelIds) && !"true".equals(bean.attendRecords.lowerApply)) {
                    if (Utils.checkIsTodayBefore(tempSelectDay)) {
                        ApplyListBean bean1 = new ApplyListBean();
                        bean1.flag = 2;
                        bean1.type = 2;
                        bean1.status = 0;
                        applyListBeanList.add(bean1);
                    }
                } else {
                    ApplyListBean bean1 = new ApplyListBean();
                    bean1.desc = "";
                    bean1.type = 2;
                    bean1.status = bean.attendRecords.lowerStatus;
                    bean1.lowerStatus = bean.attendRecords.lowerStatus;
                    bean1.lowerAreaRange = bean.attendRecords.lowerAreaRange;
                    bean1.createTime = "";
                    bean1.lowerTime = "";

                    // Only a null check here; an empty list simply makes the loop do nothing, the
                    // same result as the size checks above.
                    if (bean.applyList != null) {
                        for (ApplyListBean applyListBean : bean.applyList) {
                            if (bean1.type == applyListBean.type) {
                                bean1.type = applyListBean.type;
                                bean1.createTime = applyListBean.createTime;
                                bean1.auditStatus = applyListBean.auditStatus;
                                bean1.auditerName = applyListBean.auditerName;
                                bean1.desc = applyListBean.desc;
                            }
                        }
                    }
                    applyListBeanList.add(bean1);
                }
            }
            // Called once after both sides are built, so the list redraws with at most two rows.
            listMyAttendanceDesc.updateUI();
        }
    }


    @Override
    public void finalPreExecute(final Request request, int requestCode) {
        // Called for each request, so onResume's pair of requests opens the dialog twice.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object t, int requestCode) {
        // data in the BaseBean is a JSON string; a code of 200 passes it to the matching builder,
        // and any other code shows the server's desc as a toast.
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) t;
        if (requestCode == FlagUtils.ATTENDA_QUERY_DAILY_STATUS_FLAG) {//月考勤状态
            if (baseBean.code == 200) {
                initClendarView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == FlagUtils.ATTENDRECORDS_GET_DETAIL_FLAG) {
            if (baseBean.code == 200) {
                initDesView(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Closes the dialog and shows a generic server-error toast whichever request failed.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_SHORT);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Shows the network error toast for either request.
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT);
    }
}

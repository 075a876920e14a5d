/*
 * Drives the assistant attendance screen, where a user punches in and out by location and sees
 * today's record and the list of attendance applications. Each time the fragment becomes visible
 * it asks the server for the detail. A successful reply is parsed into attendanceDetailBean, the
 * views are filled from it, and a one-shot location fix starts. A location callback only updates
 * the in-range banner unless isPunch is set; when it is set, the fix (or zero coordinates on
 * failure) is sent as a punch. A successful punch triggers a fresh detail request, which clears
 * isPunch and redraws everything.
 */
package com.soltera.smartschool.teacher.ui.fragment.assistantattendance;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.assistentattendance.ApplyListBean;
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendanceDetailBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance.AttendanceDesActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own network callback, location listener, permission callback and click listener, so
 * every request result, fix and tap comes back into the methods below.
 */
public class AssistantAttendanceFragment extends BaseFragment implements FinalNetCallBack, AMapLocationListener,
        EasyPermissions.PermissionCallbacks, View.OnClickListener {


    /**
     * Created in onCreateView by ButterKnife.bind and released in onDestroyView; the view fields
     * below are used through it.
     */
    Unbinder unbinder;

    /**
     * Hidden, with rlNoData shown in its place, when a request flagged
     * REQUEST_ATTENDRECORD_SETTING_FLAG fails.
     */
    ScrollView scrollHaveData;

    LinearLayout llAssistantAttendanceBottomLeft;
    LinearLayout llAssistantAttendanceBottomRight;

    TextView tvAssistantAttendanceRefresh;
    TextView tvAssistantAttendanceTopIsScope;
    ImageView ivAssistantAttendanceTopIsScope;
    //以下是上下班签到
    ImageView tvAssistantAttendancePunch;
    TextView tvAssistantAttendanceTimeBefore;
    TextView tvAssistantAttendanceTimeAfter;

    TextView tvAssistantAttendanceTimeBefore2;
    TextView tvAssistantAttendanceTimeAfter2;
    //以下是bottomLeft
    TextView tvAssistantAttendanceBottomLeftTime;
    ImageView ivAssistantAttendanceBottomLeftIcon;
    TextView tvAssistantAttendanceBottomLeftDesc;
    TextView tvAssistantAttendanceBottomLeftSubmit;
    ImageView ivAssistantAttendanceBottomLeftStatus;

    NestFullListView listAssistantAttendanceDesc;
    TextView tvAssistantAttendanceBottomRightSubmit;

    //以下是bottomRight
    TextView tvAssistantAttendanceBottomRightTime;
    ImageView ivAssistantAttendanceBottomRightIcon;
    TextView tvAssistantAttendanceBottomRightDesc;
    TextView tvAssistantAttendanceBottomRightNext;
    ImageView ivAssistantAttendanceBottomRightStatus;
    //无数据
    RelativeLayout rlNoData;
    RelativeLayout rlTempNoData;
    /**
     * Shown with the server's desc text when the detail reply has a code other than 200; hidden
     * again on a 200 reply.
     */
    RelativeLayout donotClockRl;
    ImageView ivNoDataTip;
    TextView tvNoData;
    TextView donotClockTv;
    /**
     * bottom1 is shown until the on-duty time is recorded; after that bottom2 is shown in its
     * place.
     */
    ImageView bottom1;
    ImageView bottom2;

    /**
     * Stays null until location permission is granted and init runs, and is set back to null in
     * onDestroyView. Code that needs a fix checks it for null first.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private int type; //1 为上班打卡 2 为下班打卡

    /**
     * Set from the latitude of the last successful fix; ly takes the longitude and address the
     * address string.
     */
    private String lx;
    private String ly;
    private String address;
    /**
     * Backing list for listAssistantAttendanceDesc's adapter. It is cleared and refilled in place,
     * never replaced, so the adapter keeps seeing the same list.
     */
    private List<ApplyListBean> applyListBeanList = new ArrayList<>();
    /**
     * Parsed from the latest successful detail reply. It is null until the first one arrives, and
     * both the list binding and the location callback read its setting.area.
     */
    private AttendanceDetailBean attendanceDetailBean;

    private boolean isPunch = false; //用户点击打卡时为 true，定位成功后据此提交打卡


    /**
     * Left empty; setup happens in onCreateView through initParams and initListeners.
     */
    @Override
    protected void onInits() {

    }

    /**
     * Re-fetches the detail on every visibility change, so the screen shows fresh server state
     * each time the user returns to it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        requestAttendanceDetail();
    }

    /**
     * Clears isPunch before the request, so the location fix started after the detail arrives only
     * updates the range banner and does not submit a punch. This is the only place isPunch is set
     * back to false.
     */
    public void requestAttendanceDetail() {
        isPunch = false;
        RequestUtils.newBuilder(this)
                .requestAttendRecordDetailNew();
    }


    /**
     * The result comes back to finalOnSucess under FlagUtils.ATTENDRECORD_ADD_FLAG. The type is
     * sent as its decimal string, and inScope is sent as the string "true" or "false".
     */
    public void requestAttendanceRecordAdd(String lx, String ly, int type, String address, String inScope) {
        RequestUtils.newBuilder(this)
                .requestAttendRecordAdd(lx, ly, String.valueOf(type), address, inScope);
    }


    /**
     * Opens AttendanceDesActivity for a make-up application on today's record, passing the current
     * time in milliseconds as a string and status 1. A type of 1 is passed as 1; any other value
     * is passed as 2.
     */
    private void dealDealSubmit(int type) {
        Intent intent = new Intent(getActivity(), AttendanceDesActivity.class);
        intent.putExtra("bean", attendanceDetailBean);
        intent.putExtra("time", String.valueOf(System.currentTimeMillis()));
        intent.putExtra("status", 1);
        if (type == 1) {
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("type", 2);
        }
        startActivity(intent);
    }




    /**
     * The order here matters: views are bound before initParams sets the list adapter, and before
     * initListeners attaches click handlers to those views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_assistant_attendance_att, container, false);
        unbinder = ButterKnife.bind(this, view);
        initParams();
        initListeners();
        return view;
    }


    /**
     * Starts the location client at once if fine location is already granted; otherwise asks for
     * it with request code 1000 and waits for the EasyPermissions callbacks. The list adapter is
     * set up whether or not the permission is held.
     */
    @Override
    protected void initParams() {

        super.initParams();


        //检查定位权限
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};

        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            //已经拥有权限
            init();
        } else {
            // 没有定位权限
            EasyPermissions.requestPermissions(this,
                    getString(R.string.assistent_attendance_application_permission),
                    1000, perms);
        }


        // Binds each application row. Binding reads attendanceDetailBean.setting.area, so rows are
        // only added after a detail reply has been parsed.
        listAssistantAttendanceDesc.setAdapter(new NestFullListViewAdapter<ApplyListBean>(R.layout.item_assistant_attendance_new, applyListBeanList) {
            @Override
            public void onBind(int pos, ApplyListBean bean, NestFullViewHolder holder) {
                // Each row shows two avatars, the applicant's and the auditor's. Glide falls back
                // to default_header when either image fails to load.
                CircleImageView imageView = (CircleImageView) holder.getView(R.id.user_head);

                Glide.with(getContext()).load(bean.getApplyHeadImg()).error(R.mipmap.default_header).into(imageView);

                CircleImageView otherUser = (CircleImageView) holder.getView(R.id.other_head);
                Glide.with(getContext()).load(bean.getAuditHeadImg()).error(R.mipmap.default_header).into(otherUser);

                holder.setText(R.id.reason, bean.desc); //申请理由


                // The row's stored lx and ly are parsed as latitude and longitude and tested
                // against the configured area, the same test onLocationChanged uses for the live
                // position.
                boolean isInScope = Utils.isInScope(new LatLng(Double.parseDouble(bean.getLx()), Double.parseDouble(bean.getLy())), attendanceDetailBean.setting.area);

                // The code splits extra on a single space and needs at least two parts. For a
                // value with one space, the text before the space fills the data field and the
                // text after it fills the time field.
                String[] split = bean.getExtra().split(" ");

                holder.setText(R.id.data, split[0]);

                holder.setText(R.id.time, split[1]);

                // The in-range check sets both the icon and the text, so every row gets one of the
                // two states.
                if (isInScope) {
                    holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_in_scope); //在考勤范围内
                    holder.setText(R.id.locationt_text, "已在考勤范围内");
                } else {
                    holder.setImageResource(R.id.locationt_icon, R.mipmap.assistant_attendance_out_scope); //不在考勤范围内
                    holder.setText(R.id.locationt_text, "不在考勤范围内");
                }

                // Type 1 rows describe the on-duty punch and are coloured by upperStatus; any
                // other type describes the off-duty punch and uses lowerStatus.
                if (bean.type == 1) {
                    holder.setText(R.id.user_clock_day, split[0] + " 上班打卡审批"); //用户打卡日期

                    holder.setText(R.id.date_title, "上班打卡时间：");
                    holder.setText(R.id.time_title, "实际上班时间：");


                    // Binding any on-duty row also hides the fragment's left make-up button. This
                    // runs after initDetailView has set that button's visibility, so an existing
                    // on-duty application suppresses a second one.
                    tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.GONE);
                    // Status 0 shows missing, 2 late, 3 early leave and 4 absence, each with its
                    // own background shape. Status 1, and any value not listed, leaves
                    // clock_status as the layout or a previous bind left it.
                    switch (bean.upperStatus) {
                        case 0:
                            holder.setText(R.id.clock_status, "缺卡");
                            ///1已到  2异常 3早退 4旷工
                            holder.setBackgroundRes(R.id.clock_status, R.drawable.shape_ass_stat_wait);
                            break;

                        // Status 1 means arrived and intentionally sets no badge.
                        case 1:

                            break;


                        case 2:
                            holder.setText(R.id.clock_status, "迟到");
                            ///1已到  2异常 3早退 4旷工
                            holder.setBackgroundRes(R.id.clock_status, R.drawable.shape_ass_stat_late);
                            break;

                        case 3:
                            holder.setText(R.id.clock_status, "早退");
                            ///1已到  2异常 3早退 4旷工
                            holder.setBackgroundRes(R.id.clock_status, R.drawable.shape_ass_stat_early);
                            break;

                        case 4:
                            holder.setText(R.id.clock_status, "旷工");
                            ///1已到  2异常 3早退 4旷工
                            holder.setBackgroundRes(R.id.clock_status, R.drawable.shape_ass_stat_abs);
                            break;
                    }

                } else {
                    holder.setText(R.id.user_clock_day, split[0] + " 下班打卡审批"); //用户打卡日期

                    holder.setText(R.id.date_title, "下班打卡时间：");
                    holder.setText(R.id.time_title, "实际下班时间：");

                    // Same rule for off-duty rows: binding one hides the right make-up button.
                    tvAssistantAttendanceBottomRightSubmit.setVisibility(View.GONE);

                    // Uses the same mapping as the on-duty switch, applied to lowerStatus.
                    switch (bean.lowerStatus) {
                        case 0:

                            holder.setText(R.id.clock_status, "缺卡");
                            ///1已到  2异常 3早退 4旷工
                            holder.setBackgroundRes(R.id.clock_status, R.drawable.shape_ass_stat_wait);

                            break;


                        case 1:

                            break;

                        case 2:
                            holder.setText(R.id.clock_status, "迟到");
                            ///1已到  2异常 3早退 4旷工
                            holder.setBackgroundRes(R.id.clock_status, R.drawable.shape_ass_stat_late);

                            break;

                        case 3:
                            holder.setText(R.id.clock_status, "早退");
                            ///1已到  2异常 3早退 4旷工
                            holder.setBackgroundRes(R.id.clock_status, R.drawable.shape_ass_stat_early);

                            break;

                        case 4:

                            holder.setText(R.id.clock_status, "旷工");
                            ///1已到  2异常 3早退 4旷工
                            holder.setBackgroundRes(R.id.clock_status, R.drawable.shape_ass_stat_abs);

                            break;
                    }

                }

                // An auditStatus of 0 reads as pending and 1 as approved; every other value reads
                // as rejected. All three states use the same blue text colour.
                if (bean.auditStatus == 0) {
                    ((TextView) holder.getView(R.id.other_name)).setText("待" + bean.auditerName + "审批");
                    holder.setTextColor(R.id.other_name, UIUtils.getColor(R.color.comm_blue));
                } else if (bean.auditStatus == 1) {
                    ((TextView) holder.getView(R.id.other_name)).setText(bean.auditerName + "已通过");
                    holder.setTextColor(R.id.other_name, UIUtils.getColor(R.color.comm_blue));
                } else {
                    ((TextView) holder.getView(R.id.other_name)).setText(bean.auditerName + "已驳回");
                    holder.setTextColor(R.id.other_name, UIUtils.getColor(R.color.comm_blue));
                }

                // createTime is parsed as epoch milliseconds and shown in the device time zone as
                // year-month-day hour:minute, followed by the "initiated" suffix.
                holder.setText(R.id.creat_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.valueOf(bean.createTime))) + "发起");

            }
        });
    }

    /**
     * The five buttons share this fragment's onClick, which dispatches on the view id.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        tvAssistantAttendanceRefresh.setOnClickListener(this);
        tvAssistantAttendancePunch.setOnClickListener(this);
        tvAssistantAttendanceBottomLeftSubmit.setOnClickListener(this);
        tvAssistantAttendanceBottomRightSubmit.setOnClickListener(this);
        tvAssistantAttendanceBottomRightNext.setOnClickListener(this);

        // Tapping the no-data panel retries the detail request; it is only visible after a failed
        // request.
        rlNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAttendanceDetail();
            }
        });
    }


    /**
     * 初始化高德定位
     */
    private void init() {
        // The null guard means repeated calls, after a grant or a recreated view, build at most
        // one client per view lifetime.
        if (mlocationClient == null) {
            // One-shot, high-accuracy mode: each startLocation call delivers a single
            // onLocationChanged callback and then stops. This lets the same client serve both the
            // banner refresh and each punch.
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setOnceLocation(true);
            // The options are applied here but location is not started; initDetailView and
            // dealDealPunch start it when they need a fix.
            mlocationClient.setLocationOption(mLocationOption);
        }
    }


    /**
     * Stops and destroys the location client and nulls it, so the next onCreateView builds a new
     * one through initParams and init. The views are then unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        unbinder.unbind();
    }


    /**
     * Every request shows the progress dialog. Each result callback removes it, and so does
     * onLocationChanged, which also ends the dialog that dealDealPunch shows.
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    /**
     * Every reply is cast to BaseBean. A code of 200 counts as success, and data holds the raw
     * JSON payload for the request.
     */
    @Override
    public void finalOnSucess(Object data, int requestCode) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) data;

        // A punch reply is toasted whether it succeeded or not. Only on success is the detail
        // re-fetched; that resets isPunch and redraws the buttons for the next punch stage.
        if (requestCode == FlagUtils.ATTENDRECORD_ADD_FLAG) {
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);

                dealCorrectPunchResult(baseBean.data);

                //打卡成功
                //请求最新的打卡数据
                requestAttendanceDetail();

            } else {
                //打卡失败
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.REQUEST_ATTENDRECORD_SETTING_NEW_FLAG) {
            // The detail request reports under REQUEST_ATTENDRECORD_SETTING_NEW_FLAG. A 200 reply
            // fills the screen; any other code greys out and disables the punch button and shows
            // the server's desc in donotClockRl.
            if (baseBean.code == 200) {
                //拿到打卡数据

                tvAssistantAttendanceRefresh.setVisibility(View.VISIBLE);
                donotClockRl.setVisibility(View.GONE);
                // initDetailView re-enables the punch button that a previous non-200 reply may
                // have disabled.
                initDetailView(baseBean.data);
            } else {
                //未拿到打卡数据
                tvAssistantAttendancePunch.setImageResource(R.mipmap.assistant_attendance_to_work_punch_gray);
                tvAssistantAttendancePunch.setEnabled(false);
                tvAssistantAttendanceRefresh.setVisibility(View.GONE);
                donotClockRl.setVisibility(View.VISIBLE);
                donotClockTv.setText(baseBean.desc);
            }
        }
    }

    /**
     * Only a failure flagged REQUEST_ATTENDRECORD_SETTING_FLAG swaps the content for the retry
     * panel. Failures of any other request, including punches, just show a toast.
     */
    @Override
    public void finalOnException(int code, int requestCode) {
        removeProgressDialog();
        if (requestCode == FlagUtils.REQUEST_ATTENDRECORD_SETTING_FLAG) {
            scrollHaveData.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    /**
     * Handles a network failure the same way as a server exception, with network-error wording.
     */
    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        if (requestCode == FlagUtils.REQUEST_ATTENDRECORD_SETTING_FLAG) {
            scrollHaveData.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }


    /**
     * Parses the detail JSON, then sets the times, the punch button, the two bottom cards and the
     * application list. It ends by starting a location fix, so the range banner refreshes after
     * every detail load.
     */
    private void initDetailView(String data) {

        // Enabled first; this method disables it again only if the off-duty time is already
        // recorded.
        tvAssistantAttendancePunch.setEnabled(true);
        //根据打卡状态 为按钮设置 上班还是下班打卡
        attendanceDetailBean = JSON.parseObject(data, AttendanceDetailBean.class);
        // Copies today's on-duty and off-duty status onto the first two applications, so rows
        // bound from applyList show the record's current status and not the value stored with the
        // application.
        if(attendanceDetailBean.attendRecords != null && attendanceDetailBean.applyList.size() > 0){
            //把当天打卡状态同步到申请记录
            attendanceDetailBean.applyList.get(0).lowerStatus = attendanceDetailBean.attendRecords.lowerStatus;
            attendanceDetailBean.applyList.get(0).upperStatus = attendanceDetailBean.attendRecords.upperStatus;
        }

        if(attendanceDetailBean.attendRecords != null && attendanceDetailBean.applyList.size() > 1){
            attendanceDetailBean.applyList.get(1).lowerStatus = attendanceDetailBean.attendRecords.lowerStatus;
            attendanceDetailBean.applyList.get(1).upperStatus = attendanceDetailBean.attendRecords.upperStatus;
        }



        // upTime lowerTime
        String upTime = Utils.getTimes(attendanceDetailBean.setting.upTime);
        // The formatted time is split on ':' and needs at least one colon. A value like "08:30"
        // puts "08" in the first view and "30" in the second.
        String[] upTimes = upTime.split(":");
        tvAssistantAttendanceTimeBefore.setText(upTimes[0]);
        tvAssistantAttendanceTimeAfter.setText(upTimes[1]);


        String lowerTime = Utils.getTimes(attendanceDetailBean.setting.lowerTime);
        String[] lowerTimes = lowerTime.split(":");
        tvAssistantAttendanceTimeBefore2.setText(lowerTimes[0]);
        tvAssistantAttendanceTimeAfter2.setText(lowerTimes[1]);


        // A non-empty upperTime means the on-duty punch is done, so the button switches to
        // off-duty and bottom2 replaces bottom1. The location callback uses the same test to
        // choose type 2.
        if (attendanceDetailBean.attendRecords != null && !TextUtils.isEmpty(attendanceDetailBean.attendRecords.upperTime)) {
            //已经上班打卡
            bottom1.setVisibility(View.GONE);
            bottom2.setVisibility(View.VISIBLE);
            tvAssistantAttendancePunch.setImageResource(R.drawable.assistant_attendance_off_work_punch_selector);
        } else {
            //上班打卡
            tvAssistantAttendancePunch.setImageResource(R.drawable.assistant_attendance_go_work_punch_selector);
            bottom1.setVisibility(View.VISIBLE);
            bottom2.setVisibility(View.GONE);
        }

        // Without attendRecords, neither bottom card is filled, and the application list is not
        // refreshed.
        if (null != attendanceDetailBean.attendRecords) {
            // Left card, the on-duty record. upAreaRange chooses the in-range or out-of-range icon
            // and text.
            if (!TextUtils.isEmpty(attendanceDetailBean.attendRecords.upperTime)) {
                llAssistantAttendanceBottomLeft.setVisibility(View.VISIBLE);
                tvAssistantAttendanceBottomLeftTime.setText(Utils.getLaterTimes(attendanceDetailBean.attendRecords.upperTime));
                //upAreaRange
                if (attendanceDetailBean.attendRecords.upAreaRange) {
                    ivAssistantAttendanceBottomLeftIcon.setImageResource(R.mipmap.bottom_assistant_attendance_in_scope);
                    tvAssistantAttendanceBottomLeftDesc.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));
                } else {
                    ivAssistantAttendanceBottomLeftIcon.setImageResource(R.mipmap.bottom_assistant_attendance_out_scope);
                    tvAssistantAttendanceBottomLeftDesc.setText(UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
                }

                //// 0缺卡  1已到  2异常 3早退 4旷工

                if (attendanceDetailBean.attendRecords.upperStatus == 1) {
                    // Status 1 with the position in range needs no make-up, so the button stays
                    // hidden. Status 1 out of range, statuses 2, 3 and 4, and any other value all
                    // show the make-up button; statuses 2, 3 and 4 also show a matching badge.
                    ivAssistantAttendanceBottomLeftStatus.setVisibility(View.GONE);
                    //正常上班打卡
                    if (attendanceDetailBean.attendRecords.upAreaRange) {
                        //且位置信息匹配 所以不需要补救
                        tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.GONE);
                    } else {
                        //上班位置信息不正常 去补救 告知异常
                        tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.VISIBLE);
                        ivAssistantAttendanceBottomLeftStatus.setVisibility(View.VISIBLE);
                        ivAssistantAttendanceBottomLeftStatus.setImageResource(R.mipmap.assistant_attendance_no_scope_icon);
                    }

                } else if (attendanceDetailBean.attendRecords.upperStatus == 2) {
                    ivAssistantAttendanceBottomLeftStatus.setVisibility(View.VISIBLE);
                    ivAssistantAttendanceBottomLeftStatus.setImageResource(R.mipmap.assistant_attendance_out_of_time);
                    tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.VISIBLE);

                } else if (attendanceDetailBean.attendRecords.upperStatus == 3) {
                    ivAssistantAttendanceBottomLeftStatus.setVisibility(View.VISIBLE);
                    ivAssistantAttendanceBottomLeftStatus.setImageResource(R.mipmap.assistant_attendance_zaotui_icon);
                    //早退
                    tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.VISIBLE);
                } else if (attendanceDetailBean.attendRecords.upperStatus == 4) {
                    ivAssistantAttendanceBottomLeftStatus.setVisibility(View.VISIBLE);
                    ivAssistantAttendanceBottomLeftStatus.setImageResource(R.mipmap.assistant_attendance_kuanggong_icon);
                    //旷工
                    tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.VISIBLE);
                } else {
                    //需要补救
                    tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.VISIBLE);
                }

                // Repeats the off-duty image so the button state stays right even though the
                // earlier branch chose it too.
                tvAssistantAttendancePunch.setImageResource(R.drawable.assistant_attendance_off_work_punch_selector);
            }


            // Right card, the off-duty record. It follows the same rules as the left card, using
            // lowerAreaRange and lowerStatus. The "next" button is hidden once an off-duty time
            // exists.
            if (!TextUtils.isEmpty(attendanceDetailBean.attendRecords.lowerTime)) {
                tvAssistantAttendanceBottomRightNext.setVisibility(View.GONE);
                llAssistantAttendanceBottomRight.setVisibility(View.VISIBLE);

                tvAssistantAttendanceBottomRightTime.setText(Utils.getLaterTimes(attendanceDetailBean.attendRecords.lowerTime));
                //lowerAreaRange
                if (attendanceDetailBean.attendRecords.lowerAreaRange) {
                    ivAssistantAttendanceBottomRightIcon.setImageResource(R.mipmap.bottom_assistant_attendance_in_scope);
                    tvAssistantAttendanceBottomRightDesc.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));
                } else {
                    ivAssistantAttendanceBottomRightIcon.setImageResource(R.mipmap.bottom_assistant_attendance_out_scope);
                    tvAssistantAttendanceBottomRightDesc.setText(UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
                }


                // Same mapping as the left card: only status 1 in range hides the make-up button.
                if (attendanceDetailBean.attendRecords.lowerStatus == 1) {
                    //正常下班打卡
                    ivAssistantAttendanceBottomRightStatus.setVisibility(View.GONE);
                    if (attendanceDetailBean.attendRecords.lowerAreaRange) {
                        //且位置信息匹配 所以不需要补卡
                        tvAssistantAttendanceBottomRightSubmit.setVisibility(View.GONE);
                    } else {
                        //下班位置信息不正常 去补救 告知异常
                        tvAssistantAttendanceBottomRightSubmit.setVisibility(View.VISIBLE);
                        ivAssistantAttendanceBottomRightStatus.setVisibility(View.VISIBLE);
                        ivAssistantAttendanceBottomRightStatus.setImageResource(R.mipmap.assistant_attendance_no_scope_icon);
                    }
                } else if (attendanceDetailBean.attendRecords.lowerStatus == 2) {
                    //打卡过期
                    ivAssistantAttendanceBottomRightStatus.setVisibility(View.VISIBLE);
                    ivAssistantAttendanceBottomRightStatus.setImageResource(R.mipmap.assistant_attendance_out_of_time);
                    tvAssistantAttendanceBottomRightSubmit.setVisibility(View.VISIBLE);
                } else if (attendanceDetailBean.attendRecords.lowerStatus == 3) {

                    ivAssistantAttendanceBottomRightStatus.setVisibility(View.VISIBLE);
                    ivAssistantAttendanceBottomRightStatus.setImageResource(R.mipmap.assistant_attendance_zaotui_icon);

                    tvAssistantAttendanceBottomRightSubmit.setVisibility(View.VISIBLE);
                } else if (attendanceDetailBean.attendRecords.lowerStatus == 4) {

                    ivAssistantAttendanceBottomRightStatus.setVisibility(View.VISIBLE);
                    ivAssistantAttendanceBottomRightStatus.setImageResource(R.mipmap.assistant_attendance_kuanggong_icon);

                    tvAssistantAttendanceBottomRightSubmit.setVisibility(View.VISIBLE);

                } else {
                    //需要补卡
                    tvAssistantAttendanceBottomRightSubmit.setVisibility(View.VISIBLE);

                }


                // Set here, then overridden below when the day is finished.
                tvAssistantAttendancePunch.setImageResource(R.drawable.assistant_attendance_off_work_punch_selector);
            }


            //设置考情记录数据
            if (attendanceDetailBean.applyList != null && attendanceDetailBean.applyList.size() > 0) {
                // The shared list is cleared and refilled in place, then updateUI redraws the
                // rows. An empty or missing applyList clears the rows.
                applyListBeanList.clear();
                applyListBeanList.addAll(attendanceDetailBean.applyList);
                listAssistantAttendanceDesc.updateUI();
            } else {
                applyListBeanList.clear();
                listAssistantAttendanceDesc.updateUI();
            }


            // This runs after the image choices above, so a recorded off-duty time always leaves
            // the button showing the finished image and disabled.
            if (!TextUtils.isEmpty(attendanceDetailBean.attendRecords.lowerTime)) {
                //今天的签到结束
                tvAssistantAttendancePunch.setImageResource(R.mipmap.assistant_attendance_end_work_punch_normal);
                tvAssistantAttendancePunch.setEnabled(false);
            }
        }
        // Null when location permission was never granted. In that case the banner keeps its
        // previous text, and dealDealPunch refuses to punch.
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
    }


    /**
     * Runs once per startLocation call. With isPunch false it only updates the banner. With
     * isPunch true it submits a punch for the type worked out below, even when the fix failed.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Ends the progress dialog that dealDealPunch started while waiting for the fix.
        removeProgressDialog();
        //获取到位置信息


        if (null != attendanceDetailBean && null != attendanceDetailBean.attendRecords && !TextUtils.isEmpty(attendanceDetailBean.attendRecords.upperTime)) {
            //已经上班打卡
            type = 2;
        } else {
            type = 1;
        }

        // A null location counts as a failed fix. When punching, the punch is still sent with
        // "0","0" as coordinates, no address and inScope "false", leaving the server to judge it.
        if (aMapLocation == null) {

            ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_out_scope);
            tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_location_fail));

            if (isPunch) {
                requestAttendanceRecordAdd("0", "0", type, null, "false");
            }


        } else {


            // A non-success error code is handled the same way as a null location.
            if (aMapLocation == null || (aMapLocation != null && aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS)) {
                //定位失败
                ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_out_scope);
                tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_location_fail));

                if (isPunch) {
                    requestAttendanceRecordAdd("0", "0", type, null, "false");
                }


            } else {
                // A successful fix is tested against the configured area with the same helper the
                // list rows use, so the banner and the submitted inScope flag always agree.
                boolean in_scope = false;

                LatLng point = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());


                LogUtil.d("main", "经纬度:::" + aMapLocation.getLatitude() + ":::::::" + aMapLocation.getLongitude());
                LogUtil.d("main", "定位。。。。。。。。。。" + aMapLocation.getAddress());

                // The last fix is kept in these fields; the submission below reads the location
                // object directly.
                lx = String.valueOf(aMapLocation.getLatitude());
                ly = String.valueOf(aMapLocation.getLongitude());

                address = aMapLocation.getAddress();

                // Without a parsed detail there is no area to test, so the banner keeps its
                // previous state when not punching.
                if (!isPunch) {
                    if (attendanceDetailBean != null) {
                        in_scope = Utils.isInScope(point, attendanceDetailBean.setting.area);
                        LogUtil.d("main", "in_scope::::::::" + in_scope);
                        if (in_scope) {
                            ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_in_scope);
                            tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_in_scope));
                        } else {
                            ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_out_scope);
                            tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_out_scope));
                        }
                    }
                } else {
                    // When punching, the banner is updated and the punch is sent with the fix's
                    // coordinates, address and the computed inScope string.
                    if (attendanceDetailBean != null) {
                        in_scope = Utils.isInScope(point, attendanceDetailBean.setting.area);
                        if (in_scope) {
                            ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_in_scope);
                            tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_in_scope));
                            requestAttendanceRecordAdd(String.valueOf(aMapLocation.getLatitude()),
                                    String.valueOf(aMapLocation.getLongitude()), type, aMapLocation.getAddress(), "true");
                        } else {
                            ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_out_scope);
                            tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_out_scope));
                            requestAttendanceRecordAdd(String.valueOf(aMapLocation.getLatitude()),
                                    String.valueOf(aMapLocation.getLongitude()), type, aMapLocation.getAddress(), "false");
                        }
                    } else {
                        // When punching before any detail has been parsed, nothing is submitted.
                        // The banner and a toast report that the settings were not fetched, and
                        // isPunch stays true.
                        ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_out_scope);
                        tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_not_get_setting));

                        CustomToast.show(UIUtils.getString(R.string.assistent_attendance_not_get_setting), Toast.LENGTH_LONG);
                    }

                }
            }
        }
    }


    /**
     * Hands the system result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Builds the location client once permission arrives. It does not start a fix, so the banner
     * waits for the next detail load or punch.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        //已经拥有权限
        init();

    }

    /**
     * Shows a dialog saying punching is unavailable; the location client stays null.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

        AlertCustomDialog dialog = new AlertCustomDialog(getActivity()).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.assistent_attendance_can_not_punch));
        dialog.setPositiveButton(UIUtils.getString(R.string.setting_after_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_assistant_attendance_refresh:
                dealDealRefresh();
                break;
            case R.id.tv_assistant_attendance_punch:
                dealDealPunch();
                break;
            case R.id.tv_assistant_attendance_bottom_left_submit:
                dealDealSubmit(1);
                break;
            case R.id.tv_assistant_attendance_bottom_right_submit:

                dealDealSubmit(2);
                break;


            case R.id.tv_assistant_attendance_bottom_right_next:
                showAgainClock();
                break;
        }
    }

    /**
     * Sets the banner to "locating" and re-fetches the detail. The fix started at the end of
     * initDetailView then replaces that text.
     */
    private void dealDealRefresh() {
        tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.is_locating));
        requestAttendanceDetail();
    }

    /**
     * Refuses to punch without a location client, meaning the permission was never granted.
     * Otherwise it sets isPunch before starting the one-shot fix, so the resulting
     * onLocationChanged submits a punch and does not just refresh the banner.
     */
    private void dealDealPunch() {
        if (mlocationClient == null) {
            CustomToast.show(UIUtils.getString(R.string.assistent_attendance_can_not_punch), Toast.LENGTH_LONG);
            return;
        }
        isPunch = true;//进来就修改
        showProgressDialog(null);
        //1. 定位每次点击都需要
        //2. 定位成功后
        //  2.1 与考勤设置比较 检查是否在指定范围内  （与验证是否在考勤范围的条件一致）
        //  2.2 请求考勤打卡
        mlocationClient.startLocation();
    }


    /**
     * Opens a centred confirmation popup for punching again. Confirming dismisses it and runs the
     * same path as the main punch button.
     */
    public void showAgainClock() {
        //显示重新打卡的弹窗
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_clock_again, null, false);
        TextView submit = (TextView) view.findViewById(R.id.submit);
        TextView close = (TextView) view.findViewById(R.id.close);

        // The popup sizes itself to its content.
        final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The popup gets a fully transparent background, so only its layout shows.
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(colorDrawable);

        // Dims the whole activity window to 0.8 alpha while the popup is open. The dismiss
        // listener sets it back to 1, so every way of closing the popup restores the window.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.8f;
        getActivity().getWindow().setAttributes(lp);

        // Focusable, so the popup takes key and touch focus while shown.
        window.setFocusable(true);
        // The interceptor returns false, so it never consumes a touch and every touch goes through
        // to the popup's own views.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // The popup's own view is passed only as the anchor for the window token; the popup is
        // centred with no offset.
        window.showAtLocation(view, Gravity.CENTER, 0, 0);


        // Restores the alpha that was lowered above. Because it runs on every dismissal, both
        // close and submit go through it.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Dismisses before punching, so the window alpha is restored before dealDealPunch shows
        // its progress dialog.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调取定位,并且调取打卡结果接口
                window.dismiss();
                dealDealPunch();
            }
        });
    }
    private void dealCorrectPunchResult(String result) {

    }
}

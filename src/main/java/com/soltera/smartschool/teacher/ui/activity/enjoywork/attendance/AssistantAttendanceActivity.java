/*
 * Drives the staff check-in/check-out screen: each resume fetches the day's attendance detail,
 * renders the scheduled time, the clock-in and clock-out result cards and the apply list, then
 * runs a one-shot AMap location fix. The shared isPunch flag routes each fix: false only refreshes
 * the in-scope banner, while true (set by the punch button) also submits a record with latitude,
 * longitude, type and a scope flag. A successful submit reloads the detail, which resets isPunch
 * and starts another banner-only fix. The location client exists only once fine-location
 * permission is held, and network results arrive through FinalNetCallBack, told apart by reqId.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.assistentattendance.ApplyListBean;
import com.soltera.smartschool.teacher.bean.assistentattendance.AttendanceDetailBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.pop.AttendancePopWindow;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullViewHolder;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 考勤打卡页面
 */
public class AssistantAttendanceActivity extends BaseActivity implements FinalNetCallBack, AMapLocationListener, EasyPermissions.PermissionCallbacks {

    //无数据
    private ScrollView scroll_have_data;
    /**
     * Shown in place of the scroll content when the detail request fails or returns a non-200
     * code; tapping it retries the detail request.
     */
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;

    //上下班打卡时间：前时间，后分钟
    private TextView tvAssistantAttendanceTimeBefore;
    private TextView tvAssistantAttendanceTimeAfter;

    //打卡是否在有效范围
    private ImageView ivAssistantAttendanceTopIsScope;
    /**
     * Besides in-scope and out-of-scope, this text also shows the locating, location-failed and
     * missing-setting messages.
     */
    private TextView tvAssistantAttendanceTopIsScope;

    //刷新
    private TextView tvAssistantAttendanceRefresh;

    //上下班打卡
    private ImageView tvAssistantAttendancePunch;

    //上班打卡
    private LinearLayout llAssistantAttendanceBottomLeft;
    private TextView tvAssistantAttendanceBottomLeftTime;
    private ImageView ivAssistantAttendanceBottomLeftIcon;
    private TextView tvAssistantAttendanceBottomLeftDesc;
    private ImageView ivAssistantAttendanceBottomLeftStatus;
    /**
     * Opens AttendanceDesActivity with type 1. Binding any clock-in row of the apply list hides
     * this button again.
     */
    private TextView tvAssistantAttendanceBottomLeftSubmit;

    //下班打卡
    private LinearLayout llAssistantAttendanceBottomRight;
    private TextView tvAssistantAttendanceBottomRightTime;
    private ImageView ivAssistantAttendanceBottomRightIcon;
    private TextView tvAssistantAttendanceBottomRightDesc;
    private ImageView ivAssistantAttendanceBottomRightStatus;
    /**
     * Clock-out counterpart of the left apply button, sent with type 2 and hidden by any bound
     * clock-out apply row.
     */
    private TextView tvAssistantAttendanceBottomRightSubmit;

    //审批列表
    private NestFullListView listAssistantAttendanceDesc;

    //定位
    private AMapLocationClient mlocationClient;
    /**
     * Configured for high accuracy and a single fix, so each startLocation call produces one
     * onLocationChanged callback.
     */
    private AMapLocationClientOption mLocationOption;
    /**
     * Backing list handed to the adapter once; initDetailView clears and refills this same
     * instance so the adapter keeps seeing it.
     */
    private List<ApplyListBean> applyListBeanList = new ArrayList<>();

    /**
     * Latitude as a string, overwritten on every successful fix; the submit call reads the
     * coordinates from the fix object directly.
     */
    private String lx;
    /**
     * Longitude as a string, set alongside lx.
     */
    private String ly;
    private String address;
    /**
     * Recomputed at the start of every location callback, so its value always reflects the detail
     * loaded most recently.
     */
    private int type; //1:上班签到  2：下班签到

    //整体上下班设置考勤数据
    private AttendanceDetailBean attendanceDetailBean;

    /**
     * Played on the "more" icon when the popup opens; stopAnim plays when it is dismissed.
     */
    private Animation startAnim;
    private Animation stopAnim;
    /**
     * Only the most recently opened popup is kept, so onDestroy can close it.
     */
    private AttendancePopWindow attendancePopWindow;

    /**
     * Reset to false by every detail request and set to true only by the punch button, just before
     * a fix is requested.
     */
    private boolean isPunch = false; //false:获取打卡状态  true:开始打卡了


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_attendance);

        // Views must be bound before initParams, which sets the title views, loads the animations
        // and installs the list adapter; listeners are attached last.
        initViews();

        initParams();

        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        scroll_have_data = (ScrollView) findViewById(R.id.scroll_have_data);

        tvAssistantAttendanceTimeBefore = (TextView) findViewById(R.id.tv_assistant_attendance_time_before);
        tvAssistantAttendanceTimeAfter = (TextView) findViewById(R.id.tv_assistant_attendance_time_after);
        ivAssistantAttendanceTopIsScope = (ImageView) findViewById(R.id.iv_assistant_attendance_top_is_scope);
        tvAssistantAttendanceTopIsScope = (TextView) findViewById(R.id.tv_assistant_attendance_top_is_scope);
        tvAssistantAttendanceRefresh = (TextView) findViewById(R.id.tv_assistant_attendance_refresh);

        tvAssistantAttendancePunch = (ImageView) findViewById(R.id.tv_assistant_attendance_punch);

        llAssistantAttendanceBottomLeft = (LinearLayout) findViewById(R.id.ll_assistant_attendance_bottom_left);
        tvAssistantAttendanceBottomLeftTime = (TextView) findViewById(R.id.tv_assistant_attendance_bottom_left_time);
        ivAssistantAttendanceBottomLeftIcon = (ImageView) findViewById(R.id.iv_assistant_attendance_bottom_left_icon);
        tvAssistantAttendanceBottomLeftDesc = (TextView) findViewById(R.id.tv_assistant_attendance_bottom_left_desc);
        ivAssistantAttendanceBottomLeftStatus = (ImageView) findViewById(R.id.iv_assistant_attendance_bottom_left_status);

        llAssistantAttendanceBottomRight = (LinearLayout) findViewById(R.id.ll_assistant_attendance_bottom_right);
        tvAssistantAttendanceBottomRightTime = (TextView) findViewById(R.id.tv_assistant_attendance_bottom_right_time);
        ivAssistantAttendanceBottomRightIcon = (ImageView) findViewById(R.id.iv_assistant_attendance_bottom_right_icon);
        tvAssistantAttendanceBottomRightDesc = (TextView) findViewById(R.id.tv_assistant_attendance_bottom_right_desc);
        ivAssistantAttendanceBottomRightStatus = (ImageView) findViewById(R.id.iv_assistant_attendance_bottom_right_status);

        listAssistantAttendanceDesc = (NestFullListView) findViewById(R.id.list_assistant_attendance_desc);

        tvAssistantAttendanceBottomLeftSubmit = (TextView) findViewById(R.id.tv_assistant_attendance_bottom_left_submit);
        tvAssistantAttendanceBottomRightSubmit = (TextView) findViewById(R.id.tv_assistant_attendance_bottom_right_submit);

        //设置 "刷新"  控件下划线
        tvAssistantAttendanceRefresh.getPaint().setFlags(tvAssistantAttendanceRefresh.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Both result cards and their status icons start hidden and appear only once the detail
        // shows a recorded time.
        llAssistantAttendanceBottomLeft.setVisibility(View.GONE);
        ivAssistantAttendanceBottomLeftStatus.setVisibility(View.GONE);

        llAssistantAttendanceBottomRight.setVisibility(View.GONE);
        ivAssistantAttendanceBottomRightStatus.setVisibility(View.GONE);

    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.assistent_attendance_title));

        // The right title icon serves as the "more" button handled by dealMore.
        iv_right_title.setVisibility(View.VISIBLE);
        iv_right_title.setImageResource(R.mipmap.see_more_class_icon);

        startAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_start_anim);
        LinearInterpolator startLin = new LinearInterpolator();
        startAnim.setInterpolator(startLin);

        stopAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_stop_anim);
        LinearInterpolator stopLin = new LinearInterpolator();
        stopAnim.setInterpolator(stopLin);

        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // With permission already held the location client is built now; otherwise a request goes
        // out with code 1000, and a grant later reaches init through onRequestPermissionsResult
        // and onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            init();
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.assistent_attendance_application_permission), 1000, perms);
        }

        // Binds each apply entry: type 1 gets the clock-in caption, any other type the clock-out
        // caption.
        listAssistantAttendanceDesc.setAdapter(new NestFullListViewAdapter<ApplyListBean>(R.layout.item_assistant_attendance, applyListBeanList) {
            @Override
            public void onBind(int pos, ApplyListBean bean, NestFullViewHolder holder) {
                if (bean.type == 1) {
                    holder.setText(R.id.tv_assistant_attendance_desc_tip, UIUtils.getString(R.string.assistent_attendance_to_work_punch_des));
                    // Side effect on the page: initDetailView sets the submit buttons before
                    // calling updateUI, so this rebind runs later and its hiding wins over any
                    // VISIBLE set by the status logic.
                    tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.GONE);
                } else {
                    holder.setText(R.id.tv_assistant_attendance_desc_tip, UIUtils.getString(R.string.assistent_attendance_off_work_punch_des));
                    tvAssistantAttendanceBottomRightSubmit.setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_assistant_attendance_desc, bean.desc);

                // For example, auditStatus 0 gives the gray waiting text, 1 the green passed text,
                // and 2 or -1 the red rejected text.
                if (bean.auditStatus == 0) {  //审批状态：0未审批  1通过   其他不通过
                    holder.setText(R.id.tv_assistant_attendance_review_status, UIUtils.getString(R.string.assistent_attendance_my_application_wait_pass));
                    holder.setTextColor(R.id.tv_assistant_attendance_review_status, UIUtils.getColor(R.color.comm_font_gray));
                } else if (bean.auditStatus == 1) {
                    holder.setText(R.id.tv_assistant_attendance_review_status, UIUtils.getString(R.string.assistent_attendance_my_application_had_pass));
                    holder.setTextColor(R.id.tv_assistant_attendance_review_status, UIUtils.getColor(R.color.comm_green));
                } else {
                    holder.setText(R.id.tv_assistant_attendance_review_status, UIUtils.getString(R.string.assistent_attendance_my_application_no_pass));
                    holder.setTextColor(R.id.tv_assistant_attendance_review_status, UIUtils.getColor(R.color.comm_red));
                }

                // String concatenation turns a null auditerName into "(null)".
                holder.setText(R.id.tv_assistant_attendance_review_name, "(" + bean.auditerName + ")");
            }
        });
    }

    /**
     * The null check makes repeated calls reuse the existing client, so a second permission grant
     * does not replace it.
     */
    private void init() {
        //初始化定位
        if (null == mlocationClient) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();

            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from AttendanceDesActivity, so the cards and
        // apply list reflect any apply just submitted.
        requestAttendanceDetail();
    }

    public void requestAttendanceDetail() {
        // Clearing the flag first means the fix that initDetailView starts after this load only
        // updates the banner and never submits.
        isPunch = false;
        RequestUtils.newBuilder(this).requestAttendRecordDetail();
    }

    public void requestAttendanceRecordAdd(String latitude, String longitude, int type, String address, String inScope) {
        // The type and the inScope flag both travel as strings, for example type 2 becomes "2" and
        // inScope is "true" or "false".
        RequestUtils.newBuilder(this).requestAttendRecordAdd(latitude, longitude, String.valueOf(type), address, inScope);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any popup opened from dealMore that is still attached to this activity.
        if (null != attendancePopWindow) {
            attendancePopWindow.closeReplyPopupWindow(this);
        }
        //销毁定位客户端，同时销毁本地定位服务
        if (null != mlocationClient) {
            // Stops any pending fix before destroying the client.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Leaving the field null makes dealDealPunch reject later taps with a toast instead of
        // touching a destroyed client.
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Removes the dialog that dealDealPunch showed while waiting for the fix.
        removeProgressDialog();

        // Clock-out is chosen only when a clock-in time is already recorded: a non-empty upperTime
        // gives type 2, while no detail, no records or an empty upperTime gives type 1.
        if (attendanceDetailBean != null && attendanceDetailBean.attendRecords != null && !TextUtils.isEmpty(attendanceDetailBean.attendRecords.upperTime)) {
            type = 2;
        } else {
            type = 1;
        }

        if (amapLocation != null) {
            //errorCode:0 定位成功
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                // This point is what Utils.isInScope tests against the configured area of the
                // loaded setting.
                final LatLng jwd = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                LogUtil.d("main", "经纬度:::" + amapLocation.getLatitude() + ":::::::" + amapLocation.getLongitude());
                LogUtil.d("main", "定位。。。。。。。。。。" + amapLocation.getAddress());

                //纬度
                lx = String.valueOf(amapLocation.getLatitude());
                //经度
                ly = String.valueOf(amapLocation.getLongitude());
                //具体地址
                address = amapLocation.getAddress();

                // Banner-only path, taken for the fix started after each detail load; when no
                // detail has loaded yet the banner is left as it is.
                if (!isPunch) {
                    if (null != attendanceDetailBean) {
                        //false:不在范围   true:在范围
                        boolean isInScope = Utils.isInScope(jwd, attendanceDetailBean.setting.area);

                        LogUtil.d("main", "in_scope::::::::" + isInScope);
                        if (isInScope) {
                            ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_in_scope);
                            tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_in_scope));
                        } else {
                            ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_out_scope);
                            tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_out_scope));
                        }
                    }

                } else {
                    // Punch path: the record is submitted whether or not the point is in scope,
                    // with the scope result sent as "true" or "false".
                    if (null != attendanceDetailBean) {
                        //false:不在范围   true:在范围
                        boolean isInScope = Utils.isInScope(jwd, attendanceDetailBean.setting.area);

                        if (isInScope) {
                            ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_in_scope);
                            tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_in_scope));

                            //签到
                            requestAttendanceRecordAdd(String.valueOf(amapLocation.getLatitude()), String.valueOf(amapLocation.getLongitude()), type, amapLocation.getAddress(), "true");
                        } else {
                            ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_out_scope);
                            tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_out_scope));

                            //签到
                            requestAttendanceRecordAdd(String.valueOf(amapLocation.getLatitude()), String.valueOf(amapLocation.getLongitude()), type, amapLocation.getAddress(), "false");
                        }
                    } else {
                        // Without a loaded setting there is no area to test, so nothing is
                        // submitted and the user sees both the banner text and a toast.
                        ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_out_scope);
                        tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_not_get_setting));
                        CustomToast.show(UIUtils.getString(R.string.assistent_attendance_not_get_setting), Toast.LENGTH_LONG);
                    }
                }

            } else {
                // A non-zero error code marks the fix as failed; a punch still submits, flagged
                // out of scope with zero coordinates and no address.
                ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_out_scope);
                tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_location_fail));

                if (isPunch) {
                    //定位失败时位置数据传0，0
                    requestAttendanceRecordAdd("0", "0", type, null, "false");
                }
            }
        } else {
            // A null fix gets the same treatment as a failed one, including the zero-coordinate
            // submit when punching.
            ivAssistantAttendanceTopIsScope.setImageResource(R.mipmap.top_assistant_attendance_out_scope);
            tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.assistent_attendance_location_fail));

            if (isPunch) {
                //定位失败时位置数据传0，0
                requestAttendanceRecordAdd("0", "0", type, null, "false");
            }
        }
    }

    @Override
    public void finalPreExecute(Request request, int reqId) {
        // Every request from this page, both detail and submit, shows the progress dialog until
        // one of the result callbacks removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object response, int reqId) {
        removeProgressDialog();
        // Both request ids are expected to deliver a BaseBean; code 200 means success and desc
        // carries the server message.
        BaseBean baseBean = (BaseBean) response;

        // Submit result: the server message is toasted in both cases, but only on code 200 is the
        // detail reloaded, which resets isPunch.
        if (reqId == FlagUtils.ATTENDRECORD_ADD_FLAG) {//考勤打卡
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                dealCorrectPunchResult(baseBean.data);

                //重新获取一次考勤详情，刷新界面
                requestAttendanceDetail();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (reqId == FlagUtils.REQUEST_ATTENDRECORD_SETTING_FLAG) {//考勤详情
            // Detail result: success swaps the empty view for the content and renders it, while
            // any other code shows the server message in the empty view.
            if (baseBean.code == 200) {
                scroll_have_data.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);

                initDetailView(baseBean.data);
            } else {
                scroll_have_data.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(baseBean.desc);
            }
        }
    }

    @Override
    public void finalOnException(int code, int reqId) {
        removeProgressDialog();
        // A failed detail load replaces the page with a retry view; a failed submit only toasts,
        // so the current cards stay visible.
        if (reqId == FlagUtils.REQUEST_ATTENDRECORD_SETTING_FLAG) {//考勤详情
            scroll_have_data.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int reqId) {
        removeProgressDialog();
        // Same split as the exception path, using the network-error texts.
        if (reqId == FlagUtils.REQUEST_ATTENDRECORD_SETTING_FLAG) {//考勤详情
            scroll_have_data.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }

    /**
     * 处理考勤详情数据
     */
    private void initDetailView(String data) {
        // Re-enabled on each load because an earlier load with both punches recorded disables the
        // button.
        tvAssistantAttendancePunch.setEnabled(true);
        attendanceDetailBean = JSON.parseObject(data, AttendanceDetailBean.class);
        // The scheduled time shown is the clock-out time once a clock-in is recorded, otherwise
        // the clock-in time.
        if (attendanceDetailBean.attendRecords != null && !TextUtils.isEmpty(attendanceDetailBean.attendRecords.upperTime)) {// 已上班打卡，显示下班时间
            // The formatted time is split at ":", so a value such as "17:30" fills the hour view
            // with "17" and the minute view with "30"; a value with no colon makes times[1] throw
            // ArrayIndexOutOfBoundsException.
            String[] times = Utils.getTimes(attendanceDetailBean.setting.lowerTime).split(":");

            tvAssistantAttendanceTimeBefore.setText(times[0]);
            tvAssistantAttendanceTimeAfter.setText(times[1]);
            tvAssistantAttendancePunch.setImageResource(R.drawable.assistant_attendance_off_work_punch_selector);
        } else {
            //未上班打卡，显示上班时间
            String[] times = Utils.getTimes(attendanceDetailBean.setting.upTime).split(":");

            tvAssistantAttendanceTimeBefore.setText(times[0]);
            tvAssistantAttendanceTimeAfter.setText(times[1]);
            tvAssistantAttendancePunch.setImageResource(R.drawable.assistant_attendance_go_work_punch_selector);
        }

        // Card rendering, the apply list refresh and the finished-day lock below all happen only
        // when attendRecords is non-null.
        if (attendanceDetailBean.attendRecords != null) {
            if (!TextUtils.isEmpty(attendanceDetailBean.attendRecords.upperTime)) {// 上班打卡时间
                llAssistantAttendanceBottomLeft.setVisibility(View.VISIBLE);

                // The recorded clock-in time, passed through Utils.getLaterTimes for display.
                tvAssistantAttendanceBottomLeftTime.setText(Utils.getLaterTimes(attendanceDetailBean.attendRecords.upperTime)); //格式化上班打卡时间

                // upAreaRange is the server's record of whether the clock-in was made in scope,
                // which is separate from the live banner.
                if (attendanceDetailBean.attendRecords.upAreaRange) {
                    ivAssistantAttendanceBottomLeftIcon.setImageResource(R.mipmap.bottom_assistant_attendance_in_scope);
                    tvAssistantAttendanceBottomLeftDesc.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));
                } else {
                    ivAssistantAttendanceBottomLeftIcon.setImageResource(R.mipmap.bottom_assistant_attendance_out_scope);
                    tvAssistantAttendanceBottomLeftDesc.setText(UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
                }

                /*
                 * 上班签到状态
                 * 1：正常 2：迟到 3：早退 4：旷工
                 * ***/
                if (attendanceDetailBean.attendRecords.upperStatus == 1) {
                    //正常签到
                    ivAssistantAttendanceBottomLeftStatus.setVisibility(View.GONE);

                    //范围标志ImageView
                    if (attendanceDetailBean.attendRecords.upAreaRange) {
                        tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.GONE);
                    } else {
                        tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.VISIBLE);

                        ivAssistantAttendanceBottomLeftStatus.setVisibility(View.VISIBLE);
                        ivAssistantAttendanceBottomLeftStatus.setImageResource(R.mipmap.assistant_attendance_no_scope_icon);
                    }

                } else if (attendanceDetailBean.attendRecords.upperStatus == 2) {
                    //迟到签到
                    ivAssistantAttendanceBottomLeftStatus.setVisibility(View.VISIBLE);
                    ivAssistantAttendanceBottomLeftStatus.setImageResource(R.mipmap.assistant_attendance_out_of_time);
                    tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.VISIBLE);
                } else if (attendanceDetailBean.attendRecords.upperStatus == 3) {
                    //早退签到
                    ivAssistantAttendanceBottomLeftStatus.setVisibility(View.VISIBLE);
                    ivAssistantAttendanceBottomLeftStatus.setImageResource(R.mipmap.assistant_attendance_zaotui_icon);
                    tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.VISIBLE);
                } else if (attendanceDetailBean.attendRecords.upperStatus == 4) {
                    //旷工签到
                    ivAssistantAttendanceBottomLeftStatus.setVisibility(View.VISIBLE);
                    ivAssistantAttendanceBottomLeftStatus.setImageResource(R.mipmap.assistant_attendance_kuanggong_icon);
                    tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.VISIBLE);
                } else {
                    //其他状态，显示申请按钮
                    tvAssistantAttendanceBottomLeftSubmit.setVisibility(View.VISIBLE);
                }
                // Once a clock-in is recorded the punch button switches to the clock-out image.
                tvAssistantAttendancePunch.setImageResource(R.drawable.assistant_attendance_off_work_punch_selector);
            }

            if (!TextUtils.isEmpty(attendanceDetailBean.attendRecords.lowerTime)) {
                llAssistantAttendanceBottomRight.setVisibility(View.VISIBLE);

                // The recorded clock-out time, formatted the same way as the clock-in time.
                tvAssistantAttendanceBottomRightTime.setText(Utils.getLaterTimes(attendanceDetailBean.attendRecords.lowerTime));

                // lowerAreaRange plays the same role for the clock-out card as upAreaRange does
                // for the clock-in card.
                if (attendanceDetailBean.attendRecords.lowerAreaRange) {
                    ivAssistantAttendanceBottomRightIcon.setImageResource(R.mipmap.bottom_assistant_attendance_in_scope);
                    tvAssistantAttendanceBottomRightDesc.setText(UIUtils.getString(R.string.assistent_attendance_punch_in_scope));
                } else {
                    ivAssistantAttendanceBottomRightIcon.setImageResource(R.mipmap.bottom_assistant_attendance_out_scope);
                    tvAssistantAttendanceBottomRightDesc.setText(UIUtils.getString(R.string.assistent_attendance_punch_out_scope));
                }

                /*
                 * 下班签到状态
                 * 1：正常 2：迟到 3：早退 4：旷工
                 * ***/
                if (attendanceDetailBean.attendRecords.lowerStatus == 1) {
                    //正常签到
                    ivAssistantAttendanceBottomRightStatus.setVisibility(View.GONE);

                    if (attendanceDetailBean.attendRecords.lowerAreaRange) {
                        tvAssistantAttendanceBottomRightSubmit.setVisibility(View.GONE);
                    } else {
                        tvAssistantAttendanceBottomRightSubmit.setVisibility(View.VISIBLE);

                        ivAssistantAttendanceBottomRightStatus.setVisibility(View.VISIBLE);
                        ivAssistantAttendanceBottomRightStatus.setImageResource(R.mipmap.assistant_attendance_no_scope_icon);
                    }

                } else if (attendanceDetailBean.attendRecords.lowerStatus == 2) {
                    //迟到签到
                    ivAssistantAttendanceBottomRightStatus.setVisibility(View.VISIBLE);
                    ivAssistantAttendanceBottomRightStatus.setImageResource(R.mipmap.assistant_attendance_out_of_time);
                    tvAssistantAttendanceBottomRightSubmit.setVisibility(View.VISIBLE);
                } else if (attendanceDetailBean.attendRecords.lowerStatus == 3) {
                    //早退签到
                    ivAssistantAttendanceBottomRightStatus.setVisibility(View.VISIBLE);
                    ivAssistantAttendanceBottomRightStatus.setImageResource(R.mipmap.assistant_attendance_zaotui_icon);
                    tvAssistantAttendanceBottomRightSubmit.setVisibility(View.VISIBLE);
                } else if (attendanceDetailBean.attendRecords.lowerStatus == 4) {
                    //旷工签到
                    ivAssistantAttendanceBottomRightStatus.setVisibility(View.VISIBLE);
                    ivAssistantAttendanceBottomRightStatus.setImageResource(R.mipmap.assistant_attendance_kuanggong_icon);
                    tvAssistantAttendanceBottomRightSubmit.setVisibility(View.VISIBLE);
                } else {
                    //其他状态，显示申请按钮
                    tvAssistantAttendanceBottomRightSubmit.setVisibility(View.VISIBLE);
                }
                // Kept in line with the clock-in card, though the finished-day check below
                // replaces this image when lowerTime is set.
                tvAssistantAttendancePunch.setImageResource(R.drawable.assistant_attendance_off_work_punch_selector);
            }

            // Both branches clear the shared list; updateUI then rebinds every row, which can hide
            // the submit buttons through onBind.
            if (attendanceDetailBean.applyList != null && attendanceDetailBean.applyList.size() > 0) {
                applyListBeanList.clear();
                applyListBeanList.addAll(attendanceDetailBean.applyList);

                listAssistantAttendanceDesc.updateUI();
            } else {
                applyListBeanList.clear();

                listAssistantAttendanceDesc.updateUI();
            }

            // Both punches done: this runs after the card logic, so its end-of-day image overrides
            // the clock-out image set above and the button is disabled until the next load.
            if (!TextUtils.isEmpty(attendanceDetailBean.attendRecords.lowerTime)) {
                tvAssistantAttendancePunch.setImageResource(R.mipmap.assistant_attendance_end_work_punch_normal);
                tvAssistantAttendancePunch.setEnabled(false);
            }

        }

        // Starts a one-shot fix after every detail load when the location client exists. This
        // refreshes the in-scope banner against the newly loaded area setting.
        if (null != mlocationClient) {
            mlocationClient.startLocation();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // These four views route through onClick below; the empty view has its own listener that
        // retries the detail load.
        tv_right_title_layout.setOnClickListener(this);    //更多
        tvAssistantAttendanceRefresh.setOnClickListener(this); //刷新
        tvAssistantAttendancePunch.setOnClickListener(this);   //上下班打卡
        tvAssistantAttendanceBottomLeftSubmit.setOnClickListener(this); //申请
        tvAssistantAttendanceBottomRightSubmit.setOnClickListener(this); //申请
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAttendanceDetail();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the id picks the handler.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_title_layout:   //更多
                dealMore(v);
                break;
            case R.id.tv_assistant_attendance_refresh:    //刷新
                dealDealRefresh();
                break;
            case R.id.tv_assistant_attendance_punch:    //上下班打卡
                dealDealPunch();
                break;
            case R.id.tv_assistant_attendance_bottom_left_submit:    //申请
                // The left card apply maps to type 1 (clock-in), the right card apply to type 2
                // (clock-out).
                dealDealSubmit(1);
                break;
            case R.id.tv_assistant_attendance_bottom_right_submit:    //申请
                dealDealSubmit(2);
                break;
        }

    }

    /**
     * 处理申请
     */
    private void dealDealSubmit(int type) {
        // The whole loaded detail is passed along with the current time in milliseconds as a
        // string and status 1; attendanceDetailBean is null if no detail has loaded yet.
        Intent intent = new Intent(this, AttendanceDesActivity.class);
        intent.putExtra("bean", attendanceDetailBean);
        intent.putExtra("time", String.valueOf(System.currentTimeMillis()));
        intent.putExtra("status", 1);

        // Any type other than 1 is sent as 2.
        if (type == 1) {
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("type", 2);
        }
        startActivity(intent);
    }

    /**
     * 处理刷新
     */
    private void dealDealRefresh() {
        // The banner reads "locating" until the reloaded detail starts a fix and onLocationChanged
        // replaces the text.
        tvAssistantAttendanceTopIsScope.setText(UIUtils.getString(R.string.is_locating));
        requestAttendanceDetail();
    }

    /**
     * 处理上下班打卡
     */
    private void dealDealPunch() {
        // The client is null when location permission was never granted or after onDestroy, so no
        // fix can be taken.
        if (null == mlocationClient) {
            CustomToast.show(UIUtils.getString(R.string.assistent_attendance_can_not_punch), Toast.LENGTH_LONG);
            return;
        }
        // The flag must be set before startLocation so the coming callback takes the submit path;
        // the dialog stays up until onLocationChanged removes it.
        isPunch = true;
        showProgressDialog(null);

        mlocationClient.startLocation();
    }

    /**
     * 打卡成功后的结果处理，目前为空
     */
    private void dealCorrectPunchResult(String dataJsonObject) {

    }

    /**
     * 处理更多事件
     */
    private void dealMore(View v) {
        // Every tap builds a new popup and overwrites the field, so only the latest one is closed
        // in onDestroy.
        iv_right_title.startAnimation(startAnim);
        attendancePopWindow = new AttendancePopWindow();
        attendancePopWindow.showPopuptWindow(this, v);

        // The collapse animation is tied to dismissal, so the icon returns however the popup
        // closes.
        attendancePopWindow.feedbackPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // popupWindow dismiss后播放收起动画
                if (stopAnim != null) {
                    iv_right_title.startAnimation(stopAnim);
                }
            }
        });
    }

    /**
     * 授权请求结果。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions maps the raw result onto onPermissionsGranted or onPermissionsDenied
        // below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 授权通过回调方法。
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The client created here is first used by the next detail load's fix or by a punch tap.
        init();
    }

    /**
     * 授权拒绝回调方法。
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial the client stays null, and the dialog tells the user that punching is
        // unavailable.
        AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.assistent_attendance_can_not_punch));

        dialog.setPositiveButton(UIUtils.getString(R.string.setting_after_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

}

/*
 * Runs the teacher's door access screen. It shows the user's profile next to one of two panels: an
 * electronic card with a QR code, or a door-opening panel. The user picks a door device from a
 * bottom popup and asks the server to open it. Every server call goes through RequestUtils with
 * this activity as the callback, so replies return through the final* methods, where finalOnSucess
 * branches on the taskType flag. The QR image is fetched once and then watched by timer1, which
 * polls its status every two seconds and restarts itself each minute until it is cancelled. The
 * chosen device is held in typeBean, which the open button and the open-record link both require.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.schedule.DensityUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.doorAccess.AreaDeviceListBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.constent.ConstTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * The activity is its own request callback, so each RequestUtils builder created with this
 * delivers pre-execute, success and failure events to the final* methods below.
 */
public class DoorAccessActivity extends BaseActivity implements FinalNetCallBack {
    public static final String TAG = "doorAccessActivity";

    private LinearLayout ll_door_access_opr_right;
    private LinearLayout ll_door_access_opr_left;
    private LinearLayout ll_door_access_opr_card;
    private LinearLayout ll_door_access_opr_open;
    private LinearLayout ll_door_access_ecard_info;
    private LinearLayout ll_door_access_open_info;
    private LinearLayout ll_door_access_sec;

    private RelativeLayout rl_door_access_ecard;
    private RelativeLayout rl_door_access_open;

    private LinearLayout ll_door_access_opr_selectdevice;

    private TextView tv_door_access_username;
    private TextView tv_door_access_jobnum;
    private TextView tv_door_access_dept;
    private TextView tv_door_access_dept2;
    private TextView tv_door_access_classname;

    private ImageView iv_door_access_opr_img_open;
    private CircleImageView iv_door_access_opr_img;
    private Chronometer chronometer;
    private TextView tv_down_sec;

    private RelativeLayout rl_door_access_applition;

    private ImageView iv_door_access_user_header;

    private TextView tv_door_access_device;

    private TextView tv_door_access_build;
    private TextView tv_door_access_build_text;
    private TextView tv_door_access_device_text;

    private RelativeLayout rl_door_access_audit_list;
    private RelativeLayout rl_door_access_pass_record;

    private TextView tv_door_access_open_list;

    private TextView tv_door_refresh;
    private ImageView iv_door_access_opr_img_ecard_codeImg;

    private CountDownTimer timer;

    private EduInfoBean eduInfoBean;

    private LinearLayout ll_noData;

    private TextView tv_door_refresh_custom;

    private String tag;

    private String headerStr;

    private int showType = 1;   //1：显示电子证 2：显示开门密码
    /**
     * Length of the countdown after a successful open-door request; the five-second default is
     * replaced by the server's delayTime in seconds times 1000, e.g. delayTime 8 gives 8000 ms.
     */
    private Integer startTimeOpenDelay = 5*1000;
    /**
     * Total span handed to timer1 when it is built; with the 2000 ms interval, one cycle issues
     * about 30 status polls before onFinish starts the next cycle.
     */
    private Integer startTime = 60*1000;
    // 轮询二维码状态，结束后重新开始
    private CountDownTimer timer1 = new CountDownTimer(startTime, 2000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick only asks the server for the status of the current QR code; the
            // REQUEST_DOOR_QT_CODE_INFO branch of finalOnSucess handles the reply and stops this
            // timer when the code is reported invalid.
            RequestUtils.newBuilder(DoorAccessActivity.this).requestDoorQtCodeInfo(1, 60);
        }

        @Override
        public void onFinish() {
            startTime = 60*1000;
            // Restarting through startTime2 makes polling run in back-to-back one-minute cycles,
            // so it stops only when timer1 is cancelled.
            startTime2();
        }
    };
    /**
     * Null until the device list request succeeds; showAreaAndDeviceList uses the null case to
     * fetch the list instead of showing the popup.
     */
    private AreaDeviceListBean areaDeviceListBean = null ;
    /**
     * Device confirmed with the popup's OK button; its sn is what openDoor and the open-record
     * screen send, and null means nothing has been chosen yet.
     */
    private AreaDeviceListBean.typeBean typeBean ;
    /**
     * Keeps the in-popup selection in its selectedItem, apart from typeBean, so tapping rows does
     * not change the confirmed device until OK is pressed.
     */
    private DoorAccessAreaDeviceAdapter doorAccessAreaDeviceAdapter;

    private CustomPopWindow leaveTypeListWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_access);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        ll_door_access_opr_right = (LinearLayout) findViewById(R.id.ll_door_access_opr_right);
        ll_door_access_opr_left = (LinearLayout) findViewById(R.id.ll_door_access_opr_left);
        ll_door_access_opr_card = (LinearLayout) findViewById(R.id.ll_door_access_opr_card);
        ll_door_access_opr_open = (LinearLayout) findViewById(R.id.ll_door_access_opr_open);
        ll_door_access_ecard_info = (LinearLayout) findViewById(R.id.ll_door_access_ecard_info);
        ll_door_access_open_info = (LinearLayout) findViewById(R.id.ll_door_access_open_info);
        ll_door_access_sec = (LinearLayout) findViewById(R.id.ll_door_access_sec);

        rl_door_access_ecard = (RelativeLayout) findViewById(R.id.rl_door_access_ecard);
        rl_door_access_open = (RelativeLayout) findViewById(R.id.rl_door_access_open);

        ll_door_access_opr_selectdevice = (LinearLayout) findViewById(R.id.ll_door_access_opr_selectdevice);

        tv_door_access_username = (TextView) findViewById(R.id.tv_door_access_username);
        tv_door_access_jobnum = (TextView) findViewById(R.id.tv_door_access_jobnum);
        tv_door_access_dept = (TextView) findViewById(R.id.tv_door_access_dept);
        tv_door_access_dept2 = (TextView) findViewById(R.id.tv_door_access_dept2);
        iv_door_access_opr_img_open = (ImageView) findViewById(R.id.iv_door_access_opr_img_open);
        iv_door_access_opr_img = (CircleImageView) findViewById(R.id.iv_door_access_opr_img);
        chronometer = (Chronometer)findViewById(R.id.chronometer);
        tv_down_sec = (TextView)findViewById(R.id.tv_down_sec);
        rl_door_access_applition = (RelativeLayout) findViewById(R.id.rl_door_access_applition);
        iv_door_access_user_header = (ImageView) findViewById(R.id.iv_door_access_user_header);
        tv_door_access_device = (TextView) findViewById(R.id.tv_door_access_device);
        tv_door_access_build = (TextView) findViewById(R.id.tv_door_access_build);
        tv_door_access_build_text = (TextView) findViewById(R.id.tv_door_access_build_text);
        tv_door_access_device_text = (TextView) findViewById(R.id.tv_door_access_device_text);
        rl_door_access_audit_list = (RelativeLayout) findViewById(R.id.rl_door_access_audit_list);
        rl_door_access_pass_record = (RelativeLayout) findViewById(R.id.rl_door_access_pass_record);
        tv_door_access_open_list = (TextView) findViewById(R.id.tv_door_access_open_list);
        tv_door_refresh = (TextView) findViewById(R.id.tv_door_refresh);
        iv_door_access_opr_img_ecard_codeImg = (ImageView) findViewById(R.id.iv_door_access_opr_img_ecard_codeImg);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
        tv_door_refresh_custom = (TextView) findViewById(R.id.tv_door_refresh_custom);
        tv_door_access_classname = (TextView) findViewById(R.id.tv_door_access_classname);
        // setStatusBarColor relies on Window.setStatusBarColor, which exists only from API 21
        // (Lollipop), so older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(DoorAccessActivity.this, Color.rgb(66,163,233));
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        eduInfoBean = EduInfoContext.getEduInfoBean();

        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        // Only users of type "4" or "5" have their profile loaded from the server by campusUserId,
        // and initView fills the fields from the reply. Other users see their SSO real name with
        // dashes in the remaining fields.
        if (ssoUserBean.type.equals("4") || ssoUserBean.type.equals("5")) {
            initUserInfo(ssoUserBean.campusUserId);
        } else {
            tv_door_access_username.setText(ssoUserBean.realName);
            tv_door_access_jobnum.setText("-");
            tv_door_access_dept.setText("-");
            tv_door_access_dept2.setText("-");
        }


        tv_door_access_device.setText("-");
        tv_door_access_build_text.setText("未选择位置");
        // These requests run concurrently and may reply in any order, each landing in its own
        // finalOnSucess branch. startTime2 begins status polling right away, before the QR image
        // itself has arrived.
        initDoorDeviceData();
        initCodeImg();
        setupAreaDeviceType();
        startTime2();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ll_door_access_opr_right.setOnClickListener(this);
        ll_door_access_opr_left.setOnClickListener(this);
        ll_door_access_opr_selectdevice.setOnClickListener(this);
        iv_door_access_opr_img_open.setOnClickListener(this);
        iv_door_access_opr_img.setOnClickListener(this);
        rl_door_access_applition.setOnClickListener(this);
        ll_door_access_opr_open.setOnClickListener(this);
        rl_door_access_audit_list.setOnClickListener(this);
        rl_door_access_pass_record.setOnClickListener(this);
        tv_door_access_open_list.setOnClickListener(this);
        iv_door_access_user_header.setOnClickListener(this);
        tv_door_refresh.setOnClickListener(this);
    }

    private void setupAreaDeviceType() {
        // The adapter starts with no data; showAreaAndDeviceList supplies the rows each time the
        // popup opens.
        doorAccessAreaDeviceAdapter = new DoorAccessAreaDeviceAdapter(0, 0, null);
        doorAccessAreaDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //设置选中 刷新列表
                DoorAccessAreaDeviceSectionEntity entity = doorAccessAreaDeviceAdapter.getItem(position);
                // Only the adapter's selectedItem changes here; notifyDataSetChanged redraws every
                // row so the highlight moves to the tapped device.
                doorAccessAreaDeviceAdapter.selectedItem = entity.t;
                doorAccessAreaDeviceAdapter.notifyDataSetChanged();

            }
        });
    }

    private void initDoorDeviceData() {
        RequestUtils.newBuilder(DoorAccessActivity.this).requestDoorDeviceListInfo();
    }

    private void initCodeImg() {
        // The reply carries the QR image as Base64 and is handled in the
        // REQUEST_DOOR_QT_CODE_BASE64_INFO branch, which also restarts polling.
        RequestUtils.newBuilder(DoorAccessActivity.this).requestDoorQtCode64Info(1, 60);
    }



    /**
     * 获取个人详细信息
     */
    private void initUserInfo(String userId) {
        RequestUtils.newBuilder(this).requestEmployeeInfo(userId);
    }

    private void openDoor(String sn) {
        // The server answers in the DOOR_DEVICE_OPEN_FLAG branch of finalOnSucess, which starts
        // the entry countdown on success or shows the server's desc as a toast.
        RequestUtils.newBuilder(this).requestOpenDoor(sn);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_door_access_opr_left:      //返回按钮
                finish();
                break;
            case R.id.ll_door_access_opr_selectdevice:
                showAreaAndDeviceList();
                break;
            case R.id.ll_door_access_opr_right:     //电子证与二维码切换按钮
                // Switching to the open panel (type 2) cancels timer1 because the QR code is
                // hidden and needs no status polling. Switching back to the card (type 1) restarts
                // polling on the existing code without fetching a new image.
                if (showType == 1) {
                    showType = 2;
                    ll_door_access_opr_card.setVisibility(View.GONE);
                    ll_door_access_opr_open.setVisibility(View.VISIBLE);
                    rl_door_access_ecard.setVisibility(View.GONE);
                    rl_door_access_open.setVisibility(View.VISIBLE);
                    ll_door_access_ecard_info.setVisibility(View.VISIBLE);
                    ll_door_access_open_info.setVisibility(View.GONE);
                    timer1.cancel();
                } else if (showType == 2) {
                    showType = 1;
                    ll_door_access_opr_card.setVisibility(View.VISIBLE);
                    ll_door_access_opr_open.setVisibility(View.GONE);
                    rl_door_access_ecard.setVisibility(View.VISIBLE);
                    rl_door_access_open.setVisibility(View.GONE);
                    ll_door_access_ecard_info.setVisibility(View.GONE);
                    ll_door_access_open_info.setVisibility(View.VISIBLE);
                    startTime2();
                }
                break;
            case R.id.iv_door_access_opr_img:      //点击开门密码按钮
                // Opening requires a confirmed device because the request is keyed by typeBean.sn.
                if (typeBean == null) {
                    CustomToast.show("请选择需要开门的位置", Toast.LENGTH_LONG);
                } else {
                    initOpen(true);
                }
                break;
            case R.id.rl_door_access_applition: //申请按钮
                dealApplition();
                break;
            case R.id.rl_door_access_audit_list:    //审核列表按钮
                dealAuditList();
                break;
            case R.id.rl_door_access_pass_record:   //出入记录按钮
                dealPassList();
                break;
            case R.id.tv_door_access_open_list:     //开门记录按钮
                dealOpenList();
                break;
            case R.id.iv_door_access_user_header:
                // The avatar opens a full-screen preview only once initView has stored a non-empty
                // photo path; the preview gets a one-item list starting at index 0.
                if (headerStr !=null && !headerStr.isEmpty()) {
                    List<String> strings = new ArrayList<>();
                    strings.add(headerStr);
                    CirclePreImageActivity.startImagePagerActivity(this, 1, strings, 0, null, false, false, false);
                }
                break;
            case R.id.tv_door_refresh:
                // Polling stops before the new image is requested and only the successful Base64
                // reply restarts it, so a failed refresh leaves polling stopped.
                timer1.cancel();
                initCodeImg();
                break;
        }
    }

    private void dealApplition() {
        Intent intent = new Intent(this, DoorAccessAddActivity.class);
        startActivity(intent);
    }

    private void dealAuditList() {
        Intent intent = new Intent(this, DoorAccessAuditListActivity.class);
        startActivity(intent);
    }

    private void dealPassList() {
        Intent intent = new Intent(this, DoorAccessPassListActivity.class);
        startActivity(intent);
    }

    private void dealAll() {

    }

    private void initUserDetailInfo() {

    }

    private void dealOpenList() {
        Intent intent = new Intent(this, DoorAccessOpenListActivity.class);
        // The open record list is per device, so the confirmed device's sn is passed as the "sn"
        // extra, and nothing starts without a selection.
        if (typeBean == null) {
            CustomToast.show("请选择位置后查看记录", Toast.LENGTH_LONG);
        } else {
            intent.putExtra("sn", typeBean.sn);
            startActivity(intent);
        }

    }

    /**
     * timer is created only in the successful open-door branch, so this must not run before that
     * reply has built it.
     */
    private void startTime() {
        timer.start();
    }
    /**
     * Called at init, when the card panel is shown again, after each new QR image and from
     * timer1's own onFinish.
     */
    private void startTime2() {
        timer1.start();
    }

    /**
     * true sends the open request for the confirmed device and does nothing if none is set. false
     * restores the closed-door button, hides the countdown row and cancels timer, so it also needs
     * timer to exist from a successful open.
     */
    private void initOpen(Boolean open) {
        if (open) {
            if (typeBean != null) {
                openDoor(typeBean.sn);
            }
        } else {
            iv_door_access_opr_img.setVisibility(View.VISIBLE);
            iv_door_access_opr_img_open.setVisibility(View.GONE);
            ll_door_access_sec.setVisibility(View.GONE);
            timer.cancel();
        }

    }

    private void showAreaAndDeviceList() {

        // Without a loaded list, the tap only triggers a fetch behind a progress dialog, which
        // finalOnSucess dismisses; the user must tap again to see the popup once the list has
        // arrived.
        if (areaDeviceListBean == null) {
            showProgressDialog(null);
            initDoorDeviceData();
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_teacher_leave_type_list, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does nothing beyond the shared dismiss below, so typeBean stays as it
                // was; any stray adapter selection is reset to typeBean the next time the popup
                // opens.
                if (v.getId() == R.id.cancel_action) {

                } else if (v.getId() == R.id.ok_action) {
                    // OK promotes the adapter's highlighted row to the confirmed device. The
                    // labels fall back to sn when the name is empty, and to "未绑定位置" when the
                    // location name is empty.
                    typeBean = doorAccessAreaDeviceAdapter.selectedItem;
                    if (areaDeviceListBean != null) {
                        if (typeBean!= null){
                            if (typeBean.name != null && !typeBean.name.isEmpty()) {
                                tv_door_access_device.setText(typeBean.name);
                            } else {
                                tv_door_access_device.setText(typeBean.sn);
                            }
                            if (!typeBean.deviceLocationName.isEmpty()) {
                                tv_door_access_build.setText(typeBean.deviceLocationName);
                                tv_door_access_build_text.setText(typeBean.deviceLocationName);
                            } else {
                                tv_door_access_build.setText("未绑定位置");
                                tv_door_access_build_text.setText("未绑定位置");
                            }
                            tv_door_access_device_text.setText(typeBean.sn);
                        }
                    }
                }
                leaveTypeListWindow.dissmiss();
            }
        };
        contentView.findViewById(R.id.cancel_action).setOnClickListener(clickListener);
        contentView.findViewById(R.id.ok_action).setOnClickListener(clickListener);

        // An empty device list swaps the recycler view for the no-data view; the popup still
        // opens, and OK then just reconfirms the previous selection.
        if (areaDeviceListBean.list.size() > 0) {
            contentView.findViewById(R.id.ll_noData).setVisibility(View.GONE);
            contentView.findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
        }else {
            contentView.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.recycler_view).setVisibility(View.GONE);
        }

        RecyclerView recyclerTypeList = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        // A grid with one span lays the devices out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerTypeList.setLayoutManager(gridLayoutManager);
        recyclerTypeList.setAdapter(doorAccessAreaDeviceAdapter);
        // Seeding the adapter with typeBean highlights the previously confirmed device and
        // discards any selection left over from a cancelled popup.
        doorAccessAreaDeviceAdapter.selectedItem = typeBean;
        List<DoorAccessAreaDeviceSectionEntity> doorAccessAreaDeviceSectionEntities = new ArrayList<>();
        // Each row wraps one device from the loaded list in a section entity, and setNewData
        // replaces the rows from any earlier opening.
        for (AreaDeviceListBean.typeBean typeBean : areaDeviceListBean.list){
            doorAccessAreaDeviceSectionEntities.add(new DoorAccessAreaDeviceSectionEntity(
                   typeBean
           ));
        }
        doorAccessAreaDeviceAdapter.setNewData(doorAccessAreaDeviceSectionEntities);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = contentView.getMeasuredHeight();
        int screenHeight = DensityUtil.getScreenHeight(UIUtils.getContext());
        double dialogScale = 1d / 2d;
        int dialogRealHeight = (int) (screenHeight * dialogScale);

        // The popup spans the screen width, wraps its content height, dims the background and is
        // anchored to the bottom of the window.
        leaveTypeListWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.bottom_popwindow_anim)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create().showAtLocation(ll_door_access_opr_selectdevice, Gravity.BOTTOM, 0, 0);


    }

    @Override
    public void finalPreExecute(Request request, int taskType) {
        // Only the profile request shows a progress dialog here. Every success and failure
        // callback calls removeProgressDialog, which also closes the dialog opened by
        // showAreaAndDeviceList.
        if (taskType == FlagUtils.EMPLOYEE_TEACHER_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object bean, int taskType) {
        // Every reply is treated as a BaseBean whose data holds the payload as a JSON string; code
        // 200 marks success in each branch.
        BaseBean baseBean = (BaseBean) bean;
        String dataStr = baseBean.data;
        removeProgressDialog();
        if (taskType == FlagUtils.EMPLOYEE_TEACHER_FLAG) {
            if (baseBean.code == 200) {
                initView(dataStr);
            }
        } else if (taskType == FlagUtils.DOOR_DEVICE_LIST_FLAG) { //获取教学区域内设备组
            if (baseBean.code == 200) {
                Map<String, Object> map = new HashMap<>();
                Map<String, Object> map1 = new HashMap<>();
                // The device endpoint returns a bare JSON array, so it is wrapped as {"list":
                // [...]} and round-tripped through a JSON string to let fastjson fill
                // AreaDeviceListBean.list.
                map.put("list", JSON.parseArray(baseBean.data));
                map1.put("data", map);
                AreaDeviceListBean bean1 = JSON.parseObject(
                        JSON.toJSONString(map), AreaDeviceListBean.class
                );
                areaDeviceListBean = bean1;
                // The build label tells the user whether there is anything to pick; the device
                // label stays "--" either way until a device is confirmed.
                if (areaDeviceListBean != null && areaDeviceListBean.list.size() > 0) {
                    tv_door_access_build.setText("请选择设备位置");
                    tv_door_access_device.setText("--");
                } else {
                    tv_door_access_build.setText("暂无位置信息");
                    tv_door_access_device.setText("--");
                }
            }
        } else if (taskType == FlagUtils.DOOR_DEVICE_OPEN_FLAG) { //获取开门密码
            if (baseBean.code == 200) {
                // Success swaps the open button for the opened image and shows the countdown row.
                iv_door_access_opr_img.setVisibility(View.GONE);
                iv_door_access_opr_img_open.setVisibility(View.VISIBLE);
                ll_door_access_sec.setVisibility(View.VISIBLE);
                startTimeOpenDelay = JSON.parseObject(dataStr).getInteger("delayTime")*1000;
                // The countdown text uses whole seconds by integer division, e.g. 4300 ms left
                // shows "请在4s内进入"; onFinish restores the open button and hides the row.
                timer = new CountDownTimer(startTimeOpenDelay, ConstTime.INTERVALTIME) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_down_sec.setText("请在" + millisUntilFinished/1000 + "s内进入");
                    }

                    @Override
                    public void onFinish() {
                        iv_door_access_opr_img.setVisibility(View.VISIBLE);
                        iv_door_access_opr_img_open.setVisibility(View.GONE);
                        ll_door_access_sec.setVisibility(View.GONE);
                        startTimeOpenDelay = startTimeOpenDelay;
                    }
                };
                startTime();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (taskType == FlagUtils.REQUEST_DOOR_QT_CODE_BASE64_INFO) {
            if (baseBean.code == 200) {
                JSONObject jsonObject = JSON.parseObject(dataStr);
                String s = jsonObject.getString("imageBase64");
                // imageBase64 is expected as "header,payload", like a data URI. Only the segment
                // after the first comma is decoded, and a value without a comma fails at
                // segments[1].
                String[] segments = s.split(",");
                //解析图片
                byte[] decode = Base64.decode(segments[1], Base64.DEFAULT);
                // BitmapFactory returns null for bytes it cannot decode, in which case the image
                // view ends up empty.
                Bitmap bt = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                iv_door_access_opr_img_ecard_codeImg.setImageBitmap(bt);
                // A new image restarts status polling and resets the hint to its normal white
                // text, undoing the red expired state.
                startTime2();
                tv_door_refresh_custom.setText("二维码时效为1分钟,如失效请手动刷新");
                tv_door_refresh_custom.setTextColor(Color.parseColor("#ffffff"));
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (taskType == FlagUtils.REQUEST_DOOR_QT_CODE_INFO) {
            // A 200 status reply means the code is still valid and changes nothing. 202 stops
            // polling and shows the server's desc in red without offering the refresh button. Any
            // other code stops polling, shows the refresh button and reports the code as expired.
            if (baseBean.code != 200) {
                if (baseBean.code == 202) {
                    timer1.cancel();
                    tv_door_refresh_custom.setTextColor(Color.parseColor("#FF0000"));
                    tv_door_refresh_custom.setText(baseBean.desc);
                } else {
                    timer1.cancel();
                    tv_door_refresh.setVisibility(View.VISIBLE);
                    tv_door_refresh_custom.setTextColor(Color.parseColor("#FF0000"));
                    tv_door_refresh_custom.setText("二维码已过期，可点击立即刷新");
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int taskType) {
        // Failures of the other requests only close any progress dialog, so a failed status poll
        // leaves timer1 running.
        removeProgressDialog();
        if (taskType == FlagUtils.EMPLOYEE_TEACHER_FLAG) {
            showErrorView(taskType, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int taskType) {
        removeProgressDialog();
        if (taskType == FlagUtils.EMPLOYEE_TEACHER_FLAG) {
            showErrorView(taskType, UIUtils.getString(R.string.net_error));
        }
    }


    private void showErrorView(int taskType, String errorInfo) {
        CustomToast.show(errorInfo, Toast.LENGTH_LONG);
    }

    private void noData(String s) {

    }

    private void initView(String dataStr) {
        // The employee record arrives as a nested JSON string and is parsed a second time;
        // campusInfo is optional and fills the campus name only when present.
        JSONObject jsonObject = JSON.parseObject(dataStr);

        JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("employee"));

        tv_door_access_username.setText(jsonObject1.getString("realName"));
        tv_door_access_jobnum.setText(jsonObject1.getString("jobNum"));
        tv_door_access_dept.setText(jsonObject1.getString("departName"));
        // tv_door_access_dept2 receives the phone number, not a second department.
        tv_door_access_dept2.setText(jsonObject1.getString("phone"));
        JSONObject jsonObject2 = JSON.parseObject(jsonObject.getString("campusInfo"));
        if (jsonObject2 != null) {
            tv_door_access_classname.setText(jsonObject2.getString("name"));
        }

        // The raw photo path is kept for the full-screen preview, while the header loads the path
        // rewritten by Utils.replaceImageUrl; a failed load shows the default header image.
        headerStr = jsonObject1.getString("photo");

        //初始化头像
        Glide.with(this).load(Utils.replaceImageUrl(jsonObject1.getString("photo"))).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                iv_door_access_user_header.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                iv_door_access_user_header.setImageResource(R.mipmap.default_header);
            }
        });
    }


    /**
     * Builds a notification with the given remind type and status bar icon and registers it with
     * the push SDK's CustomNotificationBuilder under custom id 1.
     */
    private void setBasicCusNotif() {
        BasicCustomPushNotification notificaiton = new BasicCustomPushNotification();
        //自定义震动，声音
        notificaiton.setRemindType(3);
        //自定义系统ICON资源id
        notificaiton.setStatusBarDrawable(R.mipmap.bedroom_bottom_wangui);

        //自定样式使用自定义通知id
        CustomNotificationBuilder.getInstance().setCustomNotification(1, notificaiton);

    }

    /**
     * Static so it can color any activity; callers must be on API 21 or later, as initViews
     * checks.
     */
    static void setStatusBarColor(Activity statusBarActivity, int statusColor) {
        Window window = statusBarActivity.getWindow();
        // 设置状态栏底色颜色
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect, and
        // FLAG_TRANSLUCENT_STATUS is cleared so the translucent overlay does not cover the color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);

        // Setting SYSTEM_UI_FLAG_VISIBLE replaces any earlier system UI visibility flags on the
        // decor view with none.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE);

        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            //注意不是设置ContentView的FitsSystemWindows, 而是设置ContentView的第一个子View . 使其不为系统 View 预留空间.
            ViewCompat.setFitsSystemWindows(mChildView, false);
            // requestApplyInsets makes the child's changed fitsSystemWindows setting apply to the
            // current insets right away.
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so no tick or onFinish runs against the destroyed activity;
        // for timer1 this ends its endless poll-and-restart cycle.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
    }
}

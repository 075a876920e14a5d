/*
 * Builds and submits a door-access authorization request. The user picks an application type, a
 * door device location, a begin time and then an end time or a duration, an optional description
 * and an optional photo. Creation starts requests for the device list, the leave type list and the
 * employee list. Successful replies come back through finalOnSucess, routed by request code, and
 * fill fields such as areaDeviceListBean, photoUrl and employeeInfoList that the popups and
 * postLeave read later. The end time and duration are both measured from leaveTimeBegin, so the
 * begin time must be chosen first. A photo passes through a permission check, the picker,
 * compression and upload, and only the URL the server returns is kept for submission.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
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
import com.soltera.smartschool.teacher.bean.doorAccess.TypeListBean;
import com.soltera.smartschool.teacher.bean.school.DeptListBean;
import com.soltera.smartschool.teacher.bean.teacherleave.TeacherDateCourseBean;
import com.soltera.smartschool.teacher.bean.unionapply.TeacherLeaveTypeListBean;
import com.soltera.smartschool.teacher.bean.user.EmployeeInfoList;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave.TeacherLeaveCCAdapter;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave.TeacherLeaveCCDeptAdapter;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave.TeacherLeaveCCSelectedAdapter;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave.TeacherLeaveTimeCourseAdapter;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave.TeacherLeaveTypeAdapter;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.bramerel.lib.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

public class DoorAccessAddActivity extends BaseActivity implements FinalNetCallBack, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public static String TAG = "DoorAccessAddActivity";

    TextView leaveSubmit;

    LinearLayout layoutLeaveType;
    TextView tvLeaveType;
    TextView tvLeaveTypeImg;

    /**
     * The confirmed type choice from the type popup. It stays null until OK is pressed with an
     * item selected, and it is handed back to the adapter each time the popup reopens.
     */
    private TypeListBean typeListBean;

    LinearLayout layoutAreaType;
    TextView tvAreaType;
    TextView tvLeaveAreaImg;

    /**
     * The confirmed door device location. Its sn is sent as str2. postLeave refuses to submit
     * while this is null, so choosing a location is required.
     */
    private AreaDeviceListBean.typeBean typeBean;

    LinearLayout layoutLeaveTimeBegin;
    TextView tvLeaveTimeBeginImg;

    LinearLayout layoutLeaveTimeEnd;
    TextView tvLeaveTimeEndImg;

    LinearLayout layoutLeaveTimeLength;
    TextView tvLeaveTimeLengthImg;

    TextView leaveFileStatus;

    TextView tvLeaveTimeBegin;

    TextView tvLeaveTimeEnd;

    TextView tvLeaveTimeDay;
    TextView tvLeaveTimeHour;
    TextView tvLeaveTimeMin;

    TextView tvLeaveReason;
    TextView tvLeaveReasonImg;

    ImageView ivLeaveFile;
    ImageView ivLeaveFileView;

    private String leaveTimeType = "TeacherLeaveApplyTime";

    private CustomPopWindow leaveTypeListWindow;
    private CustomPopWindow leaveReasonWindow;
    private CustomPopWindow leaveTimeLengthWindow;
    private TeacherLeaveTypeAdapter leaveTypeAdapter;
    private DoorAccessAreaDeviceAdapter doorAccessAreaDeviceAdapter;
    private TeacherLeaveTimeCourseAdapter leaveTimeCourseAdapter;
    private TeacherLeaveCCSelectedAdapter leaveCCSelectedAdapter;
    private TeacherLeaveCCAdapter leaveCCAdapter;
    private TeacherLeaveCCDeptAdapter leaveCCDeptAdapter;

    private DoorAccessTypeAdapter doorAccessTypeAdapter;
    private TeacherLeaveTypeListBean leaveTypeListBean = null;
    private TeacherLeaveTypeListBean.LeaveTypeBean leaveTypeBean;

    private TimePickerView leaveTimeBeginTimePicker;
    private TimePickerView leaveTimeEndTimePicker;
    /**
     * -1 means "not chosen yet". Both values are epoch milliseconds. The end picker, the duration
     * popup and postLeave all test for -1 before using these fields.
     */
    private long leaveTimeBegin = -1;
    private long leaveTimeEnd = -1;

    /**
     * Date whose courses are requested by requestLeaveTimeCourse, as epoch milliseconds, with -1
     * meaning unset. The course reply is stored in dateCourses, which stays null when the request
     * fails.
     */
    private long leaveTimeCourseDate = -1;
    private TimePickerView leaveTimeCourseDateTimePicker;
    private CustomPopWindow leaveTimeCourseDateWindow;
    private List<TeacherDateCourseBean> dateCourses = null;
    private List<TeacherDateCourseBean> dateSelectedCourses = new ArrayList<TeacherDateCourseBean>();

    /**
     * selectedPhotos holds the local paths returned by the picker, and compressPhotos holds the
     * compressed copies made from them. photoUrl holds the server URL returned by the upload. A
     * null or empty photoUrl means there is no attachment.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<String>();
    private ArrayList<String> compressPhotos = new ArrayList<String>();
    private String photoUrl = null;

    private CustomPopWindow leaveCCWindow = null;

    /**
     * Filled from the employee list reply. deptListBean is then rebuilt from the distinct
     * departments of these employees.
     */
    public EmployeeInfoList employeeInfoList = null;
    public List<EmployeeInfoList.EmployeeInfo> employeeSelected = new ArrayList<EmployeeInfoList.EmployeeInfo>();
    public DeptListBean deptListBean = new DeptListBean();

    /**
     * Stays null until the device list reply is parsed. showAreaAndDeviceList requests it again
     * instead of opening the popup while it is null.
     */
    private AreaDeviceListBean areaDeviceListBean = null;

    /**
     * 门禁分类
     */
    private String doorAccessType = "";
    /**
     * Display text paired with doorAccessType. Both stay empty until a type is confirmed, and
     * postLeave checks doorAccessType to block submission.
     */
    private String doorAccessStr = "";

    /**
     * setContentView and the bind come before the init calls so the layout exists when views are
     * set up. The last two calls start network requests whose replies are handled in
     * finalOnSucess; initViews starts a third one for the device list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_door_access_applition_add);
        ButterKnife.bind(this);

        initParams();
        initViews();
        initListeners();
        requestLeaveType();
        requestTeacherList();
    }

    @Override
    protected void initParams() {
        super.initParams();

    }

    /**
     * setStatusBarColor is annotated for API 21, hence the version check. The adapters are created
     * once here so that each popup opening reuses them and can carry the earlier selection back
     * in.
     */
    @Override
    protected void initViews() {
        super.initViews();
        tv_center_title.setText("申请授权");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(this, Color.rgb(66, 163, 233));
        }

        initDoorDeviceData();
        setupAreaDeviceType();
        setupType();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        layoutLeaveType.setOnClickListener(this);
        layoutLeaveTimeBegin.setOnClickListener(this);
        layoutLeaveTimeEnd.setOnClickListener(this);
        layoutLeaveTimeLength.setOnClickListener(this);

        tvLeaveReason.setOnClickListener(this);
        ivLeaveFile.setOnClickListener(this);
        ivLeaveFileView.setOnClickListener(this);

        leaveSubmit.setOnClickListener(this);

        layoutAreaType.setOnClickListener(this);

    }

    /**
     * One handler for every registered view, dispatched by id. The attachment icon toggles: with
     * no photo it starts picking, and with a photo it removes it. The preview image opens a
     * full-screen viewer only when loadPhoto has tagged it "ready"; otherwise a tap retries the
     * load.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_leave_file:
                if (photoUrl == null || photoUrl.equals("")) {
                    choosePhoto(true);
                } else {
                    setPhoto(null);
                }
                break;
            case R.id.iv_leave_file_view:
                if ("ready".equals(view.getTag())) {
                    List<String> urls = new ArrayList<String>();
                    urls.add(Utils.replaceImageUrl(photoUrl));
                    CirclePreImageActivity.startImagePagerActivity(DoorAccessAddActivity.this, 1, urls, 0, null, false, false, false);
                } else {
                    LogUtil.d(TAG, "reload image");
                    loadPhoto();
                }
                break;
            case R.id.layout_area_type:
                showAreaAndDeviceList();
                break;

            case R.id.layout_leave_time_begin:
            case R.id.select_leave_time_normal:
                showLeaveTimeBegin();
                break;
            case R.id.layout_leave_time_end:
                showLeaveTimeEnd();
                break;
            case R.id.layout_leave_time_length:
                showLeaveTimeLength();
                break;
            case R.id.layout_leave_type:
                showLeaveTypeList();
                break;
            case R.id.leave_reason:
                showLeaveReson();
                break;
            case R.id.leave_submit:
                postLeave();
                break;

        }
    }

    /**
     * Makes the status bar opaque with the given color and stops the layout root from padding
     * itself for the system bars. The inset request makes that change take effect at once.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();

        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(statusColor);
        //设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        //让view不根据系统窗口来调整自己的布局
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // The first child of the content frame is the root of the layout set by setContentView. It
        // can be null if no layout was set, hence the check.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     * The adapter starts with no data, and items are supplied each time the location popup opens.
     * A tap only records the choice inside the adapter; it is copied into typeBean only when the
     * popup's OK is pressed, so Cancel discards it.
     */
    private void setupAreaDeviceType() {
        //创建并设置Adapter
        doorAccessAreaDeviceAdapter = new DoorAccessAreaDeviceAdapter(0, 0, null);
        doorAccessAreaDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // t is the AreaDeviceListBean.typeBean wrapped by the section entity.
                // notifyDataSetChanged rebinds every row so the rows can reflect the new
                // selectedItem.
                doorAccessAreaDeviceAdapter.selectedItem = doorAccessAreaDeviceAdapter.getItem(position).t;
                doorAccessAreaDeviceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same pattern as the location adapter: a tap stores the TypeListBean in selectedItem, and the
     * popup's OK commits it to typeListBean.
     */
    private void setupType() {
        //创建并设置Adapter
        doorAccessTypeAdapter = new DoorAccessTypeAdapter(0, 0, null);
        doorAccessTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                doorAccessTypeAdapter.selectedItem = doorAccessTypeAdapter.getItem(position).t;
                doorAccessTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 请求门禁信息
     */
    private void initDoorDeviceData(){
        RequestUtils.newBuilder(this)
                .requestDoorDeviceListInfo();
    }


    /**
     * Opens a bottom popup listing one fixed type built locally rather than fetched. OK copies the
     * adapter's selection into typeListBean. The stored id and label always come from that single
     * fixed bean, so any confirmed selection yields the same type.
     */
    private void showLeaveTypeList() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_dooraccess_leave_type_list, null);

        TypeListBean bean2 = new TypeListBean();
        bean2.typeId = "1";
        bean2.typeName = "门禁授权";

        List<TypeListBean> datas = new ArrayList<TypeListBean>();
        datas.add(bean2);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_action:

                        break;
                    case R.id.ok_action:
                        typeListBean = doorAccessTypeAdapter.selectedItem;
                        // bean2 is the local fixed option. If nothing was tapped and no earlier
                        // choice exists, typeListBean is null and the type stays unset.
                        if (typeListBean != null && bean2 != null) {
                            doorAccessType = bean2.typeId;
                            doorAccessStr = bean2.typeName;
                            tvLeaveType.setText(doorAccessStr);
                            tvLeaveTypeImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                        }

                        break;
                }
                // Placed after the switch, so both Cancel and OK close the popup.
                leaveTypeListWindow.dissmiss();
            }
        };

        contentView.findViewById(R.id.cancel_action).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ok_action).setOnClickListener(onClickListener);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // SpacesItemDecoration(200) adds 200 px above and below every row.
        recyclerView.addItemDecoration(new SpacesItemDecoration(200));
        recyclerView.setAdapter(doorAccessTypeAdapter);
        // The current choice is handed back in, so pressing OK without tapping keeps the earlier
        // choice instead of clearing it.
        doorAccessTypeAdapter.selectedItem = typeListBean;

        List<DoorAccessTypeSectionEntity> listSectionEntities = new ArrayList<>();
        for (TypeListBean dept : datas) {
            listSectionEntities.add(new DoorAccessTypeSectionEntity(dept));
        }

        doorAccessTypeAdapter.setNewData(listSectionEntities);

        //弹出窗口
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();        //获取测量后的view高度
        // The popup height is capped at half the screen, using integer division. On a 1920 px
        // screen the cap is 960. A measured height of 1200 becomes 960, while a height of 500 is
        // replaced by WRAP_CONTENT so the window fits its content.
        int height_max = DensityUtil.getScreenHeight(UIUtils.getContext()) * 1 / 2;
        if (height > height_max) {
            height = height_max;
        } else {
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        // The type popup and the location popup share this window field. Each listener dismisses
        // whichever window was created most recently.
        leaveTypeListWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.bottom_popwindow_anim)
                .size(WindowManager.LayoutParams.MATCH_PARENT,
                        height)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Wires a popup holding a single option view. Every click first dismisses leaveTypeListWindow
     * if one exists. Tapping the option colors it and records type "1" with its label, and OK then
     * shows that label with the filled indicator.
     */
    private void handleLogic(View contentView) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leaveTypeListWindow != null) {
                    leaveTypeListWindow.dissmiss();
                }
                switch (view.getId()) {
                    case R.id.cancel_action:
                        break;
                    case R.id.ok_action:
                        tvLeaveType.setText(doorAccessStr);
                        tvLeaveTypeImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                        break;
                    case R.id.popup_bedroom_one:
                        ((TextView) contentView.findViewById(R.id.popup_bedroom_one)).setTextColor(Color.rgb(64, 164, 233));
                        doorAccessType = "1";
                        doorAccessStr = "门禁授权";
                        break;
                }
            }
        };

        //设置监听
        contentView.findViewById(R.id.popup_bedroom_one).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.cancel_action).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ok_action).setOnClickListener(onClickListener);
    }

    /**
     * Shows the device location popup. If the device list has not arrived yet, it shows a progress
     * dialog, asks again and returns; the reply only stores the data, so the user has to tap again
     * to open the popup.
     */
    private void showAreaAndDeviceList() {
        if (areaDeviceListBean == null) {
            showProgressDialog(null);
            initDoorDeviceData();//重新请求
            return;
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_teacher_leave_type_list, null);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_action:

                        break;
                    case R.id.ok_action:
                        typeBean = doorAccessAreaDeviceAdapter.selectedItem;
                        if (areaDeviceListBean != null && typeBean != null) {
                            // A device with an empty location name is shown with a fixed
                            // placeholder label instead of a blank field.
                            if (!typeBean.deviceLocationName.isEmpty()) {
                                tvAreaType.setText(typeBean.deviceLocationName);
                            } else {
                                tvAreaType.setText("未绑定位置");
                            }

                            tvLeaveAreaImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                        }

                        break;
                }
                leaveTypeListWindow.dissmiss();
            }
        };

        contentView.findViewById(R.id.cancel_action).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ok_action).setOnClickListener(onClickListener);

        // An empty device list shows the no-data view and hides the list, so the popup still opens
        // with a message.
        if (areaDeviceListBean.list.size()>0) {
            contentView.findViewById(R.id.ll_noData).setVisibility(View.GONE);
            contentView.findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.recycler_view).setVisibility(View.GONE);
        }

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(doorAccessAreaDeviceAdapter);
        // As with the type popup, the previous location is preselected so OK without a tap keeps
        // it.
        doorAccessAreaDeviceAdapter.selectedItem = typeBean;

        List<DoorAccessAreaDeviceSectionEntity> listSectionEntities = new ArrayList<>();
        for (AreaDeviceListBean.typeBean bean : areaDeviceListBean.list) {
            listSectionEntities.add(new DoorAccessAreaDeviceSectionEntity(bean));
        }

        doorAccessAreaDeviceAdapter.setNewData(listSectionEntities);

        //弹出窗口
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();        //获取测量后的view高度
        int height_max = DensityUtil.getScreenHeight(UIUtils.getContext()) * 1 / 2;
        if (height > height_max) {
            height = height_max;
        } else {
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        leaveTypeListWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.bottom_popwindow_anim)
                .size(WindowManager.LayoutParams.MATCH_PARENT,
                        height)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * The picker opens at the current begin time, or at the current time if none is chosen. Year
     * through minute are shown and seconds are hidden. It is rebuilt on every opening so that its
     * range is recomputed.
     */
    private void showLeaveTimeBegin() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(leaveTimeBegin == -1 ? System.currentTimeMillis() : leaveTimeBegin);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so the range runs from 1 January 2020 to 31 December of
        // next year. set() keeps the current time of day.
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Month 11 is December in Calendar. If the current year is Y, the latest pickable moment
        // is 31 December of Y+1 at the current time of day.
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);
        leaveTimeBeginTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                leaveTimeBegin = date.getTime();
                tvLeaveTimeBegin.setText(Utils.getYearAndDateAndTime(date.getTime()));
                tvLeaveTimeBeginImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                // The new begin is passed as the end candidate. Because it is not later than
                // leaveTimeBegin, setEndTime resets the end to the begin, clears the end label and
                // zeroes the duration. Changing the begin therefore always discards the old end.
                setEndTime(leaveTimeBegin);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's current value to the
                                // OnTimeSelectListener above. The custom layout replaces the
                                // picker's own buttons, so without this call a confirm would
                                // select nothing.
                                leaveTimeBeginTimePicker.returnData();
                                leaveTimeBeginTimePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                leaveTimeBeginTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month)
                        , getString(R.string.pickerview_day)
                        , getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xff138ce3)
                .build();
        leaveTimeBeginTimePicker.show();
    }

    /**
     * Requires a begin time, and shows a toast otherwise. The picker starts at the current end,
     * falling back to the begin. Its lower bound is the begin, so earlier moments cannot be
     * chosen. The result is validated by setEndTime.
     */
    private void showLeaveTimeEnd() {
        if (leaveTimeBegin == -1) {
            CustomToast.show("请先选择开始时间", Toast.LENGTH_LONG);
            return;
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(leaveTimeEnd == -1 ? leaveTimeBegin : leaveTimeEnd);
        Calendar startDate = Calendar.getInstance();
        // The lower bound includes the begin itself. Picking exactly that moment makes setEndTime
        // treat the end as unset.
        startDate.setTimeInMillis(leaveTimeBegin);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);
        leaveTimeEndTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                setEndTime(date.getTime());
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                leaveTimeEndTimePicker.returnData();
                                leaveTimeEndTimePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                leaveTimeEndTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month)
                        , getString(R.string.pickerview_day)
                        , getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xff138ce3)
                .build();
        leaveTimeEndTimePicker.show();
    }

    /**
     * Stores an end time, updates the end label and indicators, and recomputes the shown duration.
     * An end at or before the begin collapses to the begin and shows the unset state. postLeave
     * rejects that state, so the user must choose a later end before submitting.
     */
    private void setEndTime(long endTime) {
        if (endTime <= leaveTimeBegin) {
            leaveTimeEnd = leaveTimeBegin;
            tvLeaveTimeEnd.setText("");
            tvLeaveTimeEndImg.setBackgroundResource(R.drawable.teacher_leave_shape_4);
            tvLeaveTimeLengthImg.setBackgroundResource(R.drawable.teacher_leave_shape_4);
        } else {
            leaveTimeEnd = endTime;
            tvLeaveTimeEnd.setText(Utils.getYearAndDateAndTime(endTime));
            tvLeaveTimeEndImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
            tvLeaveTimeLengthImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
        }

        // Integer division drops leftover seconds. For a gap of 95,400,000 ms, leaveMins is 1590
        // and leaveHours is 26. leaveDays is then 1, the hour label shows 26 % 24 = 2, and the
        // minute label shows 1590 % 60 = 30.
        long leaveMins = (leaveTimeEnd - leaveTimeBegin) / 1000 / 60;
        long leaveHours = leaveMins / 60;
        long leaveDays = leaveHours / 24;
        tvLeaveTimeDay.setText("" + leaveDays);
        tvLeaveTimeHour.setText("" + leaveHours % 24);
        tvLeaveTimeMin.setText("" + leaveMins % 60);
    }

    /**
     * Lets the user type a duration instead of picking an end. The three fields are prefilled from
     * the duration labels, with "0" shown as empty. OK converts the values to milliseconds, adds
     * them to the begin time and passes the result to setEndTime. A zero total collapses the end
     * back to the begin.
     */
    private void showLeaveTimeLength() {
        if (leaveTimeBegin == -1) {
            CustomToast.show("请先选择开始时间", Toast.LENGTH_LONG);
            return;
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_teacher_leave_time_length, null);

        final EditText dayEdit = (EditText) contentView.findViewById(R.id.edit_text_leave_time_day);
        final EditText hourEdit = (EditText) contentView.findViewById(R.id.edit_text_leave_time_hour);
        final EditText minEdit = (EditText) contentView.findViewById(R.id.edit_text_leave_time_min);
        if (tvLeaveTimeDay.getText().toString().equals("0")) {
            dayEdit.setText("");
        } else {
            dayEdit.setText(tvLeaveTimeDay.getText());
        }
        if (tvLeaveTimeHour.getText().toString().equals("0")) {
            hourEdit.setText("");
        } else {
            hourEdit.setText(tvLeaveTimeHour.getText());
        }
        if (tvLeaveTimeMin.getText().toString().equals("0")) {
            minEdit.setText("");
        } else {
            minEdit.setText(tvLeaveTimeMin.getText());
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_action:

                        break;
                    case R.id.ok_action:
                        // Empty fields count as zero. The values are long so the millisecond
                        // products are computed in long: 30 days gives 2,592,000,000 ms, which is
                        // beyond the int range. For example, 1 day and 3 hours gives 86,400,000 +
                        // 10,800,000 = 97,200,000 ms after the begin.
                        long days = 0;
                        long hours = 0;
                        long mins = 0;
                        if (!dayEdit.getText().toString().equals("")) {
                            LogUtil.d(TAG, "dayEdit: " + dayEdit.getText() + "====");
                            days = Integer.parseInt(dayEdit.getText().toString());
                        }
                        if (!hourEdit.getText().toString().equals("")) {
                            hours = Integer.parseInt(hourEdit.getText().toString());
                        }
                        if (!minEdit.getText().toString().equals("")) {
                            mins = Integer.parseInt(minEdit.getText().toString());
                        }
                        setEndTime(leaveTimeBegin + (days * 24 * 60 * 60 * 1000) + (hours * 60 * 60 * 1000) + (mins * 60 * 1000));
                        break;
                }
                // Runs for both buttons, so the keyboard is hidden whichever one closes the popup.
                Utils.hideSoftInput(UIUtils.getContext(), dayEdit);
                leaveTimeLengthWindow.dissmiss();
            }
        };

        // All three fields share this listener, which opens the keyboard for the focused field and
        // hides it for the field losing focus.
        View.OnFocusChangeListener editFocusChange = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == true) {
                    Utils.showSoftInput(UIUtils.getContext(), view);
                } else {
                    Utils.hideSoftInput(UIUtils.getContext(), view);
                }
            }
        };
        dayEdit.setOnFocusChangeListener(editFocusChange);
        hourEdit.setOnFocusChangeListener(editFocusChange);
        minEdit.setOnFocusChangeListener(editFocusChange);

        contentView.findViewById(R.id.cancel_action).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ok_action).setOnClickListener(onClickListener);

        //设置PopupWindow的宽高
        leaveTimeLengthWindow = new CustomPopWindow.PopupWindowBuilder(DoorAccessAddActivity.this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .size(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // Focusing the day field after the window is shown fires the focus listener, so the
        // keyboard opens as soon as the popup appears.
        dayEdit.requestFocus();
    }


    /**
     * Edits the description in a centered popup prefilled with the current text. Only OK copies
     * the text back, and the indicator shows whether the description is now empty. Cancel leaves
     * the old text unchanged.
     */
    private void showLeaveReson() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_teacher_leave_reson, null);

        final TextView leaveResonEdit = (TextView) contentView.findViewById(R.id.edit_text_leave_reason);
        leaveResonEdit.setText(tvLeaveReason.getText());

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_action:

                        break;
                    case R.id.ok_action:
                        tvLeaveReason.setText(leaveResonEdit.getText());
                        if (tvLeaveReason.getText().toString().equals("")) {
                            tvLeaveReasonImg.setBackgroundResource(R.drawable.teacher_leave_shape_4);
                        } else {
                            tvLeaveReasonImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                        }
                        break;
                }
                Utils.hideSoftInput(UIUtils.getContext(), leaveResonEdit);
                leaveReasonWindow.dissmiss();
            }
        };

        View.OnFocusChangeListener editFocusChange = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == true) {
                    Utils.showSoftInput(UIUtils.getContext(), view);
                } else {
                    Utils.hideSoftInput(UIUtils.getContext(), view);
                }
            }
        };

        contentView.findViewById(R.id.cancel_action).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ok_action).setOnClickListener(onClickListener);
        leaveResonEdit.setOnFocusChangeListener(editFocusChange);

        //设置PopupWindow的宽高
        leaveReasonWindow = new CustomPopWindow.PopupWindowBuilder(DoorAccessAddActivity.this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .size(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // Requesting focus here opens the keyboard through the focus listener, as in the duration
        // popup.
        leaveResonEdit.requestFocus();
    }

    /**
     * Starts the single-photo picker when camera and storage permissions are held. Otherwise it
     * requests them with request code 5000 and a rationale string, but only when
     * isPermittedRequest is true. It returns false only when permissions are missing and no
     * request was made. onPermissionsGranted relies on that to avoid asking again.
     */
    private boolean choosePhoto(final boolean isPermittedRequest) {
        String[] perms = { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
        if (EasyPermissions.hasPermissions(DoorAccessAddActivity.this, perms)) {
            // The picker's result comes back in onActivityResult under PhotoPicker.REQUEST_CODE.
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(DoorAccessAddActivity.this);
        } else {
            // Do not have permissions, request them now
            if (isPermittedRequest) {
                EasyPermissions.requestPermissions(DoorAccessAddActivity.this, getString(R.string.camera_not_use_reset),5000, perms);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Compresses every picked photo into a JPEG no larger than 720×960 at quality 80, keeping the
     * original file name in the compression directory. It then uploads the first compressed file
     * with the "apply" tag. The caller must supply at least one photo, and onActivityResult
     * returns early when the list is empty. The progress dialog is removed by whichever network
     * callback answers.
     */
    private void requestPhotos() {
        showProgressDialog(null);
        LogUtil.d(TAG, "selectedPhotos" + selectedPhotos.toString());
        // Cleared first so compressed paths from an earlier pick do not mix with this one.
        compressPhotos.clear();
        for (int i=0;i<selectedPhotos.size();i++) {
            File originFile = new File(selectedPhotos.get(i));
            File compressFile = new CompressHelper.Builder(DoorAccessAddActivity.this)
                    .setMaxWidth(720)  // 最大宽度为720
                    .setMaxHeight(960) // 最大高度为960
                    .setQuality(80)    // 压缩质量为80
                    .setFileName(originFile.getName()) // 设置你需要修改的文件名
                    .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置压缩为jpg格式
                    .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                    .build()
                    .compressToFile(originFile);
            compressPhotos.add(compressFile.getAbsolutePath());
        }

        LogUtil.d(TAG, "compressPhotos:" + compressPhotos.toString());
        // Only index 0 is uploaded; the picker is limited to one photo. The reply arrives under
        // REQUEST_FILES and sets photoUrl.
        RequestUtils.newBuilder(this)
                .requestFiles(compressPhotos.get(0), "apply");
    }



    /**
     * Single point for changing the attachment. An empty or null URL restores the "add" icon and
     * clears the preview. A URL switches the icon to a cancel mark, which onClick then treats as
     * "remove", and starts loading the preview.
     */
    private void setPhoto(String photoUrl) {
        this.photoUrl = photoUrl;
        if (this.photoUrl == null || this.photoUrl.equals("")) {
            leaveFileStatus.setBackgroundResource(R.drawable.teacher_leave_shape_4);
            ivLeaveFile.setImageResource(R.mipmap.teacher_leave_5);
            // Resource id 0 clears the preview image.
            ivLeaveFileView.setImageResource(0);
        } else {
            leaveFileStatus.setBackgroundResource(R.drawable.teacher_leave_shape_5);
            ivLeaveFile.setImageResource(R.mipmap.cancel_icon);
            loadPhoto();
        }
    }

    /**
     * Loads the attachment through Glide as a bitmap, with a placeholder shown while it loads and
     * on error. The tag set on the preview view records whether the load succeeded. onClick reads
     * it to choose between opening the viewer and retrying.
     */
    private void loadPhoto() {
        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(photoUrl)).asBitmap().error(R.mipmap.teacher_leave_18).placeholder(R.mipmap.teacher_leave_18).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ivLeaveFileView.setImageBitmap(resource);
                ivLeaveFileView.setTag("ready");
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                ivLeaveFileView.setImageResource(R.mipmap.teacher_leave_18);
                ivLeaveFileView.setTag("failed");
                CustomToast.show("无法加载附件", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Checks the fields in order: type, location, begin, end. The first failure shows a toast and
     * returns before any request is sent. On success it builds a fastjson object with the fixed
     * type label, the device sn, both times as epoch milliseconds, the optional description and
     * attachment URL, a fixed apply type code and the user's id and type. The reply is handled
     * under UNIONAPPY_ADD.
     */
    private void postLeave() {
        if (doorAccessType == "") {
            CustomToast.show("请选择类型！", Toast.LENGTH_LONG);
            return;
        }
        if (typeBean == null) {
            CustomToast.show("请选择位置！", Toast.LENGTH_LONG);
            return;
        }
        JSONObject requestParams = new JSONObject();
        //门禁类型
        requestParams.put("str3", "门禁授权");
        //门禁sn
        requestParams.put("str2", typeBean.sn);

        //开始时间
        if (leaveTimeBegin == -1) {
            CustomToast.show("请选择开始时间！", Toast.LENGTH_LONG);
            return;
        }
        requestParams.put("date1", leaveTimeBegin);
        //结束时间
        if (leaveTimeEnd == -1 || leaveTimeEnd <= leaveTimeBegin) {
            CustomToast.show("请选择结束时间！", Toast.LENGTH_LONG);
            return;
        }
        requestParams.put("date2", leaveTimeEnd);
        //描述
        if (!tvLeaveReason.getText().toString().equals("")) {
            requestParams.put("des", tvLeaveReason.getText().toString());
        }
        //附件
        if (photoUrl != null && !photoUrl.equals("")) {
            requestParams.put("applyFile", photoUrl);
        }

        //申请类型
        requestParams.put("applyTypeCode", "TeacherDoorOpenApply");

        // Logged before userId and userType are added, so the log line leaves them out.
        LogUtil.d(TAG, requestParams.toJSONString());
        UserInfoBean userInfoBean = UserInfoContext.getUserBean();
        requestParams.put("userId", userInfoBean.userId);
        requestParams.put("userType", userInfoBean.userType);
        showProgressDialog(null);
        RequestUtils.newBuilder(this)
                .requestUnionapplyAdd(requestParams.toJSONString());

    }


    /**
     * Shows a progress dialog that finalOnSucess or an error callback removes. The reply fills
     * leaveTypeListBean.
     */
    private void requestLeaveType() {
        showProgressDialog(null);
        RequestUtils.newBuilder(DoorAccessAddActivity.this)
                .requestTeacherLeaveTypeList();
    }

    /**
     * Formats leaveTimeCourseDate as a date string for the request. The reply arrives under
     * TEACHER_COURSE_LIST and fills dateCourses.
     */
    private void requestLeaveTimeCourse() {
        showProgressDialog(null);
        RequestUtils.newBuilder(DoorAccessAddActivity.this)
                .requestTeacherCourse(Utils.getYearAndDate(leaveTimeCourseDate));
    }

    /**
     * 获取部门列表
     */
    private void requestDeptList() {
        // Requests page 1 with a page size of 9999999, so the whole list comes back in a single
        // page unless it is longer than that.
        RequestUtils.newBuilder(DoorAccessAddActivity.this)
                .requestSchoolDeptList("page=1&num=9999999");
    }

    /**
     * 获取教职工列表
     */
    private void requestTeacherList() {
        // Same single-page query for employees. The reply arrives under EMPLOYEE_LIST and also
        // rebuilds deptListBean.
        RequestUtils.newBuilder(DoorAccessAddActivity.this)
                .requestEmployeeList("page=1&num=9999999");
    }

    /**
     * Nothing needs preparing before a request starts.
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }

    /**
     * Handles every successful reply. The progress dialog is removed first whatever the request
     * code, and the reply is cast to BaseBean, whose data field holds a JSON string. The branches
     * match the request codes sent by the request methods above. A code other than 200 leaves the
     * related fields unchanged.
     */
    @Override
    public void finalOnSucess(Object response, int requestCode) throws JSONException {
        removeProgressDialog();
        BaseBean responseBean = (BaseBean) response;
        if(requestCode == FlagUtils.TEACHER_LEAVE_TYPE_LIST) {
            if (responseBean.code == 200) {
                LogUtil.d(TAG, responseBean.data);
                leaveTypeListBean = JSON.parseObject(responseBean.data,  TeacherLeaveTypeListBean.class);
            }
            // The toast appears both when the request failed and when it returned an empty list.
            if(leaveTypeListBean == null || leaveTypeListBean.list.size() <= 0){
                CustomToast.show(
                        "获取请假类型失败",
                        Toast.LENGTH_LONG);
            }
        } else if(requestCode == FlagUtils.TEACHER_COURSE_LIST) {
            if (responseBean.code == 200) {
                dateCourses = JSON.parseArray(responseBean.data,  TeacherDateCourseBean.class);
            }
            // Null means the course request failed. An empty list means the date has no courses,
            // and that case gets its own message.
            if(dateCourses == null){
                CustomToast.show(
                        "获取课程失败",
                        Toast.LENGTH_LONG);
            } else if (dateCourses.size() <= 0) {
                CustomToast.show(
                        "该日期没有课程",
                        Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.REQUEST_FILES) {
            if (responseBean.code == 200) {
                // The uploaded file's URL is read from the "url" field of the data object.
                // setPhoto then switches the attachment controls and loads the preview.
                photoUrl = JSON.parseObject(responseBean.data).getString("url");
                LogUtil.d(TAG, "photoUrl=" + photoUrl);
                setPhoto(photoUrl);
            }
            // A non-200 reply leaves photoUrl as it was. When that value is empty, the failure
            // toast is shown.
            if (photoUrl == null || photoUrl.equals("")) {
                CustomToast.show("附件上传失败！", Toast.LENGTH_LONG);
            }

        } else if (requestCode == FlagUtils.UNIONAPPY_ADD) {
            if (responseBean.code == 200) {
                CustomToast.show("已提交申请！", Toast.LENGTH_LONG);
                // The button is relabeled and its listener removed before finish(), so a tap
                // during closing cannot send the application twice.
                leaveSubmit.setText("已提交申请");
                leaveSubmit.setOnClickListener(null);
                finish();
            } else {
                CustomToast.show(responseBean.desc, Toast.LENGTH_LONG);
            }
        }
        else if (requestCode == FlagUtils.DOOR_DEVICE_LIST_FLAG) {
            // The data here is a bare JSON array. It is wrapped under a "list" key and
            // re-serialized so that parseObject can map the array onto AreaDeviceListBean's list
            // field. The device list popup only opens on a later tap, not from this reply.
            if (responseBean.code == 200) {
                Map result = new HashMap();
                Map result2 = new HashMap();
                result.put("list", JSON.parseArray(responseBean.data));
                result2.put("data",result);
                System.out.println(JSON.toJSONString(result));
                AreaDeviceListBean result3 = JSON.parseObject(JSON.toJSONString(result),AreaDeviceListBean.class);
                areaDeviceListBean = result3;
               if (areaDeviceListBean != null ) areaDeviceListBean.list.size();

            }
        }
        else if(requestCode == FlagUtils.EMPLOYEE_LIST) {
            // The employees sit under the "page" object of the data. Each employee's department id
            // is added to deptListBean only if it is not already present. For example, employees
            // in departments 3, 5 and 3 give two entries, 3 and 5, and totalCount grows by 2. The
            // scan is linear per employee.
            if (responseBean.code == 200) {
                JSONObject responseObj = JSONObject.parseObject(responseBean.data);
                if(responseObj != null) {
                    employeeInfoList = responseObj.getObject("page", EmployeeInfoList.class);
                }
                if(employeeInfoList != null && employeeInfoList.list.size() > 0) {
                    deptListBean.list = new ArrayList<DeptListBean.DeptBean>();
                    for(EmployeeInfoList.EmployeeInfo bean : employeeInfoList.list) {
                        boolean has = false;
                        for (DeptListBean.DeptBean bean2 : deptListBean.list) {
                            if (bean2.id == bean.department_id) {
                                has = true;
                                break;
                            }
                        }
                        if (!has) {
                            DeptListBean.DeptBean bean2 = new DeptListBean.DeptBean();
                            bean2.id = bean.department_id;
                            bean2.dept_short_name = bean.department_name;
                            deptListBean.list.add(bean2);
                            deptListBean.totalCount++;
                        }
                    }
                }
                // The toast shows when the reply held no employees, even though the code was 200.
                if(employeeInfoList == null || employeeInfoList.list.size() <= 0){
                    CustomToast.show(
                            "错误：抄送列表为空！",
                            Toast.LENGTH_LONG);
                }
            } else {
                // For any other code the server's desc text is shown as is.
                CustomToast.show(
                        responseBean.desc,
                        Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Clears the progress dialog so a failed request does not leave the screen blocked.
        removeProgressDialog();
        // The error code is shown so the user can report how the call failed.
        CustomToast.show(
                "操作异常:" + errorCode,
                Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // As with the other failures, the dialog is removed before the toast so the screen stays
        // usable.
        removeProgressDialog();
        CustomToast.show("网络异常",
                Toast.LENGTH_LONG);
    }

    /**
     * Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int i, List<String> perms) {
        // Calls choosePhoto with false, so if only some permissions were granted it shows a toast
        // instead of asking again in a loop.
        if (!choosePhoto(false)) {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset) , Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int i, List<String> perms) {
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }

    /**
     * Any other outcome, such as a cancelled picker, clears the attachment through setPhoto(null).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233: photo picker, 666: photo preview
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            // The list is replaced by the "SELECTED_PHOTOS" extra. A missing extra or an empty
            // list resets it to a new empty list and clears the attachment, so requestPhotos
            // always receives at least one path.
            selectedPhotos.clear();
            if (data != null) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (selectedPhotos == null || selectedPhotos.isEmpty()) {
                selectedPhotos = new ArrayList<String>();
                setPhoto(null);
                return;
            }
            LogUtil.d(TAG, "共选择了照片：" + selectedPhotos.size());
            requestPhotos();
        } else {
            setPhoto(null);
        }
    }

    /**
     * Adds space pixels above and below every row and leaves the sides unchanged. Adjacent rows
     * are therefore 2 × space apart: the value 200 used here gives 400 px between items.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top=space;
            outRect.bottom=space;
        }
    }


}

/*
 * Collects a teacher's leave request on one screen and posts it as a JSON application. Each field
 * is edited in its own popup or picker. Pressing OK copies the popup's choice into an activity
 * field and switches that field's status marker from shape_4 to shape_5, while cancel leaves the
 * field as it was. Server replies (leave types, courses for a date, the staff list, the uploaded
 * file URL) all arrive in finalOnSucess, which dispatches on the request type and fills the fields
 * the popups read. A popup opened before its data has arrived starts a request and needs another
 * tap, and postLeave checks the fields for the chosen time mode before sending everything in one
 * call.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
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

import butterknife.BindView;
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
import com.soltera.smartschool.teacher.bean.school.DeptListBean;
import com.soltera.smartschool.teacher.bean.teacherleave.TeacherDateCourseBean;
import com.soltera.smartschool.teacher.bean.unionapply.TeacherLeaveTypeListBean;
import com.soltera.smartschool.teacher.bean.user.EmployeeInfoList;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.bramerel.lib.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发起教师请假
 */
public class TeacherLeaveAddActivity extends BaseActivity implements FinalNetCallBack, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    public static String TAG = "TeacherLeaveAdd";
    @BindView(R.id.layout_leave_type)
    LinearLayout layoutLeaveType;
    @BindView(R.id.select_leave_time_normal)
    TextView tvSelectLeaveTimeNormal;
    @BindView(R.id.select_leave_time_course)
    TextView tvSelectLeaveTimeCourse;
    @BindView(R.id.select_layout_leave_time_course)
    LinearLayout selectLayoutLeaveTimeCourse;
    @BindView(R.id.layout_leave_time_begin)
    LinearLayout layoutLeaveTimeBegin;
    @BindView(R.id.layout_leave_time_end)
    LinearLayout layoutLeaveTimeEnd;
    @BindView(R.id.layout_leave_time_length)
    LinearLayout layoutLeaveTimeLength;
    @BindView(R.id.layout_leave_time_course_date)
    LinearLayout layoutLeaveTimeCourseDate;
    @BindView(R.id.layout_leave_time_course_set)
    LinearLayout layoutLeaveTimeCourseSet;
    private TimePickerView leaveTimeBeginTimePicker, leaveTimeEndTimePicker, leaveTimeCourseDateTimePicker;
    @BindView(R.id.leave_reason)
    TextView tvLeaveReason;
    @BindView(R.id.iv_leave_file)
    ImageView ivLeaveFile;
    @BindView(R.id.iv_leave_file_view)
    ImageView ivLeaveFileView;
    @BindView(R.id.tv_leave_cc_btn)
    ImageView tvLeaveCCBtn;
    @BindView(R.id.leave_submit)
    TextView leaveSubmit;
    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.tv_leave_time_begin)
    TextView tvLeaveTimeBegin;
    @BindView(R.id.tv_leave_time_end)
    TextView tvLeaveTimeEnd;
    @BindView(R.id.tv_leave_time_day)
    TextView tvLeaveTimeDay;
    @BindView(R.id.tv_leave_time_hour)
    TextView tvLeaveTimeHour;
    @BindView(R.id.tv_leave_time_min)
    TextView tvLeaveTimeMin;
    @BindView(R.id.tv_leave_time_course_date)
    TextView tvLeaveTimeCourseDate;
    @BindView(R.id.tv_leave_time_course_set)
    TextView tvLeaveTimeCourseSet;
    @BindView(R.id.tv_select_layout_leave_time_normal)
    LinearLayout tvSelectLayoutLeaveTimeNormal;
    @BindView(R.id.leave_file_status)
    TextView leaveFileStatus;
    @BindView(R.id.tv_leave_cc_status)
    TextView tvLeaveCCStatus;
    @BindView(R.id.tv_leave_cc_list)
    TextView tvLeaveCCList;
    @BindView(R.id.tv_leave_time_course_length)
    TextView tvLeaveTimeCourseLength;
    @BindView(R.id.tv_leave_type_img)
    TextView tvLeaveTypeImg;
    @BindView(R.id.tv_leave_time_begin_img)
    TextView tvLeaveTimeBeginImg;
    @BindView(R.id.tv_leave_time_end_img)
    TextView tvLeaveTimeEndImg;
    @BindView(R.id.tv_leave_time_length_img)
    TextView tvLeaveTimeLengthImg;
    @BindView(R.id.tv_leave_time_course_date_img)
    TextView tvLeaveTimeCourseDateImg;
    @BindView(R.id.tv_leave_time_course_length_img)
    TextView tvLeaveTimeCourseLengthImg;
    @BindView(R.id.tv_leave_time_course_set_img)
    TextView tvLeaveTimeCourseSetImg;
    @BindView(R.id.tv_leave_reason_img)
    TextView tvLeaveReasonImg;
    /**
     * Time mode sent as applyTypeSubCode: "TeacherLeaveApplyTime" for a begin/end span,
     * "TeacherLeaveApplyClass" for a set of courses on one date; setLeaveTimeType switches it and
     * postLeave chooses its checks from it.
     */
    private String leaveTimeType = "TeacherLeaveApplyTime";
    private CustomPopWindow leaveTypeListWindow;
    /**
     * Stays null until the type list loads with code 200; while it is null, showLeaveTypeList
     * requests the list instead of opening the popup.
     */
    private TeacherLeaveTypeListBean leaveTypeListBean = null;
    private TeacherLeaveTypeAdapter leaveTypeAdapter;
    /**
     * The committed leave type; it is set only by OK in the type popup, and postLeave refuses to
     * send without it.
     */
    private TeacherLeaveTypeListBean.LeaveTypeBean leaveTypeBean;
    /**
     * Begin and end of the span in epoch milliseconds, -1 until chosen. Once a begin is picked,
     * setEndTime keeps leaveTimeEnd at or after leaveTimeBegin, and equal values mean no end has
     * been set.
     */
    private long leaveTimeBegin = -1;
    private long leaveTimeEnd = -1;
    /**
     * Course-mode date in milliseconds, -1 until chosen; picking a different value resets the
     * course selection and fetches the courses again.
     */
    private long leaveTimeCourseDate = -1;
    /**
     * Courses for leaveTimeCourseDate: null means not loaded or the load failed, so the course
     * popup requests them again; an empty list means the date has no courses.
     */
    private List<TeacherDateCourseBean> dateCourses = null;
    private TeacherLeaveTimeCourseAdapter leaveTimeCourseAdapter;
    /**
     * Committed course selection; it is replaced by the adapter's list when the course popup's OK
     * is pressed, and cleared when the date changes.
     */
    private List<TeacherDateCourseBean> dateSelectedCourses = new ArrayList<>();
    private CustomPopWindow leaveTimeLengthWindow;
    private CustomPopWindow leaveTimeCourseDateWindow;
    private CustomPopWindow leaveReasonWindow;
    /**
     * Paths returned by the photo picker, and the compressed copies that requestPhotos builds from
     * them; only the first compressed copy is uploaded.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private ArrayList<String> compressPhotos = new ArrayList<>();
    /**
     * Server URL of the uploaded attachment, taken from the upload reply; null or empty means no
     * attachment, and setPhoto is the only method that writes it.
     */
    private String photoUrl = null;
    private CustomPopWindow leaveCCWindow = null;
    /**
     * Staff list for the copy-to popup, loaded at start; deptListBean is derived from it in
     * finalOnSucess rather than fetched on its own.
     */
    public EmployeeInfoList employeeInfoList = null;
    /**
     * Committed copy-to recipients, whose user_id values go into informUserIdList; the popup edits
     * a copy, and OK replaces this list's contents.
     */
    public List<EmployeeInfoList.EmployeeInfo> employeeSelected = new ArrayList<>();
    public DeptListBean deptListBean = new DeptListBean();
    private TeacherLeaveCCDeptAdapter leaveCCDeptAdapter;
    private TeacherLeaveCCAdapter leaveCCAdapter;
    private TeacherLeaveCCSelectedAdapter leaveCCSelectedAdapter;

    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_center_title.setText(this.getString(R.string.enjoy_life_teacher_leave));
        // The leave-type and course adapters are built once here and attached to a fresh
        // RecyclerView each time their popup opens, so their selection state outlives each popup.
        setupLeaveType();
        setupLeaveTimeCourseList();
        // Window.setStatusBarColor exists only from API 21, hence the version check before
        // setStatusBarColor is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(this, Color.rgb(66, 163, 233));
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        layoutLeaveType.setOnClickListener(this);
        tvSelectLeaveTimeNormal.setOnClickListener(this);
        tvSelectLeaveTimeCourse.setOnClickListener(this);
        layoutLeaveTimeBegin.setOnClickListener(this);
        layoutLeaveTimeEnd.setOnClickListener(this);
        layoutLeaveTimeLength.setOnClickListener(this);
        layoutLeaveTimeCourseDate.setOnClickListener(this);
        layoutLeaveTimeCourseSet.setOnClickListener(this);
        tvLeaveReason.setOnClickListener(this);
        ivLeaveFile.setOnClickListener(this);
        ivLeaveFileView.setOnClickListener(this);
        tvLeaveCCBtn.setOnClickListener(this);
        leaveSubmit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_leave_add);
        // Binding must come before initViews and initListeners, because both use the bound view
        // fields.
        ButterKnife.bind(this);
        initParams();
        initViews();
        initListeners();
        // Leave types and staff are fetched up front, so their popups usually have data at the
        // first tap; the course list waits until a date is picked.
        requestLeaveType();
        requestTeacherList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_leave_type:
                showLeaveTypeList();
                break;
            case R.id.select_leave_time_normal:
            case R.id.select_leave_time_course:
                setLeaveTimeType(v.getId());
                break;
            case R.id.layout_leave_time_begin:
                showLeaveTimeBegin();
                break;
            case R.id.layout_leave_time_end:
                showLeaveTimeEnd();
                break;
            case R.id.layout_leave_time_length:
                showLeaveTimeLength();
                break;
            case R.id.layout_leave_time_course_date:
                showLeaveTimeCourseDate();
                break;
            case R.id.layout_leave_time_course_set:
                showLeaveTimeCourseList();
                break;
            case R.id.leave_reason:
                showLeaveReson();
                break;
            case R.id.iv_leave_file:
                // The same button adds and removes: with no attachment it opens the picker,
                // otherwise it clears the attachment through setPhoto(null).
                if (photoUrl == null || photoUrl.equals("")) {
                    choosePhoto(true);
                } else {
                    setPhoto(null);
                }
                break;
            case R.id.iv_leave_file_view:
                // loadPhoto tags the view "ready" once an image has loaded. Any other tag means
                // the load failed or is still pending, so a tap retries the download instead of
                // opening the full-screen preview.
                if ("ready".equals(v.getTag())) {
                    List<String> imgUrl = new ArrayList<>();
                    imgUrl.add(Utils.replaceImageUrl(photoUrl));
                    CirclePreImageActivity.startImagePagerActivity(this, 1, imgUrl, 0, null, false, false, false);
                } else {
                    LogUtil.d(TAG, "reload image");
                    loadPhoto();
                }
                break;
            case R.id.tv_leave_cc_btn:
                showLeaveCC();
                break;
            case R.id.leave_submit:
                postLeave();
                break;
        }
    }

    /**
     * Gives the status bar a solid color and lets the activity's content lay out under it; it
     * calls Window.setStatusBarColor, so callers must be on API 21 or later.
     */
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
        //让view不根据系统窗口来调整自己布局
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // The content frame may not have a child yet; the fitsSystemWindows change and the insets
        // request are applied only when it has one.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    private void setupLeaveType() {
        // A row tap only moves adapter.selectedItem and redraws the list; leaveTypeBean changes
        // only when the popup's OK is pressed.
        leaveTypeAdapter = new TeacherLeaveTypeAdapter(0, 0, null);
        leaveTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LeaveTypeSectionEntity entity = leaveTypeAdapter.getItem(position);
                TeacherLeaveTypeListBean.LeaveTypeBean item = entity.t;
                leaveTypeAdapter.selectedItem = item;
                leaveTypeAdapter.notifyDataSetChanged();
                LogUtil.d(TAG, "onItemClick:item=" + leaveTypeAdapter.selectedItem.typeName + ", pos=" + position);
            }
        });
    }

    private void showLeaveTypeList() {
        // With no list loaded, this starts a request and returns; the popup opens on a later tap,
        // after finalOnSucess has stored the list.
        if (leaveTypeListBean == null) {
            showProgressDialog(null);
            requestLeaveType();
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_teacher_leave_type_list, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_action:
                        break;
                    case R.id.ok_action:
                        // OK with no row tapped and no earlier type leaves the field empty; cancel
                        // goes straight to the dismiss below with no change.
                        leaveTypeBean = leaveTypeAdapter.selectedItem;
                        if (leaveTypeBean != null) {
                            tvLeaveType.setText(leaveTypeBean.typeName);
                            tvLeaveTypeImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                        }
                        break;
                }
                leaveTypeListWindow.dissmiss();
            }
        };
        contentView.findViewById(R.id.cancel_action).setOnClickListener(listener);
        contentView.findViewById(R.id.ok_action).setOnClickListener(listener);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(leaveTypeAdapter);
        // Preselects the committed type, so reopening shows it highlighted and a pick that was
        // cancelled last time does not carry over.
        leaveTypeAdapter.selectedItem = leaveTypeBean;
        List<LeaveTypeSectionEntity> entities = new ArrayList<>();
        for (TeacherLeaveTypeListBean.LeaveTypeBean item : leaveTypeListBean.list) {
            LeaveTypeSectionEntity entity = new LeaveTypeSectionEntity(item);
            entities.add(entity);
        }
        leaveTypeAdapter.setNewData(entities);
        // Measures with unspecified size to get the natural height, and caps the popup at half the
        // screen height when the content is taller. On a 1920-pixel screen the cap is 960, so
        // content measuring 1200 gets 960 and content measuring 600 gets WRAP_CONTENT.
        contentView.measure(0, 0);
        int mh = contentView.getMeasuredHeight();
        int modH = DensityUtil.getScreenHeight(UIUtils.getContext()) * 1 / 2;
        int h = mh > modH ? modH : ViewGroup.LayoutParams.WRAP_CONTENT;
        leaveTypeListWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)//显示的布局，还可以通过设置一个View
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.bottom_popwindow_anim)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, h)//设置显示的大小
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows one of the two time sections and restyles the two tabs. The hidden section keeps its
     * values on screen, but postLeave checks and sends only the fields for the mode stored in
     * leaveTimeType.
     */
    private void setLeaveTimeType(int viewId) {
        if (viewId == R.id.select_leave_time_normal) {
            tvSelectLayoutLeaveTimeNormal.setVisibility(View.VISIBLE);
            selectLayoutLeaveTimeCourse.setVisibility(View.GONE);
            tvSelectLeaveTimeNormal.setBackgroundResource(R.drawable.teacher_leave_shape_11);
            tvSelectLeaveTimeNormal.setTextColor(getResources().getColor(R.color.comm_white));
            tvSelectLeaveTimeCourse.setBackgroundResource(R.drawable.teacher_leave_shape_12);
            tvSelectLeaveTimeCourse.setTextColor(getResources().getColor(R.color.teacher_leave_1));
            leaveTimeType = "TeacherLeaveApplyTime";
        } else {
            selectLayoutLeaveTimeCourse.setVisibility(View.VISIBLE);
            tvSelectLayoutLeaveTimeNormal.setVisibility(View.GONE);
            tvSelectLeaveTimeCourse.setBackgroundResource(R.drawable.teacher_leave_shape_13);
            tvSelectLeaveTimeCourse.setTextColor(getResources().getColor(R.color.comm_white));
            tvSelectLeaveTimeNormal.setBackgroundResource(R.drawable.teacher_leave_shape_10);
            tvSelectLeaveTimeNormal.setTextColor(getResources().getColor(R.color.teacher_leave_1));
            leaveTimeType = "TeacherLeaveApplyClass";
        }
    }

    private void showLeaveTimeBegin() {
        Calendar selectedDate = Calendar.getInstance();
        // Opens on the current begin, or on the present moment when no begin is set.
        selectedDate.setTimeInMillis(leaveTimeBegin == -1 ? System.currentTimeMillis() : leaveTimeBegin);
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so the range runs from January 1 of 2020 to December 31 of
        // next year.
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);
        // The picker shows year, month, day, hour and minute wheels, with the seconds flag false,
        // and the chosen Date becomes leaveTimeBegin in epoch milliseconds.
        leaveTimeBeginTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                leaveTimeBegin = date.getTime();
                tvLeaveTimeBegin.setText(Utils.getYearAndDateAndTime(date.getTime()));
                tvLeaveTimeBeginImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                // Rechecks the stored end against the new begin. With no end yet (-1), or an end
                // that is not after the new begin, setEndTime moves the end onto the begin and
                // shows a zero length.
                setEndTime(leaveTimeEnd);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel values to the OnTimeSelectListener
                                // above before the picker closes; cancel only dismisses, so
                                // nothing is stored.
                                leaveTimeBeginTimePicker.returnData();
                                leaveTimeBeginTimePicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                leaveTimeBeginTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel(this.getString(R.string.pickerview_year), this.getString(R.string.pickerview_month), this.getString(R.string.pickerview_day), this.getString(R.string.pickerview_hours), this.getString(R.string.pickerview_minutes), this.getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xff138ce3)
                .build();
        leaveTimeBeginTimePicker.show();
    }

    private void showLeaveTimeEnd() {
        // The end is measured from the begin and its picker range starts there, so a begin must
        // exist first.
        if (leaveTimeBegin == -1) {
            CustomToast.show("请先选择开始时间", Toast.LENGTH_LONG);
            return;
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(leaveTimeEnd == -1 ? leaveTimeBegin : leaveTimeEnd);
        Calendar startDate = Calendar.getInstance();
        // The range starts at the begin, so the wheels cannot scroll to an earlier end.
        startDate.setTimeInMillis(leaveTimeBegin);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);
        leaveTimeEndTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Every chosen end goes through setEndTime, which also redraws the length fields.
                setEndTime(date.getTime());
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                leaveTimeEndTimePicker.returnData();
                                leaveTimeEndTimePicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                leaveTimeEndTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel(this.getString(R.string.pickerview_year), this.getString(R.string.pickerview_month), this.getString(R.string.pickerview_day), this.getString(R.string.pickerview_hours), this.getString(R.string.pickerview_minutes), this.getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xff138ce3)
                .build();
        leaveTimeEndTimePicker.show();
    }

    /**
     * Stores an end time and redraws the span. Any value not after leaveTimeBegin collapses the
     * end onto the begin, clears the end text and greys both markers, so postLeave later rejects
     * it. The length is then split from milliseconds into whole days, hours and minutes.
     */
    private void setEndTime(long date) {
        if (date <= leaveTimeBegin) {
            leaveTimeEnd = leaveTimeBegin;
            tvLeaveTimeEnd.setText("");
            tvLeaveTimeEndImg.setBackgroundResource(R.drawable.teacher_leave_shape_4);
            tvLeaveTimeLengthImg.setBackgroundResource(R.drawable.teacher_leave_shape_4);
        } else {
            leaveTimeEnd = date;
            tvLeaveTimeEnd.setText(Utils.getYearAndDateAndTime(date));
            tvLeaveTimeEndImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
            tvLeaveTimeLengthImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
        }
        // Worked example: begin 09:00 and end 11:30 the next day give 1590 minutes, 26 hours and 1
        // day, shown as 1 day, 2 hours and 30 minutes. Seconds are dropped by the integer
        // division.
        long minutes = (leaveTimeEnd - leaveTimeBegin) / 1000 / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        tvLeaveTimeDay.setText(days + "");
        tvLeaveTimeHour.setText(hours % 24 + "");
        tvLeaveTimeMin.setText(minutes % 60 + "");
    }

    /**
     * An alternative to picking an end: the user types a length and the end is computed from the
     * begin, so a begin must already be set.
     */
    private void showLeaveTimeLength() {
        if (leaveTimeBegin == -1) {
            CustomToast.show("请先选择开始时间", Toast.LENGTH_LONG);
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_teacher_leave_time_length, null);
        EditText dayEdit = contentView.findViewById(R.id.edit_text_leave_time_day);
        EditText hourEdit = contentView.findViewById(R.id.edit_text_leave_time_hour);
        EditText minEdit = contentView.findViewById(R.id.edit_text_leave_time_min);
        // Prefills the fields from the displayed length, showing zero parts as empty fields.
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
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_action:
                        break;
                    case R.id.ok_action:
                        long day;
                        if (!dayEdit.getText().toString().equals("")) {
                            LogUtil.d(TAG, "dayEdit: " + dayEdit.getText() + "====");
                            day = Integer.parseInt(dayEdit.getText().toString());
                        } else {
                            day = 0;
                        }
                        long hour = hourEdit.getText().toString().equals("") ? 0 : Integer.parseInt(hourEdit.getText().toString());
                        long min = minEdit.getText().toString().equals("") ? 0 : Integer.parseInt(minEdit.getText().toString());
                        // Example: day 1, hour 2 and min 30 add 86,400,000 + 7,200,000 + 1,800,000
                        // = 95,400,000 ms to the begin. When all fields are empty the result is
                        // exactly the begin, which setEndTime treats as no end. The l suffixes
                        // keep the hour and minute products in long arithmetic.
                        setEndTime(leaveTimeBegin + day * 24l * 60l * 60l * 1000l + hour * 60l * 60l * 1000l + min * 60l * 1000l);
                        break;
                }
                // The keyboard is hidden on both OK and cancel before the popup closes.
                Utils.hideSoftInput(UIUtils.getContext(), dayEdit);
                leaveTimeLengthWindow.dissmiss();
            }
        };
        // Shared by the three fields, so the keyboard follows focus from one field to the next.
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    //获取焦点
                    Utils.showSoftInput(UIUtils.getContext(), view);
                } else {
                    //失去焦点
                    Utils.hideSoftInput(UIUtils.getContext(), view);
                }
            }
        };
        dayEdit.setOnFocusChangeListener(focusChangeListener);
        hourEdit.setOnFocusChangeListener(focusChangeListener);
        minEdit.setOnFocusChangeListener(focusChangeListener);
        contentView.findViewById(R.id.cancel_action).setOnClickListener(listener);
        contentView.findViewById(R.id.ok_action).setOnClickListener(listener);
        leaveTimeLengthWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)//显示的布局，还可以通过设置一个View
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//设置显示的大小
                .create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // Focusing the day field after the popup is shown fires the focus listener, which opens
        // the keyboard.
        dayEdit.requestFocus();
    }

    private void showLeaveTimeCourseDate() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(leaveTimeCourseDate == -1 ? System.currentTimeMillis() : leaveTimeCourseDate);
        Calendar startDate = Calendar.getInstance();
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31);
        // Only the year, month and day wheels are shown; the stored value is always formatted with
        // Utils.getYearAndDate before it is displayed or sent.
        leaveTimeCourseDateTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking the same date again keeps the loaded courses and the selection. A new
                // date clears the course display and dateSelectedCourses, sets dateCourses to null
                // and fetches the courses for that day.
                if (leaveTimeCourseDate != date.getTime()) {
                    leaveTimeCourseDate = date.getTime();
                    tvLeaveTimeCourseDate.setText(Utils.getYearAndDate(date.getTime()));
                    tvLeaveTimeCourseDateImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                    tvLeaveTimeCourseLength.setText("0 节");
                    tvLeaveTimeCourseLengthImg.setBackgroundResource(R.drawable.teacher_leave_shape_4);
                    tvLeaveTimeCourseSet.setText("");
                    tvLeaveTimeCourseSetImg.setBackgroundResource(R.drawable.teacher_leave_shape_4);
                    if (dateSelectedCourses != null) {
                        dateSelectedCourses.clear();
                    }
                    dateCourses = null;
                    requestLeaveTimeCourse();
                }
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                leaveTimeCourseDateTimePicker.returnData();
                                leaveTimeCourseDateTimePicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                leaveTimeCourseDateTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(this.getString(R.string.pickerview_year), this.getString(R.string.pickerview_month), this.getString(R.string.pickerview_day), this.getString(R.string.pickerview_hours), this.getString(R.string.pickerview_minutes), this.getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xff138ce3)
                .build();
        leaveTimeCourseDateTimePicker.show();
    }

    public void setupLeaveTimeCourseList() {
        // Row taps toggle membership in the adapter's selectedItems, which showLeaveTimeCourseList
        // seeds from dateSelectedCourses each time the popup opens.
        leaveTimeCourseAdapter = new TeacherLeaveTimeCourseAdapter(0, 0, null);
        leaveTimeCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LeaveTimeCourseSectionEntity entity = leaveTimeCourseAdapter.getItem(position);
                TeacherDateCourseBean item = entity.t;
                LogUtil.d(TAG, "onItemClick:item=" + item.course_name + ", pos=" + position);
                if (leaveTimeCourseAdapter.isSelected(item)) {
                    leaveTimeCourseAdapter.selectedItems.remove(item);
                } else {
                    leaveTimeCourseAdapter.selectedItems.add(item);
                }
                leaveTimeCourseAdapter.notifyDataSetChanged();
            }
        });
    }

    public void showLeaveTimeCourseList() {
        // Three checks in order: a date must be set, the course list must have loaded (otherwise a
        // request starts and the popup waits for another tap), and the list must not be empty.
        if (leaveTimeCourseDate == -1) {
            CustomToast.show("请选择日期", Toast.LENGTH_LONG);
            return;
        }
        if (dateCourses == null) {
            showProgressDialog(null);
            requestLeaveTimeCourse();
            return;
        }
        if (dateCourses.size() <= 0) {
            CustomToast.show("该日期无课程", Toast.LENGTH_LONG);
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_teacher_leave_course_list, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_action:
                        break;
                    case R.id.ok_action:
                        // Adopts the adapter's working list as the committed selection. The next
                        // opening gives the adapter a new list, so taps in that popup do not reach
                        // this one before OK.
                        dateSelectedCourses = leaveTimeCourseAdapter.selectedItems;
                        if (dateSelectedCourses == null || dateSelectedCourses.size() <= 0) {
                            tvLeaveTimeCourseLength.setText("0 节");
                            tvLeaveTimeCourseLengthImg.setBackgroundResource(R.drawable.teacher_leave_shape_4);
                            tvLeaveTimeCourseSet.setText("");
                            tvLeaveTimeCourseSetImg.setBackgroundResource(R.drawable.teacher_leave_shape_4);
                        } else {
                            tvLeaveTimeCourseLength.setText(dateSelectedCourses.size() + " 节");
                            tvLeaveTimeCourseLengthImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                            // Joins the course names with "、" and no trailing separator, so names
                            // A, B and C become "A、B、C".
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < dateSelectedCourses.size(); ++i) {
                                TeacherDateCourseBean item = dateSelectedCourses.get(i);
                                if (i == dateSelectedCourses.size() - 1) {
                                    stringBuilder.append(item.course_name);
                                } else {
                                    stringBuilder.append(item.course_name + "、");
                                }
                            }
                            tvLeaveTimeCourseSet.setText(stringBuilder.toString());
                            tvLeaveTimeCourseSetImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                        }
                        break;
                }
                leaveTimeCourseDateWindow.dissmiss();
            }
        };
        contentView.findViewById(R.id.cancel_action).setOnClickListener(listener);
        contentView.findViewById(R.id.ok_action).setOnClickListener(listener);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(leaveTimeCourseAdapter);
        // The adapter is given a copy of this list, so item clicks in the popup change only the
        // copy, and dateSelectedCourses is replaced only when OK is pressed.
        leaveTimeCourseAdapter.selectedItems = new ArrayList<>(dateSelectedCourses);
        List<LeaveTimeCourseSectionEntity> entities = new ArrayList<>();
        for (TeacherDateCourseBean item : dateCourses) {
            LeaveTimeCourseSectionEntity entity = new LeaveTimeCourseSectionEntity(item);
            entities.add(entity);
        }
        leaveTimeCourseAdapter.setNewData(entities);
        leaveTimeCourseDateWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)//显示的布局，还可以通过设置一个View
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.bottom_popwindow_anim)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//设置显示的大小
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    private void showLeaveReson() {
        // The reason is edited in a popup seeded from the current text, and OK copies it back, so
        // tvLeaveReason's text is what postLeave sends as des.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_teacher_leave_reson, null);
        final TextView leaveResonEdit = contentView.findViewById(R.id.edit_text_leave_reason);
        leaveResonEdit.setText(tvLeaveReason.getText());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_action:
                        break;
                    case R.id.ok_action:
                        tvLeaveReason.setText(leaveResonEdit.getText());
                        // An empty reason keeps the grey marker; postLeave treats the reason as
                        // optional.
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
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    //获取焦点
                    Utils.showSoftInput(UIUtils.getContext(), view);
                } else {
                    //失去焦点
                    Utils.hideSoftInput(UIUtils.getContext(), view);
                }
            }
        };
        contentView.findViewById(R.id.cancel_action).setOnClickListener(listener);
        contentView.findViewById(R.id.ok_action).setOnClickListener(listener);
        leaveResonEdit.setOnFocusChangeListener(focusChangeListener);
        leaveReasonWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)//显示的布局，还可以通过设置一个View
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//设置显示的大小
                .create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0);
        leaveResonEdit.requestFocus();
    }

    /**
     * Opens the single-photo picker when all three permissions are held. Without them, a true
     * argument asks for the permissions and returns false, while a false argument returns true
     * without asking. Picker results arrive in onActivityResult, and permission results in
     * onPermissionsGranted or onPermissionsDenied.
     */
    private boolean choosePhoto(boolean shoEvaluateTip) {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经获取权限
            //打开多选界面
            PhotoPicker.builder()
                    .setPhotoCount(1)//选择图片数量
                    .setShowCamera(true)//显示拍照按钮
                    .setShowGif(true)//显示Gif
                    .setPreviewEnabled(true)//预览
                    .start(this);
            return true;
        } else {
            if (shoEvaluateTip) {
                // 5000 is the request code passed back to the EasyPermissions callbacks.
                EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perms);
                return false;
            }
            return true;
        }
    }

    /**
     * Compresses each picked photo to JPEG under PathStorage.COMPRESS_IMAGE_PATH, with a maximum
     * of 720 by 960 at quality 80 and the original file name, then uploads only the first result.
     * The upload reply arrives as REQUEST_FILES in finalOnSucess, which stores the URL.
     */
    private void requestPhotos() {
        showProgressDialog(null);
        LogUtil.d(TAG, "selectedPhotos" + selectedPhotos.toString());
        // Cleared first, so paths from an earlier pick cannot remain at index 0.
        compressPhotos.clear();
        for (int i = 0; i < selectedPhotos.size(); ++i) {
            File originFile = new File(selectedPhotos.get(i));
            File file = new CompressHelper.Builder(this)
                    .setMaxWidth(720)
                    .setMaxHeight(960)
                    .setQuality(80)
                    .setFileName(originFile.getName())
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                    .build()
                    .compressToFile(originFile);
            compressPhotos.add(file.getAbsolutePath());
        }
        LogUtil.d(TAG, "compressPhotos:" + compressPhotos.toString());
        RequestUtils.newBuilder(this).requestFiles(compressPhotos.get(0), "apply");
    }

    /**
     * Single entry point for the attachment state. Null or empty restores the add icon and grey
     * marker and clears the preview, while a URL switches the button to a cancel icon and starts
     * the preview download.
     */
    private void setPhoto(String path) {
        photoUrl = path;
        if (photoUrl == null || photoUrl.equals("")) {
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
     * Downloads the attachment as a bitmap with Glide. The view tag records the outcome, "ready"
     * or "failed", and the preview click reads it to choose between opening the full-screen viewer
     * and retrying.
     */
    private void loadPhoto() {
        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(photoUrl)).asBitmap()
                .error(R.mipmap.teacher_leave_18)
                .placeholder(R.mipmap.teacher_leave_18)
                .into(new SimpleTarget<Bitmap>() {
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

    private void showLeaveCC() {
        // With no staff loaded, this requests the list and returns; the department rows are also
        // derived from that list in finalOnSucess.
        if (employeeInfoList == null || employeeInfoList.list.size() <= 0) {
            showProgressDialog(null);
            requestTeacherList();
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_teacher_leave_cc_list, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_action:
                        break;
                    case R.id.ok_action:
                        StringBuilder stringBuilder = new StringBuilder();
                        // OK replaces the committed recipients with the adapter's selection and
                        // joins their names with "、". Cancel keeps the earlier list, because the
                        // adapter worked on a copy.
                        employeeSelected.clear();
                        for (EmployeeInfoList.EmployeeInfo item : leaveCCAdapter.selectedList) {
                            employeeSelected.add(item);
                            if (stringBuilder.toString().equals("")) {
                                stringBuilder.append(item.real_name);
                            } else {
                                stringBuilder.append("、" + item.real_name);
                            }
                        }
                        tvLeaveCCList.setText(stringBuilder.toString());
                        if (employeeSelected.size() > 0) {
                            tvLeaveCCStatus.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                        } else {
                            tvLeaveCCStatus.setBackgroundResource(R.drawable.teacher_leave_shape_4);
                        }
                        break;
                }
                leaveCCWindow.dissmiss();
            }
        };
        contentView.findViewById(R.id.cancel_action).setOnClickListener(listener);
        contentView.findViewById(R.id.ok_action).setOnClickListener(listener);

        final TextView tvSelected = contentView.findViewById(R.id.tv_selected);
        final EditText tvSearch = contentView.findViewById(R.id.tv_search);
        tvSearch.setText("");
        // Each edit filters the person list again, by the highlighted department and the current
        // text.
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                showLeaveCCFilter(leaveCCDeptAdapter.selectedItem.id, tvSearch.getText().toString());
            }
        });
        // Two filters: the first drops any inserted text that carries an UnderlineSpan (returning
        // "" discards it, null accepts it unchanged), and the LengthFilter then limits the search
        // to 4 characters.
        tvSearch.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableString ss = new SpannableString(source);
                int length = ss.length();
                Object[] spans = ss.getSpans(0, length, Object.class);
                if (spans != null && spans.length > 0) {
                    for (Object span : spans) {
                        if (span instanceof UnderlineSpan) {
                            return "";
                        }
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(4)});
        // The department and person adapters are rebuilt on every opening, so their selection
        // state starts from the committed values set below.
        leaveCCDeptAdapter = new TeacherLeaveCCDeptAdapter(0, 0, null);
        leaveCCDeptAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LeaveCCDeptSectionEntity entity = leaveCCDeptAdapter.getItem(position);
                DeptListBean.DeptBean item = entity.t;
                leaveCCDeptAdapter.selectedItem = item;
                leaveCCDeptAdapter.notifyDataSetChanged();
                showLeaveCCFilter(leaveCCDeptAdapter.selectedItem.id, tvSearch.getText().toString());
                LogUtil.d(TAG, "onItemClick:item=" + leaveCCDeptAdapter.selectedItem.dept_short_name + ", pos=" + position);
            }
        });
        RecyclerView deptRecyclerView = contentView.findViewById(R.id.recycler_view_dept);
        deptRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        deptRecyclerView.setAdapter(leaveCCDeptAdapter);
        List<LeaveCCDeptSectionEntity> deptEntities = new ArrayList<>();
        // A synthetic row with id -1 heads the department list; showLeaveCCFilter treats -1 as no
        // department filter.
        DeptListBean.DeptBean allDept = new DeptListBean.DeptBean();
        allDept.id = -1;
        allDept.dept_short_name = "所有人";
        LeaveCCDeptSectionEntity allDeptEntity = new LeaveCCDeptSectionEntity(allDept);
        deptEntities.add(allDeptEntity);
        for (DeptListBean.DeptBean item : deptListBean.list) {
            LeaveCCDeptSectionEntity deptEntity = new LeaveCCDeptSectionEntity(item);
            deptEntities.add(deptEntity);
        }
        // The popup opens on the "all" row, matching the unfiltered list that
        // showLeaveCCFilter(allDept.id, "") builds below.
        leaveCCDeptAdapter.selectedItem = allDept;
        leaveCCDeptAdapter.setNewData(deptEntities);

        leaveCCAdapter = new TeacherLeaveCCAdapter(0, 0, null);
        leaveCCAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LeaveCCSectionEntity entity = leaveCCAdapter.getItem(position);
                EmployeeInfoList.EmployeeInfo item = entity.t;
                // Tapping a person toggles their membership in the working selection and updates
                // the selected count.
                if (leaveCCAdapter.isSelected(item)) {
                    leaveCCAdapter.selectedList.remove(item);
                } else {
                    leaveCCAdapter.selectedList.add(item);
                }
                tvSelected.setText(leaveCCAdapter.selectedList.size() + "");
                leaveCCAdapter.notifyDataSetChanged();
                LogUtil.d(TAG, "onItemClick:item=" + item.real_name + ", pos=" + position);
            }
        });
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view_person);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(leaveCCAdapter);
        // Seeds the working selection from employeeSelected item by item, so taps change only the
        // adapter's list until OK.
        leaveCCAdapter.selectedList.clear();
        for (EmployeeInfoList.EmployeeInfo item : employeeSelected) {
            leaveCCAdapter.selectedList.add(item);
        }
        showLeaveCCFilter(allDept.id, "");
        tvSelected.setText(leaveCCAdapter.selectedList.size() + "");

        leaveCCSelectedAdapter = new TeacherLeaveCCSelectedAdapter(0, 0, null);
        // In the selected view, each row's remove button drops that person from the working
        // selection and rebuilds this list. The person list shows the change when the view
        // switches back and notifies its adapter.
        leaveCCSelectedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_remove_btn:
                        LeaveCCSectionEntity entity = leaveCCSelectedAdapter.getItem(position);
                        EmployeeInfoList.EmployeeInfo item = entity.t;
                        leaveCCAdapter.selectedList.remove(item);
                        tvSelected.setText(leaveCCAdapter.selectedList.size() + "");
                        LogUtil.d(TAG, "删除：" + item.real_name);
                        showLeaveCCSelected();
                        break;
                }
            }
        });
        RecyclerView recyclerView2 = contentView.findViewById(R.id.recycler_view_selected);
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView2.setAdapter(leaveCCSelectedAdapter);
        final LinearLayout llCCEdit = contentView.findViewById(R.id.ll_cc_edit);
        final LinearLayout showSelectedLayout = contentView.findViewById(R.id.ll_show_selected);
        final ImageView ivShowSelected = contentView.findViewById(R.id.iv_show_selected);
        // The tag holds whether the selected view is showing and starts false. Each tap swaps
        // between the search and person area and the selected list, then flips the tag.
        showSelectedLayout.setTag(false);
        showSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean showMode = (boolean) view.getTag();
                if (showMode) {
                    ivShowSelected.setImageResource(R.mipmap.bill_up);
                    llCCEdit.setVisibility(View.VISIBLE);
                    recyclerView2.setVisibility(View.GONE);
                    leaveCCAdapter.notifyDataSetChanged();
                } else {
                    ivShowSelected.setImageResource(R.mipmap.bill_select_down);
                    llCCEdit.setVisibility(View.GONE);
                    recyclerView2.setVisibility(View.VISIBLE);
                    showLeaveCCSelected();
                }
                view.setTag(!showMode);
            }
        });

        // Same height rule as the type popup: the height is capped at half the screen when the
        // natural height is taller.
        contentView.measure(0, 0);
        int mh = contentView.getMeasuredHeight();
        int modH = DensityUtil.getScreenHeight(UIUtils.getContext()) * 1 / 2;
        int h = mh > modH ? modH : ViewGroup.LayoutParams.WRAP_CONTENT;
        leaveCCWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)//显示的布局，还可以通过设置一个View
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.bottom_popwindow_anim)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, h)//设置显示的大小
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Rebuilds the person list from the full staff list. A dept of -1 keeps every department, and
     * an empty search keeps every name; otherwise real_name must contain the text. Example: dept 5
     * with search "ab" keeps only staff in department 5 whose name contains "ab".
     */
    private void showLeaveCCFilter(int dept, String search) {
        List<LeaveCCSectionEntity> entities = new ArrayList<>();
        for (EmployeeInfoList.EmployeeInfo item : employeeInfoList.list) {
            if ((dept == -1 || item.department_id == dept) && (search.equals("") || item.real_name.indexOf(search) != -1)) {
                LeaveCCSectionEntity entity = new LeaveCCSectionEntity(item);
                entities.add(entity);
            }
        }
        leaveCCAdapter.setNewData(entities);
    }

    /**
     * Lists the working selection in its own adapter for the selected view.
     */
    private void showLeaveCCSelected() {
        List<LeaveCCSectionEntity> entities = new ArrayList<>();
        for (EmployeeInfoList.EmployeeInfo item : leaveCCAdapter.selectedList) {
            LeaveCCSectionEntity entity = new LeaveCCSectionEntity(item);
            entities.add(entity);
        }
        leaveCCSelectedAdapter.setNewData(entities);
    }

    /**
     * Checks the fields and sends the request. The type is checked first, then the fields of the
     * current time mode, and each failure shows a toast and returns before anything is sent. The
     * reason, attachment and recipients are added only when present.
     */
    private void postLeave() {
        if (leaveTypeBean == null) {
            CustomToast.show("请选择请假类型！", Toast.LENGTH_LONG);
            return;
        }
        JSONObject param = new JSONObject();
        param.put("applyTypeCode", "TeacherLeaveApply");
        param.put("str1", leaveTypeBean.typeName);
        param.put("applyTypeSubCode", leaveTimeType);
        // Course mode sends date1 as a formatted date string, plus str2 holding the selected
        // course ids joined with commas, so ids 12 and 15 become "12,15".
        if (leaveTimeType != null && leaveTimeType.equals("TeacherLeaveApplyClass")) {
            if (leaveTimeCourseDate == -1) {
                CustomToast.show("请选择日期！", Toast.LENGTH_LONG);
                return;
            }
            if (dateSelectedCourses == null || dateSelectedCourses.size() <= 0) {
                CustomToast.show("请选择课程！", Toast.LENGTH_LONG);
                return;
            }
            param.put("date1", Utils.getYearAndDate(leaveTimeCourseDate));
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < dateSelectedCourses.size(); ++i) {
                TeacherDateCourseBean bean = dateSelectedCourses.get(i);
                if (i == dateSelectedCourses.size() - 1) {
                    builder.append("" + bean.id);
                } else {
                    builder.append(bean.id + ",");
                }
            }
            param.put("str2", builder.toString());
        } else {
            if (leaveTimeBegin == -1) {
                CustomToast.show("请选择开始时间！", Toast.LENGTH_LONG);
                return;
            }
            // Once a begin exists, setEndTime has set the end to at least the begin, so equal
            // values here mean the user never set an end.
            if (leaveTimeEnd <= leaveTimeBegin) {
                CustomToast.show("请选择结束时间！", Toast.LENGTH_LONG);
                return;
            }
            // Time mode sends date1 and date2 as raw epoch milliseconds, unlike the date string
            // that course mode sends.
            param.put("date1", leaveTimeBegin);
            param.put("date2", leaveTimeEnd);
        }
        if (!tvLeaveReason.getText().toString().equals("")) {
            param.put("des", tvLeaveReason.getText().toString());
        }
        if (photoUrl != null && !photoUrl.equals("")) {
            param.put("applyFile", photoUrl);
        }
        if (employeeSelected.size() > 0) {
            List userIds = new ArrayList<>();
            for (EmployeeInfoList.EmployeeInfo item : employeeSelected) {
                userIds.add(item.user_id);
            }
            param.put("informUserIdList", userIds);
        }
        LogUtil.d(TAG, param.toJSONString());
        // The user fields are added after the log call, so they do not appear in the logged JSON.
        UserInfoBean userBean = UserInfoContext.getUserBean();
        //通用的配置
        param.put("userId", userBean.userId);
        param.put("userType", userBean.userType);
        showProgressDialog(null);
        // The reply arrives as UNIONAPPY_ADD in finalOnSucess, which also removes this progress
        // dialog.
        RequestUtils.newBuilder(this).requestUnionapplyAdd(param.toJSONString());
    }

    private void requestLeaveType() {
        showProgressDialog(null);
        RequestUtils.newBuilder(this).requestTeacherLeaveTypeList();
    }

    /**
     * The date goes out as a formatted day string, and the reply arrives as TEACHER_COURSE_LIST.
     */
    private void requestLeaveTimeCourse() {
        showProgressDialog(null);
        RequestUtils.newBuilder(this).requestTeacherCourse(Utils.getYearAndDate(leaveTimeCourseDate));
    }

    private void requestDeptList() {
        String params = "page=1&num=9" + "999999";
        RequestUtils.newBuilder(this).requestSchoolDeptList(params);
    }

    /**
     * Shows no progress dialog itself; showLeaveCC shows one before calling it, and the reply
     * arrives as EMPLOYEE_LIST.
     */
    private void requestTeacherList() {
        String params = "page=1&num=9" + "999999";
        RequestUtils.newBuilder(this).requestEmployeeList(params);
    }

    /**
     * Every reply arrives here and is routed by type, and the progress dialog is removed first
     * whatever the type. Each branch stores parsed data only on code 200, then shows a toast when
     * the stored result is missing or empty.
     */
    @Override
    public void finalOnSucess(Object response, int type) throws JSONException {
        removeProgressDialog();
        BaseBean responseBase = (BaseBean) response;
        if (type == FlagUtils.TEACHER_LEAVE_TYPE_LIST) {
            if (responseBase.code == 200) {
                LogUtil.d(TAG, responseBase.data);
                leaveTypeListBean = JSON.parseObject(responseBase.data, TeacherLeaveTypeListBean.class);
            }
            if (leaveTypeListBean == null || leaveTypeListBean.list.size() <= 0) {
                CustomToast.show("获取请假类型失败", Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.TEACHER_COURSE_LIST) {
            if (responseBase.code == 200) {
                // A null result leaves dateCourses null, so the next course tap requests again; an
                // empty array is kept, and the course popup then shows a toast instead of opening.
                dateCourses = JSON.parseArray(responseBase.data, TeacherDateCourseBean.class);
            }
            if (dateCourses == null) {
                CustomToast.show("获取课程失败", Toast.LENGTH_LONG);
            } else if (dateCourses.size() <= 0) {
                CustomToast.show("该日期没有课程", Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.REQUEST_FILES) {
            if (responseBase.code == 200) {
                JSONObject photoData = JSONObject.parseObject(responseBase.data);
                // Stores the returned URL and starts the preview; a reply with no url sets
                // photoUrl to null, which triggers the upload-failed toast below.
                setPhoto(photoData.getString("url"));
                LogUtil.d(TAG, "photoUrl=" + photoUrl);
            }
            if (photoUrl == null || photoUrl.equals("")) {
                CustomToast.show("附件上传失败！", Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.UNIONAPPY_ADD) {
            if (responseBase.code == 200) {
                CustomToast.show("已提交申请！", Toast.LENGTH_LONG);
                // Success replaces the submit label and removes its click listener, so this screen
                // cannot post the same request twice.
                leaveSubmit.setText("已提交申请");
                leaveSubmit.setOnClickListener(null);
            } else {
                CustomToast.show(responseBase.desc, Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.EMPLOYEE_LIST) {
            if (responseBase.code == 200) {
                // The staff list is read from the page object inside data.
                JSONObject dataList = JSONObject.parseObject(responseBase.data);
                if (dataList != null) {
                    employeeInfoList = dataList.getObject("page", EmployeeInfoList.class);
                }
                if (employeeInfoList != null && employeeInfoList.list.size() > 0) {
                    // Departments are derived from the staff, one per distinct department_id in
                    // order of first appearance: staff in departments 3, 5 and 3 give the rows 3
                    // and 5. The inner loop compares against the departments found so far.
                    deptListBean.list = new ArrayList<>();
                    for (EmployeeInfoList.EmployeeInfo employeeInfo : employeeInfoList.list) {
                        boolean isNew = true;
                        for (DeptListBean.DeptBean deptBean : deptListBean.list) {
                            if (deptBean.id == employeeInfo.department_id) {
                                isNew = false;
                                break;
                            }
                        }
                        if (isNew) {
                            DeptListBean.DeptBean deptBean = new DeptListBean.DeptBean();
                            deptBean.id = employeeInfo.department_id;
                            deptBean.dept_short_name = employeeInfo.department_name;
                            deptListBean.list.add(deptBean);
                            deptListBean.totalCount++;
                        }
                    }
                }
                if (employeeInfoList == null || employeeInfoList.list.size() <= 0) {
                    CustomToast.show("错误：抄送列表为空！", Toast.LENGTH_LONG);
                }
            } else {
                CustomToast.show(responseBase.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalPreExecute(Request request, int opt) {

    }

    @Override
    public void finalOnException(int errorCode, int type) {
        // Both failure callbacks only clear the dialog and show a toast; the fields keep their
        // state, so another tap retries.
        removeProgressDialog();
        // The message includes the error code, to show how the request failed.
        CustomToast.show("操作异常:" + errorCode, Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int type) {
        removeProgressDialog();
        CustomToast.show("网络异常", Toast.LENGTH_LONG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the picker now that the permissions are granted, passing false so no further
        // request is made.
        if (!choosePhoto(false)) {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a toast; the attachment stays as it was.
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233: photo picker, 666: photo preview
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            // An OK result from the picker or the preview replaces the selection and starts
            // compression and upload. Every other result, cancel included, clears the current
            // attachment through setPhoto(null).
            selectedPhotos.clear();
            //获取选择结果
            if (data != null) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            LogUtil.d(TAG, "共选择了照片：" + selectedPhotos.size());
            requestPhotos();
        } else {
            setPhoto(null);
        }
    }
}

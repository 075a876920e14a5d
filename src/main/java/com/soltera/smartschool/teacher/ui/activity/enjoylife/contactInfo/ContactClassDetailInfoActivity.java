/*
 * Shows one student's class attendance records of a single kind (type "1", "3", "0" or "4" from
 * the intent) in a paged, pull-to-refresh list, which can be filtered to one day chosen in a date
 * picker. initParams reads the intent, fills the header and sends the first request. Every request
 * the screen sends goes through requestStaticLeaveInfo, which records the load mode in animFlag
 * before calling the network layer. The FinalNetCallBack methods read that same animFlag to decide
 * which loading indicator to close and whether to replace the list (modes 1 and 2) or append a
 * page (mode 3). The page and totalPage values taken from each response decide when load-more may
 * run.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.contactInfo.ContactClassInfoListBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.bramerel.lib.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;

import org.json.JSONException;

/**
 * One instance handles network callbacks, refresh-layout gestures and clicks, so responses, pulls,
 * scrolls and taps all change the same fields.
 */
public class ContactClassDetailInfoActivity extends BaseActivity implements FinalNetCallBack,BGARefreshLayout.BGARefreshLayoutDelegate {
    private TextView cancel_action;
    private TextView ok_action;
    private TextView clear_action;
    private RecyclerView recyclerView;
    private BGARefreshLayout bgaRefershlayout;
    private ListView listMsgCenter;
    private TextView info_static_type;
    private TextView info_static_current;
    private TextView info_static_sum;
    private TextView info_static_selType;
    private LinearLayout info_credit_info;
    private TextView info_score;
    private TextView info_section;
    private TextView info_long;
    private TextView info_level;
    private TextView info_des;
    private TextView info_object;
    private TextView info_course;
    private TextView title_action;
    private TextView info_type;

    private String studentId;
    /**
     * Attendance kind read from the intent. Only "1", "3", "0" and "4" get a header and send any
     * request.
     */
    private String type = "";
    private String addSum = "";
    private String minsSum = "";
    private String scopeSum = "";
    /**
     * Count shown in the header, with the lesson unit appended.
     */
    private String currentSum = "";
    private String totalSum = "";
    private String extraType = "";
    private ContactClassInfoItemAdapter adapter;


    private EduInfoBean eduInfoBean;
    private PopupWindow popWindow;

    /**
     * Load mode of the latest request: 1 is a first load with a progress dialog, 2 is
     * pull-to-refresh and 3 is load-more. The callbacks read this field, so it must be set before
     * a request goes out.
     */
    private int animFlag = 1;
    /**
     * Next page to fetch. After a response it holds the server's currentPage plus one, so after
     * page 1 loads it holds 2.
     */
    private int page = 1;
    /**
     * Page count the server reports as pageNum. It is compared with page to decide whether
     * load-more may run.
     */
    private int totalPage = 1;
    /**
     * Term sent as zmllTerm with every request.
     */
    private int termId;
    private TimePickerView leaveTimeBeginTimePicker;

    /**
     * Rows on screen. The adapter holds this same list object, so the list is changed in place
     * with clear and addAll and then notifyDataSetChanged is called; replacing it with a new list
     * would leave the adapter showing the old one.
     */
    private ArrayList<ContactClassInfoListBean.typeBean> listData = new ArrayList<>();

    /**
     * Millis of the last day picked, or -1 before any pick, in which case the picker opens on
     * today.
     */
    private long leaveTimeBegin = -1;

    /**
     * Day filter sent as busiDate. An empty string means no filter.
     */
    private String searchTime = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_contactinfo_detail_type);

        // Sets the window to full width; the other window attributes are written back unchanged.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        ScreenUtils.getScreenSize(this);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // initParams sets the adapter and text on views that initViews looks up, so initViews must
        // run first.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        cancel_action = (TextView) findViewById(R.id.cancel_action);
        ok_action = (TextView) findViewById(R.id.ok_action);
        clear_action = (TextView) findViewById(R.id.clear_action);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        listMsgCenter = (ListView) findViewById(R.id.list_msg_center);

        info_static_type = (TextView) findViewById(R.id.info_static_type);
        info_static_current = (TextView) findViewById(R.id.info_static_current);
        info_static_sum = (TextView) findViewById(R.id.info_static_sum);
        info_credit_info = (LinearLayout) findViewById(R.id.info_credit_info);
        info_static_selType = (TextView) findViewById(R.id.info_static_selType);
        info_score = (TextView) findViewById(R.id.info_score);
        info_section = (TextView) findViewById(R.id.info_section);
        info_long = (TextView) findViewById(R.id.info_long);
        info_level = (TextView) findViewById(R.id.info_level);
        title_action = (TextView) findViewById(R.id.title_action);
        info_des = (TextView) findViewById(R.id.info_des);
        info_object = (TextView) findViewById(R.id.info_object);
        info_course = (TextView) findViewById(R.id.info_course);
        info_type = (TextView) findViewById(R.id.info_type);

    }

    @Override
    protected void initParams() {
        super.initParams();
        // Each extra is null when the caller did not put it.
        studentId = getIntent().getStringExtra("studentId");
        type = getIntent().getStringExtra("type");
        addSum = getIntent().getStringExtra("addSum");
        minsSum = getIntent().getStringExtra("minsSum");
        scopeSum = getIntent().getStringExtra("scopeSum");
        currentSum = getIntent().getStringExtra("currentSum");
        totalSum = getIntent().getStringExtra("totalSum");
        extraType = getIntent().getStringExtra("extraType");
        eduInfoBean = EduInfoContext.getEduInfoBean();
        // Uses the current education info's id when the caller passes no "putTermId"; eduInfoBean
        // must be non-null at this point.
        termId = getIntent().getIntExtra("putTermId", eduInfoBean.id);

        // The adapter receives listData itself, not a copy, so later changes to listData reach it.
        adapter = new ContactClassInfoItemAdapter(this,listData);
        listMsgCenter.setAdapter(adapter);
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bgaRefershlayout.setDelegate(this);
        // Each of the four kinds sets its own header label but the same attendance subtitle, shows
        // the section and course fields, and loads page 1 with no day filter in mode 1.
        if (type.equals("1")) {
            info_static_type.setText("出勤");
            info_static_current.setText(currentSum + "节");
            info_static_selType.setText("课堂考勤");
            info_section.setVisibility(View.VISIBLE);
            info_course.setVisibility(View.VISIBLE);
            // page is still 1 here, and mode 1 would request page 1 in any case.
            requestStaticLeaveInfo(page,studentId,termId,type,"",1);
        }
        if(type.equals("3")){
            info_static_type.setText("迟到");
            info_static_current.setText(currentSum + "节");
            info_static_selType.setText("课堂考勤");
            info_section.setVisibility(View.VISIBLE);
            info_course.setVisibility(View.VISIBLE);
            requestStaticLeaveInfo(page,studentId,termId,type,"",1);
        }

        if(type.equals("0")){
            info_static_type.setText("旷课");
            info_static_current.setText(currentSum + "节");
            info_static_selType.setText("课堂考勤");
            info_section.setVisibility(View.VISIBLE);
            info_course.setVisibility(View.VISIBLE);
            requestStaticLeaveInfo(page,studentId,termId,type,"",1);
        }

        if(type.equals("4")){
            info_static_type.setText("早退");
            info_static_current.setText(currentSum + "节");
            info_static_selType.setText("课堂考勤");
            info_section.setVisibility(View.VISIBLE);
            info_course.setVisibility(View.VISIBLE);
            requestStaticLeaveInfo(page,studentId,termId,type,"",1);
        }


    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The activity is the click listener, so all three buttons are handled in onClick below.
        cancel_action.setOnClickListener(this);
        ok_action.setOnClickListener(this);
        clear_action.setOnClickListener(this);
    }

    //学分统计的接口
    public void requestStaticDetailInfo(int page,String studentId, int zmllTerm, String busiType, String busiDate, int animFlag) {
        this.animFlag = animFlag;
        int requestPage;
       if(animFlag != 1 && animFlag != 2 ){
            requestPage = page;
        }else{
            requestPage = 1;
        }
        RequestUtils.newBuilder(this).requestStudentStaticCreditInfo(requestPage,studentId,zmllTerm,busiType,busiDate);
    }

    //考勤的接口信息
    public void requestStaticLeaveInfo(int page,String studentId, int zmllTerm, String busiType, String busiDate, int animFlag) {
        this.animFlag = animFlag;
        int requestPage;
        if (animFlag == 1 || animFlag == 2 ) {
            requestPage = 1;
        }else{
            requestPage = page;
        }
        RequestUtils.newBuilder(this).requestStudentStaticLeaveInfo(requestPage,studentId,zmllTerm,busiType,busiDate);
    }

    //请假类型的考勤信息的接口
    public void requestStaticNormalLeaveInfo(int page,String studentId, int zmllTerm, String busiType, String busiDate, int animFlag) {
        this.animFlag = animFlag;
        int requestPage;
        if (animFlag == 1 || animFlag == 2) {
            requestPage = 1;
        }else{
            requestPage = page;
        }
        RequestUtils.newBuilder(this).requestStudentNormalLeaveInfo(requestPage,studentId,zmllTerm,busiType,busiDate);
    }

    //住宿类型的接口
    public void requestStaticDormInfo(int page,String studentId, int zmllTerm, String busiType, String busiDate, int animFlag) {
        this.animFlag = animFlag;
        int requestPage;
        if (animFlag == 1 || animFlag == 2) {
            requestPage = 1;
        }else{
            requestPage = page;
        }
        RequestUtils.newBuilder(this).requestStudentDormInfo(requestPage,studentId,zmllTerm,busiType,busiDate);
    }

    //表彰奖励的接口类型
    public void requestStaticReInfo(int page,String studentId, int zmllTerm,String busiType, String busiDate, int animFlag) {
        this.animFlag = animFlag;
        int requestPage;
        if (animFlag == 1 || animFlag == 2) {
            requestPage = 1;
        }else{
            requestPage = page;
        }
        RequestUtils.newBuilder(this).requestStudentReInfo(requestPage,studentId,zmllTerm,busiType,busiDate);
    }

    //类型对应奖惩的信息
    public void requestStaticQuInfo(int page,String studentId, int zmllTerm, boolean flag, String busiType, int animFlag) {
        this.animFlag = animFlag;
        int requestPage;
        if (animFlag == 1 || animFlag == 2) {
            requestPage = 1;
        }else{
            requestPage = page;
        }
        RequestUtils.newBuilder(this).requestStudentQuInfo(requestPage,studentId,zmllTerm,flag,busiType);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the buttons of this screen are matched by
        // id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_action:
                finish();
                break;
            case R.id.ok_action:
                showLeaveTimeBegin();
                break;
            case R.id.clear_action:
                // Clearing empties the filter and the title, then setTimeDate reloads page 1 with
                // the progress dialog.
                searchTime = "";
                title_action.setText("");
                setTimeDate();
                break;
        }
    }

    /**
     * Reloads from page 1 in mode 1 with the current searchTime for the four handled kinds. It
     * runs after a day is picked and after the filter is cleared.
     */
    public void setTimeDate(){

        if(type.equals("1")){
            requestStaticLeaveInfo(page,studentId,termId,type,searchTime,1);
        }
        if(type.equals("3")){
            requestStaticLeaveInfo(page,studentId,termId,type,searchTime,1);
        }

        if(type.equals("0")){
            requestStaticLeaveInfo(page,studentId,termId,type,searchTime,1);
        }

        if(type.equals("4")){
            requestStaticLeaveInfo(page,studentId,termId,type,searchTime,1);
        }
    }

    private void showLeaveTimeBegin() {
        // The picker opens on the last day picked, or on today if none has been picked.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(leaveTimeBegin == -1 ? System.currentTimeMillis() : leaveTimeBegin);

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the range runs from 1 January 2020 to today.
        startDate.set(2020, 0, 1);

        // The range ends today, so days after today cannot be picked.
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());

        // A new picker is built on each tap of ok, so its opening state comes only from
        // leaveTimeBegin.
        leaveTimeBeginTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Kept so the next picker opens on this day.
                leaveTimeBegin = date.getTime();
                title_action.setText(Utils.getYearAndDate(date.getTime()));

                // The same formatted day drives both the title and the busiDate filter.
                searchTime = Utils.getYearAndDate(date.getTime());
                setTimeDate();
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' current date to onTimeSelect above,
                                // and dismiss then closes the picker.
                                leaveTimeBeginTimePicker.returnData();
                                leaveTimeBeginTimePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without calling onTimeSelect, so the
                                // previous filter stays.
                                leaveTimeBeginTimePicker.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day), getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds)).isCenterLabel(false).setDividerColor(0xff138ce3).build();
        leaveTimeBeginTimePicker.show();
    }

    public void initData() {

    }
    /**
     * Runs before a request is sent; animFlag must already hold that request's mode, which is why
     * the request methods set it first.
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The progress dialog is shown only for a first load (animFlag 1) of request code 317.
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG) {
            if (this.animFlag == 1) {
                showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) throws JSONException {
        // Every result is cast to BaseBean. A code of 200 means success, and data holds the JSON
        // payload that is parsed below.
        BaseBean baseBean = (BaseBean) result;
        String data = baseBean.data;
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG) {
            // In modes 1 and 2 the indicator is closed and, on code 200, initView replaces the
            // list. Any other code shows nothing further.
            if (this.animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (baseBean.code == 200) {
                    initView(data);
                }
            } else if (this.animFlag == 2) {
                 // Closes the pull-to-refresh header before the list is replaced.
                 bgaRefershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(data);
                }
            }else if (this.animFlag == 3) {
                // Load-more closes its footer first, whatever the reply code.
                bgaRefershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    // Rows are appended after the existing ones. For example, a reply with
                    // currentPage 2 and pageNum 3 sets page to 3 and totalPage to 3.
                    ContactClassInfoListBean bean = JSON.parseObject(data, ContactClassInfoListBean.class);
                    page = bean.currentPage+1;
                    totalPage = bean.pageNum;
                    listData.addAll(bean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    // In load-more mode a code other than 200 shows the server's desc text.
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG){
            if (this.animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (baseBean.code == 200) {
                    initView(data);
                }
            } else if (this.animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(data);
                }
            }else if (this.animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    ContactClassInfoListBean bean = JSON.parseObject(data, ContactClassInfoListBean.class);
                    page = bean.currentPage+1;
                    totalPage = bean.pageNum;
                    listData.addAll(bean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }else if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG){
            if (this.animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (baseBean.code == 200) {
                    initView(data);
                }
            } else if (this.animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(data);
                }
            }else if (this.animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    ContactClassInfoListBean bean = JSON.parseObject(data, ContactClassInfoListBean.class);
                    page = bean.currentPage+1;
                    totalPage = bean.pageNum;
                    listData.addAll(bean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }

    }

    /**
     * Replaces the list with a fresh first page. The list is cleared first so a refresh never
     * doubles rows. page and totalPage change only when the reply has rows, so an empty reply
     * empties the list but keeps the old counters. For example, currentPage 1 and pageNum 4 give
     * page 2 and totalPage 4.
     */
    private void initView(String data) {
        listData.clear();
        ContactClassInfoListBean bean = JSON.parseObject(data, ContactClassInfoListBean.class);
        if (bean != null && bean.list!=null && bean.list.size() > 0) {
            page = bean.currentPage+1;
            totalPage = bean.pageNum;
            listData.addAll(bean.list);
        }
        // The adapter is notified even when nothing was added, so the cleared rows disappear.
        adapter.notifyDataSetChanged();
    }

    /**
     * Closes the indicator the current mode opened: the dialog for 1, the refresh header for 2 and
     * the load-more footer for 3.
     */
    private void endLoading() {
        if (this.animFlag == 1) {
            removeProgressDialog();
        } else if (this.animFlag == 2) {
            bgaRefershlayout.endRefreshing();
        } else if (this.animFlag == 3) {
            bgaRefershlayout.endLoadingMore();
        }
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG) {
            endLoading();
            if (this.animFlag == 1) {
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), Toast.LENGTH_LONG);
            } else {
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG) {
            endLoading();
            if (this.animFlag == 1) {
                CustomToast.show(UIUtils.getString(R.string.net_error_and_please_retry), Toast.LENGTH_LONG);
            } else {
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if(type.equals("3") || type.equals("0") || type.equals("4") || type.equals("1")) {
            requestStaticLeaveInfo(page, studentId, termId, type, searchTime, 2);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (page == totalPage && page == 1) {
            return false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(this.getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        if(type.equals("3") || type.equals("0") || type.equals("4") || type.equals("1")){
            // Asks for the stored next page in mode 3; the success handler then advances page.
            requestStaticLeaveInfo(page,studentId,termId,type,searchTime,3);
        }
        return true;
    }
}

/*
 * Shows one student's paged door-access records for a term as a full-width sheet, filtered by an
 * "in" or "out" direction and an optional date. onCreate wires the views, reads the intent extras
 * and fires the first request. RequestUtils sends every fetch and answers through the
 * FinalNetCallBack methods. The shared animFlag field tells those callbacks which of three modes
 * issued the request: first load or filter change (1), pull-to-refresh (2) or load-more (3). Rows
 * go into listData, which the adapter shares, and page/totalPage track paging between responses.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.soltera.smartschool.teacher.bean.contactInfo.ContactDoorInfoListBean;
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
 * Is both the network callback target and the refresh-layout delegate, so every result and every
 * pull or scroll gesture ends up in this class.
 */
public class ContactDetailDoorInfoActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    private TextView cancel_action;
    private TextView ok_action;
    private TextView clear_action;
    private RecyclerView recyclerView;
    private BGARefreshLayout bgaRefershlayout;
    private ListView listMsgCenter;

    private TextView info_area , info_type;

    public void initData() {

    }

    private TextView info_static_type, info_static_current;
    private TextView info_static_sum;
    private LinearLayout info_credit_info;
    private TextView info_static_selType;
    private TextView info_score, info_section, info_long, info_level;
    private TextView title_action;
    private TextView info_des,info_object,info_course;

    private String studentId;

    private String type = "";
    private String addSum = "";
    private String minsSum = "";
    private String scopeSum = "";
    private String currentSum = "";
    private String totalSum = "";
    private String extraType = "";
    private PopupWindow popWindow;

    private TimePickerView leaveTimeBeginTimePicker;

    /**
     * Mode of the most recent request (1 first load, 2 refresh, 3 load more); the callbacks read
     * it when the response arrives, so they always act on the latest call's mode.
     */
    private int animFlag = 1;
    /**
     * Next page to fetch, set to the server's current page plus one after each successful load.
     */
    private int page = 1;
    /**
     * Total page count as reported by the server's pageNum field; load-more compares page against
     * it.
     */
    private int totalPage = 1;

    /**
     * Same list instance the adapter displays, so it is cleared or appended in place and then
     * followed by notifyDataSetChanged.
     */
    private ArrayList<ContactDoorInfoListBean.typeBean> listData = new ArrayList<>();
    private ContactInfoDoorItemAdapter adapter;

    /**
     * -1 means no date has been picked yet, and the picker then opens on the current time.
     */
    private long leaveTimeBegin = -1;
    /**
     * Formatted date used as the server-side filter; an empty string requests all dates.
     */
    private String searchTime = "";

    private EduInfoBean eduInfoBean;

    private int termId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_contactinfo_detail_type);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        ScreenUtils.getScreenSize(this);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Order matters: initParams uses views found in initViews, and initListeners calls
        // setOnEventListener on the adapter that initParams creates.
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
        bgaRefershlayout = (BGARefreshLayout)findViewById(R.id.bga_refershlayout);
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
        info_area= (TextView) findViewById(R.id.info_area);

    }

    @Override
    protected void initParams() {
        super.initParams();
        studentId = getIntent().getStringExtra("studentId");
        type = getIntent().getStringExtra("type");
        addSum = getIntent().getStringExtra("addSum");
        minsSum = getIntent().getStringExtra("minsSum");
        scopeSum = getIntent().getStringExtra("scopeSum");
        currentSum = getIntent().getStringExtra("currentSum");
        totalSum = getIntent().getStringExtra("totalSum");
        extraType = getIntent().getStringExtra("extraType");

        eduInfoBean = EduInfoContext.getEduInfoBean();
        // Falls back to the term id from EduInfoContext when no "putTermId" extra is passed, so
        // that bean must be non-null here.
        termId = getIntent().getIntExtra("putTermId", eduInfoBean.id);

        adapter = new ContactInfoDoorItemAdapter(this,listData);
        listMsgCenter.setAdapter(adapter);
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bgaRefershlayout.setDelegate(this);

        // Only "in" or "out" triggers a load; any other or missing extraType leaves the list empty
        // and sends no request.
        if (extraType!=null && extraType.equals("in")){
            info_static_type.setText("进入");
            info_static_current.setText(currentSum + "次");
            info_static_selType.setText("门禁通行");
            info_area.setVisibility(View.VISIBLE);
            info_type.setVisibility(View.VISIBLE);
            requestStaticDetailInfo(page, studentId, termId, type, "", 1);
        }

        if (extraType!=null && extraType.equals("out")){
            info_static_type.setText("外出");
            info_static_current.setText(currentSum + "次");
            info_static_selType.setText("门禁通行");
            info_area.setVisibility(View.VISIBLE);
            info_type.setVisibility(View.VISIBLE);
            requestStaticDetailInfo(page, studentId, termId, type, "", 1);
        }
    }



    @Override
    protected void initListeners() {
        super.initListeners();
        cancel_action.setOnClickListener(this);
        ok_action.setOnClickListener(this);
        clear_action.setOnClickListener(this);

        // Tapping a row's detail shows a small grey popup with that record's device location,
        // placed above the row's type view.
        adapter.setOnEventListener(new ContactInfoDoorItemAdapter.OnEventListener() {
            @Override
            public void onSeeShow(int position, ContactInfoDoorItemAdapter.ViewHolder viewHolder) {
                ContactDoorInfoListBean.typeBean listBean = listData.get(position);
                TextView tv = new TextView(ContactDetailDoorInfoActivity.this);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(10, 5, 10, 5);
                tv.setTextColor(UIUtils.getColor(R.color.white));
                tv.setText(listBean.device_location_name);
                popWindow = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popWindow.setOutsideTouchable(true);
                int speakWidth = viewHolder.rootView.findViewById(R.id.type).getWidth();
                // The popup content has not been laid out yet, so it is measured with UNSPECIFIED
                // specs to get its natural width.
                popWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int popWidow = popWindow.getContentView().getMeasuredWidth();
                popWindow.setBackgroundDrawable(

                        getResources().getDrawable(R.color.gary));
                // The x offset centres the popup over the anchor: with a popup 200 px wide and an
                // anchor 80 px wide it is -(100 - 40) = -60. The y offset lifts it by the anchor's
                // height plus 30 px so it sits above the view rather than below it.
                popWindow.showAsDropDown(viewHolder.rootView.findViewById(R.id.type), -(popWidow / 2 - speakWidth / 2),
                        -viewHolder.rootView.findViewById(R.id.type).getHeight() - 30);

            }
        });

    }

    //正常进入请求数据
    public void requestStaticDetailInfo(int page, String stuId, int termId, String type, String searchTime, int animFlag) {
        // Modes 1 and 2 always fetch page 1 so the list is rebuilt from the start; mode 3 uses the
        // page passed in. For example, a load-more call with page 3 requests page 3, while a
        // refresh call with the same page 3 still requests page 1.
        this.animFlag = animFlag;
        int pageNum = 1;
        if (this.animFlag == 1 || this.animFlag == 2) {
            pageNum = 1;
        }else{
            pageNum = page;
        }
        RequestUtils.newBuilder(this).requestStudentDoorInfo(pageNum, stuId, termId, type, searchTime);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cancel_action:
                finish();
                break;

            case R.id.ok_action://进入和外出
                {
                    showLeaveTimeBegin();
                }
                break;

            // Drops the date filter and reloads from page 1 in first-load mode. leaveTimeBegin is
            // kept, so the picker reopens on the last chosen day.
            case R.id.clear_action:
                searchTime = "";
                title_action.setText("");
                setTimeDate();
                break;
        }
    }

    /**
     * Reloads the list with the current searchTime in first-load mode, which shows the progress
     * dialog and replaces the rows.
     */
    public void setTimeDate() {
        //进入
        if (extraType != null && extraType.equals("in")) {
            requestStaticDetailInfo(page, studentId, termId, type, searchTime, 1);
        }

        //外出
        if (extraType != null && extraType.equals("out")) {
            requestStaticDetailInfo(page, studentId, termId, type, searchTime, 1);
        }

    }

    private void showLeaveTimeBegin() {
        Calendar selectedDate = Calendar.getInstance();
        // Opens on the previously picked day if there is one, otherwise on today.
        selectedDate.setTimeInMillis(leaveTimeBegin == -1 ? System.currentTimeMillis() : leaveTimeBegin);
        Calendar startDate = Calendar.getInstance();
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Month is zero-based, so 11 is December and the last selectable day is the end of the
        // current year.
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);

        leaveTimeBeginTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the pick so the next opening starts on it, shows the formatted day in the
                // title and sends the same string as the filter before reloading.
                leaveTimeBegin = date.getTime();
                title_action.setText(Utils.getYearAndDate(date.getTime()));
                searchTime = Utils.getYearAndDate(date.getTime());
                setTimeDate();
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheel's current value;
                                // Cancel only dismisses, so the filter is left unchanged.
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

                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day)
                        , getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xFF138CE3)
                .build();
        // The picker is rebuilt on every tap, and its year/month/day-only type hides the time
        // wheels.
        leaveTimeBeginTimePicker.show();
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only a first load or a filter change blocks the screen with a progress dialog; refresh
        // and load-more rely on the layout's own header and footer.
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_DOOR_FLAG) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) throws JSONException {
        BaseBean baseBean = (BaseBean) response;
        String data = baseBean.data;
        // Modes 1 and 2 replace the list and stay silent on a non-200 code, while mode 3 appends
        // and shows the server's desc text on failure.
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_DOOR_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();
                //首次加载数据
                LogUtil.d("main", "::" + data);
                if (baseBean.code == 200) {
                    initView(data);
                }

            } else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(data);
                }
            } else if (animFlag == 3) {
                // The footer is closed before parsing, so it stops spinning even when the code is
                // not 200.
                bgaRefershlayout.endLoadingMore();

                if (baseBean.code == 200) {
                    ContactDoorInfoListBean listBean = JSON.parseObject(data, ContactDoorInfoListBean.class);
                    // Appends the new page and moves the cursor. For example, a response with
                    // currentPage 2 and pageNum 3 sets page to 3, so the next load-more asks for
                    // page 3.
                    page = listBean.currentPage + 1;
                    totalPage = listBean.pageNum;
                    listData.addAll(listBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Clears first, so an empty or missing list from the server leaves the screen empty, with page
     * and totalPage still holding their previous values.
     */
    private void initView(String data) {
        listData.clear();
        ContactDoorInfoListBean listBean = JSON.parseObject(data, ContactDoorInfoListBean.class);
        if(listBean !=null && listBean.list!=null && listBean.list.size()>0) {
            page = listBean.currentPage + 1;
            totalPage = listBean.pageNum;
            listData.addAll(listBean.list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finalOnException(int exceptionCode, int requestCode) {
        // For a first load the dialog is removed; otherwise the refresh header or, in any mode
        // other than 2, the load-more footer is closed, so the spinner never stays stuck.
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_DOOR_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), Toast.LENGTH_LONG);
            } else {
                if (animFlag == 2) {
                    bgaRefershlayout.endRefreshing();
                } else {
                    bgaRefershlayout.endLoadingMore();
                }
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), Toast.LENGTH_LONG);
            }
        }

    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_DOOR_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.net_error_and_please_retry), Toast.LENGTH_LONG);
            } else {
                if (animFlag == 2) {
                    bgaRefershlayout.endRefreshing();
                } else {
                    bgaRefershlayout.endLoadingMore();
                }
                // A network failure during refresh or load-more gets the shorter net_error text,
                // while a first load gets the retry wording.
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull always refetches page 1 with the current date filter, in refresh mode.
        if (extraType!=null){
            if (extraType.equals("out") || (extraType!=null&&extraType.equals("in"))){
                requestStaticDetailInfo(page, studentId, termId, type, searchTime, 2);
            }
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // page is still 1 and totalPage 1 before any multi-page response arrives, so nothing is
        // fetched.
        if (page == totalPage && page == 1) {
            return false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            if (extraType!=null){
                if (extraType.equals("in") || extraType.equals("out")){
                    requestStaticDetailInfo(this.page, studentId, termId, type, searchTime, 3);
                }
            }
            return true;
        }
    }
}

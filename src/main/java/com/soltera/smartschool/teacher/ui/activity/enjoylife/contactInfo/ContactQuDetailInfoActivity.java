/*
 * Shows a paged list of one student's inspection records, either the passed or the failed ones
 * depending on the "extraType" extra, inside a full-width window. initParams reads the extras,
 * fills the header and sends the first request. Pull-to-refresh, load-more, the date picker and
 * the clear button all go back through requestStaticQuInfo. The animFlag field is set before each
 * request, and the shared network callbacks read it later. It tells them whether to close the
 * progress dialog, end the refresh or end the load-more, and whether to replace listData or append
 * to it. page and totalPage change only on successful responses, and they drive the load-more
 * guard.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.contactInfo.ContactQuInfoListBean;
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
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;


public class ContactQuDetailInfoActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    private TextView cancel_action;
    private TextView title_action;
    private TextView ok_action;
    private RecyclerView recyclerView;
    private TextView clear_action;
    private PopupWindow popWindow ;
    private TextView info_des;
    private TextView info_object;
    private TextView info_type;
    private TextView info_course;
    private TextView info_static_type;
    private TextView info_static_current;
    private TextView info_static_sum;
    private LinearLayout info_credit_info;
    private TextView info_static_selType;
    private TextView info_score;
    private TextView info_section;
    private TextView info_long;
    private TextView info_level;


    private BGARefreshLayout bgaRefershlayout;
    private ListView listMsgCenter;


    private Boolean type = false ;
    private String studentId;
    private EduInfoBean eduInfoBean;
    private int termId ;
    private String addSum = "";
    private String minsSum = "";
    private String scopeSum = "";
    private String currentSum = "";
    private String totalSum = "";
    /**
     * "quYes" selects passed records and "quNo" failed ones; with any other value, or none, no
     * request is ever sent.
     */
    private String extraType = "";


    /**
     * 1 = first load with a progress dialog, 2 = pull-to-refresh, 3 = load more. It is kept as a
     * field because the network callbacks arrive later and read it to know which indicator to stop
     * and whether to append.
     */
    private int animFlag = 1;
    /**
     * Next page to request. After a successful non-empty response it becomes currentPage + 1, so
     * it is one past the last page loaded.
     */
    private int page = 1;
    /**
     * Page count (pageNum) from the last response; onBGARefreshLayoutBeginLoadingMore compares it
     * with page to decide whether load-more may run.
     */
    private int totalPage = 1;
    private ContactQuInfoItemAdapter adapter;

    /**
     * The adapter holds this same list, so clearing or adding here and then calling
     * notifyDataSetChanged is how the ListView gets updated.
     */
    private ArrayList<ContactQuInfoListBean.typeBean> listData = new ArrayList<>();
    /**
     * Rebuilt each time the picker opens; the custom layout's buttons reach the current picker
     * through this field.
     */
    private TimePickerView leaveTimeBeginTimePicker;
    private long leaveTimeBegin = -1l; // -1 表示默认使用当前时间
    /**
     * Date string sent with every request; the first load and the clear button both send an empty
     * string.
     */
    private String searchTime = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_contactinfo_detail_type);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        ScreenUtils.getScreenSize(this);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Order matters: initParams uses the views found in initViews, and initListeners registers
        // on the adapter created in initParams.
        initViews();
        initParams();
        initListeners();
    }

    public void initData() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        cancel_action = (TextView) this.findViewById(R.id.cancel_action);
        ok_action = (TextView) this.findViewById(R.id.ok_action);
        clear_action = (TextView) this.findViewById(R.id.clear_action);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        bgaRefershlayout = (BGARefreshLayout) this
                .findViewById(R.id.bga_refershlayout);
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
        title_action = (TextView) this.findViewById(R.id.title_action);
        info_des = (TextView) this.findViewById(R.id.info_des);
        info_object = (TextView) this.findViewById(R.id.info_object);
        info_course = (TextView) this.findViewById(R.id.info_course);
        info_type = (TextView) this.findViewById(R.id.info_type);
    }

    @Override
    protected void initParams() {
        super.initParams();

        Intent intent = getIntent();
        studentId = intent.getStringExtra("studentId");
        type = intent.getBooleanExtra("type",false);

        addSum = intent.getStringExtra("addSum");
        minsSum = intent.getStringExtra("minsSum");
        scopeSum = intent.getStringExtra("scopeSum");
        currentSum = intent.getStringExtra("currentSum");
        totalSum = intent.getStringExtra("totalSum");

        extraType = intent.getStringExtra("extraType");


        eduInfoBean = EduInfoContext.getEduInfoBean();
        // Falls back to the id of the current EduInfoBean when the intent carries no "putTermId".
        termId = intent.getIntExtra("putTermId", eduInfoBean.id);


        adapter = new ContactQuInfoItemAdapter(this, listData);
        listMsgCenter.setAdapter(adapter);


        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bgaRefershlayout.setDelegate(this);

        // Both branches start at page 1 with an empty date and animFlag 1, so the first load shows
        // the progress dialog.
        if (null != extraType && extraType.equals("quYes") ) {
            info_static_type.setText("合格");
            info_static_current.setText(currentSum +"次");
            info_static_selType.setText("内务评比");
            info_object.setVisibility(View.VISIBLE);
            requestStaticQuInfo(page, studentId,termId, true, "",1);
        }

        if (null != extraType && extraType.equals("quNo") ) {
            info_static_type.setText("不合格");
            info_static_current.setText(currentSum +"次");
            info_static_selType.setText("内务评比");
            info_object.setVisibility(View.VISIBLE);
            requestStaticQuInfo(page, studentId,termId, false, "",1);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        cancel_action.setOnClickListener(this);
        ok_action.setOnClickListener(this);
        clear_action.setOnClickListener(this);
        // Tapping a row's check-item text opens a popup that lists every check item of that
        // record, one per line. The row itself shows only the first.
        adapter.setOnEventListener(new ContactQuInfoItemAdapter.OnEventListener() {
            @Override
            public void onSeeShow(int pos,ContactQuInfoItemAdapter.ViewHolder viewHolder) {
                ContactQuInfoListBean.typeBean typeBean = listData.get(pos);
                TextView view = new TextView(ContactQuDetailInfoActivity.this);
                view.setGravity(Gravity.CENTER);
                view.setPadding(10,5,10,5);
                view.setTextColor(UIUtils.getColor(R.color.white));
                StringBuilder checkItem = new StringBuilder();
                // Each map value is a JSON object string, and its "checkItem" entry is the name
                // shown.
                for(Map.Entry<String, String> map : typeBean.checkItemMap.entrySet()){
                    String value = map.getValue();
                    Map jsonObject = (Map) JSONObject.parse(value);
                    String item1 = (String) jsonObject.get("checkItem");
                    checkItem.append(item1 + "\n");
                }
                view.setText(checkItem);
                popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Together with the background drawable set below, this lets a touch outside the
                // popup close it. A new PopupWindow is built on every tap.
                popWindow.setOutsideTouchable(true);
                //xoff,yoff基于anchor的左下角进行偏移。
                int width =  viewHolder.rootView.findViewById(R.id.type).getWidth();
                int measuredWidth = popWindow.getContentView().getMeasuredWidth();
                popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gary));
                // The horizontal offset is half the anchor width plus 50 px. The negative anchor
                // height lifts the popup by one row height, so it sits level with the anchor
                // instead of below it. Example: a 200 px wide, 40 px high anchor gives offsets
                // (150, -40).
                popWindow.showAsDropDown(viewHolder.rootView.findViewById(R.id.type), width/2+50, -viewHolder.rootView.findViewById(R.id.type).getHeight());
            }

            @Override
            public void onSeeShow2(int pos, ContactQuInfoItemAdapter.ViewHolder viewHolder) {

            }
        });
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_action:
                finish();
                break;
            case R.id.ok_action:
                showLeaveTimeBegin();
                break;
            case R.id.clear_action:
                searchTime = "";
                title_action.setText(searchTime);
                setTimeDate();
                break;
        }
    }

    /**
     * 按日期重新查询
     */
    public void setTimeDate() {

        // Reloads with animFlag 1, so a date change shows the progress dialog and replaces the
        // list through initView instead of appending to it.
        if (null != extraType && extraType.equals("quYes") ) {
            requestStaticQuInfo(page, studentId,termId, true, searchTime,1);
        }
        if (null != extraType && extraType.equals("quNo") ) {
            requestStaticQuInfo(page,studentId,termId, false, searchTime,1);
        }
    }


    /**
     * 开始时间
     */
    private void showLeaveTimeBegin() {
        // Preselects the last chosen date, or today on first use.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(leaveTimeBegin == -1 ? System.currentTimeMillis() : leaveTimeBegin);

        Calendar startDate = Calendar.getInstance();
        // Calendar months start at zero, so the range is 1 Jan 2020 to 31 Dec of the current year.
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);
        // onTimeSelect runs when the finish button calls returnData. It stores the date, shows it
        // as the title and reloads with that day as searchTime.
        leaveTimeBeginTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                leaveTimeBegin = date.getTime();
                title_action.setText(Utils.getYearAndDate(date.getTime()));
                searchTime = Utils.getYearAndDate(date.getTime());
                setTimeDate();
            }
        }).setDate(calendar).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies the buttons. finish hands the selection to
                        // onTimeSelect through returnData and then closes; cancel only closes.
                        final TextView finishView = (TextView) v.findViewById(R.id.tv_finish);
                        TextView cancelView = (TextView) v.findViewById(R.id.tv_cancel);

                        finishView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                leaveTimeBeginTimePicker.returnData();
                                leaveTimeBeginTimePicker.dismiss();
                            }
                        });
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                leaveTimeBeginTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month),
                        getString(R.string.pickerview_day), getString(R.string.pickerview_hours),
                        getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xFF138CE3)
                .build();
        leaveTimeBeginTimePicker.show();
    }

    /**
     * Sends the student inspection query. animFlag 1 or 2 makes this request ask for page 1, while
     * 3 uses the page passed in.
     */
    public void requestStaticQuInfo(int page, String studentId,int termId, boolean qualified, String searchTime, int animFlag) {
        // 刷新
        if (animFlag == 1 || animFlag == 2) {
            this.animFlag = animFlag;
            // Only the local parameter is reset. The field page keeps its old value until a
            // successful response overwrites it.
            page = 1;
        } else {//加载
            this.animFlag = animFlag;
        }

        // The response is handled in the final* callbacks below under
        // REQUEST_QUANTIZATION_STATIC_QU_FLAG.
        RequestUtils.newBuilder(this)
                .requestStudentQuInfo(page, studentId,termId, qualified, searchTime);
    }


    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only the first load shows a dialog, because refresh and load-more have the refresh
        // layout's own indicators.
        switch (requestCode) {
            case FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG:
                if (animFlag == 1) {
                    // 页面初始化动画
                    showProgressDialog(null);
                }
                break;
        }
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) throws JSONException {
        BaseBean baseBean = (BaseBean) object;
        String data = baseBean.data;
        switch (requestCode) {
            case FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG:
                // Modes 1 and 2 replace the list through initView and show nothing on a non-200
                // code. Mode 3 appends, and on a non-200 code it shows the server's desc.
                if (animFlag == 1) {
                    // 页面初始化动画
                    removeProgressDialog();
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
                    bgaRefershlayout.endLoadingMore();
                    if (baseBean.code == 200) {

                        ContactQuInfoListBean contactQuInfoListBean = com.alibaba.fastjson.JSON.parseObject(data, ContactQuInfoListBean.class);
                        // Example: a response with currentPage 2 and pageNum 3 sets page to 3, so
                        // the next load-more asks for page 3.
                        page = contactQuInfoListBean.currentPage + 1;
                        totalPage = contactQuInfoListBean.pageNum;
                        listData.addAll(contactQuInfoListBean.list);
                        adapter.notifyDataSetChanged();
                    } else {
                        CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
                    }
                }
                break;
        }
    }

    /**
     * Replaces the whole list with the response's page. If the parsed bean is null or its list is
     * empty, the list ends up empty and page and totalPage keep their previous values.
     */
    private void initView(String data) {

        listData.clear();
        ContactQuInfoListBean contactQuInfoListBean = com.alibaba.fastjson.JSON.parseObject(data, ContactQuInfoListBean.class);
        if (null != contactQuInfoListBean) {
            if (null != contactQuInfoListBean.list && contactQuInfoListBean.list.size() > 0) {
                page = contactQuInfoListBean.currentPage + 1;
                totalPage = contactQuInfoListBean.pageNum;
                listData.addAll(contactQuInfoListBean.list);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        switch (requestCode) {
            case FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG:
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
                break;
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        switch (requestCode) {
            case FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG:
                if (animFlag == 1) {
                    removeProgressDialog();
                    CustomToast.show(UIUtils.getString(R.string.net_error_and_please_retry), Toast.LENGTH_LONG);
                } else {
                    if (animFlag == 2) {
                        bgaRefershlayout.endRefreshing();
                    } else {
                        bgaRefershlayout.endLoadingMore();
                    }
                    CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
                }
                break;
        }

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

        if (null != extraType && extraType.equals("quYes") ) {
            requestStaticQuInfo(page,studentId,termId,  true, searchTime,2);
        }
        if (null != extraType && extraType.equals("quNo") ) {
            requestStaticQuInfo(page, studentId,termId, false, searchTime,2);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // page stays 1 until a non-empty response arrives, and totalPage starts at 1. So load-more
        // is refused before any data has loaded, and also when page and totalPage are both 1.
        if (page == totalPage && page == 1) {
            return false;
        }
        // Once every page is loaded, page is totalPage + 1. Example: with pageNum 3, loading page
        // 3 leaves page at 4 > 3, so load-more stops and the no-more toast shows. With pageNum 1,
        // page is 2 and the toast is skipped.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }

        if (null != extraType && extraType.equals("quYes") ) {
            requestStaticQuInfo(page,studentId,termId, true, searchTime,3);
        }
        if (null != extraType && extraType.equals("quNo") ) {
            requestStaticQuInfo(page,studentId,termId, false, searchTime,3);
        }

        return true;
    }

}

/*
 * Shows a student's paged detail records in a list, chosen by the intent's type and extraType,
 * with a date filter, pull-to-refresh and load-more. initParams reads the query from the intent
 * and, for the four dormitory extraType values, sets the header labels and sends the first
 * request. onClick, the date picker and the refresh delegate send later ones through the
 * requestStatic* methods. Each of those stores animFlag before sending, and the network callbacks
 * read it back to choose which indicator to close and whether to replace listData or append to it.
 * page and totalPage, updated from each successful reply, decide when load-more stops.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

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

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.contactInfo.ContactDormInfoListBean;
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

public class ContactDetailDormInfoActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    private TextView clear_action;
    private TextView ok_action;
    private TextView cancel_action;
    private RecyclerView recyclerView;
    private PopupWindow popWindow;
    private BGARefreshLayout bgaRefershlayout;
    private ListView listMsgCenter;
    private TextView info_static_type;
    private TextView info_static_current;
    private TextView info_static_sum;
    private LinearLayout info_credit_info;
    private TextView info_static_selType;
    private TextView info_score;
    private TextView info_section;
    private TextView info_long;
    private TextView info_level;
    private TextView title_action;
    private TextView info_des;
    private TextView info_object;
    private TextView info_course;
    private TextView info_type;

    /*查询条件*/
    private String studentId;
    private String type = "";
    private String addSum = "";
    private String minsSum = "";
    private String scopeSum = "";
    private String currentSum = "";
    private String totalSum = "";
    private String extraType = "";
    private int termId;
    private EduInfoBean eduInfoBean;
    private ContactInfoDormItemAdapter adapter;
    /**
     * Values used: 1 is a first or filtered load with a progress dialog, 2 is pull-to-refresh, 3
     * is load more; every requestStatic* call sets it and all callbacks read whatever the latest
     * call stored.
     */
    private int animFlag = 1; //是增量更新还是返回刷新列表
    /*分页查询*/
    private int page = 1;
    /**
     * Page count from the last reply's pageNum, compared with page before each load-more.
     */
    private int totalPage = 1;
    /**
     * Backing list shared with the adapter, so every clear or addAll on it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<ContactDormInfoListBean.typeBean> listData = new ArrayList<>();
    /**
     * Millis of the last picked day; -1 means nothing picked yet, so the picker opens at the
     * current time.
     */
    private long leaveTimeBegin = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_contactinfo_detail_type);
        //设置窗口宽度铺满屏幕
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        ScreenUtils.getScreenSize(ContactDetailDormInfoActivity.this);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        // Order matters: initParams uses views found by initViews, and initListeners registers on
        // the adapter that initParams creates.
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


    public void initData() {
    }

    @Override
    protected void initParams() {
        super.initParams();
        // All query values come from the launching intent; a missing string extra is null, which
        // the extraType checks below guard against.
        studentId = getIntent().getStringExtra("studentId");
        type = getIntent().getStringExtra("type");
        addSum = getIntent().getStringExtra("addSum");
        minsSum = getIntent().getStringExtra("minsSum");
        scopeSum = getIntent().getStringExtra("scopeSum");
        currentSum = getIntent().getStringExtra("currentSum");
        totalSum = getIntent().getStringExtra("totalSum");
        extraType = getIntent().getStringExtra("extraType");
        eduInfoBean = EduInfoContext.getEduInfoBean();
        // Falls back to the current education info's id when the intent has no putTermId, so
        // EduInfoContext must already hold a bean at this point.
        termId = getIntent().getIntExtra("putTermId", eduInfoBean.id);
        /*归寝详情适配器*/
        adapter = new ContactInfoDormItemAdapter(ContactDetailDormInfoActivity.this, listData);
        listMsgCenter.setAdapter(adapter);
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bgaRefershlayout.setDelegate(this);
        // Each of the four dormitory modes sets the header text and count, then loads page one in
        // mode 1 with no date filter; dormLate and dormLong also show info_long. Any other
        // extraType sends no request here, so the list stays empty until a refresh or a date pick.
        if (extraType!=null&&extraType.equals("dormActual")) {
            info_static_type.setText("归寝");
            info_static_current.setText(currentSum+"次");
            info_static_selType.setText("归寝签到");
            info_long.setVisibility(View.GONE);
            info_type.setVisibility(View.VISIBLE);
            //拿到详情
            requestStaticDormInfo(page, studentId, termId, type,"",1);
        }
        if (extraType!=null&&extraType.equals("dormLate")) {
            info_static_type.setText("晚归");
            info_static_current.setText(currentSum+"次");
            info_static_selType.setText("归寝签到");
            info_long.setVisibility(View.VISIBLE);
            info_type.setVisibility(View.VISIBLE);
            //拿到详情
            requestStaticDormInfo(page, studentId, termId, type,"",1);
        }
        if (extraType!=null&&extraType.equals("dormUnsign")) {
            info_static_type.setText("旷寝");
            info_static_current.setText(currentSum+"次");
            info_static_selType.setText("归寝签到");
            info_long.setVisibility(View.GONE);
            info_type.setVisibility(View.VISIBLE);
            //拿到详情
            requestStaticDormInfo(page, studentId, termId, type,"",1);
        }
        if (extraType!=null&&extraType.equals("dormLong")) {
            info_static_type.setText("超长");
            info_static_current.setText(currentSum+"次");
            info_static_selType.setText("归寝签到");
            info_long.setVisibility(View.VISIBLE);
            info_type.setVisibility(View.VISIBLE);
            //拿到详情
            requestStaticDormInfo(page, studentId, termId, type,"",1);
        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All three buttons are handled in onClick below.
        cancel_action.setOnClickListener(this);
        ok_action.setOnClickListener(this);
        clear_action.setOnClickListener(this);
        adapter.setOnEventListener(new ContactInfoDormItemAdapter.OnEventListener() {
            @Override
            public void onSeeShow(int position, ContactInfoDormItemAdapter.ViewHolder holder) {
                // Builds a new PopupWindow over the tapped row's type icon on each tap; signStatus
                // 4, 0, 3 and 1 map to the four dormitory labels, and any other status leaves the
                // text empty.
                ContactDormInfoListBean.typeBean bean = listData.get(position);
                TextView textView = new TextView(ContactDetailDormInfoActivity.this);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(10, 5, 10, 5);
                textView.setTextColor(UIUtils.getColor(R.color.white));
                //弹窗内容
                if (bean.signStatus == 4) {
                    textView.setText("超长");
                } else if (bean.signStatus == 0) {
                    textView.setText("旷寝");
                } else if (bean.signStatus == 3) {
                    textView.setText("晚归");
                } else if (bean.signStatus == 1) {
                    textView.setText("归寝");
                }
                popWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //触摸其他地方消失
                popWindow.setOutsideTouchable(true);
                //测量浮层的宽高
                popWindow.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // The content was measured first because the x offset below needs the popup's
                // width before it is shown.
                int ID_QuestionMark = holder.rootView.findViewById(R.id.type).getWidth(); //图标的全部宽度
                int getWidth = popWindow.getContentView().getMeasuredWidth();// 获取测量后的宽度
                //设置浮层背景
                popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gary));
                //设置浮层显示的位置
                popWindow.showAsDropDown(holder.rootView.findViewById(R.id.type),
                        -(getWidth / 2 - ID_QuestionMark / 2), -holder.rootView.findViewById(R.id.type).getHeight() - 30);
            }
        });
    }

    /**
     * 获取加减分详情
     */
    public void requestStaticDetailInfo(int page, String studentId, int termId, String type, String searchTime, int animFlag) {
        // Stores the mode first so the callbacks for this reply know which indicator to close.
        // Modes 1 and 2 always ask for page one; mode 3 sends the page it is given, which callers
        // take from the page field.
        this.animFlag = animFlag;
        if (this.animFlag == 1 || this.animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(ContactDetailDormInfoActivity.this).requestStudentStaticCreditInfo(page, studentId, termId, type, searchTime);
    }

    /**
     * 获取请假详情
     */
    public void requestStaticLeaveInfo(int page, String studentId, int termId, String type, String searchTime, int animFlag) {
        // Same mode and page rule as requestStaticDetailInfo, sent as the leave-detail request.
        this.animFlag = animFlag;
        if (this.animFlag == 1 || this.animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(ContactDetailDormInfoActivity.this).requestStudentStaticLeaveInfo(page, studentId, termId, type, searchTime);
    }

    /**
     * 获取普通请假详情
     */
    public void requestStaticNormalLeaveInfo(int page, String studentId, int termId, String type, String searchTime, int animFlag) {
        // Same mode and page rule, sent as the normal-leave request.
        this.animFlag = animFlag;
        if (this.animFlag == 1 || this.animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(ContactDetailDormInfoActivity.this).requestStudentNormalLeaveInfo(page, studentId, termId, type, searchTime);
    }

    /**
     * 归寝详情
     */
    public void requestStaticDormInfo(int page, String studentId, int termId, String type, String searchTime, int animFlag) {
        // Same mode and page rule, sent as the dormitory request used by all four dormitory
        // extraType values.
        this.animFlag = animFlag;
        if (this.animFlag == 1 || this.animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(ContactDetailDormInfoActivity.this).requestStudentDormInfo(page, studentId, termId, type, searchTime);
    }

    /**
     * 获取奖惩详情
     */
    public void requestStaticReInfo(int page, String studentId, int termId, String type, String searchTime, int animFlag) {
        // Same mode and page rule, sent as the reward and punishment request.
        this.animFlag = animFlag;
        if (this.animFlag == 1 || this.animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(ContactDetailDormInfoActivity.this).requestStudentReInfo(page, studentId, termId, type, searchTime);
    }

    /**
     * 获取详情，isYes 区分是否
     */
    public void requestStaticQuInfo(int page, String studentId, int termId, boolean isYes, String searchTime, int animFlag) {
        // Same mode and page rule; isYes is sent in place of a type string.
        this.animFlag = animFlag;
        if (this.animFlag == 1 || this.animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(ContactDetailDormInfoActivity.this).requestStudentQuInfo(page, studentId, termId, isYes, searchTime);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_action: //返回
                finish();
                break;
            case R.id.ok_action: //时间选择器进入
                // Opens the date picker; a confirmed pick reloads the list through setTimeDate.
                showLeaveTimeBegin();
                break;
            case R.id.clear_action: //清空过滤条件
                // Clearing empties both the filter and the title, then reloads page one with no
                // date; leaveTimeBegin is kept, so the picker reopens at the last picked day.
                searchTime = "";
                title_action.setText(searchTime);
                setTimeDate();
                break;
        }
    }

    /**
     * Resends the current query in mode 1 with the current searchTime. The checks are separate
     * ifs, so every one that matches sends a request; the four dormitory values all make the same
     * requestStaticDormInfo call.
     */
    public void setTimeDate() { //传送时间请求
        if (extraType!=null&&extraType.equals("dormActual")) {
            requestStaticDormInfo(page, studentId, termId, type, searchTime,1);
        }
        if (extraType!=null&&extraType.equals("dormLate")){
            requestStaticDormInfo(page, studentId, termId, type, searchTime,1);

        }
        if (extraType!=null&&extraType.equals("dormUnsign")){
            requestStaticDormInfo(page, studentId, termId, type, searchTime,1);
        }
        if (extraType!=null&&extraType.equals("dormLong")){
            requestStaticDormInfo(page, studentId, termId, type, searchTime,1);

        }
        // The reward and punishment checks go by type rather than extraType.
        if (type.equals("奖励")) {
            requestStaticReInfo(page, studentId, termId, type, searchTime,1);
        }
        if (type.equals("处分")) {
            requestStaticReInfo(page, studentId, termId, type, searchTime,1);
        }
        if (extraType!=null&&extraType.equals("quYes")) {
            requestStaticQuInfo(page, studentId, termId, true, searchTime,1);
        }
        if (extraType!=null&&extraType.equals("quNo")) {
            requestStaticQuInfo(page, studentId, termId, false, searchTime,1);
        }
    }

    /**
     * Date filter sent with every request; empty means no filter, otherwise it holds the picked
     * day as formatted by Utils.getYearAndDate.
     */
    private String searchTime = "";

    /**
     * Kept in a field so the custom submit and cancel buttons, wired inside its own builder, can
     * reach the built picker.
     */
    private TimePickerView leaveTimeBeginTimePicker;

    /**
     * 显示 请假开始时间
     */
    private void showLeaveTimeBegin() {
        Calendar selectedDate = Calendar.getInstance();
        // Opens at the last picked day, or at now when nothing has been picked.
        selectedDate.setTimeInMillis(leaveTimeBegin == -1 ? System.currentTimeMillis() : leaveTimeBegin);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December: the allowed range
        // runs from the first day of the fixed start year to the last day of the current year.
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);

        leaveTimeBeginTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The pick is kept in millis for the next opening and, formatted, as both the
                // title text and the filter, before the list reloads.
                ContactDetailDormInfoActivity.this.leaveTimeBegin = date.getTime();
                title_action.setText(Utils.getYearAndDate(date.getTime()));
                searchTime = Utils.getYearAndDate(date.getTime());
                setTimeDate();
            }
        }).setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheels' value to the OnTimeSelectListener
                                // above before the picker closes; cancel only dismisses, so the
                                // filter stays as it was.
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
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day), getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))//默认设置为年月日时分秒
                .isCenterLabel(false).setDividerColor(0xFF138CE3).build();
        leaveTimeBeginTimePicker.show();
    }

    @Override
    public void finalPreExecute(Request request, int requestType) {
        // Only the credit request type in mode 1 shows the progress dialog; refresh and load-more
        // rely on the refresh layout's own indicators.
        if (requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object o, int requestType) throws JSONException {
        // The reply is cast to BaseBean, whose data holds the JSON payload and whose code 200
        // marks success.
        BaseBean baseBean = (BaseBean) o;
        String data = baseBean.data;
        // The three request-type groups are handled alike: modes 1 and 2 close their indicator
        // and, on code 200, replace the list through initView, while other codes leave the list
        // unchanged with no message.
        if (requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG) {
            if (animFlag == 1) {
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
                    ContactDormInfoListBean infoSumBean = JSON.parseObject(data, ContactDormInfoListBean.class);
                    page = infoSumBean.currentPage + 1;  //每次加载更多完成后赋值一次
                    totalPage = infoSumBean.pageNum; //获取总页数
                    listData.addAll(infoSumBean.list); //刷新列表
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG) {
            if (animFlag == 1) {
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
                    ContactDormInfoListBean infoSumBean = JSON.parseObject(data, ContactDormInfoListBean.class);
                    page = infoSumBean.currentPage + 1;  //每次加载更多完成后赋值一次
                    totalPage = infoSumBean.pageNum; //获取总页数
                    listData.addAll(infoSumBean.list); //刷新列表
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_NORLEAVE_FLAG || requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_DORM_FLAG || requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_RE_FLAG || requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG) {
            if (animFlag == 1) {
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
                    ContactDormInfoListBean infoSumBean = JSON.parseObject(data, ContactDormInfoListBean.class);
                    page = infoSumBean.currentPage + 1;  //每次加载更多完成后赋值一次
                    totalPage = infoSumBean.pageNum; //获取总页数
                    listData.addAll(infoSumBean.list); //刷新列表
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }


    private void initView(String data) {
        // The list is cleared before parsing, so a null reply or an empty page leaves it empty.
        // page and totalPage change only when the reply has items; currentPage 1 with pageNum 3
        // gives page 2 and totalPage 3.
        listData.clear();
        ContactDormInfoListBean infoSumBean = JSON.parseObject(data, ContactDormInfoListBean.class);
        if (infoSumBean != null) {
            if (infoSumBean.list != null && infoSumBean.list.size()>0) {
                page = infoSumBean.currentPage + 1;  //每次加载更多完成后赋值一次
                totalPage = infoSumBean.pageNum; //获取总页数
                listData.addAll(infoSumBean.list); //刷新列表
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finalOnException(int errorCode, int requestType) {
        // Both branches show the same message; the mode only decides which indicator is closed.
        if (requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG || requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG || requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_NORLEAVE_FLAG || requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_DORM_FLAG || requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_RE_FLAG || requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG) {
            // Mode 1 closes the progress dialog, modes 2 and 3 end their refresh-layout indicator,
            // and any other mode only shows the toast.
            if (animFlag == 1) {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), Toast.LENGTH_LONG);
            } else {
                if (animFlag == 2) {
                    bgaRefershlayout.endRefreshing();
                } else if (animFlag == 3) {
                    bgaRefershlayout.endLoadingMore();
                }
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnNetworkException(int requestType) {
        // Here the message depends on the mode: mode 1 shows net_error_and_please_retry, every
        // other mode shows net_error.
        if (requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG || requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG || requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_NORLEAVE_FLAG || requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_DORM_FLAG || requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_RE_FLAG || requestType == FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.net_error_and_please_retry), Toast.LENGTH_LONG);
            } else {
                if (animFlag == 2) {
                    bgaRefershlayout.endRefreshing();
                } else if (animFlag == 3) {
                    bgaRefershlayout.endLoadingMore();
                }
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        /*加载刷新*/
        if (type.equals("加分") || type.equals("减分")) {
            requestStaticDetailInfo(page, studentId, termId, type, searchTime,2);

        } else if (extraType == null && (type.equals("3") || type.equals("0"))) {
            requestStaticLeaveInfo(page, studentId, termId, type, searchTime,2);
        } else if (extraType == null && type.equals("2")) {
            // This branch sends the picked date as searchTime, like the load-more request.
            requestStaticNormalLeaveInfo(page, studentId, termId, type, searchTime,2);
        } else if (extraType!=null&&(extraType.equals("dormLate") || extraType.equals("dormLong")||
                extraType.equals("dormUnsign")||extraType.equals("dormActual"))) { //归寝
            requestStaticDormInfo(page, studentId, termId, type,searchTime, 2);
        } else if (type.equals("奖励")||type.equals("处分")) {
            requestStaticReInfo(page, studentId, termId, type,searchTime, 2);
        } else if (extraType!=null&&extraType.equals("quYes")) {
            requestStaticQuInfo(page, studentId, termId, true,searchTime, 2);
        } else if (extraType!=null&&extraType.equals("quNo")) {
            requestStaticQuInfo(page, studentId, termId, false,searchTime, 2);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that nothing more will load. If no reply has
        // carried items, page and totalPage are both 1 and it stops silently. Trace with pageNum
        // 3: after the first load page is 2, so pages 2 and 3 are fetched; page then becomes 4,
        // above totalPage, and the no_more toast shows because page is over 2. With a single page,
        // page becomes 2 while totalPage stays 1, so it stops without a toast.
        if (page == totalPage && page == 1) {
            return false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }

        // Same routing as refresh but in mode 3 with the current page; here leave types 3, 0 and 2
        // are matched without checking extraType.
        if (type.equals("加分") || type.equals("减分")) {
            requestStaticDetailInfo(page, studentId, termId, type, searchTime,3);
        } else if (type.equals("3") || type.equals("0")) {
            requestStaticLeaveInfo(page, studentId, termId, type, searchTime,3);
        } else if (type.equals("2")) {
            requestStaticNormalLeaveInfo(page, studentId, termId, type,searchTime, 3);
        } else if (extraType!=null&&(extraType.equals("dormLate") || extraType.equals("dormLong")||
                extraType.equals("dormUnsign")||extraType.equals("dormActual"))) { //归寝
            requestStaticDormInfo(page, studentId, termId, type,searchTime, 3);
        } else if (type.equals("奖励")||type.equals("处分")) {
            requestStaticReInfo(page, studentId, termId, type,searchTime, 3);
        }else if (extraType!=null&&extraType.equals("quYes")) {
            requestStaticQuInfo(page, studentId, termId, true,searchTime, 3);
        } else if (extraType!=null&&extraType.equals("quNo")) {
            requestStaticQuInfo(page, studentId, termId, false,searchTime, 3);
        }
        // true tells the layout that loading has started; its indicator stays on until a callback
        // calls endLoadingMore.
        return true;
    }
}

/*
 * Shows one student's paged list of statistic records for a single category, chosen by the "type"
 * and "extraType" intent extras, under a header filled from counts the caller passes in. onCreate
 * runs setup in a fixed order: views, then parameters, then listeners. The parameter step fills
 * the header and sends the first request through the matching RequestUtils call. Each request
 * method stores a mode in the shared animFlag field, and the FinalNetCallBack methods read it to
 * decide whether to close the progress dialog, the refresh header or the load-more footer, and
 * whether to replace or extend listData. A date chosen in the picker is kept in searchTime and
 * sent with every later request, and the adapter's callbacks open a small popup with the tapped
 * record's details.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.soltera.smartschool.teacher.bean.contactInfo.ContactInfoListBean;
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
 * 获取考勤统计更多类型信息
 */
public class ContactDetailInfoActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate
{
    private TextView title_action, cancel_action, ok_action, clear_action;
    /**
     * Header labels plus the column labels that initParams makes visible for each category; labels
     * no branch touches stay as the layout leaves them.
     */
    private TextView info_static_type, info_static_current, info_static_sum, info_static_selType, info_score, info_section
            , info_long, info_level, info_des, info_object, info_course, info_type;
    private LinearLayout info_credit_info;
    private RecyclerView recyclerView;
    private BGARefreshLayout bgaRefershlayout;
    private ListView listMsgCenter;
    /**
     * Holds the most recently built detail popup; each tap builds a new one and overwrites this
     * reference.
     */
    private PopupWindow popWindow;
    /**
     * Built again on every tap of ok_action; the picker's own finish and cancel buttons reach it
     * through this field.
     */
    private TimePickerView leaveTimeBeginTimePicker;
    /**
     * Read from the intent in initParams; type selects the category in most branches and is passed
     * unchanged to the server call.
     */
    private String studentId,type = "";
    /**
     * Counts passed by the caller that are only shown in the header; extraType selects the dorm
     * and quality categories. getStringExtra returns null for a missing extra, which is why every
     * test on extraType checks for null first.
     */
    private String addSum = "", minsSum = "", scopeSum = "", currentSum = "", totalSum = "", extraType = "";
    //1 first load, 2 refresh, 3 load more
    private int animFlag = 1;

    /**
     * Read only for its id, which is the default term when the intent has no putTermId extra.
     */
    private EduInfoBean eduInfoBean;

    /**
     * page is the next page to request, set to currentPage + 1 from each successful response, and
     * totalPage is the response's pageNum. Both start at 1, a state
     * onBGARefreshLayoutBeginLoadingMore treats as having nothing more to load.
     */
    private int page = 1, totalPage = 1,termId;
    /**
     * Backing list for the adapter. First load and refresh replace its contents, load more appends
     * to it, and the popup handlers look rows up in it by adapter position.
     */
    private ArrayList<ContactInfoListBean.typeBean> listData = new ArrayList<>();
    private ContactInfoItemAdapter adapter;
    /**
     * Milliseconds of the last picked date, or -1 until a date is picked; it only sets the
     * picker's starting day and clear_action does not reset it.
     */
    private long leaveTimeBegin = -1;//leaveTimetamp
    /**
     * Date filter sent with every request made after setup. The picker sets it to
     * Utils.getYearAndDate of the chosen day and clear_action empties it; setup passes an empty
     * string directly instead of reading this field.
     */
    private String searchTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_contactinfo_detail_type);

        // Widens the activity window to the full screen width by writing the edited attributes
        // back with setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        ScreenUtils.getScreenSize(this);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        // The order matters: initParams uses the list and refresh views found in initViews and
        // creates the adapter, and initListeners registers on that adapter. Swapping any two of
        // these calls would dereference a null field.
        initViews();
        initParams();
        initListeners();
    }

    public void initData()
    {

    }

    @Override
    protected void initViews()
    {
        super.initViews();
        cancel_action = (TextView) findViewById(R.id.cancel_action);
        ok_action = (TextView) findViewById(R.id.ok_action);
        clear_action = (TextView) findViewById(R.id.clear_action);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        // This ListView is the one that shows the records; initParams attaches the adapter to it.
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
    protected void initParams()
    {
        super.initParams();

        // type is compared with equals below without a null check, so the caller must always
        // supply it.
        studentId = getIntent().getStringExtra("studentId");
        type = getIntent().getStringExtra("type");
        addSum = getIntent().getStringExtra("addSum");
        minsSum = getIntent().getStringExtra("minsSum");
        scopeSum = getIntent().getStringExtra("scopeSum");
        currentSum = getIntent().getStringExtra("currentSum");
        totalSum = getIntent().getStringExtra("totalSum");
        extraType = getIntent().getStringExtra("extraType");
        eduInfoBean = EduInfoContext.getEduInfoBean();
        // Falls back to the current term id from EduInfoContext when the caller passes no
        // putTermId.
        termId = getIntent().getIntExtra("putTermId",eduInfoBean.id);

        // The adapter shares listData, so every later change reaches the screen through clear or
        // addAll followed by notifyDataSetChanged.
        adapter = new ContactInfoItemAdapter(this, listData);
        listMsgCenter.setAdapter(adapter);

        // 为BGARefreshLayout 设置代理
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        // The layout then calls onBGARefreshLayoutBeginRefreshing and
        // onBGARefreshLayoutBeginLoadingMore below.
        bgaRefershlayout.setDelegate(this);

        // The blocks below are independent ifs keyed on exact strings. Each matching block fills
        // the header, shows its columns and sends the first request in mode 1 with an empty date.
        if (type.equals("加分"))
        {
            info_static_type.setText("加分");
            // The credit categories put the total score in the sum label and the entry count in
            // the current label; for example, scopeSum "5" and addSum "2" give "5分" and "2次".
            info_static_sum.setText(scopeSum + "分");
            info_static_current.setText(addSum + "次");
            info_static_selType.setText("素质学分");
            info_score.setVisibility(View.VISIBLE);
            info_object.setVisibility(View.VISIBLE);
            // page is still 1 here, and mode 1 forces page 1 inside the request method in any
            // case.
            requestStaticDetailInfo(page, studentId,termId, type, "", 1);
        }
        if (type.equals("减分"))
        {
            info_static_type.setText("减分");
            info_static_sum.setText(scopeSum + "分");
            info_static_current.setText(minsSum + "次");
            info_static_selType.setText("素质学分");
            info_score.setVisibility(View.VISIBLE);
            info_object.setVisibility(View.VISIBLE);
            requestStaticDetailInfo(page, studentId,termId, type, "", 1);
        }
        // Types "3", "0" and "4" share one request method and differ only in their header label;
        // type is forwarded unchanged.
        if (type.equals("3"))
        {
            info_static_type.setText("迟到");//迟到早退旷课
            info_static_current.setText(currentSum + "节");
            info_static_selType.setText("课堂考勤");
            info_section.setVisibility(View.VISIBLE);
            info_des.setVisibility(View.VISIBLE);
            requestStaticLeaveInfo(page, studentId,termId, type, "", 1);
        }
        if (type.equals("0"))
        {
            info_static_type.setText("旷课");//迟到早退旷课
            info_static_current.setText(currentSum + "节");
            info_static_selType.setText("课堂考勤");
            info_section.setVisibility(View.VISIBLE);
            info_des.setVisibility(View.VISIBLE);
            requestStaticLeaveInfo(page, studentId,termId, type, "", 1);
        }
        if (type.equals("4"))
        {
            info_static_type.setText("早退");
            info_static_current.setText(currentSum + "节");
            info_static_selType.setText("课堂考勤");
            info_section.setVisibility(View.VISIBLE);
            info_des.setVisibility(View.VISIBLE);
            requestStaticLeaveInfo(page, studentId,termId, type, "", 1);
        }
        // Type "2" is the only branch that fills both the sum, in days, and the current count; for
        // example, totalSum "3" and currentSum "2" give "3天" and "2次".
        if (type.equals("2"))
        {
            info_static_type.setText("请假");//请假
            info_static_sum.setText(totalSum + "天");
            info_static_current.setText(currentSum + "次");
            info_static_selType.setText("日常请假");
            info_des.setVisibility(View.VISIBLE);
            info_long.setVisibility(View.VISIBLE);
            requestStaticNormalLeaveInfo(page, studentId,termId, type, "", 1);
        }
        // 奖励 and 处分 share requestStaticReInfo and differ only in their label and in the type they
        // forward.
        if (type.equals("奖励"))
        {
            info_static_type.setText("奖励");
            info_static_current.setText(currentSum + "次");
            info_static_selType.setText("奖惩统计");
            info_level.setVisibility(View.VISIBLE);
            info_des.setVisibility(View.VISIBLE);
            requestStaticReInfo(page, studentId,termId, type, "", 1);
        }
        if (type.equals("处分"))
        {
            info_static_type.setText("处分");
            info_static_current.setText(currentSum + "次");
            info_static_selType.setText("奖惩统计");
            info_level.setVisibility(View.VISIBLE);
            info_des.setVisibility(View.VISIBLE);
            requestStaticReInfo(page, studentId,termId, type, "", 1);
        }
        // The quality categories are keyed on extraType and pass a boolean instead of type: quYes
        // sends true and quNo sends false.
        if (extraType != null && extraType.equals("quYes"))
        {
            info_static_type.setText("合格");
            info_static_current.setText(currentSum + "次");
            info_static_selType.setText("内务评比");
            requestStaticQuInfo(page, studentId,termId, true, "", 1);
        }
        if (extraType != null && extraType.equals("quNo"))
        {
            info_static_type.setText("不合格");
            info_static_current.setText(currentSum + "次");
            info_static_selType.setText("内务评比");
            requestStaticQuInfo(page, studentId,termId, false, "", 1);
        }


    }


    @Override
    protected void initListeners()
    {
        super.initListeners();
        // The activity handles all three clicks itself in onClick.
        cancel_action.setOnClickListener(this);
        ok_action.setOnClickListener(this);
        clear_action.setOnClickListener(this);

        // Both callbacks read the row from listData at the given position, so they depend on
        // adapter positions matching listData indices.
        adapter.setOnEventListener(new ContactInfoItemAdapter.OnEventListener()
        {
            @Override
            public void onSeeShow(int position, ContactInfoItemAdapter.ViewHolder holder)
            {
                final ContactInfoListBean.typeBean item = listData.get(position);
                TextView textViewInChartDes;
                // PunishmentApply and LeaveApply rows show the item's des text. Any other row
                // shows str2 followed by str3 in brackets, so "A" and "B" give "A(B)".
                if (item.apply_type_code.equals("PunishmentApply"))
                {
                    textViewInChartDes = new TextView(ContactDetailInfoActivity.this);
                    textViewInChartDes.setGravity(Gravity.CENTER);
                    textViewInChartDes.setPadding(10, 5, 10, 5);
                    textViewInChartDes.setTextColor(UIUtils.getColor(R.color.white));
                    textViewInChartDes.setText(item.des);
                    // WRAP_CONTENT sizes the popup to its text view. With outside touch enabled
                    // and the background set below, a tap outside the popup can close it.
                    popWindow = new PopupWindow(textViewInChartDes, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    popWindow.setOutsideTouchable(true);


                    // The anchor is the row view with id type, found through the holder's
                    // rootView.
                    int cateWidth = holder.rootView.findViewById(R.id.type).getWidth();
                    int popup_width = popWindow.getContentView().getMeasuredWidth();
                    popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gary));
                    // Moves the popup left by half its measured width and right by half the
                    // anchor's width; a measured width of 200 and an anchor of 80 give -(100 - 40)
                    // = -60.
                    int offetX = -(popup_width / 2 - cateWidth / 2);
                    // showAsDropDown places the popup at the anchor's bottom-left. A y offset of
                    // minus the anchor height lifts it to the anchor's top, and the extra 30
                    // raises it further, so a 40-pixel anchor gives -70.
                    popWindow.showAsDropDown(holder.rootView.findViewById(R.id.type), offetX, -holder.rootView.findViewById(R.id.type).getHeight() - 30);//负值表示显示在之间
                } else if (item.apply_type_code.equals("LeaveApply"))
                {
                    textViewInChartDes = new TextView(ContactDetailInfoActivity.this);
                    textViewInChartDes.setGravity(Gravity.CENTER);
                    textViewInChartDes.setPadding(10, 5, 10, 5);
                    textViewInChartDes.setTextColor(UIUtils.getColor(R.color.white));
                    textViewInChartDes.setText(item.des);
                    popWindow = new PopupWindow(textViewInChartDes, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    popWindow.setOutsideTouchable(true);


                    int cateWidth = holder.rootView.findViewById(R.id.type).getWidth();
                    int popup_width = popWindow.getContentView().getMeasuredWidth();
                    popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gary));
                    int offetX = -(popup_width / 2 - cateWidth / 2);
                    popWindow.showAsDropDown(holder.rootView.findViewById(R.id.type), offetX, -holder.rootView.findViewById(R.id.type).getHeight() - 30);//负值表示显示在之间
                }
                else
                {
                    // The popup is built and placed the same way as in the two branches above;
                    // only the text is different.
                    textViewInChartDes = new TextView(ContactDetailInfoActivity.this);
                    textViewInChartDes.setGravity(Gravity.CENTER);
                    textViewInChartDes.setPadding(10, 5, 10, 5);
                    textViewInChartDes.setTextColor(UIUtils.getColor(R.color.white));
                    textViewInChartDes.setText(item.str2 + "(" + item.str3 + ")");
                    popWindow = new PopupWindow(textViewInChartDes, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    popWindow.setOutsideTouchable(true);

                    int cateWidth = holder.rootView.findViewById(R.id.type).getWidth();
                    int popup_width = popWindow.getContentView().getMeasuredWidth();
                    popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gary));

                    int offetX = -(popup_width / 2 - cateWidth / 2);
                    popWindow.showAsDropDown(holder.rootView.findViewById(R.id.type), offetX, -holder.rootView.findViewById(R.id.type).getHeight() - 30);//负值表示显示在之间
                }

            }

            @Override
            public void onSeeShow2(int position, ContactInfoItemAdapter.ViewHolder holder)
            {
                // Only LeaveApply rows get a popup here; a tap on any other row does nothing.
                final ContactInfoListBean.typeBean item = listData.get(position);

                if (item.apply_type_code.equals("LeaveApply"))
                {
                    TextView textViewInChartDes = new TextView(ContactDetailInfoActivity.this);
                    textViewInChartDes.setGravity(Gravity.CENTER);
                    textViewInChartDes.setPadding(10, 5, 10, 5);
                    textViewInChartDes.setTextColor(UIUtils.getColor(R.color.white));
                    if (item.apply_type_code.equals("LeaveApply")) {
                        // Formats date1 and date2 with Utils.getYearAndDateAndTime and shows them
                        // on two lines, labelled start time and end time.
                        textViewInChartDes.setText("开始时间: " + Utils.getYearAndDateAndTime(item.date1) + "\n结束时间: " + Utils.getYearAndDateAndTime(item.date2));
                    }
                    popWindow = new PopupWindow(textViewInChartDes, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    popWindow.setOutsideTouchable(true);


                    int cateWidth = holder.rootView.findViewById(R.id.scope).getWidth();
                    popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gary));
                    // Anchored to the scope view and shifted right to 20 pixels short of its
                    // midpoint, so a width of 100 gives 30; unlike onSeeShow, this offset ignores
                    // the popup's own width.
                    int offetX = cateWidth / 2 - 20;
                    // Lifts the popup by the anchor's height plus 70 pixels, which is higher than
                    // the 30-pixel lift used in onSeeShow.
                    popWindow.showAsDropDown(holder.rootView.findViewById(R.id.scope), offetX, -holder.rootView.findViewById(R.id.scope).getHeight() - 70);//负值表示显示在之间
                }
            }
        });
    }

    /**
     * All six request methods share this shape. Each stores the mode in animFlag so the callbacks
     * know which indicator to close, then resets page to 1 for a first load or a refresh. Only the
     * local parameter is reset; the page field keeps its value until a response updates it.
     */
    public void requestStaticDetailInfo(int page, String studentId,int termId, String type, String searchDate, int animFlag)
    {
        // This must be set before the request goes out, because finalPreExecute and the result
        // callbacks read whatever value the field holds when they run.
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) page = 1;

        RequestUtils.newBuilder(ContactDetailInfoActivity.this).requestStudentStaticCreditInfo(page, studentId,termId, type, searchDate);
    }

    public void requestStaticLeaveInfo(int page, String studentId,int termId, String type, String searchDate, int animFlag)
    {
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) page = 1;

        RequestUtils.newBuilder(ContactDetailInfoActivity.this).requestStudentStaticLeaveInfo(page, studentId,termId, type, searchDate);
    }
    public void requestStaticNormalLeaveInfo(int page, String studentId,int termId, String type, String searchDate, int animFlag)
    {
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) page = 1;

        RequestUtils.newBuilder(ContactDetailInfoActivity.this).requestStudentNormalLeaveInfo(page, studentId,termId, type, searchDate);
    }
    /**
     * Called only for the dorm extraTypes, from setTimeDate, refresh and load more.
     */
    public void requestStaticDormInfo(int page, String studentId,int termId, String type, String searchDate, int animFlag)
    {
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) page = 1;

        RequestUtils.newBuilder(ContactDetailInfoActivity.this).requestStudentDormInfo(page, studentId,termId, type, searchDate);
    }
    public void requestStaticReInfo(int page, String studentId,int termId, String type, String searchDate, int animFlag)
    {
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) page = 1;

        RequestUtils.newBuilder(ContactDetailInfoActivity.this).requestStudentReInfo(page, studentId,termId, type, searchDate);
    }
    /**
     * Forwards isPass in place of type; every caller derives it from extraType quYes or quNo.
     */
    public void requestStaticQuInfo(int page, String studentId,int termId, boolean isPass, String searchDate, int animFlag)
    {
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) page = 1;

        RequestUtils.newBuilder(ContactDetailInfoActivity.this).requestStudentQuInfo(page, studentId,termId, isPass, searchDate);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.cancel_action:
                finish();
                break;
            case R.id.ok_action:
                // Opens the date picker; choosing a date reloads the list through setTimeDate.
                showLeaveTimeBegin();
                break;
            // Empties the date filter and the title, then reloads the first page without a date.
            // leaveTimeBegin is kept, so the picker still opens on the last picked day.
            case R.id.clear_action:
                searchTime = "";
                title_action.setText("");
                setTimeDate();
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the current category from page 1 in mode 1 with the current searchTime. Unlike the
     * refresh handler these tests are independent ifs, and unlike setup they also cover the three
     * dorm extraTypes.
     */
    public void setTimeDate()
    {
        if (type.equals("加分"))
        {
            requestStaticDetailInfo(page, studentId,termId, type, searchTime, 1);
        }
        if (type.equals("减分"))
        {
            requestStaticDetailInfo(page, studentId,termId, type, searchTime, 1);
        }
        if (type.equals("3"))
        {
            requestStaticLeaveInfo(page, studentId,termId, type, searchTime, 1);
        }
        if (type.equals("0"))
        {
            requestStaticLeaveInfo(page, studentId,termId, type, searchTime, 1);
        }
        if (type.equals("4"))
        {
            requestStaticLeaveInfo(page, studentId,termId, type, searchTime, 1);
        }
        if (type.equals("2"))
        {
            requestStaticNormalLeaveInfo(page, studentId,termId, type, searchTime, 1);
        }
        if (extraType != null && extraType.equals("dormLate"))
        {
            requestStaticDormInfo(page, studentId,termId, type, searchTime, 1);
        }
        if (extraType != null && extraType.equals("dormUnsign"))
        {
            requestStaticDormInfo(page, studentId,termId, type, searchTime, 1);
        }
        if (extraType != null && extraType.equals("dormLong"))
        {
            requestStaticDormInfo(page, studentId,termId, type, searchTime, 1);
        }
        if (type.equals("奖励"))
        {
            requestStaticReInfo(page, studentId,termId, type, searchTime, 1);
        }
        if (type.equals("处分"))
        {
            requestStaticReInfo(page, studentId,termId, type, searchTime, 1);
        }
        if (extraType != null && extraType.equals("quYes"))
        {
            requestStaticQuInfo(page, studentId,termId, true, searchTime, 1);
        }
        if (extraType != null && extraType.equals("quNo"))
        {
            requestStaticQuInfo(page, studentId,termId, false, searchTime, 1);
        }
    }


    /**
     * Builds a new picker on every call. It opens on the last picked day, or on today while
     * leaveTimeBegin is still -1, and limits the choice to the range set below.
     */
    private void showLeaveTimeBegin()
    {        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(leaveTimeBegin == -1 ? System.currentTimeMillis() : leaveTimeBegin);
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so the range runs from 1 January 2020 to 31 December of the
        // current year.
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);
        // The picker shows only the year, month and day wheels, as set by setType, and uses a
        // custom layout whose buttons are wired in customLayout. Those listeners reach the picker
        // through the field, which is safe because they run only after build returns and the field
        // has been assigned.
        leaveTimeBeginTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Stores the picked day so the next opening starts there, shows it in the title,
                // and reloads the list using the same formatted string as the filter.
                leaveTimeBegin = date.getTime();
                title_action.setText(Utils.getYearAndDate(date.getTime()));

                searchTime = Utils.getYearAndDate(date.getTime());
                setTimeDate();
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheels' current date to onTimeSelect above
                                // before the dialog closes. The cancel button only closes the
                                // dialog and leaves the filter unchanged.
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
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day), getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xff138ce3)
                .build();
        leaveTimeBeginTimePicker.show();
    }


    @Override
    public void finalPreExecute(Request request, int taskCode)
    {
        // The progress dialog appears only for the credit request code on a first load; refresh
        // and load more use the layout's own indicators.
        if (taskCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG && animFlag == 1)
        {

            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, final int requestCode) throws JSONException
    {
        // result is cast to BaseBean, so the HTTP layer must deliver that type; data carries the
        // page JSON and code 200 marks success.
        BaseBean base = (BaseBean)result;
        final String json = base.data;
        // The three branches below are identical except for the request codes they accept. A first
        // load closes the dialog and a refresh closes the header, and both then replace the list
        // through initView on code 200. A load more closes the footer and appends the new page.
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG)
        {        //统计信息
            if (animFlag == 1)
            {
                removeProgressDialog();
                LogUtil.d("main", "::" + json);
                // On a first load or refresh, a code other than 200 leaves the old list in place
                // and shows no message.
                if(base.code==200){
                    initView(json);
                }
            }
            else if (animFlag == 2)
            {        //ReFresh
                // endRefreshing runs before the code check so the header closes even when the
                // answer is a failure; the same holds for endLoadingMore below.
                bgaRefershlayout.endRefreshing();
                if(base.code==200){
                    initView(json);
                }
            }
            else if (animFlag == 3)
            {        //LoadMore
                bgaRefershlayout.endLoadingMore();

                if(base.code==200){
                    ContactInfoListBean bMsgCenter = JSON.parseObject(json, ContactInfoListBean.class);
                    // Advances page from the response: currentPage 2 and pageNum 3 give page 3 and
                    // totalPage 3, so the next load more asks for page 3.
                    page = bMsgCenter.currentPage + 1;
                    totalPage = bMsgCenter.pageNum;
                    listData.addAll(bMsgCenter.list);
                    adapter.notifyDataSetChanged();
                }else{
                    // Only a load more shows the server's desc text when the code is not 200.
                    CustomToast.show(base.desc, Toast.LENGTH_LONG);
                }
            }
        }
        else if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG)
        {        //统计信息
            if (animFlag == 1)
            {
                removeProgressDialog();
                LogUtil.d("main", "::" + json);
                if(base.code==200){
                    initView(json);
                }
            }
            else if (animFlag == 2)
            {        //ReFresh
                bgaRefershlayout.endRefreshing();
                if(base.code==200){
                    initView(json);
                }
            }
            else if (animFlag == 3)
            {        //LoadMore
                bgaRefershlayout.endLoadingMore();
                if(base.code==200){
                    ContactInfoListBean bMsgCenter = JSON.parseObject(json, ContactInfoListBean.class);
                    page = bMsgCenter.currentPage + 1;
                    totalPage = bMsgCenter.pageNum;
                    listData.addAll(bMsgCenter.list);
                    adapter.notifyDataSetChanged();
                }else{
                    CustomToast.show(base.desc, Toast.LENGTH_LONG);
                }
            }
        }
        else if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_NORLEAVE_FLAG || requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_DORM_FLAG || requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_RE_FLAG || requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG)
        {

            if (animFlag == 1)
            {
                removeProgressDialog();
                LogUtil.d("main", "::" + json);
                if(base.code==200){
                    initView(json);
                }
            }
            else if (animFlag == 2)
            {        //ReFresh
                bgaRefershlayout.endRefreshing();
                if(base.code==200){
                    initView(json);
                }
            }
            else if (animFlag == 3)
            {        //LoadMore
                bgaRefershlayout.endLoadingMore();
                if(base.code==200){
                    ContactInfoListBean bMsgCenter = JSON.parseObject(json, ContactInfoListBean.class);
                    page = bMsgCenter.currentPage + 1;
                    totalPage = bMsgCenter.pageNum;
                    listData.addAll(bMsgCenter.list);
                    adapter.notifyDataSetChanged();
                }else{
                    CustomToast.show(base.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Replaces the whole list with one parsed page. The list is cleared before parsing, so an
     * empty or null page leaves it empty while page and totalPage keep their old values. For
     * example, currentPage 1 and pageNum 4 set page to 2 and totalPage to 4.
     */
    private void initView(String json)
    {
        listData.clear();
        ContactInfoListBean bOrder = JSON.parseObject(json, ContactInfoListBean.class);
        if (bOrder != null && bOrder.list != null && bOrder.list.size() > 0)
        {
            page = bOrder.currentPage + 1;
            totalPage = bOrder.pageNum;
            listData.addAll(bOrder.list);
        }
        // Notifies even when nothing was added, so that a cleared list appears empty on screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finalOnException(int errorCode, final int requestCode)
    {
        // Both branches show the same busy-server message; the mode only decides which indicator is
        // closed.
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG || requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG || requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_NORLEAVE_FLAG || requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_DORM_FLAG || requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_RE_FLAG || requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG)
        {
            if (animFlag == 1)
            {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), Toast.LENGTH_LONG);
            }
            else
            {
                if (animFlag == 2)
                    bgaRefershlayout.endRefreshing();
                else if (animFlag == 3)
                    bgaRefershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnNetworkException(final int taskCode)
    {
        // Handled like finalOnException, except that a first load shows the retry wording of the
        // network message while refresh and load more show the shorter net_error string.
        if (taskCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG || taskCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG || taskCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_NORLEAVE_FLAG || taskCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_DORM_FLAG || taskCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_RE_FLAG || taskCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG)
        {
            if (animFlag == 1)
            {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.net_error_and_please_retry), Toast.LENGTH_LONG);
            }
            else
            {
                if (animFlag == 2)
                    bgaRefershlayout.endRefreshing();
                else if (animFlag == 3)
                    bgaRefershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);

            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
    {
        // A refresh reloads page 1 in mode 2 with the current date filter. This is an else-if
        // chain, so only the first matching category sends a request, and the two leave branches
        // also require extraType to be null.
        if (type.equals("加分") || type.equals("减分"))
        {
            requestStaticDetailInfo(page, studentId,termId, type, searchTime, 2);
        }
        else if (extraType == null && (type.equals("3") || type.equals("0") || type.equals("4")))
        {
            requestStaticLeaveInfo(page, studentId,termId, type, searchTime, 2);
        }
        else if (extraType == null && type.equals("2"))
        {
            // A refresh of type "2" sends the picked date as searchTime, like load more.
            requestStaticNormalLeaveInfo(page, studentId,termId, type, searchTime, 2);
        }
        else if (extraType != null && (extraType.equals("dormLate") || extraType.equals("dormLong") || extraType.equals("dormUnsign")))
        {
            requestStaticDormInfo(page, studentId,termId, type, searchTime, 2);
        }
        else if (type.equals("奖励") || type.equals("处分"))
        {
            requestStaticReInfo(page, studentId,termId, type, searchTime, 2);
        }
        else if (extraType != null && extraType.equals("quYes"))
        {
            requestStaticQuInfo(page, studentId,termId, true, searchTime, 2);
        }
        else if (extraType != null && extraType.equals("quNo"))
        {
            requestStaticQuInfo(page, studentId,termId, false, searchTime, 2);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
    {
        // Returns false when page and totalPage are both 1. This happens before any page has
        // loaded, or when a response's list was empty and left both values at their start.
        if (page != totalPage || page != 1)
        {
            // A page past totalPage means every page has loaded; with pageNum 3, loading page 3
            // leaves page at 4. The no-more toast is skipped when page is 2, the case of a
            // single-page result, so a one-page list stays silent.
            if (page > totalPage)
            {
                if (page > 2)
                    CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
                return false;
            }
            // This chain sends the stored next page in mode 3. Unlike refresh, it does not check
            // extraType for the leave types.
            if (type.equals("加分") || type.equals("减分"))
            {
                requestStaticDetailInfo(page, studentId,termId, type, searchTime, 3);
            }
            else if (type.equals("3") || type.equals("0") || type.equals("4"))
            {
                requestStaticLeaveInfo(page, studentId,termId, type, searchTime, 3);
            }
            else if (type.equals("2"))
            {
                requestStaticNormalLeaveInfo(page, studentId,termId, type, searchTime, 3);
            }
            else if (extraType != null && (extraType.equals("dormLate") || extraType.equals("dormLong") || extraType.equals("dormUnsign")))
            {
                requestStaticDormInfo(page, studentId,termId, type, searchTime, 3);
            }
            else if (type.equals("奖励") || type.equals("处分"))
            {
                requestStaticReInfo(page, studentId,termId, type, searchTime, 3);
            }
            else if (extraType != null && extraType.equals("quYes"))
            {
                requestStaticQuInfo(page, studentId,termId, true, searchTime, 3);
            }
            else if (extraType != null && extraType.equals("quNo"))
            {
                requestStaticQuInfo(page, studentId,termId, false, searchTime, 3);
            }
        }
        else
        {
            return false;
        }
        // Returning true tells the layout that a load is under way; the result or error callbacks
        // later close the footer with endLoadingMore.
        return true;
    }


}

/*
 * Drives the dormitory return check-in query screen. It shows a row of headcounts, a left tree of
 * buildings, floors and rooms, and a right grid of rooms loaded page by page. Filter fields (date,
 * scope ids, status, page) are shared state: every click handler sets them first and then calls
 * requestData1 for the counts and requestData3(1) for the first room page. All replies come back
 * through finalOnSucess and are told apart by request code. The animflag field, set when a room
 * request goes out, decides whether the reply replaces or appends grid rows and which spinner is
 * stopped. A status change made in the room dialogs is sent as request four, and its success
 * dismisses the dialogs and reloads the grid.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.adpter.BedRoomLeftAdapter;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.adpter.BedRoomRightAdapter;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanOne;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanThree;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanTwo;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.LeftLevelItem0;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.LeftLevelItem1;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.LeftLevelItem2;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.RightSectionEntry;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.dialog.BedroomDialogOne;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.dialog.BedroomDialogTwo;
import com.soltera.smartschool.teacher.utils.SpannableStringUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

/**
 * Acts as its own network callback, refresh-layout delegate and dialog listener, so every reply,
 * pull gesture and dialog change lands in one of the methods below.
 */
public class QueryBedRoomActivity extends BaseActivity implements FinalNetCallBack, OnclickCallBack, BGARefreshLayout.BGARefreshLayoutDelegate,BedroomDialogTwo.changeBedRoomState {

    @BindView(R.id.activity_query_bedroom_date)
    TextView activityQueryBedroomDate;
    @BindView(R.id.iv_no_data_tip)
    ImageView ivNoDataTip;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.rl_temp_no_data)
    RelativeLayout rlTempNoData;
    @BindView(R.id.activity_query_bedroom_yinggui)
    TextView activityQueryBedroomYinggui;
    @BindView(R.id.activity_query_bedroom_yigui)
    TextView activityQueryBedroomYigui;
    @BindView(R.id.activity_query_bedroom_weigui)
    TextView activityQueryBedroomWeigui;
    @BindView(R.id.activity_query_bedroom_wangui)
    TextView activityQueryBedroomWangui;
    @BindView(R.id.activity_query_bedroom_qingjia)
    TextView activityQueryBedroomQingjia;
    @BindView(R.id.activity_query_bedroom_chaochang)
    TextView activityQueryBedroomChaochang;
    @BindView(R.id.left_recycler)
    RecyclerView leftRecycler;
    @BindView(R.id.right_recycler)
    RecyclerView rightRecycler;
    @BindView(R.id.activity_query_bedroom_status)
    TextView activityQueryBedroomStatus;
    @BindView(R.id.bgaRefershlayout)
    BGARefreshLayout bgaRefershlayout;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.activity_query_bedroom_all)
    TextView activityQueryBedroomAll;
    /**
     * Stays empty until a date is picked in the time picker, and it is sent as is with both the
     * count and room requests; the label starts from busiTimeMill instead.
     */
    String busiTime = "";
    /**
     * Holds the chosen day in milliseconds so that the picker reopens on it and the label can be
     * formatted from it.
     */
    long busiTimeMill = System.currentTimeMillis();
    /**
     * -1 means no status filter; the status popup sets it to 0 through 4, and the "all" button
     * puts it back to -1.
     */
    int signStatus = -1;
    int userUnit = 1;//1-全部 6-楼栋 7-楼层 8-寝室
    /**
     * All three ids use -1 for "not selected"; a tree click always sets all three together,
     * clearing the deeper ones, so they never disagree with userUnit.
     */
    int buildId = -1; //楼栋主键
    int floorNum = -1;//楼层编号
    int roomId = -1;//寝室主键
    private BedRoomLeftAdapter leftAdapter;
    /**
     * Kept in a field so that a successful request four can dismiss this dialog and the second
     * dialog nested in it.
     */
    private BedroomDialogOne dialogOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_bedroom);
        // Binding must come before initParams, which already writes to a bound view.
        ButterKnife.bind(this);
        // initParams sends the first requests before initViews builds the adapters, and the
        // success handler dereferences those adapters, so the replies must arrive after onCreate
        // has finished.
        initParams();
        initViews();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupRecycler();
        tv_center_title.setText("归寝查询");
        // The label shows today from busiTimeMill, even though busiTime is still empty at this
        // point.
        activityQueryBedroomDate.setText(Utils.getYearAndDate(busiTimeMill));
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(UIUtils.getContext(), true);
        bgaRefershlayout.setRefreshViewHolder(refreshViewHolder);
        bgaRefershlayout.setDelegate(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Blue marks the whole-school scope as the active one; a tree click turns it black again.
        activityQueryBedroomAll.setTextColor(ContextCompat.getColor(this, R.color.comm_blue));
        // Loads the counts, the building tree and the first room page. The tree is only requested
        // here, because no filter changes its contents.
        requestData1();
        requestData2();
        requestData3(1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is rebuilt on each tap so that it always opens on the current
                // busiTimeMill.
                initCustomTimePicker();
                pvCustomTime.show();
            }
        });
        activityQueryBedroomAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets every filter to whole-school scope, clears the status label and the tree
                // highlight, and keeps the chosen date. Only the counts and the room list are
                // fetched again; the tree stays as it is.
                userUnit = 1;
                buildId = -1;
                floorNum = -1;
                roomId = -1;
                page = 1;
                signStatus = -1;
                activityQueryBedroomStatus.setText("状态");
                activityQueryBedroomAll.setTextColor(ContextCompat.getColor(QueryBedRoomActivity.this, R.color.comm_blue));
                leftAdapter.currentClickLeftPosition = -1;
                leftAdapter.notifyDataSetChanged();
                requestData1();
                requestData3(1);
            }
        });

    }

    @Override
    public void finalOnSucess(Object response, int mRequestCode) throws JSONException {
        // Each reply carries its payload as a JSON string in data, and it is parsed into a
        // different bean for each request code.
        BaseBean baseBean = (BaseBean) response;
        if (mRequestCode == FlagUtils.BEDROOMQUERYONE) {
            if (baseBean.code == 200) {
                BedRoomBeanOne bean = JSON.parseObject(baseBean.data, BedRoomBeanOne.class);
                if (bean != null) {
                    refreshPeopleNum(bean);
                }
            }
        } else if (mRequestCode == FlagUtils.BEDROOMQUERYTWO) {
            if (baseBean.code == 200) {
                List<BedRoomBeanTwo> list = JSONArray.parseArray(baseBean.data, BedRoomBeanTwo.class);
                // An empty or failed tree reply leaves the previous tree on screen.
                if (list != null && list.size() > 0) {
                    leftAdapter.setNewData(factoryDataTwo(list));
                }
            }
        } else if (mRequestCode == FlagUtils.BEDROOMQUERYTHREE) {
            if (baseBean.code == 200) {
                BedRoomBeanThree bean = JSON.parseObject(baseBean.data, BedRoomBeanThree.class);
                // The server's current page and page count replace the local values, which is how
                // a load-more request moves page forward.
                page = bean.getCurrentPage();
                allpage = bean.getPageNum();
                if (bean.getList() != null && bean.getList().size() > 0) {
                    rlNoData.setVisibility(View.GONE);
                    // animflag 1 replaces the grid and 2 appends to it. For example, a refresh
                    // shows 30 rooms from page 1, and a load-more then adds page 2 after them.
                    if (animflag == 1) {
                        roomRightAdapter.setNewData(factoryDataThree(bean.getList()));
                    } else {
                        roomRightAdapter.addData(factoryDataThree(bean.getList()));
                    }
                } else {
                    // An empty list clears the grid and shows the no-data view.
                    roomRightAdapter.setNewData(null);
                    nodata();
                }
            } else if (animflag == 1) {
                roomRightAdapter.setNewData(null);
                nodata();
            }
            // Stops the spinner that matches the kind of room request that was sent.
            if (animflag == 1) {
                bgaRefershlayout.endRefreshing();
            } else {
                bgaRefershlayout.endLoadingMore();
            }
        } else if (mRequestCode == FlagUtils.BEDROOMQUERYFOUR) {
            // After a successful state change both dialogs are closed and the first room page is
            // reloaded; the headcounts are not requested again here.
            if (baseBean.code == 200) {
                if (dialogOne != null) {
                    dialogOne.disMiss();
                    if (dialogOne.dialogTwo != null) {
                        dialogOne.dialogTwo.disMiss();
                    }
                }
                requestData3(1);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int mRequestCode) {
        // Reached for a failure of any request code, not only the room list. So a failed summary
        // or tree request also ends the spinner, and shows the no-data view when the grid is empty.
        if (animflag == 1) {
            bgaRefershlayout.endRefreshing();
        } else {
            bgaRefershlayout.endLoadingMore();
        }
        // The no-data view appears only when the grid is empty, so a failed load-more keeps the
        // rows already shown.
        if (roomRightAdapter.getData().isEmpty()) {
            nodata();
        }
    }

    @Override
    public void finalOnNetworkException(int mRequestCode) {
        // Same handling as finalOnException, for a request that failed at the network level.
        if (animflag == 1) {
            bgaRefershlayout.endRefreshing();
        } else {
            bgaRefershlayout.endLoadingMore();
        }
        if (roomRightAdapter.getData().isEmpty()) {
            nodata();
        }
    }

    @Override
    public void finalPreExecute(Request request, int mRequestCode) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-to-refresh reloads only the room list; the counts and the tree stay the same.
        requestData3(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // page is raised just long enough for requestData3 to send it, because the int is passed
        // by value, and then put back; the reply later sets page from the server. Example: page 2
        // of 5 sends page 3, page goes back to 2, and a successful reply sets it to 3. Returning
        // true keeps the load-more spinner running, and false on the last page stops it.
        if (page < allpage) {
            page++;
            requestData3(2);
            page--;
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.activity_query_bedroom_status)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The status label doubles as the button that opens the status filter popup.
            case R.id.activity_query_bedroom_status:
                showPopwindow();
                break;
        }
    }

    private CustomPopWindow popWindow;
    private TimePickerView pvCustomTime;
    /**
     * allpage comes from the server's page count, and page starts at 1.
     */
    int allpage;
    int page = 1;
    /**
     * 1 means refresh and 2 means load-more; requestData3 writes it and the reply and error
     * handlers read it.
     */
    int animflag = 1;

    public void nodata() {
        rlNoData.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("没有相关数据");
    }

    /**
     * 查询总体统计数据
     * //userUnit 1-全部 6-楼栋 7-楼层 8-寝室 查询
     */
    private void requestData1() {
        // The only request that sends userUnit, with the ids that go with it; the values are read
        // from the fields at call time.
        RequestUtils.newBuilder(this).requestBedroomOne(busiTime, userUnit, buildId, floorNum, roomId);
    }

    /**
     * 查询楼栋，楼层，寝室列表
     */
    private void requestData2() {
        RequestUtils.newBuilder(this).requsetBedroomTwo();
    }


    /**
     * 查询寝室列表信息
     *
     * @param animflag 动画标志，1-刷新，2-加载更多
     */
    private void requestData3(int animflag) {
        this.animflag = animflag;
        // 刷新总是从第一页开始
        if (animflag == 1) {
            page = 1;
        }
        // Uses a page size of 30. It sends signStatus and the three ids but not userUnit, so the
        // scope is given only by which ids are not -1.
        RequestUtils.newBuilder(this).requestBedroomThree(busiTime, signStatus, buildId, floorNum, roomId, page, 30);
    }

    private void requestData4(String value, int type, String requestCode) {
        // Passes on the values from the second dialog; the reply comes back under request code
        // four.
        RequestUtils.newBuilder(this).requestBedroomFour(value, type, requestCode);
    }

    private BedRoomRightAdapter roomRightAdapter;

    private void setupRecycler() {

        // Starts with no data; the tree reply fills it through setNewData.
        leftAdapter = new BedRoomLeftAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        leftRecycler.setLayoutManager(layoutManager);
        leftRecycler.setAdapter(leftAdapter);
        //列表左侧点击事件
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's position is stored for the highlight. Expanding or collapsing
                // only inserts or removes rows after it, so the position still points at the
                // clicked row.
                leftAdapter.currentClickLeftPosition = position;
                activityQueryBedroomAll.setTextColor(ContextCompat.getColor(QueryBedRoomActivity.this, R.color.comm_black));
                int type = leftAdapter.getData().get(position).getItemType();
                // A building row toggles its floors open or closed and sets building scope, so the
                // floor and room filters are cleared.
                if (type == BedRoomLeftAdapter.TYPE_LEVEL_0) {
                    LeftLevelItem0 bedRoomBeanTwo = (LeftLevelItem0) leftAdapter.getItem(position);
                    if (bedRoomBeanTwo.isExpanded()) {
                        leftAdapter.collapse(position, false);
                    } else {
                        leftAdapter.expand(position, false);
                    }
                    userUnit = 6;
                    buildId = bedRoomBeanTwo.getBedRoomBeanTwo().getBuildingId();
                    floorNum = -1;
                    roomId = -1;
                    page = 1;

                } else if (type == BedRoomLeftAdapter.TYPE_LEVEL_1) {
                    LeftLevelItem1 item = (LeftLevelItem1) leftAdapter.getItem(position);
                    if (item.isExpanded()) {
                        leftAdapter.collapse(position, false);
                    } else {
                        leftAdapter.expand(position, false);
                    }
                    userUnit = 7;
                    buildId = item.getBuildId();
                    floorNum = item.getFloorsBean().getFloorNum();
                    roomId = -1;
                    page = 1;

                } else if (type == BedRoomLeftAdapter.TYPE_LEVEL_2) {
                    LeftLevelItem2 item = (LeftLevelItem2) leftAdapter.getItem(position);
                    userUnit = 8;
                    buildId = item.getBuildId();
                    floorNum = item.getFloorNum();
                    roomId = item.getDormsBean().getDormId();
                    page = 1;
                }
                // Redraws the rows so that the highlight follows currentClickLeftPosition, then
                // fetches the counts and the first room page for the new scope.
                leftAdapter.notifyDataSetChanged();
                requestData1();
                requestData3(1);
            }
        });


        roomRightAdapter = new BedRoomRightAdapter(0, 0, null);
        // Four columns per row, matching the span size returned for headers below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rightRecycler.setLayoutManager(gridLayoutManager);
        rightRecycler.setAdapter(roomRightAdapter);
        roomRightAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (roomRightAdapter.getItem(position) == null) {
                    return 1;
                } else {
                    // Header entries take all four columns, and room entries or missing items take
                    // one.
                    return roomRightAdapter.getItem(position).isHeader ? 4 : 1;
                }
            }
        });
        roomRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An entry with no room bean is ignored; otherwise the first dialog opens for that
                // room.
                BedRoomBeanThree.ListBean bean = roomRightAdapter.getItem(position).t;
                if (bean == null) {
                    return;
                }
                // The activity is given to the dialog as its listener, and the dialog is kept in
                // dialogOne so that the success of request four can close it.
                dialogOne = new BedroomDialogOne(QueryBedRoomActivity.this).builder()
                        .setBean(bean)
                        .setListeners(QueryBedRoomActivity.this);
                dialogOne.show();
            }
        });
    }

    /**
     * 刷新各状态人数统计
     */
    private void refreshPeopleNum(BedRoomBeanOne bean) {
        // Each label is a prefix followed by the count in its own colour, and the number is turned
        // into text by adding "". Only the expected-return label also adds the unit "人" in grey.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("应归:")
                .append(bean.getShouldNum() + "").setForegroundColor(ContextCompat.getColor(this, R.color.comm_blue))
                .append("人").setForegroundColor(ContextCompat.getColor(this, R.color.comm_font_gray))
                .create();
        activityQueryBedroomYinggui.setText(builder);
        SpannableStringBuilder builder2 = SpannableStringUtils.getBuilder("已归:")
                .append(bean.getActualNum() + "").setForegroundColor(ContextCompat.getColor(this, R.color.comm_green))
                .create();
        activityQueryBedroomYigui.setText(builder2);
        SpannableStringBuilder builder3 = SpannableStringUtils.getBuilder("未归:")
                .append(bean.getUnSignNum() + "").setForegroundColor(ContextCompat.getColor(this, R.color.tv_e80c16))
                .create();
        activityQueryBedroomWeigui.setText(builder3);
        SpannableStringBuilder builder4 = SpannableStringUtils.getBuilder("晚归:")
                .append(bean.getLateNum() + "").setForegroundColor(ContextCompat.getColor(this, R.color.tv_e80c16))
                .create();
        activityQueryBedroomWangui.setText(builder4);
        SpannableStringBuilder builder5 = SpannableStringUtils.getBuilder("请假:")
                .append(bean.getLeaveNum() + "").setForegroundColor(ContextCompat.getColor(this, R.color.tv_e80c16))
                .create();
        activityQueryBedroomQingjia.setText(builder5);
        SpannableStringBuilder builder6 = SpannableStringUtils.getBuilder("超长未归:")
                .append(bean.getLateLongNum() + "").setForegroundColor(ContextCompat.getColor(this, R.color.tv_e80c16))
                .create();
        activityQueryBedroomChaochang.setText(builder6);

    }


    private List<RightSectionEntry> factoryDataThree(List<BedRoomBeanThree.ListBean> list) {
        // Wraps each room bean in a section entry in the same order; an empty input gives an empty
        // list.
        List<RightSectionEntry> array = new ArrayList<>();

        for (BedRoomBeanThree.ListBean bean : list) {
            RightSectionEntry section = new RightSectionEntry(bean);
            array.add(section);
        }
        return array;
    }

    /**
     * 填充左侧列表数据
     */
    private List<MultiItemEntity> factoryDataTwo(List<BedRoomBeanTwo> data) {

        // Builds a three-level tree in which only the building items go into the returned list,
        // and floors and rooms hang under them as sub-items for the adapter to expand. For
        // example, one building with 2 floors of 3 rooms each gives 1 top entry with 2 floor
        // sub-items, each holding 3 room sub-items.
        List<MultiItemEntity> arrayList = new ArrayList<>();
        LeftLevelItem0 item0;
        for (BedRoomBeanTwo bean : data) {
            item0 = new LeftLevelItem0();
            item0.setBedRoomBeanTwo(bean);
            for (BedRoomBeanTwo.FloorsBean floorsBean : bean.getFloors()) {
                LeftLevelItem1 item1 = new LeftLevelItem1();
                item1.setFloorsBean(floorsBean);
                // Floor and room items copy the building id, and room items also the floor number,
                // so that a click on them can set every filter.
                item1.setBuildId(bean.getBuildingId());
                for (BedRoomBeanTwo.FloorsBean.DormsBean dormsBean : floorsBean.getDorms()) {
                    LeftLevelItem2 item2 = new LeftLevelItem2();
                    item2.setDormsBean(dormsBean);
                    item2.setBuildId(bean.getBuildingId());
                    item2.setFloorNum(floorsBean.getFloorNum());
                    item1.addSubItem(item2);
                }
                item0.addSubItem(item1);
            }
            arrayList.add(item0);
        }
        return arrayList;
    }

    private void showPopwindow() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_bedroom_status, null);
        // A new popup view is inflated on each tap, and its buttons are wired before it is shown
        // below the status label.
        handleLogic(contentView);
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .create()
                .showAsDropDown(activityQueryBedroomStatus);

    }

    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the filter changes, whichever button was tapped.
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                String target = "";
                // The status codes do not follow the button order: returned 1, late 3, not
                // returned 0, on leave 2 and long absence 4.
                switch (v.getId()) {
                    case R.id.popup_bedroom_one:
                        signStatus = 1;
                        target = "已归";
                        break;
                    case R.id.popup_bedroom_two:
                        signStatus = 3;
                        target = "晚归";
                        break;
                    case R.id.popup_bedroom_three:
                        signStatus = 0;
                        target = "未归";
                        break;
                    case R.id.popup_bedroom_four:
                        signStatus = 2;
                        target = "请假";
                        break;
                    case R.id.popup_bedroom_five:
                        signStatus = 4;
                        target = "超长未归";
                        break;
                }

                // The chosen label replaces "状态". Only the room list is reloaded, because the
                // count request does not send signStatus.
                activityQueryBedroomStatus.setText(target);
                requestData3(1);
            }
        };
        contentView.findViewById(R.id.popup_bedroom_one).setOnClickListener(listener);
        contentView.findViewById(R.id.popup_bedroom_two).setOnClickListener(listener);
        contentView.findViewById(R.id.popup_bedroom_three).setOnClickListener(listener);
        contentView.findViewById(R.id.popup_bedroom_four).setOnClickListener(listener);
        contentView.findViewById(R.id.popup_bedroom_five).setOnClickListener(listener);

    }

    @Override
    public void clickcall(int position, Object object) {

    }

    private void initCustomTimePicker() {
        // The picker opens on the last chosen date, not always on today.
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTimeInMillis(busiTimeMill);

        // Calendar的月份是从0-11的，setRangDate控制可选的起止时间
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from the first day of 2015 to the last day of 2100.
        startDate.set(2015, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(QueryBedRoomActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                busiTime = Utils.getYearAndDate(date.getTime());
                busiTimeMill = date.getTime();
                activityQueryBedroomDate.setText(busiTime);
                requestData1();
                requestData3(1);
            }
        })
                .setDate(selectedCalendar)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The layout provides its own buttons: finish calls returnData, which runs
                        // onTimeSelect before the picker closes, and cancel only closes it.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day), getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xff138ce3)
                .build();
    }

    /**
     * Reached from the second room dialog through the changeBedRoomState interface, and sends its
     * values as request four.
     */
    @Override
    public void onChange(String value, int type, String requestCode) {
        requestData4(value, type, requestCode);

    }
}

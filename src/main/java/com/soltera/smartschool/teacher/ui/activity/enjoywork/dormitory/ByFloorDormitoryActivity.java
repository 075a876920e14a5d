/*
 * Shows the beds of one dormitory building, browsed floor by floor and dorm by dorm, from a
 * building object passed in the launching intent. Floors fill a horizontal RecyclerView and the
 * chosen floor's dorms fill a ListView; picking either updates floorNum/roomId and requests the
 * first bed page. Bed pages come back asynchronously through the FinalNetCallBack methods, and
 * animflag, set at request time, decides whether they replace or extend the list. Pull-down and
 * load-more from BGARefreshLayout reuse the same request, and the shared page/allpage fields drive
 * paging.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.dormitory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanThree;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanTwo;
import com.soltera.smartschool.teacher.ui.adapter.DormitoryFloorAdapter;
import com.soltera.smartschool.teacher.ui.adapter.DormitoryListAdapter;
import com.soltera.smartschool.teacher.ui.adapter.DormitoryRoomAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 按楼层查询宿舍信息页面
 */
public class ByFloorDormitoryActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * Read without a null check in initParams, so the launching intent must carry it; floor clicks
     * index its floor list directly, relying on floorDatas holding the same elements in the same
     * order.
     */
    private BedRoomBeanTwo floorBean;//传递过来的楼层列表

    private BGARefreshLayout bgaRefreshLayout;
    private RecyclerView recycleviewDormitoryFloor;
    private FrameLayout flDormitoryList;
    private ListView listviewDormitoryList;
    private LinearLayout llDormitoryRoomNumber;
    private ListView listviewDormitoryRoom;
    private TextView tv_no_data;
    private ImageView iv_no_data_tip;
    private RelativeLayout rl_no_data;

    private DormitoryFloorAdapter floorAdapter;
    private DormitoryListAdapter dormitoryListAdapter;
    private DormitoryRoomAdapter roomAdapter;
    private ArrayList<BedRoomBeanTwo.FloorsBean> floorDatas = new ArrayList<>();
    private ArrayList<BedRoomBeanTwo.FloorsBean.DormsBean> roomDatas = new ArrayList<>();
    private ArrayList<BedRoomBeanThree.ListBean> dormitoryDatas = new ArrayList<>();
    /**
     * floorPos indexes both floorDatas and floorBean.getFloors(); roomPos is the highlighted row
     * in the dorm list.
     */
    private int floorPos = 0;
    private int roomPos = 0;
    private int floorNum = 0;//楼层号
    /**
     * Stays 0 when the chosen floor has no dorms, and 0 is then sent as the dorm id.
     */
    private int roomId = 0;

    /**
     * Overwritten on each 200 response with the server's current page, so later load-more steps
     * count from the server's value.
     */
    private int page = 1;//当前页
    /**
     * Taken from the response's page count and compared with page before each load-more.
     */
    private long allpage = 1;//总页数
    private int animflag = 1;//网络刷新动画标志 1:第一次进入或下拉刷新  2:加载更多
    /**
     * Records which error layout was last shown: 0 for the full-width message, 1 for the split one
     * with the dorm column still visible.
     */
    private int requestFlag = 0;//请求flag 0：全部请求失败 1：右边列表请求失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_floor_dormitory);
        // The caller must put a BedRoomBeanTwo under the key "bean"; any other type fails at this
        // cast.
        floorBean = (BedRoomBeanTwo) getIntent().getSerializableExtra("bean");
        // Order matters: initParams uses the views found here, and initListeners sets a listener
        // on floorAdapter, which only exists after initParams.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bgaRefreshLayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        recycleviewDormitoryFloor = (RecyclerView) findViewById(R.id.recycleview_dormitory_floor);
        flDormitoryList = (FrameLayout) findViewById(R.id.fl_dormitory_list);
        listviewDormitoryList = (ListView) findViewById(R.id.listview_dormitory_list);
        llDormitoryRoomNumber = (LinearLayout) findViewById(R.id.ll_dormitory_room_number);
        listviewDormitoryRoom = (ListView) findViewById(R.id.listview_dormitory_room);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        iv_no_data_tip = (ImageView) findViewById(R.id.iv_no_data_tip);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        rl_no_data.setBackgroundColor(UIUtils.getColor(R.color.gray_bg));
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this.getApplicationContext(), true));
        // Routes pull-down and load-more gestures to the two delegate methods at the end of this
        // class.
        bgaRefreshLayout.setDelegate(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(floorBean.getBuildingName());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleviewDormitoryFloor.setLayoutManager(linearLayoutManager);
        floorAdapter = new DormitoryFloorAdapter(this, floorDatas);
        recycleviewDormitoryFloor.setAdapter(floorAdapter);

        roomAdapter = new DormitoryRoomAdapter(this, roomDatas);
        listviewDormitoryRoom.setAdapter(roomAdapter);

        dormitoryListAdapter = new DormitoryListAdapter(this, dormitoryDatas);
        listviewDormitoryList.setAdapter(dormitoryListAdapter);
        // Seeds the first request from the first floor and its first dorm; with no floors,
        // floorNum and roomId both stay 0.
        if (floorBean.getFloors() != null && floorBean.getFloors().size() > 0) {
            floorNum = floorBean.getFloors().get(0).getFloorNum();
            if (floorBean.getFloors().get(0).getDorms() != null && floorBean.getFloors().get(0).getDorms().size() > 0) {
                roomId = floorBean.getFloors().get(0).getDorms().get(0).getDormId();
            }
        }

        // Both lists must be filled before the first request; flag 1 marks it as a fresh load, so
        // its result replaces the bed list.
        showFloor();
        showRoom();
        requestRoomBedInfo(1);
    }

    /**
     * 设置楼层
     */
    private void showFloor() {
        if (floorBean.getFloors() != null) {
            // Appends, so this is meant to run once; running it again would duplicate the floors.
            floorDatas.addAll(floorBean.getFloors());
        }
        floorAdapter.notifyDataSetChanged();
    }

    /**
     * 设置寝室
     */
    private void showRoom() {
        if (floorBean.getFloors() != null && floorBean.getFloors().size() > 0 && floorBean.getFloors().get(0).getDorms() != null) {
            // Only the first floor's dorms are shown at start, matching the default floorPos of 0.
            roomDatas.addAll(floorBean.getFloors().get(0).getDorms());
        }
        roomAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        floorAdapter.setOnItemClickListener(new DormitoryFloorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer position) {
                // Choosing a floor resets the room selection to the first row and swaps in that
                // floor's dorms. roomId moves to that floor's first dorm, or 0 if it has none, and
                // the beds are requested again from page 1.
                floorPos = position;
                roomPos = 0;
                floorNum = floorDatas.get(floorPos).getFloorNum();

                floorAdapter.setSelectPos(floorPos);
                floorAdapter.notifyDataSetChanged();

                roomAdapter.setSelectPos(roomPos);
                roomDatas.clear();
                if (floorBean.getFloors().get(floorPos).getDorms() != null) {
                    roomDatas.addAll(floorBean.getFloors().get(floorPos).getDorms());
                }
                roomAdapter.notifyDataSetChanged();

                roomId = roomDatas.size() > 0 ? roomDatas.get(0).getDormId() : 0;
                page = 1;
                requestRoomBedInfo(1);
            }
        });


        listviewDormitoryRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                roomPos = position;

                // Dorm ids come from roomDatas, which always holds the dorms of the floor at
                // floorPos.
                roomId = roomDatas.get(position).getDormId();

                roomAdapter.setSelectPos(roomPos);
                roomAdapter.notifyDataSetChanged();

                // A new dorm restarts paging, and flag 1 makes the result replace the old dorm's
                // beds instead of appending to them.
                page = 1;
                requestRoomBedInfo(1);
            }
        });
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //无数据点击事件
            }
        });
    }


    /**
     * 请求寝室对应的床位信息
     */
    private void requestRoomBedInfo(int flag) {
        animflag = flag;
        // Asks for 15 beds per page; the empty string and -1 are fixed. The reply arrives later in
        // finalOnSucess or one of the exception callbacks, not as a return value.
        RequestUtils.newBuilder(this).requestBedroomThree("", -1, floorBean.getBuildingId(), floorNum, roomId, page, 15);

    }

    @Override
    public void finalOnSucess(Object response, int flag) {
        // Turns off taps on the no-data overlay; only the two error cases in the exception
        // callbacks turn them back on.
        rl_no_data.setEnabled(false);
        removeProgressDialog();
        BaseBean json = (BaseBean) response;
        switch (flag) {
            case FlagUtils.BEDROOMQUERYTHREE:
                if (json.code == 200) {
                    BedRoomBeanThree tmpBean = JSON.parseObject(json.data, BedRoomBeanThree.class);
                    // Stores the server's paging so onBGARefreshLayoutBeginLoadingMore can tell
                    // whether another page exists.
                    page = tmpBean.getCurrentPage();
                    allpage = tmpBean.getPageNum();
                    // A non-empty page goes to showCorrectView, which also ends the refresh
                    // animation. An empty first page shows the no-data tip, while an empty later
                    // page just stops the footer and keeps the rows already shown.
                    if (tmpBean.getList() != null && tmpBean.getList().size() > 0) {
                        showCorrectView(tmpBean.getList());
                    } else {
                        if (animflag == 1) {
                            //没有数据
                            showLeftErrorView(UIUtils.getString(R.string.dormitory_no_data));
                            bgaRefreshLayout.endRefreshing();
                        } else {
                            bgaRefreshLayout.endLoadingMore();
                        }
                    }
                } else {
                    // A non-200 code is handled like an empty page: the no-data tip on a fresh
                    // load, or just stopping the footer on load-more.
                    if (animflag == 1) {
                        //没有数据
                        showLeftErrorView(UIUtils.getString(R.string.dormitory_no_data));
                        bgaRefreshLayout.endRefreshing();
                    } else {
                        bgaRefreshLayout.endLoadingMore();
                    }
                }
                break;
        }
    }

    @Override
    public void finalOnException(int reason, int flag) {
        removeProgressDialog();

        // A failed load-more undoes the increment made in onBGARefreshLayoutBeginLoadingMore, so
        // the next attempt asks for the same page. For example, page 2 goes to 3, the request
        // fails, and page returns to 2.
        if (animflag == 1) {
            bgaRefreshLayout.endRefreshing();
        } else {
            bgaRefreshLayout.endLoadingMore();
            if (flag == FlagUtils.BEDROOMQUERYTHREE) {
                page--;
            }
        }
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        // Only these two flags change the layout: one hides the dorm column, the other keeps it.
        // Any other flag gets only the toast.
        switch (flag) {
            case FlagUtils.DORMITORY_AND_FIRST_BED_FLAG:
                rl_no_data.setEnabled(true);
                showAllErrorView(UIUtils.getString(R.string.request_server_exception) + UIUtils.getString(R.string.click_and_please_retry));
                requestFlag = 0;
                break;
            case FlagUtils.ROOM_BED_FLAG:
                rl_no_data.setEnabled(true);
                showLeftErrorView(UIUtils.getString(R.string.request_server_exception) + UIUtils.getString(R.string.click_and_please_retry));
                requestFlag = 1;
                break;
        }
    }

    @Override
    public void finalOnNetworkException(int flag) {
        removeProgressDialog();

        // Same paging rollback as finalOnException; only the toast and tip text differ.
        if (animflag == 1) {
            bgaRefreshLayout.endRefreshing();
        } else {
            bgaRefreshLayout.endLoadingMore();
            if (flag == FlagUtils.BEDROOMQUERYTHREE) {
                page--;
            }
        }
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        switch (flag) {
            case FlagUtils.DORMITORY_AND_FIRST_BED_FLAG:
                rl_no_data.setEnabled(true);
                showAllErrorView(UIUtils.getString(R.string.net_error) + UIUtils.getString(R.string.click_and_please_retry));

                requestFlag = 0;
                break;
            case FlagUtils.ROOM_BED_FLAG:
                rl_no_data.setEnabled(true);
                showLeftErrorView(UIUtils.getString(R.string.net_error) + UIUtils.getString(R.string.click_and_please_retry));

                requestFlag = 1;
                break;
        }
    }

    @Override
    public void finalPreExecute(Request request, int flag) {

    }


    /**
     * 右边请求出错，左边寝室栏展示，右边显示提示
     */
    public void showLeftErrorView(String tip) {
        //左侧寝室栏占4
        LinearLayout.LayoutParams llpParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dorm column gets weight 4 and the bed list weight 1, the same split that
        // showCorrectView sets, so the layout is restored after showAllErrorView.
        llpParams4.weight = 4f;
        llDormitoryRoomNumber.setLayoutParams(llpParams4);
        llDormitoryRoomNumber.setVisibility(View.VISIBLE);
        //右侧列表
        LinearLayout.LayoutParams llpParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llpParams1.weight = 1f;
        flDormitoryList.setLayoutParams(llpParams1);
        //显示无数据提示
        listviewDormitoryList.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(tip);
        iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.dormitory_no_data_icon));
    }


    /**
     * 全部请求出错，隐藏左边寝室栏，右边显示提示
     */
    public void showAllErrorView(String tip) {
        //右侧显示填满
        llDormitoryRoomNumber.setVisibility(View.GONE);
        // Since the dorm column is GONE, the bed frame is the only weighted child left and takes
        // the whole space.
        LinearLayout.LayoutParams llpParams0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llpParams0.weight = 5f;
        flDormitoryList.setLayoutParams(llpParams0);
        //显示无数据提示
        listviewDormitoryList.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(tip);
        iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.dormitory_no_data_icon));
    }

    /**
     * 展示正常界面
     */
    public void showCorrectView(List<BedRoomBeanThree.ListBean> list) {
        //左侧寝室栏占4
        LinearLayout.LayoutParams llpParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llpParams4.weight = 4f;
        llDormitoryRoomNumber.setLayoutParams(llpParams4);
        llDormitoryRoomNumber.setVisibility(View.VISIBLE);
        //右侧列表
        LinearLayout.LayoutParams llpParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llpParams1.weight = 1f;
        flDormitoryList.setLayoutParams(llpParams1);
        //幕布去掉
        listviewDormitoryList.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.GONE);

        // A fresh load (flag 1) replaces the rows and load-more appends them. For example, page 1
        // shows 15 rows, then page 2 adds up to 15 more for 30 in total.
        if (animflag == 1) {
            dormitoryDatas.clear();
            dormitoryDatas.addAll(list);
        } else {
            dormitoryDatas.addAll(list);
        }
        dormitoryListAdapter.notifyDataSetChanged();
        // The refresh animation ends only after the adapter has been told about the new rows.
        if (animflag == 1) {
            bgaRefreshLayout.endRefreshing();
        } else {
            bgaRefreshLayout.endLoadingMore();
        }
    }

    public void requestMultStudentInfo(String mulStuIds) {
        RequestUtils.newBuilder(this)
                .requestMultStudentInfo(mulStuIds);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down always restarts from page 1 with flag 1, so the whole list is replaced.
        page = 1;
        requestRoomBedInfo(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: with page 2 and allpage 3, page becomes 3 and the request is made with flag 2;
        // at page 3, false is returned and no request is sent.
        if (page < allpage) {
            page++;
            requestRoomBedInfo(2);
        } else {
            return false;
        }
        return true;
    }
}

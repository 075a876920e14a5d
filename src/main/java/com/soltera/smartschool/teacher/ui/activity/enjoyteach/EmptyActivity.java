/*
 * Lists classrooms for a chosen day and building, page by page from the server, and opens a detail
 * screen for a tapped room. Startup asks for the building list first, and both its success and
 * failure paths call initPop, which builds the picker window and then runs the first classroom
 * query. Every classroom query goes through initData, which records animFlag so the shared network
 * callbacks know whether to close the progress dialog, the pull-to-refresh header or the load-more
 * footer. The picker writes the selection state (tempLocation1, tempLocation2, tempNumber), and
 * initData and the item click handler read it.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.empty.ClassRoomBean;
import com.soltera.smartschool.teacher.bean.empty.FloorBean;
import com.soltera.smartschool.teacher.bean.empty.FloorListBean;
import com.soltera.smartschool.teacher.bean.empty.TotalClassRoomBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.EmptyAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.scrollselect.CharacterPickerWindow;
import com.soltera.smartschool.teacher.view.scrollselect.OptionsWindowHelperTwo;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class EmptyActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {
    private View view_empty_line;
    private TextView tv_emtpy_date;
    private TextView tv_emtpy_week;
    private TextView tv_emtpy_floor;
    private TextView tv_emtpy_all;
    private TextView tv_emtpy_select;


    private BGARefreshLayout bga_refershlayout;
    private ListView lv_empty_list;
    private ArrayList<ClassRoomBean> listData = new ArrayList<ClassRoomBean>();
    private EmptyAdapter adapter;
    private FloorListBean floorListBean;
    /**
     * One timestamp per date option, kept parallel to options1Items so the picker's first-column
     * index can be used directly as tempLocation1.
     */
    public List<Long> tempDates = new ArrayList<Long>();
    /**
     * One building list per date; initPop adds the same floorListBean.list for every date, so each
     * date offers identical buildings. It stays empty when the building request failed or returned
     * none.
     */
    public List<List<FloorBean>> tempFloors = new ArrayList<List<FloorBean>>();
    /**
     * Stays null until initPop runs, so taps on the select button are ignored until then.
     */
    public CharacterPickerWindow window;
    private int tempLocation1 = 0;
    /**
     * 0 means all buildings; n > 0 selects tempFloors.get(tempLocation1).get(n - 1), so 2 picks
     * the second building.
     */
    private int tempLocation2 = 0;
    /**
     * Room number typed into the picker and sent with each classroom query; null until the picker
     * is first confirmed.
     */
    private String tempNumber;

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;


    //分页参数
    private int page = 1;
    /**
     * Taken from the server's pageNum, while page holds the next page to request (currentPage + 1)
     * after each successful load.
     */
    private int totalPage = 1;
    private int animFlag = 1;//1=页面加载框；2=下拉刷新；3=上拉加载

    /**
     * Labels for the picker's two columns; options2Items holds one list of building labels per
     * date, built by Utils.getFloorList.
     */
    private List<String> options1Items = new ArrayList<String>();
    private List<List<String>> options2Items = new ArrayList<List<String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        // Views must be found before initParams, which writes to them and attaches the adapter and
        // refresh delegate.
        initViews();
        initParams();
        initListeners();
    }


    @Override
    protected void initViews() {//setContentView之后
        super.initViews();
        view_empty_line = findViewById(R.id.view_empty_line);
        tv_emtpy_date = (TextView) findViewById(R.id.tv_emtpy_date);
        tv_emtpy_week = (TextView) findViewById(R.id.tv_emtpy_week);
        tv_emtpy_floor = (TextView) findViewById(R.id.tv_emtpy_floor);
        tv_emtpy_all = (TextView) findViewById(R.id.tv_emtpy_all);
        tv_emtpy_select = (TextView) findViewById(R.id.tv_emtpy_select);
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_empty_list = (ListView) findViewById(R.id.lv_empty_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.empty_class_title));
        // The header starts with the current weekday and the today label, before any picker
        // choice.
        tv_emtpy_date.setText(Utils.getWeek(System.currentTimeMillis()));
        tv_emtpy_week.setText("(" + UIUtils.getString(R.string.today) + ")");
        // tempDates and options1Items are filled from Utils separately but must line up index by
        // index, because the picker index chosen in options1Items is read from tempDates.
        tempDates.addAll(Utils.getTimeList());
        options1Items.addAll(Utils.getTimeListStr());

        adapter = new EmptyAdapter(this, listData);
        lv_empty_list.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);

        //第一次直接请求楼房接口
        requestFloor();
    }


    private void requestFloor() {
        // The reply arrives in finalOnSucess or the error callbacks with FlagUtils.FLOOR_FLAG.
        RequestUtils.newBuilder(this).requestEmptyFloor();
    }


    private void initData(int animFlag) {
        this.animFlag = animFlag;
        // A new query (1) or a refresh (2) restarts at page 1; load-more (3) keeps page, which
        // already points at the next page.
        if (animFlag == 1 || animFlag == 2) {//查询或者下拉刷新
            page = 1;
        }
        Long date = tempDates.get(tempLocation1);
        // Building id -1 is sent when the all-buildings entry (index 0) is selected.
        if (tempLocation2 <= 0) {//查找所有楼栋教室
            RequestUtils.newBuilder(this).requestClassRoomPage(page, -1, tempNumber);
        } else {//查找指定楼栋教室
            // Minus one because index 0 of the second column is the all-buildings entry.
            FloorBean bean = tempFloors.get(tempLocation1).get(tempLocation2 - 1);
            RequestUtils.newBuilder(this).requestClassRoomPage(page, bean.id, tempNumber);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_emtpy_select.setOnClickListener(this);
        lv_empty_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击跳转详情
                Long selectedDate = tempDates.get(tempLocation1);
                Intent intent = new Intent(EmptyActivity.this, EmptyDetailActivity.class);
                // EmptyDetailActivity reads these "bean" and "long" extras; the cast requires
                // ClassRoomBean to be Serializable.
                intent.putExtra("bean", (Serializable) listData.get(position));
                intent.putExtra("long", selectedDate);
                startActivity(intent);
            }
        });
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-data area is only enabled after a first-load failure, so this retry runs
                // the classroom query again if buildings are known and otherwise restarts from the
                // building request.
                if(tempFloors !=null && tempFloors.size()>0){//楼栋信息已有，直接重新查询
                    initData(1);
                }else{
                    requestFloor();//重新获取所有的floor信息
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_emtpy_select) {
            dealClickSelect();
        }
    }

    private void dealClickSelect() {
        // Nothing is shown before the building reply has produced a window.
        if (window == null) {//楼栋信息尚未返回
            return;
        }
        window.setFocusable(true);
        window.showAsDropDown(view_stroke);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup from outliving the activity's window.
        if (window != null) {
            window.dismiss();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Worked cases: before any successful load page and totalPage are both 1, so no request is
        // made; after showing page 1 of 3, page=2 and totalPage=3, so page 2 is loaded; after page
        // 3 of 3, page=4 > 3 and > 2, so the no-more toast shows; after page 1 of 1, page=2 > 1
        // but not > 2, so loading stops silently.
        if (page == totalPage && page == 1) {
            return false;
        }
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        initData(3);
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int type) {

        // The building request always shows the dialog; classroom requests show it only for a new
        // query, because refresh and load-more have their own indicators.
        if (type == FlagUtils.FLOOR_FLAG) {
            showProgressDialog(null);
        } else {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object json, int type) {//type==99单独处理
        if (type == FlagUtils.FLOOR_FLAG) {
            removeProgressDialog();
            BaseBean bean = (BaseBean) json;
            // A non-200 reply still builds the picker, with empty building lists, so the screen
            // stays usable.
            if (bean.code == 200) {
                floorListBean = JSON.parseObject(bean.data, FloorListBean.class);
                initPop();
            } else {
                initPop();//初始化一次
                initData(1);//重新查询
            }
            return;
        }

        if (type == FlagUtils.CLASSROOM_PAGE_FLAG) {
            // Any classroom reply turns off tap-to-retry on the no-data area.
            rl_no_data.setEnabled(false);
            BaseBean bean = (BaseBean) json;
            // Each branch first closes the indicator that matches how the request was started.
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + bean.data);
                if (bean.code == 200) {
                    showCorrectView(bean.data);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                if (bean.code == 200) {
                    showCorrectView(bean.data);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                if (bean.code == 200) {
                    TotalClassRoomBean bean1 = JSON.parseObject(bean.data, TotalClassRoomBean.class);
                    // Moves to the next page, e.g. currentPage 2 gives page 3, and appends instead
                    // of replacing the list.
                    page = bean1.currentPage + 1;
                    totalPage = bean1.pageNum;
                    listData.addAll(bean1.list);
                    adapter.notifyDataSetChanged();

                } else {
                    CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                }
            }
            return;
        }

    }


    @Override
    public void finalOnException(int errorCode, int type) {
        if (type == FlagUtils.FLOOR_FLAG) {
            showErrorView(type, UIUtils.getString(R.string.request_server_exception));
        } else {
            // The first load gets a "please retry" message because it is shown in the tap-to-retry
            // area; refresh and load-more only toast.
            if (animFlag == 1) {
                showErrorView(type, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            } else if (animFlag == 2) {
                showErrorView(type, UIUtils.getString(R.string.request_server_exception));
            } else {
                showErrorView(type, UIUtils.getString(R.string.request_server_exception));
            }
        }

    }

    @Override
    public void finalOnNetworkException(int type) {
        if (type == FlagUtils.FLOOR_FLAG) {
            showErrorView(type, UIUtils.getString(R.string.net_error));
        } else {
            if (animFlag == 1) {
                showErrorView(type, UIUtils.getString(R.string.net_error_and_please_retry));
            } else if (animFlag == 2) {
                showErrorView(type, UIUtils.getString(R.string.net_error));
            } else {
                showErrorView(type, UIUtils.getString(R.string.net_error));
            }
        }
    }

    /**
     * A building failure toasts, builds the picker without buildings and queries all buildings. A
     * first-load classroom failure enables tap-to-retry and shows the message in the no-data area.
     * Refresh and load-more failures only close their indicator and toast, keeping the current
     * list.
     */
    private void showErrorView(int type, String s) {
        if (type == FlagUtils.FLOOR_FLAG) {
            CustomToast.show(s, Toast.LENGTH_SHORT);
            removeProgressDialog();
            initPop();//初始化一次
            initData(1);//重新查询
        } else {
            if (animFlag == 1) {
                rl_no_data.setEnabled(true);
                removeProgressDialog();
                noData(s);
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                CustomToast.show(s, Toast.LENGTH_SHORT);
            } else {
                bga_refershlayout.endLoadingMore();
                CustomToast.show(s, Toast.LENGTH_SHORT);
            }

        }
    }

    /**
     * Rebuilds tempFloors, options2Items and a new window from floorListBean, then starts a new
     * classroom query. Both the building success and failure paths call it.
     */
    private void initPop() {
        window = null;
        tempFloors.clear();
        if (floorListBean != null && floorListBean.list != null && floorListBean.list.size() > 0) {
            for (int i = 0; i < tempDates.size(); i++) {
                tempFloors.add(floorListBean.list);
            }
        }
        options2Items.clear();
        if (floorListBean != null && floorListBean.list != null && floorListBean.list.size() > 0) {
            options2Items.addAll(Utils.getFloorList(floorListBean.list, options1Items));
        } else {
            options2Items.addAll(Utils.getFloorList(null, options1Items));//没有的话，添加为空
        }
        // option1 is the date index, option2 the building index with 0 meaning all.
        window=OptionsWindowHelperTwo.builder(this,options1Items, options2Items, new OptionsWindowHelperTwo.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, String option3) {
                //返回的分别是二个级别的选中位置 option3 是手填的
                if(!TextUtils.isEmpty(option3)){//不为空，需要校验教室号
                    // A typed number must pass Utils.isClassRoomNumber; otherwise the window stays
                    // open, a toast asks for a correct number and the selection is unchanged.
                    if(Utils.isClassRoomNumber(option3)){
                        window.dismiss();
                        // Selection is stored before initData, which reads these fields.
                        tempLocation1 = option1;
                        tempLocation2 = option2;
                        tempNumber = option3;

                        Long date = tempDates.get(option1);
                        // Today shows the weekday with a blue today label; any other day shows the
                        // date with its weekday in black.
                        if (Utils.isToday(date)) {
                            tv_emtpy_date.setText(Utils.getWeek(date));
                            tv_emtpy_week.setText("(" + UIUtils.getString(R.string.today) + ")");
                            tv_emtpy_week.setTextColor(UIUtils.getColor(R.color.comm_blue));
                        } else {
                            tv_emtpy_date.setText(Utils.getDate(date));
                            tv_emtpy_week.setText("(" + Utils.getWeek(date) + ")");
                            tv_emtpy_week.setTextColor(UIUtils.getColor(R.color.comm_black));
                        }

                        if (option2 <= 0) {//全部
                            tv_emtpy_floor.setText(UIUtils.getString(R.string.empty_class_floor));
                            tv_emtpy_all.setText(UIUtils.getString(R.string.empty_class_all));
                            tv_emtpy_all.setVisibility(View.VISIBLE);
                        } else {
                            // Same offset as initData: building index n maps to list element n -
                            // 1.
                            FloorBean bean = tempFloors.get(option1).get(option2 - 1);
                            tv_emtpy_floor.setText(bean.building_name);
                            tv_emtpy_all.setVisibility(View.GONE);
                        }

                        initData(1);//每次都去查询
                    }else{
                        CustomToast.show(UIUtils.getString(R.string.empty_class_input_correct_number),Toast.LENGTH_SHORT);
                    }
                }else {
                    // Empty input skips validation and is stored as given in tempNumber.
                    window.dismiss();
                    tempLocation1 = option1;
                    tempLocation2 = option2;
                    tempNumber = option3;

                    Long date = tempDates.get(option1);
                    if (Utils.isToday(date)) {
                        tv_emtpy_date.setText(Utils.getWeek(date));
                        tv_emtpy_week.setText("(" + UIUtils.getString(R.string.today) + ")");
                        tv_emtpy_week.setTextColor(UIUtils.getColor(R.color.comm_blue));
                    } else {
                        tv_emtpy_date.setText(Utils.getDate(date));
                        tv_emtpy_week.setText("(" + Utils.getWeek(date) + ")");
                        tv_emtpy_week.setTextColor(UIUtils.getColor(R.color.comm_black));
                    }

                    if (option2 <= 0) {//全部
                        tv_emtpy_floor.setText(UIUtils.getString(R.string.empty_class_floor));
                        tv_emtpy_all.setText(UIUtils.getString(R.string.empty_class_all));
                        tv_emtpy_all.setVisibility(View.VISIBLE);
                    } else {
                        FloorBean bean = tempFloors.get(option1).get(option2 - 1);
                        tv_emtpy_floor.setText(bean.building_name);
                        tv_emtpy_all.setVisibility(View.GONE);
                    }

                    initData(1);//每次都去查询
                }
            }

            @Override
            public void onOptionsSearch(String searchKey) {

            }
        });

        // Every rebuild of the picker also refreshes the list with a new query.
        initData(1);
    }




    /**
     * Replaces the list with the first page of a reply. An empty or missing list hides the refresh
     * layout and shows the no-data text, leaving page and totalPage as they were.
     */
    private void showCorrectView(String json) {
        rl_no_data.setEnabled(false);
        listData.clear();
        TotalClassRoomBean bean1 = JSON.parseObject(json, TotalClassRoomBean.class);
        if (bean1 != null && bean1.list != null && bean1.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            page = bean1.currentPage + 1;
            totalPage = bean1.pageNum;
            listData.addAll(bean1.list);
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the list and shows the message in the no-data area; listData itself is not cleared.
     */
    private void noData(String s) {
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(s);
    }

    private void showNodataView(int type, String message) {
    }


}

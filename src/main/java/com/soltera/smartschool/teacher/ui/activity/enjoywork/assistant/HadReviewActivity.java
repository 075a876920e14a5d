/*
 * Shows reviewed applications in a paged pull-to-refresh list and opens a detail screen chosen by
 * application type when an item is tapped. Each list page is fetched through RequestUtils with
 * page size "20". After a successful page, the applicants' ids are gathered and a second request
 * fills userMap, which the adapter reads together with listData. animFlag records whether the
 * current load is a plain load (1), a pull refresh (2) or a load-more (3), and the callbacks
 * branch on it and on the request code, so initData sets it before every request. page holds the
 * next page to fetch and totalPage the server's page count; every onResume reloads from page 1.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.assistant.AssistantBean;
import com.soltera.smartschool.teacher.bean.assistant.TotalAssistantPageBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.AskLeaveDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.AssetDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.EleDeviceDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.OfficeDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.TravelDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.UseCarDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.UseEatDetailActivity;
import com.soltera.smartschool.teacher.ui.adapter.HadReViewAdapter;
import com.soltera.smartschool.teacher.utils.AssistantUtils;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 已审核
 */

public class HadReviewActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    /**刷新布局*/
    private BGARefreshLayout bga_refershlayout;

    private ListView lv_had_review_list;

    private HadReViewAdapter adapter;

    private ArrayList<AssistantBean> listData = new ArrayList<AssistantBean>();//要进行显示的数据

    private int page = 1;//请求的页数

    private int totalPage = 1;//总页面数

    private int animFlag = 1;//请求的方式，请求更多，请求刷新，不带刷新的请求

    private RelativeLayout rl_no_data;

    private TextView tv_no_data;

    private Map<String, Object> userMap = new HashMap<>();//申请人的用户信息
    /**
     * Counts calls to initData, including every onResume. showErrorView treats a value of 1 or
     * less as the first load.
     */
    public int isFirst = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_had_review);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_had_review_list = (ListView) findViewById(R.id.lv_had_review_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.assistant_had_review));
        //设置适配器
        adapter = new HadReViewAdapter(HadReviewActivity.this, listData, userMap);
        lv_had_review_list.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //查询已审核的内容
        initData(1);
    }

    /**
     * 请求数据
     */
    private void initData(int flag) {
        // Example: when page is 3 after two pages have loaded, flag 3 requests page 3, while flag
        // 1 or 2 requests page 1 and leaves page to be reset by showView.
        animFlag = flag;
        isFirst++;
        int requestPage = page;
        if (flag == 1 || flag == 2) {
            requestPage = 1;
        }
        RequestUtils.newBuilder(this).requestHadReview(requestPage, "20");
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        lv_had_review_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // position indexes listData directly, because it is the same list the adapter
                // displays.
                AssistantBean assistantBean = listData.get(position);
                //根据返回的APPLY_TYPE Integer(1请假,2用车,3耗材,4用餐,5办公用品,6差旅,7固定资产)
                switch (assistantBean.apply_type) {
                    case 1:
                        intent = new Intent(HadReviewActivity.this, AskLeaveDetailActivity.class);
                        break;
                    case 2:
                        intent = new Intent(HadReviewActivity.this, UseCarDetailActivity.class);
                        break;
                    case 3:
                        intent = new Intent(HadReviewActivity.this, EleDeviceDetailActivity.class);
                        break;
                    case 4:
                        intent = new Intent(HadReviewActivity.this, UseEatDetailActivity.class);
                        break;
                    case 5:
                        intent = new Intent(HadReviewActivity.this, OfficeDetailActivity.class);
                        break;
                    case 6:
                        intent = new Intent(HadReviewActivity.this, TravelDetailActivity.class);
                        break;
                    case 7:
                        intent = new Intent(HadReviewActivity.this, AssetDetailActivity.class);
                        break;
                }
                //去详情页面
                intent.putExtra("type", 2);
                intent.putExtra("bean", assistantBean);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // page and totalPage both stay 1 only until a load succeeds, since showView sets page to
        // currentPage + 1. Example: with totalPage 3, page 2 starts initData(3); after page 3
        // loads, page is 4 > 3, so "no more" appears. With one page, page 2 > 1 returns false with
        // no toast because page is not above 2. The return value tells the layout whether a
        // load-more started.
        if (page == totalPage && page == 1) {//只有一页
            return false;
        }
        if (page > totalPage) {//没有了
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            initData(3);
            return true;
        }
    }

    /***************************************************异步请求回调***************************************************************************/
    @Override
    public void finalPreExecute(final Request request, final int requestCode) {
        // For code 49, the dialog shows only on a plain load; refresh and load more use the
        // layout's own indicator. Codes 48 and 13 always show it.
        if (requestCode == FlagUtils.HAD_REVIEWED_FLAG) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        } else if (requestCode == FlagUtils.DEAL_APPLICATION_FLAG) {
            showProgressDialog(null);
        } else if (requestCode == FlagUtils.USER_INFO_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        BaseBean baseBean = (BaseBean) result;
        // The list reply is handled by how it was started: plain and refresh replies rebuild the
        // list through showView, while load-more appends to it.
        if (requestCode == FlagUtils.HAD_REVIEWED_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();
                if (baseBean.code == 200) {
                    String data = baseBean.data;
                    showView(data);
                } else {//code!=200
                    noData(baseBean.desc);
                }
            } else if (animFlag == 2) {//刷新
                bga_refershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    String data = baseBean.data;
                    showView(data);
                } else {//code!=200
                    noData(baseBean.desc);
                }
            } else {//加载更多
                bga_refershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    String data = baseBean.data;
                    TotalAssistantPageBean totalAssistantPageBean = JSON.parseObject(data, TotalAssistantPageBean.class);
                    // page becomes the server's currentPage plus one. For example, currentPage 2
                    // means page 3 is requested next; totalPage is updated from pageNum on each
                    // page.
                    page = totalAssistantPageBean.currentPage;
                    page = page + 1;
                    totalPage = totalAssistantPageBean.pageNum;
                    listData.addAll(totalAssistantPageBean.list);
                    adapter.notifyDataSetChanged();
                    // Only the new page's ids are requested here, and the user-info branch below
                    // merges their reply into userMap without clearing it.
                    String ids = AssistantUtils.getIds(totalAssistantPageBean.list);
                    //再次请求汇总到的用户
                    requestApplyUsers(ids);
                } else {//code!=200
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (requestCode == FlagUtils.DEAL_APPLICATION_FLAG) {
            // A successful reply under this code shows the server message and reloads the list
            // from page 1 with the dialog.
            removeProgressDialog();
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                initData(1);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.USER_INFO_FLAG) {
            // After a plain load or refresh, listData was just replaced, so userMap is cleared and
            // refilled. After a load-more the new users are added to the existing entries.
            if (animFlag == 1 || animFlag == 2) {
                removeProgressDialog();
                if (baseBean.code == 200) {
                    userMap.clear();
                    Map<String, Object> initMap = JSON.parseObject(baseBean.data, new TypeReference<Map<String, Object>>() {
                    });
                    userMap.putAll(initMap);
                    LogUtil.d("main", "data::::::" + baseBean.data);
                    adapter.setMap(userMap);
                    adapter.notifyDataSetChanged();
                } else {
                    // An error while loading users after a first load or refresh also replaces the
                    // list with the no-data view, carrying the server desc.
                    noData(baseBean.desc);
                }
            } else {
                removeProgressDialog();
                if (baseBean.code == 200) {
                    Map<String, Object> initMap = JSON.parseObject(baseBean.data, new TypeReference<Map<String, Object>>() {
                    });
                    userMap.putAll(initMap);
                    LogUtil.d("main", "data::::::" + baseBean.data);
                    adapter.setMap(userMap);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Both failure callbacks pass the request code through, so showErrorView can decide
        // whether to show the no-data view.
        showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        showErrorView(requestCode, UIUtils.getString(R.string.net_error));
    }

    /**
     * 展示错误页面
     */
    public void showErrorView(int requestCode, String desc) {
        CustomToast.show(desc, Toast.LENGTH_LONG);
        removeProgressDialog();
        // Stops whichever indicator the failed load started; a plain load showed only the dialog,
        // which has already been removed above.
        if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
        } else if (animFlag == 3) {
            bga_refershlayout.endLoadingMore();
        }
        // Only a failure of the very first list load replaces the screen with the no-data view.
        // Later failures just toast and keep the current list. A network error passes its requestCode
        // argument as this code.
        if (isFirst <= 1 && requestCode == FlagUtils.HAD_REVIEWED_FLAG) {
            noData(desc);
        }
    }

    /**
     * listData is cleared before parsing, so an empty reply leaves no old rows behind the no-data
     * view.
     */
    private void showView(String data) {
        //展示列表, 这里是首次展示    或者是刷新第一页
        listData.clear();
        TotalAssistantPageBean totalAssistantPageBean = JSON.parseObject(data, TotalAssistantPageBean.class);
        if (totalAssistantPageBean.list != null && totalAssistantPageBean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // Example: currentPage 1 with pageNum 3 sets page to 2 and totalPage to 3, so the next
            // load-more asks for page 2.
            page = totalAssistantPageBean.currentPage;
            page = page + 1;
            totalPage = totalAssistantPageBean.pageNum;
            listData.addAll(totalAssistantPageBean.list);
            adapter.notifyDataSetChanged();
            //汇总里面的id，请求用户的具体信息，显示用
            String ids = AssistantUtils.getIds(listData);
            requestApplyUsers(ids);
        } else {
            noData(UIUtils.getString(R.string.assistant_no_data));
        }
    }

    private void noData(String desc) {
        // The refresh layout is hidden here and made visible again only when showView gets a
        // non-empty list.
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }

    /**
     * 请求所有的用户信息
     */
    private void requestApplyUsers(String ids) {
        // The reply comes back through this activity's FinalNetCallBack methods, which read it
        // according to the current animFlag.
        RequestUtils.newBuilder(HadReviewActivity.this).requestUserInfo(ids);
    }
}

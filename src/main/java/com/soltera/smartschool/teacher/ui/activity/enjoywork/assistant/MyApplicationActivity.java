/*
 * Shows the signed-in user's own applications as a paged list with pull-to-refresh and load-more,
 * and opens a detail screen matching each tapped entry's type. Every list request goes through
 * initData, which first records in animFlag whether it is a first load, a refresh or a load-more.
 * The shared callback methods read animFlag to decide which indicator to stop and whether to
 * replace or append listData. After each successful page, the ids of its entries go out in a
 * second request whose result fills userMap. onResume starts a fresh first load every time the
 * screen comes back to the foreground.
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
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.AskLeaveDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.AssetDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.EleDeviceDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.OfficeDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.TravelDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.UseCarDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.UseEatDetailActivity;
import com.soltera.smartschool.teacher.ui.adapter.MyApplicationAdapter;
import com.soltera.smartschool.teacher.utils.AssistantUtils;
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
 * 描述：我的申请
 */
public class MyApplicationActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_my_application_list;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;

    /**
     * Passed to the adapter and only ever changed in place (clear, addAll), never reassigned, with
     * notifyDataSetChanged after each change.
     */
    private ArrayList<AssistantBean> listData = new ArrayList<>();
    /**
     * page is the next page to ask for on load-more, set to currentPage + 1 after each successful
     * response, and totalPage holds the server's pageNum. Both start at 1, which is how load-more
     * knows no page has arrived yet.
     */
    private int page = 1;
    private int totalPage = 1;

    // 1: 首次加载 2: 下拉刷新 3: 加载更多
    private int animFlag = 1;

    private MyApplicationAdapter adapter;
    /**
     * User info from the user-info request: replaced after a first load or refresh, merged after a
     * load-more.
     */
    private Map<String, Object> userMap = new HashMap<>();
    public int isFirst = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_application);

        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_my_application_list = (ListView) findViewById(R.id.lv_my_application_list);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.assistant_my_application));

        adapter = new MyApplicationAdapter(this, listData);
        lv_my_application_list.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);
    }

    /**
     * animFlag is stored before the request because the asynchronous callbacks receive only the
     * request flag and must know which mode they are answering. First load and refresh always ask
     * for page 1, while load-more asks for page.
     */
    private void initData(int flag) {
        this.animFlag = flag;
        int requestPage = page;
        if (animFlag == 1 || animFlag == 2)
            requestPage = 1;

        UserIdInfoBean user = UserIdInfoContext.getUserBean();
        RequestUtils.newBuilder(this).requestApplicationPageList(requestPage, "20", -1, user.userId, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only after creation, so the list is rebuilt from
        // page 1 each time, for example after coming back from a detail screen.
        initData(1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_my_application_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //1：请假 2:用车 3：领用设备 4：用餐 5：办公物品 6：出差 7：小件
                AssistantBean bean = listData.get(position);
                Intent intent = null;
                // apply_type picks one of seven detail screens, and each screen receives the
                // tapped bean plus a "type" extra of 0.
                switch (bean.apply_type) {
                    case 1:
                        intent = new Intent(MyApplicationActivity.this, AskLeaveDetailActivity.class);
                        break;
                    case 2:
                        intent = new Intent(MyApplicationActivity.this, UseCarDetailActivity.class);
                        break;
                    case 3:
                        intent = new Intent(MyApplicationActivity.this, EleDeviceDetailActivity.class);
                        break;
                    case 4:
                        intent = new Intent(MyApplicationActivity.this, UseEatDetailActivity.class);
                        break;
                    case 5:
                        intent = new Intent(MyApplicationActivity.this, OfficeDetailActivity.class);
                        break;
                    case 6:
                        intent = new Intent(MyApplicationActivity.this, TravelDetailActivity.class);
                        break;
                    case 7:
                        intent = new Intent(MyApplicationActivity.this, AssetDetailActivity.class);
                        break;
                }
                intent.putExtra("type", 0);
                intent.putExtra("bean", bean);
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
        // Load-more is refused while both counters are still 1, that is before any page has
        // loaded. Otherwise page > totalPage means the last page is already in. With pageNum 3,
        // loading page 3 makes page 4, so the "no more" toast shows. With a single page, page
        // becomes 2, and the gesture is refused silently because page > 2 fails.
        if (page == totalPage && page == 1) {
            return false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            initData(3);
        }
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int what) {
        // Only a first-load list request or a user-info request shows the blocking dialog; refresh
        // and load-more use the refresh layout's own indicators.
        if (what == FlagUtils.APPLICATION_PAGE_LIST_FLAG) {
            if (animFlag == 1)
                showProgressDialog(null);
        } else if (what == FlagUtils.USER_INFO_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object t, int what) {
        BaseBean bean = (BaseBean) t;
        if (what == FlagUtils.APPLICATION_PAGE_LIST_FLAG) {
            // First load and refresh both replace the whole list through showView; they differ
            // only in which indicator is stopped.
            if (animFlag == 1) {
                removeProgressDialog();
                if (bean.code == 200) {
                    showView(bean.data);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                if (bean.code == 200) {
                    showView(bean.data);
                } else {
                    noData(bean.desc);
                }
            } else {
                // Load-more appends instead of replacing, and updates page and totalPage from the
                // response so the next load-more asks for the following page. Only the new
                // entries' ids are sent for user info.
                bga_refershlayout.endLoadingMore();
                if (bean.code == 200) {
                    TotalAssistantPageBean data = JSON.parseObject(bean.data, TotalAssistantPageBean.class);
                    page = data.currentPage + 1;
                    totalPage = data.pageNum;
                    this.listData.addAll(data.list);
                    adapter.notifyDataSetChanged();

                    requestApplyUsers(AssistantUtils.getIds(data.list));
                } else {
                    CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (what == FlagUtils.USER_INFO_FLAG) {
            // animFlag is whatever the latest initData set. A user-info answer after a first load
            // or refresh therefore starts userMap afresh, while one after a load-more adds to it
            // and overwrites keys already present.
            if (animFlag == 1 || animFlag == 2) {
                removeProgressDialog();
                if (bean.code == 200) {
                    userMap.clear();
                    Map<String, Object> map = JSON.parseObject(bean.data, new TypeReference<Map<String, Object>>() {});
                    userMap.putAll(map);
                } else {
                    CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                }
            } else {
                removeProgressDialog();
                if (bean.code == 200) {
                    Map<String, Object> map = JSON.parseObject(bean.data, new TypeReference<Map<String, Object>>() {});
                    userMap.putAll(map);
                } else {
                    CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int e, int what) {
        showErrorView(what, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int what) {
        showErrorView(what, UIUtils.getString(R.string.net_error));
    }

    /**
     * Shared by server and network failures. It always toasts and drops the dialog, and stops the
     * refresh or load-more indicator only when the failed request was the list request in that
     * mode.
     */
    public void showErrorView(int request, String error) {
        CustomToast.show(error, Toast.LENGTH_LONG);
        removeProgressDialog();
        if (request == FlagUtils.APPLICATION_PAGE_LIST_FLAG) {
            if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
            }
        }
        // Only failures of 47 on first load swap the list for the no-data panel, and only while
        // isFirst is at most 1; other failures just show the toast.
        if (isFirst <= 1 && animFlag == 1 && request == FlagUtils.APPLICATION_PAGE_LIST_FLAG) {
            noData(error);
        }
    }

    /**
     * listData is cleared before parsing, so a reply with a null or empty list leaves nothing
     * shown and switches to the no-data panel. A non-empty list brings the refresh layout back,
     * resets paging from the response and requests user info for all loaded ids.
     */
    private void showView(String data) {
        this.listData.clear();
        TotalAssistantPageBean bean = JSON.parseObject(data, TotalAssistantPageBean.class);
        if (bean.list != null && bean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            page = bean.currentPage + 1;
            totalPage = bean.pageNum;
            this.listData.addAll(bean.list);
            adapter.notifyDataSetChanged();

            requestApplyUsers(AssistantUtils.getIds(this.listData));
        } else {
            noData(UIUtils.getString(R.string.assistant_no_data));
        }
    }

    /**
     * The whole refresh layout is hidden, so pull-to-refresh is unavailable while the panel shows;
     * only a later showView with a non-empty list, such as the reload in onResume, brings it back.
     */
    private void noData(String tip) {
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(tip);
    }

    private void requestApplyUsers(String ids) {
        RequestUtils.newBuilder(this).requestUserInfo(ids);
    }
}

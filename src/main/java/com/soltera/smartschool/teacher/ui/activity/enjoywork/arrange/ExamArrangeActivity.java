/*
 * Shows a paged list of exam arrangements from the server, with pull-down refresh and load-more,
 * and opens the chosen exam in SelfClassExamArrangeActivity. initData stores a mode in animFlag (1
 * plain load with a progress dialog, 2 pull-down refresh, 3 load more) and sends the page request.
 * The FinalNetCallBack methods read that mode to decide which indicator to end and whether to
 * replace or append rows. page and totalPage are taken from each parsed response and drive the
 * load-more check. A successful full load is written to a file cache, which noData reads back to
 * show the last list when a load fails or returns a non-200 code.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.arrange;

import android.content.Intent;
import android.os.Bundle;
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
import com.soltera.smartschool.teacher.bean.exam.ExamArrangeListBean;
import com.soltera.smartschool.teacher.bean.exam.ExamBean;
import com.soltera.smartschool.teacher.cache.FileCache;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.adapter.ExamArrangeAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

public class ExamArrangeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    private BGARefreshLayout bga_refershlayout;
    private ListView lv_exam_arrange_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    private ExamArrangeAdapter adapter;

    /**
     * Backing list shared with the adapter; cleared on a full load, appended on load-more, and
     * followed by notifyDataSetChanged after each change.
     */
    private ArrayList<ExamBean> listData = new ArrayList<>();

    /**
     * Next page to request, set to the response's currentPage + 1; after page 2 arrives this is 3.
     */
    private int page = 1;
    private int totalPage = 1;

    /**
     * Set by initData before every request and read by every callback, so a response is handled
     * according to the mode of the latest request.
     */
    private int animFlag = 1;//1不带动画效果的刷新 2带动画效果的刷新上啦 3带动画效果的刷新加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_arrange);

        // initParams uses the views found by initViews and fires the first request, so this order
        // must hold.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_exam_arrange_list = (ListView) findViewById(R.id.lv_exam_arrange_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.exam_arrange_title));

        adapter = new ExamArrangeAdapter(this, listData);
        lv_exam_arrange_list.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);

        initData(1);
    }

    /**
     * Modes 1 and 2 reset page to 1 so the list is rebuilt from the start; mode 3 keeps page,
     * which already points one past the last page loaded.
     */
    private void initData(int flag) {
        animFlag = flag;
        if (flag == 1 || flag == 2) {
            page = 1;
        }

        RequestUtils.newBuilder(this).requestExamArrangeList(page);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        lv_exam_arrange_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built on listData, so the click position indexes it directly.
                ExamBean bean = listData.get(position);
                Intent intent = new Intent(ExamArrangeActivity.this, SelfClassExamArrangeActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });

        // Retry tap on the empty view; it is enabled only by a mode 1 failure in showErrorView and
        // disabled by any response to the list request.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData(1);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Returning false tells the layout that no loading started. page 1 with totalPage 1 are
        // the starting values, so nothing is fetched. After a response with currentPage 1 and
        // pageNum 3, page is 2, so mode 3 loads page 2.
        if (page == totalPage && page == 1) {
            return false;
        }
        // After the last page, page is totalPage + 1. With one page (page 2, totalPage 1) this
        // stops silently; with three (page 4) it also shows the no-more toast.
        if (page > totalPage) {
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
    public void finalPreExecute(Request request, int requestID) {
        // Only the plain load shows a dialog; modes 2 and 3 rely on the refresh layout's own
        // indicators.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object obj, int requestID) {
        // The callback hands back a BaseBean whose code 200 means success and whose data field is
        // the JSON payload parsed below.
        BaseBean bean = (BaseBean) obj;
        String result = bean.data;

        if (requestID == FlagUtils.EXAM_ARRANGE_LIST_FLAG) {
            // Any response turns off the retry tap; only the mode 1 error path turns it back on.
            rl_no_data.setEnabled(false);
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + result);
                if (bean.code == 200) {
                    initView(result);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                if (bean.code == 200) {
                    initView(result);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 3) {
                // Load-more appends without touching the cache; a non-200 code only shows a toast
                // and keeps the rows already shown.
                bga_refershlayout.endLoadingMore();
                if (bean.code == 200) {
                    ExamArrangeListBean examArrangeListBean = JSON.parseObject(result, ExamArrangeListBean.class);

                    // A response with currentPage 2 and pageNum 5 gives page 3 and totalPage 5.
                    page = examArrangeListBean.currentPage + 1;
                    totalPage = examArrangeListBean.pageNum;
                    listData.addAll(examArrangeListBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestID) {
        // Mode 1 uses wording that asks the user to retry, because showErrorView makes the empty
        // view tappable in that mode.
        if (animFlag == 1) {
            showErrorView(requestID, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(requestID, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestID) {
        if (animFlag == 1) {
            showErrorView(requestID, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(requestID, UIUtils.getString(R.string.net_error));
        }
    }

    /**
     * Mode 1 closes the dialog, enables the retry tap and falls back to the cache through noData.
     * Modes 2 and 3 end their indicator and show a toast, leaving the rows as they are.
     */
    private void showErrorView(int result, String hintText) {

        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(hintText);
        } else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(hintText, Toast.LENGTH_LONG);
        } else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(hintText, Toast.LENGTH_LONG);
        }
    }

    /**
     * Replaces the rows with the parsed first page and shows either the list or the empty view.
     */
    private void initView(String result) {
        listData.clear();

        ExamArrangeListBean examArrangeListBean = JSON.parseObject(result, ExamArrangeListBean.class);
        // The parsed result is cached before the emptiness check, so noData later reads whatever
        // the latest successful full load returned.
        FileCache.setCache(PathStorage.EXAM_ARRANGE_LIST_PATH, examArrangeListBean);
        if (examArrangeListBean == null || examArrangeListBean.list == null || examArrangeListBean.list.size() <= 0) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.exam_arrange_no_data));
        } else {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            page = examArrangeListBean.currentPage + 1;
            totalPage = examArrangeListBean.pageNum;
            listData.addAll(examArrangeListBean.list);
            adapter.notifyDataSetChanged();
        }
    }

    // Falls back to the cached list when the request fails
    private void noData(String hintText) {

        // Reads back the bean stored by initView; when it has rows, the cached list is shown
        // instead of the hint and paging resumes from its currentPage.
        ExamArrangeListBean mConfigBean = FileCache.getCacheObjcet(PathStorage.EXAM_ARRANGE_LIST_PATH, ExamArrangeListBean.class);

        if (mConfigBean == null || mConfigBean.list == null || mConfigBean.list.size() <= 0) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(hintText);
        } else {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            page = mConfigBean.currentPage + 1;
            totalPage = mConfigBean.pageNum;
            listData.clear();
            listData.addAll(mConfigBean.list);
            adapter.notifyDataSetChanged();
        }
    }
}

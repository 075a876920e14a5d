/*
 * Shows a paged news list for one category that reloads on each visit, refreshes on pull-down and
 * grows on load-more. requestNews records the kind of request in animFlag and either resets or
 * keeps page before calling RequestUtils. The network callbacks then read animFlag to decide which
 * indicator to close: the progress dialog, the refresh header or the load-more footer. Each parsed
 * response sets page to the next page to fetch and totalPage to the server's page count. A full
 * load caches its parsed list under EMPLOYS_PATH, and noData falls back to that cache on a non-200
 * first load or refresh, or on a failed first load.
 */
package com.soltera.smartschool.teacher.ui.fragment.schoolnews;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.news.NewsBean;
import com.soltera.smartschool.teacher.bean.news.list.TotalNewListBean;
import com.soltera.smartschool.teacher.cache.FileCache;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.schoolnews.NewsDetailActivity;
import com.soltera.smartschool.teacher.ui.adapter.NewsAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.UserPremissionUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

/**
 *  招生招聘----- 招生招聘
 */
public class SchoolOfferFragment extends BaseFragment implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Pull-to-refresh container around the list; it is hidden whenever the no-data panel is shown,
     * and shown again when it is not.
     */
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_news_list;

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * The adapter holds this same listData instance, so the list is changed in place and then
     * followed by notifyDataSetChanged.
     */
    private NewsAdapter adapter;

    //新闻列表所需数据
    private ArrayList<NewsBean> listData = new ArrayList<NewsBean>();
    /**
     * Set to 1 for a first load or refresh, and to currentPage + 1 after a parsed response; for
     * example, currentPage 2 gives 3.
     */
    private int page = 1;
    /**
     * Page count (pageNum) from the last parsed response; load-more compares it with page.
     */
    private int totalPage = 1;

    /**
     * Only requestNews sets this and every callback reads it, so it describes the most recently
     * started request.
     */
    private int animFlag = 1;// 默认1有对话框  2刷新  3加载更多


    public SchoolOfferFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_school_news, container, false);
    }

    @Override
    protected void onInits() {
        // Views are looked up first because initParams attaches the adapter and delegate to them
        // and initListeners registers click handlers on them.
        initViews(getView());
        initParams();
        initListeners();
    }

    @Override
    protected void initViews(View mView) {
        super.initViews(mView);
        bga_refershlayout = (BGARefreshLayout) mView.findViewById(R.id.bga_refershlayout);
        lv_news_list = (ListView) mView.findViewById(R.id.lv_news_list);
        tv_no_data = (TextView) mView.findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) mView.findViewById(R.id.rl_no_data);

    }

    @Override
    protected void initParams() {
        super.initParams();
        LogUtil.d("main", "SchoolOfferFragment:::::::::::::initParams");

        adapter = new NewsAdapter(getActivity(), listData);
        lv_news_list.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));

        // Routes pull-down and load-more gestures to the two delegate methods below.
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, it reloads page 1 with the dialog; the reply
        // then replaces any pages appended by load-more.
        requestNews(1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listData directly, which matches the rows because the adapter
                // displays this same list.
                NewsBean item = listData.get(position);

                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("bean", item);
                intent.putExtra("type",item.type);
                startActivity(intent);
            }
        });
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-data panel retries a first load; it reacts only while enabled,
                // which any reply turns off and a failed first load turns back on.
                requestNews(1);
            }
        });
    }

    private void requestNews(int flag) {
        //先判断旅客
        if (UserPremissionUtils.isVisitUser()) {//如果是旅客，则显示、提示访客没有权限
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.school_news_no_data));
        } else {
            // A refresh still waiting for its response is superseded, so its indicator is ended here.
            if (animFlag == 2 && flag != 2) {
                bga_refershlayout.endRefreshing();
            }
            animFlag = flag;
            // A first load or refresh restarts from page 1; load-more (flag 3) keeps page, which
            // already points at the next page.
            if (flag == 1 || flag == 2) {
                page = 1;
            }
            // The second argument here is 2, where TechnologyFragment passes 1; results come back
            // through the FinalNetCallBack methods below.
            RequestUtils.newBuilder(this).requestZixunPage(page,2);
        }

    }

    @Override
    public void finalPreExecute(Request request, int id) {
        // Only a first load shows a blocking dialog; refresh and load-more use the layout's own
        // indicators.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int id) {
        BaseBean baseBean = (BaseBean) result;
        String responseData = baseBean.data;

        // Replies with any other id are ignored, so no indicator is closed for them.
        if (id == FlagUtils.ZIXUN_FLAG) {
            rl_no_data.setEnabled(false);
            // First load and refresh differ only in which indicator they close; both replace the
            // list via initView, or fall back to the cache via noData on a non-200 code.
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + responseData);
                if (baseBean.code == 200) {
                    initView(responseData);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(responseData);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                if (baseBean.code == 200) {

                    // Load-more appends without touching the cache or the panels; on a non-200
                    // code the current list stays and only a toast appears.
                    TotalNewListBean totalNewListBean = JSON.parseObject(responseData, TotalNewListBean.class);
                    if (totalNewListBean != null) {
                        // Example: page 2 of 5 arrives, so page becomes 3 and totalPage becomes 5.
                        page = totalNewListBean.currentPage + 1;
                        totalPage = totalNewListBean.pageNum;
                        if (totalNewListBean.list != null) {
                            listData.addAll(totalNewListBean.list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int code, int id) {
        // The status code is not used; animFlag only picks a message that asks for a retry on a
        // first load, or a shorter one otherwise.
        if (animFlag == 1) {
            showErrorView(id, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(id, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int id) {
        // Uses the same split as finalOnException, with network-error messages.
        if (animFlag == 1) {
            showErrorView(id, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(id, UIUtils.getString(R.string.net_error));
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        //下拉刷新
        requestNews(2);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Both values at 1 is the starting state, for example before any response has been parsed,
        // so nothing more is requested.
        if (page == totalPage && page == 1) {
            return false;
        }

        // Once every page is loaded, page exceeds totalPage. A single page (currentPage 1, pageNum
        // 1) gives page 2 and stops silently, while after page 3 of 3, page is 4 and the "no more"
        // toast appears.
        if (page > totalPage) {
            if(page>2){
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        //加载更多
        requestNews(3);
        // Returning true keeps the load-more footer showing until finalOnSucess or showErrorView
        // calls endLoadingMore.
        return true;
    }

    private void showErrorView(int exceptionType, String toastDesc) {
        // Only a failed first load re-enables the retry panel and falls back to cached data; a
        // failed refresh or load-more keeps the current list and shows a toast.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(toastDesc);
        } else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(toastDesc, Toast.LENGTH_LONG);
        } else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(toastDesc, Toast.LENGTH_LONG);
        }
    }

    private void initView(String responseData) {
        listData.clear();
        // The parsed result is stored before the empty check, so an empty reply also replaces the
        // cache that noData later reads.
        TotalNewListBean totalNewListBean = JSON.parseObject(responseData, TotalNewListBean.class);

        //设置缓存一次
        FileCache.setCache(PathStorage.EMPLOYS_PATH, totalNewListBean);

        // An empty, missing or unparsable list shows the no-data panel; listData was already
        // cleared above.
        if (totalNewListBean == null || totalNewListBean.list == null || totalNewListBean.list.size() <= 0) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.school_news_no_data));
            return;
        }
        bga_refershlayout.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.GONE);
        // page points at the page after currentPage, the same bookkeeping as load-more.
        page = totalNewListBean.currentPage + 1;
        totalPage = totalNewListBean.pageNum;
        listData.addAll(totalNewListBean.list);
        adapter.notifyDataSetChanged();
    }

    private void noData(String desc) {
        listData.clear();
        // Falls back to the list last cached by initView; desc is shown as the no-data text only
        // when that cache is missing or empty.
        TotalNewListBean totalNewListBean = FileCache.getCacheObjcet(PathStorage.EMPLOYS_PATH, TotalNewListBean.class);
        if (totalNewListBean == null || totalNewListBean.list == null || totalNewListBean.list.size() <= 0) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(desc);
            return;
        }
        bga_refershlayout.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.GONE);
        // Paging resumes from the cached page numbers, so load-more continues after the cached
        // data.
        page = totalNewListBean.currentPage + 1;
        totalPage = totalNewListBean.pageNum;
        listData.addAll(totalNewListBean.list);
        adapter.notifyDataSetChanged();
    }
}

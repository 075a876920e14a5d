/*
 * Shows a paged news list for the category given by the "type" extra, with pull-to-refresh and
 * load-more from a BGARefreshLayout. requestNews stores why a request was sent in animFlag: 1 for
 * first load or retry, 2 for refresh, 3 for load more. The shared network callbacks read that flag
 * to decide which indicator to stop and how to show results or errors. Type 4 goes to the news
 * endpoint and every other type to the zixun endpoint. Each successful first page is written to a
 * per-type FileCache file, and when a first load or refresh fails, that cache fills the list
 * instead. Tapping a row opens NewsDetailActivity with the bean and the type.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.schoolnews;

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
import com.soltera.smartschool.teacher.bean.news.NewsBean;
import com.soltera.smartschool.teacher.bean.news.list.TotalNewListBean;
import com.soltera.smartschool.teacher.cache.FileCache;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.adapter.NewsAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 学校新闻列表界面
 */
public class NewsListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {
    private NewsAdapter adapter;
    private ArrayList<NewsBean> listData = new ArrayList<>();
    private BGARefreshLayout bga_refershlayout;
    private int type; // 传过来的标识，标识是学校新闻还是办事指南
    private ListView lv_news_list;
    /**
     * Holds the next page to request, not the last one loaded. Each success sets it to currentPage
     * + 1, and totalPage comes from pageNum.
     */
    private int page = 1;// 请求的页码
    private int totalPage = 1;
    /**
     * Shared by all callbacks. Only the mode of the most recent requestNews call is kept.
     */
    private int animFlag = 1; // 1:正常动画，2下拉刷新，3：上拉加载更多
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_news_list);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_news_list = (ListView) findViewById(R.id.lv_news_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (type == 1) {
            tv_center_title.setText(UIUtils.getString(R.string.school_news_technology));
        } else if (type == 2) {
            tv_center_title.setText(UIUtils.getString(R.string.school_news_school_offer));
        } else if (type == 3) {
            tv_center_title.setText(UIUtils.getString(R.string.school_news_work_guide));
        } else {
            tv_center_title.setText(UIUtils.getString(R.string.school_news_school_new));
        }
        adapter = new NewsAdapter(this, listData);
        lv_news_list.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);
        requestNews(1);
    }

    private void requestNews(int animFlag) {
        this.animFlag = animFlag;
        // First load and refresh start again at page 1. Load more keeps page, which already points
        // past the last loaded page.
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }
        if (type == 4) {
            RequestUtils.newBuilder(this).requestNews(page);
        } else {
            RequestUtils.newBuilder(this).requestZixunPage(page, type);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsBean newsBean = listData.get(position);
                Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
                intent.putExtra("bean", newsBean);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        // The no-data view works as a retry button. It is enabled only by showErrorView for a
        // first load and disabled again on any list reply.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNews(1);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestNews(2);
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Both counters start at 1, so load-more is refused before any page has arrived. Example:
        // with pageNum 1, the first reply sets page 2 and totalPage 1. The next check then refuses
        // without a toast, because page is not above 2.
        if (page == totalPage && page == 1) {
            return false;
        }
        // Example: with pageNum 3, loading the third page sets page to 4. Since 4 is above 3 and
        // above 2, the no_more toast is shown.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }

            return false;
        }
        requestNews(3);
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int id) {
        // Only a first load uses the blocking dialog. Refresh and load-more already show their own
        // indicators.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }


    @Override
    public void finalOnSucess(Object response, int id) {
        BaseBean baseBean = (BaseBean) response;
        String data = baseBean.data;
        // Only the two list request ids are handled. Replies to other requests are ignored here.
        if (id == FlagUtils.ZIXUN_FLAG || id == FlagUtils.NEWS_FLAG) {
            rl_no_data.setEnabled(false);
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main","::"+data);
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    // On a server error code, noData shows cached items if there are any,
                    // otherwise the server's desc text.
                    noData(baseBean.desc);
                }
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    // Load-more appends to the list and does not write the cache, so the cache
                    // only ever holds a first page.
                    TotalNewListBean totalNewListBean = JSON.parseObject(data, TotalNewListBean.class);
                    page = totalNewListBean.currentPage + 1;
                    totalPage = totalNewListBean.pageNum;
                    listData.addAll(totalNewListBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int id) {
        // The text depends on the mode. A first load gets the longer "please retry" text on the
        // full-screen message, and other modes get a short toast.
        if (animFlag == 1) {
            showErrorView(id, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(id, UIUtils.getString(R.string.request_server_exception));
        }
    }


    @Override
    public void finalOnNetworkException(int id) {
        if (animFlag == 1) {
            showErrorView(id, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(id, UIUtils.getString(R.string.net_error));
        }
    }

    /**
     * Stops the indicator that matches animFlag. Only a first load enables the retry view and
     * falls back on the cache through noData.
     */
    private void showErrorView(int type,String msg){
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(msg);
        } else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(msg, Toast.LENGTH_LONG);
        } else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(msg, Toast.LENGTH_LONG);
        }
    }

    /**
     * 初始化页面
     */
    private void initView(String data) {
        // Clearing first makes a first-load or refresh reply replace the list instead of adding to
        // it.
        listData.clear();
        TotalNewListBean totalNewListBean = JSON.parseObject(data, TotalNewListBean.class);
        // The cache path follows type, and type 4 shares the school news path with any unmatched
        // type. The write happens before the emptiness check, so an empty reply also replaces the
        // cached page.
        FileCache.setCache(type == 4 ? PathStorage.SCHOOL_NEWS_PATH : type == 1 ? PathStorage.TECHNOLOGY_PATH : type == 2 ? PathStorage.EMPLOYS_PATH : type == 3 ? PathStorage.GUIDE_NEWS_PATH : PathStorage.SCHOOL_NEWS_PATH, totalNewListBean);
        // A non-empty list shows the refresh layout. A null or empty list hides it and shows the
        // no-data message instead.
        if (totalNewListBean != null && null != totalNewListBean.list && totalNewListBean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = totalNewListBean.currentPage + 1;
            totalPage = totalNewListBean.pageNum;
            listData.addAll(totalNewListBean.list);
            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.school_news_no_data));
        }
    }

    /**
     * 无数据的时候的处理
     */
    private void noData(String msg) {
        listData.clear();
        // Reads from the same per-type path that initView writes to.
        TotalNewListBean totalNewListBean = FileCache.getCacheObjcet(type == 4 ? PathStorage.SCHOOL_NEWS_PATH : type == 1 ? PathStorage.TECHNOLOGY_PATH : type == 2 ? PathStorage.EMPLOYS_PATH : type == 3 ? PathStorage.GUIDE_NEWS_PATH : PathStorage.SCHOOL_NEWS_PATH, TotalNewListBean.class);
        if (totalNewListBean != null && null != totalNewListBean.list && totalNewListBean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // The page counters are restored from the cached page, so load-more continues after
            // it.
            page = totalNewListBean.currentPage + 1;
            totalPage = totalNewListBean.pageNum;
            listData.addAll(totalNewListBean.list);
            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            // The failure text is shown only when no usable cached list exists.
            tv_no_data.setText(msg);
        }
    }
}

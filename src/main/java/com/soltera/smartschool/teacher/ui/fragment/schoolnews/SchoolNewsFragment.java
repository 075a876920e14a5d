/*
 * Shows the paged school news list. A first load or pull-to-refresh resets page to 1 and replaces
 * listData with the first page, while load more asks for the next page and appends it. requestNews
 * stores the trigger in animFlag, and each FinalNetCallBack method branches on it to close the
 * matching dialog or indicator. initView, noData and the load-more branch copy the reply's
 * currentPage and pageNum into page and totalPage, which onBGARefreshLayoutBeginLoadingMore uses
 * to decide whether another page exists. The first page of each successful reply is cached to a
 * file and restored by noData when a non-200 reply arrives or a first load fails.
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

public class SchoolNewsFragment extends BaseFragment implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_news_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * Handed to NewsAdapter in initParams and only cleared and refilled afterwards, so item
     * positions index it directly.
     */
    private ArrayList<NewsBean> listData = new ArrayList<>();
    private NewsAdapter adapter;

    /**
     * page is the next page to request and totalPage the last reported pageNum; both start at 1
     * before any reply.
     */
    private int page = 1;
    private int totalPage = 1;
    // 1: first load, 2: pull to refresh, 3: load more
    private int animFlag = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; views are looked up later in onInits through getView().
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_school_news, container, false);
    }

    @Override
    protected void onInits() {
        // getView() returns the layout only after onCreateView has returned, so onInits must run
        // after that and before onVisible uses the views.
        initViews(getView());
        initParams();
        initListeners();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        bga_refershlayout = (BGARefreshLayout) view.findViewById(R.id.bga_refershlayout);
        lv_news_list = (ListView) view.findViewById(R.id.lv_news_list);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        LogUtil.d("main", "SchoolNewsFragment:::::::::::::initParams");
        adapter = new NewsAdapter(getActivity(), listData);
        lv_news_list.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The whole NewsBean goes as an extra, which putExtra accepts only if it is
                // Serializable or Parcelable.
                NewsBean bean = listData.get(position);
                Intent it = new Intent(getActivity(), NewsDetailActivity.class);
                it.putExtra("bean", bean);
                it.putExtra("type", bean.type);
                startActivity(it);
            }
        });

        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works only while rl_no_data is enabled; finalOnSucess disables it and a failed
                // first load re-enables it.
                requestNews(1);
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each visibility change reloads page 1 with the progress dialog.
        requestNews(1);
    }

    private void requestNews(int animFlag) {
        if (UserPremissionUtils.isVisitUser()) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.school_news_no_data));
        } else {
            // A refresh still waiting for its response is superseded, so its indicator is ended here.
            if (this.animFlag == 2 && animFlag != 2) {
                bga_refershlayout.endRefreshing();
            }
            this.animFlag = animFlag;
            // Load more keeps the page the last reply set: after a first page with currentPage 1
            // it asks for page 2.
            if (animFlag == 1 || animFlag == 2) {
                this.page = 1;
            }
            RequestUtils.newBuilder(this).requestNews(page);
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        String data;
        BaseBean bean = (BaseBean) object;
        data = bean.data;
        if (requestCode == FlagUtils.NEWS_FLAG) {
            // Any handled reply turns off the retry tap on the empty view.
            rl_no_data.setEnabled(false);
            if (animFlag == 1) {
                //关闭加载条
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (bean.code == 200) {
                    initView(data);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                if (bean.code == 200) {
                    initView(data);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                if (bean.code == 200) {
                    TotalNewListBean bean1 = JSON.parseObject(data, TotalNewListBean.class);
                    // A null parse or null list still ends the indicator but leaves the list as it
                    // was; otherwise page becomes currentPage plus one and the items are appended.
                    if (bean1 != null) {
                        page = bean1.currentPage + 1;
                        totalPage = bean1.pageNum;
                        if (bean1.list != null) {
                            listData.addAll(bean1.list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        // First-load failures show the tappable empty view, so their text asks the user to retry.
        if (animFlag == 1) {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (animFlag == 1) {
            showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.net_error));
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        requestNews(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // With pageNum 3: page 2 or 3 sends a request and returns true; after page 3 arrives page
        // is 4, so the next pull toasts no_more and returns false. With pageNum 1, page becomes 2
        // and stops with no toast.
        if (page == totalPage && page == 1) {//当前只有一页,完全不用请求两次服务器
            return false;
        } else if (page > totalPage) {//当前页超过总页数
            if (page > 2) {//加载了1页以上的数据
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            requestNews(3);
            return true;
        }
    }

    private void showErrorView(int code, String message) {
        // A first load closes the dialog, re-enables the retry tap and falls back to the cache;
        // refresh and load more keep the current list and toast.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            //关闭加载条
            removeProgressDialog();
            //展示数据加载失败界面
            noData(message);
        } else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(message, Toast.LENGTH_LONG);
        } else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(message, Toast.LENGTH_LONG);
        }
    }

    private void initView(String result) {
        listData.clear();
        // The parsed first page is cached before any check, and the list is cleared first, so an
        // empty reply leaves nothing behind the empty view.
        TotalNewListBean bean = JSON.parseObject(result, TotalNewListBean.class);
        // 缓存
        FileCache.setCache(PathStorage.SCHOOL_NEWS_PATH, bean);

        if (bean != null && bean.list != null && bean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // currentPage 1 and pageNum 3 give page 2 and totalPage 3, which allows load more.
            page = bean.currentPage + 1;
            totalPage = bean.pageNum;
            listData.addAll(bean.list);
            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.school_news_no_data));
        }
    }

    private void noData(String message) {
        listData.clear();
        // Restores the cached first page, including its page counters, so load more resumes from
        // that page; the message shows only when the cache is missing or empty.
        TotalNewListBean bean = FileCache.getCacheObjcet(PathStorage.SCHOOL_NEWS_PATH, TotalNewListBean.class);
        if (bean == null || bean.list == null) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(message);
        } else {
            if (bean.list != null && bean.list.size() > 0) {
                bga_refershlayout.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
                page = bean.currentPage + 1;
                totalPage = bean.pageNum;
                listData.addAll(bean.list);
                adapter.notifyDataSetChanged();
            } else {
                bga_refershlayout.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(message);
            }
        }
    }
}

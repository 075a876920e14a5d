/*
 * Shows a paged list of school news in a pull-to-refresh list, with a centred placeholder for
 * visitors, empty results and first-load failures. Every load goes through requestNews, which
 * records the mode (first load, pull refresh or load more) in animFlag. The network callbacks then
 * read that shared field to decide whether to close the progress dialog, the refresh indicator or
 * the load-more footer. Full loads replace the list and write the parsed page to a file cache, and
 * failed or non-200 full loads fall back to that cache. page holds the next page to fetch and
 * totalPage the server's page count, and both are set from each parsed page.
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
 * 学校新闻
 */

public class WorkGuideFragment extends BaseFragment implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * Holds the list while there are rows to show; it is hidden in favour of rl_no_data otherwise.
     */
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_news_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * Backing list shared with the adapter, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<NewsBean> listData = new ArrayList<>();
    private NewsAdapter adapter;

    /**
     * Next page to request: load-more sends it as it is, while modes 1 and 2 reset it to 1 first.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Written only in requestNews and read by every network callback, so each response is handled
     * according to the mode of the latest request.
     */
    private int animFlag = 1;//1,2,3代表，正常动画，下拉刷新，上啦加载

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_school_news, container, false);
    }

    @Override
    protected void onInits() {
        // Views must be bound before initParams attaches the adapter and the refresh delegate to
        // them.
        initViews(getView());
        initParams();
        initListeners();
    }


    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        bga_refershlayout = (BGARefreshLayout) rootView.findViewById(R.id.bga_refershlayout);
        lv_news_list = (ListView) rootView.findViewById(R.id.lv_news_list);
        tv_no_data = (TextView) rootView.findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) rootView.findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        LogUtil.d("main", "WorkGuideFragment:::::::::::::initParams");
        adapter = new NewsAdapter(getActivity(), listData);
        lv_news_list.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void onVisible() {
        // Runs a first-load request each time the fragment becomes visible, so returning to it
        // reloads page 1 behind the progress dialog.
        super.onVisible();
        requestNews(1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listData directly, which matches the rows because the adapter
                // was built on this same list.
                NewsBean newsBean = listData.get(position);
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("bean", newsBean);
                intent.putExtra("type",newsBean.type);
                startActivity(intent);
            }
        });

        // The placeholder acts as a retry button; finalOnSucess disables it and a first-load
        // failure re-enables it, so taps only retry after such a failure.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNews(1);
            }
        });
    }

    /**
     * 请求资讯列表
     * animFlag:1,2,3代表，正常动画，下拉刷新，上啦加载
     */
    private void requestNews(int animFlag) {
        // Visitor users never reach the server; they only see the empty-news placeholder.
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
            // Modes 1 and 2 always start over at page 1, while mode 3 keeps the page set by the
            // previous response.
            if (animFlag == 1 || animFlag == 2) {
                page = 1;
            }
            RequestUtils.newBuilder(this).requestZixunPage(page, 3);
        }
    }

    @Override
    public void finalPreExecute(Request request, int method) {
        // Only a first load shows the progress dialog; refresh and load-more rely on the list's
        // own indicators.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }


    @Override
    public void finalOnSucess(Object data, int method) {
        final BaseBean baseBean = (BaseBean) data;
        final String dataStr = baseBean.data;
        switch (method) {
            // Only the news request's flag is handled; responses under any other flag are ignored.
            case FlagUtils.ZIXUN_FLAG:
                rl_no_data.setEnabled(false);
                // First load and pull refresh differ only in which indicator they close; both
                // replace the list on code 200 and fall back to the cache otherwise.
                if (animFlag == 1) {
                    removeProgressDialog();
                    LogUtil.d("main", "::" + dataStr);
                    if (baseBean.code == 200) {
                        initView(dataStr);
                    } else {
                        noData(baseBean.desc);
                    }
                } else if (animFlag == 2) {
                    bga_refershlayout.endRefreshing();
                    if (baseBean.code == 200) {
                        initView(dataStr);
                    } else {
                        noData(baseBean.desc);
                    }
                } else if (animFlag == 3) {
                    // Load-more appends instead of replacing, and a non-200 reply leaves the list
                    // as it is and only toasts the server's message.
                    bga_refershlayout.endLoadingMore();
                    if (baseBean.code == 200) {
                        TotalNewListBean listBean = JSON.parseObject(dataStr, TotalNewListBean.class);
                        if (listBean != null) {
                            // Example: currentPage 2 and pageNum 4 give page 3 and totalPage 4, so
                            // the next load-more asks for page 3.
                            page = listBean.currentPage + 1;
                            totalPage = listBean.pageNum;
                            if (listBean.list != null) {
                                listData.addAll(listBean.list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                    }
                }
                break;
        }
    }

    @Override
    public void finalOnException(int code, int method) {
        // The wording depends on where the message appears: the centred placeholder in mode 1, a
        // toast in the other modes.
        if (animFlag == 1) {
            showErrorView(method, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(method, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int method) {
        if (animFlag == 1) {
            showErrorView(method, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(method, UIUtils.getString(R.string.net_error));
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestNews(2);
    }

    /**
     * Returning false tells the layout not to load more. Before any successful load page and
     * totalPage are both 1, so nothing is fetched. After page 1 of 1, page is 2 and totalPage 1,
     * so it stops silently. After page 2 of 2, page is 3, so it stops and shows the no-more toast.
     * After page 1 of 3, page is 2 and a mode-3 request goes out.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (page == totalPage && page == 1) {
            return false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        requestNews(3);
        return true;
    }

    /**
     * 分情况，如果是第一次UI正中间的，如果是上啦下啦等在list表中
     */
    private void showErrorView(int nwork, String message) {
        // Mode 1 re-enables the placeholder's retry tap and shows the cache or the message in the
        // centre; modes 2 and 3 keep the current list, close their indicator and toast the
        // message.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(message);
        } else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(message, Toast.LENGTH_LONG);
        } else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(message, Toast.LENGTH_LONG);
        }
    }

    /**
     * 初始化数据界面
     *
     * @param dataStr
     */
    private void initView(String dataStr) {
        // Cleared first so the list is replaced rather than appended, whatever the response holds.
        listData.clear();
        TotalNewListBean totalNewListBean = JSON.parseObject(dataStr, TotalNewListBean.class);

        // Written before the emptiness check, so the latest full load becomes what noData falls
        // back to.
        FileCache.setCache(PathStorage.GUIDE_NEWS_PATH,totalNewListBean);

        if (totalNewListBean != null && totalNewListBean.list != null && totalNewListBean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // Same paging rule as load-more: page becomes the page after the one received.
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


    private void noData(String message) {
        // Called when a full load fails or returns a non-200 code; the given message is shown only
        // when the cache holds no rows.
        listData.clear();
        //对于缓存中查询信息
        TotalNewListBean totalNewListBean = FileCache.getCacheObjcet(PathStorage.GUIDE_NEWS_PATH,TotalNewListBean.class);
        if (totalNewListBean != null && totalNewListBean.list != null && totalNewListBean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // Paging resumes from the cached page, so a later load-more continues after it.
            page = totalNewListBean.currentPage + 1;
            totalPage = totalNewListBean.pageNum;
            listData.addAll(totalNewListBean.list);
            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(message);
        }
    }


}

/*
 * Shows one combined news list, rebuilt in full by a single request from onVisible, from
 * pull-to-refresh or from a tap on the empty view. requestNews stores in animFlag which of first
 * load, refresh or load more sent the call. Each network callback branches on that flag to close
 * the progress dialog, the refresh indicator or the load-more indicator. A successful reply merges
 * four categories into listData and is cached to a file. A non-200 reply, or a transport failure
 * on first load, falls back to that cached copy, and visitor accounts send no request at all.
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
import com.soltera.smartschool.teacher.bean.news.TotalNewsBean;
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

public class AllFragment extends BaseFragment implements View.OnClickListener, FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_news_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    private TotalNewsBean totalNewsBean;
    /**
     * Handed to NewsAdapter in initParams and afterwards only cleared and refilled in place, never
     * reassigned, so the click handler can index it by list position.
     */
    private ArrayList<NewsBean> listData = new ArrayList<>();
    private NewsAdapter adapter;

    /**
     * Load-more paging state: page is the next page to ask for (last currentPage plus one) and
     * totalPage the last pageNum; only a load-more reply changes them here, so both stay at 1
     * until one arrives.
     */
    private int page = 1;
    private int totalPage = 1;
    // 1: first load, 2: pull to refresh, 3: load more
    private int animFlag = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, adapter and listeners are wired right after inflation; requestNews and every
        // callback use these fields, so this must run before onVisible.
        View view = inflater.inflate(R.layout.fragment_school_news_all, container, false);
        initViews(view);
        initParams();
        initListeners();
        return view;
    }

    @Override
    protected void onInits() {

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
        LogUtil.d("main", "AllFragment:::::::::::::initParams");
        adapter = new NewsAdapter(getActivity(), listData);
        lv_news_list.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        requestNews(1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes listData directly; putExtra accepts the whole NewsBean only if
                // it is Serializable or Parcelable.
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
                // Retry tap; it fires only while rl_no_data is enabled, which finalOnSucess turns
                // off and a failed first load in showErrorView turns back on.
                requestNews(1);
            }
        });
    }

    private void requestNews(int animFlag) {
        // Visitors get the empty view and no request, so no callback runs and animFlag keeps its
        // old value.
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
            // The call takes no page number, so all three triggers ask for the same data;
            // finalOnSucess acts only on the ZIXUN_MAIN_FLAG request code.
            RequestUtils.newBuilder(this).requestZixunMain();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only a first load uses the modal dialog; refresh and load more show the layout's own
        // indicators.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        String data;
        BaseBean bean = (BaseBean) object;
        data = bean.data;
        if (requestCode == FlagUtils.ZIXUN_MAIN_FLAG) {
            // Any handled reply disables the retry tap, so the empty view shown for a non-200
            // reply does not retry when tapped.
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
                    // A load-more reply is a page object: currentPage 2 and pageNum 3 give page 3
                    // and totalPage 3, and its items are appended after the current ones.
                    TotalNewListBean bean1 = JSON.parseObject(data, TotalNewListBean.class);
                    page = bean1.currentPage + 1;
                    totalPage = bean1.pageNum;
                    listData.addAll(bean1.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        // The first-load text asks the user to retry because that path shows the tappable empty
        // view; the other paths only toast.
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
        // Cases: page 1 and totalPage 1 sends nothing; page 2 and totalPage 1 stops silently; page
        // 4 and totalPage 3 toasts no_more; page 3 and totalPage 3 sends a request and returns
        // true, and its callback later calls endLoadingMore.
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
        // A first load closes the dialog and falls back to the cache through noData; refresh and
        // load more keep the current list, stop their indicator and toast.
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
        // Clearing first means a reply that parses to null or holds no items leaves nothing behind
        // the empty view.
        listData.clear();
        totalNewsBean = JSON.parseObject(result, TotalNewsBean.class);
        // 缓存
        FileCache.setCache(PathStorage.ZIXUN_MAIN_PATH, totalNewsBean);

        if (totalNewsBean == null) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.school_news_no_data));
            return;
        }

        // Categories are joined in the fixed order newses, technologys, guides, employs, each
        // skipped when null; 3 news and 2 guides give 5 rows, news first.
        if (totalNewsBean.newses != null) {
            listData.addAll(totalNewsBean.newses);
        }
        if (totalNewsBean.technologys != null) {
            listData.addAll(totalNewsBean.technologys);
        }
        if (totalNewsBean.guides != null) {
            listData.addAll(totalNewsBean.guides);
        }
        if (totalNewsBean.employs != null) {
            listData.addAll(totalNewsBean.employs);
        }

        if (listData != null && listData.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.school_news_no_data));
        }
    }

    private void noData(String message) {
        listData.clear();
        // The cached copy is merged as in initView; the passed message shows only when no cache is
        // found or it holds no items.
        totalNewsBean = FileCache.getCacheObjcet(PathStorage.ZIXUN_MAIN_PATH, TotalNewsBean.class);
        if (totalNewsBean == null) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(message);
        } else {
            if (totalNewsBean.newses != null) {
                listData.addAll(totalNewsBean.newses);
            }
            if (totalNewsBean.technologys != null) {
                listData.addAll(totalNewsBean.technologys);
            }
            if (totalNewsBean.guides != null) {
                listData.addAll(totalNewsBean.guides);
            }
            if (totalNewsBean.employs != null) {
                listData.addAll(totalNewsBean.employs);
            }

            if (listData != null && listData.size() > 0) {
                bga_refershlayout.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                bga_refershlayout.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(message);
            }
        }
    }
}

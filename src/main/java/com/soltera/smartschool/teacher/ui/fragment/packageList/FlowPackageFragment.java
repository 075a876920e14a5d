/*
 * Shows one category of buyable packages as a paged list inside the host CottonCondyActivity,
 * requesting list type 2 for the current merchant and caching each first-page response in a
 * per-merchant JSON file. Becoming visible calls initData(1), pull-to-refresh calls initData(2)
 * and load-more calls initData(3). animFlag records which of these started the pending list
 * request, so the shared network callbacks know whether to remove the progress dialog, stop the
 * host's refresh or load-more indicator, and replace or append rows. When a reload or refresh
 * fails or gets a non-200 code, the cached file is shown instead if it exists. A buy tap on a row
 * requests that package's detail and opens PackageDetailActivity with it.
 */
package com.soltera.smartschool.teacher.ui.fragment.packageList;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.packagedetail.PackageDetailBean;
import com.soltera.smartschool.teacher.bean.packagelist.PackageBean;
import com.soltera.smartschool.teacher.bean.packagelist.TotalPackageBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.pay.PackageDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang.CottonCondyActivity;
import com.soltera.smartschool.teacher.ui.adapter.PackageListAdapter;
import com.soltera.smartschool.teacher.utils.MerchantUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Request;

/**
 * 流量包列表页面
 */
public class FlowPackageFragment extends BaseFragment implements View.OnClickListener,
        FinalNetCallBack {
    public String mMerchantId;
    /**
     * Rows shown by the adapter. The adapter is built on this same list, so it is cleared and
     * refilled in place and then notifyDataSetChanged is called, rather than the list being
     * replaced.
     */
    private ArrayList<PackageBean> listData = new ArrayList<PackageBean>();
    private PackageListAdapter adapter;
    /**
     * The next page to request, not the page on screen: after a response with currentPage 2 it
     * becomes 3. Reloads and refreshes reset it to 1.
     */
    private int page = 1;// 默认的page
    /**
     * Page count taken from the response's pageNum; onBeginLoadingMore compares page against it.
     */
    private int totalPage = 1;// 默认的total
    private ListView lv_flow_package_list;
    /**
     * Which request is pending: 1 is a reload on becoming visible, 2 is pull-to-refresh and 3 is
     * load more. initData sets it and every callback reads it when the response arrives, not when
     * the request was sent.
     */
    private int animFlag = 1;

    @Override
    protected void initParams() {
        super.initParams();
        LogUtil.d("main", "onCreateView............FlowPackageFragment");
        mMerchantId = MerchantUtils.getMerchant();
        adapter = new PackageListAdapter(listData, getActivity());
        lv_flow_package_list.setAdapter(adapter);
        // Each merchant gets its own cache file. The path is set here from the current merchant
        // id; initData re-reads the id and rebuilds this path.
        StringBuilder builder = new StringBuilder().append(PathStorage.CACHE_PATH).append(mMerchantId).append("/flowpackage.json");
        mPath_FlowPackage = builder.toString();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        lv_flow_package_list = (ListView) view.findViewById(R.id.lv_flow_package_list);
    }

    /**
     * Order matters: initParams sets the adapter on the list view that initViews found, and
     * initListeners registers on that adapter. Any other order dereferences null.
     */
    @Override
    protected void onInits() {
        initViews(this.getView());
        initParams();
        initListeners();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // A buy tap starts a detail request; its answer comes back in finalOnSucess under
        // BUYPACKAGE_DETAIL_FLAG.
        adapter.setOnDealBuyListener(new PackageListAdapter.OnDealBuyListener() {
            @Override
            public void onBuy(PackageBean bean) {
                requestPackageDetail(bean);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_flow_package, container, false);
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    /**
     * The first page is reloaded, with the progress dialog, each time the fragment becomes
     * visible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        initData(1);
    }

    /**
     * Reads the merchant id and cache path again on each call, so a merchant change since the last
     * load sends and caches under the new id. Flags 1 and 2 restart from page 1; flag 3 keeps the
     * page left by the last response.
     */
    public void initData(int flag) {
        mMerchantId = MerchantUtils.getMerchant();
        mPath_FlowPackage = new StringBuilder().append(PathStorage.CACHE_PATH).append(mMerchantId).append("/flowpackage.json").toString();
        animFlag = flag;
        if (flag == 1 || flag == 2) {//1.说明是重新加载;2.说明是下拉刷新
            page = 1;
        }

        // The last argument, 2, selects this list's package type. The response returns through the
        // FinalNetCallBack methods below with REQUEST_BUYPACKGE_LIST.
        RequestUtils.newBuilder(this).requestBuyPackgeList(page, mMerchantId, 2);
    }

    private void requestPackageDetail(PackageBean bean) {
        RequestUtils.newBuilder(this).requestPackgeDetail(bean.id, mMerchantId);
    }

    /**
     * Replaces all rows with one parsed response and shows its formatted money field in the host's
     * tv_cottoncondy_money_extra; the cast requires the host to be CottonCondyActivity. It is used
     * for fresh first pages and for cached text alike.
     */
    private void initView(String mess) {
        listData.clear();
        TotalPackageBean totalPackageBean = JSON.parseObject(mess, TotalPackageBean.class);
        ((CottonCondyActivity) getActivity()).tv_cottoncondy_money_extra.setText(Utils.setStyleMoney(String.valueOf(totalPackageBean.money)));
        // An empty page clears the rows but leaves page and totalPage as they were.
        if (totalPackageBean.page.list.size() > 0) {// 有值得时候
            page = totalPackageBean.page.currentPage + 1;
            totalPage = totalPackageBean.page.pageNum;
            listData.addAll(totalPackageBean.page.list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Per-merchant cache of the last first-page list response. It is written on a successful
     * reload or refresh and read back when one fails.
     */
    private String mPath_FlowPackage = null;

    /**
     * Refresh and load-more have their own indicators in the host, so the dialog is shown only for
     * flag 1 list loads and for detail requests. The matching callbacks remove it.
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        if (requestCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        } else if (requestCode == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object t, int requestCode) {
        BaseBean baseBean = (BaseBean) t;
        if (requestCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (baseBean.code == 200) {// 有值返回，并解析
                if (animFlag == 1) {
                    // The raw response text is cached before it is parsed and rendered.
                    Utils.string2File(baseBean.mess, mPath_FlowPackage);
                    removeProgressDialog();
                    initView(baseBean.mess);
                } else if (animFlag == 2) {// 刷新
                    Utils.string2File(baseBean.mess, mPath_FlowPackage);
                    ((CottonCondyActivity) getActivity()).endRefreshing();
                    initView(baseBean.mess);
                } else {
                    // Load more appends without clearing and is not cached, so the cache file only
                    // ever holds a first page.
                    TotalPackageBean totalPackageBean = JSON.parseObject(baseBean.mess, TotalPackageBean.class);
                    page = totalPackageBean.page.currentPage + 1;
                    totalPage = totalPackageBean.page.pageNum;
                    listData.addAll(totalPackageBean.page.list);
                    adapter.notifyDataSetChanged();
                    ((CottonCondyActivity) getActivity()).endLoadMore();

                }

            } else {// 无值
                // A non-200 answer to a reload or refresh falls back to the cached first page;
                // without a cache file the current rows stay.
                if (animFlag == 1 || animFlag == 2) {// 第一次进入时刷新或者下拉刷新的时候
                    File file = new File(mPath_FlowPackage);
                    if (file.exists()) {
                        String strResult = Utils.file2String(file, "utf-8");
                        initView(strResult);
                    }
                }
                // Stops whichever host indicator this request started; flag 1 has only the dialog,
                // which is removed below.
                if (animFlag == 2) {
                    ((CottonCondyActivity) getActivity()).endRefreshing();
                } else if (animFlag == 3) {
                    ((CottonCondyActivity) getActivity()).endLoadMore();
                }
                removeProgressDialog();
            }
        } else if (requestCode == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                PackageDetailBean detailBean = JSON.parseObject(baseBean.mess, PackageDetailBean.class);
                Intent intent = new Intent(getActivity(), PackageDetailActivity.class);
                intent.putExtra("detail", detailBean);
                // The merchant id goes in as an Integer extra and is left out when empty.
                if (!TextUtils.isEmpty(mMerchantId)) {
                    intent.putExtra("merchantId", Integer.valueOf(mMerchantId));
                }
                startActivity(intent);
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }

        }
    }

    /**
     * On a server-side failure, reload and refresh fall back to the cache in the same way as a
     * non-200 reply. A failed load-more shows data_load_fail and leaves page unchanged, so the
     * next load-more asks for the same page again.
     */
    @Override
    public void finalOnException(int code, int requestCode) {
        if (requestCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (animFlag == 1) {// 第一次进入时刷新
                File file = new File(mPath_FlowPackage);
                if (file.exists()) {
                    String strResult = Utils.file2String(file, "utf-8");
                    initView(strResult);
                }
                removeProgressDialog();
            } else if (animFlag == 2) {
                File file = new File(mPath_FlowPackage);
                if (file.exists()) {
                    String strResult = Utils.file2String(file, "utf-8");
                    initView(strResult);
                }
                ((CottonCondyActivity) getActivity()).endRefreshing();
            } else {
                CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
                ((CottonCondyActivity) getActivity()).endLoadMore();
            }
        } else if (requestCode == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
            removeProgressDialog();
        }

    }

    /**
     * Branches the same way as finalOnException and differs only in showing net_error instead of
     * data_load_fail.
     */
    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (animFlag == 1) {// 第一次进入时刷新
                File file = new File(mPath_FlowPackage);
                if (file.exists()) {
                    String strResult = Utils.file2String(file, "utf-8");
                    initView(strResult);
                }
                removeProgressDialog();
            } else if (animFlag == 2) {
                File file = new File(mPath_FlowPackage);
                if (file.exists()) {
                    String strResult = Utils.file2String(file, "utf-8");
                    initView(strResult);
                }
                ((CottonCondyActivity) getActivity()).endRefreshing();
            } else {
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
                ((CottonCondyActivity) getActivity()).endLoadMore();
            }
        } else if (requestCode == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            removeProgressDialog();
        }

    }

    /**
     * Pull-to-refresh from the host layout. Flag 2 restarts at page 1 and, on success, rewrites
     * the cache and replaces the rows.
     */
    public void onBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 在这里加载最新数据
        initData(2);
    }

    /**
     * Returns whether a load-more request was started. Example: a first response with currentPage
     * 1 and pageNum 3 sets page 2 and totalPage 3, so it loads; after page 3 arrives page is 4,
     * above totalPage, so no_more is shown and it returns false. With pageNum 1, page becomes 2
     * and it returns false without the toast, since page is not above 2. Before any data, page and
     * totalPage are both 1, so it also returns false.
     */
    public boolean onBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 在这里加载更多数据
        if (page == totalPage && page == 1) {
            return false;
        } else {
            if (page > totalPage) {// 没有数据
                if (page > 2){
                    CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
                }
                return false;
            } else {
                initData(3);
                return true;
            }
        }
    }
}

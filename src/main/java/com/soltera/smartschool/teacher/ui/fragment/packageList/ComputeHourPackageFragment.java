/*
 * Shows the hourly-package list for the current merchant inside CottonCondyActivity, with the same
 * request, cache and callback flow as AllPackageFragment. Setup is deferred to onInits, and each
 * time the fragment becomes visible, page 1 is loaded again with a dialog. animFlag (1 first load,
 * 2 refresh, other load-more) decides in every callback whether rows are replaced or appended and
 * which refresh-layout end call is made. First-page replies are cached to computehourpackage.json
 * under the merchant's folder, and failed first loads or refreshes read it back. Tapping buy on a
 * row requests the detail and opens PackageDetailActivity.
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
 * 描   述: 计时套餐Fragment
 */
public class ComputeHourPackageFragment extends BaseFragment implements View.OnClickListener, FinalNetCallBack {

    private ListView lv_compute_hour_package_list;
    private PackageListAdapter adapter;

    /**
     * Next page to request: currentPage + 1 from the last parsed reply, reset to 1 for flags 1 and
     * 2.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Mode of the latest list request; every callback reads it to pick its branch.
     */
    private int animFlag = 1;
    /**
     * Shared with the adapter and changed in place, followed by notifyDataSetChanged.
     */
    private ArrayList<PackageBean> listData = new ArrayList<>();
    public String mMerchantId;

    private String mPath_ComputePackage = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; view lookup and adapter setup happen in onInits.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_compute_hour_package, container, false);
    }

    @Override
    protected void onInits() {
        // getView() returns the view from onCreateView, so onInits must not run before
        // onCreateView has returned.
        initViews(getView());
        initParams();
        initListeners();
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        lv_compute_hour_package_list = (ListView) contentView.findViewById(R.id.lv_compute_hour_package_list);
    }

    @Override
    protected void initParams() {
        super.initParams();
        LogUtil.d("main", "onCreateView............ComputeHourPackageFragment");
        mMerchantId = MerchantUtils.getMerchant();
        adapter = new PackageListAdapter(listData, getActivity());
        // No request is made here; the first load comes from onVisible.
        lv_compute_hour_package_list.setAdapter(adapter);
        // The cache file is per merchant and is built from the id read here and again on each
        // request, e.g. CACHE_PATH + "12" + "/computehourpackage.json".
        mPath_ComputePackage = new StringBuilder().append(PathStorage.CACHE_PATH).append(mMerchantId).append("/computehourpackage.json").toString();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // A tap sends a detail request; the reply is handled in finalOnSucess.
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
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Unlike AllPackageFragment, there is no first-time check, so every visibility causes a
        // page-1 load with the dialog.
        initData(1);
    }

    /**
     * The merchant id and cache path are refreshed on each call. Flag 3 keeps page so the next
     * page is fetched.
     */
    public void initData(int flag) {
        mMerchantId = MerchantUtils.getMerchant();
        mPath_ComputePackage = new StringBuilder().append(PathStorage.CACHE_PATH).append(mMerchantId).append("/computehourpackage.json").toString();
        animFlag = flag;
        if (flag == 1 || flag == 2) {
            page = 1;
        }
        // The third argument, 0, is the only difference from AllPackageFragment's request (which
        // passes -1).
        RequestUtils.newBuilder(this)
                .requestBuyPackgeList(page, mMerchantId, 0);
    }

    private void requestPackageDetail(PackageBean bean) {
        RequestUtils.newBuilder(this)
                .requestPackgeDetail(bean.id, mMerchantId);
    }

    /**
     * Rebuilds the rows from server or cached JSON and sets the activity's money text. An empty
     * page list clears the rows but leaves page and totalPage as they were.
     */
    private void initView(String mess) {
        listData.clear();
        TotalPackageBean totalBean = JSON.parseObject(mess, TotalPackageBean.class);
        ((CottonCondyActivity) getActivity()).tv_cottoncondy_money_extra.setText(Utils.setStyleMoney(String.valueOf(totalBean.money)));
        if (totalBean.page.list.size() > 0) {
            page = totalBean.page.currentPage + 1;
            totalPage = totalBean.page.pageNum;
            listData.addAll(totalBean.page.list);
        }
        adapter.notifyDataSetChanged();
    }

    // request code 19: package list, 36: package detail
    @Override
    public void finalPreExecute(Request request, int requstCode) {
        // The dialog appears for the first list load and for detail requests, not for refresh or
        // load-more.
        if (requstCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        } else if (requstCode == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object t, int requstCode) {
        // code 200 marks success; mess is the JSON body or an error message.
        BaseBean baseBean = (BaseBean) t;
        if (requstCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (baseBean.code == 200) {
                // The cache write comes before rendering, so later failed first loads or refreshes
                // can show this data.
                if (animFlag == 1) {
                    //加载数据
                    Utils.string2File(baseBean.mess, mPath_ComputePackage);
                    removeProgressDialog();
                    initView(baseBean.mess);
                } else if (animFlag == 2) {
                    //下拉刷新
                    Utils.string2File(baseBean.mess, mPath_ComputePackage);
                    ((CottonCondyActivity) getActivity()).endRefreshing();
                    initView(baseBean.mess);
                } else {
                    //加载更多
                    TotalPackageBean totalBean = JSON.parseObject(baseBean.mess, TotalPackageBean.class);
                    // Appends the next page. Example: currentPage 3 and pageNum 3 leave page 4,
                    // which onBeginLoadingMore then refuses.
                    page = totalBean.page.currentPage + 1;
                    totalPage = totalBean.page.pageNum;
                    listData.addAll(totalBean.page.list);
                    adapter.notifyDataSetChanged();
                    ((CottonCondyActivity) getActivity()).endLoadMore();
                }
            } else {
                // A non-200 reply for flag 1 or 2 falls back to the cached file if present;
                // load-more keeps its current rows.
                if (animFlag == 1 || animFlag == 2) {
                    File file = new File(mPath_ComputePackage);
                    if (file.exists()) {
                        String json = Utils.file2String(file, "utf-8");
                        initView(json);
                    }
                }
                // The dialog is dismissed first, then flag 2 ends the refresh and any flag other
                // than 1 or 2 ends load-more.
                removeProgressDialog();
                if (animFlag == 2) {
                    ((CottonCondyActivity) getActivity()).endRefreshing();
                } else if (animFlag != 1) {
                    ((CottonCondyActivity) getActivity()).endLoadMore();
                }
            }
        } else if (requstCode == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            //获取套餐详情
            removeProgressDialog();
            // Dialog removal above happens whatever the code is.
            if (baseBean.code == 200) {
                String json = baseBean.mess;
                PackageDetailBean bean = JSON.parseObject(json, PackageDetailBean.class);
                Intent intent = new Intent(getActivity(), PackageDetailActivity.class);
                intent.putExtra("detail", bean);
                if (!TextUtils.isEmpty(mMerchantId)) {
                    // The merchant id is passed as an Integer, so it must be numeric text.
                    intent.putExtra("merchantId", Integer.valueOf(mMerchantId));
                }
                startActivity(intent);
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int httpCode, int requstCode) {

        // HTTP error codes use the cache for flags 1 and 2, while load-more shows data_load_fail
        // and ends loading.
        if (requstCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (animFlag == 1) {
                File file = new File(mPath_ComputePackage);
                if (file.exists()) {
                    String json = Utils.file2String(file, "utf-8");
                    initView(json);
                }
                removeProgressDialog();
            } else if (animFlag == 2) {
                File file = new File(mPath_ComputePackage);
                if (file.exists()) {
                    String json = Utils.file2String(file, "utf-8");
                    initView(json);
                }
                ((CottonCondyActivity) getActivity()).endRefreshing();
            } else {
                CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
                ((CottonCondyActivity) getActivity()).endLoadMore();
            }
        } else if (requstCode == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {

            CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
            removeProgressDialog();
        }

    }

    @Override
    public void finalOnNetworkException(int requstCode) {
        // Mirrors finalOnException, except that the message is net_error.
        if (requstCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (animFlag == 1) {
                File file = new File(mPath_ComputePackage);
                if (file.exists()) {
                    String json = Utils.file2String(file, "utf-8");
                    initView(json);
                }
                removeProgressDialog();
            } else if (animFlag == 2) {
                File file = new File(mPath_ComputePackage);
                if (file.exists()) {
                    String json = Utils.file2String(file, "utf-8");
                    initView(json);
                }
                ((CottonCondyActivity) getActivity()).endRefreshing();
            } else {
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
                ((CottonCondyActivity) getActivity()).endLoadMore();
            }
        } else if (requstCode == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            removeProgressDialog();
        }

    }

    /**
     * Refresh restarts at page 1 without a dialog.
     */
    public void onBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    /**
     * Returns false when no request is made. Example: page 1 and totalPage 1 (no rows parsed) are
     * refused at once. With pageNum 2 and both pages loaded, page 3 > 2 is refused and the no_more
     * toast is shown.
     */
    public boolean onBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (page == totalPage && page == 1) {
            return false;
        }
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        // Fetches the stored next page and reports that loading began.
        initData(3);
        return true;
    }
}

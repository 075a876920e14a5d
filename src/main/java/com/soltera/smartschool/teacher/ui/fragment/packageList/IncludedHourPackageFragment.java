/*
 * Lists one category of buyable packages page by page inside the host CottonCondyActivity,
 * requesting list type 1 for the current merchant and keeping the latest first page in a
 * per-merchant JSON cache. Visibility, pull-to-refresh and load-more all go through initData with
 * flags 1, 2 and 3, which are stored in animFlag. The shared callbacks use that flag to decide
 * between replacing and appending rows, which host indicator to stop, and whether to fall back to
 * the cache. Tapping buy requests the package detail, and a successful reply opens
 * PackageDetailActivity.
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
 * 计时包列表页面
 */
public class IncludedHourPackageFragment extends BaseFragment implements View.OnClickListener,
        FinalNetCallBack {
    public String mMerchantId;
    /**
     * Backing list owned by the adapter; it is always mutated in place and then
     * notifyDataSetChanged is called, never reassigned.
     */
    private ArrayList<PackageBean> listData = new ArrayList<PackageBean>();
    private PackageListAdapter adapter;
    /**
     * Page number for the next request, set to the response's currentPage plus one. For example,
     * currentPage 1 gives 2.
     */
    private int page = 1;// 默认的page
    /**
     * Total pages as reported by pageNum in the last non-empty response.
     */
    private int totalPage = 1;// 默认的total
    private ListView lv_inclued_hour_package_list;
    /**
     * Origin of the pending list request: 1 is a visible reload, 2 is pull-to-refresh, 3 is load
     * more. Callbacks read it as it stands when the response arrives.
     */
    private int animFlag = 1;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        lv_inclued_hour_package_list = (ListView) view.findViewById(R.id.lv_inclued_hour_package_list);
    }

    /**
     * Expects lv_inclued_hour_package_list to be found already and creates the adapter that
     * initListeners attaches to.
     */
    @Override
    protected void initParams() {
        super.initParams();
        LogUtil.d("main", "onCreateView............IncludedHourPackageFragment");
        mMerchantId = MerchantUtils.getMerchant();
        adapter = new PackageListAdapter(listData, getActivity());
        lv_inclued_hour_package_list.setAdapter(adapter);
        // The cache file is kept per merchant. This path is built here and again in initData from
        // the merchant id read there.
        StringBuilder builder = new StringBuilder().append(PathStorage.CACHE_PATH).append(mMerchantId).append("/hourpackage.json");
        mPath_IncludedHourPackage = builder.toString();
    }

    /**
     * initViews runs first because initParams calls setAdapter on the found view, and
     * initListeners last because it needs the adapter that initParams creates.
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
        // A buy tap on a row asks for that package's detail; finalOnSucess opens the detail screen
        // when the reply arrives.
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
        return inflater.inflate(R.layout.fragment_inclued_hour_package, container, false);
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    /**
     * Each time the fragment becomes visible it reloads from page 1 under the progress dialog.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        initData(1);
    }

    /**
     * Takes the merchant id and cache path fresh for each request, so the request and cache follow
     * the current merchant. Only flags 1 and 2 reset page; flag 3 requests the page stored by the
     * previous response.
     */
    public void initData(int flag) {
        mMerchantId = MerchantUtils.getMerchant();
        mPath_IncludedHourPackage = new StringBuilder().append(PathStorage.CACHE_PATH).append(mMerchantId).append("/hourpackage.json").toString();
        animFlag = flag;
        if (flag == 1 || flag == 2) {//1.说明是重新加载;2.说明是下拉刷新
            page = 1;
        }
        // Asks for package list type 1; results arrive in the callbacks below under
        // REQUEST_BUYPACKGE_LIST.
        RequestUtils.newBuilder(this).requestBuyPackgeList(page, mMerchantId, 1);
    }

    private void requestPackageDetail(PackageBean bean) {
        RequestUtils.newBuilder(this).requestPackgeDetail(bean.id, mMerchantId);
    }

    /**
     * Clears the rows, parses the JSON, and writes its money value through Utils.setStyleMoney
     * into the host's tv_cottoncondy_money_extra, so the host must be CottonCondyActivity. Page
     * state changes only when the page has rows.
     */
    private void initView(String mess) {
        listData.clear();
        TotalPackageBean totalPackageBean = JSON.parseObject(mess, TotalPackageBean.class);
        ((CottonCondyActivity) getActivity()).tv_cottoncondy_money_extra.setText(Utils.setStyleMoney(String.valueOf(totalPackageBean.money)));
        // With no rows the list shows empty, while page and totalPage keep their previous values.
        if (totalPackageBean.page.list.size() > 0) {// 有值得时候
            page = totalPackageBean.page.currentPage + 1;
            totalPage = totalPackageBean.page.pageNum;
            listData.addAll(totalPackageBean.page.list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Path of this merchant's cached first-page response, set by initParams and reset by each
     * initData call.
     */
    private String mPath_IncludedHourPackage = null;

    /**
     * The dialog is shown only for flag 1 list loads and for detail requests. Pull-to-refresh and
     * load-more rely on the host's own indicators.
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
                    // Saving the raw text before rendering keeps the cache equal to the latest
                    // successful first page.
                    Utils.string2File(baseBean.mess, mPath_IncludedHourPackage);
                    removeProgressDialog();
                    initView(baseBean.mess);
                } else if (animFlag == 2) {// 刷新
                    Utils.string2File(baseBean.mess, mPath_IncludedHourPackage);
                    ((CottonCondyActivity) getActivity()).endRefreshing();
                    initView(baseBean.mess);
                } else {
                    // Load more adds the next page after the existing rows and skips the cache.
                    TotalPackageBean totalPackageBean = JSON.parseObject(baseBean.mess, TotalPackageBean.class);
                    page = totalPackageBean.page.currentPage + 1;
                    totalPage = totalPackageBean.page.pageNum;
                    listData.addAll(totalPackageBean.page.list);
                    adapter.notifyDataSetChanged();
                    ((CottonCondyActivity) getActivity()).endLoadMore();

                }

            } else {// 无值
                // A non-200 reply to a reload or refresh shows the cached first page if one was
                // saved; otherwise the rows are left as they are.
                if (animFlag == 1 || animFlag == 2) {// 第一次进入时刷新或者下拉刷新的时候
                    File file = new File(mPath_IncludedHourPackage);
                    if (file.exists()) {
                        String strResult = Utils.file2String(file, "utf-8");
                        initView(strResult);
                    }
                    // Only a refresh has a host refresh indicator to stop; any other flag reaching
                    // the else branch below is a load-more.
                    if (animFlag == 2) {
                        ((CottonCondyActivity) getActivity()).endRefreshing();
                    }
                } else {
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
                // The merchant id is added as an Integer extra only when it is non-empty.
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
     * For a reload or refresh, a server-side failure is handled like a non-200 reply by showing
     * the cache. For a load-more it shows data_load_fail and keeps page, so a retry asks for the
     * same page.
     */
    @Override
    public void finalOnException(int code, int requestCode) {
        if (requestCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (animFlag == 1) {// 第一次进入时刷新
                File file = new File(mPath_IncludedHourPackage);
                if (file.exists()) {
                    String strResult = Utils.file2String(file, "utf-8");
                    initView(strResult);
                }
                removeProgressDialog();
            } else if (animFlag == 2) {
                File file = new File(mPath_IncludedHourPackage);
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
     * Mirrors finalOnException for connection failures, using the net_error message instead.
     */
    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (animFlag == 1) {// 第一次进入时刷新
                File file = new File(mPath_IncludedHourPackage);
                if (file.exists()) {
                    String strResult = Utils.file2String(file, "utf-8");
                    initView(strResult);
                }
                removeProgressDialog();
            } else if (animFlag == 2) {
                File file = new File(mPath_IncludedHourPackage);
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
     * Flag 2 sends page 1 again; on success the rows are replaced and the cache is refreshed.
     */
    public void onBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 在这里加载最新数据
        initData(2);
    }

    /**
     * Returns true only when it started a request. Example: after a first page with currentPage 1
     * and pageNum 2, page is 2 and totalPage is 2, so page 2 loads; then page becomes 3, above
     * totalPage, so no_more shows because page is above 2. A single-page list leaves page at 2,
     * which is above totalPage 1, so it returns false silently.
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

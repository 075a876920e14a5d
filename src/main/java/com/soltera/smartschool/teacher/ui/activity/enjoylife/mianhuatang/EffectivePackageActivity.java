/*
 * Shows a merchant's paged list of effective packages and lets the user turn auto-use on or off,
 * start a package, go online, and view or unbind the devices tied to a package. Every request goes
 * out through a RequestUtils builder bound to this activity, and each reply comes back through
 * finalPreExecute, finalOnSucess, finalOnException or finalOnNetworkException, routed by
 * requestCode. The list request shares state across calls: animFlag marks the pending fetch as
 * initial load (1), pull-to-refresh (2) or load-more (3), and page/totalPage track where the next
 * page starts. A successful initial load is written to a per-merchant JSON file, which is read
 * back when a later initial load fails or returns a non-200 code. The go-online flow can pass
 * through switch-account or switch-device requests before it ends with the apPass request.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.effectpackge.EffectPackageBean;
import com.soltera.smartschool.teacher.bean.effectpackge.TotalEffectPackageBean;
import com.soltera.smartschool.teacher.bean.effectpackge.maclist.MacBean;
import com.soltera.smartschool.teacher.bean.userinfo.UserBean;
import com.soltera.smartschool.teacher.config.UserConfigContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.adapter.EffectPackageAdapter;
import com.soltera.smartschool.teacher.ui.adapter.MacListAdapter;
import com.soltera.smartschool.teacher.user.BindCardIdActivity;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.dialog.AuthenticateDialog;
import com.soltera.smartschool.teacher.view.dialog.MacListDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 有效套餐
 */
public class EffectivePackageActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {
    /**
     * 用户信息
     */
    private UserBean userInfo;
    /**
     * 套餐数量
     */
    private TextView tv_effect_package_num;
    /**
     * 继续购买套餐
     */
    private TextView tv_effect_package_continue_buy;
    /**
     * 自动启用图标
     */
    private ImageView iv_effect_package_auto_use_package;
    /**
     * 自动使用套餐帮助
     */
    private ImageView iv_auto_package_tip_icon;
    /**
     * 自动使用套餐圆点图标
     */
    private ImageView iv_auto_package_circle_icon;
    /**
     * 套餐集合
     */
    private ArrayList<EffectPackageBean> listData = new ArrayList<>();
    /**
     * 套餐列表
     */
    private ListView lv_effect_package_list;
    /**
     * Built over listData in initParams; the code changes listData and then calls
     * notifyDataSetChanged on this adapter so the rows follow.
     */
    private EffectPackageAdapter adapter;
    /**
     * 刷新加载更多
     */
    private BGARefreshLayout bga_refershlayout;
    /**
     * 暂无数据
     */
    private RelativeLayout rl_no_data;
    /**
     * 暂无数据
     */
    private TextView tv_no_data;
    /**
     * 页数
     */
    private int page = 1;
    /**
     * 总页数
     */
    private int totalPage = 1;
    /**
     * 动画标识，1为加载动画，2为刷新动画，3为加载更多动画
     */
    private int animFlag = 1;
    /**
     * 自动启用标志，0 关 1为开
     */
    private int isAutoUsePackage;
    /**
     * 暂时保存的数据
     */
    private EffectPackageBean tempEffectPackageBean;
    /**
     * 绑定的mac列表
     */
    private ArrayList<MacBean> macListData = new ArrayList<>();
    /**
     * 绑定的mac列表适配器
     */
    private MacListAdapter macListAdapter;
    /**
     * 绑定的mac列表对话框
     */
    private MacListDialog macListDialog;


    /**
     * 进入页面的次数
     */
    public int isFirst = 0;
    /**
     * 商户id
     */
    private int mMerchantId;
    /**
     * 本地保存路径
     */
    private String mPath_EffectPackage = null;

    /**
     * Order matters: initParams sets images and adapters on the views that initViews looks up, and
     * initListeners uses adapter and macListAdapter, which initParams creates. No data is fetched
     * here; onResume starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_package);
        initViews();
        initParams();
        initListeners();
    }

    /**
     * Looks up every view field; all later methods assume these are non-null.
     */
    @Override
    protected void initViews() {
        super.initViews();
        tv_effect_package_num = (TextView) findViewById(R.id.tv_effect_package_num);
        tv_effect_package_continue_buy = (TextView) findViewById(R.id.tv_effect_package_continue_buy);
        iv_effect_package_auto_use_package = (ImageView) findViewById(R.id.iv_effect_package_auto_use_package);
        iv_auto_package_tip_icon = (ImageView) findViewById(R.id.iv_auto_package_tip_icon);
        iv_auto_package_circle_icon = (ImageView) findViewById(R.id.iv_auto_package_circle_icon);
        lv_effect_package_list = (ListView) findViewById(R.id.lv_effect_package_list);
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    /**
     * The list reloads from page 1, with the loading dialog, on every resume, including a return
     * from BindCardIdActivity. isFirst is counted after the request is sent, and the failure
     * handlers test isFirst <= 1 so the cached file is used only around the first visit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData(1);
        isFirst++;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Title first, then icons set from the stored user's auto-use flag.
        tv_center_title.setText(UIUtils.getString(R.string.effect_package_title));
        //当前用户信息
        userInfo = UserConfigContext.getUserBean();
        // With no stored user the icons keep their layout defaults and isAutoUsePackage stays 0,
        // so the first tap on the switch sends "1".
        if (userInfo != null) {
            //自动使用套餐 0 否 1 是
            int autoPackage = userInfo.autoPackage;
            if (autoPackage == 1) {
                iv_effect_package_auto_use_package.setImageResource(R.mipmap.open_auto_use_package);
                iv_auto_package_circle_icon.setImageResource(R.mipmap.auto_package_circle_open_icon);
            } else {
                iv_effect_package_auto_use_package.setImageResource(R.mipmap.close_auto_use_package);
                iv_auto_package_circle_icon.setImageResource(R.mipmap.auto_package_circle_close_icon);
            }
            // This local copy is the only value requestAutoUsePackage reads to choose what to
            // send, and the success handler flips it together with the icons.
            isAutoUsePackage = userInfo.autoPackage;
        }
        // Defaults to -1 when the extra is missing. The id is sent with the list, first-use,
        // device-list and unbind requests, and it names the cache folder.
        mMerchantId = getIntent().getIntExtra("merchantId", -1);
        adapter = new EffectPackageAdapter(listData, this);
        lv_effect_package_list.setAdapter(adapter);
        // Setting this activity as delegate sends pull-to-refresh and load-more gestures to the
        // two BGA callbacks below.
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);

        // One cache file per merchant; for merchant 7 the path is CACHE_PATH +
        // "7/effectpackage.json".
        mPath_EffectPackage = PathStorage.CACHE_PATH + mMerchantId + "/effectpackage.json";

        // The device dialog is built once and reused. Its list is bound to macListAdapter here, so
        // later replies only refill macListData and notify.
        macListAdapter = new MacListAdapter(this, macListData);
        macListDialog = new MacListDialog(this).builder();
        macListDialog.setTitle(getString(R.string.dialog_mac_list_title));
        macListDialog.setCancelImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        macListDialog.listview_dialog_mac_list.setAdapter(macListAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rl_no_data.setOnClickListener(this);
        tv_effect_package_continue_buy.setOnClickListener(this);
        iv_auto_package_tip_icon.setOnClickListener(this);
        iv_effect_package_auto_use_package.setOnClickListener(this);
        // Row actions from the package list. Only watch-device keeps the row, in
        // tempEffectPackageBean, because the unbind request and the device-list reload after an
        // unbind read that package's name and rid. Use-package starts the go-online flow, which
        // does not depend on the row.
        adapter.setOnDealClickListener(new EffectPackageAdapter.OnDealClickListener() {
            @Override
            public void onFirstUse(EffectPackageBean data, int position) {
                requestFirstUse(data);
            }

            @Override
            public void onUsePackage(EffectPackageBean data, int position) {
                requestGoLine();
            }

            @Override
            public void onWatchDevice(EffectPackageBean data, int position) {
                tempEffectPackageBean = data;
                requestMacList(data);
            }
        });
        macListAdapter.setOnDealClickListener(new MacListAdapter.OnDealClickListener() {
            // Accordion behaviour: all rows close, then the tapped row toggles. For rows [A open,
            // B closed], tapping B gives A closed and B open, and tapping B again closes both.
            // wasOpen is read before the loop because the loop also clears the tapped row's flag.
            @Override
            public void onUnBindMac(MacBean data, int position) {
                //先收起所有item，再切换点击项的展开状态
                boolean wasOpen = data.isOpenExpend;
                for (MacBean macBean : macListData) {
                    macBean.isOpenExpend = false;
                }
                // Removing and re-inserting at the same position keeps the order. Only the flag
                // set in between changes what the row shows.
                macListData.remove(position);
                data.isOpenExpend = !wasOpen;
                macListData.add(position, data);
                macListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onConfirm(MacBean data, String identifyCode, int position) {
                // identifyCode is whatever the user entered in the expanded row.
                requestUnbindMac(data, identifyCode);
            }

            @Override
            public void onCancel(MacBean data, int position) {
                // Collapses only this row and leaves the others as they are.
                macListData.remove(position);
                data.isOpenExpend = false;
                macListData.add(position, data);
                macListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 解绑mac
     *
     * @param data
     * @param identifyCode
     */
    private void requestUnbindMac(MacBean data, String identifyCode) {
        //解绑设备
        String macAddress = data.identify;
        // With no device identifier there is nothing to unbind, so the user gets a toast and no
        // request is sent.
        if (TextUtils.isEmpty(macAddress)) {
            CustomToast.show(UIUtils.getString(R.string.dialog_mac_list_unbind_null), Toast.LENGTH_LONG);
            return;
        }
        // Package name and rid come from the package last opened with watch-device. The reply
        // arrives as UNBIND_DEVICE_FLAG.
        RequestUtils.newBuilder(this).requestUnbindMac(tempEffectPackageBean.name, identifyCode, macAddress, String.valueOf(mMerchantId), String.valueOf(tempEffectPackageBean.rid));
    }

    /**
     * 查看绑定的mac列表
     *
     * @param data
     */
    private void requestMacList(EffectPackageBean data) {
        // The reply arrives as BIND_MAC_LIST_FLAG, which fills macListData and shows the dialog.
        RequestUtils.newBuilder(this).requestMacList(data.rid, mMerchantId);
    }

    /**
     * 前往上网
     */
    private void requestGoLine() {
        // The reply arrives as GO_LINE_FLAG. The progress dialog opened by finalPreExecute stays
        // up on code 201, because the apPass request follows.
        RequestUtils.newBuilder(this).requestGoLine();
    }

    /**
     * 请求apPass
     */
    private void requestApPass() {
        // The reply arrives as NORMAL_PASS_FLAG, and its result is a plain String rather than a
        // BaseBean.
        RequestUtils.newBuilder(this).requestNormalApPass();
    }

    /**
     * 切换账号
     */
    private void requestSwitchAcount() {
        // The reply arrives as SWITCH_ACCOUNT_FLAG.
        RequestUtils.newBuilder(this).requestSwitchAccount();
    }

    /**
     * 切换设备
     */
    private void requestSwitchDevice() {
        // The reply arrives as SWITCH_DEVICE_FLAG.
        RequestUtils.newBuilder(this).requestSwitchDevice();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // BaseActivity.onClick runs first for every click. Only the four views registered in
        // initListeners are handled here.
        switch (v.getId()) {
            case R.id.iv_auto_package_tip_icon:
                //自动使用套餐提示
                dealClickAutoPackageQuestion();
                break;
            case R.id.iv_effect_package_auto_use_package:
                //自动使用套餐
                requestAutoUsePackage();
                break;
            case R.id.tv_effect_package_continue_buy:
                //继续购买
                dealClickContinueBuy();
                break;
            case R.id.rl_no_data:
                //暂无数据
                dealClickNoData();
                break;
        }
    }

    /**
     * 暂无数据事件
     */
    private void dealClickNoData() {
        // Retrying from the placeholder is an initial load: page resets to 1 and the loading
        // dialog shows.
        initData(1);
    }

    /**
     * 继续购买
     */
    private void dealClickContinueBuy() {
        // Continuing to buy just closes this screen and returns to the one that opened it.
        finish();
    }

    /**
     * 点击自动使用套餐说明
     */
    private void dealClickAutoPackageQuestion() {
        CustomToast.show(getString(R.string.effect_package_auto_package_des), Toast.LENGTH_LONG);
    }

    /**
     * 请求首次使用
     *
     * @param data
     */
    private void requestFirstUse(EffectPackageBean data) {
        // The reply arrives as FIRST_USE_PACKGE_FLAG. On code 200 the list reloads so the
        // package's new state shows.
        RequestUtils.newBuilder(this).requestFirstUsePackge(data.rid, mMerchantId);
    }

    /**
     * 点击是否自动使用套餐
     * 1.当自动使用套餐已启用时，点击即是停用
     */
    public void requestAutoUsePackage() {
        // Sends the opposite of the current flag as a string. The local flag and icons change only
        // when a 200 reply arrives, so a failed request leaves both as they were.
        if (isAutoUsePackage == 1) {
            RequestUtils.newBuilder(this).requestAutoUsePackge("0");
        } else {
            RequestUtils.newBuilder(this).requestAutoUsePackge("1");
        }
    }

    /**
     * 初始化数据
     */
    private void initData(int flag) {
        // The callbacks read animFlag to choose between the loading dialog, the refresh header and
        // the load-more footer. Because there is one field, a new list request sent before the
        // previous reply arrives changes how that earlier reply is handled.
        this.animFlag = flag;
        //加载和刷新要从第一页开始
        if (flag == 1 || flag == 2) {
            // Load and refresh restart at page 1. Load-more (3) uses the page already moved on by
            // the last reply to currentPage + 1. Each request asks for 20 items for this merchant.
            page = 1;
        }
        //请求数据
        RequestUtils.newBuilder(this).requestEffectPackge(page, Integer.valueOf("20"), String.valueOf(mMerchantId));
    }

    /**
     * 解析套餐列表并显示
     *
     * @param json
     */
    private void initView(String json) {
        // Clearing first means a refresh or cache read replaces the rows instead of appending.
        // Load, refresh and both cache fallbacks all pass through here.
        listData.clear();
        TotalEffectPackageBean totalEffectPackageBean = JSON.parseObject(json, TotalEffectPackageBean.class);
        // The total count is shown even when the returned list is empty.
        tv_effect_package_num.setText(String.valueOf(totalEffectPackageBean.totalCount));
        if (totalEffectPackageBean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // The next page follows the one just returned. A reply with currentPage 1 and pageNum
            // 3 gives page 2 and totalPage 3.
            page = totalEffectPackageBean.currentPage + 1;
            totalPage = totalEffectPackageBean.pageNum;
            //绑定数据
            listData.addAll(totalEffectPackageBean.list);
            adapter.notifyDataSetChanged();
        } else {
            // On an empty list, page and totalPage keep their earlier values.
            noData(UIUtils.getString(R.string.effect_package_no_record));
        }
    }

    /**
     * 暂无数据
     */
    private void noData(String msg) {
        // Swaps the list for the placeholder, which is clickable, so tapping it retries through
        // dealClickNoData.
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Refresh is mode 2: page resets to 1 and the header, not the dialog, shows progress.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Worked case with 3 pages: after page 1, page=2 and more loads; after page 2, page=3 and
        // more loads; after page 3, page=4 > 3, so nothing loads and the toast shows because page
        // > 2. With one page, the reply sets page=2 and totalPage=1, so nothing loads and no toast
        // appears. Returning true keeps the footer until endLoadingMore.
        if (page == totalPage && page == 1) {
            //第一页和最后一页都相等，说明记录不足一页
            return false;
        } else if (page > totalPage) {
            //只有当page大于totalPage时才不能加载,page会比totalPage大一
            //没有更多数据
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            //进行加载操作
            initData(3);
            return true;
        }
    }

    /***************************网络变化**************************************/
    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // Hides the header tip that dealNoNetWork shows.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    /***************************网络请求***************************************/
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // List requests show the dialog only for the initial load, since refresh and load-more
        // have their own indicators. Every other request shows it, and each reply branch removes
        // it except on the 201 codes, which hand over to apPass.
        if (requestCode == FlagUtils.EFFECTPACKGE_FLAG) {
            //套餐列表只有在加载时弹出对话框
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        } else {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        if (requestCode == FlagUtils.EFFECTPACKGE_FLAG) {
            // Initial load: on 200 the payload is cached, then shown. On any other code the cached
            // file is used if it exists, whatever isFirst is; otherwise the server message goes
            // into the placeholder.
            if (animFlag == 1) {
                removeProgressDialog();
                //加载
                BaseBean baseBean = (BaseBean) result;
                String mess = baseBean.mess;
                LogUtil.d("main", "::" + mess);
                if (baseBean.code == 200) {
                    //缓存套餐数据
                    Utils.string2File(mess, mPath_EffectPackage);
                    initView(mess);
                } else {
                    File plan = new File(mPath_EffectPackage);
                    if (plan.exists()) {
                        String fileStr = Utils.file2String(plan, "utf-8");
                        initView(fileStr);
                    } else {
                        noData(baseBean.mess);
                    }
                }
            } else if (animFlag == 2) {
                //刷新
                bga_refershlayout.endRefreshing();
                BaseBean baseBean = (BaseBean) result;
                String mess = baseBean.mess;
                if (baseBean.code == 200) {
                    initView(mess);
                } else {
                    noData(baseBean.mess);
                }
            } else if (animFlag == 3) {
                //加载更多
                bga_refershlayout.endLoadingMore();
                BaseBean baseBean = (BaseBean) result;
                String mess = baseBean.mess;
                if (baseBean.code == 200) {
                    TotalEffectPackageBean totalEffectPackageBean = JSON.parseObject(mess, TotalEffectPackageBean.class);
                    tv_effect_package_num.setText(String.valueOf(totalEffectPackageBean.totalCount));
                    page = totalEffectPackageBean.currentPage + 1;
                    totalPage = totalEffectPackageBean.pageNum;
                    //绑定数据
                    listData.addAll(totalEffectPackageBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
                }
            }
        } else if (requestCode == FlagUtils.FIRST_USE_PACKGE_FLAG) {
            //首次使用套餐
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) result;
            String mess = baseBean.mess;
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
                //刷新套餐列表
                initData(1);
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.SET_AUTO_USE_PACKAGE_FLAG) {
            //自动启用套餐
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) result;
            String mess = baseBean.mess;
            if (baseBean.code == 200) {
                //更新启用套餐的ui
                if (isAutoUsePackage == 1) {
                    iv_effect_package_auto_use_package.setImageResource(R.mipmap.close_auto_use_package);
                    iv_auto_package_circle_icon.setImageResource(R.mipmap.auto_package_circle_close_icon);
                    isAutoUsePackage = 0;
                    userInfo.autoPackage = 0;
                    CustomToast.show(UIUtils.getString(R.string.effect_package_auto_package_close), Toast.LENGTH_LONG);
                } else {
                    iv_effect_package_auto_use_package.setImageResource(R.mipmap.open_auto_use_package);
                    iv_auto_package_circle_icon.setImageResource(R.mipmap.auto_package_circle_open_icon);
                    isAutoUsePackage = 1;
                    userInfo.autoPackage = 1;
                    CustomToast.show(UIUtils.getString(R.string.effect_package_auto_package_start), Toast.LENGTH_LONG);
                }
                //更新用户数据
                UserConfigContext.setUserBean(userInfo);
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.GO_LINE_FLAG) {
            //前往上网
            BaseBean baseBean = (BaseBean) result;
            String mess = baseBean.mess;
            // 201 moves on to apPass with the dialog still up. 1001, 1006, 1007, 399 and 403 each
            // open a dialog that cannot be dismissed by tapping outside, and any other code shows
            // the server message.
            if (baseBean.code == 201) {
                requestApPass();
            } else if (baseBean.code == 1001) {
                removeProgressDialog();
                //没有启用套餐
                AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
                alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));//提示
                alertCustomDialog.setMsg(UIUtils.getString(R.string.go_to_buy_package_msg));//未启用套餐不能上网
                alertCustomDialog.setCancelable(false);
                // Confirming closes this screen, the same as continue-buy.
                alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm_join), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EffectivePackageActivity.this.finish();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel_join), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                alertCustomDialog.show();
            } else if (baseBean.code == 1006) {
                //设备已在线
                removeProgressDialog();
                AlertCustomDialog alertDialog = new AlertCustomDialog(this).builder();
                alertDialog.setTitle(UIUtils.getString(R.string.tip));
                alertDialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                alertDialog.setCancelable(false);
                // Confirming sends switch-account. A 201 reply to that request continues on to
                // apPass.
                alertDialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSwitchAcount();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                alertDialog.show();
            } else if (baseBean.code == 1007) {
                //账号已在其他设备登录，需确认切换设备
                removeProgressDialog();
                AlertCustomDialog alertDialog = new AlertCustomDialog(this).builder();
                alertDialog.setTitle(getString(R.string.tip));
                alertDialog.setMsg(getString(R.string.current_account_had_logined_for_other_msg));
                alertDialog.setCancelable(false);
                // Confirming sends switch-device. Its reply can lead back to the switch-account
                // prompt on code 1006.
                alertDialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSwitchDevice();
                    }
                }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                alertDialog.show();
            } else if (baseBean.code == 399 || baseBean.code == 403) {
                //本人不具备使用权限
                removeProgressDialog();
                //授权dialog
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(this).builder();
                authenticateDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                authenticateDialog.setCancelable(false);
                // Opens BindCardIdActivity. When the user comes back, onResume reloads the list.
                authenticateDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EffectivePackageActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                authenticateDialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.NORMAL_PASS_FLAG) {
            // Only the exact string "302" counts as success. It records the online flag in shared
            // preferences and reloads the list; any other value shows a server-error toast.
            removeProgressDialog();
            String appPass = (String) result;
            //请求apPass，302表示认证成功
            if ("302".equals(appPass)) {
                CustomToast.show(UIUtils.getString(R.string.authenticate_success), Toast.LENGTH_LONG);
                //记录
                SharedPreferenceUtil.getInstance().setBoolean(Const.IS_ONLINE, true);
                //刷新套餐列表
                initData(1);
            } else {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.SWITCH_ACCOUNT_FLAG) {
            //点击立即使用
            BaseBean baseBean = (BaseBean) result;
            String mess = baseBean.mess;
            // 201 shows the message and continues to apPass without closing the dialog.
            if (baseBean.code == 201) {
                CustomToast.show(mess, Toast.LENGTH_LONG);
                requestApPass();
            } else if (baseBean.code == 399 || baseBean.code == 403) {
                //本人不具备使用权限
                removeProgressDialog();
                //授权dialog
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(this).builder();
                authenticateDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                authenticateDialog.setCancelable(false);
                authenticateDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EffectivePackageActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                authenticateDialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.SWITCH_DEVICE_FLAG) {
            //前往上网新接口
            BaseBean baseBean = (BaseBean) result;
            String mess = baseBean.mess;
            // Same 201 handling as switch-account. Code 1006 here offers switch-account, so
            // switch-device can chain into it.
            if (baseBean.code == 201) {
                CustomToast.show(mess, Toast.LENGTH_LONG);
                requestApPass();
            } else if (baseBean.code == 1006) {
                //设备已在线
                removeProgressDialog();
                AlertCustomDialog alertDialog = new AlertCustomDialog(this).builder();
                alertDialog.setTitle(UIUtils.getString(R.string.tip));
                alertDialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSwitchAcount();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                alertDialog.show();
            } else if (baseBean.code == 399 || baseBean.code == 403) {
                //本人不具备使用权限
                removeProgressDialog();
                //授权dialog
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(this).builder();
                authenticateDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                authenticateDialog.setCancelable(false);
                authenticateDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EffectivePackageActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                authenticateDialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.BIND_MAC_LIST_FLAG) {
            // A non-200 reply returns early, leaving the previous device rows and dialog state as
            // they were.
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) result;
            String data = baseBean.mess;
            if (baseBean.code != 200) {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
                return;
            }
            macListData.clear();
            // The payload is a JSON array of devices and replaces the whole list. An empty array
            // shows the dialog's no-record view instead of the list.
            List<MacBean> macBeans = JSON.parseArray(data, MacBean.class);
            macListData.addAll(macBeans);
            LogUtil.d("main", "绑定mac列表:" + data);
            if (macListData.size() <= 0) {
                macListDialog.listview_dialog_mac_list.setVisibility(View.GONE);
                //无数据显示
                macListDialog.rl_dialog_maclist_no_record.setVisibility(View.VISIBLE);
            } else {
                //显示有数据
                macListDialog.listview_dialog_mac_list.setVisibility(View.VISIBLE);
                //无数据显示
                macListDialog.rl_dialog_maclist_no_record.setVisibility(View.GONE);
            }
            macListAdapter.notifyDataSetChanged();
            // Shown on every successful reply, including the reload after an unbind.
            macListDialog.show();
        } else if (requestCode == FlagUtils.UNBIND_DEVICE_FLAG) {
            removeProgressDialog();
            //解绑mac
            BaseBean baseBean = (BaseBean) result;
            String mess = baseBean.mess;
            if (baseBean.code == 200) {
                // Reloads the device list for the same package, so the dialog shows again without
                // the unbound device.
                requestMacList(tempEffectPackageBean);
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int e, int requestCode) {
        // For the initial load, the cached file or a failure placeholder is used only when isFirst
        // <= 1; later resumes keep the current rows and show a toast. Refresh and load-more end
        // their indicator and toast. Every other request closes the dialog and shows a generic
        // server error.
        if (requestCode == FlagUtils.EFFECTPACKGE_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();
                //加载
                if (isFirst <= 1) {
                    File plan = new File(mPath_EffectPackage);
                    if (plan.exists()) {
                        String fileStr = Utils.file2String(plan, "utf-8");
                        initView(fileStr);
                    } else {
                        noData(UIUtils.getString(R.string.data_load_fail));
                    }
                } else {
                    CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
                }
            } else if (animFlag == 2) {
                //刷新
                bga_refershlayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
            } else if (animFlag == 3) {
                //加载更多
                bga_refershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
            }
        } else {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Same split as finalOnException, with the network-error message in each case.
        if (requestCode == FlagUtils.EFFECTPACKGE_FLAG && animFlag == 1) {
            removeProgressDialog();
            //加载
            if (isFirst <= 1) {
                File plan = new File(mPath_EffectPackage);
                if (plan.exists()) {
                    String fileStr = Utils.file2String(plan, "utf-8");
                    initView(fileStr);
                } else {
                    noData(UIUtils.getString(R.string.net_error));
                }
            } else {
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.EFFECTPACKGE_FLAG && animFlag == 2) {
            //刷新
            bga_refershlayout.endRefreshing();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.EFFECTPACKGE_FLAG && animFlag == 3) {
            //加载更多
            bga_refershlayout.endLoadingMore();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }

    /**********************************公共和私人界面切换界面刷新****************************************************************************/
    @Override
    protected void dealPublicSwitchMain() {
        super.dealPublicSwitchMain();
        // Redraws the rows when switching between the public and private screens. The null check
        // covers a call that arrives before initParams has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void dealMainSwitchPublic() {
        super.dealMainSwitchPublic();
        // Same redraw for the opposite switch, with the same null check.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

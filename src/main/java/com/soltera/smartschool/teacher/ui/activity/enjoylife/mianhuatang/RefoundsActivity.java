/*
 * Shows a refund screen: the refundable account balance, the merchants that still hold refundable
 * money, and the list of past refund records, all refreshed on resume or by pull-to-refresh. Each
 * load first requests the merchants, and that request's success, exception or network-failure
 * callback then requests the records, so the two calls run one after the other. The records
 * callback then fills the list or shows the no-data view, and ends the dialog or the refresh
 * indicator. Two fields steer the callbacks: isNormalLoad chooses between the progress dialog and
 * the pull-to-refresh indicator, and isFirst decides whether record failures replace the list or
 * only raise a toast.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.refounds.RefoundMerchantBean;
import com.soltera.smartschool.teacher.bean.refounds.RefoundMerchantListBean;
import com.soltera.smartschool.teacher.bean.refounds.RefoundRecordsBean;
import com.soltera.smartschool.teacher.bean.refounds.RefoundRecordsListBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 退款界面
 */
public class RefoundsActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Pull-to-refresh container; its delegate is this activity, so a pull calls
     * onBGARefreshLayoutBeginRefreshing.
     */
    private BGARefreshLayout bga_refershlayout;
    private LinearLayout ll_refounds_container;
    private TextView tvRefoundsAccountExtra;//退款账户的额度
    private NestFullListView listviewRefoundsMerchantExtra;//商户列表
    private ImageView ivRefoundsRecord;//退款记录的图片
    private TextView tvRefoundsRecord;//退款记录文字信息
    private NestFullListView listviewRefoundsRecords;//退款记录的列表信息
    private RelativeLayout rlRefoundsRecord;//退款记录信息列表外层容器
    /**
     * Backing list of the merchant adapter; it is cleared and refilled in place and then updateUI
     * is called, so the adapter never needs to be set again.
     */
    private ArrayList<RefoundMerchantListBean> merchantsListData = new ArrayList<>();//商户退款列表数据集合
    private ArrayList<RefoundRecordsListBean> recordsListData = new ArrayList<>();//退款记录列表数据集合
    /**
     * True for loads started in onResume, which show the progress dialog; false for
     * pull-to-refresh, where the records callback ends the refresh indicator instead.
     */
    private boolean isNormalLoad = true;//是否是正常加载
    /**
     * Incremented before every merchant request and never reset, so it equals 1 only during the
     * first load. For example, the first onResume makes it 1, a later pull makes it 2, and from
     * then on record failures no longer replace the list.
     */
    private int isFirst = 0;//商户列表的请求次数
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private LinearLayout ll_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up views, and initParams and initListeners
        // use the views found there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refounds);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = findViewById(R.id.bga_refershlayout);
        ll_refounds_container = findViewById(R.id.ll_refounds_container);
        tvRefoundsAccountExtra = findViewById(R.id.tv_refounds_account_extra);
        listviewRefoundsMerchantExtra = findViewById(R.id.listview_refounds_merchant_extra);
        rlRefoundsRecord = findViewById(R.id.rl_refounds_record);
        ivRefoundsRecord = findViewById(R.id.iv_refounds_record);
        tvRefoundsRecord = findViewById(R.id.tv_refounds_record);
        listviewRefoundsRecords = findViewById(R.id.listview_refounds_records);
        tv_no_data = findViewById(R.id.tv_no_data);
        rl_no_data = findViewById(R.id.rl_no_data);
        ll_no_data = findViewById(R.id.ll_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // tv_center_title comes from BaseActivity.
        tv_center_title.setText(UIUtils.getString(R.string.refounds_title));
        // Must run after initViews, since it resizes ll_refounds_container.
        initTopHeight();
        //设置商户的列表适配器
        listviewRefoundsMerchantExtra.setAdapter(new NestFullListViewAdapter<RefoundMerchantListBean>(R.layout.item_refounds_merchant, merchantsListData) {
            @Override
            public void onBind(final int pos, final RefoundMerchantListBean refundMerchantBean, NestFullViewHolder holder) {
                // Glide shows the default merchant icon while the logo loads and also when loading
                // fails.
                Glide.with(UIUtils.getContext()).load(refundMerchantBean.merchant_logo).error(R.mipmap.merchant_default_icon).placeholder(R.mipmap.merchant_default_icon).into((ImageView) holder.getView(R.id.iv_refounds_merchant_icon));
                holder.setText(R.id.tv_refounds_merchant_name, refundMerchantBean.merchant_name);
                holder.setText(R.id.tv_refounds_merchant_extra, Utils.setStyleMoney(refundMerchantBean.money));
                holder.setOnClickListener(R.id.tv_refounds_refounds, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is looked up again by position at click time and passed as the
                        // "bean" extra, so the bean type must be Serializable or Parcelable.
                        RefoundMerchantListBean refundMerchantListBean = merchantsListData.get(pos);
                        Intent intent = new Intent(RefoundsActivity.this, RefoundsDetailActivity.class);
                        intent.putExtra("bean", refundMerchantListBean);
                        startActivity(intent);
                    }
                });
            }
        });
        //设置退款记录的适配器
        listviewRefoundsRecords.setAdapter(new NestFullListViewAdapter<RefoundRecordsListBean>(R.layout.item_refounds_records, recordsListData) {
            @Override
            public void onBind(int pos, RefoundRecordsListBean refundRecordListBean, NestFullViewHolder holder) {
                holder.setText(R.id.tv_refounds_application_number, refundRecordListBean.sn);
                holder.setText(R.id.tv_refounds_application_time, Utils.getYearAndDateAndTime(refundRecordListBean.create_time));
                // Records without a merchant_id are labelled with the cottoncandy string; the
                // others show refunder_name.
                if (TextUtils.isEmpty(refundRecordListBean.merchant_id)) {
                    holder.setText(R.id.tv_refounds_application_merchant_tip, UIUtils.getString(R.string.cottoncandy));
                } else {
                    holder.setText(R.id.tv_refounds_application_merchant_tip, refundRecordListBean.refunder_name);
                }
                holder.setTextColor(R.id.tv_refounds_application_merchant_tip, UIUtils.getColor(R.color.comm_black));
                // Status 1 means success (green) and 0 means failure (red); any other value is
                // shown as processing in gray.
                if (refundRecordListBean.status == 1) {
                    //退款成功
                    holder.setText(R.id.tv_refounds_application_status, UIUtils.getString(R.string.refounds_success));
                    holder.setTextColor(R.id.tv_refounds_application_status, UIUtils.getColor(R.color.comm_green));
                } else if (refundRecordListBean.status == 0) {
                    //退款失败
                    holder.setText(R.id.tv_refounds_application_status, UIUtils.getString(R.string.refounds_fail));
                    holder.setTextColor(R.id.tv_refounds_application_status, UIUtils.getColor(R.color.comm_red));
                } else {
                    //处理中
                    holder.setText(R.id.tv_refounds_application_status, UIUtils.getString(R.string.refounds_dealing));
                    holder.setTextColor(R.id.tv_refounds_application_status, UIUtils.getColor(R.color.comm_font_gray));
                }
                holder.setText(R.id.tv_refounds_application_money, Utils.setStyleMoney(refundRecordListBean.money));
            }
        });
        // The delegate set next is what makes a pull start a reload through this activity.
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting this here means a return to the screen shows the dialog even if the last load
        // was a pull-to-refresh.
        isNormalLoad = true;
        requestRefoundsMerchants();//获取退款的商户列表
    }

    /**
     * 初始化布局高度
     */
    private void initTopHeight() {
        int width = Utils.getScreenWidth();
        // Height is half the screen width, rounded to nearest: 1080 gives 540, and 1081 gives
        // 540.5 + 0.5, truncated to 541.
        int height = (int) (width * 1.0f / 2 + 0.5f);
        LinearLayout.LayoutParams top_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        top_params.height = height;
        ll_refounds_container.setLayoutParams(top_params);
    }

    /**
     * 请求获取需要退款的商户列表
     */
    private void requestRefoundsMerchants() {
        // Counted before the request is sent, so the callbacks already see the new count.
        isFirst++;
        RequestUtils.newBuilder(this).requestRefoundsMerchants();
    }

    /**
     * 请求获取需要退款的记录信息列表
     */
    private void requestRefoundsRecords() {
        // Called only from the merchant callbacks, never directly from onResume or a pull.
        RequestUtils.newBuilder(this).requestRefoundRecordList();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        //退款记录列表的点击事件
        listviewRefoundsRecords.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
            @Override
            public void onItemClick(NestFullListView parent, View view, int position) {
                //跳转到详情界面
                RefoundRecordsListBean recordsListBean = recordsListData.get(position);
                Intent intent = new Intent(RefoundsActivity.this, RefoundsRecordDetailActivity.class);
                intent.putExtra("bean", recordsListBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void finalPreExecute(Request mRequest, int RequestId) {
        // Both branches behave the same: the dialog appears only for normal loads, never during a
        // pull.
        if (RequestId == FlagUtils.REFOUND_MERCHANTS_FLAG) {
            if (isNormalLoad) {
                showProgressDialog(null);
            }
        } else {
            if (isNormalLoad) {
                showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object result, int RequestId) {
        // On code 200, mess carries the JSON payload; otherwise the records branch treats it as
        // the message to display.
        BaseBean bean = (BaseBean) result;
        if (RequestId == FlagUtils.REFOUND_MERCHANTS_FLAG) {
            if (bean.code == 200) {
                // A non-200 merchant response leaves the current merchant rows and balance
                // unchanged.
                RefoundMerchantBean merchantBean = JSON.parseObject(bean.mess, RefoundMerchantBean.class);
                showMerchantView(merchantBean);
            }
            if (isNormalLoad) {
                removeProgressDialog();
            }
            // Records are requested whatever the merchant response code. The dialog is removed
            // first, and finalPreExecute shows it again for the records call.
            requestRefoundsRecords();
        } else {
            if (bean.code == 200) {
                RefoundRecordsBean recordsBean = JSON.parseObject(bean.mess, RefoundRecordsBean.class);
                showRecordView(recordsBean);
            } else {
                // A failed records response only replaces the list on the first load; on later
                // loads the previous records stay on screen.
                if (isFirst <= 1) {
                    showErrorRecordView(bean.mess);
                }
            }
            if (isNormalLoad) {
                removeProgressDialog();
            } else {
                // The refresh indicator is ended only here and in the records error paths, because
                // the merchant callbacks never end it.
                bga_refershlayout.endRefreshing();
            }
        }
    }

    /**
     * 展示商户列表界面
     *
     * @param bean
     */
    private void showMerchantView(RefoundMerchantBean bean) {
        // A null bean, for example unparsable JSON, leaves the balance and the list as they were.
        if (bean != null) {
            tvRefoundsAccountExtra.setText(Utils.setStyleMoney(bean.remainTotal));//显示退款账户的额度
            if (bean.merchants != null && bean.merchants.size() > 0) {
                // With merchants present and a non-empty mht, a synthetic row of type 2 built from
                // mhtName and mht is put first, ahead of the real merchants. No check that mht is
                // positive is made in this branch.
                if (TextUtils.isEmpty(bean.mht)) {
                    merchantsListData.clear();
                    merchantsListData.addAll(bean.merchants);
                    listviewRefoundsMerchantExtra.updateUI();
                } else {
                    merchantsListData.clear();
                    RefoundMerchantListBean refundMerchantBean = new RefoundMerchantListBean();
                    refundMerchantBean.merchant_name = bean.mhtName;
                    refundMerchantBean.type = 2;
                    refundMerchantBean.money = bean.mht;
                    merchantsListData.add(refundMerchantBean);
                    merchantsListData.addAll(bean.merchants);
                    listviewRefoundsMerchantExtra.updateUI();
                }
            } else {
                //没有退款的商户列表
                if (TextUtils.isEmpty(bean.mht)) {
                    merchantsListData.clear();
                    if (bean.merchants != null) {
                        merchantsListData.addAll(bean.merchants);
                    }
                    listviewRefoundsMerchantExtra.updateUI();
                } else {
                    // mht must be numeric text here, since Double.valueOf parses it. For example,
                    // "12.5" yields a single synthetic row, while "0" leaves the list empty
                    // because merchants is null or empty.
                    if (Double.valueOf(bean.mht) > 0) {
                        merchantsListData.clear();
                        RefoundMerchantListBean refundMerchantBean = new RefoundMerchantListBean();
                        refundMerchantBean.merchant_name = bean.mhtName;
                        refundMerchantBean.type = 2;
                        refundMerchantBean.money = bean.mht;
                        merchantsListData.add(refundMerchantBean);
                        listviewRefoundsMerchantExtra.updateUI();
                    } else {
                        merchantsListData.clear();
                        if (bean.merchants != null) {
                            merchantsListData.addAll(bean.merchants);
                        }
                        listviewRefoundsMerchantExtra.updateUI();
                    }
                }
            }
        }
    }

    /**
     * 发生异常时的显示异常提示界面
     *
     * @param msg
     */
    public void showErrorRecordView(String msg) {
        // Hides the records list and shows the no-data container with the given message instead.
        listviewRefoundsRecords.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }

    /**
     * 展示退款记录列表界面
     *
     * @param refoundRecordsBean
     */
    private void showRecordView(RefoundRecordsBean refoundRecordsBean) {
        // A null bean, a null list and an empty list are all treated as having no records.
        if (refoundRecordsBean != null && refoundRecordsBean.list != null && refoundRecordsBean.list.size() > 0) {
            ll_no_data.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            listviewRefoundsRecords.setVisibility(View.VISIBLE);
            recordsListData.clear();
            recordsListData.addAll(refoundRecordsBean.list);
            listviewRefoundsRecords.updateUI();
        } else {
            listviewRefoundsRecords.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.refounds_refounds_no_record));
        }
    }

    @Override
    public void finalOnException(int errorType, int RequestId) {
        // Like the success path, a merchant exception still goes on to request the records, so the
        // records callback always ends the refresh.
        if (RequestId == FlagUtils.REFOUND_MERCHANTS_FLAG) {
            if (isNormalLoad) {
                removeProgressDialog();
            }
            requestRefoundsRecords();
        } else {
            if (isNormalLoad) {
                removeProgressDialog();
            } else {
                bga_refershlayout.endRefreshing();
            }
            // On the first load the error replaces the list. On later loads a toast keeps the
            // existing records visible.
            if (isFirst <= 1) {
                showErrorRecordView(UIUtils.getString(R.string.request_server_exception_and_please_refresh));
            } else {
                CustomToast.show(UIUtils.getString(R.string.request_server_exception_and_please_refresh), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnNetworkException(int RequestId) {
        // Same handling as finalOnException, with the network error text.
        if (RequestId == FlagUtils.REFOUND_MERCHANTS_FLAG) {
            if (isNormalLoad) {
                removeProgressDialog();
            }
            requestRefoundsRecords();
        } else {
            if (isNormalLoad) {
                removeProgressDialog();
            } else {
                bga_refershlayout.endRefreshing();
            }
            if (isFirst <= 1) {
                showErrorRecordView(UIUtils.getString(R.string.net_error_and_please_refresh));
            } else {
                CustomToast.show(UIUtils.getString(R.string.net_error_and_please_refresh), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Marking this as a pull makes the callbacks end the indicator instead of the dialog. The
        // increment in requestRefoundsMerchants also makes later failures show a toast.
        isNormalLoad = false;
        requestRefoundsMerchants();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Loading more is not supported: no request is made, and false is returned.
        return false;
    }
}

/*
 * Shows a paged, pull-to-refresh list of approval requests of one apply type, named by the
 * launching intent, filtered by three tabs. Each tab handler stores its filter in hasHandle and
 * mType, restyles the tabs and calls initData. initData records the request mode in animFlag and
 * asks RequestUtils for a page. Replies come back through the FinalNetCallBack methods, keyed by
 * the `what` flag; animFlag then decides which indicator to close and whether the list is replaced
 * or appended. Approve and reject actions from the adapter send a handle request, and a successful
 * reply reloads the first page of the current tab.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.auditCenter.AuditCenterBean;
import com.soltera.smartschool.teacher.bean.auditCenter.AuditListBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.StudentFaceApprovalActivity;
import com.soltera.smartschool.teacher.ui.adapter.AuditCenterAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.dialog.EditLeaveDialog;
import com.soltera.smartschool.teacher.view.point.BGABadgeTextView;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 功能:审批中心(认证等的审批)
 */

public class AuditCenterDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    private BGARefreshLayout bgaRefershlayout;
    private LinearLayout llMsgCenterNoReaded;
    private ImageView ivMsgCenterNoReaded;
    private BGABadgeTextView tvMsgCenterNoReaded;
    private View lineMsgCenterNoReaded;
    private LinearLayout llMsgCenterHadReaded;
    private ImageView ivMsgCenterHadReaded;
    private BGABadgeTextView tvMsgCenterHadReaded;
    private View lineMsgCenterHadReaded;
    private LinearLayout llMsgCenterAll;
    private ImageView ivMsgCenterAll;
    private BGABadgeTextView tvMsgCenterAll;
    private View lineMsgCenterAll;
    private ListView listMsgCenter;
    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter only shows
     * changes after notifyDataSetChanged.
     */
    private ArrayList<AuditCenterBean> listData = new ArrayList<>();
    private AuditCenterAdapter adapter;
    /**
     * Next page to request: set to currentPage + 1 after each successful load and reset to 1 by
     * initData in modes 1 and 2; totalPage comes from the reply's pageNum.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Request mode: 1 is a first load, tab switch or retry with a progress dialog, 2 is
     * pull-to-refresh, 3 is load-more. Only one mode is tracked, so a later initData call changes
     * how an earlier reply is handled.
     */
    private int animFlag = 1;
    //0 未读,1 已读,-1 全部
    private int mType = 0;
    //1 未读,2 已读,-1 全部
    private int hasHandle = 1;
    public TextView readNumIcon;
    private RelativeLayout rl_no_data_container;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private EditLeaveDialog editDialog;
    private TextView tv_reject;
    private TextView tv_agree;
    private String title;
    private String applyTypeCode;
    private String shareType;
    private String applyType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_center_detail_auth);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        llMsgCenterNoReaded = (LinearLayout) findViewById(R.id.ll_msg_center_no_readed);
        ivMsgCenterNoReaded = (ImageView) findViewById(R.id.iv_msg_center_no_readed);
        tvMsgCenterNoReaded = (BGABadgeTextView) findViewById(R.id.tv_msg_center_no_readed);
        lineMsgCenterNoReaded = findViewById(R.id.line_msg_center_no_readed);
        llMsgCenterHadReaded = (LinearLayout) findViewById(R.id.ll_msg_center_had_readed);
        ivMsgCenterHadReaded = (ImageView) findViewById(R.id.iv_msg_center_had_readed);
        tvMsgCenterHadReaded = (BGABadgeTextView) findViewById(R.id.tv_msg_center_had_readed);
        lineMsgCenterHadReaded = findViewById(R.id.line_msg_center_had_readed);
        llMsgCenterAll = (LinearLayout) findViewById(R.id.ll_msg_center_all);
        ivMsgCenterAll = (ImageView) findViewById(R.id.iv_msg_center_all);
        tvMsgCenterAll = (BGABadgeTextView) findViewById(R.id.tv_msg_center_all);
        lineMsgCenterAll = findViewById(R.id.line_msg_center_all);
        listMsgCenter = (ListView) findViewById(R.id.list_msg_center);
        rl_no_data_container = (RelativeLayout) findViewById(R.id.rl_no_data_container);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);

        tv_reject = (TextView) findViewById(R.id.tv_reject);
        tv_agree = (TextView) findViewById(R.id.tv_agreen);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // title, applyTypeCode and applyType come from the launching intent; applyTypeCode both
        // filters the list request and picks the screen an item opens.
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title");
        tv_center_title.setText(title);
        applyTypeCode = extras.getString("applyTypeCode");
        applyType = extras.getString("applyType");

        // The adapter must exist before initListeners runs, because that method registers the
        // adapter's event listener; onCreate keeps this order.
        adapter = new AuditCenterAdapter(this, listData);
        listMsgCenter.setAdapter(adapter);
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bgaRefershlayout.setDelegate(this);

        //默认选中未读并加载
        dealNoRead();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        llMsgCenterNoReaded.setOnClickListener(this);
        llMsgCenterHadReaded.setOnClickListener(this);
        llMsgCenterAll.setOnClickListener(this);
        listMsgCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AuditCenterBean bean = listData.get(position);
                // Face-photo requests open StudentFaceApprovalActivity and also pass the item id;
                // every other type opens AuditCenterDetailInfoActivity.
                if (applyTypeCode.equals("FacePhotoApply")) {
                    Intent intent = new Intent(AuditCenterDetailActivity.this, StudentFaceApprovalActivity.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("appUserType", "1");
                    intent.putExtra("appTitle", title);
                    intent.putExtra("id", bean.id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AuditCenterDetailActivity.this, AuditCenterDetailInfoActivity.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("appUserType", "1");
                    intent.putExtra("appTitle", title);
                    startActivity(intent);
                }

            }
        });
        adapter.setOnEventListener(new AuditCenterAdapter.OnEventListener() {
            @Override
            public void onSeeGreen(int pos) {
                AuditCenterBean bean = listData.get(pos);
                RequestUtils.newBuilder(AuditCenterDetailActivity.this).requestUnionApplyHandle(bean.id, "1", null);
            }

            @Override
            public void onSeeReject(int pos) {
                AuditCenterBean bean = listData.get(pos);
                RequestUtils.newBuilder(AuditCenterDetailActivity.this).requestUnionApplyHandle(bean.id, "2", null);
            }

        });
        // Retry area: showErrorView enables it only after a failed mode-1 load, and any list reply
        // disables it again, so a tap reloads only after such a failure.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(1, hasHandle);
            }
        });
    }

    /**
     * Modes 1 and 2 restart at page 1; mode 3 keeps page, which already holds the next page.
     * Example: a reply with currentPage 1 sets page to 2, so load-more asks for page 2.
     */
    private void initData(int animFlag, int type) {
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }
        // The reply arrives later through finalPreExecute, then finalOnSucess, finalOnException or
        // finalOnNetworkException.
        RequestUtils.newBuilder(this).requestAuditDetailCenterList(page, applyTypeCode, type, applyType);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_msg_center_no_readed://未读
                dealNoRead();
                break;
            case R.id.ll_msg_center_had_readed://己读
                dealHadRead();
                break;
            case R.id.ll_msg_center_all://全部
                dealAll();
                break;
        }
    }

    /**
     * Each tab handler highlights its own icon and text, greys the other two, and reloads page 1
     * in mode 1; this one shows every request.
     */
    private void dealAll() {
        mType = -1;
        hasHandle = -1;
        //-1全部
        ivMsgCenterNoReaded.setImageResource(R.mipmap.msg_no_read_normal_icon);
        tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivMsgCenterHadReaded.setImageResource(R.mipmap.msg_had_read_normal_icon);
        tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivMsgCenterAll.setImageResource(R.mipmap.msg_all_select_icon);
        tvMsgCenterAll.setTextColor(UIUtils.getColor(R.color.comm_black));


        initData(1, hasHandle);
    }

    /**
     * Tab handler for handled requests (type 2).
     */
    private void dealHadRead() {
        mType = 1;
        hasHandle = 2;
        //2已读
        ivMsgCenterNoReaded.setImageResource(R.mipmap.msg_no_read_normal_icon);
        tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivMsgCenterHadReaded.setImageResource(R.mipmap.msg_had_read_select_icon);
        tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_black));
        ivMsgCenterAll.setImageResource(R.mipmap.msg_all_normal_icon);
        tvMsgCenterAll.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

        initData(1, hasHandle);
    }

    /**
     * Tab handler for pending requests (type 1), also used as the default.
     */
    private void dealNoRead() {
        mType = 0;
        hasHandle = 1;
        //1未读
        ivMsgCenterNoReaded.setImageResource(R.mipmap.msg_no_read_select_icon);
        tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_black));
        ivMsgCenterHadReaded.setImageResource(R.mipmap.msg_had_read_normal_icon);
        tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivMsgCenterAll.setImageResource(R.mipmap.msg_all_normal_icon);
        tvMsgCenterAll.setTextColor(UIUtils.getColor(R.color.comm_font_gray));


        initData(1, hasHandle);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh keeps the current tab; mode 2 resets page to 1.
        initData(2, hasHandle);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Before any load page and totalPage are both 1, so nothing is fetched.
        if (page == totalPage && page == 1) {
            return false;
        }
        // Past the last page. The toast appears only when page exceeds 2: with totalPage 1, page 2
        // stops silently; with totalPage 3, page 4 shows "no more".
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        // Returning true keeps the load-more footer shown until finalOnSucess or showErrorView
        // calls endLoadingMore.
        initData(3, hasHandle);
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int what) {
        // Only mode 1 gets a dialog; refresh and load-more use the layout's own indicators.
        if (what == FlagUtils.AUDIT_CENTER_DETAIL_LIST_FLAG && animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object response, int what) {
        BaseBean bean = (BaseBean) response;
        String data = bean.data;
        if (what == FlagUtils.AUDIT_CENTER_DETAIL_LIST_FLAG) {
            // Any list reply, even one with an error code, disables the retry area.
            rl_no_data.setEnabled(false);
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (bean.code == 200) {
                    initView(data);
                } else {
                    noData(bean.desc);
                }

            } else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (bean.code == 200) {
                    initView(data);
                } else {
                    noData(bean.desc);
                }

            } else if (animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (bean.code == 200) {
                    // Load-more appends to listData instead of replacing it as initView does, and
                    // updates page and totalPage the same way.
                    AuditListBean bean1 = JSON.parseObject(data, AuditListBean.class);
                    page = bean1.currentPage + 1;
                    totalPage = bean1.pageNum;
                    listData.addAll(bean1.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                }
            }
        }
        if (what == FlagUtils.AUDIT_UNION_APPLY_FLAG) {
            if (bean.code == 200) {
                // A successful approval reloads page 1 of the current tab with a dialog, so the
                // list reflects the handled item.
                initData(1, hasHandle);
                CustomToast.show("审批成功", Toast.LENGTH_LONG);
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int what) {
        if (what == FlagUtils.AUDIT_CENTER_DETAIL_LIST_FLAG) {
            // A failed mode-1 load gets wording that invites a retry, because showErrorView
            // enables the retry area in that mode.
            if (animFlag == 1) {
                showErrorView(what, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            } else {
                showErrorView(what, UIUtils.getString(R.string.request_server_exception));
            }
        }
        if (what == FlagUtils.AUDIT_UNION_APPLY_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int what) {
        if (what == FlagUtils.AUDIT_CENTER_DETAIL_LIST_FLAG) {
            if (animFlag == 1) {
                showErrorView(what, UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                showErrorView(what, UIUtils.getString(R.string.net_error));
            }
        }
        if (what == FlagUtils.AUDIT_UNION_APPLY_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }

    /**
     * Mode 1 enables retry, closes the dialog and shows the message in the empty view; modes 2 and
     * 3 close their indicator and toast the message, leaving the current list on screen.
     */
    private void showErrorView(int what, String errorStr) {
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(errorStr);
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(errorStr, Toast.LENGTH_LONG);
        } else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(errorStr, Toast.LENGTH_LONG);
        }
    }

    private void initView(String data) {
        // Cleared first, so a reply with no items leaves listData empty behind the no-data view.
        listData.clear();
        AuditListBean bean = JSON.parseObject(data, AuditListBean.class);
        // An empty or missing list goes to noData and leaves page and totalPage unchanged.
        if (bean != null && bean.list != null && bean.list.size() > 0) {
            listMsgCenter.setVisibility(View.VISIBLE);
            rl_no_data_container.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            page = bean.currentPage + 1;
            totalPage = bean.pageNum;
            listData.addAll(bean.list);
            adapter.notifyDataSetChanged();
        } else {
            noData(UIUtils.getString(R.string.no_data));
        }
    }

    /**
     * Only swaps visibility and sets the message; listData is not cleared here.
     */
    private void noData(String str) {
        listMsgCenter.setVisibility(View.GONE);
        rl_no_data_container.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(str);
    }

    @Override
    public void dealSetReaded(String id) {
        super.dealSetReaded(id);
        int pos = -1;
        AuditCenterBean bean = null;
        for (int i = 0; i < listData.size(); i++) {
            bean = listData.get(i);
            if (id.equals(bean.id)) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            listData.remove(pos);
            // bean still holds the matched item after the loop breaks, so it is put back at the
            // same index with handle set to true.
            if (mType == -1) {
                bean.handle = true;

                listData.add(pos, bean);
                adapter.notifyDataSetChanged();
            } else if (mType == 0) {
                if (listData.size() <= 0) {
                    noData(UIUtils.getString(R.string.no_data));
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }


    }


}

/*
 * Shows the signed-in teacher's door-access authorization applications as a pull-to-refresh, paged
 * list that can be filtered by review status. onCreate binds the views, then runs initParams,
 * initViews and initListeners, and finally requests page 1. initParams has to run before any
 * request, because it creates leaveList, whose paging fields requestLeaveRecord reads. Each
 * request goes through RequestUtils, and the answer comes back through the FinalNetCallBack
 * methods. Those methods fill or extend the adapter, switch between the data and empty layouts,
 * and stop the refresh or load-more animation. The status popup and every return from a child
 * screen restart from page 1 through requestLeaveRecord(true).
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyListBean;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave.TeacherLeaveAddActivity;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

/**
 * 门禁授权申请列表
 */
public class DoorAccessAuditListActivity extends BaseActivity implements FinalNetCallBack, View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    public static final String TAG = "TeacherLeaveList";

    @BindView(R.id.leave_add)
    ImageView tvAdd; // 添加
    @BindView(R.id.relative_layout_status)
    RelativeLayout relative_layout_status; // 审核状态

    @BindView(R.id.layoutData)
    LinearLayout layoutData;
    @BindView(R.id.layoutNoData)
    LinearLayout layoutNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.bga_refershlayout)
    BGARefreshLayout bgaRefershlayout;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_center_door_access_title)
    TextView tv_center_door_access_title;

    /**
     * Holds the paging state (currentPage, pageNum) that requestLeaveRecord and the load-more
     * callback read; it is only changed from responses, through update.
     */
    private UnionApplyListBean leaveList; // 列表
    private LeaveListAdapter leaveListAdapter;
    /**
     * Set true only in onBGARefreshLayoutBeginLoadingMore and reset by every response path of the
     * list request; it decides whether rows are appended or replaced and which animation is ended.
     */
    boolean loadMoreFlag = false; // 加载更多

    /**
     * -2 means no status filter, so no status parameter is sent; any other value chosen in the
     * popup is sent as is.
     */
    int signStatus = -2; // 审核结果
    /**
     * -1 means no remainingStatus parameter is sent.
     */
    int remainingStatus = -1; // 剩余状态  3 已过期

    /**
     * Kept as a field so the listener inside the popup can dismiss the window it belongs to; a new
     * window is built on each selectStatus call.
     */
    private CustomPopWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_door_access_audit_list);

        ButterKnife.bind(this);

        initParams();

        initViews();

        initListeners();

        // The first load is a refresh, so page 1 is asked for and the adapter's rows are replaced.
        requestLeaveRecord(true);
    }

    @Override
    protected void initViews() {
        super.initViews();

        tv_center_door_access_title.setText("授权申请");

        setupRecycler();

        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(UIUtils.getContext(), true);
        bgaRefershlayout.setRefreshViewHolder(holder);

        bgaRefershlayout.setDelegate(this);

        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(this, Color.rgb(66, 163, 233));
        }
    }

    @Override
    protected void initParams() {
        super.initParams();

        // The add button gets its listener later, in initListeners; this one opens the status
        // filter popup.
        relative_layout_status.setOnClickListener(this);

        leaveList = new UnionApplyListBean();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.leave_add) {
            Intent intent = new Intent(this, TeacherLeaveAddActivity.class);
            // Request code 1 is shared with the detail screen, and onActivityResult reloads
            // without checking it.
            startActivityForResult(intent, 1);

        } else if (v.getId() == R.id.relative_layout_status) {
            selectStatus();
        }
    }

    /**
     * Picking an option sets both filters, shows its label in tvStatus and reloads from page 1.
     * For example, "未通过" sets signStatus 4 and remainingStatus -1, so the query carries
     * "&status=4" and no remainingStatus.
     */
    private void selectStatus() {
        int layoutId = R.layout.popup_door_access_check_status;

        View popView = LayoutInflater.from(this).inflate(layoutId, null);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popWindow != null) {
                    popWindow.dissmiss();
                }

                String name = "";
                switch (v.getId()) {
                    case R.id.popup_quantization_status1:
                        signStatus = -2;
                        remainingStatus = -1;
                        name = "全部";
                        break;
                    case R.id.popup_quantization_status2:
                        signStatus = 0;
                        remainingStatus = -1;
                        name = "未审核";
                        break;
                    case R.id.popup_quantization_status3:
                        signStatus = 3;
                        remainingStatus = -1;
                        name = "已通过";
                        break;
                    case R.id.popup_quantization_status4:
                        signStatus = 4;
                        remainingStatus = -1;
                        name = "未通过";
                        break;
                    case R.id.popup_quantization_status5:
                        signStatus = -1;
                        remainingStatus = -1;
                        name = "已撤销";
                        break;
                    // Expired applications are filtered through remainingStatus 3 alone, with the
                    // status filter cleared.
                    case R.id.popup_quantization_status6:
                        signStatus = -2;
                        remainingStatus = 3;
                        name = "已过期";
                        break;
                }

                tvStatus.setText(name);

                requestLeaveRecord(true);
            }
        };

        popView.findViewById(R.id.popup_quantization_status1).setOnClickListener(listener);
        popView.findViewById(R.id.popup_quantization_status2).setOnClickListener(listener);
        popView.findViewById(R.id.popup_quantization_status3).setOnClickListener(listener);
        popView.findViewById(R.id.popup_quantization_status4).setOnClickListener(listener);
        popView.findViewById(R.id.popup_quantization_status5).setOnClickListener(listener);
        popView.findViewById(R.id.popup_quantization_status6).setOnClickListener(listener);

        // The popup drops down under tvStatus with the background dimmed.
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true)
                .create()
                .showAsDropDown(tvStatus);
    }


    /**
     * 延伸顶部背景
     *
     * @param activity  当前页
     * @param statusColor  顶部色值
     */
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // 取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(statusColor);
        // 设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // 让view不根据系统窗口来调整自己的布局
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // Only the first child of the content frame is changed; if there is none, the insets are
        // left as they are.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        tvAdd.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the add or detail screen reloads page 1, whatever the result code, so
        // new or changed applications appear.
        LogUtil.d(TAG, "子ACTIVITY已经返回了");
        // 重新从服务器读取
        requestLeaveRecord(true);
    }

    /**
     * true shows the list layout and hides the empty one; false does the reverse, so the two are
     * never shown together.
     */
    private void noData(boolean hasData) {
        if (hasData) {
            layoutNoData.setVisibility(View.GONE);
            layoutData.setVisibility(View.VISIBLE);
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
            layoutData.setVisibility(View.GONE);
        }
    }

    /**
     * 创建列表
     */
    private void setupRecycler() {

        // The adapter starts without rows; they arrive later through setNewData or addData.
        leaveListAdapter = new LeaveListAdapter(0, 0, null);

        // A one-column grid, with every span size set to 1, lays the rows out as a plain vertical
        // list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        recyclerView.setAdapter(leaveListAdapter);

        leaveListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });

        leaveListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row wraps one application bean in t; the detail screen receives it
                // serialized to JSON under the "leaveInfo" extra.
                LeaveSectionEntity item = leaveListAdapter.getItem(position);
                UnionApplyListBean.UnionApplyBean leave = item.t;
                Intent intent = new Intent(DoorAccessAuditListActivity.this , DoorAccessAuditDetail.class);
                intent.putExtra("leaveInfo" , JSON.toJSONString(leave));
                startActivityForResult(intent, 1);

            }
        });
    }

    /**
     * Wraps every bean of the given page one-to-one in a LeaveSectionEntity, in server order; it
     * reads only the page passed in, not the accumulated leaveList.
     */
    private List<LeaveSectionEntity> factoryLeaveList(UnionApplyListBean leaveList) {
        List<LeaveSectionEntity> data = new ArrayList<>();
        for (UnionApplyListBean.UnionApplyBean recordBean : leaveList.list) {
            LeaveSectionEntity entity = new LeaveSectionEntity(recordBean);
            data.add(entity);
        }

        return data;
    }


    /**
     * Builds the query for the list request. For a refresh filtered to "未审核", the query is
     * "applyTypeCode=TeacherDoorOpenApply&applyUserId=<id>&status=0&num=10&page=1".
     */
    private void requestLeaveRecord(boolean isRefresh) {
        UserInfoBean userInfo = UserInfoContext.getUserBean();
        StringBuilder sb = new StringBuilder();

        sb.append("applyTypeCode=TeacherDoorOpenApply");
        sb.append("&applyUserId=" + userInfo.userId); // 申请人Id

        if (signStatus != -2) {
            sb.append("&status=" + signStatus);
        }

        if (remainingStatus != -1) {
            sb.append("&remainingStatus=" + remainingStatus);
        }

        // A refresh always asks for page 1. Loading more asks for currentPage + 1, or page 1 if no
        // page is loaded yet, and sends nothing once that passes pageNum. With pageNum 3,
        // currentPage 2 asks for page 3, while currentPage 3 returns without a request.
        int pageIndex = 1;
        if (!isRefresh) {
            if (leaveList.currentPage > 0) {
                pageIndex = leaveList.currentPage + 1;
            }
            if (pageIndex > leaveList.pageNum) {
                return;
            }
        }

        // num: 每页多少条记录, page: 当前页码
        sb.append("&num=10" + "&page=" + pageIndex);

        // The result arrives later in finalOnSucess or in one of the exception callbacks, under
        // FlagUtils.UNIONAPPY_PAGE.
        RequestUtils.newBuilder(this).requestUnionapplyPage(sb.toString());
    }


    @Override
    public void finalOnSucess(Object result, int request) throws JSONException {
        BaseBean baseBean = (BaseBean) result;

        // Only the list request is handled; other request codes are ignored here.
        if (request == FlagUtils.UNIONAPPY_PAGE) {

            UnionApplyListBean unionApplyListBean = null;

            if (baseBean.code == 200) {

                unionApplyListBean = JSON.parseObject(baseBean.data, UnionApplyListBean.class);

                // A page with rows is merged into leaveList first, so the paging state is current
                // before the next load-more.
                if (unionApplyListBean != null && unionApplyListBean.list.size() > 0) {
                    leaveList.update(unionApplyListBean);

                    // Loading more appends this page's rows; a refresh replaces all rows with
                    // them.
                    if (loadMoreFlag) {
                        leaveListAdapter.addData(factoryLeaveList(unionApplyListBean));
                    } else {
                        leaveListAdapter.setNewData(factoryLeaveList(unionApplyListBean));
                    }
                }
            }


            // A non-200 code, a null body or an empty page clears the adapter and shows the empty
            // view. While loading more, the rows already loaded are kept.
            if (!loadMoreFlag && (unionApplyListBean == null || unionApplyListBean.list.size() <= 0)) {
                leaveListAdapter.setNewData(null);
                noData(false);
            } else {
                noData(true);
            }

            // Stops whichever animation started this request, before the flag is cleared.
            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }

            loadMoreFlag = false;

        }
    }

    /**
     * On a failed list request, the animation is stopped and the flag reset as on success. Rows
     * already loaded stay, and the empty view appears only if leaveList holds none; the toast is
     * shown for every request code.
     */
    @Override
    public void finalOnException(int exceptinCode, int request) {

        if (request == FlagUtils.UNIONAPPY_PAGE) {


            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }

            loadMoreFlag = false;

            if (leaveList.list.size() <= 0) {
                noData(false);
            }
        }

        CustomToast.show("网络异常，请稍候再试", Toast.LENGTH_LONG);
    }

    /**
     * Handles network failures the same way finalOnException handles other failures.
     */
    @Override
    public void finalOnNetworkException(int requestCode) {

        if (requestCode == FlagUtils.UNIONAPPY_PAGE) {


            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }

            loadMoreFlag = false;

            if (leaveList.list.size() <= 0) {
                noData(false);
            }
        }

        CustomToast.show("网络异常，请稍候再试", Toast.LENGTH_LONG);
    }


    /**
     * A pull-down always restarts from page 1 and replaces the rows.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadMoreFlag = false;
        requestLeaveRecord(true);
    }

    /**
     * Starts a request only while the last loaded page is below pageNum; once all pages are loaded
     * it sends nothing and returns false.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (leaveList.currentPage < leaveList.pageNum) {
            loadMoreFlag = true;
            requestLeaveRecord(false);
            return true;
        }

        return false;
    }


    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }
}

/*
 * Shows the signed-in teacher's leave applications as a paged list with pull-to-refresh and
 * load-more. onCreate binds the views, sets up the adapter and requests the first page.
 * RequestUtils reports back through the FinalNetCallBack methods, which parse the page, pass it to
 * leaveList.update, and then replace or append the adapter's rows depending on loadMoreFlag.
 * leaveList holds the paging state that the load-more path reads to choose the next page.
 * loadMoreFlag must be set before a request so the callback knows which indicator to stop. Tapping
 * the add button or a row opens another screen, and the list reloads from page one when that
 * screen returns.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.unionapply.UnionApplyListBean;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

/**
 * 请假列表
 */
public class TeacherLeaveListActivity extends BaseActivity implements FinalNetCallBack, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Log tag used when a child screen returns.
     */
    public static final String TAG = "TeacherLeaveList";

    /**
     * Views below are filled in by ButterKnife.bind in onCreate; tvAdd holds the leave_add image
     * button.
     */
    ImageView tvAdd;

    LinearLayout layoutData;

    LinearLayout layoutNoData;

    RecyclerView recyclerView;
    BGARefreshLayout bgaRefershlayout;

    /*------------------------------- 本地变量 ----------------------------------*/

    private UnionApplyListBean leaveList;

    /**
     * True while a load-more request is outstanding. The success and error callbacks read it to
     * choose append or replace and which indicator to stop, then reset it to false.
     */
    boolean loadMoreFlag = false;

    private LeaveListAdapter leaveListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_leave_list);
        // Must run before initViews and initListeners, which dereference the bound view fields.
        ButterKnife.bind(this);

        // initParams creates leaveList before the first request, so the callbacks have an object
        // to read list and paging fields from.
        initParams();
        initViews();
        initListeners();

        // Loads page one as a refresh; loadMoreFlag is still false, so the response replaces the
        // adapter data.
        requestLeaveRecord(true);

    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_center_title.setText(getString(R.string.enjoy_life_teacher_leave));
        setupRecycler();
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);

        // 状态栏处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(this, Color.rgb(66, 163, 233));
        }
    }


    @Override
    protected void initParams() {
        super.initParams();

        leaveList = new UnionApplyListBean();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.leave_add:
                Intent intent = new Intent(this, TeacherLeaveAddActivity.class);
                // Request code 1 is not checked on return; onActivityResult reloads for every
                // result.
                startActivityForResult(intent, 1);
                break;
        }

    }

    /**
     * Paints the status bar with statusColor. The translucent flag is cleared and system-bar
     * background drawing is enabled, both needed for Window.setStatusBarColor to take effect. The
     * first child of the content view is then told not to fit system windows, and insets are
     * reapplied so its layout is recalculated.
     */
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(statusColor);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        // The child is null when no content has been set yet, and the inset changes are then
        // skipped.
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

        LogUtil.d(TAG, "子ACTIVITY已经返回了");

        // Reloads page one whatever requestCode and resultCode are, so changes made on the add or
        // detail screen show up.
        requestLeaveRecord(true);
    }

    /*-------------------------------- 方法设置 --------------------------------*/

    /**
     * 有无数据 状态处理
     *
     * @param hasData
     */
    private void noData(boolean hasData) {
        // true shows the list layout and hides the empty placeholder; false does the reverse.
        if (hasData) {
            layoutNoData.setVisibility(View.GONE);
            layoutData.setVisibility(View.VISIBLE);
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
            layoutData.setVisibility(View.GONE);
        }
    }

    private void setupRecycler() {
        // Starts with no data; rows arrive through setNewData or addData in finalOnSucess.
        leaveListAdapter = new LeaveListAdapter(0, 0, null);
        // One-column grid, and the span lookup below returns 1 for every position, so each entry
        // fills a full row.
        final GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(leaveListAdapter);
        leaveListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });

        leaveListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // 打开请假详情
                final LeaveSectionEntity leaveSectionEntity = leaveListAdapter.getItem(position);
                // The row's UnionApplyBean is serialized with fastjson and handed to the detail
                // screen as the leaveInfo string extra; returning from it also triggers a reload.
                UnionApplyListBean.UnionApplyBean leaveBean = leaveSectionEntity.t;

                Intent intent = new Intent(TeacherLeaveListActivity.this, TeacherLeaveDetail.class);
                String jsonStr = JSON.toJSONString(leaveBean);
                intent.putExtra("leaveInfo", jsonStr);
                startActivityForResult(intent, 1);

            }
        });

    }

    /**
     * Wraps each bean of the given page in a LeaveSectionEntity, keeping server order; a page of
     * 10 beans yields 10 entities.
     */
    private List<LeaveSectionEntity> factoryLeaveList(UnionApplyListBean leaveList) {
        List<LeaveSectionEntity> datas = new ArrayList<>();
        for (UnionApplyListBean.UnionApplyBean leaveBean : leaveList.list) {
            datas.add(new LeaveSectionEntity(leaveBean));
        }
        return datas;
    }

    /*-------------------------------- 网络请求处理 --------------------------------*/

    private void requestLeaveRecord(boolean isRefresh) {
        UserInfoBean userBean = UserInfoContext.getUserBean();

        // Builds a form-style query from the fixed apply type, the current user's id and 10 items
        // per page.
        StringBuilder sbParams = new StringBuilder();
        sbParams.append("applyTypeCode=TeacherLeaveApply");
        sbParams.append("&applyUserId=" + userBean.userId);
        // A refresh always asks for page 1.
        if (isRefresh) {
            sbParams.append("&num=10&page=1");
        } else {
            // Next page is currentPage + 1, or 1 when no page has loaded yet. For example,
            // currentPage 2 with pageNum 3 requests page 3, while currentPage 3 gives 4 > 3 and
            // sends nothing.
            int curPage = leaveList.currentPage <= 0 ? 1 : leaveList.currentPage + 1;
            if (curPage > leaveList.pageNum) {
                return;
            }
            sbParams.append("&num=10&page=" + curPage);
        }

        // The response comes back through finalOnSucess or one of the exception callbacks under
        // the UNIONAPPY_PAGE tag.
        RequestUtils.newBuilder(this).requestUnionapplyPage(sbParams.toString());
    }

    @Override
    public void finalOnSucess(Object response, int requestTag) throws JSONException {
        BaseBean base = (BaseBean) response;

        switch (requestTag) {
            case FlagUtils.UNIONAPPY_PAGE: {
                if (base.code == 200) {
                    UnionApplyListBean leaveList = JSON.parseObject(base.data, UnionApplyListBean.class);
                    // Only a non-empty page changes state: it goes to leaveList.update, then is
                    // appended to the adapter on load-more or replaces its data on refresh.
                    if (leaveList != null && leaveList.list.size() > 0) {
                        this.leaveList.update(leaveList);

                        if (loadMoreFlag) {
                            leaveListAdapter.addData(factoryLeaveList(leaveList));
                        } else {
                            leaveListAdapter.setNewData(factoryLeaveList(leaveList));
                        }
                    }
                }

                // The empty check reads the activity's accumulated leaveList, not the parsed page,
                // so a non-200 or empty response after earlier data keeps the rows on screen.
                if (this.leaveList.list.size() <= 0) {
                    leaveListAdapter.setNewData(null);
                    noData(false);
                } else {
                    noData(true);
                }

                // 停止刷新状态
                if (loadMoreFlag) {
                    bgaRefershlayout.endLoadingMore();
                } else {
                    bgaRefershlayout.endRefreshing();
                }
                // Stops whichever indicator the request started, then clears the flag so a later
                // refresh is not treated as an append.
                loadMoreFlag = false;

            }
            break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestTag) {
        switch (requestTag) {
            case FlagUtils.UNIONAPPY_PAGE: {
                // 停止刷新状态
                if (loadMoreFlag) {
                    bgaRefershlayout.endLoadingMore();
                } else {
                    bgaRefershlayout.endRefreshing();
                }
                loadMoreFlag = false;

                // Errors leave existing rows in place; the empty view shows only when nothing has
                // loaded yet.
                if (leaveList.list.size() <= 0) {
                    noData(false);
                }
            }
            break;
        }

        // Shown for every request tag, since it sits outside the switch.
        CustomToast.show("网络异常，请稍候再试", Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestTag) {
        // Same handling as finalOnException, for a failure reported as a network exception.
        switch (requestTag) {
            case FlagUtils.UNIONAPPY_PAGE: {
                // 停止刷新状态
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
            break;
        }
        CustomToast.show("网络异常，请稍候再试", Toast.LENGTH_LONG);
    }

    @Override
    public void finalPreExecute(Request request, int requestTag) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-down always replaces the list, so any pending load-more state is dropped first.
        loadMoreFlag = false;
        requestLeaveRecord(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returns true only when a further page exists and a request was started; once currentPage
        // reaches pageNum it returns false and sends nothing.
        if (leaveList.currentPage < leaveList.pageNum) {
            loadMoreFlag = true;
            requestLeaveRecord(false);
            return true;
        }
        return false;
    }
}

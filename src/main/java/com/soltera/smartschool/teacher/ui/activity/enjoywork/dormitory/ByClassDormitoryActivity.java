/*
 * Shows the paged bed and sign-in records of one class, taken from the "depart_bean" intent extra,
 * with an index bar, suspension headers, pull-to-refresh and load-more. A tapped record opens a
 * bottom detail panel. Requests go through RequestUtils with this activity as the
 * FinalNetCallBack, and results come back through the final* callbacks. animflag remembers whether
 * the pending request was a reload (1) or an append (2), which decides whether the list is
 * replaced or extended and which refresh animation is ended. The adapter, decoration and index bar
 * all read the same mDatas list, and tempPos records which entry is selected.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.dormitory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.indexlib.IndexBar.widget.IndexBar;
import com.soltera.smartschool.indexlib.suspension.SuspensionDecoration;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.select.DepartmentBean;
import com.soltera.smartschool.teacher.decoration.DividerItemDecoration;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanThree;
import com.soltera.smartschool.teacher.ui.adapter.ClassDormitoryAdapter;
import com.soltera.smartschool.teacher.utils.AnimationUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

public class ByClassDormitoryActivity extends BaseActivity implements FinalNetCallBack, ClassDormitoryAdapter.OnClickItemListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout bgaRefreshLayout;
    private FrameLayout flByClassDormitory;
    private RecyclerView recyclerviewByClassDormitory;
    private IndexBar indexBarByClassDormitory;
    private TextView tvSideBarHintByClassDormitory;
    private LinearLayout llDormitoryDetail;
    private LinearLayout llDormitoryArrowDown;
    private TextView tvName;
    private TextView tvStatus;
    private TextView tvDormitoryLocation;
    private TextView tvBedLocation;
    private DepartmentBean departmentBean;
    private ArrayList<BedRoomBeanThree.ListBean> mDatas = new ArrayList<>();
    private ClassDormitoryAdapter mAdapter;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;

    private TextView tv_no_data;
    private ImageView iv_no_data_tip;

    /**
     * Index in mDatas of the selected entry, or -1 when none is selected. onClickItem sets it,
     * hideView and a reload reset it.
     */
    private int tempPos = -1;

    /**
     * Page to request next; after each successful response it is overwritten with the server's
     * current page.
     */
    private int page = 1;
    /**
     * Total page count reported by the server; load-more is only allowed while page < allpage.
     */
    private long allpage = 1;
    /**
     * 1 for a first load or pull-down refresh (replace the list), 2 for load-more (append to it).
     */
    private int animflag = 1;
    private RelativeLayout rl_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_class_dormitory);
        // initParams reads class_name and id from this bean, so the extra must be present or
        // startup fails with a NullPointerException.
        departmentBean = (DepartmentBean) getIntent().getSerializableExtra("depart_bean");
        // The order matters: initParams needs the views found here, and initListeners needs the
        // adapter that initParams creates.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bgaRefreshLayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        flByClassDormitory = (FrameLayout) findViewById(R.id.fl_by_class_dormitory);
        recyclerviewByClassDormitory = (RecyclerView) findViewById(R.id.recyclerview_by_class_dormitory);
        indexBarByClassDormitory = (IndexBar) findViewById(R.id.indexBar_by_class_dormitory);
        tvSideBarHintByClassDormitory = (TextView) findViewById(R.id.tvSideBarHint_by_class_dormitory);
        llDormitoryDetail = (LinearLayout) findViewById(R.id.ll_dormitory_detail);
        llDormitoryArrowDown = (LinearLayout) findViewById(R.id.ll_dormitory_arrow_down);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvDormitoryLocation = (TextView) findViewById(R.id.tv_dormitory_location);
        tvBedLocation = (TextView) findViewById(R.id.tv_bed_location);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        iv_no_data_tip = (ImageView) findViewById(R.id.iv_no_data_tip);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        rl_no_data.setBackgroundColor(UIUtils.getColor(R.color.gray_bg));
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        // Makes this activity the refresh delegate, so pull-down and scroll-to-bottom reach the
        // onBGARefreshLayout* methods below.
        bgaRefreshLayout.setDelegate(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(departmentBean.class_name);

        mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);//这里的方向 是是否是竖排

        //设置RecyclerView 布局
        recyclerviewByClassDormitory.setLayoutManager(mManager);

        // The adapter, the SuspensionDecoration and later the index bar are all handed this same
        // mDatas instance, so they see every in-place change once they are notified.
        mAdapter = new ClassDormitoryAdapter(this, mDatas);
        //设置Adapter
        recyclerviewByClassDormitory.setAdapter(mAdapter);
        //设置分隔线
        mDecoration = new SuspensionDecoration(this, mDatas);
        recyclerviewByClassDormitory.addItemDecoration(mDecoration);
        recyclerviewByClassDormitory.addItemDecoration(new DividerItemDecoration(this, 1));
        //使用indexBar
        indexBarByClassDormitory.setmPressedShowTextView(tvSideBarHintByClassDormitory)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // The first load uses animflag 1, so the response replaces the (empty) list.
        requestBedPage(1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mAdapter.setOnClickItemListener(this);
        llDormitoryArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView();
            }
        });

        // Tapping the no-data area reloads from page 1. noDataView disables this view and
        // ErrorView enables it, so only the error state offers a retry.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                requestBedPage(1);
            }
        });
    }

    /**
     * Requests 15 records of the current page for the class id. The result arrives later through
     * the callbacks, which read the animflag stored here.
     */
    private void requestBedPage(int anim) {
        animflag = anim;
        RequestUtils.newBuilder(ByClassDormitoryActivity.this)
                .requestBedroomSix(departmentBean.id, page, 15);
    }

    @Override
    public void finalPreExecute(Request request, int what) {
        // Each request shows a progress dialog, and every callback path removes it again.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object obj, int what) {
        BaseBean solteRaBean = (BaseBean) obj;
        // Only the BEDROOMQUERYSIX branch changes any state; the other two cases only fall through
        // to the dialog removal.
        switch (what) {

            case FlagUtils.BED_PAGE_FLAG:
                break;
            case FlagUtils.USER_INFO_FLAG://加载用户信息的数据
                break;
            case FlagUtils.BEDROOMQUERYSIX://请求宿舍六期床位主页信息
                if (solteRaBean.code == 200) {
                    BedRoomBeanThree bedRoomBean = JSON.parseObject(solteRaBean.data, BedRoomBeanThree.class);
                    if (bedRoomBean != null) {
                        // Page and total are taken from the server. For example, with allpage 3
                        // and page 1, two load-more calls fetch pages 2 and 3; after that, 3 < 3
                        // is false and load-more stops.
                        page = bedRoomBean.getCurrentPage();
                        allpage = bedRoomBean.getPageNum();
                    }
                    if (bedRoomBean != null && bedRoomBean.getList() != null && bedRoomBean.getList().size() > 0) {
                        flByClassDormitory.setVisibility(View.VISIBLE);
                        rl_no_data.setVisibility(View.GONE);
                        // A reload clears the selection and hides the detail panel, because the
                        // old indices no longer match the new list. An append keeps tempPos, since
                        // existing indices do not move.
                        if (animflag == 1) {
                            tempPos = -1;
                            llDormitoryDetail.setVisibility(View.GONE);
                            mDatas.clear();
                            mDatas.addAll(bedRoomBean.getList());
                            mAdapter.notifyDataSetChanged();
                            // After each change the index bar and decoration are given the list
                            // again and the index bar is redrawn, so the index and headers are
                            // recomputed.
                            indexBarByClassDormitory.setmSourceDatas(mDatas).invalidate();
                            mDecoration.setmDatas(mDatas);
                        } else {
                            mDatas.addAll(bedRoomBean.getList());
                            mAdapter.notifyDataSetChanged();
                            indexBarByClassDormitory.setmSourceDatas(mDatas).invalidate();
                            mDecoration.setmDatas(mDatas);
                        }
                    } else {
                        // A missing or empty list hides the list area in either mode and shows the
                        // no-data view, whose retry tap is disabled.
                        String s = UIUtils.getString(R.string.dormitory_no_data);
                        noDataView(s);
                    }
                } else {
                    // A code other than 200 shows the server's desc as a toast and in the
                    // retry-enabled error view.
                    CustomToast.show(solteRaBean.desc, Toast.LENGTH_LONG);
                    String s = solteRaBean.desc + UIUtils.getString(R.string.click_and_please_retry);
                    ErrorView(s);
                }
                // The animation to end depends on the kind of request that produced this response.
                if (animflag == 1) {
                    bgaRefreshLayout.endRefreshing();
                } else {
                    bgaRefreshLayout.endLoadingMore();
                }
                break;
        }
        removeProgressDialog();
    }

    @Override
    public void finalOnException(int errorCode, int what) {
        // Network and server exceptions end the matching animation and remove the dialog the same
        // way, then show the error view so the user can tap to retry.
        if (animflag == 1) {
            bgaRefreshLayout.endRefreshing();
        } else {
            bgaRefreshLayout.endLoadingMore();
        }
        removeProgressDialog();

        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        String s1 = UIUtils.getString(R.string.request_server_exception) + UIUtils.getString(R.string.click_and_please_retry);
        ErrorView(s1);
    }

    @Override
    public void finalOnNetworkException(int what) {
        if (animflag == 1) {
            bgaRefreshLayout.endRefreshing();
        } else {
            bgaRefreshLayout.endLoadingMore();
        }
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        String s1 = UIUtils.getString(R.string.net_error) + UIUtils.getString(R.string.click_and_please_retry);
        ErrorView(s1);
    }

    /**
     * 显示异常view
     *
     * @param error
     */
    private void ErrorView(String error) {
        // Enabling the view is what lets the rl_no_data click listener fire a retry; noDataView
        // disables it.
        rl_no_data.setEnabled(true);
        flByClassDormitory.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(error);
        iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.dormitory_no_data_icon));
    }

    /**
     * 显示无数据view
     *
     * @param error
     */
    private void noDataView(String error) {
        // Disabled, so tapping an empty result does not fire another request.
        rl_no_data.setEnabled(false);
        flByClassDormitory.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(error);
        iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.dormitory_no_data_icon));
    }

    /**
     * Clears the previous selection, marks the tapped entry and fills the detail panel. For
     * example, with tempPos 2 and a tap on 5, entry 2 is unselected and refreshed, entry 5 is
     * selected and refreshed, and tempPos becomes 5. Each remove and add at the same index keeps
     * the list order. Tapping the entry that is already selected unselects it and selects it
     * again, so it stays selected.
     */
    @Override
    public void onClickItem(BedRoomBeanThree.ListBean mData, int mPos) {
        //先设置之前的为不选中
        if (tempPos == -1) {
            mDatas.remove(mPos);
            mData.setSelect(true);
            mDatas.add(mPos, mData);
            mAdapter.notifyItemChanged(mPos);
            tempPos = mPos;
        } else {
            BedRoomBeanThree.ListBean listBean = mDatas.get(tempPos);
            mDatas.remove(tempPos);
            listBean.setSelect(false);
            mDatas.add(tempPos, listBean);
            mAdapter.notifyItemChanged(tempPos);

            mDatas.remove(mPos);
            mData.setSelect(true);
            mDatas.add(mPos, mData);
            mAdapter.notifyItemChanged(mPos);
            tempPos = mPos;
        }
        tvName.setText(mData.getRealName());
        // The status text is always red. Sign statuses outside 0 to 4 leave whatever text the view
        // already held.
        tvStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        switch (mData.getSignStatus()) {
            case 0:
                tvStatus.setText("未签到");
                break;
            case 1:
                tvStatus.setText("已签到");
                break;
            case 2:
                tvStatus.setText("请假");
                break;
            case 3:
                tvStatus.setText("晚签到｜" + mData.getSignLength() + "分钟");
                break;
            case 4:
                tvStatus.setText("超长未归");
                break;
        }
        StringBuilder sb = new StringBuilder();
        // Builds buildName, "-", floorNum followed by the floor string, "-", roomId.
        sb.append(mData.getBuildName()).append("-").append(mData.getFloorNum()).append(UIUtils.getString(R.string.floor)).append("-").append(mData.getRoomId());
        tvDormitoryLocation.setText(sb.toString());
        tvBedLocation.setText(UIUtils.getString(R.string.dormitory_bed_tip) + mData.getBedNo() + UIUtils.getString(R.string.dormitory_bed_capcity));

        // The slide-in only runs when the panel is hidden; if it is already open, only its text
        // changes.
        if (!llDormitoryDetail.isShown()) {
            showView();
        }
    }

    /**
     * 显示view
     */
    public void showView() {
        //从底部到当前位置
        llDormitoryDetail.startAnimation(AnimationUtil.moveToViewLocation());
        llDormitoryDetail.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏view
     */
    public void hideView() {
        // Requires tempPos to be a valid index. This holds while the panel is visible, because
        // onClickItem sets tempPos before showing the panel and a reload resets tempPos and hides
        // the panel together.
        BedRoomBeanThree.ListBean listBean = mDatas.get(tempPos);
        listBean.setSelect(false);
        mDatas.remove(tempPos);
        mDatas.add(tempPos, listBean);
        mAdapter.notifyItemChanged(tempPos);
        tempPos = -1;
        //从当前位置到底部
        llDormitoryDetail.startAnimation(AnimationUtil.moveToViewBottom());
        llDormitoryDetail.setVisibility(View.GONE);
    }

    /**
     * Uses the same callbacks; the USER_INFO_FLAG branch in finalOnSucess only removes the dialog.
     */
    public void requestUserInfo(String userId) {
        RequestUtils.newBuilder(ByClassDormitoryActivity.this)
                .requestUserInfo(userId);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down always restarts from page 1 and replaces the list.
        page = 1;
        requestBedPage(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the load-more state open until the response calls endLoadingMore.
        // False means the last page has already been loaded, so nothing is requested.
        if (page < allpage) {
            page++;
            requestBedPage(2);
            return true;
        }
        return false;
    }
}

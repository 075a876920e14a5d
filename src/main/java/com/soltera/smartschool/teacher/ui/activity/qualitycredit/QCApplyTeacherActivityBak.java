/*
 * Shows a searchable, paged list from requestQualityStudent, and a tap on a row opens
 * QualityCreditApplyActivity with that row's class name, real name and user id. Every fetch goes
 * through initData, which stores a mode in animFlag: 1 shows a progress dialog, 2 is a
 * pull-to-refresh and 3 is a load-more that appends. The callbacks finalOnSucess, finalOnException
 * and finalOnNetworkException read animFlag to close the right indicator. They then compare
 * realName with sentName and send one more request if the name changed while the last request was
 * out. Each good reply sets page and totalPage, and these decide whether load-more may go on.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.qualitycredit.QCStudentBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.QCStudentAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * @summary 申请综测 选择老师 页面
 */

public class QCApplyTeacherActivityBak extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {


    @BindView(R.id.activity_qc_apply_choice_teacher_recycle)
    RecyclerView mChoiceTeacherRecycle;
    @BindView(R.id.activity_qc_apply_choice_teahcer_rl_bga)
    BGARefreshLayout mChoiceTeahcerRlBga;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.activity_qc_apply_teacher_ed)
    EditText mEditText;


    /**
     * Holds the rows on screen; it starts empty, initView replaces its rows and a load-more reply
     * appends to them.
     */
    private QCStudentAdapter mAdapter;
    private Bundle mBundle;

    private LinearLayoutManager mLayoutManager;
    /**
     * Next page to ask for. Modes 1 and 2 reset it to 1, and each good reply sets it to the
     * reply's current page plus one, so current page 2 gives 3.
     */
    private int page = 1;
    /**
     * Page count from the last good reply; load-more stops once page passes it.
     */
    private int totalPage = 1;
    /**
     * Mode of the last request sent: 1 progress dialog, 2 pull-to-refresh, 3 load-more.
     */
    private int animFlag = 1;
    /**
     * Rows asked for per page, sent as a string.
     */
    private int mCount = 15;
    /**
     * Search text from the edit box, sent as the name filter; it starts empty, so the first load
     * has no filter.
     */
    private String realName = "";
    /**
     * Name the request out was sent with, or null while none is out. A name typed meanwhile is
     * asked for when that reply has arrived, so replies come one at a time and the last is the
     * newest name's.
     */
    private String sentName;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc_apply_teahcer);
        ButterKnife.bind(this);

        // initParams must run before initListeners, because initParams creates mAdapter and
        // initListeners sets its click listener.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_center_title.setText(getString(R.string.quality_credit_choice_teacher));
        // Tints the status bar white.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), 70);
    }

    @Override
    protected void initParams() {
        super.initParams();
        mBundle = getIntent().getExtras();

        // The first load goes out in mode 1, with page 1 and the progress dialog, before the
        // adapter and refresh layout are set up.
        initData(1);

        mLayoutManager = new LinearLayoutManager(this);
        // Layout id 0 and no rows; rows arrive with the first good reply.
        mAdapter = new QCStudentAdapter(0, null);

        mChoiceTeacherRecycle.setLayoutManager(mLayoutManager);
        mChoiceTeacherRecycle.setAdapter(mAdapter);
        mChoiceTeahcerRlBga.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        // Pull-down and load-more gestures now call onBGARefreshLayoutBeginRefreshing and
        // onBGARefreshLayoutBeginLoadingMore.
        mChoiceTeahcerRlBga.setDelegate(this);
    }


    @Override
    protected void initListeners() {
        super.initListeners();


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //点击跳转至申请页面
                Intent intent = new Intent(QCApplyTeacherActivityBak.this, QualityCreditApplyActivity.class);

                // Reads the row at the tapped position from the adapter and passes its class name,
                // real name and user id, with type "1", to the apply screen.
                Bundle bundle = new Bundle();
                bundle.putString("className", mAdapter.getData().get(position).getClass_name());
                bundle.putString("real_name", mAdapter.getData().get(position).getReal_name());
                bundle.putString("user_id", mAdapter.getData().get(position).getUser_id());
                bundle.putString("type", "1");
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke resets to page 1 and reloads with the progress dialog; while a
                // request is out, the name is only kept until its reply has arrived.
                realName = s.toString();
                if (sentName == null) {
                    initData(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only mode 1 shows the dialog; modes 2 and 3 use the refresh layout's own indicator,
        // which the reply ends.
        if (animFlag == 1)
            showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object netReply, int requestCode) {

        // The reply's data field is a JSON string read as QCStudentBean.DataBean; code 200 means
        // success, and otherwise desc holds the message shown.
        BaseBean mBaseBean = (BaseBean) netReply;
        String result = mBaseBean.data;

        // Replies with any other request code are ignored, and sentName is left as it is.
        if (requestCode == FlagUtils.QUALITY_CREDIT_APPLY_STUDENT) {
            if (animFlag == 1) {
                removeProgressDialog();
                if (mBaseBean.code == 200) {
                    // initView replaces all rows, or shows the no-data view when the list is
                    // empty.
                    initView(result);
                } else {
                    noData(mBaseBean.desc);
                }
            } else if (animFlag == 2) {
                // Pull-to-refresh ends its spinner, then handles the reply the same way as mode 1.
                mChoiceTeahcerRlBga.endRefreshing();
                if (mBaseBean.code == 200) {
                    initView(result);
                } else {
                    noData(mBaseBean.desc);
                }
            } else if (animFlag == 3) {
                // Load-more appends instead of replacing and moves page on; current page 2 of 4
                // gives page 3 and totalPage 4.
                mChoiceTeahcerRlBga.endLoadingMore();
                if (mBaseBean.code == 200) {
                    QCStudentBean.DataBean mDataBean = JSONObject.parseObject(result, QCStudentBean.DataBean.class);
                    page = mDataBean.getCurrentPage() + 1;
                    totalPage = mDataBean.getPageNum();
                    mAdapter.addData(mDataBean.getList());
                } else {
                    // A failed page keeps the rows already shown and only shows a toast.
                    CustomToast.show(mBaseBean.desc, Toast.LENGTH_LONG);
                }
            }
            // A name typed while this request was out is asked for now.
            if (!realName.equals(sentName)) {
                // Say the request went out with "Li" and the user typed "Lin" meanwhile. "Lin"
                // differs, so page 1 is asked for with "Lin" and sentName becomes "Lin". When that
                // reply comes back the names match, sentName returns to null and typing sends at
                // once again.
                initData(1);
            } else {
                sentName = null;
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Server-side failures show the generic server-error text through showErrorView.
        showErrorView(errorCode, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Mode 1 shows the busy-please-retry text, which fits the tappable no-data view that
        // showErrorView enables; the other modes get the generic server text.
        if (animFlag == 1)
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        else
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down reloads from page 1 in mode 2.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // If both are still at their start value of 1, no good reply has set them yet, so there is
        // nothing more to load.
        if (page == totalPage && page == 1) {
            return false;
        }
        // Past the last page: after page 3 of 3, page is 4, which is above 2, so the toast shows.
        // With a single page, page is 2 and stops without a toast.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            // Asks for the next page in mode 3, keeping page as the last reply set it; returning
            // true leaves the layout loading until the reply calls endLoadingMore.
            initData(3);
            return true;
        }
    }

    @OnClick(R.id.rl_no_data)
    public void onViewClicked() {
        // A tap on the no-data view retries from page 1 with the dialog; a mode-1 failure enables
        // this view and initView disables it.
        initData(1);
    }

    public void requsetTeacherData() {
        // Stored before sending so that the callbacks can tell whether the name changed while this
        // request was out.
        sentName = realName;
        RequestUtils mRequestUtils = RequestUtils.newBuilder(this);
        // Page and row count go out as strings, with the current search name.
        mRequestUtils.requestQualityStudent("" + page, "" + mCount, realName);
    }

    private void initData(int flag) {
        // Stored first because finalPreExecute and the reply handlers read it.
        animFlag = flag;
        if (flag == 1 || flag == 2) {
            // Load-more (mode 3) keeps the page that the last reply set.
            page = 1;
        }
        requsetTeacherData();
    }

    private void showErrorView(int requestCode, String message) {
        // Mode 1 turns the failure into the no-data view and enables it so a tap retries. Modes 2
        // and 3 keep the rows on screen, end their indicator and show a toast.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(message);
        } else if (animFlag == 2) {
            mChoiceTeahcerRlBga.endRefreshing();
            CustomToast.show(message, Toast.LENGTH_LONG);
        } else {
            mChoiceTeahcerRlBga.endLoadingMore();
            CustomToast.show(message, Toast.LENGTH_LONG);
        }
        // Same follow-up as after a good reply, so a failure also clears sentName and typing can
        // send requests again.
        if (!realName.equals(sentName)) {
            initData(1);
        } else {
            sentName = null;
        }
    }

    private void initView(String result) {
        // A disabled view does not perform clicks, so an empty list shown here does not retry when
        // tapped.
        rl_no_data.setEnabled(false);
        QCStudentBean.DataBean mDataBean = JSONObject.parseObject(result, QCStudentBean.DataBean.class);
        // A null bean, a null list or an empty list all hide the list and show the plain no-data
        // text.
        if (mDataBean == null || mDataBean.getList() == null || mDataBean.getList().size() < 1) {
            mChoiceTeahcerRlBga.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        } else {
            mChoiceTeahcerRlBga.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // Current page 1 of 3 gives page 2 and totalPage 3, so load-more is allowed.
            page = mDataBean.getCurrentPage() + 1;
            totalPage = mDataBean.getPageNum();
            // Replaces instead of appending, because modes 1 and 2 always start from page 1.
            mAdapter.setNewData(mDataBean.getList());

        }
    }

    private void noData(String msg) {
        // Used for non-200 replies and for mode-1 failures; shows msg in place of the list.
        mChoiceTeahcerRlBga.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }

}

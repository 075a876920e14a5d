/*
 * Lists the signed-in user's own results for one exam passed in the intent as "exam_bean",
 * requesting them with the userId from UserIdInfoContext. Requests follow the same three modes as
 * the other exam lists: initData records animFlag and sends the request, and the callbacks use it
 * to end the right indicator and to replace or append rows. Here initData never writes page; it is
 * set only from responses, by initView or by load-more, and load-more reads it to pick the next
 * page. Failures and non-200 codes show a hint in the empty view or a toast, with no cached
 * fallback.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.arrange;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.exam.ExamBean;
import com.soltera.smartschool.teacher.bean.myexamination.MyExaminationBean;
import com.soltera.smartschool.teacher.bean.myexamination.MyExaminationBeanListBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.MyClassExamDetailAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

public class MyClassExamDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    private BGARefreshLayout bga_refershlayout;
    private ListView lv_exam_detail_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    private MyClassExamDetailAdapter adapter;

    /**
     * Shared with the adapter; replaced by initView and appended by load-more, each followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MyExaminationBean> listData = new ArrayList<>();

    /**
     * Next page to fetch, set to currentPage + 1 from the last response that was parsed.
     */
    private int page = 1;
    private int totalPage = 1;

    private int animFlag = 1;//1不带动画效果的刷新 2带动画效果的刷新上啦 3带动画效果的刷新加载

    private ExamBean examBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_detail);

        // initData dereferences examBean.id, so the caller must supply this extra.
        examBean = (ExamBean) getIntent().getSerializableExtra("exam_bean");

        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_exam_detail_list = (ListView) findViewById(R.id.lv_exam_detail_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.exam_detail_title));

        adapter = new MyClassExamDetailAdapter(this, listData);
        lv_exam_detail_list.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);

        initData(1);
    }

    /**
     * Modes 1 and 2 request page 1 and replace the rows. Mode 3 keeps page and appends.
     */
    private void initData(int flag) {
        animFlag = flag;
        // The page field keeps its earlier value during a mode 1 or 2 request and is overwritten
        // only when initView parses a non-empty response.
        int requestPage = page;
        if (flag == 1 || flag == 2) {
            requestPage = 1;
        }

        // The request is scoped to the current user through the userId held by UserIdInfoContext.
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        RequestUtils.newBuilder(this).requestMyExaminations(examBean.id, userIdInfoBean.userId, requestPage);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Retry tap; it responds only while enabled, which a mode 1 failure sets and any response
        // clears.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData(1);
            }
        });
    }

    /**
     * Each call registers the same retry listener on rl_no_data again, replacing the one set in
     * initListeners.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData(1);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // False tells the layout no load started. After a response with currentPage 2 and pageNum
        // 2, page is 3, so this stops and the no-more toast appears because page is above 2.
        if (page == totalPage && page == 1) {
            return false;
        }
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            initData(3);
        }

        return true;
    }

    @Override
    public void finalPreExecute(Request request, int requestID) {
        // The dialog appears only for the plain load; the refresh modes show the layout's
        // indicators instead.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object obj, int requestID) {
        BaseBean bean = (BaseBean) obj;
        String result = bean.data;

        // Only the my-examinations request is handled; any response to it disables the retry tap.
        if (requestID == FlagUtils.MY_EXAMINATIONS_FLAG) {
            rl_no_data.setEnabled(false);
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + result);
                if (bean.code == 200) {
                    initView(result);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                if (bean.code == 200) {
                    initView(result);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 3) {
                // Load-more appends the next page; a non-200 code only shows a toast and keeps the
                // existing rows.
                bga_refershlayout.endLoadingMore();
                if (bean.code == 200) {
                    MyExaminationBeanListBean myExaminationBeanListBean = JSON.parseObject(result, MyExaminationBeanListBean.class);

                    // With currentPage 1 and pageNum 3, page becomes 2 and totalPage 3, so two
                    // more loads are possible.
                    page = myExaminationBeanListBean.currentPage + 1;
                    totalPage = myExaminationBeanListBean.pageNum;
                    listData.addAll(myExaminationBeanListBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestID) {
        // Mode 1 uses retry wording because its error path makes the empty view tappable.
        if (animFlag == 1) {
            showErrorView(requestID, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(requestID, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestID) {
        if (animFlag == 1) {
            showErrorView(requestID, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(requestID, UIUtils.getString(R.string.net_error));
        }
    }

    /**
     * Mode 1 closes the dialog, enables retry and shows the hint; modes 2 and 3 end their
     * indicator and toast the hint, keeping the rows.
     */
    private void showErrorView(int result, String hintText) {

        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(hintText);
        } else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(hintText, Toast.LENGTH_LONG);
        } else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(hintText, Toast.LENGTH_LONG);
        }
    }

    /**
     * Clears the rows, then shows either the parsed page or the empty view with the shared
     * exam-arrangement no-data text when the result or its list is null or empty.
     */
    private void initView(String result) {
        listData.clear();

        MyExaminationBeanListBean examDetailListBean = JSON.parseObject(result, MyExaminationBeanListBean.class);

        if (examDetailListBean == null || examDetailListBean.list == null || examDetailListBean.list.size() <= 0) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.exam_arrange_no_data));
        } else {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            page = examDetailListBean.currentPage + 1;
            totalPage = examDetailListBean.pageNum;
            listData.addAll(examDetailListBean.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the list and shows the hint, with no cached data to fall back on.
     */
    private void noData(String hintText) {

        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(hintText);
    }
}

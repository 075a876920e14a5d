/*
 * Shows a paged list of exam arrangements fetched from the server, where the first load, pull-down
 * refresh and pull-up load-more all go through one request path. initData records which of the
 * three modes started a request in animFlag, and every network callback branches on that field to
 * decide which indicator to end and how to show the outcome. A successful full load replaces the
 * list and hands the parsed result to FileCache. A failed or rejected full load falls back to that
 * cached list before showing the empty panel. Tapping an item opens SelfClassGradeActivity with
 * that item's GradeBean.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.grade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.grade.GradeArrangeListBean;
import com.soltera.smartschool.teacher.bean.grade.GradeBean;
import com.soltera.smartschool.teacher.cache.FileCache;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.adapter.GradeAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 功能描述：查询成绩列表activity
 */
public class GradeListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_grade_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * The adapter is built over this list, so it is only cleared and refilled in place, each time
     * followed by notifyDataSetChanged.
     */
    private ArrayList<GradeBean> listData = new ArrayList<>() ;
    private GradeAdapter adapter ;

    /**
     * Set to the server's currentPage + 1 after each successful parse, so currentPage 2 gives 3.
     */
    private int page = 1 ; //开始页数
    /**
     * Holds the server-reported pageNum; load-more is refused once page goes past it.
     */
    private int totalPage = 1 ; //总页数
    /**
     * Mode of the request in flight: 1 is the first load or a retry with a progress dialog, 2 is
     * pull-down refresh, 3 is load more. The callbacks read it, so it must be set before the
     * request is sent.
     */
    private int animFlag = 1; //是否是刷新动画

    /**
     * initParams uses the views bound in initViews and fires the first request, so these three
     * calls must keep this order.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_list);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_grade_list = (ListView) findViewById(R.id.lv_grade_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.query_grade_title));

        adapter = new GradeAdapter(this,listData);
        lv_grade_list.setAdapter(adapter);

        //初始化下拉刷新控件
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        // The activity itself receives the refresh and load-more callbacks.
        bga_refershlayout.setDelegate(this);

        // The first load runs in mode 1, so it shows the progress dialog.
        initData(1);
    }

    /**
     * 初始化数据
     */
    private void initData(int flag) {
        // Mode 1 resets page to 1. Mode 2 asks for page 1 but leaves page alone until the reply is
        // parsed. Mode 3 asks for the current page.
        this.animFlag = flag;
        if (animFlag == 1) {
            page = 1;
        }
        RequestUtils.newBuilder(this).requestGradeArrangeList(animFlag == 2 ? 1 : page);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_grade_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GradeBean gradeBean = listData.get(position);
                // Opens the class grade screen for the tapped arrangement and passes the bean
                // under the key "bean".
                Intent intent = new Intent(GradeListActivity.this,SelfClassGradeActivity.class);
                intent.putExtra("bean",gradeBean);
                startActivity(intent);
            }
        });
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty panel retries page 1 with the dialog. The panel only responds
                // while enabled, which showErrorView turns on in mode 1 and any server reply turns
                // off.
                initData(1);
            }
        });

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // The refresh keeps the current list on screen until the reply replaces it.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // When page and totalPage are both still 1, as they are before any reply has set paging,
        // there is nothing to append to.
        if (page == totalPage && page == 1) {
            return false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }

        // Returning true keeps the load-more indicator visible until finalOnSucess or
        // showErrorView calls endLoadingMore.
        initData(3);
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int id) {
        // Only the first load or a retry blocks with a dialog; refresh and load-more use the
        // layout's own animation.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object o, int id) {
        BaseBean baseBean = (BaseBean)o;
        String data = baseBean.data;

        //查询考试安排列表
        if (id == FlagUtils.GRADE_ARRANGE_LIST_FLAG) {

            // Any server reply disables the retry panel, and only a mode 1 error in showErrorView
            // enables it again.
            rl_no_data.setEnabled(false);
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::"+data);
                // A non-200 code goes through noData, which tries the cached list first.
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }

            } else if (animFlag == 2){
                bga_refershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3){
                // Load-more appends without clearing and does not touch the cache, so the cache
                // only reflects the last full load.
                bga_refershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    GradeArrangeListBean gradeArrangeListBean = JSON.parseObject(data,GradeArrangeListBean.class);
                    // With currentPage 2 and pageNum 3, page becomes 3, so the next load-more asks
                    // for page 3 and a later one is refused.
                    page = gradeArrangeListBean.currentPage + 1;
                    totalPage = gradeArrangeListBean.pageNum;

                    listData.addAll(gradeArrangeListBean.list);
                    adapter.notifyDataSetChanged();

                } else {
                    // A rejected load-more leaves the list and paging unchanged, so the same page
                    // is asked for next time.
                    CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
                }
            }

        }
    }

    @Override
    public void finalOnException(int errorCode, int id) {
        // Mode 1 messages ask the user to retry, because the error panel is tappable in that mode.
        if (animFlag == 1) {
            showErrorView(id,UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(id,UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int error) {
        if (animFlag == 1) {
            showErrorView(error,UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(error,UIUtils.getString(R.string.net_error));
        }
    }

    /**
     * 显示错误视图
     * @param error
     * @param desc
     */
    private void showErrorView(int error,String desc) {
        // Ends whichever indicator the mode started. Mode 1 also falls back to the cache or to the
        // empty panel. Refresh and load-more keep the list already shown and only show a toast.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(desc);
        } else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(desc,Toast.LENGTH_LONG);
        } else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(desc,Toast.LENGTH_LONG);
        }
    }

    /**
     * 填充视图
     * @param data
     */
    private void initView(String data) {
        // Replaces the whole list; both the first load and refresh land here.
        listData.clear();
        GradeArrangeListBean gradeArrangeListBean = JSON.parseObject(data,GradeArrangeListBean.class);

        // The result is handed to the cache before the emptiness check, so an empty reply also
        // reaches the cache that noData reads.
        FileCache.setCache(PathStorage.GRADE_ARRANGE_LIST_PATH,gradeArrangeListBean);

        if (gradeArrangeListBean != null && gradeArrangeListBean.list != null && gradeArrangeListBean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // Paging restarts from the reply, so a refresh that returns currentPage 1 sets page
            // back to 2.
            page = gradeArrangeListBean.currentPage + 1;
            totalPage = gradeArrangeListBean.pageNum;
            listData.addAll(gradeArrangeListBean.list);
            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.query_grade_no_data));
        }
    }

    /**
     * 无数据
     */
    private void noData(String desc) {
        // Reads the list stored by the last full load. If it has entries, they are shown with
        // their paging restored; otherwise the empty panel shows desc.
        GradeArrangeListBean gradeArrangeListBean = FileCache.getCacheObjcet(PathStorage.GRADE_ARRANGE_LIST_PATH, GradeArrangeListBean.class);

        if (gradeArrangeListBean != null && gradeArrangeListBean.list != null && gradeArrangeListBean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = gradeArrangeListBean.currentPage + 1;
            totalPage = gradeArrangeListBean.pageNum;
            listData.clear();
            listData.addAll(gradeArrangeListBean.list);
            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(desc);
        }
    }
}

/*
 * Lists the elective courses of one school year and term, which the user picks from a drop-down
 * popup under the title, and pages through them with a pull-to-refresh layout. The term list
 * arrives in the intent, and the entry matching the current year and term from EduInfoContext is
 * preselected. initData sends the list request and animFlag records its kind: first load (1),
 * pull-down refresh (2) or load-more (3). The FinalNetCallBack methods use animFlag to choose
 * between the progress dialog and the layout's indicators, and between replacing rows and
 * appending them.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.selectclass;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.courseselect.CourseBean;
import com.soltera.smartschool.teacher.bean.courseselect.CourseListBean;
import com.soltera.smartschool.teacher.bean.courseselect.EduYearTermBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.AllSelectCourseAdapter;
import com.soltera.smartschool.teacher.ui.adapter.SelectXueqiAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

public class AllSelectCourseActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,FinalNetCallBack{

    private ListView lv_all_select_course;
    private BGARefreshLayout bga_refershlayout;
    private AllSelectCourseAdapter adapter;
    /**
     * The same list instance is cleared and refilled, never replaced, so the adapter built on it
     * sees each change after notifyDataSetChanged.
     */
    private ArrayList<CourseBean> listData = new ArrayList<CourseBean>();

    private PopupWindow titleListPop;
    private ListView listview_title;
    private SelectXueqiAdapter titleAdapter;
    /**
     * Terms offered in the title popup, read from the intent extra "list"; selectPos indexes into
     * it and picks the term every course-list request uses.
     */
    private ArrayList<EduYearTermBean> eduYearTermList;
    private int selectPos = 0;

    /**
     * Next page to request. It is reset to 1 for first load and refresh, then set to currentPage +
     * 1 by each successful response; totalPage takes the response's pageNum, and the two decide
     * whether load-more fires.
     */
    private int page = 1;
    private int totalPage = 1;

    /**
     * Kind of the latest request: 1 first load, 2 pull-down refresh, 3 load more. Callbacks read
     * it when the reply arrives, so it reflects the most recent initData call.
     */
    private int animFlag = 1;

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_select_course);
        initViews();
        initPop();
        initPopListener();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout)findViewById(R.id.bga_refershlayout);
        lv_all_select_course = (ListView)findViewById(R.id.lv_all_select_course);
        tv_no_data = (TextView)findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout)findViewById(R.id.rl_no_data);
        eduYearTermList = (ArrayList)getIntent().getSerializableExtra("list");
    }

    private void initPop() {
        View view = View.inflate(this, R.layout.pop_select_list, null);
        titleListPop = new PopupWindow(view, UIUtils.dip2Px(200),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleListPop.setFocusable(true);
        titleListPop.setOutsideTouchable(true);
        titleListPop.setBackgroundDrawable(new ColorDrawable());
        listview_title = (ListView) view.findViewById(R.id.listview_classes);
        listview_title.setDividerHeight(0);
        titleAdapter = new SelectXueqiAdapter(this, eduYearTermList);
        listview_title.setAdapter(titleAdapter);
        EduInfoBean info = EduInfoContext.getEduInfoBean();
        // Scans every term without breaking, so the last entry matching both year id and term id
        // wins; ids are compared as strings. With no match selectPos stays 0 and the first term is
        // shown.
        for (int i = 0; i < eduYearTermList.size(); i++) {
            EduYearTermBean bean = eduYearTermList.get(i);
            if (String.valueOf(info.schYearId).equals(bean.year_id) && String.valueOf(info.id).equals(bean.term_id)) {
                selectPos = i;
            }
        }
        EduYearTermBean bean = eduYearTermList.get(selectPos);
        tv_center_title.setText(bean.year_name + "(" + bean.term_name + ")");
    }

    /**
     * Closing the popup restores the down arrow. Picking a term closes it, retitles the page,
     * moves the highlight and reloads that term.
     */
    public void initPopListener() {
        // 设置POPwindows的dismiss监听
        titleListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                iv_center_title
                        .setBackgroundResource(R.mipmap.pop_arrow_down);
            }
        });
        listview_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                titleListPop.dismiss();
                EduYearTermBean bean = eduYearTermList.get(position);
                tv_center_title.setText(bean.year_name + "(" + bean.term_name + ")");
                selectPos = position;
                titleAdapter.setSelectPos(selectPos);
                titleAdapter.notifyDataSetChanged();
                // Flag 1 resets page to 1 and shows the progress dialog, so the new term's list
                // starts from its first page.
                initData(1);
            }
        });
    }

    @Override
    protected void initParams() {
        super.initParams();
        iv_center_title.setVisibility(View.VISIBLE);
        adapter = new AllSelectCourseAdapter(this, listData);
        lv_all_select_course.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(),true));
        bga_refershlayout.setDelegate(this);
        // First load for the preselected term.
        initData(1);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_center_title_layout.setOnClickListener(this);
        lv_all_select_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        adapter.setOnEventListener(new AllSelectCourseAdapter.OnEventListener() {
            @Override
            public void onSeeGrade(int position) {
                // Opens the score list for the tapped course; CourseGradeActivity reads it from
                // the same "bean" key.
                CourseBean bean = listData.get(position);
                Intent intent = new Intent(AllSelectCourseActivity.this,CourseGradeActivity.class);
                intent.putExtra("bean",bean);
                startActivity(intent);
            }

            @Override
            public void onSeeDetail(int position) {
                // Sends the selected term's teach_start_time along with the course;
                // CourseDetailActivity reads it as the "time" extra.
                EduYearTermBean bean = eduYearTermList.get(selectPos);
                CourseBean courseBean = listData.get(position);
                Intent intent = new Intent(AllSelectCourseActivity.this,CourseDetailActivity.class);
                intent.putExtra("bean",courseBean);
                intent.putExtra("time",bean.teach_start_time);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_center_title_layout:
                dealSelectTitle();
                break;
        }
    }

    /**
     * Requests the term at selectPos. Flags 1 and 2 restart from page 1, while flag 3 keeps page,
     * which the last successful response set to the next page.
     */
    private void initData(int animFlag){
        this.animFlag = animFlag;
        if(animFlag == 1 || animFlag == 2){
            page = 1;
        }
        EduYearTermBean bean = eduYearTermList.get(selectPos);
        RequestUtils.newBuilder(this).requestCourseSlectiveAllCourseList(bean.year_id,bean.term_id,page);
    }


    /**
     * 点击title，弹出popwindwos
     */
    private void dealSelectTitle() {
        iv_center_title.setBackgroundResource(R.mipmap.pop_arrow_up);

        // measure(0, 0) measures with unspecified size, so the content width is known before the
        // popup has ever been shown.
        titleListPop.getContentView().measure(0, 0);

        int popwidth = titleListPop.getContentView().getMeasuredWidth() / 2;

        int spaceWidth = tv_center_title_layout.getWidth() / 2;

        LogUtil.d("main", popwidth + ":::" + spaceWidth);

        // Shifts the popup left by half its width minus half the title's width so their centres
        // line up. Example: content 400 px wide and title 300 px give popwidth 200, spaceWidth 150
        // and an x offset of -50.
        titleListPop.showAsDropDown(tv_center_title_layout,
                -(popwidth - spaceWidth), 0);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Refresh reloads page 1 and replaces the rows; its indicator is the layout's header, not
        // the dialog.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returns true only when a page request is sent. page == totalPage == 1 means no response
        // has advanced paging, so nothing loads. page > totalPage means all pages are in: with
        // pageNum 3 after page 3, page is 4 and the no-more toast shows. With one page, page is 2,
        // so the toast is skipped.
        if(page == totalPage && page == 1){
            return false;
        }else {
            if(page > totalPage){
                if(page > 2) {
                    CustomToast.show(getString(R.string.no_more),Toast.LENGTH_SHORT);
                }
                return false;
            }else {
                initData(3);
                return true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup so its window does not outlive the activity.
        if (null != titleListPop)
            titleListPop.dismiss();
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only a first load of the course list shows the dialog, since refresh and load-more have
        // the layout's indicators. Any other request code always shows it.
        if(requestCode == FlagUtils.COURSE_ELECTIVE_ALL_COURSE_LIST_FLAG) {
            if(animFlag == 1){
                showProgressDialog(null);
            }
        }else {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object obj, int requestCode) {
        BaseBean result = (BaseBean)obj;
        if(requestCode == FlagUtils.COURSE_ELECTIVE_ALL_COURSE_LIST_FLAG) {
            // Disabled on every course-list reply; only showErrorView enables it, after a failed
            // first load.
            rl_no_data.setEnabled(false);
            if(animFlag == 1){
                removeProgressDialog();
                if( result.code == 200){
                    initView(result.data);
                }else {
                    noData(result.desc);
                }
            }else if(animFlag == 2){
                bga_refershlayout.endRefreshing();
                if( result.code == 200){
                    initView(result.data);
                }else {
                    noData(result.desc);
                }
            }else if(animFlag == 3){
                bga_refershlayout.endLoadingMore();
                if( result.code == 200){
                    // Appends the page's rows and advances page and totalPage the same way
                    // initView does. A non-200 reply only shows a toast and keeps the rows already
                    // loaded.
                    CourseListBean dataBean = JSON.parseObject(result.data, CourseListBean.class);
                    page = dataBean.currentPage + 1;
                    totalPage = dataBean.pageNum;
                    listData.addAll(dataBean.list);
                    adapter.notifyDataSetChanged();
                }else {
                    CustomToast.show(result.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        // A failed first load gets a message asking to retry; refresh and load-more get a shorter
        // one.
        if(requestCode == FlagUtils.COURSE_ELECTIVE_ALL_COURSE_LIST_FLAG) {
            if(animFlag == 1){
                showErrorView(requestCode,UIUtils.getString(R.string.request_server_busy_and_please_retry));
            }else {
                showErrorView(requestCode,UIUtils.getString(R.string.request_server_exception));
            }
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Same split as finalOnException, with network-error messages.
        if(requestCode == FlagUtils.COURSE_ELECTIVE_ALL_COURSE_LIST_FLAG) {
            if(animFlag == 1){
                showErrorView(requestCode,UIUtils.getString(R.string.net_error_and_please_retry));
            }else {
                showErrorView(requestCode,UIUtils.getString(R.string.net_error));
            }
        }
    }

    /**
     * Undoes the indicator that matches animFlag. A first load removes the dialog and replaces the
     * list with the message. Refresh or load-more close their indicator, keep the current rows and
     * show the message as a toast.
     */
    private void showErrorView(int requestCode,String errorMsg){
        if(animFlag == 1){
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(errorMsg);
        }else if(animFlag == 2){
            bga_refershlayout.endRefreshing();
            CustomToast.show(errorMsg,Toast.LENGTH_LONG);
        }else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(errorMsg,Toast.LENGTH_LONG);
        }
    }

    private void initView(String data) {
        // Clears first because this path serves first load and refresh, which replace rows rather
        // than append.
        listData.clear();
        CourseListBean dataBean = JSON.parseObject(data, CourseListBean.class);
        if(dataBean != null && dataBean.list != null && dataBean.list.size() > 0){
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // Example: currentPage 1 and pageNum 3 give page 2 and totalPage 3, so the next
            // load-more fetches page 2.
            page = dataBean.currentPage + 1;
            totalPage = dataBean.pageNum;
            listData.addAll(dataBean.list);
            adapter.notifyDataSetChanged();
        }else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.select_class_no_data));
        }
    }

    private void noData(String msg){
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }
}

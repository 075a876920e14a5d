/*
 * Lets a teacher browse elective courses page by page for a chosen school year and term. onResume
 * first loads the year-term list through requestEduYearTermList. The success callback picks the
 * entry matching the current term, fills the title popup and calls initData to fetch the first
 * course page. Every response comes back through the FinalNetCallBack methods, keyed by request
 * code. For course pages, the shared animFlag field (set by the last initData call) decides
 * whether the progress dialog, the pull-to-refresh header or the load-more footer is ended. The
 * page and totalPage fields carry paging state between the load-more callback and the success
 * handlers.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.selectclass;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.soltera.smartschool.teacher.ui.adapter.SelectClassAdapter;
import com.soltera.smartschool.teacher.ui.adapter.SelectXueqiAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.dialog.SeeContentDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 选课页面
 */
public class SelectClassActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    private RelativeLayout rl_select_class_had_data;
    private BGARefreshLayout bga_refershlayout;
    private ListView listview_select_class;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private ListView listview_title;
    /**
     * Drop-down anchored under the center title that lists year-term entries; it is built in
     * initPop and must exist before initPopListener runs.
     */
    private PopupWindow titleListPop;

    private ArrayList<CourseBean> listData = new ArrayList<>();
    private SelectClassAdapter adapter;

    private ArrayList<EduYearTermBean> eduYearTermList = new ArrayList<>();
    private SelectXueqiAdapter titleAdapter;
    /**
     * Index into eduYearTermList of the year-term whose courses are shown; initData, showTime and
     * the title adapter all read it.
     */
    private int selectPos = 0;

    /**
     * Next page to request, kept as the server's currentPage plus one after each successful load,
     * so page 1 loaded gives 2.
     */
    private int page = 1;
    /**
     * Total page count reported by the server (pageNum). Together with page, it decides whether
     * load-more fires.
     */
    private int totalPage = 1;

    private int animFlag = 1;//1-需要动画的,2-刷新,3-加载更多

    private SeeContentDialog courseInfoDialog;
    private SeeContentDialog teacherInfoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_course);

        // Order matters: initPop creates titleListPop and listview_title before initPopListener
        // attaches listeners to them, and initParams creates the adapter that initListeners
        // registers on.
        initViews();
        initPop();
        initPopListener();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        rl_select_class_had_data = (RelativeLayout) findViewById(R.id.rl_select_class_had_data);
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        listview_select_class = (ListView) findViewById(R.id.listview_select_class);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);

    }

    private void initPop() {

        View view = View.inflate(this, R.layout.pop_select_list, null);
        // Width is fixed at 200 dp while height wraps its rows.
        titleListPop = new PopupWindow(view, UIUtils.dip2Px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleListPop.setFocusable(true);
        titleListPop.setOutsideTouchable(true);
        // A background drawable is set because older platform versions ignore outside touches on a
        // PopupWindow without one, so the popup would not dismiss when tapped outside.
        titleListPop.setBackgroundDrawable(new ColorDrawable());
        listview_title = (ListView) view.findViewById(R.id.listview_classes);
        listview_title.setDividerHeight(0);
        titleAdapter = new SelectXueqiAdapter(this, eduYearTermList);
        listview_title.setAdapter(titleAdapter);
    }

    public void initPopListener() {
        //选择学年学期
        titleListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the down arrow; dealSelectTitle flips it up while the popup is open, so
                // every dismissal path resets it here.
                iv_center_title.setBackgroundResource(R.mipmap.pop_arrow_down);
            }
        });
        listview_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                titleListPop.dismiss();
                EduYearTermBean eduYearTermBean = eduYearTermList.get(position);
                // The title reads as year name followed by term name in parentheses, the same
                // format used after the year-term list loads.
                tv_center_title.setText(new StringBuilder().append(eduYearTermBean.year_name).append("(").append(eduYearTermBean.term_name).append(")").toString());
                selectPos = position;
                titleAdapter.setSelectPos(selectPos);
                titleAdapter.notifyDataSetChanged();
                // A new year-term always restarts at page 1 with the full-screen progress dialog
                // (animFlag 1).
                initData(1);
            }
        });
    }

    @Override
    protected void initParams() {
        super.initParams();
        iv_center_title.setVisibility(View.VISIBLE);

        tv_right_title.setText(UIUtils.getString(R.string.select_class_right));
        tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_blue));

        adapter = new SelectClassAdapter(this, listData);
        listview_select_class.setAdapter(adapter);

        /*设置下拉刷新*/
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getApplicationContext(), true);
        bga_refershlayout.setRefreshViewHolder(refreshViewHolder);
        // This activity receives the refresh and load-more callbacks, which route into initData
        // with flags 2 and 3.
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(this);
        tv_center_title_layout.setOnClickListener(this);

        listview_select_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        adapter.setOnEventListener(new SelectClassAdapter.OnEventListener() {
            @Override
            public void onSelect(int position) {

            }

            @Override
            public void onSchedule(int position) {
                showSchedule(position);
            }

            @Override
            public void onTime(int position) {
                showTime(position);
            }

            @Override
            public void onTeacher(int position) {
                showTeacher(position);
            }

            @Override
            public void onLove(int position) {

            }
        });

        // Retry tap on the empty view: it reloads the course page when year-terms are known,
        // otherwise it starts over from the year-term request.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eduYearTermList.size() > 0){
                    initData(1);
                }else {
                    requestEduYearTermList();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests run only for what is still missing, so returning from a child screen with data
        // present does not reload anything.
        if (eduYearTermList.size() <= 0){
            requestEduYearTermList();//请求学年学期列表
        }else {
            if (listData.size() <= 0){
                initData(1);
            }
        }

    }

    /**
     * 请求学年学期列表
     */
    private void requestEduYearTermList(){
        RequestUtils.newBuilder(this).requestEduYearTermList();
    }

    /**
     * animFlag 1 (first load with progress dialog) and 2 (pull refresh) always request page 1;
     * only 3 (load more) requests the stored next page. The flag is stored so the callbacks know
     * which indicator to end.
     */
    private void initData(int animFlag) {

        this.animFlag = animFlag;
        int requestPage = page;
        if (animFlag == 1 || animFlag == 2){
            requestPage = 1;
        }

        //请求课表分页数据
        EduYearTermBean eduYearTermBean = eduYearTermList.get(selectPos);
        RequestUtils.newBuilder(this).requestCourseSlectiveEmployeeCoursePage(eduYearTermBean.year_id, eduYearTermBean.term_id, requestPage);
    }

    /**
     * 显示课程安排
     */
    private void showSchedule(int position) {

        CourseBean bean = listData.get(position);

        // The dialog is created once and reused, with title and content replaced on each show.
        if (courseInfoDialog == null) {
            courseInfoDialog = new SeeContentDialog(this).builder();
        }
        courseInfoDialog.setCancelable(true);
        courseInfoDialog.setTitle(UIUtils.getString(R.string.select_class_course_info));
        courseInfoDialog.setContent(bean.elective_course_des);
        courseInfoDialog.show();
    }

    /**
     * 显示老师info
     */
    private void showTeacher(int position) {

        CourseBean bean = listData.get(position);

        if (teacherInfoDialog == null) {
            teacherInfoDialog = new SeeContentDialog(this).builder();
        }
        teacherInfoDialog.setCancelable(true);
        teacherInfoDialog.setTitle(UIUtils.getString(R.string.select_class_teacher_info));
        teacherInfoDialog.setContent(bean.teacher_des);
        teacherInfoDialog.show();
    }

    /**
     * 显示可选时间
     */
    private void showTime(int position) {

        // The course row and the selected year-term's teach_start_time are handed to
        // SelectCourseTimeActivity. It reads "time" as a long, defaulting to 0, and "bean" as a
        // Serializable.
        EduYearTermBean eduYearTermBean = eduYearTermList.get(selectPos);
        CourseBean bean = listData.get(position);

        /*跳转页面*/
        Intent intent = new Intent(SelectClassActivity.this, SelectCourseTimeActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("time", eduYearTermBean.teach_start_time);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_center_title_layout://选择学年学期
                dealSelectTitle();
                break;
            case R.id.tv_right_title_layout://所有可选课程
                dealClickAllEletiveCourse();
                break;
        }
    }

    /**
     * 选择title
     */
    private void dealSelectTitle() {
        iv_center_title.setBackgroundResource(R.mipmap.pop_arrow_up);
        // Measuring with unspecified specs gives the content width before the popup is shown,
        // since it has no laid-out size yet.
        titleListPop.getContentView().measure(0, 0);
        int measuredWidth = titleListPop.getContentView().getMeasuredWidth();
        int xoff = measuredWidth / 2;
        LogUtil.d("main", xoff + ":::" + tv_center_title_layout.getWidth() / 2);

        // The negative x offset centers the popup under the title. For example, a 400 px popup
        // under a 300 px anchor gives xoff 200 and an offset of -(200 - 150) = -50.
        titleListPop.showAsDropDown(tv_center_title_layout, -(xoff - tv_center_title_layout.getWidth() / 2), 0);
    }

    /**
     * 所有可选课程
     */
    private void dealClickAllEletiveCourse() {
        //跳转页面
        Intent intent = new Intent(SelectClassActivity.this, AllSelectCourseActivity.class);
        // Passes the whole year-term list so the next screen can offer the same terms.
        intent.putExtra("list", eduYearTermList);
        startActivity(intent);
    }

    /*下拉刷新*/
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    /*加载更多*/
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Both values still at their initial 1 means no page has loaded yet, so load-more is
        // refused.
        if (page == totalPage && page == 1) {
            return false;
        }
        // After the last page, page exceeds totalPage. For example, totalPage 3 stops once page
        // reaches 4. The no-more toast is shown only when page is above 2, so a single-page result
        // stays silent.
        if (page > totalPage) {
            if (page > 2){
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            initData(3);
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dialogs and the popup are dismissed so no window stays attached to the destroyed
        // activity.
        if (courseInfoDialog != null) {
            courseInfoDialog.disMiss();
        }

        if (teacherInfoDialog != null) {
            teacherInfoDialog.disMiss();
        }

        if (titleListPop != null) {
            titleListPop.dismiss();
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        if (requestCode == FlagUtils.COURSE_ELECTIVE_EMPLOYEE_SCHEDULE_LIST_FLAG){
            // Course-page requests show the progress dialog only on a first load; refresh and
            // load-more rely on the layout's own indicators. All other requests always show it.
            if (animFlag == 1 ){
                showProgressDialog(null);
            }
        }else {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object o, int requestCode) {
        BaseBean baseBean = (BaseBean) o;
        if (requestCode == FlagUtils.EDU_EDU_YEAR_TERM_LIST_FLAG) {//请求学年学期列表
            removeProgressDialog();

            if (baseBean.code == 200){

                // The old list is cleared only on a 200 response, so failures keep whatever
                // year-terms were loaded before.
                eduYearTermList.clear();
                List<EduYearTermBean> eduYearTermBeanList = JSON.parseArray(baseBean.data, EduYearTermBean.class);
                if (eduYearTermBeanList != null && eduYearTermBeanList.size() > 0){
                    tv_center_title_layout.setVisibility(View.VISIBLE);

                    eduYearTermList.addAll(eduYearTermBeanList);

                    //找出当前时间的学年学期的位置
                    EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
                    // The loop does not break, so the last entry matching both the current
                    // school-year id and term id wins. When nothing matches, selectPos keeps its
                    // previous value (0 at start).
                    for (int i = 0; i < eduYearTermList.size(); i++) {
                        EduYearTermBean eduYearTermBean = eduYearTermList.get(i);
                        if (String.valueOf(eduInfoBean.schYearId).equals(eduYearTermBean.year_id) && String.valueOf(eduInfoBean.id).equals(eduYearTermBean.term_id)){
                            selectPos = i;
                        }
                    }

                    EduYearTermBean eduYearTermBean = eduYearTermList.get(selectPos);
                    tv_center_title.setText(new StringBuilder().append(eduYearTermBean.year_name).append("(").append(eduYearTermBean.term_name).append(")").toString());

                    /*请求数据*/
                    titleAdapter.setSelectPos(selectPos);
                    titleAdapter.notifyDataSetChanged();
                    initData(1);
                }else {//学年学期列表为空
                    loadYearTermFailView(UIUtils.getString(R.string.select_class_no_term));
                }
            }else {
                loadYearTermFailView(baseBean.desc);
            }
        }else if (requestCode == FlagUtils.COURSE_ELECTIVE_EMPLOYEE_SCHEDULE_LIST_FLAG) {//请求分页课程
            // The branch follows the animFlag of the most recent initData call, which also decides
            // which indicator is ended.
            if (animFlag == 1){
                removeProgressDialog();
                if (baseBean.code == 200){
                    loadCoursePageSuccess(baseBean.data);
                }else {
                    loadCoursePageFail(baseBean.desc);
                }
            }else if (animFlag == 2){
                bga_refershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    loadCoursePageSuccess(baseBean.data);
                }else {
                    loadCoursePageFail(baseBean.desc);
                }
            }else if (animFlag == 3){
                bga_refershlayout.endLoadingMore();
                if (baseBean.code == 200){
                    // Load-more appends to listData instead of replacing it. The paging fields
                    // advance the same way as in loadCoursePageSuccess.
                    CourseListBean courseListBean = JSON.parseObject(baseBean.data, CourseListBean.class);

                    //加载更多成功
                    page = courseListBean.currentPage;
                    page += 1;

                    totalPage = courseListBean.pageNum;

                    listData.addAll(courseListBean.list);
                    adapter.notifyDataSetChanged();
                }else {//加载更多失败
                    // A failed load-more only shows a toast; the rows already loaded stay visible.
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int status, int requestCode) {
        if (requestCode == FlagUtils.EDU_EDU_YEAR_TERM_LIST_FLAG) {
            removeProgressDialog();
            loadYearTermFailView(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        }else if (requestCode == FlagUtils.COURSE_ELECTIVE_EMPLOYEE_SCHEDULE_LIST_FLAG) {
            removeProgressDialog();
            if (animFlag == 1){
                loadCoursePageFail(UIUtils.getString(R.string.request_server_busy_and_please_retry));
            }else {
                // Only the indicator that started the request is stopped, and the existing list
                // stays on screen.
                if (animFlag == 2) bga_refershlayout.endRefreshing(); else bga_refershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode == FlagUtils.EDU_EDU_YEAR_TERM_LIST_FLAG) {
            removeProgressDialog();
            loadYearTermFailView(UIUtils.getString(R.string.net_error_and_please_retry));
        }else if (requestCode == FlagUtils.COURSE_ELECTIVE_EMPLOYEE_SCHEDULE_LIST_FLAG) {
            removeProgressDialog();
            if (animFlag == 1){
                loadCoursePageFail(UIUtils.getString(R.string.net_error_and_please_retry));
            }else {
                // Same handling as a server error, with the network-error message instead.
                if (animFlag == 2) bga_refershlayout.endRefreshing(); else bga_refershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.net_error_and_please_retry), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 加载学年学期失败
     */
    private void loadYearTermFailView(String res){
        // Hiding the center title layout prevents opening an empty year-term popup until a retry
        // succeeds.
        tv_center_title_layout.setVisibility(View.GONE);
        rl_select_class_had_data.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(res);
    }

    /**
     * 加载分页课程失败
     */
    private void loadCoursePageFail(String res){
        // The right title, linking to all elective courses, stays usable even when the course page
        // fails, because year-terms are already known.
        tv_right_title_layout.setVisibility(View.VISIBLE);
        rl_select_class_had_data.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(res);
    }

    /**
     * 加载分页课程
     */
    private void loadCoursePageSuccess(String data) {

        // Clearing first makes a refresh or a new term replace the rows rather than append to
        // them.
        listData.clear();
        tv_right_title_layout.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(data)){
            loadCoursePageFail(UIUtils.getString(R.string.select_class_no_data));
        }else {
            CourseListBean courseListBean = JSON.parseObject(data, CourseListBean.class);

            if (courseListBean != null && courseListBean.list != null && courseListBean.list.size() > 0){
                //有数据
                rl_no_data.setVisibility(View.GONE);
                rl_select_class_had_data.setVisibility(View.VISIBLE);

                // Example: the server returns currentPage 1 and pageNum 3, giving page 2 and
                // totalPage 3, so load-more will fetch pages 2 and 3.
                page = courseListBean.currentPage;//当前页号(下一页)
                page += 1;

                totalPage = courseListBean.pageNum;

                listData.addAll(courseListBean.list);
                adapter.notifyDataSetChanged();

            }else {
                rl_select_class_had_data.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(UIUtils.getString(R.string.select_class_no_data));
            }
        }
    }
}

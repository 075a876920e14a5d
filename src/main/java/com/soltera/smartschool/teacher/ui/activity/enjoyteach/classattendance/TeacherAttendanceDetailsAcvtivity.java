/*
 * Shows one teacher's attendance records for one course and period. Three tabs filter the list to
 * all, signed or unsigned records, and a refresh layout pages through the results. The course bean
 * and the week numbers come from the launching intent, and initParams fills the header from them.
 * Every resume, tab click, pull-down and pull-up goes through initData, which stores its trigger
 * in animflag and sends a paged request. The network callbacks read animflag to choose which
 * indicator to close and whether to replace or append rows, then group1 and group2 nest each page
 * by getWeekNum and getWeekNo before the adapter redraws superBeans.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.attendance.AttendanceListBean;
import com.soltera.smartschool.teacher.bean.attendance.GroupScheduleAttendanceBean;
import com.soltera.smartschool.teacher.bean.attendance.PageAttendanceListBean;
import com.soltera.smartschool.teacher.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.teacher.bean.attendance.SuperScheduleAttendanceBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.UserAccountBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.config.UserAccountContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.SuperScheduleAttendanceAdapter;
import com.soltera.smartschool.teacher.utils.Fglass;
import com.soltera.smartschool.teacher.utils.StringUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class TeacherAttendanceDetailsAcvtivity extends BaseActivity implements FinalNetCallBack, OnclickCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    ImageView headBg;
    ImageView back;
    CircleImageView userHead;
    TextView courseName;
    TextView userName;
    TextView allCount;
    ImageView allBottom;
    TextView signCount;
    ImageView signBottom;
    TextView unsignCount;
    ImageView unsignBottom;
    ImageView ivNoDataTip;
    TextView tvNoData;
    RelativeLayout rlTempNoData;
    RelativeLayout rlNoData;
    RecyclerView statisticsRec;
    BGARefreshLayout bgaRefershlayout;
    RelativeLayout rlAll;
    RelativeLayout rlSign;
    RelativeLayout rlUnsign;
    SuperScheduleAttendanceAdapter adapter;
    ScheduleAttendanceBean bean;
    /**
     * Teaching-week number from the intent, sent with every request; 0 means the summary covers
     * all weeks, and the header text is chosen from it.
     */
    int weeks;
    /**
     * Day value from the intent, sent with every request; 0 means the whole week, and otherwise it
     * is shown through StringUtils.getWeek2 in the header.
     */
    int week;
    /**
     * Filter sent with each request and set by the tabs: -1 for all, 1 for signed, 0 for unsigned;
     * it starts at -1 to match the initially selected all tab.
     */
    int signtype = -1;
    int usertype = 4;
    /**
     * Written by initData and read by all four network callbacks, so overlapping requests share
     * this one value.
     */
    int animflag = 1;//动画标记 1动画 2下拉刷新 3上拉加载
    /**
     * 1-based page; replaced by the server's current page on success and stepped back when a
     * load-more request fails.
     */
    int page = 1;
    /**
     * The adapter is built on this list, so it is only cleared and refilled in place, never
     * reassigned.
     */
    List<SuperScheduleAttendanceBean> superBeans = new ArrayList<>();
    /**
     * Page count from the last successful response; it is 0 until then, so load-more is refused
     * before the first reply.
     */
    int allpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_attendance_details);
        // Binding has to come first because it fills the view fields that initViews, initParams
        // and initListeners all use.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 with the full-screen progress dialog each time the screen resumes,
        // keeping the current tab's filter.
        initData(1);
    }

    private void initData(int flag) {
        animflag = flag;
        // 非上拉加载时从第一页重新请求
        if (flag != 3) {
            page = 1;
        }
        // The result arrives asynchronously in the FinalNetCallBack methods below; the teacher,
        // course and term ids all come from the intent bean.
        RequestUtils.newBuilder(this).requestStudentAttendanceDetails(page, bean.getTeacherId(), usertype, bean.getCourseId(), signtype, bean.getTermId(), weeks, week);
    }


    @Override
    protected void initViews() {
        statisticsRec.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // New data reaches the screen only through changes to superBeans followed by
        // notifyDataSetChanged.
        statisticsRec.setAdapter(adapter = new SuperScheduleAttendanceAdapter(superBeans, this));
    }

    @Override
    protected void initParams() {
        // bean is the only source of the course, teacher and term ids; without this extra the
        // getCourseName call below throws a NullPointerException.
        bean = (ScheduleAttendanceBean) getIntent().getSerializableExtra("bean");
        weeks = getIntent().getIntExtra("weeks", 0);
        week = getIntent().getIntExtra("week", 0);
        UserAccountBean userBean = UserAccountContext.getUserBean();
        courseName.setText(bean.getCourseName());
        userName.setText(userBean.username);
        // For example, weeks=5 and week=3 append the week-5 text with getWeek2(3), while weeks=0
        // ignores week.
        if (weeks == 0) {
            userName.append(" 全部学周汇总");
        } else if (week == 0) {
            userName.append(" 第" + weeks + "学周汇总");
        } else {
            userName.append(" 第" + weeks + "学周 周" + StringUtils.getWeek2(week) + "汇总");
        }
        allCount.setText("" + bean.getShouldNum());
        signCount.setText("" + bean.getActualNum());
        // Unsigned is should minus leave minus actual, so 40 expected, 2 on leave and 35 signed
        // gives 3; these figures from the intent are replaced by server totals after a non-empty
        // response.
        int un = bean.getShouldNum() - bean.getLeaveNum() - bean.getActualNum();
        unsignCount.setText("" + un);
        // The avatar bitmap is used twice: it is blurred into the header background and also shown
        // as the avatar; if loading fails, both fall back to bundled images.
        Glide.with(this).load(Utils.replaceImageUrl(userBean.headImg)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Fglass.blur(resource, headBg, 3.0f, 6.0f);
                userHead.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                headBg.setBackgroundResource(R.mipmap.cottoncondy_top_bg);
                userHead.setImageResource(R.mipmap.default_header);
            }
        });
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        // With this delegate, pull-down calls initData(2) and pull-up goes through the page check
        // in onBGARefreshLayoutBeginLoadingMore.
        bgaRefershlayout.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three tabs are reset before this one is highlighted, so only one indicator
                // stays visible; changing the filter restarts at page 1 through initData(1).
                hideBottom();
                allBottom.setVisibility(View.VISIBLE);
                allCount.setTextColor(UIUtils.getColor(R.color.comm_blue));
                signtype = -1;
                initData(1);
            }
        });
        rlSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottom();
                signBottom.setVisibility(View.VISIBLE);
                signCount.setTextColor(UIUtils.getColor(R.color.comm_blue));
                signtype = 1;
                initData(1);
            }
        });
        rlUnsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottom();
                unsignBottom.setVisibility(View.VISIBLE);
                unsignCount.setTextColor(UIUtils.getColor(R.color.comm_blue));
                signtype = 0;
                initData(1);
            }
        });
    }

    /**
     * Removes the underline and the blue text from all three tabs; each tab's click handler then
     * highlights itself.
     */
    public void hideBottom() {
        allBottom.setVisibility(View.INVISIBLE);
        allCount.setTextColor(UIUtils.getColor(R.color.comm_black));
        signBottom.setVisibility(View.INVISIBLE);
        signCount.setTextColor(UIUtils.getColor(R.color.comm_black));
        unsignBottom.setVisibility(View.INVISIBLE);
        unsignCount.setTextColor(UIUtils.getColor(R.color.comm_black));
    }

    @Override
    public void finalPreExecute(Request request, int requestcode) {
        // Only a full reload shows the dialog; refresh and load-more use the layout's own header
        // and footer indicators.
        if (animflag == 1)
            showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object object, int requestcode) {
        // Every response for this listener is cast to BaseBean, whose data is a JSON string parsed
        // with fastjson.
        BaseBean base = (BaseBean) object;
        if (requestcode == FlagUtils.REQUEST_STUDENT_ATTENDANCE_DETAILS_FLAG) {
            if (base.code == 200) {
                PageAttendanceListBean allbean = JSON.parseObject(base.data, PageAttendanceListBean.class);
                AttendanceListBean listbean = allbean.getPage();
                // Taking the page numbers from the server keeps page and allpage consistent for
                // the load-more comparison.
                page = listbean.getCurrentPage();
                allpage = listbean.getPageNum();
                if (listbean.getList() != null && listbean.getList().size() > 0) {
                    rlNoData.setVisibility(View.GONE);
                    // Modes 1 and 2 replace the rows, while mode 3 appends the new page's groups
                    // after the existing ones.
                    if (animflag != 3) {
                        superBeans.clear();
                        List<SuperScheduleAttendanceBean> supers = group1(listbean.getList());
                        superBeans.addAll(supers);
                        adapter.notifyDataSetChanged();
                    } else {
                        List<SuperScheduleAttendanceBean> supers = group1(listbean.getList());
                        superBeans.addAll(supers);
                        adapter.notifyDataSetChanged();
                    }
                    //总人数
                    PageAttendanceListBean.TotalBean totalbean = allbean.getTotal();

                    // The header counters switch to the server totals for the current request and
                    // use the same should minus leave minus actual formula.
                    allCount.setText("" + totalbean.getShouldNum());

                    signCount.setText("" + totalbean.getActualNum());

                    int un = totalbean.getShouldNum() - totalbean.getLeaveNum() - totalbean.getActualNum();
                    unsignCount.setText("" + un);
                } else {
                    //暂时无数据
                    superBeans.clear();
                    adapter.notifyDataSetChanged();
                    nodata();
                }
            } else {
                superBeans.clear();
                adapter.notifyDataSetChanged();
                nodata();
            }
        }
        // After each successful reply, the dialog and whichever refresh or load-more indicator
        // matches animflag are closed.
        removeProgressDialog();
        if (animflag == 2) {
            bgaRefershlayout.endRefreshing();
        }
        if (animflag == 3) {
            bgaRefershlayout.endLoadingMore();
        }
    }

    @Override
    public void finalOnException(int errorcode, int requestcode) {
        // Each mode closes only its own indicator.
        if (animflag == 1) {
            removeProgressDialog();
        } else if (animflag == 2) {
            bgaRefershlayout.endRefreshing();
        } else if (animflag == 3) {
            // Undoes the increment made when load-more started, so the same page is requested next
            // time; for example, a failed page 3 goes back to 2.
            page--;
            bgaRefershlayout.endLoadingMore();
        }
        // Failure shows the no-data panel over whatever rows are already in the list.
        nodata();
    }

    @Override
    public void finalOnNetworkException(int requestcode) {
        // Handled the same way as finalOnException, including the page rollback.
        if (animflag == 1) {
            removeProgressDialog();
        } else if (animflag == 2) {
            bgaRefershlayout.endRefreshing();
        } else if (animflag == 3) {
            page--;
            bgaRefershlayout.endLoadingMore();
        }
        nodata();
    }

    @Override
    public void clickcall(int type, Object object) {

    }

    /**
     * Makes both no-data containers visible and sets the empty-state message.
     */
    public void nodata() {
        rlTempNoData.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("没有相关考勤记录");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that nothing more can load; page 2 of 3 moves to page
        // 3, while page 3 of 3 stops.
        if (page < allpage) {
            page++;
            initData(3);
            return true;
        } else {
            return false;
        }
    }


    //分组
    public List<SuperScheduleAttendanceBean> group1(List<ScheduleAttendanceBean> josns) {
        // Outer groups are keyed by the week number as a string; because this is a HashMap, groups
        // come out in its iteration order rather than the server's order.
        Map<String, List<ScheduleAttendanceBean>> group1 = new HashMap<>();
        for (ScheduleAttendanceBean bean : josns) {
            //先根据周次分组
            List<ScheduleAttendanceBean> li = group1.get("" + bean.getWeekNum());
            if (li == null) {
                List<ScheduleAttendanceBean> l = new ArrayList<>();
                l.add(bean);
                group1.put("" + bean.getWeekNum(), l);
            } else {
                li.add(bean);
            }
        }
        List<SuperScheduleAttendanceBean> bs = new ArrayList<>();
        // Each outer group is split again by group2 and wrapped together with its key.
        for (String w : group1.keySet()) {
            SuperScheduleAttendanceBean beanss = new SuperScheduleAttendanceBean();
            beanss.weeknum = "" + w;
            List<GroupScheduleAttendanceBean> groups2 = group2(group1.get(w));
            beanss.list = groups2;
            bs.add(beanss);
        }
        return bs;
    }

    public List<GroupScheduleAttendanceBean> group2(List<ScheduleAttendanceBean> beans1) {
        Map<String, List<ScheduleAttendanceBean>> group2 = new HashMap<>();
        for (ScheduleAttendanceBean bean1 : beans1) {
            // Within one week, rows with the same getWeekNo share a list and keep their server
            // order inside it.
            List<ScheduleAttendanceBean> li = group2.get("" + bean1.getWeekNo());
            if (li == null) {
                List<ScheduleAttendanceBean> li2 = new ArrayList<>();
                li2.add(bean1);
                group2.put("" + bean1.getWeekNo(), li2);
            } else {
                li.add(bean1);
            }
        }
        List<GroupScheduleAttendanceBean> bs1 = new ArrayList<>();
        // For example, rows with weekNo 1, 2, 1 give two groups: key 1 holding two rows and key 2
        // holding one.
        for (String w : group2.keySet()) {
            GroupScheduleAttendanceBean beans2 = new GroupScheduleAttendanceBean();
            beans2.weekno = "" + w;
            beans2.list = group2.get(w);
            bs1.add(beans2);
        }
        return bs1;
    }
}

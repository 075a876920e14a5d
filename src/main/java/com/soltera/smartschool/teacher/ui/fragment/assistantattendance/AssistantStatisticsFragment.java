/*
 * Shows one month's assistant attendance counts for the signed-in user and lets each count row
 * expand into a detail list. Counts are fetched for the selected year and month whenever the
 * fragment becomes visible or a new month is picked, and the network callbacks fill the count
 * labels. Tapping a row stores its type code and opens that row's list. The detail reply is then
 * drawn into whichever list is open when it arrives (openRec). The year and month fields are
 * shared by the requests, the month label, the picker and the calendar screen, and view fields are
 * only valid between onCreateView and onDestroyView.
 */
package com.soltera.smartschool.teacher.ui.fragment.assistantattendance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.assistentattendance.AssistendLeaveDetailBean;
import com.soltera.smartschool.teacher.bean.assistentattendance.AssistendTypeDetailBean;
import com.soltera.smartschool.teacher.bean.assistentattendance.AssistentCountBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.user.UserAccountBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.UserAccountContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance.AttendanceMyAttendanceNewActivity;
import com.soltera.smartschool.teacher.ui.adapter.AssStatDetailAdapter;
import com.soltera.smartschool.teacher.ui.adapter.AssStatDetailTypeAdapter;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

/**
 * 助教考勤统计
 */
public class AssistantStatisticsFragment extends BaseFragment implements FinalNetCallBack, View.OnClickListener, OnclickCallBack {
    /**
     * Handle returned by ButterKnife.bind; onDestroyView releases the bound views through it.
     */
    Unbinder unbinder;
    CircleImageView userHead;
    TextView userName;
    TextView timeMonth;
    LinearLayout statisCanlendar;
    TextView assCountNormalTv;
    RelativeLayout assCountNormalLl;
    TextView assCountTravelTv;
    RelativeLayout assCountTravelLl;
    TextView assCountLeaveTv;
    RelativeLayout assCountLeaveLl;
    TextView assCountLateTv;
    RelativeLayout assCountLateLl;
    TextView assCountEarlyTv;
    RelativeLayout assCountEarlyLl;
    TextView assCountAbsTv;
    RelativeLayout assCountAbsLl;
    TextView assCountWaitTv;
    RelativeLayout assCountWaitLl;
    TextView assCountAreaTv;
    RelativeLayout assCountAreaLl;
    ImageView assCountTravelIv;
    ImageView assCountLeaveIv;
    ImageView assCountLateIv;
    ImageView assCountEarlyIv;
    ImageView assCountAbsIv;
    ImageView assCountWaitIv;
    ImageView assCountAreaIv;
    RecyclerView assCountAreaRec;
    RecyclerView assCountTravelRec;
    RecyclerView assCountLeaveRec;
    RecyclerView assCountLateRec;
    RecyclerView assCountEarlyRec;
    RecyclerView assCountAbsRec;
    RecyclerView assCountWaitRec;


    /**
     * When 1, the request callbacks show and dismiss the progress dialog. initData overwrites it,
     * and both calls in this class pass 1, so detail requests reuse whatever value the last count
     * request left.
     */
    int animfalg = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assistant_attendance_stat, container, false);
        // Binding comes before initParams and initListeners because both dereference the bound
        // view fields; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initParams();
        initListeners();
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Refetches the counts each time BaseFragment reports the fragment visible, so returning
        // to it shows fresh numbers for the selected month.
        initData(1);
    }

    /**
     * Sends the month-count request for the selected year and month, formatted by getYearMonth;
     * the reply arrives in finalOnSucess under REQUEST_ATTEND_MONTH_COUNT_FLAG.
     */
    private void initData(int animfalg) {
        this.animfalg = animfalg;
        RequestUtils.newBuilder(this).requestAttendMonthCount(getYearMonth(year, month));
    }

    /**
     * Requests details for the selected month and the current type field, so type must be assigned
     * before this runs; onClick does so before calling openmore.
     */
    private void initTypeData() {
        RequestUtils.newBuilder(this).requestAttendMonthCountDetail(getYearMonth(year, month), type);
    }

    @Override
    protected void onInits() {

    }


    /**
     * month is 1-based (1..12), unlike Calendar.MONTH, and year is at least 2016 for the picker
     * offsets to work.
     */
    int year, month;
    int type;//年月以及项目类型

    @Override
    protected void initParams() {
        super.initParams();
        UserAccountBean userAccountBean = UserAccountContext.getUserBean();
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();

        // Glide loads the header image as a bitmap into a SimpleTarget that sets it on userHead;
        // the default header drawable shows while loading and on failure.
        Glide.with(this)
                .load(Utils.replaceImageUrl(userAccountBean.headImg))
                .asBitmap()
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        userHead.setImageBitmap(resource);
                    }
                });
        userName.setText(ssoUserBean.realName);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1..12 to match getYearMonth and the
        // picker.
        month = calendar.get(Calendar.MONTH) + 1;
        timeMonth.setText(getYearMonth(year, month));
        // Must run after year and month are set, because it builds the picker lists up to that
        // year and month.
        initSeletedata();

        // Only the area list gets fixed size and disabled nested scrolling here; the other detail
        // lists keep their defaults.
        assCountAreaRec.setHasFixedSize(true);
        assCountAreaRec.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        timeMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });

        statisCanlendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the calendar screen isn't started twice.
                if (CommUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), AttendanceMyAttendanceNewActivity.class);
                // Passes the selected year and month so the calendar opens on the same month shown
                // here.
                intent.putExtra("year", year);
                intent.putExtra("month", month);
                startActivity(intent);
            }
        });

        // All seven expandable rows share this fragment's onClick; the normal-count row gets no
        // listener.
        assCountAbsLl.setOnClickListener(this);
        assCountAreaLl.setOnClickListener(this);
        assCountEarlyLl.setOnClickListener(this);
        assCountTravelLl.setOnClickListener(this);
        assCountWaitLl.setOnClickListener(this);
        assCountLeaveLl.setOnClickListener(this);
        assCountLateLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Collapses the previously open row before handling the tap. openIv and openRec stay set
        // so that openmore can tell whether the same row was tapped again.
        if (openIv != null) {
            openIv.setImageResource(R.mipmap.next_bottom);
        }
        if (openRec != null) {
            openRec.setVisibility(View.GONE);
        }
        // Each row id maps to a fixed type code that is sent with the detail request. For example,
        // the late row sets 2, then openmore opens assCountLateRec and requests details for type
        // 2.
        switch (v.getId()) {
            case R.id.ass_count_travel_ll:
                type = 102;
                openmore(assCountTravelIv, assCountTravelRec);
                break;
            case R.id.ass_count_leave_ll:
                type = 101;
                openmore(assCountLeaveIv, assCountLeaveRec);
                break;
            case R.id.ass_count_late_ll:
                type = 2;
                openmore(assCountLateIv, assCountLateRec);
                break;
            case R.id.ass_count_early_ll:
                type = 3;
                openmore(assCountEarlyIv, assCountEarlyRec);
                break;
            case R.id.ass_count_abs_ll:
                type = 4;
                openmore(assCountAbsIv, assCountAbsRec);
                break;
            case R.id.ass_count_wait_ll:
                type = 0;
                openmore(assCountWaitIv, assCountWaitRec);
                break;
            case R.id.ass_count_area_ll:
                type = 100;
                openmore(assCountAreaIv, assCountAreaRec);
                break;
        }
    }

    @Override
    public void finalPreExecute(Request request, int code) {
        // Shown only when animfalg is 1; every callback below dismisses it under the same
        // condition.
        if (animfalg == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object object, int code) throws JSONException {
        BaseBean baseBean = (BaseBean) object;
        // Tells the two request kinds apart by the flag code passed back with the reply.
        if (code == FlagUtils.REQUEST_ATTEND_MONTH_COUNT_FLAG) {
            if (baseBean.code == 200) {
                // A 200 with no data still refreshes the labels from a fresh AssistentCountBean;
                // any other code leaves the labels unchanged.
                if (baseBean.data != null) {
                    AssistentCountBean assistentCountBean = JSON.parseObject(baseBean.data, AssistentCountBean.class);
                    showInPage(assistentCountBean);
                } else {
                    AssistentCountBean mr = new AssistentCountBean();
                    showInPage(mr);
                }
            }
        } else if (code == FlagUtils.REQUEST_ATTEND_MONTH_COUNT_DETAIL_FLAG) {
            if (baseBean.code == 200) {
                // Types 101 and 102 reply with AssistendLeaveDetailBean records and use
                // AssStatDetailTypeAdapter; every other type uses AssistendTypeDetailBean and
                // AssStatDetailAdapter. Both adapters get this fragment as the callback that
                // reaches clickcall.
                if (type == 101 || type == 102) {
                    List<AssistendLeaveDetailBean> ls = JSON.parseArray(baseBean.data, AssistendLeaveDetailBean.class);
                    // A null or empty list leaves the open list hidden, as onClick already set it
                    // GONE. A null openRec means the row was collapsed before the reply arrived,
                    // so the data is dropped.
                    if (ls != null && ls.size() > 0) {
                        if (openRec != null) {
                            openRec.setLayoutManager(new LinearLayoutManager(getContext()));
                            AssStatDetailTypeAdapter assStatDetailTypeAdapter = new AssStatDetailTypeAdapter(ls, type, this);
                            openRec.setAdapter(assStatDetailTypeAdapter);
                            openRec.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    List<AssistendTypeDetailBean> ls = JSON.parseArray(baseBean.data, AssistendTypeDetailBean.class);
                    if (ls != null && ls.size() > 0) {
                        if (openRec != null) {
                            openRec.setLayoutManager(new LinearLayoutManager(getContext()));
                            AssStatDetailAdapter assStatDetailAdapter = new AssStatDetailAdapter(ls, type, this);
                            openRec.setAdapter(assStatDetailAdapter);
                            openRec.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // Dismissed whatever the reply's code, so a non-200 response still clears the dialog.
        if (animfalg == 1) {
            removeProgressDialog();
        }
    }

    @Override
    public void finalOnException(int code, int exceptionCode) {
        if (animfalg == 1) {
            removeProgressDialog();
        }
        // Both failure paths show the same server-error toast; the labels and lists keep their
        // previous contents.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int code) {
        if (animfalg == 1) {
            removeProgressDialog();
        }
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second call throws IllegalStateException from the binding
        // class.
        unbinder.unbind();
    }


    public void showInPage(AssistentCountBean bean) {
        // Each label is the bean value followed by a unit suffix: 天 for the normal count and 次 for
        // every other count.
        assCountNormalTv.setText(bean.getNormal() + "天");
        assCountTravelTv.setText(bean.getTravel() + "次");
        assCountLeaveTv.setText(bean.getLeave() + "次");
        assCountLateTv.setText(bean.getLate() + "次");
        assCountEarlyTv.setText(bean.getEarly() + "次");
        assCountAbsTv.setText(bean.getAbs() + "次");
        assCountWaitTv.setText(bean.getWait() + "次");
        assCountAreaTv.setText(bean.getArea() + "次");
    }

    /**
     * Arrow and list of the row currently expanded, or both null when none is; every shown path
     * sets or clears them together.
     */
    ImageView openIv;
    RecyclerView openRec;

    /**
     * Resets all seven arrows to the collapsed icon; it changes neither the lists' visibility nor
     * openIv and openRec.
     */
    public void hidemore() {

        assCountTravelIv.setImageResource(R.mipmap.next_bottom);
        assCountLeaveIv.setImageResource(R.mipmap.next_bottom);
        assCountLateIv.setImageResource(R.mipmap.next_bottom);
        assCountEarlyIv.setImageResource(R.mipmap.next_bottom);
        assCountAbsIv.setImageResource(R.mipmap.next_bottom);
        assCountWaitIv.setImageResource(R.mipmap.next_bottom);
        assCountAreaIv.setImageResource(R.mipmap.next_bottom);
    }

    public void openmore(ImageView iv, RecyclerView rec) {
        // A second tap on the expanded row collapses it. Any other row becomes the expanded one
        // and its details are requested; its list turns visible only when the reply has items.
        if (openIv == iv) {
            iv.setImageResource(R.mipmap.next_bottom);
            openIv = null;
            rec.setVisibility(View.GONE);
            openRec = null;
        } else {
            iv.setImageResource(R.mipmap.next_top);
            openIv = iv;
            openRec = rec;
            initTypeData();
        }
    }

    /**
     * 底部弹出时间选择器
     */
    public void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1 + "-" + option2;
                // Picker indices are offsets into yearsList and monthList: year index 0 is 2016,
                // and month index n is month n+1. For example, options (0, 4) give year 2016,
                // month 5 and label "2016-05".
                year = options1 + 2016;
                month = option2 + 1;
                timeMonth.setText(getYearMonth(year, month));
                // A month change invalidates the open detail list, so it is collapsed and
                // forgotten before the counts are refetched.
                if (openRec != null) {
                    openRec.setVisibility(View.GONE);
                    openIv.setImageResource(R.mipmap.next_bottom);
                    openRec = null;
                    openIv = null;
                }
                initData(1);
            }
        })

                .setTitleText("")
                .setCancelText("取消")
                .setSubmitText("选定")
                .setTextColorCenter(Color.BLACK) // 设置选中项的颜色
                .setDividerColor(Color.GRAY)// 设置分割线的颜色
                .setOutSideCancelable(false).setContentTextSize(20)
                .build();

        // Second-level picker: monthList.get(i) holds the months offered for yearsList.get(i).
        pvOptions.setPicker(yearsList, monthList);//二级选择器
        // Preselects the current selection using the same offsets in reverse; year must be at
        // least 2016 and month within that year's list.
        pvOptions.setSelectOptions(year - 2016, month - 1);
        pvOptions.show();
    }

    private ArrayList<String> yearsList = new ArrayList<>();
    private ArrayList<ArrayList<String>> monthList = new ArrayList<>();

    /**
     * Builds one year entry per year from 2016 to the current year. Past years list all 12 months,
     * while the current year lists only up to the current month, so no future month can be picked.
     * Each call rebuilds the lists from scratch.
     */
    public void initSeletedata() {
        yearsList.clear();
        monthList.clear();
        // Index i - 2016 in yearsList lines up with the same index in monthList, which the picker
        // offsets rely on. For example, year 2016+2 and month 3 give three year labels: the first
        // two with 12 months and the last with 3.
        for (int i = 2016; i <= year; i++) {
            ArrayList<String> monthList2 = new ArrayList<>();
            if (i != year) {
                yearsList.add(i + "年");
                for (int j = 1; j <= 12; j++) {
                    monthList2.add(j + "月");
                }
                monthList.add(monthList2);
            } else {
                yearsList.add(i + "年");
                for (int k = 1; k <= month; k++) {
                    monthList2.add(k + "月");
                }
                monthList.add(monthList2);
            }
        }

    }

    /**
     * Zero-pads single-digit months: (2016, 3) gives "2016-03" and (2016, 11) gives "2016-11". The
     * same string serves as the label text and as the request parameter.
     */
    public String getYearMonth(int year, int month) {
        if (month < 10) {
            return year + "-0" + month;
        } else {
            return year + "-" + month;
        }
    }
    //跳转到日历页面
    @Override
    public void clickcall(int position, Object data) {

        // Adapters must pass a Long as data, or the cast throws ClassCastException. position is
        // not used, and the value reaches the calendar screen under the "time" extra.
        Long time = (Long) data;
        Log.e("main", "clickcall: ");
        Intent intent = new Intent(getContext(), AttendanceMyAttendanceNewActivity.class);
        intent.putExtra("time", time);
        startActivity(intent);

    }

}

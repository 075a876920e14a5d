/*
 * Shows a timetable entry from the "schedule_detail" extra in a layout whose fields ButterKnife
 * binds in onCreate. The binding runs before initViews, initParams and initListeners, which all
 * use those fields. initParams first stamps the bean's onday through isonday. isonday compares the
 * current teaching week and weekday against the course's week_num and week_no. initParams then
 * fills in the name, teacher, week, section and location, plus either the advice text or the
 * no-data panel. Tapping the status view opens ClassAttendanceNewActivity with the stamped bean
 * under "schedule".
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance.ClassAttendanceNewActivity;
import com.soltera.smartschool.teacher.utils.ScheduleUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.Calendar;

public class ScheduleDetailNewActivity extends BaseActivity {

    @BindView(R.id.view_stroke)
    View viewStroke;
    @BindView(R.id.schedule_name)
    TextView scheduleName;
    @BindView(R.id.schedu_location)
    TextView scheduLocation;
    @BindView(R.id.schedu_teacher)
    TextView scheduTeacher;
    @BindView(R.id.schedu_number)
    TextView scheduNumber;
    @BindView(R.id.schedu_week)
    TextView scheduWeek;
    @BindView(R.id.tv_enjoy_study_today_schedule_tip)
    TextView tvEnjoyStudyTodayScheduleTip;
    @BindView(R.id.tv_schedule_detail_info)
    TextView tvScheduleDetailInfo;
    @BindView(R.id.iv_no_data_tip)
    ImageView ivNoDataTip;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rl_temp_no_data)
    RelativeLayout rlTempNoData;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_schedule_status)
    TextView tvScheduleStatus;
    private ScheduleBean scheduleBean;
    private UserIdInfoBean userIdInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail_new);
        // Binding must come before initParams, which calls viewStroke.setVisibility and writes
        // into the other bound views.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();

    }

    @Override
    protected void initViews() {
        super.initViews();
        rl_title.setBackgroundColor(UIUtils.getColor(R.color.transparent));
        tv_center_title.setText("课程详情");
        tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_white));
        iv_left_title.setBackgroundResource(R.mipmap.back_white);
    }

    @Override
    protected void initParams() {
        super.initParams();
        viewStroke.setVisibility(View.GONE);
        scheduleBean = (ScheduleBean) getIntent().getSerializableExtra("schedule_detail");
        // onday is set before anything reads the bean, so the bean passed to
        // ClassAttendanceNewActivity already carries 2, 1 or 0 from isonday.
        scheduleBean.onday = isonday();
        userIdInfoBean = UserIdInfoContext.getUserBean();
        scheduleName.setText(scheduleBean.course_name);
        scheduTeacher.setText(scheduleBean.teacher_name);
        scheduWeek.setText("" + scheduleBean.week_num);
        // Builds the section label inline, for example section 3 gives 第3节.
        scheduNumber.setText("第" + scheduleBean.section + "节");
        ScheduleUtils.getClassRoomBean(scheduleBean.classroom_id);
        StringBuilder sb = new StringBuilder();
        sb.append(scheduleBean.building_name).append("-").append(scheduleBean.floor_num).append("-").append(scheduleBean.classroom_no);
        scheduLocation.setText(sb.toString());
        // Exactly one of the advice text and the no-data panel stays visible, chosen by whether
        // course_advice is empty.
        if (TextUtils.isEmpty(scheduleBean.course_advice)) {
            tvScheduleDetailInfo.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(UIUtils.getString(R.string.schedule_detail_no_info_tip));
        } else {
            rlNoData.setVisibility(View.GONE);
            tvScheduleDetailInfo.setVisibility(View.VISIBLE);
            tvScheduleDetailInfo.setText(scheduleBean.course_advice);

        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvScheduleStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), ClassAttendanceNewActivity.class);
                intent.putExtra("schedule", scheduleBean);
                startActivity(intent);
            }
        });
    }

    /*判断课程的状态*/
    public int isonday() {
        // Returns 2 when the course lies after today, 1 when it is in the current week on today's
        // weekday, and 0 when it lies before today. The current week number comes from
        // ScheduleUtils.getSpecialWeeks, using the term start time and week count.
        EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
        int currentWeekNum = ScheduleUtils.getSpecialWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);//当前周数
        if (currentWeekNum < scheduleBean.week_num) {
//            未开始
            return 2;
        } else if (currentWeekNum == scheduleBean.week_num) {
//            当前周
            Calendar cal = Calendar.getInstance();
            int currentdayOfWeek = cal.get(Calendar.DAY_OF_WEEK);//当前周的周几
            // Calendar numbers the days Sunday 1 to Saturday 7. Moving Sunday to 8 and then
            // subtracting 1 gives Monday 1 through Sunday 7.
            if (currentdayOfWeek == 1) {//周日让它为周末
                currentdayOfWeek = 8;
            }
            currentdayOfWeek = currentdayOfWeek - 1;
            // For example, on Wednesday (4 becomes 3) in the course's week, a course with week_no
            // 5 returns 2. On Sunday (1 becomes 8, then 7) the same course returns 0.
            if (currentdayOfWeek < scheduleBean.week_no) {
//                未开始
                return 2;
            } else if (currentdayOfWeek == scheduleBean.week_no) {
//                当前周当前天
                return 1;
            } else if (currentdayOfWeek > scheduleBean.week_no) {
//                已结束
                return 0;
            }
        } else {
//            已结束
            return 0;
        }
        return 0;
    }
}

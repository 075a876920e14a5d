/*
 * Hosts two tabs, attendance and statistics, chosen by a radio group and shown as fragments in one
 * container. Each tab's fragment is added on first use and then hidden or shown, so it keeps its
 * state when the user switches away. After a recreate, fragments the manager restored are reused
 * instead of being added again. The right title icon opens a popup and plays an arrow animation,
 * which reverses when the popup is dismissed.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.ui.activity.pop.AttendancePopWindow;
import com.soltera.smartschool.teacher.ui.fragment.assistantattendance.AssistantAttendanceFragment;
import com.soltera.smartschool.teacher.ui.fragment.assistantattendance.AssistantStatisticsFragment;
import com.soltera.smartschool.teacher.utils.UIUtils;

//教务管理-考勤
public class AssistantAttendanceNewActivity extends BaseActivity {

    private Animation startAnim; // 筛选时箭头动画
    private Animation stopAnim; // 结束箭头动画
    /**
     * A new popup is created on every click of the right title area.
     */
    private AttendancePopWindow attendancePopWindow;
    private AssistantAttendanceFragment attendanceFragment;
    private AssistantStatisticsFragment statisticsFragment;
    private FragmentManager manager;

    /**
     * Filled in by the generated _ViewBinding class; ButterKnife fields cannot be private.
     */
    View mainV;
    RadioButton radioAttendance;
    RadioButton radioStatistics;
    RadioGroup assistantAttendanceRg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_attendance_new);
        // Must come before initParams, which calls setChecked on radioAttendance.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }


    @Override
    protected void initParams() {
        tv_center_title.setText(UIUtils.getString(R.string.assistent_attendance_title));
        iv_right_title.setImageResource(R.mipmap.see_more_class_icon);

        // Both arrow animations play at a constant rate through linear interpolators.
        startAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_start_anim);
        LinearInterpolator lin = new LinearInterpolator();
        startAnim.setInterpolator(lin);

        stopAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_stop_anim);
        LinearInterpolator stopLin = new LinearInterpolator();
        stopAnim.setInterpolator(stopLin);

        manager = getSupportFragmentManager();
        // On a recreate the manager has restored the tabs' fragments; they are taken back, not added
        // over.
        for (Fragment restored : manager.getFragments()) {
            if (restored instanceof AssistantAttendanceFragment) {
                attendanceFragment = (AssistantAttendanceFragment) restored;
            } else if (restored instanceof AssistantStatisticsFragment) {
                statisticsFragment = (AssistantStatisticsFragment) restored;
            }
        }
        // Only the attendance fragment is created here; the statistics fragment is created the
        // first time its tab is chosen.
        if (attendanceFragment == null) {
            // 通过add方法加载单个fragment
            attendanceFragment = new AssistantAttendanceFragment();
            manager.beginTransaction().add(R.id.assistant_attendance_container, attendanceFragment).commit();
        }
        // Runs before initListeners attaches the listener, so this check starts no transaction;
        // the attendance fragment is already in place.
        radioAttendance.setChecked(true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        assistantAttendanceRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hiding every existing fragment and then showing or adding one leaves exactly one
                // tab visible per commit.
                FragmentTransaction transaction = manager.beginTransaction();
                hideAllFragment(transaction);
                switch (checkedId) {
                    case R.id.radio_attendance://考勤
                        if (attendanceFragment == null) {
                            attendanceFragment = new AssistantAttendanceFragment();
                            transaction.add(R.id.assistant_attendance_container, attendanceFragment);
                        } else {
                            transaction.show(attendanceFragment);
                        }
                        // The attendance tab shows the back icon and hides the right icon; the
                        // statistics tab does the reverse.
                        iv_left_title.setVisibility(View.VISIBLE);
                        tv_center_title.setText(UIUtils.getString(R.string.assistent_attendance_title));
                        iv_right_title.setVisibility(View.GONE);
                        break;
                    case R.id.radio_statistics://统计
                        if (statisticsFragment == null) {
                            statisticsFragment = new AssistantStatisticsFragment();
                            transaction.add(R.id.assistant_attendance_container, statisticsFragment);
                        } else {
                            transaction.show(statisticsFragment);
                        }
                        iv_left_title.setVisibility(View.GONE);
                        iv_right_title.setVisibility(View.VISIBLE);
                        tv_center_title.setText(UIUtils.getString(R.string.assistent_statistics_title));
                        break;
                }
                transaction.commit();
            }
        });
        //考勤统计的时间选择更多
        tv_right_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealMore(v);
            }
        });
    }


    /*
    * 处理更多考勤的弹框
    * */
    private void dealMore(View v) {
        // The arrow plays its start animation while the popup is open.
        iv_right_title.startAnimation(startAnim);
        attendancePopWindow = new AttendancePopWindow();
        attendancePopWindow.showPopuptWindow(AssistantAttendanceNewActivity.this, v);
        attendancePopWindow.feedbackPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the arrow plays its stop animation and the window alpha is set back
                // to fully opaque.
                if (stopAnim != null) {
                    iv_right_title.startAnimation(stopAnim);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            }
        });
    }

    /*
    * 隐藏所有fragment
    * */
    private void hideAllFragment(FragmentTransaction transaction) {
        // Null checks are needed because the statistics fragment exists only after its tab has
        // been chosen once.
        if (attendanceFragment != null) {
            transaction.hide(attendanceFragment);
        }
        if (statisticsFragment != null) {
            transaction.hide(statisticsFragment);
        }
    }


}

/*
 * Hosts two fragments in one container and switches between them with a radio group. onCreate sets
 * the layout and binds views first. initParams then reads the "schedule" intent extra, puts a
 * ClassAttendanceFragment into the container and checks the check-in button, and initListeners
 * registers the switcher. Switching hides every existing fragment and then shows or adds the
 * chosen one, so each activity instance creates each fragment at most once and keeps it alive
 * while hidden.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.ui.fragment.classattendance.ClassAttendanceFragment;
import com.soltera.smartschool.teacher.ui.fragment.classattendance.TeacherAttendanceFragment;

public class ClassAttendanceNewActivity extends BaseActivity {

    private ClassAttendanceFragment classAttendanceFragment;
    private TeacherAttendanceFragment teacherAttendanceFragment;
    private FragmentManager manager;
    FrameLayout classAttendanceContainer;
    View mainV;
    RadioButton radioCheckIn;
    RadioButton radioStatistics;
    RadioGroup classAttendanceRg;

    /**
     * Returns the schedule read from the intent, or null if the extra was absent or initParams has
     * not run yet.
     */
    public ScheduleBean getFromSchedule() {
        return fromSchedule;
    }

    private ScheduleBean fromSchedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_attendance_new);
        ButterKnife.bind(this);
        initParams();
        initListeners();
    }

    @Override
    protected void initParams() {
        // getSerializableExtra yields null when no "schedule" extra was sent; nothing here checks
        // for that.
        fromSchedule = (ScheduleBean) getIntent().getSerializableExtra("schedule");
        manager = getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.class_attendance_container, classAttendanceFragment = new ClassAttendanceFragment()).commit();
        // This button is checked before initListeners registers the switcher, so the initial check
        // triggers no fragment transaction.
        radioCheckIn.setChecked(true);
    }

    @Override
    protected void initListeners() {
        classAttendanceRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                FragmentTransaction ft = manager.beginTransaction();
                // Hiding both fragments first means only the selected one stays visible. hide is
                // skipped for a fragment that does not exist yet.
                hideAllFragment(ft);
                switch (i) {
                    case R.id.radio_check_in:
                        if (null == classAttendanceFragment) {
                            classAttendanceFragment = new ClassAttendanceFragment();
                            ft.add(R.id.class_attendance_container, classAttendanceFragment);
                        } else {
                            ft.show(classAttendanceFragment);
                        }
                        break;
                    case R.id.radio_statistics:
                        // The statistics fragment is created on its first selection and added;
                        // later selections only show it again.
                        if (null == teacherAttendanceFragment) {
                            teacherAttendanceFragment = new TeacherAttendanceFragment();
                            ft.add(R.id.class_attendance_container, teacherAttendanceFragment);
                        } else {
                            ft.show(teacherAttendanceFragment);
                        }
                        break;
                }
                ft.commit();
            }
        });
    }

    private void hideAllFragment(FragmentTransaction ft) {
        if (null != classAttendanceFragment)
            ft.hide(classAttendanceFragment);
        if (null != teacherAttendanceFragment)
            ft.hide(teacherAttendanceFragment);
    }

}

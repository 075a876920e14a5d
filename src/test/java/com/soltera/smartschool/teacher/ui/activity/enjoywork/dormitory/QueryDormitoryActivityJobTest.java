/*
 * Drives the dormitory lookup from the work tab against the test backend for two kinds of teacher.
 * The default account picks the first building and finds a resident on the by-floor screen.
 * teacher03, a class teacher, lands on the by-class tab, picks the first class and finds a student
 * on the by-class screen. In both, each next screen is built from the intent the previous tap
 * started.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.dormitory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J35: a teacher looks up the dormitories by floor and sees who lives in the building; a class
 * teacher looks them up by class and sees the class's students and beds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QueryDormitoryActivityJobTest extends BackendJobTest {

    @Test
    public void showsResidentsOfBuilding() throws Exception {
        QueryDormitoryActivity activity = Robolectric.buildActivity(QueryDormitoryActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_dormitory)).setup().get();
        JobTestSupport.settle();
        ListView buildings = activity.findViewById(R.id.lv_dormitory_list);
        assertNotNull(JobTestSupport.find(buildings, "一号宿舍楼"));
        // performItemClick fires the list's item listener for position 0 as a real tap would.
        buildings.performItemClick(buildings.getChildAt(0), 0, 0);

        ByFloorDormitoryActivity floor = Robolectric.buildActivity(ByFloorDormitoryActivity.class, JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(floor, "j35-dormitory");
        assertNotNull(JobTestSupport.find(floor.findViewById(R.id.listview_dormitory_list), "张小明"));
    }

    @Test
    public void showsStudentsOfClass() throws Exception {
        // A class teacher (the seed's teacher03, user type 4) gets the by-class page.
        MainActivity main = JobTestSupport.signIn("teacher03", "123456");
        // The work tab is opened on the signed-in main screen, and the tile tap there starts the
        // lookup screen for this account.
        main.findViewById(R.id.tv_main_enjoy_work).performClick();
        JobTestSupport.settle();
        main.findViewById(R.id.rl_enjoy_work_dormitory).performClick();
        QueryDormitoryActivity activity = Robolectric.buildActivity(QueryDormitoryActivity.class, JobTestSupport.next(main)).setup().get();
        JobTestSupport.settle();
        // For this account the left tab reads as the by-class query, and the class list is visible
        // on arrival.
        assertEquals("按班级查询", ((TextView) activity.findViewById(R.id.rb_left_query_dormitory)).getText().toString());
        ListView classes = activity.findViewById(R.id.listview_by_class_query_dormitory);
        assertEquals(View.VISIBLE, classes.getVisibility());
        assertNotNull(JobTestSupport.find(classes, "高一1班"));
        classes.performItemClick(classes.getChildAt(0), 0, 0);

        ByClassDormitoryActivity byClass = Robolectric.buildActivity(ByClassDormitoryActivity.class, JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(byClass, "j35-dormitory-by-class");
        RecyclerView students = byClass.findViewById(R.id.recyclerview_by_class_dormitory);
        // The list is laid out before searching so its rows exist as views.
        JobTestSupport.lay(students);
        assertNotNull(JobTestSupport.find(students, "张小明"));
        // Only the first bed record page request is checked, and it must carry classId 5.
        assertEquals("5", backend.received("/course/rollcallbed/rollcallbed/app/teacher/school/record/page").get(0).get("classId"));
    }
}

package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the EnjoyTeach job tests share: the tab after sign-in, a lesson's detail, the screen a click opens, a view by its text. */
public final class TeachJobs {

    private TeachJobs() {
    }

    /** Signs in with the seed account and shows the EnjoyTeach tab. */
    public static MainActivity teachTab() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        main.findViewById(R.id.tv_main_enjoy_teach).performClick();
        JobTestSupport.settle();
        return main;
    }

    /** The lesson's detail, which no screen opens, started as Android starts it with the lesson it reads. */
    public static ScheduleDetailActivity lesson(MainActivity main, int id, String name, int weekNum, int weekNo, int section) throws Exception {
        ScheduleBean lesson = new ScheduleBean();
        lesson.id = id;
        lesson.course_name = name;
        lesson.teacher_id = "T0001";
        lesson.major_class_id = 11;
        lesson.week_num = weekNum;
        lesson.week_no = weekNo;
        lesson.section = section;
        Intent intent = new Intent(main, ScheduleDetailActivity.class).putExtra("schedule_detail", lesson);
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        JobTestSupport.settle();
        return detail;
    }

    /** Taps the view (or the row around it that takes the tap), checks that from starts cls and builds that screen with the Intent. */
    public static <T extends Activity> T open(Activity from, View click, Class<T> cls) throws Exception {
        while (!click.hasOnClickListeners() && click.getParent() instanceof View) {
            click = (View) click.getParent();
        }
        click.performClick();
        return started(from, cls);
    }

    /** Taps FROM's window where AT is drawn (JobTestSupport.tapOn), checks that it starts cls and builds that screen. */
    public static <T extends Activity> T tapOpen(Activity from, View at, Class<T> cls) throws Exception {
        JobTestSupport.tapOn(from, at);
        return started(from, cls);
    }

    private static <T extends Activity> T started(Activity from, Class<T> cls) throws Exception {
        Intent intent = JobTestSupport.next(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        JobTestSupport.settle();
        return screen;
    }

    /** JobTestSupport.find on the shown windows (the activity's, popups, dialogs), newest first, failing when none shows it. */
    public static TextView shown(String text) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(global);
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView v = JobTestSupport.find((View) roots.get(i), text);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("\"" + text + "\" not shown");
    }

    /** Taps the row showing TEXT in the newest shown list (a popup's or a screen's), as a user picks it. */
    public static void tapRow(String text) throws Exception {
        JobTestSupport.settle();
        View row = shown(text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        JobTestSupport.settle();
    }

    /** JobTestSupport.find on the activity's window, failing when nothing shows it. */
    public static TextView shown(Activity activity, String text) {
        // lets the next frame lay out lists whose adapters came with an answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        TextView v = JobTestSupport.find(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("\"" + text + "\" not shown on " + activity.getClass().getSimpleName());
        }
        return v;
    }
}

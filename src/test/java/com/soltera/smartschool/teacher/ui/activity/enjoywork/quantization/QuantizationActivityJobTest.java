/*
 * Walks the class and dormitory quantization checks against the shared backend, building each
 * screen from the Intent the previous one started. The class test is one long sequence in which
 * later steps depend on earlier ones. It scores one common item, then all common items, then
 * students' items in popup windows. Finishing is refused until every student is scored. After the
 * finish, delivering a result to the class list makes it reload. openClass returns the Intent from
 * tapping 高一1班, so the settings can be opened twice, and pickStatus applies the list's status
 * filter.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37: the class quantization check shows each class and the day's counts above the list; a class's item
 * settings open, an item and then all common items are scored, a student's item is scored (the counts and the
 * student's progress follow, the second student's stay unscored and the finish is refused until all students
 * are scored) and the check is finished: the class shows its rate, the reopened settings keep the student's
 * progress, and the list's status filter and counts follow the finish while the second class stays unchecked.
 * The dormitory check lists its room, whose items and student are scored and finished. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuantizationActivityJobTest extends BackendJobTest {

    @Test
    public void showsClassScores() throws Exception {
        QuantizationActivity activity = Robolectric.buildActivity(QuantizationActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_quantization)).setup().get();
        // layoutClass starts the class list.
        activity.findViewById(R.id.layoutClass).performClick();
        QuantizationClassActivity classes = Robolectric.buildActivity(QuantizationClassActivity.class,
                JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(classes, "j37-quantization");
        assertNotNull(JobTestSupport.find(classes.getWindow().getDecorView(), "高一1班"));
        assertNotNull(JobTestSupport.find(classes.getWindow().getDecorView(), "高一2班"));
        // Both classes are listed and neither has been checked yet.
        assertEquals("班级数量: 2", classes.tvCount.getText().toString());
        assertEquals("已完成: 0", classes.tvCountSign.getText().toString());
        assertEquals("未完成: 2", classes.tvCountUnsign.getText().toString());
        int[] counts = new int[2], list = new int[2];
        classes.tvCountUnsign.getLocationInWindow(counts);
        classes.findViewById(R.id.right_recycler).getLocationInWindow(list);
        // Compares window y positions: the bottom of the counts line must not pass the top of the
        // list.
        assertTrue(counts[1] + classes.tvCountUnsign.getHeight() <= list[1]); // the counts stand whole above the list

        RecyclerView rows = classes.findViewById(R.id.right_recycler);
        Intent open = openClass(classes);
        QuantizationClassSettingActivity setting = Robolectric.buildActivity(QuantizationClassSettingActivity.class, open).setup().get();
        JobTestSupport.settle();
        RecyclerView items = setting.findViewById(R.id.common_recycler);
        JobTestSupport.lay(items);
        assertNotNull(JobTestSupport.find(items, "地面整洁"));
        // The first common item's qualified button sends edit-status with checkitemId "1" and
        // checkStatus "1".
        items.getChildAt(0).findViewById(R.id.tv_btn_common_item_qualified).performClick();
        JobTestSupport.settle();
        Map<String, String> scored = backend.received("/course/quantization/qtzt-edit-status").get(0);
        assertEquals("1", scored.get("checkitemId"));
        assertEquals("1", scored.get("checkStatus"));
        JobTestSupport.shot(setting, "j37-quantization-setting");
        assertEquals("已完成: 2", setting.tvCountSign.getText().toString());

        // On the common tab, tv_btn_qualified scores all common items at once, sent for check id
        // q1.
        setting.findViewById(R.id.tv_btn_qualified).performClick();
        JobTestSupport.settle();
        assertEquals("公共区域保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("q1", lastSent("/course/quantization/qtzt-all-pub-edit-status").get("id"));

        // Switches to the personal tab, whose student rows open popups.
        setting.findViewById(R.id.textview_personal).performClick();
        RecyclerView users = setting.findViewById(R.id.personal_recycler);
        JobTestSupport.lay(users);
        // Tapping a student opens a PopupWindow with their items; getLatestPopupWindow reaches its
        // content.
        users.getChildAt(0).performClick();
        RecyclerView userItems = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.user_recycler);
        JobTestSupport.lay(userItems);
        // Scoring the student's second item raises the done count to 3 of 5 items.
        userItems.getChildAt(1).findViewById(R.id.tv_btn_common_item_qualified).performClick();
        JobTestSupport.settle();
        assertEquals("项目数量: 5", setting.tvCount.getText().toString());
        assertEquals("已完成: 3", setting.tvCountSign.getText().toString());
        // Each popup is dismissed before the next tap, so getLatestPopupWindow returns the new
        // one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        JobTestSupport.settle();
        users.getChildAt(0).performClick();
        assertNotNull(JobTestSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "100.0%"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        users.getChildAt(1).performClick(); // 李华, not yet scored
        assertNotNull(JobTestSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "李华"));
        // "--" stands in the progress of a student with no scored items.
        assertNotNull(JobTestSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "--"));
        // userItems is read again from the new popup, because the earlier reference belongs to the
        // dismissed one.
        userItems = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.user_recycler);
        JobTestSupport.lay(userItems);
        userItems.getChildAt(0).findViewById(R.id.tv_btn_common_item_qualified).performClick();
        JobTestSupport.settle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        JobTestSupport.settle();
        users.getChildAt(1).performClick(); // 李华, half scored: her progress, not "--"
        // isShown requires the progress to be visible, not merely present in the tree.
        assertTrue(JobTestSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "50.0%").isShown());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // With 李华 only half scored, finish shows a dialog naming her, and no finish request goes
        // out.
        setting.findViewById(R.id.tv_btn_finish).performClick();
        assertNotNull(JobTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "个人区域【李华】未打分"));
        JobTestSupport.tapInDialog("我知道了");
        assertTrue(backend.received("/course/quantization/qtzt-finish").isEmpty());
        // On the personal tab the same button scores the remaining items, which brings the count
        // to 5 of 5.
        setting.findViewById(R.id.tv_btn_qualified).performClick();
        JobTestSupport.settle();
        assertEquals("个人区域保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已完成: 5", setting.tvCountSign.getText().toString());
        setting.findViewById(R.id.tv_btn_finish).performClick();
        JobTestSupport.settle();
        assertEquals("q1", backend.received("/course/quantization/qtzt-finish").get(0).get("id"));
        // Closing the settings finishes the activity.
        setting.tv_left_title_layout.performClick();
        assertTrue(setting.isFinishing());
        // The class list reloads when a result comes back from the settings it started, even
        // RESULT_CANCELED.
        shadowOf(classes).receiveResult(open, Activity.RESULT_CANCELED, null);
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(rows, "100.0%"));
        TextView name = JobTestSupport.find(rows, "高一1班"); // checked: its white name reads on its shape's fill as drawn
        // The fill is sampled at the inner edge of the right padding, halfway down, and the text
        // must reach a contrast of at least 3 against it.
        int fill = JobTestSupport.drawn(name).getPixel(name.getWidth() - name.getPaddingRight(), name.getHeight() / 2);
        assertTrue(ColorUtils.calculateContrast(name.getCurrentTextColor(), fill) >= 3);

        // Reopening the settings must show the student's progress from the earlier session, still
        // at 100.0%.
        QuantizationClassSettingActivity again = Robolectric.buildActivity(QuantizationClassSettingActivity.class, openClass(classes)).setup().get();
        JobTestSupport.settle();
        again.findViewById(R.id.textview_personal).performClick();
        users = again.findViewById(R.id.personal_recycler);
        JobTestSupport.lay(users);
        users.getChildAt(0).performClick();
        assertNotNull(JobTestSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "100.0%"));

        // status3 leaves only the unchecked class, 高一2班.
        pickStatus(classes, R.id.popup_quantization_status3);
        assertNull(JobTestSupport.find(rows, "高一1班"));
        assertNotNull(JobTestSupport.find(rows, "高一2班"));
        // status1 lists every class again, including the checked one.
        pickStatus(classes, R.id.popup_quantization_status1);
        assertNotNull(JobTestSupport.find(rows, "高一1班"));
        // The counts follow the finish: one class done and one not.
        assertEquals("已完成: 1", classes.tvCountSign.getText().toString());
        assertEquals("未完成: 1", classes.tvCountUnsign.getText().toString());
    }

    @Test
    public void scoresDormitory() throws Exception {
        QuantizationActivity activity = Robolectric.buildActivity(QuantizationActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_quantization)).setup().get();
        // layoutTormitory starts the dormitory list.
        activity.findViewById(R.id.layoutTormitory).performClick();
        QuantizationDormitoryActivity rooms = Robolectric.buildActivity(QuantizationDormitoryActivity.class,
                JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        // The page query for dormitories sends checkType "1".
        assertEquals("1", lastSent("/course/quantization/qtzt-query-page").get("checkType"));
        assertEquals("宿舍数量: 1", rooms.tvCount.getText().toString());
        RecyclerView list = rooms.findViewById(R.id.right_recycler);
        JobTestSupport.lay(list);
        JobTestSupport.shot(rooms, "j37-quantization-dormitory");
        ((View) JobTestSupport.find(list, "101").getParent()).performClick();
        Intent open = JobTestSupport.next(rooms);
        QuantizationClassSettingActivity room = Robolectric.buildActivity(QuantizationClassSettingActivity.class, open).setup().get();
        JobTestSupport.settle();
        // The settings title shows the room number.
        assertEquals("101", room.tv_center_title.getText().toString());
        RecyclerView items = room.findViewById(R.id.common_recycler);
        JobTestSupport.lay(items);
        assertNotNull(JobTestSupport.find(items, "门窗清洁"));
        assertEquals("项目数量: 3", room.tvCount.getText().toString());

        // Scoring all common items for the room sends check id d1.
        room.findViewById(R.id.tv_btn_qualified).performClick();
        JobTestSupport.settle();
        assertEquals("d1", lastSent("/course/quantization/qtzt-all-pub-edit-status").get("id"));
        room.findViewById(R.id.textview_personal).performClick();
        RecyclerView users = room.findViewById(R.id.personal_recycler);
        JobTestSupport.lay(users);
        assertNotNull(JobTestSupport.find(users, "1号床"));
        // On the personal tab the same button scores the bed's student, which completes all 3
        // items.
        room.findViewById(R.id.tv_btn_qualified).performClick();
        JobTestSupport.settle();
        assertEquals("已完成: 3", room.tvCountSign.getText().toString());
        room.findViewById(R.id.tv_btn_finish).performClick();
        JobTestSupport.settle();
        assertEquals("已完成检查", ShadowToast.getTextOfLatestToast());
        assertEquals("d1", lastSent("/course/quantization/qtzt-finish").get("id"));
        // The returned result reloads the room list; it is laid out again before the new rate is
        // searched.
        shadowOf(rooms).receiveResult(open, Activity.RESULT_CANCELED, null);
        JobTestSupport.settle();
        JobTestSupport.lay(list);
        assertNotNull(JobTestSupport.find(list, "100.0%"));
    }

    /** Taps the class 高一1班 in the list and hands back the Intent of the settings it starts. */
    private static Intent openClass(QuantizationClassActivity classes) throws Exception {
        // The list has to be laid out for its rows to exist as children; every row that contains
        // the name is clicked.
        RecyclerView list = classes.findViewById(R.id.right_recycler);
        JobTestSupport.lay(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (JobTestSupport.find(list.getChildAt(i), "高一1班") != null) {
                list.getChildAt(i).performClick();
            }
        }
        // Returns the Intent that the class tap started.
        return JobTestSupport.next(classes);
    }

    /** Opens the list's status filter and picks STATUS (全部, 已检查 or 未检查). */
    private static void pickStatus(QuantizationClassActivity classes, int status) throws Exception {
        classes.findViewById(R.id.relative_layout_status).performClick();
        // The option is found in the latest popup, the one the status tap just opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(status).performClick();
        JobTestSupport.settle();
        // The filtered rows are laid out so that find sees the new contents.
        JobTestSupport.lay(classes.findViewById(R.id.right_recycler));
    }
}

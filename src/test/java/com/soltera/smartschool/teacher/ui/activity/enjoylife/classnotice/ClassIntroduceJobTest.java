package com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17 the class introduction: shown on the EnjoyLife tab, edited by the class's master teacher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassIntroduceJobTest extends BackendJobTest {

    @Test
    public void theMasterTeacherSavesANewIntroduction() throws Exception {
        MainActivity main = ClassNoticeJobTest.lifeTab();
        View life = ClassNoticeJobTest.lifeView(main);
        String shown = ((TextView) life.findViewById(R.id.tv_class_notice_introduce)).getText().toString();
        assertTrue(shown, shown.contains("团结友爱的班级"));

        life.findViewById(R.id.tv_right_title_layout).performClick();
        ModifyClassIntroduceActivity edit = Robolectric.buildActivity(ModifyClassIntroduceActivity.class, next(main)).setup().get();
        EditText content = (EditText) edit.findViewById(R.id.et_modify_class_introduce_content);
        assertEquals("团结友爱的班级", content.getText().toString());
        content.setText("勤奋好学的班级");
        edit.findViewById(R.id.tv_right_title_layout).performClick();
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals("勤奋好学的班级", lastSent("/edu/edu/classNotice/modifyById").get("classDes"));

        // Back on the tab (shown again), the saved introduction is the one it shows.
        main.findViewById(R.id.tv_main_enjoy_work).performClick();
        main.findViewById(R.id.tv_main_enjoy_life).performClick();
        settle();
        shown = ((TextView) life.findViewById(R.id.tv_class_notice_introduce)).getText().toString();
        assertTrue(shown, shown.contains("勤奋好学的班级"));
    }
}

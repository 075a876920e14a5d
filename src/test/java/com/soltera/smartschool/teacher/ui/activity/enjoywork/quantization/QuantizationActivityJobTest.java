package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;


import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.CampusBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J37: the class quantization check shows each class with its score and the day's counts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuantizationActivityJobTest {

    private CampusBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsClassScores() throws Exception {
        QuantizationActivity activity = Robolectric.buildActivity(QuantizationActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_quantization)).setup().get();
        activity.findViewById(R.id.layoutClass).performClick();
        QuantizationClassActivity classes = Robolectric.buildActivity(QuantizationClassActivity.class,
                JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        JobTestSupport.shot(classes, "j37-quantization");
        assertNotNull(JobTestSupport.find(classes.getWindow().getDecorView(), "高一1班"));
        assertNotNull(JobTestSupport.find(classes.getWindow().getDecorView(), "95.0%"));
        assertEquals("班级数量: 1", classes.tvCount.getText().toString());
    }
}

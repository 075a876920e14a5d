package com.soltera.smartschool.teacher.ui.activity.enjoywork.qrcode;

import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J45: the e-card from the My tab shows the QR code and barcode the backend hands out. */
@RunWith(RobolectricTestRunner.class)
public class MyQrCodeJobTest extends BackendJobTest {

    @Test
    public void showsTheCodesAndTheCardHolder() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        main.findViewById(R.id.tv_main_my).performClick();
        JobTestSupport.settle();
        main.findViewById(R.id.rl_my_qrcode).performClick();
        MyQrCodeActivity card = Robolectric.buildActivity(MyQrCodeActivity.class, JobTestSupport.next(main)).setup().get();
        JobTestSupport.settle();
        assertNotNull(((ImageView) card.findViewById(R.id.iv_door_access_opr_img_ecard_codeImg)).getDrawable());
        assertNotNull(((ImageView) card.findViewById(R.id.iv_door_access_opr_img_ecard_barcodeImg)).getDrawable());
        assertEquals("王老师", ((TextView) card.findViewById(R.id.tv_door_access_username)).getText().toString());
    }
}

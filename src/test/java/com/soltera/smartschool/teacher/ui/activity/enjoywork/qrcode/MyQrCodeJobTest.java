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
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J45: the e-card from the My tab shows the QR code and barcode the backend draws for the signed-in account, its name, and the clock runs from now. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the drawn QR code's pixels are read
public class MyQrCodeJobTest extends BackendJobTest {

    /** Opens the e-card from the My tab of MAIN, as the user taps it. */
    private static MyQrCodeActivity open(MainActivity main) throws Exception {
        main.findViewById(R.id.tv_main_my).performClick();
        JobTestSupport.settle();
        main.findViewById(R.id.rl_my_qrcode).performClick();
        MyQrCodeActivity card = Robolectric.buildActivity(MyQrCodeActivity.class, JobTestSupport.next(main)).setup().get();
        JobTestSupport.settle();
        return card;
    }

    @Test
    public void showsTheCodesAndTheCardHolder() throws Exception {
        MyQrCodeActivity card = open(JobTestSupport.signIn());
        // real codes drawn by the stand-in, not a 1x1 placeholder
        assertTrue(((ImageView) card.findViewById(R.id.iv_door_access_opr_img_ecard_codeImg)).getDrawable().getIntrinsicWidth() > 100);
        assertTrue(((ImageView) card.findViewById(R.id.iv_door_access_opr_img_ecard_barcodeImg)).getDrawable().getIntrinsicWidth() > 100);
        android.view.View bar = card.findViewById(R.id.iv_door_access_opr_img_ecard_barcodeImg); // sizes a scanner reads: a ~200dp QR, a full-width barcode
        float dp = card.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(200 * dp), card.findViewById(R.id.iv_door_access_opr_img_ecard_codeImg).getWidth());
        assertEquals(Math.round(80 * dp), bar.getHeight());
        assertEquals(((android.view.View) bar.getParent()).getWidth() - Math.round(8 * dp), bar.getWidth());
        JobTestSupport.settle();
        // the clock runs from the server's now
        assertTrue(((TextView) card.findViewById(R.id.iv_door_access_opr_time)).getText().toString()
                .startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        assertEquals("王老师", ((TextView) card.findViewById(R.id.tv_door_access_username)).getText().toString());
        // a second account's card: its own name, and its own number in the QR code as drawn
        MyQrCodeActivity other = open(JobTestSupport.signInAgain("teacher03", "123456"));
        assertEquals("李老师", ((TextView) other.findViewById(R.id.tv_door_access_username)).getText().toString());
        assertEquals("T0003", JobTestSupport.decoded(other.findViewById(R.id.iv_door_access_opr_img_ecard_codeImg)));
    }
}

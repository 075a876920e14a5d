package com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.pay.ChargeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J22 network packages: the connectivity receiver gets the AuthBean from the campus gateway (both
 * steps), then CottonCondyActivity, started by the host, shows the balance and packages for it; a
 * charge is ordered but stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CottonCandyJobTest extends BackendJobTest {

    @After
    public void tearDown() {
        AuthConfigContext.cleanAuthBean();
    }

    @Test
    public void theGatewaysAuthShowsBalanceAndPackagesAndAChargeStaysUnpaid() throws Exception {
        JobTestSupport.signIn();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals("8d1f2a", lastSent("/authstr").get("auth"));
        AuthBean auth = AuthConfigContext.getAuthBean();
        assertEquals("6033524C0EB1", auth.identify);

        CottonCondyActivity screen = Robolectric.buildActivity(CottonCondyActivity.class).setup().get();
        settle();
        assertEquals("6033524C0EB1", lastSent("/app/terminal/currentPackage").get("identify"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_cottoncondy_state_contanier).getVisibility());
        assertEquals("示范校区网络", ((TextView) screen.findViewById(R.id.tv_cottoncondy_current_merchant_name)).getText().toString());
        String balance = screen.tv_cottoncondy_money_extra.getText().toString();
        assertTrue(balance, balance.contains("12.5"));
        View effective = screen.findViewById(R.id.recycleview_cottoncondy_effectpackage);
        // The effective package, then the row for buying a new one.
        assertEquals(2, JobTestSupport.first(effective, RecyclerView.class).getAdapter().getItemCount());
        assertEquals(2, ((ListView) screen.findViewById(R.id.lv_package_list)).getAdapter().getCount());
        TextView turn = screen.findViewById(R.id.tv_cottoncondy_wifi_turn); // online: its white 断开网络 reads on its drawn fill
        assertEquals("断开网络", turn.getText().toString());
        assertTrue(turn.isShown() && turn.getWidth() > 0);
        int fill = JobTestSupport.drawn(turn).getPixel(turn.getWidth() - turn.getPaddingRight(), turn.getHeight() / 2);
        assertTrue(ColorUtils.calculateContrast(turn.getCurrentTextColor(), fill) >= 3);
        JobTestSupport.shot(screen, "j22-cottoncondy-online");

        screen.findViewById(R.id.tv_cottoncondy_charge).performClick();
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, next(screen)).setup().get();
        charge.findViewById(R.id.rl_pay_weixin).performClick();
        charge.findViewById(R.id.btn_confirm_pay).performClick();
        settle();
        assertEquals("4", lastSent("/api/charge").get("ac"));
        assertEquals(charge.getString(R.string.weixin_not_install), ShadowToast.getTextOfLatestToast());
        assertFalse(charge.isFinishing());
    }
}

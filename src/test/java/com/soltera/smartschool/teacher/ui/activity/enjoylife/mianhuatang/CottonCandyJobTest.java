package com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.pay.ChargeActivity;
import com.soltera.smartschool.teacher.pay.PackageDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    @Config(qualifiers = "h640dp") // a phone's height: the home's stacked header leaves its package list a few rows
    public void theHomeTogglesTheNetworkAndMyDevicesTakeARowOfflineAndAddOne() throws Exception {
        CottonCondyActivity screen = home();
        TextView turn = screen.findViewById(R.id.tv_cottoncondy_wifi_turn);
        JobTestSupport.tapOn(screen, turn);
        assertEquals("6033524C0EB1", lastSent("/api/noauth").get("identify"));
        assertEquals("下线成功", ShadowToast.getTextOfLatestToast());
        // the reloaded current package says offline, so the offline view stays
        assertEquals(2, backend.received("/app/terminal/currentPackage").size());
        assertEquals("连接网络", turn.getText().toString());
        JobTestSupport.shot(screen, "j22-cottoncondy-offline");

        JobTestSupport.tapOn(screen, turn);
        assertEquals("8d1f2a", lastSent("/api/auth").get("auth"));
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("断开网络", turn.getText().toString());
        JobTestSupport.shot(screen, "j22-cottoncondy-online-again");

        screen.findViewById(R.id.tv_right_title_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_more_device_manage).performClick();
        DeviceActivity devices = Robolectric.buildActivity(DeviceActivity.class, next(screen)).setup().get();
        settle();
        TextView online = devices.findViewById(R.id.tv_device_online_num);
        assertEquals("2", online.getText().toString());
        View laptop = row(devices, "A4B1C2D3E4F5");
        JobTestSupport.tapOn(devices, laptop.findViewById(R.id.tv_device_offline));
        assertEquals("A4B1C2D3E4F5", lastSent("/api/noauth").get("identify"));
        assertEquals("下线成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", online.getText().toString());
        laptop = row(devices, "A4B1C2D3E4F5");
        assertEquals(View.GONE, laptop.findViewById(R.id.tv_device_offline).getVisibility());
        assertEquals(View.VISIBLE, laptop.findViewById(R.id.tv_device_delete).getVisibility());
        JobTestSupport.shot(devices, "j22-devices-offline");

        devices.findViewById(R.id.tv_device_add_device).performClick();
        settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int[] groups = {R.id.et_add_device_one, R.id.et_add_device_two, R.id.et_add_device_three, R.id.et_add_device_four, R.id.et_add_device_five};
        String[] typed = {"0A", "1B", "2C", "3D", "4E"};
        for (int i = 0; i < groups.length; i++) {
            ((EditText) dialog.findViewById(groups[i])).setText(typed[i]);
        }
        JobTestSupport.tapInDialog("确定"); // the sixth group left empty
        assertEquals("MAC地址格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("/app/terminal/addDevice").isEmpty());
        ((EditText) dialog.findViewById(R.id.et_add_device_six)).setText("5F");
        JobTestSupport.tapInDialog("确定");
        assertEquals("0A:1B:2C:3D:4E:5F", lastSent("/app/terminal/addDevice").get("identify"));
        // the list is loaded again from what the stand-in keeps: the new device, and the laptop still offline
        assertTrue(row(devices, "0A:1B:2C:3D:4E:5F").isShown());
        assertEquals(View.VISIBLE, row(devices, "A4B1C2D3E4F5").findViewById(R.id.tv_device_delete).getVisibility());
        assertEquals("1", online.getText().toString());
        JobTestSupport.shot(devices, "j22-devices-added");
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aPackagesBuyOpensItsDetailAndPayingLeavesItUnpaid() throws Exception {
        CottonCondyActivity screen = home();
        ListView packages = screen.findViewById(R.id.lv_package_list);
        View buy = null;
        for (int i = 0; i < 100 && (buy == null || !JobTestSupport.within(buy, packages)); i++) {
            packages.scrollListBy(20); // the user drags the list up until the second package's 购买 shows
            buy = JobTestSupport.find(packages, "流量包10G") == null ? null : row(screen, "流量包10G").findViewById(R.id.tv_item_package_buy);
        }
        JobTestSupport.tapOn(screen, buy);
        assertEquals("12", lastSent("/api/packages/details").get("packageId"));
        PackageDetailActivity detail = Robolectric.buildActivity(PackageDetailActivity.class, next(screen)).setup().get();
        settle();
        assertEquals("流量包10G", ((TextView) detail.findViewById(R.id.tv_package_detail_package_name)).getText().toString());
        assertEquals("10G", ((TextView) detail.findViewById(R.id.tv_package_detail_capacity)).getText().toString());
        String price = ((TextView) detail.findViewById(R.id.tv_package_detail_price)).getText().toString();
        assertTrue(price, price.contains("10.00"));
        String balance = ((TextView) detail.findViewById(R.id.tv_current_extra_money)).getText().toString();
        assertTrue(balance, balance.contains("12.50"));
        JobTestSupport.shot(detail, "j22-package-detail");

        // the balance covers it and is picked; the balance payment is refused with its reason
        ScrollView page = JobTestSupport.first(detail.getWindow().getDecorView(), ScrollView.class);
        page.scrollTo(0, page.getChildAt(0).getHeight()); // scrolled down to the payment
        JobTestSupport.tapOn(detail, detail.findViewById(R.id.btn_package_detail_normal_pay));
        assertEquals("5", lastSent("/app/terminal/buyPackage").get("ac"));
        assertEquals("12", lastSent("/app/terminal/buyPackage").get("packageId"));
        assertEquals("余额支付未能完成，套餐未购买，请选择支付宝或微信支付", ShadowToast.getTextOfLatestToast());
        JobTestSupport.tapOn(detail, detail.findViewById(R.id.rl_package_detail_weixin));
        JobTestSupport.tapOn(detail, detail.findViewById(R.id.btn_package_detail_normal_pay));
        assertEquals("4", lastSent("/app/terminal/buyPackage").get("ac"));
        assertEquals(detail.getString(R.string.weixin_not_install), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    /** Signed in, on the campus Wi-Fi (as the device reports it: each change re-asks the gateway), its AuthBean received, and the home started by the host. */
    private CottonCondyActivity home() throws Exception {
        JobTestSupport.signIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        CottonCondyActivity screen = Robolectric.buildActivity(CottonCondyActivity.class).setup().get();
        settle();
        return screen;
    }

    /** The drawn row of ACTIVITY's list that shows TEXT. */
    private static View row(android.app.Activity activity, String text) {
        ListView list = JobTestSupport.first(activity.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (JobTestSupport.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}

/*
 * Drives the network-package screens through Robolectric: each test signs in and sends a
 * connectivity broadcast so the receiver fetches the AuthBean over /authstr, then works
 * CottonCondyActivity and the screens it starts by taps, checking the requests the backend
 * recorded, the toasts and the shown views. Screens are chained by building each next activity
 * from the Intent that next() yields for the screen just tapped, so every step depends on the one
 * before it. home, buyFlow and fromMore bundle the common routes, and row, shownIn, drawnWith,
 * shownIcon, tapRow and childShowing find drawn views by text or id. AuthConfigContext and
 * SmartSchoolApp.mNetworkState are process-wide and are reset after every test. Payments go as far
 * as the point where the balance, WeChat or Alipay declines, so the orders end unpaid.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.app.SmartSchoolApp;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.pay.BillDetailActivity;
import com.soltera.smartschool.teacher.pay.ChargeActivity;
import com.soltera.smartschool.teacher.pay.PackageDetailActivity;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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

    /**
     * Runs after each test and clears the AuthBean held by AuthConfigContext, so a test's checks
     * on identify or auth come only from its own broadcast and not from one left by an earlier
     * test.
     */
    @After
    public void tearDown() {
        AuthConfigContext.cleanAuthBean();
        SmartSchoolApp.mNetworkState = 0; // as at a new start of the app, so the next test's receiver asks the gateway again
    }

    @Test
    public void theGatewaysAuthShowsBalanceAndPackagesAndAChargeStaysUnpaid() throws Exception {
        JobTestSupport.signIn();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        // The /authstr request carries auth 8d1f2a. The same value is expected later on /api/auth
        // and /app/api/tempForPay, which ties those calls to this first exchange.
        assertEquals("8d1f2a", lastSent("/authstr").get("auth"));
        AuthBean auth = AuthConfigContext.getAuthBean();
        // This identify is the value later requests are checked against: currentPackage,
        // /api/noauth when the home goes offline, and the bound-device list.
        assertEquals("6033524C0EB1", auth.identify);

        // Built without an Intent, as the host starts it. Its currentPackage request carries the
        // identify from the AuthBean, so it has to be built only after the broadcast has been
        // handled.
        CottonCondyActivity screen = Robolectric.buildActivity(CottonCondyActivity.class).setup().get();
        settle();
        assertEquals("6033524C0EB1", lastSent("/app/terminal/currentPackage").get("identify"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_cottoncondy_state_contanier).getVisibility());
        assertEquals("示范校区网络", ((TextView) screen.findViewById(R.id.tv_cottoncondy_current_merchant_name)).getText().toString());
        String balance = screen.tv_cottoncondy_money_extra.getText().toString();
        // Checked with contains rather than equals, so a currency sign or extra zeros around the
        // balance still pass. The detail screen shows the same balance as 12.50.
        assertTrue(balance, balance.contains("12.5"));
        View effective = screen.findViewById(R.id.recycleview_cottoncondy_effectpackage);
        // The effective package, then the row for buying a new one.
        assertEquals(2, JobTestSupport.first(effective, RecyclerView.class).getAdapter().getItemCount());
        // The package list holds two packages. buyFlow later scrolls to the second of them,
        // 流量包10G.
        assertEquals(2, ((ListView) screen.findViewById(R.id.lv_package_list)).getAdapter().getCount());
        TextView turn = screen.findViewById(R.id.tv_cottoncondy_wifi_turn); // online: its white 断开网络 reads on its drawn fill
        assertEquals("断开网络", turn.getText().toString());
        assertTrue(turn.isShown() && turn.getWidth() > 0);
        // Samples the drawn button at its content edge (width minus right padding) at mid-height,
        // which is the fill beside the label rather than a glyph. For example, a 200px wide view
        // with 12px right padding is sampled at x=188.
        int fill = JobTestSupport.drawn(turn).getPixel(turn.getWidth() - turn.getPaddingRight(), turn.getHeight() / 2);
        // calculateContrast gives a ratio from 1 (same colour) to 21 (black on white). A ratio of
        // at least 3 keeps the white label legible on its fill.
        assertTrue(ColorUtils.calculateContrast(turn.getCurrentTextColor(), fill) >= 3);
        JobTestSupport.shot(screen, "j22-cottoncondy-online");

        screen.findViewById(R.id.tv_cottoncondy_charge).performClick();
        // The charge tap starts ChargeActivity by Intent, and next(screen) hands that Intent over
        // so Robolectric builds the screen the app asked for.
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, next(screen)).setup().get();
        // Picking the WeChat row before confirming is what makes the order carry ac 4. In the
        // later tests the balance payment sends 5 and Alipay sends 1.
        charge.findViewById(R.id.rl_pay_weixin).performClick();
        charge.findViewById(R.id.btn_confirm_pay).performClick();
        settle();
        assertEquals("4", lastSent("/api/charge").get("ac"));
        // The WeChat step ends in the not-installed toast, and the charge screen stays open
        // instead of finishing, so nothing is confirmed as paid.
        assertEquals(charge.getString(R.string.weixin_not_install), ShadowToast.getTextOfLatestToast());
        assertFalse(charge.isFinishing());
    }

    @Test
    public void aWifiOnlyTabletStillGetsTheGatewaysAuth() throws Exception {
        JobTestSupport.signIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi with subtype 0 and marked available. The same NetworkInfo is set both by
        // type and as the active network, so the receiver sees Wi-Fi whichever lookup it uses.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // no mobile radio
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals("8d1f2a", lastSent("/authstr").get("auth"));
    }

    /**
     * Turns the network off and on from the home, then in DeviceActivity takes one device offline
     * and adds another through the six-field MAC dialog. Each step checks the request the backend
     * received and the toast that follows.
     */
    @Test
    @Config(qualifiers = "h640dp") // a phone's height: the home's stacked header leaves its package list a few rows
    public void theHomeTogglesTheNetworkAndMyDevicesTakeARowOfflineAndAddOne() throws Exception {
        CottonCondyActivity screen = home();
        TextView turn = screen.findViewById(R.id.tv_cottoncondy_wifi_turn);
        JobTestSupport.tapOn(screen, turn);
        // While online, tapping the toggle sends /api/noauth with the AuthBean's identify, not the
        // auth value.
        assertEquals("6033524C0EB1", lastSent("/api/noauth").get("identify"));
        assertEquals("下线成功", ShadowToast.getTextOfLatestToast());
        // the reloaded current package says offline, so the offline view stays
        assertEquals(2, backend.received("/app/terminal/currentPackage").size());
        // The label flips to 连接网络 only because the reload reported offline. From here the same
        // view authenticates instead of disconnecting.
        assertEquals("连接网络", turn.getText().toString());
        JobTestSupport.shot(screen, "j22-cottoncondy-offline");

        JobTestSupport.tapOn(screen, turn);
        // The second tap, now offline, authenticates with the auth value from /authstr.
        assertEquals("8d1f2a", lastSent("/api/auth").get("auth"));
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("断开网络", turn.getText().toString());
        JobTestSupport.shot(screen, "j22-cottoncondy-online-again");

        // The devices screen is reached through the home's more menu. Its online count starts at 2
        // and must drop to 1 once one device is taken offline.
        DeviceActivity devices = Robolectric.buildActivity(DeviceActivity.class, fromMore(screen, R.id.tv_more_device_manage)).setup().get();
        settle();
        TextView online = devices.findViewById(R.id.tv_device_online_num);
        assertEquals("2", online.getText().toString());
        // row() only searches laid-out rows, so the laptop's row has to be on screen at this
        // height.
        View laptop = row(devices, "A4B1C2D3E4F5");
        JobTestSupport.tapOn(devices, laptop.findViewById(R.id.tv_device_offline));
        assertEquals("A4B1C2D3E4F5", lastSent("/api/noauth").get("identify"));
        assertEquals("下线成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", online.getText().toString());
        // Looked up again because a ListView reuses its row views when the data changes, so the
        // earlier reference may no longer show the laptop.
        laptop = row(devices, "A4B1C2D3E4F5");
        // Once a device is offline, its row hides the offline control and shows delete instead.
        assertEquals(View.GONE, laptop.findViewById(R.id.tv_device_offline).getVisibility());
        assertEquals(View.VISIBLE, laptop.findViewById(R.id.tv_device_delete).getVisibility());
        JobTestSupport.shot(devices, "j22-devices-offline");

        devices.findViewById(R.id.tv_device_add_device).performClick();
        settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Five of the six MAC groups get two hex digits each. The sixth stays empty, so the first
        // confirm has to be rejected by the dialog itself.
        int[] groups = {R.id.et_add_device_one, R.id.et_add_device_two, R.id.et_add_device_three, R.id.et_add_device_four, R.id.et_add_device_five};
        String[] typed = {"0A", "1B", "2C", "3D", "4E"};
        for (int i = 0; i < groups.length; i++) {
            ((EditText) dialog.findViewById(groups[i])).setText(typed[i]);
        }
        JobTestSupport.tapInDialog("确定"); // the sixth group left empty
        assertEquals("MAC地址格式不正确", ShadowToast.getTextOfLatestToast());
        // The format check runs before any request, so no /app/terminal/addDevice call may have
        // been recorded.
        assertTrue(backend.received("/app/terminal/addDevice").isEmpty());
        ((EditText) dialog.findViewById(R.id.et_add_device_six)).setText("5F");
        JobTestSupport.tapInDialog("确定");
        // The six groups are joined with colons into 0A:1B:2C:3D:4E:5F, while the laptop's
        // identify A4B1C2D3E4F5 has none. Rows are matched by exactly the text each one shows.
        assertEquals("0A:1B:2C:3D:4E:5F", lastSent("/app/terminal/addDevice").get("identify"));
        // the list is loaded again from what the stand-in keeps: the new device, and the laptop still offline
        assertTrue(row(devices, "0A:1B:2C:3D:4E:5F").isShown());
        assertEquals(View.VISIBLE, row(devices, "A4B1C2D3E4F5").findViewById(R.id.tv_device_delete).getVisibility());
        // The online count stays at 1: the added device does not raise it, and the laptop is still
        // offline.
        assertEquals("1", online.getText().toString());
        JobTestSupport.shot(devices, "j22-devices-added");
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aPackagesBuyOpensItsDetailAndPayingLeavesItUnpaid() throws Exception {
        PackageDetailActivity detail = buyFlow(home());
        // packageId 12 is the id of 流量包10G, the second package in the home's list.
        assertEquals("12", lastSent("/api/packages/details").get("packageId"));
        assertEquals("流量包10G", ((TextView) detail.findViewById(R.id.tv_package_detail_package_name)).getText().toString());
        assertEquals("10G", ((TextView) detail.findViewById(R.id.tv_package_detail_capacity)).getText().toString());
        String price = ((TextView) detail.findViewById(R.id.tv_package_detail_price)).getText().toString();
        // The detail shows amounts with two decimals, price 10.00 against balance 12.50, unlike
        // the home check that only looked for 12.5.
        assertTrue(price, price.contains("10.00"));
        String balance = ((TextView) detail.findViewById(R.id.tv_current_extra_money)).getText().toString();
        assertTrue(balance, balance.contains("12.50"));
        JobTestSupport.shot(detail, "j22-package-detail");

        // the balance covers it and is picked; the balance payment is refused with its reason
        ScrollView page = JobTestSupport.first(detail.getWindow().getDecorView(), ScrollView.class);
        // ScrollView.scrollTo clamps to the last reachable offset, so scrolling by the child's
        // full height lands at the bottom, where tapOn can reach the pay button.
        page.scrollTo(0, page.getChildAt(0).getHeight()); // scrolled down to the payment
        JobTestSupport.tapOn(detail, detail.findViewById(R.id.btn_package_detail_normal_pay));
        // ac 5 is the balance payment. The refusal toast says the package was not bought, and the
        // same detail screen is then used to retry.
        assertEquals("5", lastSent("/app/terminal/buyPackage").get("ac"));
        assertEquals("12", lastSent("/app/terminal/buyPackage").get("packageId"));
        assertEquals("余额支付未能完成，套餐未购买，请选择支付宝或微信支付", ShadowToast.getTextOfLatestToast());
        // Picking the WeChat row switches the next buyPackage request to ac 4.
        JobTestSupport.tapOn(detail, detail.findViewById(R.id.rl_package_detail_weixin));
        JobTestSupport.tapOn(detail, detail.findViewById(R.id.btn_package_detail_normal_pay));
        assertEquals("4", lastSent("/app/terminal/buyPackage").get("ac"));
        assertEquals(detail.getString(R.string.weixin_not_install), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void offlineAPackagePaidByAlipayGetsATemporaryPassAndStaysUnpaid() throws Exception {
        CottonCondyActivity screen = home();
        TextView turn = screen.findViewById(R.id.tv_cottoncondy_wifi_turn);
        JobTestSupport.tapOn(screen, turn); // 断开网络
        assertEquals("连接网络", turn.getText().toString());
        PackageDetailActivity detail = buyFlow(screen);
        ScrollView page = JobTestSupport.first(detail.getWindow().getDecorView(), ScrollView.class);
        page.scrollTo(0, page.getChildAt(0).getHeight()); // scrolled down to the payment
        JobTestSupport.tapOn(detail, detail.findViewById(R.id.rl_package_detail_zhifubao));
        JobTestSupport.tapOn(detail, detail.findViewById(R.id.btn_package_detail_normal_pay));
        assertEquals("1", lastSent("/app/terminal/buyPackage").get("ac"));
        // offline, the gateway lets this account's device through for the payment, then Alipay declines it
        assertEquals("teacher01", lastSent("/app/api/tempForPay").get("username"));
        assertEquals("8d1f2a", lastSent("/app/api/tempForPay").get("auth"));
        // The Alipay step is recorded as a request to the root path with groupName alipay. Its
        // decline shows up as the pay_fail toast.
        assertEquals("alipay", lastSent("/").get("groupName"));
        assertEquals(detail.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    /** Drags SCREEN's package list until 流量包10G's 购买 shows, taps it and hands on the detail it opens. */
    private static PackageDetailActivity buyFlow(CottonCondyActivity screen) throws Exception {
        ListView packages = screen.findViewById(R.id.lv_package_list);
        View buy = null;
        // The search is bounded to 100 drags of 20px, 2000px in all. The loop stops once the buy
        // view exists and lies within the list's bounds. If it never does, buy is still null or
        // off-list when the loop ends.
        for (int i = 0; i < 100 && (buy == null || !JobTestSupport.within(buy, packages)); i++) {
            packages.scrollListBy(20); // the user drags the list up until the second package's 购买 shows
            // row() is called only after find sees 流量包10G in the list, because row() throws
            // AssertionError when no laid-out row shows that text.
            buy = JobTestSupport.find(packages, "流量包10G") == null ? null : row(screen, "流量包10G").findViewById(R.id.tv_item_package_buy);
        }
        JobTestSupport.tapOn(screen, buy);
        // Built from the Intent the buy tap started. settle() follows before the caller reads the
        // detail request.
        PackageDetailActivity detail = Robolectric.buildActivity(PackageDetailActivity.class, next(screen)).setup().get();
        settle();
        return detail;
    }

    /** Signed in, on the campus Wi-Fi (as the device reports it: each change re-asks the gateway), its AuthBean received, and the home started by the host. */
    private CottonCondyActivity home() throws Exception {
        JobTestSupport.signIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Unlike the Wi-Fi-only test, the mobile entry exists but is disconnected, as on a phone
        // using the campus Wi-Fi.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        // Built only after the broadcast has been handled, so the home finds the AuthBean the
        // receiver stored.
        CottonCondyActivity screen = Robolectric.buildActivity(CottonCondyActivity.class).setup().get();
        settle();
        return screen;
    }

    /** The drawn row of ACTIVITY's list that shows TEXT. */
    private static View row(android.app.Activity activity, String text) {
        // Searches only the first ListView in the window's view tree. On screens with several
        // lists, it matches rows of that first list alone.
        ListView list = JobTestSupport.first(activity.getWindow().getDecorView(), ListView.class);
        // Only child views, meaning rows currently laid out, are checked. A row scrolled out of
        // view has no child, which is why buyFlow drags the list first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (JobTestSupport.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Opens a paid bill and an unpaid bill, retries the unpaid one with WeChat, closes it, and
     * then finds it again under the closed-status filter.
     */
    @Test
    @Config(qualifiers = "h1000dp") // a tall phone: the bill screen's stacked filters leave its list room
    public void aBillsDetailShowsAndTheUnpaidBillStaysUnpaidUntilItIsClosed() throws Exception {
        CottonCondyActivity home = home();
        // The ActivityController is kept so the list can later be paused and resumed, which is
        // when it reloads.
        ActivityController<BillActivity> billsShown = Robolectric.buildActivity(BillActivity.class, fromMore(home, R.id.tv_more_see_bill)).setup();
        settle();
        BillActivity bills = billsShown.get();
        ListView list = bills.findViewById(R.id.lv_my_bill_list);
        // Two bills: the paid 包月套餐 and the unpaid 流量包10G.
        assertEquals(2, list.getAdapter().getCount());

        tapRow(list, "包月套餐");
        BillDetailActivity paid = Robolectric.buildActivity(BillDetailActivity.class, next(bills)).setup().get();
        settle();
        assertEquals("B20240506001", lastSent("/app/terminal/billInfo").get("sn"));
        assertEquals("B20240506001", text(paid, R.id.tv_bill_detail_sn));
        assertEquals("包月套餐", text(paid, R.id.tv_bill_detail_instruction));
        assertEquals(paid.getString(R.string.bill_detail_status_success), text(paid, R.id.tv_bill_detail_pay_status));
        assertEquals(paid.getString(R.string.bill_detail_zhifubao_pay), text(paid, R.id.tv_bill_detail_pay_type));
        // contains tolerates a currency sign or decimals around the amount 30.
        assertTrue(text(paid, R.id.tv_bill_detail_money).contains("30"));
        // A paid bill hides the continue-pay block. Only the unpaid detail shows that button.
        assertEquals(View.GONE, paid.findViewById(R.id.ll_bill_detail_continue_pay_container).getVisibility());

        tapRow(list, "流量包10G");
        BillDetailActivity unpaid = Robolectric.buildActivity(BillDetailActivity.class, next(bills)).setup().get();
        settle();
        assertEquals("B20240507002", text(unpaid, R.id.tv_bill_detail_sn));
        assertEquals(unpaid.getString(R.string.bill_detail_status_continue), text(unpaid, R.id.tv_bill_detail_pay_status));
        assertEquals(unpaid.getString(R.string.bill_detail_weixin_pay), text(unpaid, R.id.tv_bill_detail_pay_type));
        assertTrue(unpaid.findViewById(R.id.btn_bill_detail_continue_pay).isShown());
        // 继续支付 orders the bill again; the order stays unpaid (no WeChat here)
        unpaid.findViewById(R.id.btn_bill_detail_continue_pay).performClick();
        settle();
        assertEquals("B20240507002", lastSent("/api/pay/continue").get("billSn"));
        assertEquals("4", lastSent("/api/pay/continue").get("ac"));
        assertEquals(unpaid.getString(R.string.weixin_not_install), ShadowToast.getTextOfLatestToast());
        // After the declined WeChat retry, the status still reads continue, so the bill is
        // unchanged.
        assertEquals(unpaid.getString(R.string.bill_detail_status_continue), text(unpaid, R.id.tv_bill_detail_pay_status));
        assertFalse(unpaid.isFinishing());

        unpaid.findViewById(R.id.btn_bill_detail_close_bill).performClick();
        settle();
        assertEquals("B20240507002", lastSent("/app/terminal/closeBill").get("sn"));
        // Closing the bill finishes its detail screen. The list behind it reloads only when its
        // controller is resumed.
        assertTrue(unpaid.isFinishing());
        billsShown.pause().resume(); // back on the list, which reloads
        settle();
        bills.findViewById(R.id.rl_my_bill_status).performClick();
        // The status filter opens a PopupWindow. Its close entry is found in the latest popup's
        // content, so it must be clicked right after the filter opens it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.status_bill_close).performClick();
        settle();
        assertEquals("7", lastSent("/api/terminal/bills/bynew").get("status"));
        // With status 7 applied, the list drops from 2 bills to 1, the closed 流量包10G.
        assertEquals(1, list.getAdapter().getCount());
        tapRow(list, "流量包10G");
        BillDetailActivity closed = Robolectric.buildActivity(BillDetailActivity.class, next(bills)).setup().get();
        settle();
        assertEquals(closed.getString(R.string.bill_detail_status_bill_close), text(closed, R.id.tv_bill_detail_pay_status));
        assertEquals(View.GONE, closed.findViewById(R.id.ll_bill_detail_continue_pay_container).getVisibility());
    }

    @Test
    public void myPackagesAutoUseIsKeptAPackageIsUsedFirstAndABoundDeviceAppliesToUnbind() throws Exception {
        CottonCondyActivity home = home();
        home.findViewById(R.id.ll_cottoncondy_all_package).performClick();
        EffectivePackageActivity mine = Robolectric.buildActivity(EffectivePackageActivity.class, next(home)).setup().get();
        settle();
        ImageView auto = mine.findViewById(R.id.iv_effect_package_auto_use_package);
        // getCreatedFromResId reveals which mipmap the drawable came from, so the switch state is
        // read from the icon: close_auto_use_package before the tap, open_auto_use_package after.
        assertEquals(R.mipmap.close_auto_use_package, shadowOf(auto.getDrawable()).getCreatedFromResId());
        auto.performClick();
        settle();
        // autoPackage 1 is the request that turns the switch on.
        assertEquals("1", lastSent("/api/terminal/setAutoPackage").get("autoPackage"));
        assertEquals(mine.getString(R.string.effect_package_auto_package_start), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.open_auto_use_package, shadowOf(auto.getDrawable()).getCreatedFromResId());
        // the home again takes the user from the stand-in, which kept the switch
        CottonCondyActivity again = Robolectric.buildActivity(CottonCondyActivity.class).setup().get();
        settle();
        again.findViewById(R.id.ll_cottoncondy_all_package).performClick();
        mine = Robolectric.buildActivity(EffectivePackageActivity.class, next(again)).setup().get();
        settle();
        auto = mine.findViewById(R.id.iv_effect_package_auto_use_package);
        assertEquals(R.mipmap.open_auto_use_package, shadowOf(auto.getDrawable()).getCreatedFromResId());

        ListView packages = mine.findViewById(R.id.lv_effect_package_list);
        // Used as an assertion: the wait-use label must be drawn before any package is moved
        // forward.
        shownIn(packages, mine.getString(R.string.effect_package_wait_use));
        shownIn(packages, mine.getString(R.string.effect_package_first_use)).performClick();
        settle();
        // First use of the package sends its id as packageIds 1.
        assertEquals("1", lastSent("/api/terminal/orderPackage").get("packageIds"));
        assertEquals("已优先使用该套餐", ShadowToast.getTextOfLatestToast());
        shownIn(packages, mine.getString(R.string.effect_package_is_using));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // After one more 20ms idle the first-use label must no longer be drawn. drawnWith returns
        // null here instead of failing as shownIn would.
        assertEquals(null, drawnWith(packages, mine.getString(R.string.effect_package_first_use)));

        shownIcon(packages, R.id.ll_effective_useable_device).performClick(); // the bound-devices icon's row
        settle();
        // The bound-devices dialog asks for the package's devices with packageRid 1, the same
        // package just put first.
        assertEquals("1", lastSent("/app/terminal/pack/bindDevices").get("packageRid"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView devices = JobTestSupport.first(dialog, ListView.class);
        assertEquals(1, devices.getAdapter().getCount());
        View device = shownIn(devices, "6033524C0EB1");
        View row = device;
        // Climbs from the matched text up to the list's direct child, the row view that holds the
        // unbind control.
        while (row.getParent() != devices) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_item_unbind_mac).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // After a frame, the list's first child is fetched again. It now carries the reason field
        // and the confirm button.
        row = devices.getChildAt(0);
        ((EditText) row.findViewById(R.id.et_unbind_detail_content)).setText("手机已换");
        row.findViewById(R.id.btn_unbind_detail_confirm).performClick();
        settle();
        assertEquals("6033524C0EB1", lastSent("/app/terminal/commitApplication").get("identify"));
        // The application carries the device's identify and the reason typed into the row.
        assertEquals("手机已换", lastSent("/app/terminal/commitApplication").get("remarks"));
        assertEquals("解绑申请已提交", ShadowToast.getTextOfLatestToast());
        // listed again: the device waits on its application, so it offers no unbind now
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        row = devices.getChildAt(0);
        assertEquals("6033524C0EB1", ((TextView) row.findViewById(R.id.tv_item_mac_address)).getText().toString());
        // The re-listed row still shows the device, but with no unbind control while the
        // application is pending.
        assertEquals(View.GONE, row.findViewById(R.id.tv_item_unbind_mac).getVisibility());
    }

    @Test
    public void aRefundWithATypedReasonIsKeptFirstInTheRecordsWithItsDetail() throws Exception {
        CottonCondyActivity home = home();
        ActivityController<RefoundsActivity> refundsShown = Robolectric.buildActivity(RefoundsActivity.class, fromMore(home, R.id.tv_more_refounds_extra)).setup();
        settle();
        RefoundsActivity refunds = refundsShown.get();
        NestFullListView merchants = refunds.findViewById(R.id.listview_refounds_merchant_extra);
        // The refund button is taken from the merchant row that shows 示范校区网络, so other merchants'
        // rows are ignored.
        childShowing(merchants, "示范校区网络").findViewById(R.id.tv_refounds_refounds).performClick();
        RefoundsDetailActivity apply = Robolectric.buildActivity(RefoundsDetailActivity.class, next(refunds)).setup().get();
        settle();
        apply.findViewById(R.id.btn_refounds_detail).performClick(); // no reason typed
        settle();
        assertEquals(apply.getString(R.string.refounds_detail_reason_error), ShadowToast.getTextOfLatestToast());
        // The missing reason is caught on the screen: no refund request reaches the backend.
        assertTrue(backend.received("/app/terminal/apply/refund").isEmpty());

        // Picking the Alipay option comes before filling in the account and real-name fields that
        // go with it.
        apply.findViewById(R.id.ll_refounds_detail_zhifubao).performClick();
        ((EditText) apply.findViewById(R.id.et_refounds_detail_reason)).setText("调离本校");
        ((EditText) apply.findViewById(R.id.et_refounds_detail_zhifubao)).setText("wang@alipay.example");
        ((EditText) apply.findViewById(R.id.et_refounds_detail_zhifubao_realname)).setText("王老师");
        apply.findViewById(R.id.btn_refounds_detail).performClick();
        settle();
        // The application names merchantId 1, the merchant whose row was tapped.
        assertEquals("1", lastSent("/app/terminal/apply/refund").get("merchantId"));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());

        refundsShown.pause().resume(); // back on the refunds, which reload
        settle();
        NestFullListView records = refunds.findViewById(R.id.listview_refounds_records);
        // Two records: the new application first, then an earlier one.
        assertEquals(2, records.getChildCount());
        View first = records.getChildAt(0);
        String sn = ((TextView) first.findViewById(R.id.tv_refounds_application_number)).getText().toString();
        // The new number starts with R and differs from the earlier record's number, which proves
        // the first row is the new record.
        assertTrue(sn, sn.startsWith("R") && !sn.equals("R20240506001"));
        assertEquals("示范校区网络", ((TextView) first.findViewById(R.id.tv_refounds_application_merchant_tip)).getText().toString());
        assertEquals(refunds.getString(R.string.refounds_dealing), ((TextView) first.findViewById(R.id.tv_refounds_application_status)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.tv_refounds_application_money)).getText().toString().contains("12.50"));

        first.performClick();
        RefoundsRecordDetailActivity record = Robolectric.buildActivity(RefoundsRecordDetailActivity.class, next(refunds)).setup().get();
        settle();
        assertEquals(sn, text(record, R.id.tv_refounds_record_detail_number));
        assertTrue(text(record, R.id.tv_refounds_record_detail_money).contains("12.50"));
        assertEquals("调离本校", text(record, R.id.tv_refounds_record_detail_reason));
        // The payout method is shown as the account followed by the real name in parentheses.
        assertEquals("wang@alipay.example(王老师)", text(record, R.id.tv_refounds_record_detail_style));
        assertFalse(text(record, R.id.tv_refounds_record_detail_time).isEmpty());
        // The result block stays hidden while the refund is still being dealt with.
        assertEquals(View.GONE, record.findViewById(R.id.rl_refounds_record_detail_result).getVisibility());
    }

    /** Opens HOME's more menu (the title's right icon), taps its row ROW and hands on the screen it starts. */
    private static Intent fromMore(CottonCondyActivity home, int row) throws Exception {
        home.findViewById(R.id.tv_right_title_layout).performClick();
        // getLatestPopupWindow returns the menu the title tap just opened, so the two clicks must
        // stay in this order.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        return next(home);
    }

    /** The drawn view under ROOT, laid out by the next frame, that shows TEXT; failing where none does. */
    private static TextView shownIn(View root, String text) {
        // Idles the main looper for 20ms so pending layout runs first. Without it, a view changed
        // moments ago can still have width 0 and be missed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        TextView v = drawnWith(root, text);
        assertTrue("\"" + text + "\" not shown", v != null);
        return v;
    }

    /** The first TextView under ROOT that is shown, laid out, and shows TEXT (trimmed), or null. */
    private static TextView drawnWith(View root, String text) {
        // The text is trimmed before comparing, so labels padded with spaces still match.
        // Requiring isShown and a width above 0 skips hidden or unlaid-out copies.
        return (TextView) JobTestSupport.first(root, v -> v instanceof TextView && v.isShown() && v.getWidth() > 0 && text.equals(((TextView) v).getText().toString().trim()));
    }

    /** The first drawn view of ID under ROOT (a row's control). */
    private static View shownIcon(View root, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Returns null rather than failing when no laid-out view has the id, so the caller's click
        // would then fail.
        return JobTestSupport.first(root, v -> v.getId() == id && v.isShown() && v.getWidth() > 0);
    }

    /** Taps the row of LIST that shows TEXT, as a user picks it. */
    private static void tapRow(ListView list, String text) {
        View row = shownIn(list, text);
        // Climbs to the list's direct child, since getPositionForView expects a row view and not a
        // view nested inside it.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        // Passes the adapter position and item id a real tap would, so the screen's item listener
        // opens the right bill.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The row of LIST that shows TEXT. */
    private static View childShowing(NestFullListView list, String text) {
        // Same climb as tapRow, for the nested list, which is searched through its child views.
        View row = shownIn(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Casts the view to TextView, so an id naming any other view type throws ClassCastException.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

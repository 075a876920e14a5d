/*
 * Runs the campus card screens end to end against the shared test backend. Each test starts from a
 * signed-in main screen and builds, in turn, the activity named by each intent a screen starts.
 * Shared helpers open the card home and setting screen, press digits on the pay-password dialog
 * found by its tag, and carry SeleteActivity's result back into the bills screen. Assertions check
 * both the parameters the backend recorded and what the screens show afterwards. State the backend
 * keeps, such as a new pay password, a limit or a bound card, is confirmed by opening screens
 * afresh.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.Intent;
import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongCompleteBean;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongPayBean;
import com.soltera.smartschool.teacher.config.YikatongPayContext;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.utils.YiKatongUtils;
import com.soltera.smartschool.teacher.utils.mqtt.MqttManagerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J50 campus card: the card home reached from the EnjoyTeach tile, its bills down to one bill's
 * detail, the month filter picked in SeleteActivity and the search by order number, charges that
 * stay unpaid, the pay password change through the keypad (the old one refused after it) or the
 * remembered one typed in (checked before the reset screen), the
 * small free amount, daily limit and bank card set (a charge by it declined after the pay password),
 * the pay code on this device from the card session sync, its barcode as drawn, its number and time, the payment a till
 * publishes opening the pay result, a fee's detail, the this-device-only switch and a bank card's unbind behind
 * the pay password (a wrong one refused), and the card created by an account that has none, with its own pay password
 * and none of another account's bills (the pay password asked for first where its setting was skipped).
 */
@RunWith(RobolectricTestRunner.class)
public class YikatongJobTest extends BackendJobTest {

    /** Signs in and taps the card tile of the EnjoyTeach tab, as a teacher does. */
    private YikatongActivity home() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        main.findViewById(R.id.tv_main_enjoy_teach).performClick();
        settle();
        main.findViewById(R.id.rl_enjoy_study_yikatong).performClick();
        // The intent's class is checked before building, so a tile that opens the wrong screen
        // fails here rather than inside setup.
        Intent intent = next(main);
        assertEquals(YikatongActivity.class.getName(), intent.getComponent().getClassName());
        YikatongActivity home = Robolectric.buildActivity(YikatongActivity.class, intent).setup().get();
        // Settles again after setup, so the home's requests have been answered before callers read
        // its balance or lists.
        settle();
        return home;
    }

    /** The parameters of the newest request but AGO to the backend path. */
    private String asked(String path, int ago, String key) {
        java.util.List<java.util.Map<String, String>> got = backend.received(path);
        // ago counts back from the newest: with three recorded requests, ago 0 reads index 2 and
        // ago 1 reads index 1; an ago at or past the count throws IndexOutOfBoundsException.
        return got.get(got.size() - 1 - ago).get(key);
    }

    private static void typeOnKeypad(FragmentActivity activity, String digits) {
        View root = keypad(activity);
        for (char c : digits.toCharArray()) {
            // Each digit is found by its text inside the keypad's window and clicked in order, so
            // the keypad must already be showing; six digits make six separate clicks.
            JobTestSupport.find(root, String.valueOf(c)).performClick();
        }
    }

    /** The drawn pay-password keypad that ACTIVITY shows. */
    private static View keypad(FragmentActivity activity) {
        // The keypad is a DialogFragment tagged PasswordKeypad; its dialog's decor view is
        // returned because the dialog draws in its own window, outside the activity's views. With
        // no such fragment, getDialog is called on null and throws NullPointerException.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PasswordKeypad")).getDialog().getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsBalanceAndBillsLeadToABillsDetail() throws Exception {
        YikatongActivity home = home();
        // Tapping the visibility icon first makes the balance text show the amount asserted next.
        home.findViewById(R.id.iv_yikatong_extra_visible).performClick();
        assertEquals("128.50元", text(home, R.id.tv_yikatong_extra));
        assertEquals("第一食堂", home.recentlyData.get(0).business_name);

        home.findViewById(R.id.rl_yikatong_bill).performClick();
        YikatongBillNewActivity bills = Robolectric.buildActivity(YikatongBillNewActivity.class, next(home)).setup().get();
        settle();
        RecyclerView list = (RecyclerView) bills.findViewById(R.id.rv_list);
        // A RecyclerView has no child views until it is laid out, so lay runs before any
        // getChildAt.
        JobTestSupport.lay(list);
        assertEquals("支出 ¥12.50", ((TextView) list.getChildAt(0).findViewById(R.id.tv_yikatong_bill_expendses)).getText().toString());
        // Child 0 is the month row holding the expense total and the time filter, so the first
        // bill is child 1.
        list.getChildAt(1).performClick();

        Intent intent = next(bills);
        assertEquals(YikatongBillDetailActivity.class.getName(), intent.getComponent().getClassName());
        YikatongBillDetailActivity detail = Robolectric.buildActivity(YikatongBillDetailActivity.class, intent).setup().get();
        assertEquals("第一食堂", text(detail, R.id.tv_yikatong_bill_merchant_name));
        assertEquals("E202403090001", text(detail, R.id.tv_yikatong_bill_detail_bill_number));
        assertEquals("-12.50元", text(detail, R.id.tv_yikatong_bill_detail_money));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the barcode read as it is drawn
    public void payCodeShowsItsNumberAndOpensThePayResultWhenItsPaymentIsPublished() throws Exception {
        YikatongActivity home = home();
        // The final assertion allows only one minute between the code's time and the wall clock;
        // with three hours of uptime, a code time that left out the uptime would miss by hours.
        ShadowSystemClock.advanceBy(java.time.Duration.ofHours(3)); // a device up for hours
        home.findViewById(R.id.rl_yikatong_pay).performClick();
        Intent intent = next(home);
        assertEquals(PayCodeActivity.class.getName(), intent.getComponent().getClassName());
        // The session sync is requested by the home when the pay tile is tapped, before the pay
        // code screen is built.
        assertTrue(backend.paths().contains("/onecard/user/sess/sync"));
        PayCodeActivity pay = Robolectric.buildActivity(PayCodeActivity.class, intent).setup().get();
        settle();
        assertEquals(pay.getString(R.string.pay_code_title), pay.tv_center_title.getText().toString());
        View back = pay.findViewById(R.id.iv_left_title); // the back icon over the bar's image is drawn white
        assertEquals(android.graphics.Color.WHITE, JobTestSupport.drawn(back).getPixel(back.getWidth() / 2, back.getHeight() / 2));
        View bar = pay.findViewById(R.id.iv_pay_code_tiaoxingma); // codes a till reads: a full-width barcode, a ~200dp QR
        // Sizes are derived from the density: at density 2 the barcode is 160 px tall and 16 px
        // narrower than its parent, and the QR code is 400 px wide.
        float dp = pay.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(80 * dp), bar.getHeight());
        assertEquals(((View) bar.getParent()).getWidth() - Math.round(8 * dp), bar.getWidth());
        assertEquals(Math.round(200 * dp), pay.findViewById(R.id.iv_pay_code_erweima).getWidth());
        // Before the see control is tapped, the code is masked: 31, two digits, then six
        // asterisks.
        assertTrue(text(pay, R.id.tv_pay_code_code).matches("31\\d\\d\\*{6}"));
        pay.findViewById(R.id.tv_pay_code_see).performClick();
        // After the tap the full number shows in groups of 4, 4, 4 and 5 digits, 17 in all, still
        // starting with 31.
        assertTrue(text(pay, R.id.tv_pay_code_code).matches("31\\d\\d \\d{4} \\d{4} \\d{5}"));
        // the barcode, as drawn at its view's size, scans as the number shown
        assertEquals(text(pay, R.id.tv_pay_code_code).replace(" ", ""), JobTestSupport.decoded(bar));
        // the code's time (the session's clock at boot plus the uptime) is now
        YikatongPayBean session = YikatongPayContext.getYikatongPayBean();
        // getT's value times timeStep times 1000 is compared as milliseconds with
        // System.currentTimeMillis, so getT must yield a count of timeStep-second steps; the
        // tolerance is 60000 ms.
        assertTrue(Math.abs(YiKatongUtils.getT(Long.valueOf(session.systemTime), session.timeStep) * session.timeStep * 1000L - System.currentTimeMillis()) < 60000);
        // the topic the app subscribed: campus, card holder, card number and this device
        String topic = MqttManagerUtils.getInstance().getPayBillTopic();
        // Only the topic's prefix is fixed; the segment after it, tied to this device, is not
        // asserted.
        assertTrue(topic.startsWith("sweepBillPaySucc.1.1.6200000000001."));
        // A sweepPaySuccess message with status 2 published on that topic makes the pay screen
        // start the result screen, and the message's sn travels into the result's bean extra.
        backend.broker().publish(topic, "{\"messageType\":\"sweepPaySuccess\",\"status\":2,\"money\":\"12.50\",\"payTime\":\"2024-05-08 10:00\",\"sn\":\"SN1\"}");

        Intent result = next(pay);
        assertEquals(YikatongPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("SN1", ((YikatongCompleteBean) result.getSerializableExtra("bean")).sn);
    }

    @Test
    public void billsFilterByTheMonthPickedAndSearchBySn() throws Exception {
        YikatongActivity home = home();
        home.findViewById(R.id.rl_yikatong_bill).performClick();
        // The controller is kept so that pickMonth can pause and resume the bills screen around
        // delivering the picked month.
        ActivityController<YikatongBillNewActivity> controller = Robolectric.buildActivity(YikatongBillNewActivity.class, next(home)).setup();
        YikatongBillNewActivity bills = controller.get();
        settle();
        RecyclerView list = (RecyclerView) bills.findViewById(R.id.rv_list);
        JobTestSupport.lay(list);
        assertNotNull(JobTestSupport.find(list, "校园超市"));
        // Two months are picked in a row, so the order-page requests can be told apart: the newest
        // (ago 0) must be 2024-03 and the one before (ago 1) 2024-02.
        pickMonth(controller, 2024, 2);
        pickMonth(controller, 2024, 3);

        assertEquals("2024-03", asked("/onecard/app/order/page", 0, "thetime"));
        assertEquals("2024-02", asked("/onecard/app/order/page", 1, "thetime"));
        // the month row pinned over the list follows the second month picked
        android.view.ViewGroup sticky = bills.findViewById(R.id.sticky_layout);
        // The sticky layout's last child is taken as the month row pinned over the list.
        View pinned = sticky.getChildAt(sticky.getChildCount() - 1);
        assertTrue(pinned.isShown() && JobTestSupport.within(pinned, list));
        assertEquals("2024-03", ((TextView) pinned.findViewById(R.id.tv_yikatong_bill_date)).getText().toString());
        // The list is laid out again because the new month's answer replaced its rows.
        JobTestSupport.lay(list);
        assertNotNull(JobTestSupport.find(list, "第一食堂"));
        assertNull(JobTestSupport.find(list, "校园超市"));

        bills.findViewById(R.id.yikatong_bill_search).performClick();
        YikatongBillSearchActivity search = Robolectric.buildActivity(YikatongBillSearchActivity.class, next(bills)).setup().get();
        ((EditText) search.findViewById(R.id.et_contacts_content)).setText("0220");
        search.findViewById(R.id.ll_contacts_search).performClick();
        settle();
        // The search text reaches the backend as sn on the same order-page path, so asked with ago
        // 0 reads the search and not the last month pick.
        assertEquals("0220", asked("/onecard/app/order/page", 0, "sn"));
        RecyclerView found = (RecyclerView) search.findViewById(R.id.rv_list);
        JobTestSupport.lay(found);
        assertEquals(2, found.getChildCount());
        assertEquals("校园超市", text(search, R.id.tv_yikatong_bill_sn));
        // no match, and an empty month: the no-data panel covers the rows of the answer before, opaque
        ((EditText) search.findViewById(R.id.et_contacts_content)).setText("9999");
        search.findViewById(R.id.ll_contacts_search).performClick();
        settle();
        // The search screen and the bills screen use the same no-data panel ids, so one helper
        // checks both.
        coversTheList(search);
        pickMonth(controller, 2025, 7);
        assertEquals("2025-07", asked("/onecard/app/order/page", 0, "thetime"));
        coversTheList(bills);
        // the month row stays above the panel: another month is picked there and its bills show
        pickMonth(controller, 2024, 3);
        assertEquals("2024-03", asked("/onecard/app/order/page", 0, "thetime"));
        // The panel must be GONE once a month with bills is picked, so the rows show again.
        assertEquals(View.GONE, bills.findViewById(R.id.ll_no_data).getVisibility());
        assertNotNull(JobTestSupport.find(list, "第一食堂"));
    }

    /**
     * Picks YEAR-MONTH in SeleteActivity from the bills' time row, tapped where it shows at the top of the list
     * (what is drawn on top there gets it), and hands the result back as Android does.
     */
    private static void pickMonth(ActivityController<YikatongBillNewActivity> controller, int year, int month) throws Exception {
        YikatongBillNewActivity bills = controller.get();
        // The filter row lives in the list's first child, the month row, so the list must already
        // be laid out when this runs.
        JobTestSupport.tapOn(bills, ((RecyclerView) bills.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.ll_yikatong_bill_filter_time));
        Intent pick = next(bills);
        SeleteActivity selete = Robolectric.buildActivity(SeleteActivity.class, pick).setup().get();
        ((NumberPicker) selete.findViewById(R.id.screens_np_selete_year)).setValue(year);
        ((NumberPicker) selete.findViewById(R.id.screens_np_selete_month)).setValue(month);
        selete.findViewById(R.id.tv_right_title_layout).performClick();
        // Pausing before receiveResult and resuming after matches the order Android uses, where
        // onActivityResult comes before onResume.
        controller.pause();
        // The code and data come from SeleteActivity's own result, so code 21 and the month extras
        // reach the bills screen unchanged.
        shadowOf(bills).receiveResult(pick, shadowOf(selete).getResultCode(), shadowOf(selete).getResultIntent());
        controller.resume();
        settle();
    }

    /** The no-data panel of BILLS shows "没有找到相关订单" over the whole list, on an opaque background. */
    private static void coversTheList(Activity bills) {
        View panel = bills.findViewById(R.id.ll_no_data);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("没有找到相关订单", text(bills, R.id.tv_no_data));
        // Equal heights with the swipe-refresh container mean the panel spans the whole list area.
        assertEquals(bills.findViewById(R.id.swipe_refresh).getHeight(), panel.getHeight());
        // The background must be a ColorDrawable, or the cast fails; alpha 0xFF is fully opaque,
        // so the rows behind cannot show through.
        assertEquals(0xFF, android.graphics.Color.alpha(((android.graphics.drawable.ColorDrawable) panel.getBackground()).getColor()));
    }

    @Test
    public void chargesStayUnpaidThroughAlipayAndWechat() throws Exception {
        YikatongActivity home = home();
        home.findViewById(R.id.rl_yikatong_charge).performClick();
        Intent intent = next(home);
        assertEquals(ChargeYikatongActivity.class.getName(), intent.getComponent().getClassName());
        ChargeYikatongActivity charge = Robolectric.buildActivity(ChargeYikatongActivity.class, intent).setup().get();
        settle();

        ((EditText) charge.findViewById(R.id.et_charge_yikatong_money)).setText("10");
        charge.findViewById(R.id.rl_charge_yikatong_pay_zhifubao).performClick();
        charge.findViewById(R.id.btn_charge_yikatong_submit2).performClick();
        settle();

        // asked reads the newest request to the Alipay charge path: the typed amount 10 and the
        // card's pay key must both reach it.
        assertEquals("10", asked("/onecard/pay/charge/alipay", 0, "money"));
        assertEquals("PAYKEY-E1", asked("/onecard/pay/charge/alipay", 0, "payKey"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        charge.findViewById(R.id.rl_charge_yikatong_pay_weixin).performClick();
        charge.findViewById(R.id.btn_charge_yikatong_submit2).performClick();
        settle();
        assertEquals("10", asked("/onecard/pay/charge/wechat", 0, "money"));
        // Both the WeChat charge request and the not-installed toast are required, so the request
        // is made even though the payment cannot go on.
        assertEquals(charge.getString(R.string.weixin_not_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payPasswordChangeChecksTheOldOneOnTheKeypadThenSetsTheNewOne() throws Exception {
        YikatongActivity home = home();
        YikatongSettingActivity setting = settingOf(home);
        setting.findViewById(R.id.rl_yikatong_setting_modify_pay_pwd).performClick();
        settle();
        // 111111 is the pay password the backend accepts for this account; it goes to checkpass,
        // and the screen started next is the reset screen.
        typeOnKeypad(setting, "111111");

        Intent intent = next(setting);
        assertEquals("111111", asked("/onecard/vcard/checkpass", 0, "password"));
        // Type 7 follows a checked old password; the forgotten-password route below ends with type
        // 8 instead.
        assertEquals(7, intent.getIntExtra("type", 0));
        YikatongResetPwdActivity reset = Robolectric.buildActivity(YikatongResetPwdActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.et_yikatong_reset_pwd_new_pwd)).setText("246810");
        ((EditText) reset.findViewById(R.id.et_yikatong_reset_pwd_confirm_pwd)).setText("246811");
        reset.findViewById(R.id.btn_yikatong_reset_pwd_confirm).performClick();
        settle();
        assertEquals(reset.getString(R.string.pwd_and_confirm_pwd_not_same), ShadowToast.getTextOfLatestToast());
        // A mismatched confirmation must stop before any setpass request, so the path's absence is
        // checked.
        assertFalse(backend.paths().contains("/onecard/vcard/setpass"));

        ((EditText) reset.findViewById(R.id.et_yikatong_reset_pwd_confirm_pwd)).setText("246810");
        reset.findViewById(R.id.btn_yikatong_reset_pwd_confirm).performClick();
        settle();
        assertEquals("246810", asked("/onecard/vcard/setpass", 0, "password"));
        assertEquals("支付密码已修改", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        // the old password is refused now; a forgotten one: the SMS code and the id card number lead to a new one
        setting.findViewById(R.id.rl_yikatong_setting_modify_pay_pwd).performClick();
        settle();
        typeOnKeypad(setting, "111111");
        settle();
        assertNotNull(JobTestSupport.find(keypad(setting), "支付密码错误"));
        // The refused password starts nothing, and the keypad stays open with the forgot link used
        // next.
        assertNull(shadowOf(setting).getNextStartedActivity());
        JobTestSupport.find(keypad(setting), "忘记密码？").performClick();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, next(setting)).setup().get();
        forget.findViewById(R.id.btn_yikatong_reset_pwd_send_vcode).performClick();
        settle();
        // The SMS request for a forgotten pay password carries type 6.
        assertEquals("6", asked("/user/captcha/find/vcardpass/sms", 0, "type"));
        ((EditText) forget.findViewById(R.id.et_yikatong_reset_pwd_input_id)).setText("110101198001010011");
        ((EditText) forget.findViewById(R.id.et_yikatong_reset_pwd_vcode)).setText("123456");
        forget.findViewById(R.id.btn_yikatong_reset_pwd_confirm).performClick();
        settle();
        assertEquals("110101198001010011", asked("/user/userinfo/check", 0, "certifyNum"));
        assertEquals(8, next(forget).getIntExtra("type", 0));
    }

    @Test
    public void aRememberedPayPasswordIsCheckedBeforeTheResetScreen() throws Exception {
        JobTestSupport.signIn();
        RememberPwdActivity remember = Robolectric.buildActivity(RememberPwdActivity.class).setup().get();
        ((EditText) remember.findViewById(R.id.et_yikatong_reset_pwd)).setText("222222");
        remember.findViewById(R.id.btn_yikatong_reset_pwd_confirm).performClick();
        settle();
        assertEquals("222222", asked("/onecard/vcard/checkpass", 0, "password"));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the screen in place and starts no activity.
        assertNull(shadowOf(remember).getNextStartedActivity());

        ((EditText) remember.findViewById(R.id.et_yikatong_reset_pwd)).setText("111111");
        remember.findViewById(R.id.btn_yikatong_reset_pwd_confirm).performClick();
        assertEquals(YikatongResetPwdActivity.class.getName(), next(remember).getComponent().getClassName());
    }

    /** Opens a setting behind the pay password from the setting screen, as the keypad lets it. */
    private Intent behindPassword(ActivityController<YikatongSettingActivity> setting, int row) throws Exception {
        setting.get().findViewById(row).performClick();
        settle();
        typeOnKeypad(setting.get(), "111111");
        Intent intent = next(setting.get());
        // The setting screen is paused while the caller builds the next screen; the caller resumes
        // it afterwards, so its onResume runs as on a return.
        setting.pause();
        return intent;
    }

    @Test
    public void smallFreeAmountDailyLimitAndBankCardAreSetAndShowAfterwards() throws Exception {
        YikatongActivity home = home();
        home.findViewById(R.id.rl_yikatong_setting).performClick();
        ActivityController<YikatongSettingActivity> setting = Robolectric.buildActivity(YikatongSettingActivity.class, next(home)).setup();
        settle();

        SmallFreePwdActivity small = Robolectric.buildActivity(SmallFreePwdActivity.class,
                behindPassword(setting, R.id.rl_yikatong_setting_small_freen_pwd)).setup().get();
        small.findViewById(R.id.rl_yikatong_smallfreepwd_turn).performClick();
        settle();
        small.findViewById(R.id.rl_smallfreepwd_one).performClick();
        settle();
        assertEquals("true", asked("/onecard/vcard/enable/smallMoney", 0, "enabled"));
        // Turning small amounts on sends enabled true, and choosing the first option then sends
        // 100.
        assertEquals("100", asked("/onecard/vcard/set/smallMoney", 0, "money"));
        assertEquals(View.VISIBLE, small.findViewById(R.id.iv_smallfreepwd_one).getVisibility());
        setting.resume();
        settle();

        EveryDayPayLimitActivity limit = Robolectric.buildActivity(EveryDayPayLimitActivity.class,
                behindPassword(setting, R.id.rl_yikatong_setting_everyday_pay)).setup().get();
        limit.findViewById(R.id.rl_yikatong_everyday_pay_limit_two).performClick();
        limit.findViewById(R.id.btn_yikatong_everyday_pay_limit_submit).performClick();
        settle();
        // The second daily-limit option sends 400, which the setting screen later shows as
        // 400.00元.
        assertEquals("400", asked("/onecard/vcard/set/maxMoney", 0, "money"));
        assertTrue(limit.isFinishing());
        setting.resume();
        settle();

        setting.get().findViewById(R.id.rl_yikatong_setting_bank).performClick();
        BindBankActivity bind = Robolectric.buildActivity(BindBankActivity.class, next(setting.get())).setup().get();
        bind.findViewById(R.id.btn_bind_bank_card_send_vcode).performClick();
        settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_bind_bank_card)).setText("6222020200112233");
        ((EditText) bind.findViewById(R.id.et_bind_bank_card_vcode)).setText("123456");
        bind.findViewById(R.id.btn_bind_bank_card_submit).performClick();
        settle();
        assertEquals("123456", asked("/onecard/vcard/bind/bcard", 0, "captcha"));
        assertTrue(bind.isFinishing());

        // the card home asks the card's detail afresh: what was set comes back from the backend
        setting.pause();
        YikatongActivity again = Robolectric.buildActivity(YikatongActivity.class, new Intent()).setup().get();
        settle();
        again.findViewById(R.id.rl_yikatong_setting).performClick();
        YikatongSettingActivity shown = Robolectric.buildActivity(YikatongSettingActivity.class, next(again)).setup().get();
        assertEquals(shown.getString(R.string.turn_on), text(shown, R.id.tv_yikatong_setting_small_freen_pwd));
        assertEquals("400.00元", text(shown, R.id.tv_yikatong_setting_everyday_pay));
        // Of 6222020200112233 only the last four digits, 2233, follow the tip text; the bank
        // screen masks the first twelve as three groups of four.
        assertEquals(shown.getString(R.string.yikatong_setting_bank_end_tip) + "2233", text(shown, R.id.tv_yikatong_setting_bank_status));
        assertEquals("100", com.soltera.smartschool.teacher.config.YikatongInfoContext.getYikatongDetailBean().smallMoney);
        shown.findViewById(R.id.rl_yikatong_setting_bank).performClick();
        MyBankActivity bank = Robolectric.buildActivity(MyBankActivity.class, next(shown)).setup().get();
        assertEquals("**** **** **** 2233", text(bank, R.id.tv_my_bank_number));

        // a charge by the bound card asks the pay password, and the bank declines it
        settle(); // a second later: a tap within a second of the last one is dropped
        again.findViewById(R.id.rl_yikatong_charge).performClick();
        ChargeYikatongActivity charge = Robolectric.buildActivity(ChargeYikatongActivity.class, next(again)).setup().get();
        settle();
        ((EditText) charge.findViewById(R.id.et_charge_yikatong_money)).setText("40");
        charge.findViewById(R.id.rl_charge_yikatong_pay_bank).performClick();
        charge.findViewById(R.id.btn_charge_yikatong_submit2).performClick();
        settle();
        // A bank-card charge first goes to the no-password path with money 40; the keypad then
        // opens, and the password goes to the pass path.
        assertEquals("40", asked("/onecard/pay/charge/bankcard/nopass", 0, "money"));
        typeOnKeypad(charge, "111111");
        settle();
        assertEquals("111111", asked("/onecard/pay/charge/bankcard/pass", 0, "password"));
        // The decline appears as text inside the keypad dialog, which is searched rather than the
        // toast.
        assertNotNull(JobTestSupport.find(keypad(charge), "银行卡扣款未成功，未支付"));
    }

    /** The this-device-only switch's icon on SETTING: true where it shows on. */
    private static boolean lockShownOn(Activity setting) {
        android.graphics.drawable.Drawable icon = ((ImageView) setting.findViewById(R.id.iv_yikatong_setting_limit_self_device)).getDrawable();
        // The drawable must come from one of the two switch icons, so any other resource fails
        // here instead of being read as off.
        assertTrue(shadowOf(icon).getCreatedFromResId() == R.mipmap.open_auto_use_package || shadowOf(icon).getCreatedFromResId() == R.mipmap.close_auto_use_package);
        return shadowOf(icon).getCreatedFromResId() == R.mipmap.open_auto_use_package;
    }

    /** Opens the setting screen from a card home opened afresh (the card's detail read again). */
    private YikatongSettingActivity settingAfresh() throws Exception {
        // The home is built from an empty Intent, so what it and the setting screen show comes
        // from the backend's current card detail.
        YikatongActivity again = Robolectric.buildActivity(YikatongActivity.class, new Intent()).setup().get();
        settle();
        return settingOf(again);
    }

    /** Taps HOME's 设置 and hands on the setting screen it starts, its card read. */
    private static YikatongSettingActivity settingOf(YikatongActivity home) throws Exception {
        home.findViewById(R.id.rl_yikatong_setting).performClick();
        YikatongSettingActivity setting = Robolectric.buildActivity(YikatongSettingActivity.class, next(home)).setup().get();
        settle();
        return setting;
    }

    @Test
    public void thisDeviceOnlySwitchFlipsAfterThePayPasswordAndTheCardKeepsIt() throws Exception {
        YikatongActivity home = home();
        YikatongSettingActivity setting = settingOf(home);
        assertFalse(lockShownOn(setting));
        setting.findViewById(R.id.iv_yikatong_setting_limit_self_device).performClick();
        settle();
        typeOnKeypad(setting, "111111");
        settle();
        // The switch sends checked true only after the password is typed on the keypad; the icon
        // then shows on.
        assertEquals("true", asked("/onecard/vcard/set/paycheck", 0, "checked"));
        assertEquals("已开启仅限本设备支付", ShadowToast.getTextOfLatestToast());
        assertTrue(lockShownOn(setting));

        // the card's detail read afresh agrees; switched off again the same way
        YikatongSettingActivity shown = settingAfresh();
        assertTrue(lockShownOn(shown));
        settle(); // a second later: a tap within a second of the last one is dropped
        shown.findViewById(R.id.iv_yikatong_setting_limit_self_device).performClick();
        settle();
        typeOnKeypad(shown, "111111");
        settle();
        assertEquals("false", asked("/onecard/vcard/set/paycheck", 0, "checked"));
        assertFalse(lockShownOn(shown));
        // A third fresh read confirms that the backend kept the off state.
        assertFalse(lockShownOn(settingAfresh()));
    }

    @Test
    public void aBoundBankCardIsUnboundWithTheKeptPayPasswordOnly() throws Exception {
        YikatongActivity home = home();
        YikatongSettingActivity setting = settingOf(home);
        setting.findViewById(R.id.rl_yikatong_setting_bank).performClick();
        BindBankActivity bind = Robolectric.buildActivity(BindBankActivity.class, next(setting)).setup().get();
        ((EditText) bind.findViewById(R.id.et_bind_bank_card)).setText("6222020200112233");
        ((EditText) bind.findViewById(R.id.et_bind_bank_card_vcode)).setText("123456");
        settle();
        bind.findViewById(R.id.btn_bind_bank_card_submit).performClick();
        settle();

        YikatongSettingActivity bound = settingAfresh();
        bound.findViewById(R.id.rl_yikatong_setting_bank).performClick();
        MyBankActivity bank = Robolectric.buildActivity(MyBankActivity.class, next(bound)).setup().get();
        bank.findViewById(R.id.tv_my_bank_delete).performClick();
        settle();
        // 123123 is refused: the error shows in the keypad and the bank screen stays open, so the
        // right password can be typed on the same keypad.
        typeOnKeypad(bank, "123123");
        settle();
        assertNotNull(JobTestSupport.find(keypad(bank), "支付密码错误"));
        assertFalse(bank.isFinishing());
        typeOnKeypad(bank, "111111");
        settle();
        // The unbind request carries the pay password itself.
        assertEquals("111111", asked("/onecard/vcard/unbind/bcard", 0, "password"));
        assertTrue(bank.isFinishing());

        // read afresh, the card has no bank card: the bank row offers binding again
        YikatongSettingActivity unbound = settingAfresh();
        assertEquals(unbound.getString(R.string.yikatong_setting_bank_unbind), text(unbound, R.id.tv_yikatong_setting_bank_status));
        unbound.findViewById(R.id.rl_yikatong_setting_bank).performClick();
        assertEquals(BindBankActivity.class.getName(), next(unbound).getComponent().getClassName());
    }

    /** Taps 一卡通 on MAIN of teacher03, who has no card, and opens one in its dialog: the intent of the set-password screen it leads to. */
    private Intent opensACard(MainActivity main) throws Exception {
        main.findViewById(R.id.tv_main_enjoy_teach).performClick();
        settle();
        main.findViewById(R.id.rl_enjoy_study_yikatong).performClick();
        settle();
        // For an account without a card, the tile starts nothing; it shows a dialog, confirmed
        // here by its button text.
        assertNull(shadowOf(main).getNextStartedActivity());
        JobTestSupport.tapInDialog(main.getString(R.string.yikatong_dialog_confirm));
        Intent intent = next(main);
        assertEquals(YikatongResetPwdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("02:00:00:00:00:00", asked("/onecard/vcard/create", 0, "mac"));
        return intent;
    }

    @Test
    public void anAccountWithoutACardCreatesOneAndSetsItsOwnPayPassword() throws Exception {
        MainActivity main = JobTestSupport.signIn("teacher03", "123456");
        YikatongResetPwdActivity reset = Robolectric.buildActivity(YikatongResetPwdActivity.class, opensACard(main)).setup().get();
        assertEquals(reset.getString(R.string.yikatong_set_pwd_title), reset.tv_center_title.getText().toString());
        ((EditText) reset.findViewById(R.id.et_yikatong_reset_pwd_new_pwd)).setText("135790");
        ((EditText) reset.findViewById(R.id.et_yikatong_reset_pwd_confirm_pwd)).setText("135790");
        reset.findViewById(R.id.btn_yikatong_reset_pwd_confirm).performClick();
        settle();
        assertEquals(YikatongActivity.class.getName(), next(reset).getComponent().getClassName());

        // 一卡通 now opens the new card: its own balance, and its own pay password (not teacher01's)
        main.findViewById(R.id.rl_enjoy_study_yikatong).performClick();
        Intent opened = next(main);
        assertEquals(YikatongActivity.class.getName(), opened.getComponent().getClassName());
        YikatongActivity home = Robolectric.buildActivity(YikatongActivity.class, opened).setup().get();
        settle();
        home.findViewById(R.id.iv_yikatong_extra_visible).performClick();
        // The new card's balance reads 0.00元, not the 128.50元 of the account used in the other
        // tests.
        assertEquals("0.00元", text(home, R.id.tv_yikatong_extra));
        // none of teacher01's bills: her card has none yet
        assertEquals(0, ((android.view.ViewGroup) home.findViewById(R.id.list_yikatong_recently)).getChildCount());
        assertEquals(home.getString(R.string.yikatong_bill_no_data), text(home, R.id.tv_no_data));
        YikatongSettingActivity setting = settingOf(home);
        setting.findViewById(R.id.rl_yikatong_setting_modify_pay_pwd).performClick();
        settle();
        // 111111, the other account's password, is refused; 135790, set just above, is accepted
        // and opens the reset with type 7.
        typeOnKeypad(setting, "111111");
        settle();
        assertNotNull(JobTestSupport.find(keypad(setting), "支付密码错误"));
        typeOnKeypad(setting, "135790");
        assertEquals(7, next(setting).getIntExtra("type", 0));
    }

    @Test
    public void aNewCardWhosePayPasswordWasSkippedLeadsToSettingOneForThePayCode() throws Exception {
        MainActivity main = JobTestSupport.signIn("teacher03", "123456");
        YikatongResetPwdActivity reset = Robolectric.buildActivity(YikatongResetPwdActivity.class, opensACard(main)).setup().get();
        reset.onBackPressed(); // left without setting one: the card's home opens
        YikatongActivity home = Robolectric.buildActivity(YikatongActivity.class, next(reset)).setup().get();
        settle();
        home.findViewById(R.id.rl_yikatong_pay).performClick();
        settle();
        Intent set = next(home);
        assertEquals(YikatongResetPwdActivity.class.getName(), set.getComponent().getClassName());
        // Type 2 asks for a first pay password, and no session sync is requested while the card
        // has none.
        assertEquals(2, set.getIntExtra("type", 0));
        assertFalse(backend.paths().contains("/onecard/user/sess/sync"));
    }

    @Test
    public void aFeeShowsItsDetail() throws Exception {
        YikatongActivity home = home();
        ((android.view.ViewGroup) home.findViewById(R.id.list_yikatong_recently)).getChildAt(1).performClick();
        // The recent list's child 1 is a fee whose bill id 41 goes to the detail request, and its
        // name and unpaid status show.
        PayFeeDetailActivity fee = Robolectric.buildActivity(PayFeeDetailActivity.class, next(home)).setup().get();
        settle();
        assertEquals("41", asked("/onecard/receive/stu/detail", 0, "receiveBillId"));
        assertEquals("2024春季住宿费", text(fee, R.id.tv_pay_fee_detail_payfee_name));
        assertEquals(fee.getString(R.string.pay_fee_detail_no_pay), text(fee, R.id.tv_pay_fee_detail_pay_status));
        ((android.view.ViewGroup) home.findViewById(R.id.list_yikatong_recently)).getChildAt(2).performClick(); // the other fee
        // Child 2 gives bill 42; asked reads the newest detail request, so the two fees are told
        // apart.
        fee = Robolectric.buildActivity(PayFeeDetailActivity.class, next(home)).setup().get();
        settle();
        assertEquals("42", asked("/onecard/receive/stu/detail", 0, "receiveBillId"));
        assertEquals("2024秋季教材费", text(fee, R.id.tv_pay_fee_detail_payfee_name));
    }
}

package com.soltera.smartschool.teacher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.soltera.smartschool.teacher.http.ConsUrl;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.SplashActivity;
import com.soltera.smartschool.teacher.ui.activity.WelcomeActivity;
import com.soltera.smartschool.teacher.ui.fragment.EnjoyLifeFragment_pyq;
import com.soltera.smartschool.teacher.user.LoginActivity1;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.mqtt.MqttManagerUtils;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import backend.CampusBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the backend stand-in pointed at by the app's base URLs, the start and
 * login as a user goes through them, and running the main looper while requests answer.
 */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    /**
     * Starts the backend stand-in and points the app's school and directory base URLs at it. The
     * host runs paho's MqttService for the app's MQTT client to bind, and no client is left over
     * from an earlier test.
     */
    public static CampusBackend startBackend() throws Exception {
        CampusBackend backend = CampusBackend.start();
        MqttService mqtt = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class), mqtt.onBind(new Intent()));
        MqttManagerUtils.release();
        // each test has its own app folders, and the support FileProvider keeps the roots it first read (a static cache)
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ConsUrl.SCHOOL_BASE_URL = backend.url();
        ConsUrl.GET_SCHOOL_BASE_URL = backend.url();
        SharedPreferenceUtil.getInstance().setBoolean("is_first_enter", false);
        return backend;
    }

    /** SplashActivity routes to the account login, started as Android would start it. */
    public static LoginActivity1 toLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash, "01-splash");
        Intent intent = next(splash);
        assertEquals(LoginActivity1.class.getName(), intent.getComponent().getClassName());
        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class, intent).setup().get();
        settle();
        return login;
    }

    /** Types the account and password, accepts the agreement and taps login. */
    public static void typeLogin(LoginActivity1 login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_login_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.activity_login_rb_agreement)).setChecked(true);
        shot(login, "02-login");
        login.findViewById(R.id.btn_login_commit).performClick();
        settle();
    }

    /** Starts, logs in with the seed account and opens MainActivity as the login hands it on. */
    public static MainActivity signIn() throws Exception {
        LoginActivity1 login = toLogin();
        typeLogin(login, "teacher01", "123456");
        Intent main = next(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /** Starts, logs in with the account USER (a seed account of account.json) and opens MainActivity. */
    public static MainActivity signIn(String user, String password) throws Exception {
        LoginActivity1 login = toLogin();
        typeLogin(login, user, password);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next(login)).setup().get();
        settle();
        return activity;
    }

    /**
     * The class circle joined to the host it declares: EnjoyLifeFragment_pyq attached to the real
     * MainActivity after sign-in (no screen of the app attaches it), as the host's content, laid out and seen.
     */
    public static EnjoyLifeFragment_pyq attachCircle() throws Exception {
        return attachCircle(signIn());
    }

    /** The class circle attached, as above, to MAIN (signed in with any seed account). */
    public static EnjoyLifeFragment_pyq attachCircle(MainActivity main) throws Exception {
        EnjoyLifeFragment_pyq circle = new EnjoyLifeFragment_pyq();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, circle).commitNow();
        settle();
        return circle;
    }

    /** Runs the main looper until the activity starts another one (requests answer on other threads). */
    public static Intent next(Activity activity) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen started after " + activity.getClass().getSimpleName());
    }

    /** Runs the main looper for about a second, long enough for local requests to answer. */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a picture of the activity's window to target/start/NAME.png. */
    public static void shot(Activity activity, String name) throws Exception {
        Bitmap b = drawn(activity.getWindow().getDecorView());
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** VIEW as it is drawn at its size (native graphics). */
    public static Bitmap drawn(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** What a scanner reads in VIEW as it is drawn (native graphics), or null where it finds no code. */
    public static String decoded(View view) {
        Bitmap b = drawn(view);
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        com.google.zxing.BinaryBitmap bitmap = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)));
        try {
            return new com.google.zxing.MultiFormatReader().decode(bitmap).getText();
        } catch (com.google.zxing.NotFoundException e) {
            try { // zxing's finder misses a few codes it drew; read unscaled, such a code is found as a whole
                return new com.google.zxing.MultiFormatReader().decode(bitmap, java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, true)).getText();
            } catch (com.google.zxing.NotFoundException again) {
                return null;
            }
        }
    }

    /** The first view under ROOT of the TYPE, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
    }

    /** The first view under ROOT (ROOT included, depth first) that WANTED accepts, or null. */
    public static View first(View root, java.util.function.Predicate<View> wanted) {
        if (wanted.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = first(((ViewGroup) root).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Measures and lays out VIEW (a list not in a shown window) at a phone's size, so that it makes its rows. */
    public static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** The first view under ROOT that is a TextView showing TEXT (trimmed), or null. */
    public static TextView find(View root, String text) {
        return (TextView) first(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()));
    }

    /** Taps VIEW at (X, Y) as a finger does: a touch down and, 50 ms on, up. */
    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps ACTIVITY's window where the middle of VIEW is laid out, as a finger does: what is drawn on top there gets it. */
    public static void tapOn(Activity activity, View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tap(activity.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        settle();
    }

    /** Whether INNER lies within OUTER on the window (a value on its label's row, a bar over its image). */
    public static boolean within(View inner, View outer) {
        int[] i = new int[2];
        int[] o = new int[2];
        inner.getLocationInWindow(i);
        outer.getLocationInWindow(o);
        return i[0] >= o[0] && i[1] >= o[1] && i[0] + inner.getWidth() <= o[0] + outer.getWidth() && i[1] + inner.getHeight() <= o[1] + outer.getHeight();
    }

    /** Whether VALUE shows on LABEL's row: both drawn, their vertical bounds on the window overlapping. */
    public static boolean beside(View value, View label) {
        int[] v = new int[2];
        int[] l = new int[2];
        value.getLocationInWindow(v);
        label.getLocationInWindow(l);
        return value.isShown() && label.isShown() && value.getHeight() > 0 && v[1] < l[1] + label.getHeight() && l[1] < v[1] + value.getHeight();
    }

    /** Whether the app's MQTT handling (BaseActivity's, BaseFragment's dealMqtt) got a message on a topic starting with TOPIC. */
    public static boolean heard(String topic) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mqtt")) {
            if (item.msg.startsWith("topic::::::::" + topic)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view showing TEXT in the latest dialog. */
    public static void tapInDialog(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" in the dialog");
        }
        view.performClick();
        settle();
    }

    /** Logs in again from the welcome page's login (the start opens MainActivity once signed in). */
    public static LoginActivity1 logInAgain(String user, String password) throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_welcome_login).performClick();
        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class, next(welcome)).setup().get();
        settle();
        typeLogin(login, user, password);
        return login;
    }

    /** Logs in again as USER (logInAgain) and opens MainActivity as the login hands it on. */
    public static MainActivity signInAgain(String user, String password) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next(logInAgain(user, password))).setup().get();
        settle();
        return activity;
    }

    /**
     * Destroys, as Android does, the screens the app has finished (the host only marks them
     * finishing), and forgets those left by an earlier test (another process, gone with it), so
     * that the app's screen list holds only the live ones.
     */
    public static void destroyFinished() {
        for (Activity a : new java.util.ArrayList<>(com.soltera.smartschool.teacher.utils.ActivityUtil.mList)) {
            if (a.getApplication() != RuntimeEnvironment.getApplication()) {
                com.soltera.smartschool.teacher.utils.ActivityUtil.removeActivity(a);
            } else if (a.isFinishing()) {
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, a, "performDestroy");
            }
        }
    }
}

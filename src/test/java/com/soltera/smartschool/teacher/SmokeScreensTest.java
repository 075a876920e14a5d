package com.soltera.smartschool.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/** TEMPORARY smoke tool: opens every screen, logs failures. */
@RunWith(RobolectricTestRunner.class)
public class SmokeScreensTest {
    static final String P = "com.soltera.smartschool.teacher";
    static final List<String> bg = Collections.synchronizedList(new ArrayList<String>());
    PrintWriter out;
    int ok, bad;

    @Test
    public void smoke() throws Exception {
        new File("/tmp/smoke").mkdirs();
        out = new PrintWriter(new FileWriter("/tmp/smoke/report.txt"), true);
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> bg.add(t.getName() + ": " + describe(e)));
        String only = System.getProperty("smoke.only", "");
        String mf = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8");
        Matcher m = Pattern.compile("<activity android:name=\"([^\"]+)\"").matcher(mf);
        while (m.find()) {
            String n = m.group(1);
            if (n.startsWith(".")) n = P + n;
            if (!only.isEmpty() && !n.matches(".*(" + only + ").*")) continue;
            Intent intent = new Intent();
            Extras.put(n, intent);
            try {
                Class<? extends Activity> c = Class.forName(n).asSubclass(Activity.class);
                Activity a = Robolectric.buildActivity(c, intent).setup().get();
                settle();
                report("A " + n, null);
            } catch (Throwable e) {
                report("A " + n, e);
            }
        }
        String[][] frags = {
            {"ui.activity.MainActivity", "ui.fragment.EnjoyLifeFragment", "ui.fragment.EnjoyTeachFragment", "ui.fragment.EnjoyWorkFragment", "ui.fragment.MyFragment",
             "ui.fragment.EnjoyLifeFragment_pyq", "ui.fragment.EnjoyLifeFragment_class", "ui.fragment.EnjoyLifeFragmentBak", "ui.fragment.EnjoyLifeFragmentBak2",
             "ui.fragment.packageList.FlowPackageFragment", "ui.fragment.packageList.ComputeHourPackageFragment", "ui.fragment.packageList.IncludedHourPackageFragment", "ui.fragment.packageList.AllPackageFragment"},
            {"ui.activity.enjoywork.attendance.AttendanceDesActivity", "ui.fragment.attendance.TravelFragment", "ui.fragment.attendance.AskLeaveFragment", "ui.fragment.attendance.DescFragment"},
            {"ui.activity.enjoywork.attendance.AssistantAttendanceNewActivity", "ui.fragment.assistantattendance.AssistantAttendanceFragment", "ui.fragment.assistantattendance.AssistantStatisticsFragment"},
            {"ui.activity.enjoywork.dormitory.QueryDormitoryActivity", "ui.fragment.dormitory.ByFloorDormitoryFragment", "ui.fragment.dormitory.ByClassDormitoryFragment"},
            {"ui.activity.enjoywork.schoolnews.SchoolNewsActivity", "ui.fragment.schoolnews.SchoolOfferFragment", "ui.fragment.schoolnews.SchoolNewsFragment", "ui.fragment.schoolnews.TechnologyFragment", "ui.fragment.schoolnews.WorkGuideFragment", "ui.fragment.schoolnews.AllFragment"},
            {"ui.activity.enjoywork.bluetooth.BlueToothControllerActivity", "ui.fragment.devicecontroller.AllDeviceFragment", "ui.fragment.devicecontroller.NearbyDeviceFragment"},
            {"ui.activity.enjoyteach.classattendance.ClassAttendanceNewActivity", "ui.fragment.classattendance.ClassAttendanceFragment", "ui.fragment.classattendance.TeacherAttendanceFragment"},
        };
        for (String[] g : frags) {
            for (int i = 1; i < g.length; i++) {
                String fn = P + "." + g[i];
                if (!only.isEmpty() && !fn.matches(".*(" + only + ").*")) continue;
                try {
                    String hn = P + "." + g[0];
                    Intent intent = new Intent();
                    Extras.put(hn, intent);
                    FragmentActivity host = (FragmentActivity) Robolectric.buildActivity(Class.forName(hn).asSubclass(Activity.class), intent).setup().get();
                    settle();
                    Fragment f = (Fragment) Class.forName(fn).newInstance();
                    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
                    f.setUserVisibleHint(true);
                    settle();
                    report("F " + fn, null);
                } catch (Throwable e) {
                    report("F " + fn, e);
                }
            }
        }
        out.println("OK " + ok + " BAD " + bad);
        out.close();
    }

    void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(60);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void report(String what, Throwable e) {
        if (e == null && bg.isEmpty()) {
            ok++;
            out.println("OK   " + what);
            return;
        }
        bad++;
        out.println("FAIL " + what);
        if (e != null) out.println("   " + describe(e));
        synchronized (bg) {
            for (String s : bg) out.println("   BG " + s);
            bg.clear();
        }
    }

    static String describe(Throwable e) {
        StringBuilder sb = new StringBuilder();
        Throwable t = e;
        int depth = 0;
        while (t != null && depth++ < 6) {
            sb.append(t.getClass().getName()).append(": ").append(t.getMessage()).append("\n");
            int n = 0;
            for (StackTraceElement s : t.getStackTrace()) {
                String c = s.getClassName();
                if (c.startsWith("java.") || c.startsWith("sun.") || c.startsWith("jdk.") || c.startsWith("org.robolectric") || c.startsWith("org.junit")
                        || c.startsWith("android.") || c.startsWith("com.android.") || c.startsWith("androidx.") || c.startsWith("libcore") || c.startsWith("dalvik") || c.contains("SmokeScreensTest")) continue;
                sb.append("      at ").append(s).append("\n");
                if (++n >= 6) break;
            }
            if (t.getCause() == t) break;
            t = t.getCause();
            if (t != null) sb.append("    caused by ");
        }
        return sb.toString();
    }

    /** Extras the callers always put. */
    static class Extras {
        static void put(String cls, Intent i) {
        }
    }
}

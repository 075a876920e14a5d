/*
 * Drives the Bluetooth beacon device screens: the controller's nearby and all-devices tabs, device
 * details, moving and unbinding a device, the search, and binding by typed MAC or by scanned code.
 * The controller's fragment 0 is the nearby tab and fragment 1 the all-devices tab. Nearby beacons
 * are set on the SKYBeaconManager singleton, which tearDown empties after each test. Permissions
 * and Bluetooth state are set before the controller is built. Each follow-on screen is built from
 * the intent the previous one started, and the backend's received requests are checked by path and
 * by index.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.WorkTabSupport;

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

import cn.kevin.floatingeditor.FloatEditorActivity;

import com.skybeacon.sdk.locate.SKYBeacon;
import com.skybeacon.sdk.locate.SKYBeaconManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: all devices, a device's details, a remark added to it, its location changed and the device
 * unbound; the MAC input screen hands the MAC to PullConfigActivity; the devices of the beacons
 * near listed with the 全部 tab still tappable below them, and a beacon near bound by its typed MAC,
 * listed in 全部设备 with the day it was bound. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlueToothControllerActivityJobTest extends BackendJobTest {

    /**
     * Lists every path the backend answered, so a failing test's output shows which requests were
     * made.
     */
    @After
    public void tearDown() {
        System.out.println("backend answered: " + backend.paths());
        // The beacon manager is one shared instance, so without this reset the beacons heard in
        // one test would carry into the next.
        SKYBeaconManager.getInstance().setScannedBeacons(Collections.<SKYBeacon>emptyList());
    }

    @Test
    public void addsRemarkToDevice() throws Exception {
        Intent intent = WorkTabSupport.openTile(R.id.rl_enjoy_work_bluetooth);
        ActivityController<BlueToothControllerActivity> shown = Robolectric.buildActivity(BlueToothControllerActivity.class, intent).setup();
        BlueToothControllerActivity activity = shown.get();
        // Switches to the all tab, whose list is in fragment 1 below.
        activity.findViewById(R.id.radio_all).performClick();
        JobTestSupport.settle();
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.device_rec);
        assertEquals(2, list.getAdapter().getItemCount());
        JobTestSupport.lay(list);
        assertEquals("AC:23:3F:00:00:01", ((TextView) list.getChildAt(0).findViewById(R.id.device_mac)).getText().toString());
        JobTestSupport.shot(activity, "j33-devices");

        list.getChildAt(0).performClick();
        AllDeviceDetailsActivity details = Robolectric.buildActivity(AllDeviceDetailsActivity.class, JobTestSupport.next(activity)).setup().get();
        assertEquals("教学楼-101", ((TextView) details.findViewById(R.id.device_detail_build)).getText().toString());
        JobTestSupport.shot(details, "j33-details");
        // the white title is drawn on the blue header, in a colour other than the header's beside it
        TextView title = details.findViewById(R.id.tv_center_title);
        // The whole window is drawn, and the title's rectangle is cut out of it at the title's
        // window position.
        Bitmap drawn = JobTestSupport.drawn(details.getWindow().getDecorView());
        int[] at = new int[2];
        title.getLocationInWindow(at);
        int[] pixels = new int[title.getWidth() * title.getHeight()];
        drawn.getPixels(pixels, 0, title.getWidth(), at[0], at[1], title.getWidth(), title.getHeight());
        // The pixel two to the left of the title, at half its height, is taken as the header
        // colour. The title needs at least 2 pixels to its left, or getPixel fails.
        int behind = drawn.getPixel(at[0] - 2, at[1] + title.getHeight() / 2);
        // Passes when at least one pixel inside the title's rectangle differs from that header
        // sample.
        assertTrue(IntStream.of(pixels).anyMatch(p -> p != behind));
        details.findViewById(R.id.ll_add_remark).performClick();
        // The editor is built from the intent the details screen started, and its submit sends the
        // remark.
        FloatEditorActivity editor = Robolectric.buildActivity(FloatEditorActivity.class, JobTestSupport.next(details)).setup().get();
        ((EditText) editor.findViewById(R.id.edt_content)).setText("三楼走廊");
        editor.findViewById(R.id.btn_submit).performClick();
        JobTestSupport.settle();
        // Submitting the remark makes the first update request.
        assertTrue(backend.paths().contains("/building/ibeacon/equipment/update"));
        assertEquals("三楼走廊", ((TextView) details.findViewById(R.id.device_detail_remark)).getText().toString());

        details.findViewById(R.id.device_detail_changebind).performClick();
        Intent open = JobTestSupport.next(details);
        ChangeBindLocationActivity change = Robolectric.buildActivity(ChangeBindLocationActivity.class, open).setup().get();
        JobTestSupport.settle();
        change.findViewById(R.id.change_classroom_iv).performClick();
        // Picks the first building's second room in the dialog the room icon opened.
        pickRoom102();
        assertEquals("教学楼-102", ((TextView) change.findViewById(R.id.location_build_show)).getText().toString());
        change.findViewById(R.id.change_build_btn).performClick();
        JobTestSupport.settle();
        // The second update request, index 1, is the move, and it carries classroomId 3 for the
        // picked room.
        assertEquals("3", backend.received("/building/ibeacon/equipment/update").get(1).get("classroomId"));
        assertTrue(change.isFinishing());
        // back on the details, which show the new room and keep it when the remark is edited again
        shadowOf(details).receiveResult(open, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("教学楼-102", ((TextView) details.findViewById(R.id.device_detail_build)).getText().toString());
        details.findViewById(R.id.ll_add_remark).performClick();
        editor = Robolectric.buildActivity(FloatEditorActivity.class, JobTestSupport.next(details)).setup().get();
        ((EditText) editor.findViewById(R.id.edt_content)).setText("三楼走廊东");
        editor.findViewById(R.id.btn_submit).performClick();
        JobTestSupport.settle();
        // The third update, sent by the remark edited after the move, must still carry classroomId
        // 3, the moved room.
        assertEquals("3", backend.received("/building/ibeacon/equipment/update").get(2).get("classroomId"));
        // Pausing and resuming the controller makes the list reload, as it would on returning from
        // the details.
        shown.pause().resume(); // back on the list, which reloads
        JobTestSupport.settle();
        JobTestSupport.lay(list);
        TextView room = list.getChildAt(0).findViewById(R.id.device_build_name);
        // The row must be visible, have width and show the new room.
        assertTrue(room.isShown() && room.getWidth() > 0 && "教学楼-102".equals(room.getText().toString()));

        details.findViewById(R.id.device_detail_unbind).performClick();
        JobTestSupport.settle();
        // Unbinding sends the device's MAC in the relieve request, and the details screen then
        // closes.
        assertEquals("AC:23:3F:00:00:01", backend.received("/building/ibeacon/equipment/relieve").get(0).get("mac"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void searchListsDevicesWhoseMacHoldsTheTypedWords() throws Exception {
        BlueToothControllerActivity activity = Robolectric.buildActivity(BlueToothControllerActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_bluetooth)).setup().get();
        activity.findViewById(R.id.radio_all).performClick();
        JobTestSupport.settle();
        // The search action is the title control inside the all-devices fragment's view.
        JobTestSupport.tapOn(activity, activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tv_right_title_layout));
        DeviceSearchActivity search = Robolectric.buildActivity(DeviceSearchActivity.class, JobTestSupport.next(activity)).setup().get();
        // found matches any part of the MAC: FF:99 and 00:01 each pick one device, AC:23 picks
        // both in list order, and 77:77 picks none.
        assertEquals("[AC:23:3F:FF:99:02]", found(search, "FF:99"));
        assertEquals("[AC:23:3F:00:00:01]", found(search, "00:01"));
        assertEquals("[AC:23:3F:00:00:01, AC:23:3F:FF:99:02]", found(search, "AC:23"));
        assertEquals("[]", found(search, "77:77"));
    }

    /** In the room picker the screen shows: the first building's second room (教学楼-102), then 选定. */
    private static void pickRoom102() throws Exception {
        // Walks the dialog's content view: its first child, that child's second child, then that
        // child's first child is the building wheel.
        NumberPicker building = (NumberPicker) ((ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) building.getParent()).getChildAt(2)).setValue(1);
        JobTestSupport.tapInDialog("选定");
    }

    /** Types WORDS in the search box, searches as the keyboard's search key does and reads the MACs of the rows shown. */
    private static String found(DeviceSearchActivity search, String words) throws Exception {
        EditText box = search.findViewById(R.id.search_student);
        box.setText(words);
        // onEditorAction with the search action runs the same handler as the keyboard's search
        // key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        JobTestSupport.settle();
        RecyclerView list = search.findViewById(R.id.statistics_rec);
        List<String> macs = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView mac = list.getChildAt(i).findViewById(R.id.device_mac);
            // Each listed MAC must be visible and have height, so a row that is listed but
            // collapsed fails the search.
            assertTrue(mac.isShown() && mac.getHeight() > 0);
            macs.add(mac.getText().toString());
        }
        // Returns the MACs in list order in List.toString form, for example [] when no row is
        // shown.
        return macs.toString();
    }

    @Test
    public void macInputOpensPullConfig() throws Exception {
        // The input screen is built without a tile, so the account is signed in first.
        JobTestSupport.signIn();
        InputMacActivity input = Robolectric.buildActivity(InputMacActivity.class).setup().get();
        int[] boxes = {R.id.edt_1, R.id.edt_2, R.id.edt_3, R.id.edt_4, R.id.edt_5, R.id.edt_6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) input.findViewById(boxes[i])).setText("0" + i);
        }
        input.findViewById(R.id.inputmac_submit).performClick();
        Intent pull = JobTestSupport.next(input);
        assertEquals("00:01:02:03:04:05", pull.getStringExtra("mac"));
        // The package manager resolves the started intent to PullConfigActivity.
        assertEquals(PullConfigActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(pull, 0).activityInfo.name);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // a small phone's screen: the two rows listed fill its height
    public void nearbyListsTheKeptDevicesOfTheBeaconsNear() throws Exception {
        // Permissions are granted before the controller is built, since the nearby tab starts with
        // it.
        letScan();
        BlueToothControllerActivity activity = Robolectric.buildActivity(BlueToothControllerActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_bluetooth)).setup().get();
        android.view.View nearby = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // Before any beacon is heard, the nearby tab shows its no-data view.
        assertTrue(nearby.findViewById(R.id.rl_no_data).isShown());
        // the radio hears two kept devices' beacons and one that no device is bound to
        SKYBeaconManager.getInstance().setScannedBeacons(Arrays.asList(
                new SKYBeacon("AC:23:3F:FF:99:02", 40, -85, 6.5, 1, 2),
                new SKYBeacon("AC:23:3F:00:00:01", 70, -52, 1.5, 1, 1),
                new SKYBeacon("AC:23:3F:77:77:77", 90, -60, 3.0, 1, 3)));
        JobTestSupport.settle();
        // macElec maps each heard MAC to its beacon's second constructor value, 70 for
        // AC:23:3F:00:00:01.
        assertTrue(lastSent("/building/ibeacon/equipment/mac/list").get("macElec").contains("\"AC:23:3F:00:00:01\":70"));
        assertFalse(nearby.findViewById(R.id.rl_no_data).isShown());
        RecyclerView list = nearby.findViewById(R.id.device_rec);
        JobTestSupport.lay(list);
        // Only the two beacons bound to kept devices become rows; the third heard MAC gives none.
        assertEquals(2, list.getChildCount());
        // The row order is not the order in which the beacons were set: AC:23:3F:00:00:01 comes
        // first.
        assertEquals("AC:23:3F:00:00:01", ((TextView) list.getChildAt(0).findViewById(R.id.device_mac)).getText().toString());
        // The signal text shows the beacon's third constructor value with dBm, and the power image
        // level is its second value.
        assertEquals("-52dBm", ((TextView) list.getChildAt(0).findViewById(R.id.device_signal_txt)).getText().toString());
        assertEquals(70, ((ImageView) list.getChildAt(0).findViewById(R.id.device_power_img)).getDrawable().getLevel());
        assertEquals("AC:23:3F:FF:99:02", ((TextView) list.getChildAt(1).findViewById(R.id.device_mac)).getText().toString());
        assertEquals("-85dBm", ((TextView) list.getChildAt(1).findViewById(R.id.device_signal_txt)).getText().toString());
        assertEquals("教学楼-102", ((TextView) list.getChildAt(1).findViewById(R.id.device_build_name)).getText().toString());
        JobTestSupport.shot(activity, "j33-nearby");

        list.getChildAt(1).performClick();
        DeviceDetailsActivity details = Robolectric.buildActivity(DeviceDetailsActivity.class, JobTestSupport.next(activity)).setup().get();
        assertEquals("AC:23:3F:FF:99:02", ((TextView) details.findViewById(R.id.device_detail_mac)).getText().toString());
        // The details screen shows the second beacon value of the tapped device, 40.
        assertEquals("40", ((TextView) details.findViewById(R.id.device_detail_power)).getText().toString());

        // with the rows listed, the 全部 tab is still drawn on the phone's screen and a tap there opens all devices
        View all = activity.findViewById(R.id.radio_all);
        // The 全部 tab must be visible, have height and lie inside the window even with the two rows
        // listed.
        assertTrue(all.isShown() && all.getHeight() > 0 && JobTestSupport.within(all, activity.getWindow().getDecorView()));
        JobTestSupport.tapOn(activity, all);
        assertTrue(((RadioButton) all).isChecked());
        RecyclerView devices = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.device_rec);
        // The all-devices tab lists the two kept devices.
        assertEquals(2, devices.getAdapter().getItemCount());
    }

    @Test
    public void nearbyEmptiesWhenNoBeaconNearIsKept() throws Exception {
        BlueToothControllerActivity activity = nearbyHearsTheKeptDevice();
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.device_rec);
        // One row, for the kept device heard in the helper.
        assertEquals(1, list.getAdapter().getItemCount());
        // the kept device's beacon goes out of reach and only one bound to no device is heard
        SKYBeaconManager.getInstance().setScannedBeacons(Collections.singletonList(new SKYBeacon("AC:23:3F:77:77:77", 90, -60, 3.0, 1, 3)));
        JobTestSupport.settle();
        // Once only an unbound beacon is heard, the nearby list empties.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void nearbyDetailsKeepAMovedDeviceWhenItsRemarkIsEdited() throws Exception {
        BlueToothControllerActivity activity = nearbyHearsTheKeptDevice();
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.device_rec);
        JobTestSupport.lay(list);
        list.getChildAt(0).performClick();
        DeviceDetailsActivity details = Robolectric.buildActivity(DeviceDetailsActivity.class, JobTestSupport.next(activity)).setup().get();
        details.findViewById(R.id.device_detail_changebind).performClick();
        Intent open = JobTestSupport.next(details);
        ChangeBindLocationActivity change = Robolectric.buildActivity(ChangeBindLocationActivity.class, open).setup().get();
        JobTestSupport.settle();
        change.findViewById(R.id.change_classroom_iv).performClick();
        pickRoom102();
        change.findViewById(R.id.change_build_btn).performClick();
        JobTestSupport.settle();
        shadowOf(details).receiveResult(open, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("教学楼-102", ((TextView) details.findViewById(R.id.device_detail_build)).getText().toString());
        details.findViewById(R.id.ll_add_remark).performClick();
        FloatEditorActivity editor = Robolectric.buildActivity(FloatEditorActivity.class, JobTestSupport.next(details)).setup().get();
        ((EditText) editor.findViewById(R.id.edt_content)).setText("三楼走廊");
        editor.findViewById(R.id.btn_submit).performClick();
        JobTestSupport.settle();
        // Index 1: the first update is the move and the second is the remark, which must keep
        // classroomId 3.
        assertEquals("3", backend.received("/building/ibeacon/equipment/update").get(1).get("classroomId"));
    }

    /** Opens the controller, whose nearby tab scans and hears the kept device AC:23:3F:00:00:01. */
    private static BlueToothControllerActivity nearbyHearsTheKeptDevice() throws Exception {
        letScan();
        BlueToothControllerActivity activity = Robolectric.buildActivity(BlueToothControllerActivity.class,
                WorkTabSupport.openTile(R.id.rl_enjoy_work_bluetooth)).setup().get();
        // Only the kept device's beacon is heard, with 70 and -52 as its second and third values.
        SKYBeaconManager.getInstance().setScannedBeacons(Collections.singletonList(new SKYBeacon("AC:23:3F:00:00:01", 70, -52, 1.5, 1, 1)));
        JobTestSupport.settle();
        return activity;
    }

    /** The user lets the app use Bluetooth and the location, so the nearby list scans. */
    private static void letScan() {
        // Granted on the application's shadow; the callers run this before building the
        // controller.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void bindsTheBeaconNearByItsTypedMac() throws Exception {
        BlueToothControllerActivity activity = openWithBluetoothOn();
        // Opens the bind screen and picks room 102 there before any MAC is given.
        SelectBindLocationActivity location = bindAtRoom102(activity);
        assertEquals("教学楼-102", ((TextView) location.findViewById(R.id.location_build_show)).getText().toString());

        SKYBeaconManager.getInstance().setScannedBeacons(Collections.singletonList(new SKYBeacon("AC:23:3F:5A:6B:7C", 95, -48, 0.8, 1, 7)));
        // The beacon is heard before the MAC is typed, with lower-case parts, and the remark
        // screen then shows the MAC in upper case.
        AddRemarkActivity remark = Robolectric.buildActivity(AddRemarkActivity.class, bind("AC", "23", "3f", "5a", "6b", "7c")).setup().get();
        assertEquals("AC:23:3F:5A:6B:7C", ((TextView) remark.findViewById(R.id.device_detail_mac)).getText().toString());
        assertEquals("教学楼-102", ((TextView) remark.findViewById(R.id.device_detail_build)).getText().toString());
        JobTestSupport.settle();
        // Binding sends status 1 in the last updateStatus request.
        assertEquals("1", lastSent("/building/ibeacon/equipment/updateStatus").get("status"));
        // bound again, the kept device goes straight to its remark
        assertEquals(AddRemarkActivity.class.getName(), bind("AC", "23", "3F", "5A", "6B", "7C").getComponent().getClassName());

        activity.findViewById(R.id.radio_all).performClick();
        JobTestSupport.settle();
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.device_rec);
        JobTestSupport.lay(list);
        // Three devices are now listed, with the newly bound one first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("AC:23:3F:5A:6B:7C", ((TextView) list.getChildAt(0).findViewById(R.id.device_mac)).getText().toString());
        assertEquals("教学楼-102", ((TextView) list.getChildAt(0).findViewById(R.id.device_build_name)).getText().toString());
        // the day it was bound, in the phone's zone (Asia/Shanghai)
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) list.getChildAt(0).findViewById(R.id.device_time)).getText().toString());
    }

    @Test
    public void bindsTheBeaconNearByItsScannedCode() throws Exception {
        SelectBindLocationActivity location = bindAtRoom102(openWithBluetoothOn());
        // 提交 opens the scanner, which reads the device's MAC from its code
        location.findViewById(R.id.tv_right_title_layout).performClick();
        // The scan comes back as RESULT_OK with the MAC in the result extra.
        shadowOf(location).receiveResult(JobTestSupport.next(location), Activity.RESULT_OK, new Intent().putExtra("result", "AC:23:3F:5A:6B:7C"));
        SKYBeaconManager.getInstance().setScannedBeacons(Collections.singletonList(new SKYBeacon("AC:23:3F:5A:6B:7C", 95, -48, 0.8, 1, 7)));
        // PullConfigActivity is built from the intent the bind screen started once it had the
        // scanned MAC.
        PullConfigActivity pull = Robolectric.buildActivity(PullConfigActivity.class, JobTestSupport.next(location)).setup().get();
        AddRemarkActivity remark = Robolectric.buildActivity(AddRemarkActivity.class, JobTestSupport.next(pull)).setup().get();
        assertEquals("AC:23:3F:5A:6B:7C", ((TextView) remark.findViewById(R.id.device_detail_mac)).getText().toString());
        // The add request carries classroomId 3, the room picked on the bind screen.
        assertEquals("3", lastSent("/building/ibeacon/equipment/add").get("classroomId"));
    }

    /** The phone has Bluetooth LE, switched on, and the user lets the app use it; opens the controller from its tile. */
    private static BlueToothControllerActivity openWithBluetoothOn() throws Exception {
        // The feature, the permissions and the adapter's enabled state are all set before the
        // controller is built, so it finds Bluetooth LE present and on from creation.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        letScan();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        return Robolectric.buildActivity(BlueToothControllerActivity.class, WorkTabSupport.openTile(R.id.rl_enjoy_work_bluetooth)).setup().get();
    }

    /** Opens the bind screen from the nearby tab's title action and picks room 102 there. */
    private static SelectBindLocationActivity bindAtRoom102(BlueToothControllerActivity activity) throws Exception {
        // The bind screen is opened from the title action of the nearby fragment's view.
        activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_right_title_layout).performClick();
        SelectBindLocationActivity location = Robolectric.buildActivity(SelectBindLocationActivity.class, JobTestSupport.next(activity)).setup().get();
        JobTestSupport.settle();
        location.findViewById(R.id.location_classroom).performClick();
        pickRoom102();
        return location;
    }

    /** Types the MAC's PARTS on the MAC input screen (as the host opens it) and hands back what PullConfigActivity opens. */
    private static Intent bind(String... parts) throws Exception {
        InputMacActivity input = Robolectric.buildActivity(InputMacActivity.class).setup().get();
        int[] boxes = {R.id.edt_1, R.id.edt_2, R.id.edt_3, R.id.edt_4, R.id.edt_5, R.id.edt_6};
        // One part per box in order, so parts must hold at least six entries.
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) input.findViewById(boxes[i])).setText(parts[i]);
        }
        input.findViewById(R.id.inputmac_submit).performClick();
        // PullConfigActivity is built from what the input screen started, and the intent it starts
        // in turn is returned for the caller to check or build.
        PullConfigActivity pull = Robolectric.buildActivity(PullConfigActivity.class, JobTestSupport.next(input)).setup().get();
        return JobTestSupport.next(pull);
    }
}

/*
 * Runs FSYMainActivity for device "0110" under Robolectric against the logger LoggerStandIn
 * starts. It finds views by their shown text and checks that reads, ranges and the password follow
 * LoggerDevice's registers. start builds the activity through an ActivityController and keeps it
 * so close can tear it down after each test, and both close and the class-level hook reload the
 * registers. write sends a Modbus write straight to LoggerDevice, so a test can set device state
 * before the screen opens. Waits go through Screens.await, whose condition returns null to keep
 * waiting and a value once met.
 */
package com.draradex.localmode.fsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.await;
import static testsupport.Screens.find;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.order.send.business.SendOfWriteBusinessField;
import com.draradex.localmode.fsy.view.FSYMainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.LoggerDevice;
import standin.LoggerStandIn;

/** The 0110 logger screen, started as DeviceNavigator.openWifiMode starts it, against the logger stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FsyTest {

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    /**
     * Runs once after every test has finished, as a last reset of the registers the tests may have
     * changed.
     */
    @AfterClass
    public static void restoreRegisters() {
        LoggerDevice.reload();
    }

    /**
     * Stays null until start, or a test, builds a controller; close checks for this so a test that
     * fails before building one does not break the teardown.
     */
    private ActivityController<FSYMainActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            // Ends the lifecycle in order, so the next test starts with no activity from this one
            // still running.
            controller.pause().stop().destroy();
        }
        LoggerDevice.reload();
    }

    private FSYMainActivity start() {
        // true selects Wi-Fi, as in the 5407 screens' open; setup runs create, start, resume and
        // visible in one call.
        Intent intent = testsupport.Screens.navigate("0110", true, FSYMainActivity.class);
        controller = Robolectric.buildActivity(FSYMainActivity.class, intent).setup();
        return controller.get();
    }

    /** The row (layoutItem) that holds the title. */
    private static View row(View root, String title) {
        // Waits until the title is on screen, then climbs parents to the layoutItem row; the title
        // must sit inside such a row, or the climb runs off the top of the tree.
        View v = await(() -> find(root, title));
        while (v.getId() != R.id.layoutItem) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static TextView value(View row) {
        return row.findViewById(R.id.tvValue);
    }

    /**
     * Always uses the latest dialog, so the dialog to fill must be the last one shown, and its
     * input field must carry the id tvValue.
     */
    private static void enter(String text, int confirmId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tvValue)).setText(text);
        dialog.findViewById(confirmId).performClick();
    }

    @Test
    public void realtimeValuesComeFromTheRegisters() {
        FSYMainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // 0x0105 = 261, ratio 0.1
        assertNotNull(await(() -> find(root, "26.1V")));
        // the "Charging" directory: register 0x20 = 3 (lithium) hides the boost voltage (0x16)
        ((View) find(root, "Charging").getParent().getParent()).performClick();
        // "Lithium" appears once the directory's values have been read.
        assertNotNull(await(() -> find(root, "Lithium")));
        assertNull(find(root, "Boost voltage"));
        // versions from the 3rd and 4th digits: 0x0012 -> V1.2
        ((View) find(root, "Version").getParent().getParent()).performClick();
        assertNotNull(await(() -> find(root, "V1.2")));
    }

    /** A logger whose replies come in two TCP segments a moment apart: the values are read from the whole replies. */
    @Test
    public void realtimeValuesComeFromRepliesInTwoSegments() {
        LoggerDevice.split = true;
        try {
            View root = start().getWindow().getDecorView();
            assertNotNull(await(() -> find(root, "26.1V")));
        } finally {
            LoggerDevice.split = false;
        }
    }

    /** A pull to refresh on the real-time tab before the directory read has answered is ignored; the values then load. */
    @Test
    public void aRefreshBeforeTheDirectoriesArriveIsIgnored() {
        // Built up to start only, so the onRefresh below reaches fragment 0 before the activity is
        // resumed and visible.
        controller = Robolectric.buildActivity(FSYMainActivity.class, testsupport.Screens.navigate("0110", true, FSYMainActivity.class)).create().start();
        FSYMainActivity activity = controller.get();
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // After resuming, the first value must still load, so the early refresh left the screen
        // able to read.
        controller.resume().visible();
        assertNotNull(await(() -> find(activity.getWindow().getDecorView(), "26.1V")));
    }

    private static void write(int address, String value) {
        // Builds a function 06 write of the four-hex-digit value and sends its bytes straight to
        // LoggerDevice.a5; a null reply fails the test.
        assertNotNull(LoggerDevice.a5(new SendOrder(LoggerDevice.SN, new SendOfWriteBusinessField("06", address, value)).getBytes()));
    }

    /**
     * Opens the parameters with the password 123 and returns the window's root for text searches.
     */
    private View unlock(FSYMainActivity activity) {
        activity.findViewById(R.id.layoutParameters).performClick();
        enter("123", R.id.tvPositive);
        return activity.getWindow().getDecorView();
    }

    @Test
    public void batterySettingsFollowTheBatteryTypeAndChannelCount() {
        // a sealed battery (0x20 = 0) hides the six items after the fifth (boost voltage...); two
        // channels (0x03 = 2) range the equalize voltage 24..28 V
        write(0x20, "0000");
        write(0x03, "0002");
        View root = unlock(start());
        // "14.0V" shows once the parameter values have been read.
        assertNotNull(await(() -> find(root, "14.0V")));
        View equalize = row(root, "Equalize voltage");
        assertEquals("14.0V", value(equalize).getText().toString());
        assertNull(find(root, "Boost voltage"));
        equalize.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // 14.4 lies outside the 24..28 range for two channels, so the dialog shows its error and
        // stays open for the next entry.
        enter("14.4", R.id.tvPositive);
        assertEquals(View.VISIBLE, input.findViewById(R.id.tvError).getVisibility());
        enter("27", R.id.tvPositive);
        // 27 V at a 0.1 step is stored as 270.
        assertNotNull(await(() -> LoggerDevice.register(0x23) == 270 ? true : null));
    }

    @Test
    public void aChoiceIsWrittenAsItsKey() {
        View root = unlock(start());
        assertNotNull(await(() -> find(root, "Lithium")));
        row(root, "Battery type").performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        android.widget.ListView list = options.findViewById(R.id.lvOptions);
        // Picks the second option, which writes key 1 and reads back as "Gel".
        shadowOf(list).performItemClick(1);
        options.findViewById(R.id.tvPositive).performClick();
        assertNotNull(await(() -> LoggerDevice.register(0x20) == 1 ? true : null));
        assertNotNull(await(() -> find(root, "Gel")));
    }

    /** The multiple-choice dialog leaves out key 0: its first row ("Light", key 1) sets bit 1 of 0x4A, read back as "Light". */
    @Test
    public void aMultipleChoiceIsWrittenAsTheBitsOfItsKeys() {
        View root = unlock(start());
        assertNotNull(await(() -> find(root, "Lithium")));
        ((View) find(root, "Load timer").getParent().getParent()).performClick();
        View alarms = row(root, "Alarm enable");
        assertNotNull(await(() -> "--".contentEquals(value(alarms).getText()) ? true : null));
        alarms.performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // Row 0 carries key 1, so the register gets 1 << 1 = 2.
        shadowOf((android.widget.ListView) options.findViewById(R.id.lvOptions)).performItemClick(0);
        options.findViewById(R.id.tvPositive).performClick();
        assertNotNull(await(() -> LoggerDevice.register(0x4A) == 2 ? true : null));
        // Waits for the dialog to close before the shown value is checked.
        assertNotNull(await(() -> options.isShowing() ? null : true));
        assertEquals("Light", value(alarms).getText().toString());
    }

    @Test
    public void parametersNeedThePasswordAndWriteTheRegister() {
        FSYMainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.layoutParameters).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        // 321 is refused: the dialog stays, a toast shows and no parameter directory appears.
        enter("321", R.id.tvPositive);
        // a wrong password leaves the dialog open and the parameters closed
        assertTrue(password.isShowing());
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(find(root, "Battery settings"));
        // Spaces around the right password are accepted.
        enter(" 123 ", R.id.tvPositive);
        assertTrue(!password.isShowing());
        // 0x006E = 110, ratio 0.1
        assertNotNull(await(() -> find(root, "11.0V")));
        View row = row(root, "Low voltage disconnect");
        assertEquals("11.0V", value(row).getText().toString());
        row.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // out of its range 9..12: an error, nothing written
        enter("20", R.id.tvPositive);
        assertEquals(View.VISIBLE, input.findViewById(R.id.tvError).getVisibility());
        enter("11.5", R.id.tvPositive);
        // 11.5 at a 0.1 step is stored as 115.
        assertNotNull(await(() -> LoggerDevice.register(0x13) == 115 ? true : null));
        assertNotNull(await(() -> input.isShowing() ? null : true));
        assertEquals("11.5V", value(row).getText().toString());
    }
}

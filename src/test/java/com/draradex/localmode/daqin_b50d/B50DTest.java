/*
 * Tests the B50D screens over two transports. Most tests use a BLE link to the plain-named logger;
 * one uses the TCP logger with its replies split into two segments. Values are checked through
 * visible texts and LoggerDevice registers. The tests also cover range refusal, the work-week day
 * picker writing a bit mask, the device list's hand-off to B50DMainActivity, the debug log's copy
 * to the clipboard, and the BLE reply parsers fed straight from LoggerDevice.at.
 */
package com.draradex.localmode.daqin_b50d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.await;
import static testsupport.Screens.find;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.draradex.localmode.daqin_b50d.view.activity.B50DMainActivity;
import com.draradex.localmode.daqin_b50d.view.activity.DeviceListActivity;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BleLoggerStandIn;
import standin.LoggerDevice;
import testsupport.Screens;

/** The B50D screens against the logger stand-ins, opened as DeviceNavigator.openBluetoothMode opens them. */
@RunWith(RobolectricTestRunner.class)
public class B50DTest {
    /**
     * The main screen of the current test, set by start or by the Wi-Fi test. It stays null when a
     * test builds none, hence the check in close.
     */
    private ActivityController<B50DMainActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BleConnectionManager.getInstance().release();
        LoggerDevice.reload();
    }

    private View start() {
        // Built with the intent Screens.navigate gives for B50D; the Wi-Fi test builds its own
        // intent instead.
        controller = Robolectric.buildActivity(B50DMainActivity.class, Screens.navigate("B50D", false, B50DMainActivity.class)).setup();
        return controller.get().getWindow().getDecorView();
    }

    @Test
    public void realtimeValuesComeOverBluetooth() {
        Screens.openBleLink();
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN);
        View root = start();
        // 0x0055 = 85 %, 0x0208 = 520 (ratio 0.1), 0xFFE7 = -25 (signed, ratio 0.1)
        assertNotNull(await(() -> find(root, "85%")));
        assertNotNull(find(root, "52.0V"));
        assertNotNull(find(root, "-2.5A"));
    }

    /** Over the logger's Wi-Fi, from a logger whose replies come in two TCP segments a moment apart: the values are read whole. */
    @Test
    public void realtimeValuesComeOverWifiInTwoSegments() {
        standin.LoggerStandIn.start();
        LoggerDevice.split = true;
        try {
            // Only deviceSN is put, unlike the device list's intent, which also carries isBle.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), B50DMainActivity.class).putExtra("deviceSN", LoggerDevice.SN);
            controller = Robolectric.buildActivity(B50DMainActivity.class, intent).setup();
            View root = controller.get().getWindow().getDecorView();
            assertNotNull(await(() -> find(root, "85%")));
        } finally {
            // Reset in finally, so a failed wait cannot leave later tests with split replies.
            LoggerDevice.split = false;
        }
    }

    /** Over the BLE link, the Battery tab's charge current limit (0x01F4 = 500, ratio 0.1) tapped: the screen. */
    private View batteryCurrent() {
        Screens.openBleLink();
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN);
        View root = start();
        // the tabs are locked while the real-time values are read
        await(() -> find(root, "85%"));
        ((View) find(root, "Battery").getParent()).performClick();
        ((View) await(() -> find(root, "50.0A")).getParent().getParent()).performClick();
        // The editor of the charge current limit is now the latest dialog, and both callers take
        // it from ShadowDialog.
        return root;
    }

    @Test
    public void aBatteryParameterIsWrittenAndReadBack() {
        View root = batteryCurrent();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.etValue)).setText("60");
        dialog.findViewById(R.id.tvConfirm).performClick();
        // 60 A at ratio 0.1 is stored as 600 in 0x6B90, and the row then reads it back as 60.0A.
        assertNotNull(await(() -> LoggerDevice.register(0x6B90) == 600 ? true : null));
        assertNotNull(await(() -> find(root, "60.0A")));
    }

    @Test
    public void theDeviceListConnectsToTheLoggerAndOpensTheMainScreen() {
        Screens.openBleLink();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class);
        intent.putExtra("deviceSN", BleLoggerStandIn.NAME_PLAIN.substring(3));
        intent.putExtra("isAutoConnect", true);
        ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup();
        // With isAutoConnect the list connects and starts the main screen. Its intent must mark
        // isBle and set isNeedRelease to false, and the defaults are chosen so that a missing
        // extra fails.
        Intent next = await(() -> shadowOf(list.get()).getNextStartedActivity());
        assertEquals(B50DMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isBle", false));
        assertFalse(next.getBooleanExtra("isNeedRelease", true));
        // The found logger's full name stays listed on the device list.
        assertNotNull(find(list.get().getWindow().getDecorView(), BleLoggerStandIn.NAME_PLAIN));
        list.pause().stop().destroy();
    }

    @Test
    public void theDebugLogCopiesAFailedEntry() {
        // Cleared first, so the only entry is the one added here.
        app.debug.DebugLog.getInstance().clear();
        app.debug.DebugLog.getInstance().addError("no reply");
        ActivityController<com.draradex.localmode.daqin_b50d.view.activity.DebugLogActivity> log =
                Robolectric.buildActivity(com.draradex.localmode.daqin_b50d.view.activity.DebugLogActivity.class).setup();
        View row = await(() -> find(log.get().getWindow().getDecorView(), "no reply"));
        // Climbs from the matched text view to the row that is a direct child of the RecyclerView,
        // the view that takes the click.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) log.get().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The click put the entry's text on the clipboard as the first item of the primary clip.
        assertEquals("no reply", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        log.pause().stop().destroy();
    }

    @Test
    public void aValueOutOfItsRangeIsRefusedAndTheWorkWeekIsWrittenAsBits() {
        View root = batteryCurrent();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // the charge current limit goes from 0 to 100 A
        ((android.widget.EditText) dialog.findViewById(R.id.etValue)).setText("150");
        dialog.findViewById(R.id.tvConfirm).performClick();
        // 150 is above that 100 A bound, so a toast refuses it and 0x6B90 keeps 0x01F4 = 500.
        assertEquals("Value out of range", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0x01F4, LoggerDevice.register(0x6B90));
        // Dismissed here, so the week row's dialog becomes the latest one.
        dialog.dismiss();
        // 0x001F: Monday to Friday; Saturday switched on gives 0x003F
        View week = (View) await(() -> find(root, "Battery work group 1 week")).getParent().getParent();
        week.performClick();
        android.app.Dialog days = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = days.findViewById(R.id.lvOptions);
        // Idling lets the RecyclerView lay out its rows, so getChildAt(5) has a view.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 5, counting Monday as 0, is Saturday; adding bit 5 (0x20) to 0x1F gives 0x3F.
        list.getChildAt(5).performClick();
        days.findViewById(R.id.tvConfirm).performClick();
        assertNotNull(await(() -> LoggerDevice.register(0x6B92) == 0x3F ? true : null));
    }

    @Test
    public void onlyMatchingBleRepliesCount() {
        // AT+INVDATA with the Modbus read; "NO DATA" and exceptions are no reply
        String read = LoggerDevice.at(new ble.BleReadCommand("03", "6100", "0002").toString());
        // The read of two registers from 0x6100 is valid and yields 0055 and 0208, the 85% and
        // 52.0V of the real-time test.
        assertTrue(ble.BleReadReply.isValid(read));
        assertEquals(java.util.Arrays.asList("0055", "0208"), java.util.Arrays.asList(new ble.BleReadReply(read).registerValues()));
        assertFalse(ble.BleReadReply.isValid("+ok=NO DATA"));
        // A read asking for zero registers gets an answer that isValid rejects.
        assertFalse(ble.BleReadReply.isValid(LoggerDevice.at(new ble.BleReadCommand("03", "6100", "0000").toString())));
        // The write's reply is checked, and the register change is then seen in LoggerDevice
        // directly.
        assertTrue(ble.BleWriteReply.isValid(LoggerDevice.at(new ble.BleWriteCommand("06", "6B91", "0001", "0002").toString())));
        assertEquals(2, LoggerDevice.register(0x6B91));
    }
}

/*
 * Runs the 3202 screens against the BLE logger and LoggerDevice's registers, using the helpers of
 * BleMainScreen. One test opens an A5V2 session by hand with connectA5V2 before start. The
 * parameter tests reach the editor of the 50.0A row through parameters and edit. The last test
 * starts the screen with no link at all.
 */
package com.draradex.localmode.aotai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.await;
import static testsupport.Screens.find;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.aotai.view.DeviceListActivity;
import com.draradex.localmode.aotai.view.MainActivity;
import com.draradex.localmodelibraryble.helper.BleConnectHelper;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.ble.callback.BleOperationCallback;
import app.ble.callback.ConnectionListener;
import standin.BleLoggerStandIn;
import standin.LoggerDevice;
import testsupport.BleMainScreen;

/**
 * The 3202 screens against the BLE logger stand-in: the device list, and the main screen opened on
 * the live link with the extras its starters put (device, autoRefreshTime).
 */
@RunWith(RobolectricTestRunner.class)
public class AotaiTest extends BleMainScreen<MainActivity> {
    /**
     * Passes MainActivity as the activity the inherited helpers build.
     */
    public AotaiTest() {
        super(MainActivity.class);
    }

    /** The A5V2 session: its password check needs the HMAC key the tree does not hold, so the link is opened without it. */
    private void connectA5V2() {
        // A one-slot array, so the proxy's lambda can store the device it is handed.
        BleDevice[] found = new BleDevice[1];
        // A plain Activity only hosts BleConnectHelper; the scan needs no screen of the app.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new BleConnectHelper(host, (BleOperationCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BleOperationCallback.class}, (proxy, method, args) -> {
                    // Only onDeviceFound is used; every other callback returns null and is
                    // ignored.
                    if (method.getName().equals("onDeviceFound")) found[0] = (BleDevice) args[0];
                    return null;
                }), null).scanConnectWithKeywordCheckAndPassword(BleLoggerStandIn.NAME_A5V2, false, LoggerDevice.PASSWORD);
        assertNotNull(await(() -> found[0]));
        // Names of the ConnectionListener calls in order; the wait below ends once
        // onConnectSuccess is among them.
        List<String> calls = new ArrayList<>();
        BleConnectionManager.getInstance().setStateListener((ConnectionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConnectionListener.class}, (proxy, method, args) -> calls.add(method.getName())));
        // The connect goes through BleConnectionManager with the device the scan found, and it
        // must end in an A5V2 session.
        BleConnectionManager.getInstance().connectWithName(found[0], LoggerDevice.PASSWORD);
        assertNotNull(await(() -> calls.contains("onConnectSuccess") ? true : null));
        assertTrue(BleConnectionManager.getInstance().isA5V2Session());
    }

    @Test
    public void theDeviceListConnectsToTheLoggerAndOpensItsScreen() {
        ActivityController<DeviceListActivity> list = listOpensMain(DeviceListActivity.class);
        assertNotNull(find(list.get().getWindow().getDecorView(), BleLoggerStandIn.NAME_PLAIN));
        list.pause().stop().destroy();
    }

    @Test
    public void realtimeValuesComeThroughTheA5V2Session() {
        connectA5V2();
        View root = start();
        // 0x0208 = 520, ratio 0.1; 0xFFE7 = -25 signed; 0x55 = 85
        assertNotNull(await(() -> find(root, "52.0V")));
        assertNotNull(find(root, "-2.5A"));
        assertNotNull(find(root, "85%"));
        assertNotNull(find(root, "SN: " + LoggerDevice.SN));
    }

    @Test
    public void aWrittenParameterReachesTheRegisters() {
        View root = parameters();
        // edit opens the editor of the row showing 50.0A, which is register 0x6310 holding 0x01F4
        // = 500 at ratio 0.1.
        Dialog dialog = edit(root, "50.0A");
        ((EditText) dialog.findViewById(R.id.etValue)).setText("80");
        dialog.findViewById(R.id.tvPositive).performClick();
        // 80.0 A with ratio 0.1 is written as 800 (Modbus 10) and read back
        assertNotNull(await(() -> LoggerDevice.register(0x6310) == 800 ? true : null));
        assertNotNull(await(() -> find(root, "80.0A")));
    }

    @Test
    public void anInputOutOfRangeOrNoNumberIsRefusedAndNothingIsWritten() {
        View root = parameters();
        Dialog dialog = edit(root, "50.0A");
        // One dialog takes both inputs in turn: 150 lies beyond the allowed range and abc is no
        // number. Each gives the same Out of range message and leaves the dialog open.
        for (String text : new String[]{"150", "abc"}) {
            ((EditText) dialog.findViewById(R.id.etValue)).setText(text);
            dialog.findViewById(R.id.tvPositive).performClick();
            // Idling the main looper lets the error text be set before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Out of range", ((TextView) dialog.findViewById(R.id.tvError)).getText().toString());
            assertTrue(dialog.isShowing());
        }
        // 0x01F4 is the register's starting value, so neither refused input was written.
        assertEquals(0x01F4, LoggerDevice.register(0x6310));
    }

    @Test
    public void withoutALinkTheReadFailsAndTheValuesStayEmpty() {
        // No connectBle or connectA5V2 call, so the screen starts without a link.
        View root = start();
        Toast toast = await(ShadowToast::getLatestToast);
        // The toast carries its own view, so its text is read from tvMessage.
        assertEquals("Read failed", ((TextView) toast.getView().findViewById(R.id.tvMessage)).getText().toString());
        assertNotNull(find(root, "Battery voltage"));
        assertEquals(null, find(root, "52.0V"));
    }
}

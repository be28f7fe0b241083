/*
 * Drives the 8420 screens over a BLE link to the plain-named logger and checks the results against
 * LoggerDevice's register table. Each test first opens the link with Screens.openBleLink. It then
 * either connects with Screens.connectBle before openMain, or lets DeviceListActivity connect by
 * itself. It waits with await on visible texts or register values. Every activity built goes into
 * controllers. close destroys them before it releases the shared BleConnectionManager and reloads
 * the registers, so no link or written value carries into the next test.
 */
package com.draradex.localControl.invt_ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.await;
import static testsupport.Screens.find;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draradex.localControl.invt_ble.view.DeviceListActivity;
import com.draradex.localControl.invt_ble.view.MainActivity;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.BleLoggerStandIn;
import standin.LoggerDevice;
import testsupport.Screens;

/**
 * The INVT 8420 screen, opened as DeviceNavigator.openBluetoothMode opens it (extra "deviceSN")
 * once the app holds a BLE link to the logger (here the BLE stand-in, plain AT text).
 */
@RunWith(RobolectricTestRunner.class)
public class InvtBleTest {
    /**
     * Every activity a test builds is kept here, so close can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Starts MainActivity with the intent Screens.navigate builds for model 8420 and returns its
     * decor view, the root that the text lookups search.
     */
    private View openMain() {
        Intent intent = Screens.navigate("8420", false, MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get().getWindow().getDecorView();
    }

    @After
    public void close() {
        // Activities are destroyed before the shared BleConnectionManager is released; reload then
        // restores any register a write test changed.
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        BleConnectionManager.getInstance().release();
        LoggerDevice.reload();
    }

    @Test
    public void realtimeValuesComeOverBluetooth() {
        Screens.openBleLink();
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN);
        View root = openMain();
        // serial number registers 6005-6009 as text; the model's slave comes from the probe reply
        assertNotNull(await(() -> find(root, "INVT842001")));
        ((View) find(root, "Grid").getParent()).performClick();
        // 0x08FD = 2301, ratio 0.1; 0x1388 = 5000, ratio 0.01; 32 bits 0x00000BB8 = 3000
        assertNotNull(await(() -> find(root, "230.1V")));
        assertNotNull(find(root, "50.00Hz"));
        assertNotNull(find(root, "3000W"));
    }

    @Test
    public void aWrittenParameterReachesTheRegisters() {
        Screens.openBleLink();
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN);
        View root = openMain();
        // the real-time page reads first; the parameters page reads once that read is done
        assertNotNull(await(() -> find(root, "INVT842001")));
        ((View) find(root, "Parameters").getParent()).performClick();
        // 0x0A8C = 2700, ratio 0.1
        ((View) await(() -> find(root, "270.0V")).getParent()).performClick();
        // The tap on the 270.0V row opened this dialog; its etValue and tvConfirm ids come from
        // AppResources.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(AppResources.id.etValue)).setText("265");
        dialog.findViewById(AppResources.id.tvConfirm).performClick();
        // 265 typed at ratio 0.1 must reach register 0x6220 as 265 / 0.1 = 2650.
        assertNotNull(await(() -> LoggerDevice.register(0x6220) == 2650 ? true : null));
    }

    @Test
    public void theDeviceListConnectsToTheLoggerAndOpensItsScreen() {
        Screens.openBleLink();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class);
        // The list gets the logger's name without its first three characters as deviceSN, with
        // isAutoConnect set and no connectBle call, so the test waits for the list itself to start
        // MainActivity.
        intent.putExtra("deviceSN", BleLoggerStandIn.NAME_PLAIN.substring(3));
        intent.putExtra("isAutoConnect", true);
        ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup();
        controllers.add(list);
        Intent next = await(() -> shadowOf(list.get()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes a missing isNeedRelease extra fail as well as a true one.
        assertFalse(next.getBooleanExtra("isNeedRelease", true));
    }
}

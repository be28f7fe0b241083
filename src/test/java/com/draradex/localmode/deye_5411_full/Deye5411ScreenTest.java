package com.draradex.localmode.deye_5411_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.await;
import static testsupport.Screens.find;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import com.draradex.localmode.deye_5411_full.view.MainActivity;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.solar.flowdiagram.FlowDiagramGroup;
import com.draradex.solar.flowdiagram.FlowLegend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.LoggerDevice;
import standin.LoggerStandIn;
import testsupport.Screens;
import standin.BleLoggerStandIn;

/**
 * The 5411 screen over the logger's Wi-Fi, started as DeviceNavigator's Wi-Fi branch starts it
 * (extras "deviceSN" and communicateChannel "wifi"), against the Wi-Fi logger stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Deye5411ScreenTest {
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoggerDevice.reload();
    }

    private View start() {
        return start("wifi");
    }

    private View start(String channel) {
        Intent intent = Screens.navigate("5411", channel.equals("wifi"), MainActivity.class);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get().getWindow().getDecorView();
    }

    @Test
    public void theOverviewShowsTheRunStatusAndEnergies() {
        View root = start();
        // register 0x0288 = 2: the "Normal" option of the status catalog
        assertNotNull(await(() -> find(root, "Normal")));
        // the system mode from 0x0289 = 1 and 0x028A = 0
        assertNotNull(find(root, "Load first"));
        assertEveryLegendHasAValue(controller.get().findViewById(AppResources.id.flowViewGroup));
    }

    /** DeviceNavigator's Bluetooth branch: the same overview, read over the linked logger. */
    @Test
    public void theOverviewComesOverBluetoothOnceTheLoggerIsLinked() {
        Screens.openBleLink();
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN);
        try {
            start("ble");
            // over BLE the overview's blocks start at 0202: the battery's 0209 = -300 W and 020A = 80 % reach the flow diagram
            FlowDiagramGroup group = controller.get().findViewById(AppResources.id.flowViewGroup);
            FlowLegend battery = await(() -> {
                FlowLegend legend = group.getFlowDiagram().getRender().getLegend(FlowLegend.LegendPosition.BOTTOM_LEFT);
                return legend == null || legend.getValue() == null ? null : legend;
            });
            assertEquals("80%", battery.getLabel());
            assertEquals(-300.0, battery.getValue(), 0.001);
            assertEquals(FlowLegend.FlowDirection.REVERSE, battery.getDirection());
            assertEveryLegendHasAValue(group);
        } finally {
            BleConnectionManager.getInstance().release();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Each legend of the flow diagram but the inverter's (it has none) shows a value. */
    private static void assertEveryLegendHasAValue(FlowDiagramGroup group) {
        for (FlowLegend.LegendPosition position : FlowLegend.LegendPosition.values()) {
            FlowLegend legend = group.getFlowDiagram().getRender().getLegend(position);
            assertTrue(position.name(), position == FlowLegend.LegendPosition.CENTER || legend != null && legend.getValue() != null);
        }
    }

    @Test
    public void realtimeValuesOfACatalogComeOverWifi() {
        View root = start();
        assertNotNull(find(root, "SN: " + LoggerDevice.SN));
        ((View) find(root, "Real-time").getParent()).performClick();
        // 0x1459 = 5209 x 0.01; 0x0050 = 80; 0xFB50 = -1200 as a signed 16-bit value
        assertNotNull(await(() -> find(root, "52.09V")));
        assertNotNull(find(root, "80%"));
        assertNotNull(find(root, "-1200W"));
    }

    @Test
    public void aWrittenParameterReachesTheRegisters() {
        View root = start();
        ((View) find(root, "Parameters").getParent()).performClick();
        // 0x0078 = 120; rows take taps once the catalog's read is done (their arrow shows)
        View row = (View) await(() -> find(root, "120A")).getParent();
        assertNotNull(await(() -> row.findViewById(AppResources.id.ivEnter).isShown() ? true : null));
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(AppResources.id.etValue)).setText("100");
        dialog.findViewById(AppResources.id.tvConfirm).performClick();
        assertNotNull(await(() -> LoggerDevice.register(0x003E) == 100 ? true : null));
    }
}

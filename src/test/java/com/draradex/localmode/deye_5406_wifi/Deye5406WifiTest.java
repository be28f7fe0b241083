package com.draradex.localmode.deye_5406_wifi;

import static org.junit.Assert.assertNotNull;
import static testsupport.Screens.await;
import static testsupport.Screens.find;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draradex.localmode.deye_5406_wifi.view.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.LoggerDevice;
import standin.LoggerStandIn;

/** The 5406 Wi-Fi screen, started as DeviceNavigator starts it, against the logger stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Deye5406WifiTest {

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    @AfterClass
    public static void restoreRegisters() {
        LoggerDevice.reload();
    }

    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // no auto-refresh reads left running against the stand-in
        controller.pause().stop().destroy();
    }

    private MainActivity start() {
        Intent intent = testsupport.Screens.navigate("5406", true, MainActivity.class);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void realtimeValuesComeFromTheRegisters() {
        MainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // 0x08FC = 2300, ratio 0.1; 0x00003039 = 12345, ratio 0.1
        assertNotNull(await(() -> find(root, "230.0V")));
        assertNotNull(find(root, "1234.5kWh"));
        assertNotNull(find(root, "SN: " + LoggerDevice.SN));
    }

    /** A logger whose replies come in two TCP segments a moment apart: the values are read from the whole replies. */
    @Test
    public void realtimeValuesComeFromRepliesInTwoSegments() {
        LoggerDevice.split = true;
        try {
            View root = start().getWindow().getDecorView();
            assertNotNull(await(() -> find(root, "230.0V")));
        } finally {
            LoggerDevice.split = false;
        }
    }

    @Test
    public void aWrittenParameterReachesTheRegisters() {
        MainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ((View) find(root, "Parameters").getParent()).performClick();
        // 0x0064 = 100 (%), read back from the table
        View row = (View) await(() -> find(root, "100%")).getParent();
        row.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etValue)).setText("80");
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertNotNull(await(() -> LoggerDevice.register(0x0080) == 80 ? true : null));
        // the list reads the item again after the write
        assertNotNull(await(() -> find(root, "80%")));
    }
}

package com.draradex.localmode.dy_5407_ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.await;
import static testsupport.Screens.find;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.dy_5407_ble.view.DeviceListActivity;
import com.draradex.localmode.dy_5407_ble.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BleLoggerStandIn;
import standin.LoggerDevice;
import testsupport.BleMainScreen;
import testsupport.Screens;

import java.util.ArrayList;
import java.util.List;

/**
 * The 5407 BLE screens against the BLE logger stand-in: the device list, and the main screen opened
 * on the live link with the extras its starters put (device, autoRefreshTime).
 */
@RunWith(RobolectricTestRunner.class)
public class Dy5407BleTest extends BleMainScreen<MainActivity> {
    public Dy5407BleTest() {
        super(MainActivity.class);
    }

    @Test
    public void theDeviceListConnectsToTheLoggerAndOpensItsScreen() {
        listOpensMain(DeviceListActivity.class).pause().stop().destroy();
    }

    @Test
    public void overviewAndRealtimeValuesComeOverBluetooth() {
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN);
        View root = start();
        // overview "Daily production" 0x32 = 50, ratio 0.1
        assertNotNull(await(() -> find(root, "5.0kWh")));
        assertNotNull(find(root, "SN: " + LoggerDevice.SN));
        ((View) find(root, "Real-time").getParent()).performClick();
        // 0x1388 = 5000, ratio 0.01; 0x0906 = 2310, ratio 0.1; 0x0190 = 400
        assertNotNull(await(() -> find(root, "50.00Hz")));
        assertNotNull(find(root, "231.0V"));
        assertNotNull(find(root, "400W"));
    }

    @Test
    public void aWrittenParameterReachesTheRegisters() {
        View root = parameters();
        Dialog dialog = edit(root, "257.0V");
        ((EditText) dialog.findViewById(R.id.etValue)).setText("260");
        dialog.findViewById(R.id.tvPositive).performClick();
        // 260.0 V with ratio 0.1 is written as 2600 (Modbus 10) and read back
        assertNotNull(await(() -> LoggerDevice.register(0x011F) == 2600 ? true : null));
        assertNotNull(await(() -> find(root, "260.0V")));
    }

    /** The categories' popup: a finger's tap beside its grid closes it. */
    @Test
    public void aTapBesideTheCategoriesClosesThem() {
        View root = parameters();
        await(() -> find(root, "257.0V"));
        root.findViewById(R.id.tvAll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(popup.getContentView().findViewById(R.id.layoutMain));
        assertFalse(popup.isShowing());
    }

    @Test
    public void anOptionIsWrittenAsItsKey() {
        View root = parameters();
        // "Grid standard" (0x016E = 1): UL1741; choosing the first option writes its key 0
        Dialog dialog = edit(root, "UL1741");
        ListView options = dialog.findViewById(R.id.lvOptions);
        options.performItemClick(options.getChildAt(0), 0, 0);
        dialog.findViewById(R.id.tvPositive).performClick();
        assertNotNull(await(() -> LoggerDevice.register(0x016E) == 0 ? true : null));
        assertNotNull(await(() -> find(root, "General")));
    }

    @Test
    public void theSystemTimeIsThreeRegistersOfPackedBytes() {
        View root = parameters();
        await(() -> find(root, "257.0V"));
        RecyclerView strip = (RecyclerView) Screens.row(root, "Grid Setting-Normal").getParent();
        strip.scrollToPosition(1);
        ((View) await(() -> find(root, "Basic Setting"))).performClick();
        // the table's 0090 0089 0069, a byte a field
        Screens.row(root, "2000-144-00 137:00:105").findViewById(R.id.layoutItem).performClick();
        // the picker (year, month, day, hour, minute wheels; a wheel's value is its index)
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, wheels);
        int[] indexes = {2024 - 1900, 3 - 1, 5 - 1, 14, 7};
        for (int i = 0; i < indexes.length; i++) {
            wheels.get(i).setValue(indexes[i]);
        }
        find(picker, "Confirm").performClick();
        // one byte a field: 24 03 | 05 0E | 07 00, written to 22-24 and read back as the date
        assertNotNull(await(() -> LoggerDevice.register(0x18) == 0x0700 ? true : null));
        assertEquals(0x1803, LoggerDevice.register(0x16));
        assertEquals(0x050E, LoggerDevice.register(0x17));
        assertNotNull(await(() -> find(root, "2024-03-05 14:07:00")));
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}

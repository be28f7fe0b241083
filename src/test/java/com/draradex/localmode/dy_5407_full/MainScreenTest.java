/*
 * Drives MainActivity for device "5407" under Robolectric against the logger that LoggerStandIn
 * starts, over Wi-Fi or an opened BLE link, and checks what the screen reads and writes through
 * LoggerDevice's registers. Each test opens the screen with open, uses Screens.until to wait for
 * the asynchronous reads to land, and then asserts on views, adapters or registers. close shuts
 * whatever Screens opened after every test. Tests that change registers call LoggerDevice.reload
 * afterwards, and LoggerDevice.split is reset in a finally block, because the logger and its
 * registers are shared by the whole class.
 */
package com.draradex.localmode.dy_5407_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.until;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.dy_5407_full.view.MainActivity;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.solar.flowdiagram.FlowDiagramGroup;
import com.draradex.solar.flowdiagram.FlowLegend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import standin.BleLoggerStandIn;

import java.util.List;

import app.localmode.LanguageUtils;

import standin.LoggerDevice;
import standin.LoggerStandIn;
import testsupport.Screens;

/** The 5407 screen as DeviceNavigator opens it over the logger's Wi-Fi (and BLE): overview flow, real-time tab, a parameter written. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Started once before any test, so every test talks to the same logger and sees whatever
     * registers earlier tests left unless they reloaded them.
     */
    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    private static MainActivity open() {
        return open("wifi");
    }

    /**
     * The channel only decides the boolean passed to Screens.navigate: "wifi" gives true, and any
     * other string, such as "ble", gives false.
     */
    private static MainActivity open(String channel) {
        Intent intent = Screens.navigate("5407", channel.equals("wifi"), MainActivity.class);
        return Screens.open(MainActivity.class, intent);
    }

    /**
     * Runs after each test, failed ones included, so a screen left open does not carry into the
     * next test.
     */
    @After
    public void close() {
        Screens.closeOpened();
    }

    @Test
    public void overviewShowsTheEnergyFlowReadFromTheDevice() {
        MainActivity activity = open();
        FlowDiagramGroup group = activity.findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.flowViewGroup);
        // The legend exists only once the device read has answered, so the asserts below wait for
        // it rather than read a half-built diagram.
        until(() -> group.getFlowDiagram().getRender().getLegend(FlowLegend.LegendPosition.TOP_LEFT) != null);
        FlowLegend pv = group.getFlowDiagram().getRender().getLegend(FlowLegend.LegendPosition.TOP_LEFT);
        FlowLegend battery = group.getFlowDiagram().getRender().getLegend(FlowLegend.LegendPosition.BOTTOM_LEFT);
        // PV3 holds 100 W, but the MPPT count (high byte of register 55) is 2: only PV1 and PV2 count
        assertEquals(800.0, pv.getValue(), 0.001);
        assertTrue(pv.isVisible());
        assertEquals(FlowLegend.FlowDirection.FORWARD, pv.getDirection());
        // A negative battery value goes with the REVERSE direction, while the positive PV value
        // goes with FORWARD.
        assertEquals(-300.0, battery.getValue(), 0.001);
        assertEquals(FlowLegend.FlowDirection.REVERSE, battery.getDirection());
        assertEquals("80%", battery.getLabel());
        assertEquals("SN: " + LoggerDevice.SN, ((TextView) activity.findViewById(
                com.draradex.localmode.dy_5407_full.AppResources.id.tvSn)).getText().toString());
        assertEquals("Normal", ((TextView) activity.findViewById(
                com.draradex.localmode.dy_5407_full.AppResources.id.tvRunStatus)).getText().toString());
        assertEquals("Zero export to load", ((TextView) activity.findViewById(
                com.draradex.localmode.dy_5407_full.AppResources.id.tvWorkMode)).getText().toString());
    }

    /** Over an open BLE link the same overview is read; the screen closes when the link drops. */
    @Test
    public void overBluetoothTheOverviewIsReadAndTheScreenClosesWhenTheLinkDrops() {
        // The BLE link is opened and connected before the screen starts, so open("ble") finds a
        // live connection.
        Screens.openBleLink();
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN);
        MainActivity activity = open("ble");
        FlowDiagramGroup group = activity.findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.flowViewGroup);
        until(() -> group.getFlowDiagram().getRender().getLegend(FlowLegend.LegendPosition.TOP_LEFT) != null);
        assertEquals(800.0, group.getFlowDiagram().getRender().getLegend(FlowLegend.LegendPosition.TOP_LEFT).getValue(), 0.001);
        // Dropping the link through BleConnectionManager alone must finish the activity and toast
        // the device name followed by " disconnected".
        BleConnectionManager.getInstance().disconnect();
        until(activity::isFinishing);
        assertEquals(BleLoggerStandIn.NAME_PLAIN + " disconnected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parameterTabWritesAnEnteredValueToTheDevice() {
        MainActivity activity = open();
        RecyclerView tabs = activity.findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.lvTabList);
        // Taps the third tab row; idling the main looper lets the fragment switch finish before
        // getFragments is read.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is taken as the page the tab click shows, the same index assertGridDirectory
        // uses for the real-time page.
        Fragment parameters = activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = parameters.getView().findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.lvItemList);
        ItemListAdapter adapter = (ItemListAdapter) list.getAdapter();
        // The directory has two items; waiting on the second one's loading flag ensures both reads
        // have answered before the first value is checked.
        until(() -> adapter.getItems() != null && adapter.getItems().size() == 2 && !adapter.getItems().get(1).isLoading());
        assertEquals(List.of("257.0"), adapter.getItems().get(0).getValueInfo().getViewValues());
        // RecyclerView creates its rows only during layout, and nothing lays it out here, so it is
        // measured and laid out by hand before getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.layoutItem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.etValue);
        // 350 is refused inside the dialog: the error text shows and the dialog stays open for the
        // next entry.
        input.setText("350");
        dialog.findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.tvPositive).performClick();
        assertEquals("Out of range", ((TextView) dialog.findViewById(
                com.draradex.localmode.dy_5407_full.AppResources.id.tvError)).getText().toString());
        input.setText("250.0");
        dialog.findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.tvPositive).performClick();
        // The entered 250.0 reaches the register as 0x09C4, that is 2500, which is the value
        // divided by a 0.1 step.
        until(() -> LoggerDevice.register(0x11F) == 0x09C4);
        // the directory is read again after the write
        until(() -> List.of("250.0").equals(adapter.getItems().get(0).getValueInfo().getViewValues())
                && !adapter.getItems().get(1).isLoading());

        // "Basic Setting": the system time, set through the time picker (a byte a field), shown as a date
        RecyclerView directories = parameters.getView().findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.lvDirectoryList);
        // Two directories are listed; the tap below passes position 1.
        assertEquals(2, directories.getAdapter().getItemCount());
        directories.measure(0, 0);
        directories.layout(0, 0, 480, 80);
        // the row's tap as DirectoryListAdapter hands it on (the rows are as wide as the list)
        ((com.draradex.localmode.invt.view.ItemClickListener) parameters).onItemClick(
                directories.getChildAt(0).findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.tvText), 1);
        android.view.View refresh = parameters.getView().findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.layoutRefresh);
        // The time directory shows a single item, and the test also waits for the refresh control
        // to be enabled again before laying out and tapping that row.
        until(() -> adapter.getItems().size() == 1 && refresh.isEnabled());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.layoutItem).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The latest dialog must be a new one and not the earlier input dialog, or the search
        // below would look in the wrong window.
        assertTrue(picker != dialog);
        // Accepts the picker's preset fields as they stand; clickText finds the button by its text
        // anywhere in the window.
        clickText(picker.getWindow().getDecorView(), "Confirm");
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Register 0x16 holds the year counted from 2000 in its high byte and the 1-based month in
        // its low byte; a year offset of 25 with Calendar.MONTH 4 gives 25 << 8 | 5 = 6405.
        until(() -> LoggerDevice.register(0x16) == ((now.get(java.util.Calendar.YEAR) - 2000) << 8 | (now.get(java.util.Calendar.MONTH) + 1)));
        // Only the low byte of register 0x18 is checked, and it must be zero.
        assertEquals(0, LoggerDevice.register(0x18) & 0xFF);
        // read again after the write, the time shows as a date
        String today = String.format("%d-%02d-%02d ", now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        // The date prefix ends in a space, so only the date part of the shown value is compared,
        // and whatever time follows it passes.
        until(() -> adapter.getItems().get(0).getValueInfo().getViewValues() != null
                && adapter.getItems().get(0).getValueInfo().getViewValues().size() == 1
                && adapter.getItems().get(0).getValueInfo().getViewValues().get(0).startsWith(today));
        // Restores the registers changed by both writes; it runs only when the test reaches its
        // end.
        LoggerDevice.reload();
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text equals the string, not
     * just the first one found; contentEquals compares characters, so styled text also matches,
     * and views that are neither TextView nor ViewGroup are skipped.
     */
    private static void clickText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void realTimeTabReadsTheGridDirectory() {
        assertGridDirectory(open());
    }

    /** In Chinese the real-time directory keeps the name its reads are chosen by ("Grid"); its items show their Chinese titles. */
    @Test
    public void realTimeTabReadsTheGridDirectoryInChinese() {
        // The language is saved before open, so the screen starts in Chinese.
        LanguageUtils.saveLanguage("zh");
        assertEquals("电网频率", assertGridDirectory(open()).getItems().get(0).getTitle());
    }

    /** The title bar's refresh reads the shown tab again: a value changed in the device shows. */
    @Test
    public void refreshReadsTheShownTabAgain() {
        MainActivity activity = open();
        ItemListAdapter adapter = assertGridDirectory(activity);
        // A Modbus write-single-register request, function 6, sent straight to LoggerDevice so the
        // device value changes without the screen; 0x13EC is 5100, shown as 51.00.
        byte[] write = {1, 6, 0, 0x4F, 0x13, (byte) 0xEC, 0, 0};   // register 79, the grid frequency: 51.00 Hz
        // The CRC covers the first six bytes and is stored low byte first, as Modbus RTU frames
        // carry it.
        int crc = LoggerDevice.crc16(write, 0, 6);
        write[6] = (byte) crc;
        write[7] = (byte) (crc >>> 8);
        LoggerDevice.modbus(write);
        // Whatever the outcome, reload in the finally block puts register 79 back for the other
        // tests.
        try {
            // ivRefresh must read the shown tab from the device again; the wait passes only once
            // the new value appears in the adapter.
            activity.findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.ivRefresh).performClick();
            until(() -> List.of("51.00").equals(adapter.getItems().get(0).getValueInfo().getViewValues()));
        } finally {
            LoggerDevice.reload();
        }
    }

    /** A logger whose replies come in two TCP segments a moment apart: the Grid directory is read from the whole replies. */
    @Test
    public void realTimeTabReadsRepliesInTwoSegments() {
        // Makes LoggerDevice send each reply in two parts; the finally block turns this off even
        // if the read fails.
        LoggerDevice.split = true;
        try {
            assertGridDirectory(open());
        } finally {
            LoggerDevice.split = false;
        }
    }

    /** Over BLE the Grid directory is read in smaller blocks (54, 76-82, 150-151, 167-171); each item's register is among them. */
    @Test
    public void realTimeTabReadsTheGridDirectoryOverBluetooth() {
        Screens.openBleLink();
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN);
        try {
            assertGridDirectory(open("ble"));
        } finally {
            // Releases the BLE manager and idles the main looper so the main-thread work this
            // queues runs before the next test.
            BleConnectionManager.getInstance().release();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Opens the second tab and takes fragment index 1 as the real-time page. It then waits until
     * the item list is filled and the third item has been read, checks two values, and returns the
     * adapter for further checks. The wait reads index 2, so the directory must hold at least
     * three items.
     */
    private static ItemListAdapter assertGridDirectory(MainActivity activity) {
        RecyclerView tabs = activity.findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.lvTabList);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment realtime = activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = realtime.getView().findViewById(com.draradex.localmode.dy_5407_full.AppResources.id.lvItemList);
        ItemListAdapter adapter = (ItemListAdapter) list.getAdapter();
        until(() -> adapter.getItems() != null && !adapter.getItems().isEmpty()
                && !adapter.getItems().get(2).isLoading());
        List<Item> items = adapter.getItems();
        assertEquals(List.of("50.00"), items.get(0).getValueInfo().getViewValues());
        // grid side power: 0x00A9 = 400 W
        assertEquals(List.of("400"), items.get(2).getValueInfo().getViewValues());
        // The real-time fragment must be shown, not merely added.
        assertFalse(realtime.isHidden());
        return adapter;
    }
}

/*
 * Opens the older 5407 Wi-Fi main screen with only the logger serial as its "device" extra, and
 * checks what it reads from the logger started once for the class. It covers the flow-diagram
 * legends, the real-time and parameter lists reached through their tabs, a parameter write, and
 * the overview's flow thresholds. LoggerDevice's registers are shared across tests, so tests that
 * change them reload them afterwards. Each opened screen is closed after its test.
 */
package com.draradex.localmode.dy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.setRegister;
import static testsupport.Screens.until;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.localmode.dy.view.parameters.ParametersFragment;
import com.draradex.localmode.dy.view.realtime.RealTimeFragment;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.solar.flowdiagram.FlowDiagramGroup;
import com.draradex.solar.flowdiagram.FlowLegend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.LoggerDevice;
import standin.LoggerStandIn;

/** The older 5407 Wi-Fi screens as LocalModeHelper opens them for sensor 5407 (extra "device"): overview, real-time, a parameter written. */
@RunWith(RobolectricTestRunner.class)
public class DYScreenTest {

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    private static DYMainActivity open() {
        // the intent LocalModeHelper.gotoLocalMode4Wifi builds for "5407"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DYMainActivity.class);
        intent.putExtra("device", LoggerDevice.SN);
        return testsupport.Screens.open(DYMainActivity.class, intent);
    }

    @After
    public void close() {
        testsupport.Screens.closeOpened();
    }

    /**
     * Clicking the tab only schedules the fragment change. Idling the main looper lets it commit
     * before the fragment manager is searched for a visible fragment of the requested type, and
     * the test fails when none is shown.
     */
    private static <T extends Fragment> T tab(DYMainActivity activity, int tabId, Class<T> type) {
        activity.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void overviewShowsTheEnergyFlowReadFromTheDevice() {
        DYMainActivity activity = open();
        FlowDiagramGroup group = activity.findViewById(R.id.flowViewGroup);
        // The battery legend being set is taken as the sign that the overview's read has reached
        // the diagram, and the other legends are read after it.
        until(() -> group.getFlowDiagram().getRender().getLegend(FlowLegend.LegendPosition.BOTTOM_LEFT) != null);
        FlowLegend battery = group.getFlowDiagram().getRender().getLegend(FlowLegend.LegendPosition.BOTTOM_LEFT);
        // this older screen adds all four PV inputs (500 + 300 + 100 + 0 W)
        assertEquals(900.0, group.getFlowDiagram().getRender().getLegend(FlowLegend.LegendPosition.TOP_LEFT).getValue(), 0.001);
        // the battery discharges 300 W: the legend shows the size, the direction shows the sign
        assertEquals(300.0, battery.getValue(), 0.001);
        assertEquals(FlowLegend.FlowDirection.REVERSE, battery.getDirection());
        assertEquals("80%", battery.getLabel());
        assertEquals("SN: " + LoggerDevice.SN, ((TextView) activity.findViewById(R.id.tvSn)).getText().toString());
        assertEquals("Normal", ((TextView) activity.findViewById(R.id.tvRunStatus)).getText().toString());
    }

    @Test
    public void realTimeTabReadsTheFirstDirectory() {
        DYMainActivity activity = open();
        RealTimeFragment realtime = tab(activity, R.id.lyRealTime, RealTimeFragment.class);
        RecyclerView list = realtime.getView().findViewById(R.id.lvItemList);
        ItemListAdapter adapter = (ItemListAdapter) list.getAdapter();
        // The list is filled before its values arrive, so the test waits until the third item has
        // finished loading before reading items 0 and 2.
        until(() -> adapter.getItems() != null && adapter.getItems().size() > 2 && !adapter.getItems().get(2).isLoading());
        List<Item> items = adapter.getItems();
        assertEquals(List.of("50.00"), items.get(0).getValueInfo().getViewValues());
        assertEquals(List.of("400"), items.get(2).getValueInfo().getViewValues());
    }

    @Test
    public void parameterTabWritesAnEnteredValueToTheDevice() {
        DYMainActivity activity = open();
        ParametersFragment parameters = tab(activity, R.id.lyParameters, ParametersFragment.class);
        RecyclerView list = parameters.getView().findViewById(R.id.lvItemList);
        ItemListAdapter adapter = (ItemListAdapter) list.getAdapter();
        until(() -> adapter.getItems() != null && adapter.getItems().size() == 2 && !adapter.getItems().get(1).isLoading());
        // A RecyclerView creates no row views until it is measured and laid out, so it is given a
        // size before its first row is tapped.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.etValue);
        input.setText("350");
        dialog.findViewById(R.id.tvPositive).performClick();
        // 350 is rejected in the dialog with the range error, which leaves the dialog open for the
        // second entry.
        assertEquals("Out of range", ((TextView) dialog.findViewById(R.id.tvError)).getText().toString());
        input.setText("250.0");
        dialog.findViewById(R.id.tvPositive).performClick();
        // 250.0 at ratio 0.1 is 2500, which is 0x09C4 in register 0x11F.
        until(() -> LoggerDevice.register(0x11F) == 0x09C4);
        // The list reads the item again after the write, so the test awaits both the new shown
        // value and the end of the second item's loading before the registers are restored.
        until(() -> List.of("250.0").equals(adapter.getItems().get(0).getValueInfo().getViewValues())
                && !adapter.getItems().get(1).isLoading());
        LoggerDevice.reload();
    }

    /**
     * Waits on the battery legend as the sign that the overview has been drawn from a read, then
     * returns the legend at the given position.
     */
    private static FlowLegend legend(DYMainActivity activity, FlowLegend.LegendPosition position) {
        FlowDiagramGroup group = activity.findViewById(R.id.flowViewGroup);
        until(() -> group.getFlowDiagram().getRender().getLegend(FlowLegend.LegendPosition.BOTTOM_LEFT) != null);
        return group.getFlowDiagram().getRender().getLegend(position);
    }

    /**
     * The overview's flow rules: 50 W or less shows the value without a flow; a charging battery flows
     * forward; the UPS legend shows the UPS port (200 W) less the smart load's power, clamped at zero.
     */
    @Test
    public void flowLegendsFollowTheThresholdDirectionAndUpsRules() {
        try {
            // The registers are set before the screen opens so that its first read sees them. The
            // second case opens a new screen for the same reason.
            setRegister(0x9C, 30);      // battery power
            setRegister(0xBF, 1);       // smart load on
            setRegister(0xC1, 120);     // smart load power
            DYMainActivity activity = open();
            FlowLegend battery = legend(activity, FlowLegend.LegendPosition.BOTTOM_LEFT);
            // 30 W is at most 50 W, so the value is kept but the legend is hidden.
            assertEquals(30.0, battery.getValue(), 0.001);
            assertFalse(battery.isVisible());
            assertEquals(120.0, legend(activity, FlowLegend.LegendPosition.CENTER_RIGHT).getValue(), 0.001);
            FlowLegend ups = legend(activity, FlowLegend.LegendPosition.BOTTOM_CENTER);
            // The UPS port's 200 W less the smart load's 120 W leaves 80 W, which is above the 50
            // W threshold, so the legend is visible.
            assertEquals(80.0, ups.getValue(), 0.001);
            assertTrue(ups.isVisible());
            assertEquals(FlowLegend.FlowDirection.REVERSE, ups.getDirection());

            setRegister(0x9C, 400);
            setRegister(0xC1, 500);
            activity = open();
            battery = legend(activity, FlowLegend.LegendPosition.BOTTOM_LEFT);
            assertTrue(battery.isVisible());
            // A positive 400 W of battery power means charging and is above the threshold, so the
            // legend shows and flows forward.
            assertEquals(FlowLegend.FlowDirection.FORWARD, battery.getDirection());
            ups = legend(activity, FlowLegend.LegendPosition.BOTTOM_CENTER);
            // 200 W less 500 W would be -300, which is clamped to 0, and that also hides the
            // legend.
            assertEquals(0.0, ups.getValue(), 0.001);
            assertFalse(ups.isVisible());
        } finally {
            // Reloading in finally restores the registers even when an assertion fails, because
            // later tests and classes read the same LoggerDevice.
            LoggerDevice.reload();
        }
    }
}

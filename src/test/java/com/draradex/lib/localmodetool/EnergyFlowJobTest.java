/*
 * Checks that the group list's flow entry opens the flow screen for the sensor: FlowActivity for
 * 1216 and S1046FlowActivity for 1046. Each screen must show the solar value read from the logger,
 * 12.3 with unit kWh. Both tests go through tapFlow, which captures the started intent instead of
 * launching it. Each test checks the target class named in that intent and then builds the
 * activity from it. The shared SocketHelper link is closed after the class.
 */
package com.draradex.lib.localmodetool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.until;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.draradex.lib.localmodetool.helper.SocketHelper;
import com.draradex.lib.localmodetool.s1216.view.FlowActivity;
import com.draradex.lib.localmodetool.s1216.view.S1046FlowActivity;
import com.draradex.lib.localmodetool.view.activity.GroupListActivity;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityFlowS1046Binding;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityFlowS1216Binding;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityGrouplistBinding;
import testsupport.ToolScreens;

/** The 1216 and 1046 energy flows: from the group list's flow entry, the flow's registers read from the logger and shown. */
@RunWith(RobolectricTestRunner.class)
public class EnergyFlowJobTest {

    @AfterClass
    public static void closeSocket() {
        SocketHelper.INSTANCE.close();
    }

    /** Opens the group list for the sensor over the logger's Wi-Fi, taps "flow" and returns the screen it starts. */
    private static Intent tapFlow(String sensor) throws Exception {
        GroupListActivity groups = ToolScreens.groups(sensor);
        LmtActivityGrouplistBinding list = ToolScreens.binding(groups);
        // The click only records the started intent in the shadow. getNextStartedActivity then
        // returns it, or null if nothing was started, which would fail the callers at
        // getComponent.
        list.flow.performClick();
        return shadowOf(groups).getNextStartedActivity();
    }

    @Test
    public void showsTheDailyPvEnergyOfTheLogger() throws Exception {
        Intent next = tapFlow("1216");
        assertEquals(FlowActivity.class.getName(), next.getComponent().getClassName());
        // The screen is set up and resumed before reading; the value comes from the logger
        // afterwards, so it is polled rather than asserted at once.
        FlowActivity flow = Robolectric.buildActivity(FlowActivity.class, next).setup().resume().get();
        LmtActivityFlowS1216Binding page = ToolScreens.binding(flow);
        // contentEquals is used because getText returns a CharSequence that need not be a String.
        until(() -> "12.3".contentEquals(page.tvSolarValue.getText()));
        assertEquals("kWh", page.tvSolarUnit.getText().toString());
    }

    @Test
    public void the1046FlowShowsTheDailyPvEnergyToo() throws Exception {
        Intent next = tapFlow("1046");
        assertEquals(S1046FlowActivity.class.getName(), next.getComponent().getClassName());
        S1046FlowActivity flow = Robolectric.buildActivity(S1046FlowActivity.class, next).setup().resume().get();
        LmtActivityFlowS1046Binding page = ToolScreens.binding(flow);
        // The 1046 layout has its own binding class, but the same field names and the same
        // expected value.
        until(() -> "12.3".contentEquals(page.tvSolarValue.getText()));
        assertEquals("kWh", page.tvSolarUnit.getText().toString());
    }
}

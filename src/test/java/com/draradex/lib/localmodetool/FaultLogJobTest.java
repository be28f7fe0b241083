/*
 * Opens the 1216 fault log from the group list's entry and waits for the list read from the logger
 * to fill. The first entry must carry the logger's code, English description and formatted time.
 * The total label must read 1. The shared socket is closed after the class.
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
import com.draradex.lib.localmodetool.s1216.entity.FaultLog;
import com.draradex.lib.localmodetool.s1216.view.FaultLogActivity;
import com.draradex.lib.localmodetool.view.activity.GroupListActivity;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityFaultLogS1216Binding;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityGrouplistBinding;
import testsupport.ToolScreens;

/** The 1216 fault log: from the group list's entry, the count, the pointer rewind and the first page read with function 0x41. */
@RunWith(RobolectricTestRunner.class)
public class FaultLogJobTest {

    @AfterClass
    public static void closeSocket() {
        SocketHelper.INSTANCE.close();
    }

    @Test
    public void listsTheLoggersFaults() throws Exception {
        GroupListActivity groups = ToolScreens.groups("1216");
        LmtActivityGrouplistBinding list = ToolScreens.binding(groups);
        list.faultLog.performClick();
        // The tap records the intent in the shadow; the fault log screen is built from it by hand.
        Intent next = shadowOf(groups).getNextStartedActivity();
        FaultLogActivity faults = Robolectric.buildActivity(FaultLogActivity.class, next).setup().get();
        LmtActivityFaultLogS1216Binding page = ToolScreens.binding(faults);
        // The list fills after the logger answers, so the adapter is polled until it holds two
        // rows before any item is read.
        until(() -> page.lvRight.getAdapter().getCount() == 2);
        FaultLog first = (FaultLog) page.lvRight.getAdapter().getItem(0);
        assertEquals("F01", first.getCode());
        assertEquals("DC bus over-voltage", first.getDescEn());
        // The time is compared as the displayed string with slashes, so any change to the date
        // format fails here.
        assertEquals("2024/12/15 14:10:30", first.getTime());
        assertEquals("1", page.tvTotal.getText().toString());
    }
}

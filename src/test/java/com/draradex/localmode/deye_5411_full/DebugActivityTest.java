/*
 * Drives the 5411 BLE command-timing screen through its generated view binding. With the BLE
 * logger linked, it enters the address count, command count and start address, taps the button and
 * reads back the timing report. With fields left empty or invalid, it checks the toast that each
 * one raises and that no report is written.
 */
package com.draradex.localmode.deye_5411_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.until;

import android.widget.TextView;

import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411ActivityDebugBinding;
import com.draradex.localmode.deye_5411_full.view.DebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BleLoggerStandIn;
import testsupport.Screens;

/** The 5411 BLE command-timing screen: read commands sent one after another over the link, each timed. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    /**
     * The first child of the activity's content view is the inflated layout, so binding it again
     * reaches the same views the activity uses.
     */
    private static LocalDy5411ActivityDebugBinding binding(DebugActivity activity) {
        return LocalDy5411ActivityDebugBinding.bind(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void timesEachReadCommandOverTheConnectedLink() {
        Screens.openBleLink();
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN);
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        LocalDy5411ActivityDebugBinding views = binding(activity);
        assertEquals(BleLoggerStandIn.NAME_PLAIN, views.layoutTitle.tvDeviceName.getText().toString());
        views.etAddressNum.setText("2");
        views.etCommandNum.setText("3");
        views.etStartAddress.setText("16");
        views.btnDebug.performClick();
        TextView result = views.tvResult;
        // The report counts as done once its first line, the total time, is written. One line per
        // command follows, separated by CRLF, so 3 commands give 4 lines.
        until(() -> result.getText().toString().startsWith("本次总用时"));
        String[] lines = result.getText().toString().split("\r\n");
        assertEquals(4, lines.length);
        assertTrue(lines[3], lines[3].startsWith("指令3(起始地址：16)用时："));
    }

    @Test
    public void refusesMissingOrInvalidCounts() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        LocalDy5411ActivityDebugBinding views = binding(activity);
        // The fields are checked in order, so each tap reports the first one still missing or
        // invalid: the address count, then the command count, then a command count of 0.
        views.btnDebug.performClick();
        assertEquals("请输入单个指令中地址数量！", ShadowToast.getTextOfLatestToast());
        views.etAddressNum.setText("2");
        views.btnDebug.performClick();
        assertEquals("请输入指令数量！", ShadowToast.getTextOfLatestToast());
        views.etCommandNum.setText("0");
        views.btnDebug.performClick();
        assertEquals("指令数量不合法", ShadowToast.getTextOfLatestToast());
        assertEquals("", views.tvResult.getText().toString());
    }
}

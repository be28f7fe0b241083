/*
 * Drives the debug screen end to end under Robolectric. The group list for sensor 1216 is opened,
 * its Debug entry tapped, and DebugActivity is built from the intent that tap recorded. A Modbus
 * read is typed, and the CRC button must append the checksum in place. Sending it must add a
 * second list entry that is a reply, and that entry's row must show it in the reply view.
 * SocketHelper's shared link is closed once after the class.
 */
package com.draradex.lib.localmodetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.until;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.draradex.lib.localmodetool.bean.DebugCommand;
import com.draradex.lib.localmodetool.helper.SocketHelper;
import com.draradex.lib.localmodetool.view.activity.DebugActivity;
import com.draradex.lib.localmodetool.view.activity.GroupListActivity;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityDebugBinding;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtAdapterDebugCommandListBinding;
import com.draradex.lib.localmodetool.view.adapter.DebugCommandListAdapter;
import testsupport.ToolScreens;

/** The raw Modbus screen: from the group list's debug entry, a typed read with its CRC goes to the logger and its reply is listed. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenJobTest {

    @AfterClass
    public static void closeSocket() {
        SocketHelper.INSTANCE.close();
    }

    @Test
    public void sendsARawReadAndListsTheReply() throws Exception {
        GroupListActivity groups = ToolScreens.groups("1216");
        // The Debug entry is found by its visible text, polled by await until it exists, and then
        // tapped.
        testsupport.Screens.tap(testsupport.Screens.await(() -> testsupport.Screens.find(groups.getWindow().getDecorView(), "Debug")));
        // Under Robolectric the tap only records the intent in the shadow, so the next screen is
        // built from it by hand.
        Intent next = shadowOf(groups).getNextStartedActivity();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
        LmtActivityDebugBinding page = ToolScreens.binding(debug);

        page.etCommand.setText("0103000D0001");
        page.crc.performClick();
        // The expected text is the typed command with the crc16 result appended, so the button
        // must rewrite the field rather than send or clear it.
        assertEquals("0103000D0001" + com.draradex.lib.localmodetool.bean.command.SModbus.Companion.crc16("0103000D0001", true),
                page.etCommand.getText().toString());
        page.send.performClick();
        DebugCommandListAdapter rows = (DebugCommandListAdapter) page.commandList.getAdapter();
        // The reply arrives over the socket on its own schedule, so the list is polled until it
        // holds both entries: index 0 is the sent command and index 1 the reply.
        until(() -> rows.getDataList().size() >= 2);
        DebugCommand reply = rows.getDataList().get(1);
        assertFalse(reply.isSend());
        // the register 000D of the stand-in's table, in the logger's answer
        assertTrue(reply.getCommand(), reply.getCommand().startsWith("01030208FC"));

        // the list, laid out: the reply's row shows the reply, not the sent command's views
        page.commandList.measure(0, 0);
        // Without this layout the RecyclerView binds no rows, and findViewHolderForAdapterPosition
        // would return null.
        page.commandList.layout(0, 0, 1000, 2000);
        LmtAdapterDebugCommandListBinding row = DataBindingUtil.getBinding(page.commandList.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(row.tvCommandReply.isShown());
        // The reply view holds the spaced form from commandContainSpaces, not the raw hex checked
        // above.
        assertEquals(reply.commandContainSpaces(), row.tvCommandReply.getText().toString());
        assertFalse(row.tvCommandSend.isShown());
    }
}

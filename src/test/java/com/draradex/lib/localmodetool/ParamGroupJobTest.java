/*
 * Exercises the parameter-group screens against the logger that LoggerStandIn.start brings up. The
 * group list is built from the rule file for sensor 1216, a group's values are read, and writes
 * through the numeric and choice dialogs are checked in LoggerDevice's registers. The helpers
 * group and paramRows set the password and language, open a group by its row, and force layout so
 * rows exist to find. One test serves replies split in two from its own server, then restores
 * SocketHelper's port. After the class the shared socket is closed and LoggerDevice.reload is
 * called.
 */
package com.draradex.lib.localmodetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.until;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;

import com.draradex.lib.localmodetool.bean.protocol.ParentGroup;
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam;
import com.draradex.lib.localmodetool.helper.BasicManager;
import com.draradex.lib.localmodetool.helper.SocketHelper;
import com.draradex.lib.localmodetool.view.activity.GroupListActivity;
import com.draradex.lib.localmodetool.view.activity.ParamListActivity;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityGrouplistBinding;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityParamlistBinding;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtAdapterChildgrouplistBinding;
import com.draradex.lib.localmodetool.view.activity.databinding.LmtWidgetDialogInputnumBinding;
import standin.LoggerDevice;
import standin.LoggerStandIn;
import testsupport.Screens;
import testsupport.ToolScreens;

/** The parameter-group tool over the logger's Wi-Fi: the group list from the rule file, a group's values read, one written. */
@RunWith(RobolectricTestRunner.class)
public class ParamGroupJobTest {

    @BeforeClass
    public static void startLogger() {
        // Started once before any test, since every test reads through it; the split-reply test
        // returns to its TCP_PORT when done.
        LoggerStandIn.start();
    }

    @AfterClass
    public static void closeSocket() {
        SocketHelper.INSTANCE.close();
        LoggerDevice.reload();
    }

    /** The first group's parameters (Running data). */
    private static ParamListActivity runningData() throws Exception {
        return group(0);
    }

    /** The group list, laid out: its rows show the groups' titles; the row tapped opens its parameters. */
    private static ParamListActivity group(int row) throws Exception {
        // Password and language are set on the shared BasicManager before the list opens, so the
        // titles checked below are the English ones.
        BasicManager.INSTANCE.setDevicePassword(LoggerDevice.PASSWORD);
        BasicManager.INSTANCE.setLanguage("en");
        GroupListActivity groups = ToolScreens.groups("1216");
        // Idling the main looper runs the work posted while the screen started, before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        LmtActivityGrouplistBinding list = ToolScreens.binding(groups);
        RecyclerView rows = list.groupList;
        rows.measure(0, 0);
        // Layout binds the rows; without it findViewHolderForAdapterPosition below returns null.
        rows.layout(0, 0, 1000, 2000);
        // Three groups are expected, and the row indexes the tests pass rely on this order: 0 is
        // Running data and 2 holds child groups.
        assertEquals(3, rows.getAdapter().getItemCount());
        ParentGroup settings = BasicManager.INSTANCE.getDataSource().get("g_set");
        assertEquals("Settings", settings.getTitle());
        assertTrue(settings.getNeedPassword());
        assertNotNull(Screens.find(groups.getWindow().getDecorView(), "Settings"));
        // the rule file's ability version (0.0) shows only in debug, with its container
        assertNull(Screens.find(groups.getWindow().getDecorView(), "0.0"));

        // A row index with no bound holder gives null here, and the click then throws.
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent next = shadowOf(groups).getNextStartedActivity();
        assertEquals(ParamListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ParamListActivity.class, next).setup().get();
    }

    /** The laid-out rows of the group's parameters. */
    private static RecyclerView paramRows(ParamListActivity params) {
        LmtActivityParamlistBinding page = ToolScreens.binding(params);
        shadowOf(Looper.getMainLooper()).idle();
        View shown = params.getWindow().getDecorView();
        // The whole window is measured at an exact 1000 by 2000 and laid out, so the parameter
        // list binds its rows. Callers run this again after each change to see the current rows.
        shown.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 1000, 2000);
        return page.paramList;
    }

    /** A group of child groups: a finger on a child group's title folds its parameters, a second unfolds them. */
    @Test
    public void aChildGroupFoldsOnATapOnItsTitle() throws Exception {
        ParamListActivity params = group(2);
        // Visibility is checked before each tap, so the three values are the states before the
        // first, second and third tap: shown, folded, then shown again.
        for (int visibility : new int[]{View.VISIBLE, View.GONE, View.VISIBLE}) {
            // The title is looked up again on each pass, after paramRows has laid the screen out
            // anew.
            View title = Screens.await(() -> Screens.find(paramRows(params).getRootView(), "Battery cells"));
            LmtAdapterChildgrouplistBinding child = DataBindingUtil.getBinding(Screens.row(title, "Battery cells"));
            assertEquals(visibility, child.paramList.getVisibility());
            Screens.tap(title);
        }
    }

    @Test
    public void readsAGroupAndWritesAParameter() throws Exception {
        ParamListActivity params = runningData();
        ProtocolParam mode = BasicManager.INSTANCE.getDataSource().get("g_run").getAllParams().get("p_mode");
        ProtocolParam volt = BasicManager.INSTANCE.getDataSource().get("g_run").getAllParams().get("p_volt");
        // Values stay empty until the read completes, so both are polled before they are compared.
        until(() -> !volt.getValue().isEmpty() && !mode.getValue().isEmpty());
        assertEquals("261", mode.getValue());
        assertEquals("230.0", volt.getValue());

        // the hidden parameter's row shows nothing; the writable one's title tapped, a value typed and confirmed:
        // the logger's register changes
        RecyclerView paramRows = paramRows(params);
        assertNull(Screens.find(paramRows, "Hidden limit"));
        // the voltage's rule: its unit is kV while the work mode (261) is lessThan 300
        until(() -> Screens.find(paramRows(params), "kV") != null);
        Screens.tap(Screens.find(paramRows, "Work mode"));
        Dialog input = ShadowDialog.getLatestDialog();
        // The dialog's inflated layout is the first child of its content frame; its binding gives
        // the input field directly.
        LmtWidgetDialogInputnumBinding dialog = DataBindingUtil.getBinding(((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0));
        dialog.etValue.setText("7");
        // Advancing the looper 100 ms lets the work posted after typing run before the confirm
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.tap(Screens.find(input.getWindow().getDecorView(), "Confirm"));
        // The write reaches the logger asynchronously, so register 0x0001 is polled until it holds
        // the typed 7. By then the dialog must have closed.
        until(() -> LoggerDevice.register(0x0001) == 7);
        assertEquals(7, LoggerDevice.register(0x0001));
        assertFalse(input.isShowing());
    }

    /** A logger whose every reply comes in two TCP segments a moment apart: the group's values are read from the whole reply. */
    @Test
    public void readsAGroupFromRepliesInTwoSegments() throws Exception {
        // Port 0 lets the system pick a free port on LoggerDevice.HOST, with a backlog of 5.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName(LoggerDevice.HOST));
        Thread logger = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket link = server.accept();
                    Thread serve = new Thread(() -> {
                        try (Socket s = link) {
                            InputStream in = s.getInputStream();
                            OutputStream out = s.getOutputStream();
                            byte[] buf = new byte[4096];
                            // Each read that returns data is handled as one request; the loop ends
                            // at end of stream, and an exception ends the link.
                            for (int n; (n = in.read(buf)) > 0; ) {
                                // The 30 ms pause and the available() loop gather the rest of a
                                // request that came in pieces, so n grows past the first read's
                                // count.
                                Thread.sleep(30);
                                while (in.available() > 0) n += in.read(buf, n, buf.length - n);
                                // LoggerDevice.answers gives the replies for the received bytes.
                                // Each reply is written as its first half, a 30 ms pause, then the
                                // rest: an 8-byte reply goes as 4 and 4, a 7-byte one as 3 and 4.
                                for (byte[] reply : LoggerDevice.answers(Arrays.copyOf(buf, n))) {
                                    out.write(reply, 0, reply.length / 2);
                                    out.flush();
                                    Thread.sleep(30);
                                    out.write(reply, reply.length / 2, reply.length - reply.length / 2);
                                    out.flush();
                                }
                            }
                        } catch (Exception ignored) {
                            // the app closed the link
                        }
                    });
                    // A daemon thread, so a connection left open does not keep the JVM alive.
                    serve.setDaemon(true);
                    serve.start();
                } catch (Exception ignored) {
                    // the test closed the server
                }
            }
        });
        // The accept loop is a daemon too, and it stops once the server is closed in the finally
        // block.
        logger.setDaemon(true);
        logger.start();
        // The open link to the default port is closed first, so the next request connects to the
        // new port.
        SocketHelper.INSTANCE.close();
        SocketHelper.INSTANCE.setPort(server.getLocalPort());
        try {
            runningData();
            ProtocolParam mode = BasicManager.INSTANCE.getDataSource().get("g_run").getAllParams().get("p_mode");
            ProtocolParam volt = BasicManager.INSTANCE.getDataSource().get("g_run").getAllParams().get("p_volt");
            until(() -> !volt.getValue().isEmpty() && !mode.getValue().isEmpty());
            // The value must match the one read from whole replies, so the app must join both
            // segments before parsing.
            assertEquals("230.0", volt.getValue());
        } finally {
            // Runs even when an assertion fails: the link is dropped, the default port restored,
            // and the server closed, which ends the accept loop.
            SocketHelper.INSTANCE.close();
            SocketHelper.INSTANCE.setPort(LoggerStandIn.TCP_PORT);
            server.close();
        }
    }

    /** A choice parameter (register 0002 = 3, "Running"): its dialog lists the options by title, and the one tapped is written. */
    @Test
    public void aChoiceIsPickedFromItsDialogsRows() throws Exception {
        ParamListActivity params = runningData();
        ProtocolParam state = BasicManager.INSTANCE.getDataSource().get("g_run").getAllParams().get("p_state");
        // The choice parameter's value holds its option title, so the wait compares text rather
        // than the register number.
        until(() -> "Running".equals(state.getValue()));
        // the rows are handed to the list after the read's values are set: wait for the third row
        Screens.await(() -> paramRows(params).findViewHolderForAdapterPosition(2)).itemView
                .findViewById(com.draradex.lib.localmodetool.view.activity.R.id.rootView).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        View shown = options.getWindow().getDecorView();
        shown.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 1000, 2000);
        View stopped = Screens.find(shown, "Stopped");
        assertNotNull(stopped);
        ((View) stopped.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.tap(Screens.find(shown, "Confirm"));
        // Picking Stopped and confirming must write 0 into register 0x0002, which is polled until
        // the write lands.
        until(() -> LoggerDevice.register(0x0002) == 0);
    }
}

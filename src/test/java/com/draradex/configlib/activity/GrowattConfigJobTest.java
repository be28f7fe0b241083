package com.draradex.configlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draradex.configlib.R;
import com.rentarex.smartfuture.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.LoggerDevice;
import standin.LoggerStandIn;
import start.Program;

/**
 * The Growatt set-up: GrowattConfigFirstActivity as NavigationModule.startConfig opens it for a "Growatt" logger, then
 * GrowattConfigSecActivity, which sends the router typed in it over WifiConfigurator to the logger stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowattConfigJobTest {

    @After
    public void loggerReachableAgain() {
        System.clearProperty("wificonfig.port");
        System.clearProperty("wificonfig.timeout");
    }

    @Test
    public void theLoggerJoinsTheRouterTypedOnTheGrowattScreens() throws Exception {
        Application app = WifiSetupScreensTest.onTheRouter("Office-2G");
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Program program = new Program(new PrintStream(printed, true));
        program.launch();
        Activity home = program.top();
        program.run(Arrays.asList("call NativeNavigateModule.startConfig [\"" + LoggerDevice.SN + "\", \""
                + LoggerDevice.PASSWORD + "\", \"\", \"1\", \"Growatt\", \"\", \"\", \"\", \"en\", \"\", \"\", \"\", []]", "tap btnNext"));
        assertNotNull(printed.toString(), WifiSetupScreensTest.await(15, () ->
                "Office-2G".equals(((EditText) program.top().findViewById(R.id.etSSID)).getText().toString()) ? true : null));
        program.run(Arrays.asList("type etPwd growatt88", "tap btnNext", "tap btnPositive"));
        String done = app.getString(R.string.configlib_growatt_config_sec_dialog_9);
        assertEquals(printed.toString(), done, WifiSetupScreensTest.await(10, () -> done.equals(shownDialogTitle()) ? done : null));
        assertEquals("Office-2G", LoggerDevice.setting("WSSSID"));
        assertEquals("WPA2PSK,AES,growatt88", LoggerDevice.setting("WSKEY"));

        // the success dialog's only way out goes home
        program.run(Arrays.asList("tap btnPositive"));
        assertTrue(printed.toString(), program.top() instanceof MainActivity);
        assertSame(home, program.top());
    }

    private static String shownDialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView title = d != null && d.isShowing() ? d.findViewById(R.id.tvTitle) : null;
        return title == null ? null : title.getText().toString();
    }

    /**
     * A logger that does not answer: backing out of the progress dialog ends the run as a failure, and so does the
     * time-out; the failure dialog's retry sends the fields again, and a logger that hears them joins the network.
     */
    @Test
    public void cancelAndTimeOutEndInTheFailureDialogWhoseRetrySendsAgain() {
        Application app = WifiSetupScreensTest.onTheRouter("Office-Retry");
        LoggerStandIn.start();
        String failed = app.getString(R.string.configlib_growatt_config_sec_dialog_5);
        String done = app.getString(R.string.configlib_growatt_config_sec_dialog_9);
        // the extras GrowattConfigFirstActivity hands on
        GrowattConfigSecActivity activity = Robolectric.buildActivity(GrowattConfigSecActivity.class,
                WifiSetupScreensTest.toScreen(app, GrowattConfigSecActivity.class)).setup().get();
        WifiSetupScreensTest.typeRouterPassword(activity, "Office-Retry", "retry1234");
        System.setProperty("wificonfig.port", "48893");   // no logger listens there

        activity.findViewById(R.id.btnNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        DialogFragment progress = WifiSetupScreensTest.await(5, () -> WifiSetupScreensTest.progress(activity));
        assertNotNull(progress);
        progress.getDialog().cancel();
        assertEquals(failed, WifiSetupScreensTest.await(3, () -> failed.equals(shownDialogTitle()) ? failed : null));

        // the time-out well past the first look at the screen, so that a loaded machine still sees the retry begin
        System.setProperty("wificonfig.timeout", "5000");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertNotNull(WifiSetupScreensTest.await(1, () -> failed.equals(shownDialogTitle()) ? null : true));
        assertEquals(failed, WifiSetupScreensTest.await(15, () -> failed.equals(shownDialogTitle()) ? failed : null));
        assertNotEquals("Office-Retry", LoggerDevice.setting("WSSSID"));

        System.clearProperty("wificonfig.port");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertEquals(done, WifiSetupScreensTest.await(5, () -> done.equals(shownDialogTitle()) ? done : null));
        assertEquals("Office-Retry", LoggerDevice.setting("WSSSID"));
    }
}

package com.draradex.apblecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.draradex.apblecomponent.activity.ConnectDeviceActivity;
import com.draradex.apblecomponent.dialog.InputDialog;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.rentarex.smartfuture.module.common.CommonModule;
import app.localmode.ServerConfig;
import standin.BleLoggerStandIn;
import standin.LoggerDevice;
import standin.ServerStandIn;

/** Local mode's connection: the caller starts the screen, it finds AP_+SN, connects and reads AT+DTYPE, and hands the sensor back (with its rule from the server). */
@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceJobTest {

    @Before
    public void unlinked() {
        // the app's one shared BLE link: another test may have left it open; then the permissions and the BLE loggers
        com.draradex.localmodelibraryble.helper.BleConnectionManager.getInstance().release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BleLoggerStandIn.start(app);
    }

    @Test
    public void connectsToTheCollectorAndReturnsItsSensor() throws Exception {
        String sn = String.valueOf(Long.parseLong(LoggerDevice.SN) + 1);   // the logger that talks plain AT text
        // the server JavaScript gives (startLocalMode stores it) and the user's token it hands over with the data center
        ServerConfig.setBaseUrl(ServerStandIn.start());
        new CommonModule(null).switchDataCenter("token", "");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectDeviceActivity.startWithNameAndSensor(caller, sn, 2, 12, "AP_" + sn, LoggerDevice.PASSWORD);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(12, started.requestCode);

        ConnectDeviceActivity screen = Robolectric.buildActivity(ConnectDeviceActivity.class, started.intent).setup().get();
        // BLE alone (mode 2): the single connect panel shows, the panel that offers BLE or AP does not
        assertTrue(screen.findViewById(R.id.tvStatus).isShown());
        assertFalse(screen.findViewById(R.id.tvStatusBle).isShown());
        // the stand-in answers on its own threads in real time: the clock runs at most twice as fast, so under load
        // its replies still come within the attempt's timeout
        for (int i = 0; i < 600 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(sn, result.getStringExtra("collectorSn"));
        assertEquals("1216", result.getStringExtra("sensor"));
        assertEquals(2, result.getIntExtra("localCommMode", 0));
        // with the token the screen fetched the sensor's rule from the server: its cached file goes to the tool
        assertFalse(result.getStringExtra("remoteFilePath").isEmpty());
    }

    @Test
    public void aWrongPasswordAsksOnceAndTheRightOneConnects() throws InterruptedException {
        String sn = String.valueOf(Long.parseLong(LoggerDevice.SN) + 2);   // the key-50 logger, its password checked
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectDeviceActivity.startWithNameAndSensor(caller, sn, 2, 12, "AP_" + sn, "99999999");
        // each attempt's timeout (a real timer) shortened to 6 s
        ConnectDeviceActivity screen = Robolectric.buildActivity(ConnectDeviceActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent.putExtra("scanConnectTime", 6000L)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // the link is dropped after the refused password: one dialog asks for another, no retry stacks more
        long asking = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof InputDialog && d.isShowing()).count();
        assertEquals(1, asking);
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText(LoggerDevice.PASSWORD);
        dialog.findViewById(R.id.btnPositive).performClick();
        // the stand-in answers on its own threads in real time: the clock runs at most twice as fast, so under load
        // its replies still come within the attempt's timeout
        for (int i = 0; i < 600 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(LoggerDevice.PASSWORD, shadowOf(screen).getResultIntent().getStringExtra("collectorPassword"));
        // the refused attempt's timeout ends with it: past it, the link handed on stays up
        for (int i = 0; i < 70; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(BleConnectionManager.getInstance().getDevice().isConnected());
    }
}

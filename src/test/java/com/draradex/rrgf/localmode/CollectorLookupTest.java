package com.draradex.rrgf.localmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.draradex.apblecomponent.activity.ConnectDeviceActivity;
import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.regerakit.constant.CommunicationType;
import com.draradex.regerakit.manager.AppSettings;
import com.draradex.sensor.view.WifiActivity;
import com.draradex.xiaomaizhidian.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import standin.LoggerDevice;
import standin.RrgfServerStandIn;

/**
 * The rrgf collector screens: a typed or scanned serial is looked up on the server and handed on by its channel; the
 * sensor the set-up or connection screen hands back picks the local-mode screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectorLookupTest {

    @Before
    public void server() {
        RrgfServerStandIn.start();
    }

    @Test
    public void typedSerialOfTheWifiLoggerOpensItsWifiSetup() {
        ManualActivity screen = Robolectric.buildActivity(ManualActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etSn)).setText(" " + LoggerDevice.SN.substring(0, 4) + " " + LoggerDevice.SN.substring(4) + "\n");
        screen.findViewById(R.id.btn).performClick();

        IntentForResult next = nextScreen(screen);
        assertEquals(WifiActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(11, next.requestCode);
        assertEquals(LoggerDevice.SN, next.intent.getStringExtra("sn"));
        assertEquals("AP_" + LoggerDevice.SN, next.intent.getStringExtra("loggerSSID"));
        // the Wi-Fi set-up hands back the sensor it read: 5407 opens the older 5407 screens with the serial in "device"
        shadowOf(screen).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("sensor", "5407"));
        Intent model = shadowOf(screen).getNextStartedActivity();
        assertEquals(DYMainActivity.class.getName(), model.getComponent().getClassName());
        assertEquals(LoggerDevice.SN, model.getStringExtra("device"));

        // the toolbar's back button (the lone-Context constructor of its class) closes the screen
        View back = screen.findViewById(R.id.toolbar);
        while (!back.hasOnClickListeners()) {
            back = ((android.view.ViewGroup) back).getChildAt(0);
        }
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void scannedCodeOfABluetoothLoggerOpensTheConnectionScreen() {
        ScanActivity screen = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // no camera permission: refused when asked, the hint shows, and returning from the app's settings with it
        // granted hides it
        screen.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        View hint = screen.findViewById(R.id.tvPermission);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(10, settings.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, hint.getVisibility());

        String sn = String.valueOf(Long.parseLong(LoggerDevice.SN) + 1);
        screen.onScanQRCodeSuccess(sn + ",PN-1216");
        IntentForResult next = nextScreen(screen);
        assertEquals(ConnectDeviceActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(12, next.requestCode);
        assertEquals(sn, next.intent.getStringExtra("collectorSn"));
        assertEquals(2, next.intent.getIntExtra("localCommMode", -1));
        // the connection hands back the sensor it read over BLE: a kit screen reads the shared settings, not extras,
        // and the code matches in any case
        shadowOf(screen).receiveResult(next.intent, Activity.RESULT_OK,
                new Intent().putExtra("localCommMode", 2).putExtra("collectorSn", sn).putExtra("sensor", "2a01"));
        assertEquals(com.draradex.regerakit.aux2a01.view.MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(sn, AppSettings.INSTANCE.getUserName());
        assertEquals("2A01", AppSettings.INSTANCE.getSerialNumber());
        assertEquals(CommunicationType.Bluetooth, AppSettings.INSTANCE.getCommunicationType());
    }

    @Test
    public void firstLaunchAsksForTheCamera() {
        ScanActivity screen = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // the system's permission request is opened, and the settings hint waits for its answer
        IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked == null ? null : asked.intent.getAction());
        assertEquals(View.GONE, screen.findViewById(R.id.tvPermission).getVisibility());
    }

    @Test
    public void refusedLookUpStillOpensTheConnectionScreen() {
        ManualActivity screen = Robolectric.buildActivity(ManualActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etSn)).setText("1999999999");
        screen.findViewById(R.id.btn).performClick();

        // the server does not know it (404): the screen goes on with the channel unknown (0), as for an unknown gateway
        IntentForResult next = nextScreen(screen);
        assertEquals(ConnectDeviceActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("1999999999", next.intent.getStringExtra("collectorSn"));
        assertEquals(0, next.intent.getIntExtra("localCommMode", -1));
        // a code neither channel knows opens nothing and says so
        shadowOf(screen).receiveResult(next.intent, Activity.RESULT_OK,
                new Intent().putExtra("localCommMode", 2).putExtra("collectorSn", "1999999999").putExtra("sensor", "FFFF"));
        shadowOf(Looper.getMainLooper()).idle();
        // the newest screen started is still the connection screen
        assertEquals(ConnectDeviceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Local mode does not support this device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWifiSetupBindsTheLoggerHotspotJoinedAfterTheHomeNetwork() {
        WifiActivity screen = Robolectric.buildActivity(WifiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WifiActivity.class).putExtra("sn", LoggerDevice.SN)).setup().get();
        ConnectivityManager cm = screen.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(screen.getApplicationContext().getSystemService(WifiManager.class)).setConnectionInfo(info);
        // the phone is on the home router when the screen opens, then the user joins the logger's hotspot
        Network home = ShadowNetwork.newInstance(1);
        Network hotspot = ShadowNetwork.newInstance(2);
        shadowOf(cm).setNetworkCapabilities(home, wifi);
        shadowOf(cm).setNetworkCapabilities(hotspot, wifi);
        shadowOf(info).setSSID("HomeWiFi");
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(home);
        }
        shadowOf(info).setSSID("AP_" + LoggerDevice.SN);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(hotspot);
        }
        // the reads go over the hotspot, not over whatever network the system prefers
        assertEquals(hotspot, cm.getBoundNetworkForProcess());
    }

    /** The screen the look-up's answer opens (the answer comes back on the main thread). */
    private static IntentForResult nextScreen(Activity screen) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no screen opened", null);
        return null;
    }
}

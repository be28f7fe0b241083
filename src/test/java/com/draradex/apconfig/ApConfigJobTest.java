package com.draradex.apconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.draradex.apconfig.constant.EncryptionWayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util2.ApConfigHelper;
import app.util2.TaskCallback;
import app.util2.WifiConnector;
import standin.LoggerDevice;
import standin.LoggerStandIn;

/**
 * The headless AP configuration as the React Native module starts it: the phone is on the logger's hotspot,
 * the logger stand-in answers on loopback, and the run leaves it on the network the user typed.
 */
@RunWith(RobolectricTestRunner.class)
public class ApConfigJobTest {

    private int configure(String ssid) {
        LoggerStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        testsupport.Screens.phoneOn("AP_" + LoggerDevice.SN);

        List<Integer> codes = new ArrayList<>();
        WifiConnector.INSTANCE.startWifiConnection(app, false, "", null);
        WifiConnector.INSTANCE.connectWifiFull(app, LoggerDevice.SN, ssid, "password1",
                EncryptionWayType.WPA2PSK_AES, LoggerDevice.PASSWORD, true, codes::add, null);
        long end = System.currentTimeMillis() + 60_000;
        while (codes.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return codes.get(0);
    }

    /** A logger without AT+IGCPW is set through its web pages (Basic auth), then restarts (1000). */
    @Test
    public void aLoggerWithoutTheOneStepSetIsSetThroughItsWebPages() {
        LoggerDevice.noIgcpw = true;
        try {
            assertEquals(1000, configure("WebWiFi"));
            assertEquals("WebWiFi", LoggerDevice.setting("web.sta_setting_ssid"));
            assertEquals("RESTART", LoggerDevice.setting("web.HF_PROCESS_CMD"));
        } finally {
            LoggerDevice.noIgcpw = false;
        }
    }

    /** A reply the logger sends in two TCP segments a moment apart is read whole: AT+VER's answer. */
    @Test
    public void aReplyInTwoSegmentsIsReadWhole() {
        LoggerStandIn.start();
        String[] reply = new String[1];
        LoggerDevice.split = true;
        try {
            ApSocketClient.Companion.getInstance().sendCommand(ApConfigHelper.INSTANCE.buildRequestString("AT+VER\r\n", LoggerDevice.SN),
                    null, true, 5000, new TaskCallback() {
                        public void onStart() { }
                        public void onError(Exception e) { }
                        public void onSuccess() { }
                        public void onFailure(Exception e) { }
                        public void onException(Exception e) { }
                        public void onDataReceived(String message, byte[] data) { reply[0] = message; }
                    });
        } finally {
            LoggerDevice.split = false;
            ApSocketClient.Companion.getInstance().close(true);
        }
        assertEquals("+ok=V1.0.0-standin\r\n\r\n", ApConfigHelper.INSTANCE.parseField(reply[0], false));
    }
}

package com.draradex.localmodelibraryble.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.until;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ble.callback.BleOperationCallback;
import app.ble.callback.ConnectionListener;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import standin.BleLoggerStandIn;
import standin.LoggerDevice;

/** Reads registers from the BLE logger stand-in: AT text on a plain link, and the A5V2 session. */
@RunWith(RobolectricTestRunner.class)
public class BleStandInReadTest {
    private static final String READ = "AT+INVDATA=8,010300000002C40B\r\n";
    private static final String ANSWER = "+ok=010304000201059A60";

    private final BleDevice[] found = new BleDevice[1];
    private final String[] state = new String[1];
    private BleConnectHelper helper;

    @Before
    public void setUp() {
        testsupport.Screens.openBleLink();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new BleConnectHelper(activity, new BleOperationCallback() {
            public void onStart() { }
            public void onStop() { }
            public void onFinish() { }
            public void onErrorCode(int code) { state[0] = "scan error " + code; }
            public void onDeviceFound(BleDevice device) { found[0] = device; }
            public void onDeviceReady(BleDevice device) { }
            public void onTimeout() { state[0] = "bluetooth off"; }
            public void onRetry() { state[0] = "no BLE"; }
            public void onCancel() { }
            public void onComplete() { }
        }, new ConnectionListener() {
            public void onScanStart() { }
            public void onConnectSuccess(BleDevice device) { state[0] = "connected"; }
            public void onConnecting(BleDevice device) { }
            public void onDisconnected(BleDevice device) { state[0] = "disconnected"; }
            public void onError(int code) { state[0] = "error " + code; }
            public void onStatusChange(int status, int retryCount) { }
        });
    }

    @Test
    public void readsRegistersAsAtTextOverAPlainLink() {
        helper.scanConnectWithKeywordAndPassword(BleLoggerStandIn.NAME_PLAIN, LoggerDevice.PASSWORD);
        until(() -> state[0] != null);
        assertEquals("connected", state[0]);
        assertEquals(ANSWER, testsupport.Screens.bleReply(READ, false).trim());
    }

    @Test
    public void readsRegistersThroughTheA5V2Session() {
        helper.scanConnectWithKeywordCheckAndPassword(BleLoggerStandIn.NAME_A5V2, false, LoggerDevice.PASSWORD);
        until(() -> found[0] != null);
        assertNotNull(found[0]);
        assertTrue(found[0].isUseA5V2Command());
        // the password check (AT+GETGTWT) needs the HMAC key the tree does not hold: connect without it
        BleConnectionManager.getInstance().setStateListener(new ConnectionListener() {
            public void onScanStart() { }
            public void onConnectSuccess(BleDevice device) { state[0] = "connected"; }
            public void onConnecting(BleDevice device) { }
            public void onDisconnected(BleDevice device) { state[0] = "disconnected"; }
            public void onError(int code) { state[0] = "error " + code; }
            public void onStatusChange(int status, int retryCount) { }
        });
        BleConnectionManager.getInstance().connectWithName(found[0], LoggerDevice.PASSWORD);
        until(() -> state[0] != null);
        assertEquals("connected", state[0]);
        assertTrue(BleConnectionManager.getInstance().isA5V2Session());
        assertEquals(ANSWER, testsupport.Screens.bleReply(READ, true).trim());
    }
}

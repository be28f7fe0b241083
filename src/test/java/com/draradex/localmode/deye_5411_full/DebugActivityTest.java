package com.draradex.localmode.deye_5411_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411ActivityDebugBinding;
import com.draradex.localmode.deye_5411_full.view.DebugActivity;
import com.draradex.localmodelibraryble.helper.BleConnectHelper;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ble.callback.BleOperationCallback;
import app.ble.callback.ConnectionListener;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import standin.BleLoggerStandIn;
import standin.LoggerDevice;

/** The 5411 BLE command-timing screen: read commands sent one after another over the link, each timed. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static LocalDy5411ActivityDebugBinding binding(DebugActivity activity) {
        return LocalDy5411ActivityDebugBinding.bind(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    static void connect() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BleLoggerStandIn.start(app);
        BleConnectionManager.getInstance().release();   // a link an earlier test left open
        BleConnectionManager.getInstance().init(app);
        final boolean[] connected = {false};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new BleConnectHelper(host, new BleOperationCallback() {
            public void onStart() { }
            public void onStop() { }
            public void onFinish() { }
            public void onErrorCode(int code) { }
            public void onDeviceFound(BleDevice device) { }
            public void onDeviceReady(BleDevice device) { }
            public void onTimeout() { }
            public void onRetry() { }
            public void onCancel() { }
            public void onComplete() { }
        }, new ConnectionListener() {
            public void onScanStart() { }
            public void onConnectSuccess(BleDevice device) { connected[0] = true; }
            public void onConnecting(BleDevice device) { }
            public void onDisconnected(BleDevice device) { }
            public void onError(int code) { }
            public void onStatusChange(int status, int retryCount) { }
        }).scanConnectWithKeywordAndPassword(BleLoggerStandIn.NAME_PLAIN, LoggerDevice.PASSWORD);
        await(() -> connected[0]);
    }

    @Test
    public void timesEachReadCommandOverTheConnectedLink() {
        connect();
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        LocalDy5411ActivityDebugBinding views = binding(activity);
        assertEquals(BleLoggerStandIn.NAME_PLAIN, views.layoutTitle.tvDeviceName.getText().toString());
        views.etAddressNum.setText("2");
        views.etCommandNum.setText("3");
        views.etStartAddress.setText("16");
        views.btnDebug.performClick();
        TextView result = views.tvResult;
        await(() -> result.getText().toString().startsWith("本次总用时"));
        String[] lines = result.getText().toString().split("\r\n");
        assertEquals(4, lines.length);
        assertTrue(lines[3], lines[3].startsWith("指令3(起始地址：16)用时："));
    }

    @Test
    public void refusesMissingOrInvalidCounts() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        LocalDy5411ActivityDebugBinding views = binding(activity);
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

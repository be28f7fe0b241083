package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** The waits and look-ups that the screen tests share. */
public final class Screens {
    private Screens() {
    }

    /** Idles the main looper 100 ms at a time until check gives a value; null after 20 s. */
    public static <T> T await(Supplier<T> check) {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T t = check.get();
            if (t != null) {
                return t;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /** Idles the main looper as await does until done holds, and asserts that it does. */
    public static void until(BooleanSupplier done) {
        org.junit.Assert.assertNotNull(await(() -> done.getAsBoolean() ? true : null));
    }

    /** Runs the main looper, its clock standing, until done holds (10 s at most), for replies from other threads. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The shown TextView under v that reads text, or null. */
    public static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
    /** A finger's tap on v: a touch down and up at its middle, given to its window as the phone gives it. */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list under root that shows text, once it shows it. */
    public static View row(View root, String text) {
        View v = await(() -> find(root, text));
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The phone on the Wi-Fi network ssid (WPA2, 2.4 GHz, joined as the start's phone joins it), location on; its WifiManager. */
    public static android.net.wifi.WifiManager phoneOn(String ssid) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        start.Phone phone = new start.Phone(app, new java.io.PrintStream(java.io.OutputStream.nullOutputStream()));
        phone.inRange(ssid, "a0:b1:c2:d3:e4:f5", "WPA2", 2412, -50);
        phone.join(ssid, null);
        shadowOf(app.getSystemService(android.location.LocationManager.class)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        return app.getSystemService(android.net.wifi.WifiManager.class);
    }

    /** The BLE logger stand-in on, and the app's one shared BLE link released (an earlier test may have left it open). */
    public static void openBleLink() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        standin.BleLoggerStandIn.start(app);
        com.draradex.localmodelibraryble.helper.BleConnectionManager.getInstance().release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        com.draradex.localmodelibraryble.helper.BleConnectionManager.getInstance().init(app);
        // as in a fresh app: an earlier test's AT command leaves the one manager collecting replies (notifyTimeout)
        com.draradex.localmodelibraryble.helper.BleConnectionManager.getInstance().setNotifyTimeout(0);
    }

    /** Sends a command over the open BLE link (as text, or as its bytes) and gives the logger's reply, or null. */
    public static String bleReply(String command, boolean asText) {
        String[] reply = new String[1];
        app.ble.callback.NotifyWriteListener listener = new app.ble.callback.NotifyWriteListener() {
            public void onWriteSuccess(byte[] value) { }
            public void onWriteFailed(int code) { reply[0] = "write failed " + code; }
            public void onNotifySuccess(byte[] value) { reply[0] = new String(value, java.nio.charset.StandardCharsets.UTF_8); }
            public void onNotifyTimeout() { reply[0] = "timeout"; }
        };
        if (asText) {
            com.draradex.localmodelibraryble.helper.BleConnectionManager.getInstance().sendString(command, listener);
        } else {
            com.draradex.localmodelibraryble.helper.BleConnectionManager.getInstance().send(command.getBytes(java.nio.charset.StandardCharsets.UTF_8), listener);
        }
        return await(() -> reply[0]);
    }

    /** Scans for the named logger and connects with the stand-in's device password, as the device lists do. */
    public static void connectBle(String name) {
        java.util.List<String> calls = new java.util.ArrayList<>();
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new com.draradex.localmodelibraryble.helper.BleConnectHelper(host,
                (app.ble.callback.BleOperationCallback) java.lang.reflect.Proxy.newProxyInstance(Screens.class.getClassLoader(),
                        new Class<?>[]{app.ble.callback.BleOperationCallback.class}, (proxy, method, args) -> null),
                (app.ble.callback.ConnectionListener) java.lang.reflect.Proxy.newProxyInstance(Screens.class.getClassLoader(),
                        new Class<?>[]{app.ble.callback.ConnectionListener.class}, (proxy, method, args) -> calls.add(method.getName())))
                .scanConnectWithKeywordAndPassword(name, standin.LoggerDevice.PASSWORD);
        org.junit.Assert.assertNotNull(await(() -> calls.contains("onConnectSuccess") ? true : null));
    }

    /** What DeviceNavigator starts for the model, over the logger's Wi-Fi or else Bluetooth, with the logger stand-in's serial: that screen. */
    public static android.content.Intent navigate(String model, boolean wifi, Class<?> screen) {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        if (wifi) {
            app.localmode.DeviceNavigator.openWifiMode(host, model, standin.LoggerDevice.SN, "");
        } else {
            app.localmode.DeviceNavigator.openBluetoothMode(host, model, standin.LoggerDevice.SN, "");
        }
        android.content.Intent started = shadowOf(host).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Sets one holding register as the inverter itself would, through a Modbus write (function 06) to the stand-in. */
    public static void setRegister(int address, int value) {
        byte[] req = {1, 6, (byte) (address >> 8), (byte) address, (byte) (value >> 8), (byte) value, 0, 0};
        int crc = standin.LoggerDevice.crc16(req, 0, 6);
        req[6] = (byte) crc;
        req[7] = (byte) (crc >>> 8);
        standin.LoggerDevice.modbus(req);
    }

    /** The screens that open started: closeOpened closes them after a test, as the user leaves them, so no timer of theirs reads in a later test. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** The screen the intent starts, set up (created, started, resumed), to be closed by closeOpened. */
    public static <T extends android.app.Activity> T open(Class<T> type, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = org.robolectric.Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    public static void closeOpened() {
        for (org.robolectric.android.controller.ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }
}

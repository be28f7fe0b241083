package com.draradex.bleconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ble.util.BleConfigFacade;
import app.ble.util.BleConnection;
import app.ble.util.EncryptedFrame;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationKt;
import kotlinx.coroutines.TimeoutKt;
import app.ble.util.ConfigListener;
import app.ble.util.DebugLogBuffer;
import com.draradex.bleconfig.constant.DeviceDataMode;
import standin.BleLoggerStandIn;
import standin.LicenceStandIn;
import standin.LoggerStandIn;
import standin.LoggerDevice;
import testsupport.Screens;

/** The headless BLE configuration as DeviceConfigModule starts it (startSearch, then startConfig), against the BLE logger stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BleConfigJobTest {
    private static final String HOME = "HomeNet";
    /**
     * Both lists are appended to by callbacks and drained by the test thread while it polls; a
     * copy-on-write list lets the two sides meet without locking.
     */
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final List<Integer> steps = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.NEARBY_WIFI_DEVICES);
        // the phone is on the home network that the logger is to join
        Screens.phoneOn(HOME);
        BleLoggerStandIn.start(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // LoggerDevice settings are static, so WSSSID is emptied here; every later check that it
        // holds HOME or "" then reflects only the current test's run.
        LoggerDevice.setSetting("WSSSID", "");
        // the manager is one per app: no verdict of an earlier test carries over
        BleConfigManager.Companion.getInstance().setConnected(false);
    }

    /**
     * Each round advances the paused main looper by 100 ms of virtual time and sleeps 20 ms of
     * real time so worker threads progress. 1500 rounds cap the wait at about 30 s of sleeping.
     * Removing index 0 consumes codes in arrival order, so successive calls pair with successive
     * starts. On timeout the assertion message carries the debug log.
     */
    private int next() {
        for (int i = 0; i < 1500 && codes.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no result: " + DebugLogBuffer.getInstance().getLogs().stream().map(l -> l.getMessage()).collect(java.util.stream.Collectors.toList()), !codes.isEmpty());
        return codes.remove(0);
    }

    private void configure(String sn, String ssid, String password) {
        BleConfigFacade.INSTANCE.startConfig(activity, sn, ssid, password, LoggerDevice.PASSWORD, false, false, false, false,
                DeviceDataMode.NONE, true, codes::add, new ConfigListener() {
                    @Override
                    public void onProgress(int progress) {
                        steps.add(progress);
                    }
                });
    }

    private static String sn(int offset) {
        return String.valueOf(Long.parseLong(LoggerDevice.SN) + offset);
    }

    @Test
    public void switchesTheLoggersDataModeOverItsAtChannel() {
        BleConfigFacade.INSTANCE.startSearch(activity, false, "", codes::add);
        // With the licence check off, the search reports 1001, and that code is consumed before
        // startConfig's result is awaited.
        assertEquals(1001, next());
        // AT+IGTNETT=214028,0,0 answered +ok: only the data mode is switched (1004), no Wi-Fi is set
        BleConfigFacade.INSTANCE.startConfig(activity, sn(2), "", "", LoggerDevice.PASSWORD, false, false, false, false,
                DeviceDataMode.USE_MOBILE_DATA, true, codes::add, new ConfigListener() { });
        assertEquals(1004, next());
        // WSSSID still empty proves the data-mode switch left the logger's Wi-Fi untouched.
        assertEquals("", LoggerDevice.setting("WSSSID"));
    }

    @Test
    public void setsTheKeyMode48LoggersWiFiOnTheHfPath() {
        LoggerStandIn.start();
        BleConfigFacade.INSTANCE.startSearch(activity, false, "", codes::add);
        assertEquals(1001, next());
        // the SSID and the password raw, each answered config_success, config_ack, then the logger found on the network
        configure(sn(1), HOME, "secret99");
        assertEquals(1000, next());
        assertEquals(HOME, LoggerDevice.setting("WSSSID"));
        assertEquals("WPA2PSK,AES,secret99", LoggerDevice.setting("WSKEY"));
    }

    @Test
    public void theA5V2ChannelStopsAtTheDevicePasswordCheck() {
        BleConfigFacade.INSTANCE.startSearch(activity, false, "", codes::add);
        assertEquals(1001, next());
        configure(LoggerDevice.SN, HOME, "secret99");
        // The logger at the base SN rejects the device password with -3004, and its WSSSID stays
        // empty.
        assertEquals(-3004, next());
        assertEquals("", LoggerDevice.setting("WSSSID"));
    }

    @Test
    public void theLicenceCheckRefusesAndTheChecksRunInOrder() {
        System.setProperty("sdk.check", "http://127.0.0.1:18091");
        LicenceStandIn.start();
        BleConfigFacade.INSTANCE.startSearch(activity, true, sn(2), codes::add);
        assertEquals(-1000, next());
        configure(sn(2), HOME, "secret99");
        assertEquals(-1000, next());

        BleConfigFacade.INSTANCE.startSearch(activity, false, "", codes::add);
        assertEquals(1001, next());
        // The failing checks come one per run and in order: a 5-digit SN gives -2003, an empty
        // SSID -2001, a network the phone is not on -1002, and an SN no logger advertises -1003.
        configure("12345", HOME, "secret99");
        assertEquals(-2003, next());
        configure(sn(2), "", "secret99");
        assertEquals(-2001, next());
        // the phone is not on the network the logger is to join
        configure(sn(2), "OtherNet", "secret99");
        assertEquals(-1002, next());
        // no logger of that name answers the scan
        configure(sn(7), HOME, "secret99");
        assertEquals(-1003, next());
        assertEquals("", LoggerDevice.setting("WSSSID"));
    }

    /** The HF module's config_ack is the device's reply (a notification), not the bytes the app wrote. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void theConfigAckIsTakenFromTheDevicesReply() throws Exception {
        // The Ref starts false; a "config_ack" reply handed to onDataReceived must resume the
        // continuation with true. If it never resumes, withTimeoutOrNull returns null after 1000
        // ms and the true check fails.
        Ref.ObjectRef<Boolean> ack = new Ref.ObjectRef<>();
        ack.element = false;
        Function1<CancellableContinuation, Unit> onReply = k -> {
            new ConfigAckCallback(ack, k, BleConfigManager.Companion.getInstance())
                    .onDataReceived("config_ack".getBytes(StandardCharsets.UTF_8));
            return Unit.INSTANCE;
        };
        // The raw casts let Java pass lambdas where Kotlin expects suspend functions, which
        // compile to Function2 taking a trailing Continuation.
        Object acked = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) (scope, cont) ->
                TimeoutKt.withTimeoutOrNull(1000L, (Function2) (s, c) ->
                        CancellableContinuationKt.suspendCancellableCoroutine((Function1) onReply, (Continuation) c), (Continuation) cont));
        assertEquals(true, acked);
    }

    /** The scan lambda writes its frames to the A5V2 logger and takes its reply (no route calls it). */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void theScanLambdaWritesItsFramesAndTakesTheReply() throws Exception {
        BleConnection link = BleConnection.getInstance(activity);
        // The service, notify and write UUIDs must be set before connect, so the link finds the
        // A5V2 logger's characteristics. The loop then waits up to 50 idles of 100 ms for the
        // connection.
        link.setServiceUuid("0000fee7-0000-1000-8000-00805f9b34fb");
        link.setNotifyUuid("0000fec8-0000-1000-8000-00805f9b34fb");
        link.setWriteUuid("0000fec7-0000-1000-8000-00805f9b34fb");
        link.connect("C0:00:00:00:00:51");
        for (int i = 0; i < 50 && !link.isConnected(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        BleConfigManager manager = BleConfigManager.Companion.getInstance();
        manager.setBleClient(link);
        // Emptied so the "+ok" check sees only this exchange's reply.
        manager.getBuffer().reset();
        Ref.IntRef state = new Ref.IntRef();
        BleConfigScanLambda scan = new BleConfigScanLambda(
                new EncryptedFrame(LoggerDevice.SN, LoggerDevice.PASSWORD, "AT+WSSSID").splitFrames(), manager, LoggerDevice.PASSWORD, state);
        // runBlocking runs on its own thread because it blocks. The test thread must keep idling
        // the main looper, or the BLE callbacks the lambda waits on would never be delivered. A
        // 5000 ms timeout yields null and fails the true check.
        FutureTask<Object> reply = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) (scope, cont) ->
                TimeoutKt.withTimeoutOrNull(5000L, (Function2) (s, c) -> scan.invoke((Continuation) c), (Continuation) cont)));
        new Thread(reply).start();
        while (!reply.isDone()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(true, reply.get());
        // The lambda reports its outcome through the IntRef; 1 is the value this exchange leaves.
        assertEquals(1, state.element);
        assertTrue(manager.getBuffer().toString().contains("+ok"));
    }
}

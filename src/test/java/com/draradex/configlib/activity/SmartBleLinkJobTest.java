package com.draradex.configlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.DebugLogger2;
import com.draradex.configlib.utils.BytesUtil;
import com.draradex.configlib.utils.ConfigHelper;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.regerakit.entity.DebugLogItem;
import com.rentarex.smartfuture.loggerconfig.SmartBleLinkConfigFinalActivity;
import prefs.ServerPrefKeys;
import standin.BleLoggerStandIn;
import standin.LoggerDevice;
import standin.ServerStandIn;
import testsupport.ShadowGifNative;

/**
 * Setting a logger's Wi-Fi over BLE through the screens (the form hands its ConfigParam to
 * SmartBleLinkConfigFinalActivity), against the BLE logger stand-in's AT channel (AP_ + SN+2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = {ShadowGifNative.Loader.class, ShadowGifNative.Handle.class})
public class SmartBleLinkJobTest {
    private static final String HOME = "HomeNet";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BleConnectionManager.getInstance().release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.NEARBY_WIFI_DEVICES);
        // the phone is on the home network that the logger is to join, which its scan also shows
        testsupport.Screens.phoneOn(HOME);
        BleLoggerStandIn.start(app);
        ARouter.init(app);
        LoggerDevice.setSetting("WSSSID", "");
        DebugLogger2.getInstance().setEnabled(true);
        DebugLogger2.getInstance().clearLogs();
    }

    /** NavigationModule.startConfig's settings (sdkLink: the set-up of the BLE SDK), then the form's ConfigParam. */
    private SmartBleLinkConfigFinalActivity open(boolean sdkLink, int snOffset, String devicePassword) {
        ConfigSettings.getInstance().configureAllWithDialog(2, "", 60, false, true, true, true, false, true, true, sdkLink);
        ConfigParam param = new ConfigParam();
        param.setLoggerSn(String.valueOf(Long.parseLong(LoggerDevice.SN) + snOffset));
        param.setLoggerPassword(devicePassword);
        param.setRouterSSID(HOME);
        param.setRouterPwd("secret99");
        param.setBleMtu(203);
        ConfigSettings.getInstance().setConfigParam(param);
        return Robolectric.buildActivity(SmartBleLinkConfigFinalActivity.class).setup().get();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String log() {
        return DebugLogger2.getInstance().getLogs().stream().map(DebugLogItem::getContent).collect(Collectors.joining("\n"));
    }

    private static <T extends android.view.View> T view(Dialog dialog, String id) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
    }

    private static View dialogView(androidx.fragment.app.FragmentActivity form, String id) {
        int res = form.getResources().getIdentifier(id, "id", form.getPackageName());
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(res) != null) {
                return f.getView().findViewById(res);
            }
        }
        return null;
    }

    /** The form as NavigationModule.startConfig opens it for a "smartblelink" logger. */
    private SmartBleLinkWiFiFormActivity form(String sn) {
        ConfigSettings.getInstance().configureAllWithDialog(2, "", 60, false, true, true, true, false, true, true, true);
        ConfigSettings.getInstance().setConfigParam(null);
        Intent start = new Intent(app, SmartBleLinkWiFiFormActivity.class)
                .putExtra("loggerSn", sn)
                .putExtra("loggerPassword", LoggerDevice.PASSWORD)
                .putExtra("loggerSSID", ConfigHelper.buildApSsidTrimmed(sn))
                .putExtra("configType", "smartblelink")
                .putExtra("configMode", 2)
                .putExtra("loggerFrequencyBrand", "");
        return Robolectric.buildActivity(SmartBleLinkWiFiFormActivity.class, start).setup().get();
    }

    /** With the phone's Wi-Fi off, the form shows the tip that asks for it, whose button opens the Wi-Fi settings. */
    @Test
    public void wifiOffShowsTheTipThatAsksForIt() {
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        SmartBleLinkWiFiFormActivity form = form(String.valueOf(Long.parseLong(LoggerDevice.SN) + 2));
        idleUntil(() -> dialogView(form, "btnNextWifi") != null);
        TextView title = (TextView) dialogView(form, "tvWifiTitle");
        assertEquals(app.getString(form.getResources().getIdentifier("configlib_smartblelink_3", "string", app.getPackageName())), title.getText().toString());
        dialogView(form, "btnNextWifi").performClick();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(form).getNextStartedActivity().getAction());
    }

    @Test
    public void setsTheLoggersWiFiThroughTheScreens() {
        String sn = String.valueOf(Long.parseLong(LoggerDevice.SN) + 2);
        ConfigParam param = submitForm(sn);
        assertEquals(HOME, param.getRouterSSID());
        assertEquals("AP_" + sn, param.getBleName());

        // the configuring screen its route opens, with what the form handed on
        SmartBleLinkConfigFinalActivity screen = Robolectric.buildActivity(SmartBleLinkConfigFinalActivity.class).setup().get();
        idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(HOME, LoggerDevice.setting("WSSSID"));
        assertEquals("WPA2PSK,AES,secret99", LoggerDevice.setting("WSKEY"));
        assertTrue(log(), log().contains("跳转到配置成功页面"));
    }

    /** Fills the form's router password for the logger sn, taps Next and goes on past the tests; what it handed on. */
    private ConfigParam submitForm(String sn) {
        SmartBleLinkWiFiFormActivity form = form(sn);
        EditText ssid = form.findViewById(form.getResources().getIdentifier("etSSID", "id", form.getPackageName()));
        View next = form.findViewById(form.getResources().getIdentifier("btnNext", "id", form.getPackageName()));
        idleUntil(() -> HOME.equals(ssid.getText().toString()));
        ((EditText) form.findViewById(form.getResources().getIdentifier("etPwd", "id", form.getPackageName()))).setText("secret99");
        idleUntil(next::isEnabled);
        next.performClick();
        // the signal and speed tests (the ping reaches this machine, ping.host); unreached, its dialog offers to go on
        idleUntil(() -> {
            View goOn = dialogView(form, "tvIgnore");
            if (goOn != null && goOn.isEnabled()) {
                goOn.performClick();
            }
            return ConfigSettings.getInstance().getConfigParam() != null;
        });
        return ConfigSettings.getInstance().getConfigParam();
    }

    /**
     * The form, open, handed another logger's extras again (the failure page's retry: CLEAR_TOP | SINGLE_TOP): it
     * shows that logger.
     */
    @Test
    public void theFormOpenAgainTakesTheNewLogger() {
        SmartBleLinkWiFiFormActivity form = form("2712345600");
        form.onNewIntent(new Intent(app, SmartBleLinkWiFiFormActivity.class).putExtra("loggerSn", LoggerDevice.SN)
                .putExtra("configType", "smartblelink").putExtra("configMode", 2));
        TextView title = form.findViewById(form.getResources().getIdentifier("tvTitle", "id", form.getPackageName()));
        assertEquals("SN:" + LoggerDevice.SN, title.getText().toString());
    }

    /** The phone's router missing from the scan: Next's signal test still ends, and the form hands the run on. */
    @Test
    public void aRouterTheScanMissesStillLeadsOnFromTheSignalTest() {
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(new java.util.ArrayList<>());
        ConfigParam param = submitForm(String.valueOf(Long.parseLong(LoggerDevice.SN) + 2));
        assertTrue(log(), param != null);
        assertEquals(HOME, param.getRouterSSID());
    }

    /**
     * Leaving the configuring screen mid-run (its back button, the exit confirmed) ends the BLE set-up: no result
     * page opens after the user has left.
     */
    @Test
    public void leavingTheConfiguringScreenEndsItsRun() {
        testsupport.Routes.load(app);
        SmartBleLinkConfigFinalActivity screen = open(true, 2, LoggerDevice.PASSWORD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.findViewById(screen.getResources().getIdentifier("btnBack", "id", screen.getPackageName())).performClick();
        view(ShadowDialog.getLatestDialog(), "btnPositive").performClick();
        assertTrue(screen.isFinishing());
        for (int i = 0; i < 300 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Intent after = shadowOf(app).peekNextStartedActivity();
        assertEquals(log(), null, after == null ? null : after.getComponent().getClassName());
    }

    @Test
    public void theDevicePasswordDialogAsksUntilTheRunHasAPassword() {
        testsupport.Routes.load(app);
        // no device password: the run stops at its check (-3000) and the dialog asks for one
        SmartBleLinkConfigFinalActivity screen = open(true, 2, "");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", LoggerDevice.setting("WSSSID"));
        // an entry that is no device password is not taken
        EditText input = view(dialog, "etInput");
        input.setText("1234");
        view(dialog, "btnPositive").performClick();
        assertTrue(dialog.isShowing());
        // the logger's password: the run goes again and the logger joins the network
        input.setText(LoggerDevice.PASSWORD);
        view(dialog, "btnPositive").performClick();
        assertFalse(dialog.isShowing());
        idleUntil(screen::isFinishing);
        assertEquals(HOME, LoggerDevice.setting("WSSSID"));

        // cancelling the dialog ends on the failure page with the check's code
        LoggerDevice.setSetting("WSSSID", "");
        DebugLogger2.getInstance().clearLogs();
        SmartBleLinkConfigFinalActivity again = open(true, 2, "");
        idleUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        view(ShadowDialog.getLatestDialog(), "btnNegative").performClick();
        assertTrue(again.isFinishing());
        assertTrue(log(), log().contains("错误码: -3000"));
        assertEquals("", LoggerDevice.setting("WSSSID"));
        // the failure page its route opens shows that code
        Intent failed = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartBleLinkFailedActivity.class.getName(), failed.getComponent().getClassName());
        SmartBleLinkFailedActivity page = Robolectric.buildActivity(SmartBleLinkFailedActivity.class, failed).setup().get();
        TextView text = page.findViewById(page.getResources().getIdentifier("tvFailed", "id", page.getPackageName()));
        assertTrue(text.getText().toString().endsWith("(-3000)"));
    }

    /** The device password dialog takes every letter a password holds, j among them. */
    @Test
    public void theDevicePasswordDialogTakesEveryLetter() {
        testsupport.Routes.load(app);
        open(true, 2, "");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        EditText input = view(ShadowDialog.getLatestDialog(), "etInput");
        input.setText("jig12345");
        assertEquals("jig12345", input.getText().toString());
        view(ShadowDialog.getLatestDialog(), "btnNegative").performClick();
    }

    @Test
    public void theLinkersOwnPathEndsOnTheCodesOfItsErrors() {
        // the screen's server look-up goes to this machine, where nothing answers
        AppConfig.putString(app, ServerPrefKeys.SERVER_URL, "http://127.0.0.1:9");
        // a malformed device password: the linker's password error, told apart by the password
        SmartBleLinkConfigFinalActivity screen = open(false, 2, "1234");
        idleUntil(screen::isFinishing);
        // the linker's steps as the screen logs them: the scan and the connection came before the check
        assertTrue(log(), log().contains("开始扫描BLE设备") && log().contains("开始连接BLE设备"));
        assertTrue(log(), log().contains("错误码: -3001"));
        // no logger of that name answers the scan: a plain failure
        DebugLogger2.getInstance().clearLogs();
        SmartBleLinkConfigFinalActivity none = open(false, 7, LoggerDevice.PASSWORD);
        idleUntil(none::isFinishing);
        assertTrue(log(), log().contains("BLE_NOT_FOUND"));
        assertTrue(log(), log().contains("错误码: -1"));
        assertEquals("", LoggerDevice.setting("WSSSID"));
    }

    /** The linker's own path ends in success once the app server has a frame from the logger newer than the run's start. */
    @Test
    public void theLinkersOwnPathSucceedsOnTheServersNewerFrame() throws Exception {
        AppConfig.putString(app, ServerPrefKeys.SERVER_URL, ServerStandIn.start());
        SmartBleLinkConfigFinalActivity screen = open(false, 2, LoggerDevice.PASSWORD);
        idleUntil(screen::isFinishing);
        assertEquals(HOME, LoggerDevice.setting("WSSSID"));
        assertTrue(log(), log().contains("新版API验证结果：true") && log().contains("跳转到配置成功页面"));
    }

    /**
     * The failure page's AP button reopens the run on the reload form: the AP form, the logger's hotspot named
     * from its SN, the run kept as the BLE one (so that an AP failure returns to the BLE form).
     */
    @Test
    public void theFailurePagesApButtonOpensTheApFormForTheBleRun() {
        testsupport.Routes.load(app);
        ConfigParam saved = new ConfigParam();
        saved.setLoggerSn(LoggerDevice.SN);
        saved.setLoggerPassword(LoggerDevice.PASSWORD);
        saved.setConfigType("smartblelink");
        saved.setConfigMode(2);
        ConfigSettings.getInstance().setConfigParam(saved);
        SmartBleLinkFailedActivity page = Robolectric.buildActivity(SmartBleLinkFailedActivity.class).setup().get();
        page.findViewById(page.getResources().getIdentifier("btnAp", "id", page.getPackageName())).performClick();
        Intent reload = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartBleLinkReloadActivity.class.getName(), reload.getComponent().getClassName());

        ConfigSettings.getInstance().setConfigParam(null);
        SmartBleLinkReloadActivity form = Robolectric.buildActivity(SmartBleLinkReloadActivity.class, reload).setup().get();
        EditText ssid = form.findViewById(form.getResources().getIdentifier("etSSID", "id", form.getPackageName()));
        idleUntil(() -> HOME.equals(ssid.getText().toString()));
        ((EditText) form.findViewById(form.getResources().getIdentifier("etPwd", "id", form.getPackageName()))).setText("secret99");
        form.findViewById(form.getResources().getIdentifier("btnNext", "id", form.getPackageName())).performClick();
        idleUntil(() -> {
            View goOn = dialogView(form, "tvIgnore");
            if (goOn != null && goOn.isEnabled()) {
                goOn.performClick();
            }
            return ConfigSettings.getInstance().getConfigParam() != null;
        });
        ConfigParam param = ConfigSettings.getInstance().getConfigParam();
        assertEquals("smartblelink", param.getConfigType());
        assertEquals(ConfigHelper.buildApSsidTrimmed(LoggerDevice.SN), param.getLoggerSSID());
        assertEquals(HOME, param.getRouterSSID());
    }

    /** An advertisement's service UUIDs come in 2, 4 or 16 bytes, low byte first. */
    @Test
    public void serviceUuidsAreReadFromTwoFourAndSixteenBytes() {
        byte[] full = {(byte) 0xFB, 0x34, (byte) 0x9B, 0x5F, (byte) 0x80, 0, 0, (byte) 0x80, 0, 0x10, 0, 0, (byte) 0xE7, (byte) 0xFE, 0, 0};
        assertEquals("0000fee7-0000-1000-8000-00805f9b34fb", BytesUtil.bytesToParcelUuid(new byte[]{(byte) 0xE7, (byte) 0xFE}).toString());
        assertEquals("1234fee7-0000-1000-8000-00805f9b34fb", BytesUtil.bytesToParcelUuid(new byte[]{(byte) 0xE7, (byte) 0xFE, 0x34, 0x12}).toString());
        assertEquals("0000fee7-0000-1000-8000-00805f9b34fb", BytesUtil.bytesToParcelUuid(full).toString());
        assertEquals("0000fee7-0000-1000-8000-00805f9b34fb",
                com.draradex.localmodelibraryble.util.BytesUtil.bytesToUuid(new byte[]{(byte) 0xE7, (byte) 0xFE}).toString());
        assertEquals("0000fee7-0000-1000-8000-00805f9b34fb", com.draradex.localmodelibraryble.util.BytesUtil.bytesToUuid(full).toString());
    }
}

package com.draradex.configlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.commonwidget.Dialog.ProgressFragDialog;
import com.draradex.configlib.R;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.dialog.ConfigingProgressDialog;
import com.draradex.configlib.dialog.HaveNotConnectWiFiTipDialog;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.utils.ConfigHelper;
import com.draradex.rxnetaction.wifi.WiFiSecureType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.function.Supplier;

import com.rentarex.smartfuture.loggerconfig.ConfigActivity;

import standin.LoggerDevice;
import standin.LoggerStandIn;
import testsupport.Routes;

/**
 * The Wi-Fi set-up screens of configlib, each opened with the extras its starter puts, on a phone that is on the
 * router "HomeWiFi" (WPA2). The screens hand on to the next one through ARouter's routes (testsupport.Routes).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSetupScreensTest {

    static <T> T await(int seconds, Supplier<T> check) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T t = check.get();
            if (t != null) {
                return t;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private static View shownDialogView(FragmentActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    /** The screen's configuring progress dialog, or null. */
    static DialogFragment progress(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfigingProgressDialog) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** Whether a busy spinner (ProgressFragDialog) shows over the screen. */
    static boolean busy(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProgressFragDialog && ((ProgressFragDialog) f).isDialogShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The set-up screen with the extras the screen before it hands on: the logger stand-in's hotspot, 2.4 GHz. */
    static Intent toScreen(Application app, Class<?> screen) {
        return new Intent(app, screen)
                .putExtra("loggerSn", LoggerDevice.SN)
                .putExtra("loggerPassword", LoggerDevice.PASSWORD)
                .putExtra("loggerSSID", ConfigHelper.buildApSsidTrimmed(LoggerDevice.SN))
                .putExtra("configMode", 2)
                .putExtra("loggerFrequencyBrand", "2.4GHz");
    }

    /** Once the form shows the phone's router ssid, the router's password typed in. */
    static void typeRouterPassword(FragmentActivity form, String ssid, String password) {
        EditText shown = form.findViewById(R.id.etSSID);
        assertNotNull(await(15, () -> ssid.equals(shown.getText().toString()) ? true : null));
        ((EditText) form.findViewById(R.id.etPwd)).setText(password);
    }

    /** The run the form hands on, once its speed test is over (going on from the test's dialog when it offers to). */
    private static ConfigParam handedOn(FragmentActivity form) {
        return await(20, () -> {
            View goOn = shownDialogView(form, R.id.tvIgnore);
            if (goOn != null && goOn.isEnabled()) {
                goOn.performClick();
            }
            return ConfigSettings.getInstance().getConfigParam();
        });
    }

    /** The phone is on the router ssid (WPA2, 2.4 GHz), which its scan also shows; location is on and allowed. */
    static Application onTheRouter(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiInfo router = ShadowWifiInfo.newInstance();
        shadowOf(router).setSSID(ssid);
        shadowOf(router).setBSSID("02:11:22:33:44:55");
        shadowOf(router).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(router).setFrequency(2412);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        shadowOf(wifi).setConnectionInfo(router);
        ScanResult seen = new ScanResult();
        seen.SSID = ssid;
        seen.BSSID = "02:11:22:33:44:55";
        seen.capabilities = "[WPA2-PSK-CCMP][ESS]";
        seen.level = -45;
        seen.frequency = 2412;
        shadowOf(wifi).setScanResults(Collections.singletonList(seen));
        return app;
    }

    /**
     * The AP set-up: the form as NavigationModule.startConfig opens it (its first Wi-Fi scans leave no busy spinner
     * over it) hands the typed router to the configuring screen, which sets the logger (the stand-in) to it over the logger's hotspot.
     */
    @Test
    public void theLoggerJoinsTheRouterTypedInTheForm() {
        Application app = onTheRouter("HomeWiFi");
        ConfigSettings.getInstance().setConfigParam(null);
        Routes.load(app);

        // the extras NavigationModule.startConfig puts for the plain AP form
        Intent intent = toScreen(app, ApModeWiFiFormDataActivity.class).putExtra("configType", "ap");
        ApModeWiFiFormDataActivity activity = Robolectric.buildActivity(ApModeWiFiFormDataActivity.class, intent).setup().get();
        View next = activity.findViewById(R.id.btnNext);

        typeRouterPassword(activity, "HomeWiFi", "password1");
        assertNotNull(await(10, () -> next.isEnabled() ? true : null));
        // the form's first scans are over: no busy spinner is left over it
        assertNotNull(await(10, () -> busy(activity) ? null : true));
        next.performClick();

        // the signal is good; the speed test pings its host (the setting ping.host: this machine): reached, the form
        // goes on by itself; not reached, its dialog offers to go on after 3 s
        ConfigParam param = handedOn(activity);
        assertNotNull(param);
        assertEquals("HomeWiFi", param.getRouterSSID());
        assertEquals("password1", param.getRouterPwd());
        assertEquals("WPA2PSK", param.getRouterAuth());
        assertEquals("AES", param.getRouterEncrypt());
        assertEquals("AP_" + LoggerDevice.SN, param.getLoggerSSID());
        assertEquals(LoggerDevice.PASSWORD, param.getLoggerPassword());

        // the configuring screen (the app's ConfigActivity, the route the form names) joins the logger's hotspot
        // and runs the set-up: the logger ends on the router the user typed, and the screen closes for the
        // success page
        LoggerStandIn.start();
        Intent handedOn = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), handedOn.getComponent().getClassName());
        ConfigActivity configuring = Robolectric.buildActivity(ConfigActivity.class, handedOn).setup().get();
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("AP_" + LoggerDevice.SN);
        shadowOf(hotspot).setBSSID("12:34:56:78:9a:bc");
        shadowOf(hotspot).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(hotspot);
        assertNotNull(await(60, () -> configuring.isFinishing() ? true : null));
        assertEquals("HomeWiFi", LoggerDevice.setting("WSSSID"));
    }

    /** A router that offers WPA (not WPA2) with AES only: the form hands on WPA with the AES cipher. */
    @Test
    public void aWpaRouterWithAesOnlyIsHandedOnWithAes() {
        Application app = onTheRouter("OldWiFi");
        WifiManager wifi = app.getSystemService(WifiManager.class);
        ScanResult seen = wifi.getScanResults().get(0);
        seen.capabilities = "[WPA-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(seen));
        ConfigSettings.getInstance().setConfigParam(null);
        Routes.load(app);
        ApModeWiFiFormDataActivity activity = Robolectric.buildActivity(ApModeWiFiFormDataActivity.class,
                toScreen(app, ApModeWiFiFormDataActivity.class).putExtra("configType", "ap")).setup().get();
        View next = activity.findViewById(R.id.btnNext);
        typeRouterPassword(activity, "OldWiFi", "password1");
        assertNotNull(await(10, () -> next.isEnabled() && !busy(activity) ? true : null));
        next.performClick();

        ConfigParam param = handedOn(activity);
        assertNotNull(param);
        assertEquals("WPAPSK", param.getRouterAuth());
        assertEquals("AES", param.getRouterEncrypt());
    }

    /**
     * Leaving the AP configuring screen mid-run (its back button, the exit confirmed) ends the set-up: the run
     * handed to the connector goes no further, and no success or failed page opens after the user has left.
     */
    @Test
    public void leavingTheConfiguringScreenEndsItsRun() {
        Application app = onTheRouter("CabinWiFi");
        Routes.load(app);
        onTheHotspotWithARun(app, "CabinWiFi");
        ConfigActivity configuring = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(app, ConfigActivity.class)).setup().get();
        // the run handed to the connector (its step 2 spinning): the user leaves before its result can come
        assertNotNull(await(30, () -> configuring.findViewById(R.id.ivP2).getAnimation()));

        configuring.findViewById(R.id.btnBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(configuring.isFinishing());
        Intent after = await(20, () -> shadowOf(app).getNextStartedActivity());
        assertNull(after == null ? null : after.getComponent().getClassName(), after);
    }

    /** The run the AP form hands on, to that router, with the phone on the logger's hotspot. */
    private static void onTheHotspotWithARun(Application app, String router) {
        ConfigParam param = new ConfigParam();
        param.setLoggerSn(LoggerDevice.SN);
        param.setLoggerPassword(LoggerDevice.PASSWORD);
        param.setLoggerSSID("AP_" + LoggerDevice.SN);
        param.setLoggerWifiSecureType(WiFiSecureType.OPEN);
        param.setRouterSSID(router);
        param.setRouterPwd("password1");
        param.setRouterAuth("WPA2PSK");
        param.setRouterEncrypt("AES");
        param.setRouterSecureType(WiFiSecureType.WPA2);
        param.setConfigType("ap");
        param.setConfigMode(2);
        param.setLoggerFrequencyBrand("2.4GHz");
        ConfigSettings.getInstance().setConfigParam(param);
        LoggerStandIn.start();
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("AP_" + LoggerDevice.SN);
        shadowOf(hotspot).setBSSID("12:34:56:78:9a:bc");
        shadowOf(hotspot).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(hotspot);
    }

    /**
     * The AP form, open, handed another logger's extras again (the failure page's retry: CLEAR_TOP | SINGLE_TOP):
     * it shows that logger.
     */
    @Test
    public void theApFormOpenAgainTakesTheNewLogger() {
        Application app = onTheRouter("HomeWiFi");
        ActivityController<ApModeWiFiFormDataActivity> form = Robolectric.buildActivity(ApModeWiFiFormDataActivity.class,
                toScreen(app, ApModeWiFiFormDataActivity.class).putExtra("loggerSn", "2712345600")).setup();
        form.newIntent(toScreen(app, ApModeWiFiFormDataActivity.class));
        assertEquals("SN:" + LoggerDevice.SN, ((TextView) form.get().findViewById(R.id.tvTitle)).getText().toString());
    }

    /**
     * The configuring screen running the set-up itself (without the connector's dialogs) with a logger that sends
     * each reply in two TCP segments a moment apart (a slow link): each reply is read whole, so the network check's
     * answer (+ok=1) is taken as such and the logger keeps its hotspot beside the router (AT+WMODE=APSTA).
     */
    @Test
    public void theConfiguringScreenReadsRepliesInTwoSegments() {
        Application app = onTheRouter("SlowWiFi");
        Routes.load(app);
        onTheHotspotWithARun(app, "SlowWiFi");
        ConfigSettings.getInstance().setDialogEnabled(false);
        LoggerDevice.split = true;
        try {
            ActivityController<ConfigActivity> configuring = Robolectric.buildActivity(ConfigActivity.class,
                    new Intent(app, ConfigActivity.class)).setup();
            assertNotNull(await(30, () -> "SlowWiFi".equals(LoggerDevice.setting("WSSSID")) ? true : null));
            configuring.destroy();
        } finally {
            LoggerDevice.split = false;
            ConfigSettings.getInstance().setDialogEnabled(true);
        }
        assertEquals("APSTA", LoggerDevice.setting("WMODE"));
    }

    /** The form's switch turned off (an open router) and confirmed: the password row, its field with it, is hidden. */
    @Test
    public void anOpenRouterHidesThePasswordRow() {
        Application app = onTheRouter("HomeWiFi");
        ApModeWiFiFormDataActivity form = Robolectric.buildActivity(ApModeWiFiFormDataActivity.class,
                toScreen(app, ApModeWiFiFormDataActivity.class)).setup().get();
        assertTrue(form.findViewById(R.id.etPwd).isShown());
        form.findViewById(R.id.swShowPwd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.findViewById(R.id.etPwd).isShown());
    }

    /**
     * The guides JavaScript gives (startConfig stores their links) show as the AP form's and its failure page's
     * help rows, which a finger's tap opens; the form for a SmartLink-first logger offers "More", SmartLink's screens.
     */
    @Test
    public void theHelpRowsAndMoreShowAndOpenWhatTheyName() {
        Application app = onTheRouter("HomeWiFi");
        Routes.load(app);
        AppConfig.putString(app, "wifiAP_DOC", "http://guide.example/ap.pdf");
        AppConfig.putString(app, "wifiAP_VIDEO", "http://guide.example/ap.mp4");
        ApModeWiFiFormDataActivity form = Robolectric.buildActivity(ApModeWiFiFormDataActivity.class,
                toScreen(app, ApModeWiFiFormDataActivity.class).putExtra("isRecommendSmartlink", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View shown = form.getWindow().getDecorView();
        testsupport.Screens.tap(testsupport.Screens.find(shown, "Help video"));
        assertEquals("http://guide.example/ap.mp4", shadowOf(app).getNextStartedActivity().getDataString());
        testsupport.Screens.tap(testsupport.Screens.find(shown, "More"));
        assertEquals(SmartLinkFirstActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ApModeFailedActivity failed = Robolectric.buildActivity(ApModeFailedActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        testsupport.Screens.tap(testsupport.Screens.find(failed.getWindow().getDecorView(), "Help document"));
        assertEquals("http://guide.example/ap.pdf", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * The form's rules for Next: a WPA2 router needs an 8-character password, and a router named like a logger's
     * own hotspot is refused before any test starts.
     */
    @Test
    public void nextNeedsAWpaLengthPasswordAndRefusesALoggerHotspot() {
        Application app = onTheRouter("AP_27123");
        ApModeWiFiFormDataActivity activity = Robolectric.buildActivity(ApModeWiFiFormDataActivity.class,
                toScreen(app, ApModeWiFiFormDataActivity.class)).setup().get();
        View next = activity.findViewById(R.id.btnNext);

        typeRouterPassword(activity, "AP_27123", "1234567");
        assertFalse(next.isEnabled());
        ((EditText) activity.findViewById(R.id.etPwd)).setText("12345678");
        assertTrue(next.isEnabled());

        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.configlib_configresultactivity_15), ShadowToast.getTextOfLatestToast());
        assertNull(shownDialogView(activity, R.id.tvContent));
    }

    /**
     * SmartLink as the AP form offers it (NavigationModule.startConfig recommends it for "LSW"): its first page hands
     * on to the second, whose typed router goes to the SmartLink sender behind a progress dialog; the logger stand-in
     * hears it, joins that router and answers, and the success page opens.
     */
    @Test
    public void smartLinkSetsTheLoggerToTheTypedRouter() {
        Application app = onTheRouter("SmartHome");
        Routes.load(app);
        LoggerStandIn.start();
        Intent form = new Intent(app, ApModeWiFiFormDataActivity.class)
                .putExtra("loggerSn", LoggerDevice.SN)
                .putExtra("loggerSSID", ConfigHelper.buildApSsidTrimmed(LoggerDevice.SN))
                .putExtra("isRecommendSmartlink", true)
                .putExtra("configType", "ap")
                .putExtra("configMode", 2)
                .putExtra("loggerFrequencyBrand", "2.4GHz");
        Robolectric.buildActivity(ApModeWiFiFormDataActivity.class, form).setup().get().findViewById(R.id.lyMore).performClick();
        Intent first = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(SmartLinkFirstActivity.class, first).setup().get().findViewById(R.id.btnNext).performClick();
        Intent second = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartLinkSecActivity.class.getName(), second.getComponent().getClassName());

        SmartLinkSecActivity activity = Robolectric.buildActivity(SmartLinkSecActivity.class, second).setup().get();
        typeRouterPassword(activity, "SmartHome", "smartpass1");
        activity.findViewById(R.id.btnNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();

        Intent result = await(10, () -> shadowOf(app).getNextStartedActivity());
        assertEquals(SmartLinkSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertNull(progress(activity));
        Robolectric.buildActivity(SmartLinkSuccessActivity.class, result).setup();
        assertEquals("SmartHome", LoggerDevice.setting("WSSSID"));
        assertEquals("WPA2PSK,AES,smartpass1", LoggerDevice.setting("WSKEY"));
    }

    /**
     * SmartLink's first page, open, handed another logger's extras again (a result page's return: CLEAR_TOP |
     * SINGLE_TOP): its Next hands that logger on to the second page.
     */
    @Test
    public void smartLinkFirstPageOpenAgainHandsOnTheNewLogger() {
        Application app = onTheRouter("HomeWiFi");
        Routes.load(app);
        ActivityController<SmartLinkFirstActivity> first = Robolectric.buildActivity(SmartLinkFirstActivity.class,
                toScreen(app, SmartLinkFirstActivity.class).putExtra("loggerSn", "2712345600")).setup();
        first.newIntent(toScreen(app, SmartLinkFirstActivity.class));
        first.get().findViewById(R.id.btnNext).performClick();
        assertEquals(LoggerDevice.SN, shadowOf(app).getNextStartedActivity().getStringExtra("loggerSn"));
    }

    /**
     * No logger answers the SmartLink sender (here: nothing listens where it sends): the run ends in the sender's
     * 60 s timeout, and the screen closes its progress dialog for the result page that asks how the light flashes.
     */
    @Test
    public void smartLinkWithoutAnAnswerEndsOnTheResultPage() {
        Application app = onTheRouter("HomeWiFi");
        Routes.load(app);
        SmartLinkSecActivity activity = Robolectric.buildActivity(SmartLinkSecActivity.class,
                toScreen(app, SmartLinkSecActivity.class)).setup().get();
        View next = activity.findViewById(R.id.btnNext);
        typeRouterPassword(activity, "HomeWiFi", "password1");
        assertTrue(next.isEnabled());

        String port = System.getProperty("logger.udp.port");
        System.setProperty("logger.udp.port", "48897");
        try {
            next.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            if (port == null) System.clearProperty("logger.udp.port"); else System.setProperty("logger.udp.port", port);
        }
        assertNotNull(progress(activity));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNull(progress(activity));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartLinkResultUnknowActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("password1", result.getStringExtra("routerPwd"));
        SmartLinkResultUnknowActivity page = Robolectric.buildActivity(SmartLinkResultUnknowActivity.class, result).setup().get();
        // the light flashes fast: a finger's tap on that row's picture opens the page for it
        shadowOf(Looper.getMainLooper()).idle();
        testsupport.Screens.tap(page.findViewById(R.id.ivKuaishan));
        assertEquals(SmartLinkResultKuaiShanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the light on, or off: their rows' pictures open their pages
        testsupport.Screens.tap(page.findViewById(R.id.lyChangliang));
        assertEquals(SmartLinkResultChangliangActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        testsupport.Screens.tap(page.findViewById(R.id.lyXimie));
        assertEquals(SmartLinkResultXiMieActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A failed SmartLink's result page (the light flashes fast) links to the reload form: the AP form again, whose
     * run is kept as a SmartLink one, so that a failure there returns to it.
     */
    @Test
    public void theReloadLinkOpensTheApFormForTheSmartLinkRun() {
        Application app = onTheRouter("HomeWiFi");
        ConfigSettings.getInstance().setConfigParam(null);
        Routes.load(app);
        SmartLinkResultKuaiShanActivity page = Robolectric.buildActivity(SmartLinkResultKuaiShanActivity.class,
                toScreen(app, SmartLinkResultKuaiShanActivity.class)).setup().get();
        TextView tip = page.findViewById(R.id.tvTip);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        Intent reload = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartLinkReloadActivity.class.getName(), reload.getComponent().getClassName());

        SmartLinkReloadActivity activity = Robolectric.buildActivity(SmartLinkReloadActivity.class, reload).setup().get();
        typeRouterPassword(activity, "HomeWiFi", "password1");
        activity.findViewById(R.id.btnNext).performClick();
        ConfigParam param = handedOn(activity);
        assertNotNull(param);
        assertEquals("smartlink", param.getConfigType());
        assertEquals(LoggerDevice.SN, param.getLoggerSn());
    }

    /** The not-connected tips over the screen that show. */
    private static int shownTips(FragmentActivity activity) {
        int shown = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HaveNotConnectWiFiTipDialog && ((HaveNotConnectWiFiTipDialog) f).isDialogShowing()) {
                shown++;
            }
        }
        return shown;
    }

    /**
     * The AP form on a phone on no network shows its not-connected tip; the form recreated (a rotation) under it
     * shows the tip once, whose Next opens the Wi-Fi settings and leaves no tip over the form.
     */
    @Test
    public void theNotConnectedTipShowsOnceOverARecreatedForm() {
        Application app = onTheRouter("HomeWiFi");
        WifiInfo none = ShadowWifiInfo.newInstance();
        shadowOf(none).setSupplicantState(SupplicantState.DISCONNECTED);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(none);
        ActivityController<ApModeWiFiFormDataActivity> form = Robolectric.buildActivity(ApModeWiFiFormDataActivity.class,
                toScreen(app, ApModeWiFiFormDataActivity.class)).setup();
        assertNotNull(await(10, () -> shownTips(form.get()) == 1 ? true : null));

        form.recreate();
        assertNotNull(await(10, () -> shownTips(form.get()) > 0 ? true : null));
        await(2, () -> null);
        assertEquals(1, shownTips(form.get()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, shownTips(form.get()));
    }
}

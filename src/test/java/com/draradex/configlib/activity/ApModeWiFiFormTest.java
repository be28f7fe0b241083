package com.draradex.configlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.draradex.configlib.R;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.utils.ConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.function.Supplier;

import standin.LoggerDevice;

/**
 * The AP form as NavigationModule.startConfig opens it: the phone is on the router, the form takes the router's
 * name and security from the scan, the user types the password and taps Next, and after the signal and speed
 * checks the screen hands the configuring screen its ConfigParam.
 */
@RunWith(RobolectricTestRunner.class)
public class ApModeWiFiFormTest {

    private static <T> T await(int seconds, Supplier<T> check) {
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

    private static View shownDialogView(ApModeWiFiFormDataActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void nextHandsTheTypedRouterToTheConfiguringScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiInfo router = ShadowWifiInfo.newInstance();
        shadowOf(router).setSSID("HomeWiFi");
        shadowOf(router).setBSSID("02:11:22:33:44:55");
        shadowOf(router).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(router).setFrequency(2412);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        shadowOf(wifi).setConnectionInfo(router);
        ScanResult seen = new ScanResult();
        seen.SSID = "HomeWiFi";
        seen.BSSID = "02:11:22:33:44:55";
        seen.capabilities = "[WPA2-PSK-CCMP][ESS]";
        seen.level = -45;
        seen.frequency = 2412;
        shadowOf(wifi).setScanResults(Collections.singletonList(seen));
        ConfigSettings.getInstance().setConfigParam(null);

        // the extras NavigationModule.startConfig puts for the plain AP form
        Intent intent = new Intent(app, ApModeWiFiFormDataActivity.class)
                .putExtra("loggerSn", LoggerDevice.SN)
                .putExtra("loggerPassword", LoggerDevice.PASSWORD)
                .putExtra("loggerSSID", ConfigHelper.buildApSsidTrimmed(LoggerDevice.SN))
                .putExtra("configType", "ap")
                .putExtra("configMode", 2)
                .putExtra("loggerFrequencyBrand", "2.4GHz");
        ApModeWiFiFormDataActivity activity = Robolectric.buildActivity(ApModeWiFiFormDataActivity.class, intent).setup().get();
        EditText ssid = activity.findViewById(R.id.etSSID);
        View next = activity.findViewById(R.id.btnNext);

        assertNotNull(await(15, () -> "HomeWiFi".equals(ssid.getText().toString()) ? true : null));
        ((EditText) activity.findViewById(R.id.etPwd)).setText("password1");
        assertNotNull(await(10, () -> next.isEnabled() ? true : null));
        next.performClick();

        // the signal is good; the speed test finds no internet here, so its dialog offers to go on after 3 s
        View goOn = await(20, () -> {
            View v = shownDialogView(activity, R.id.tvIgnore);
            return v != null && v.isEnabled() ? v : null;
        });
        assertNotNull(goOn);
        goOn.performClick();

        ConfigParam param = ConfigSettings.getInstance().getConfigParam();
        assertNotNull(param);
        assertEquals("HomeWiFi", param.getRouterSSID());
        assertEquals("password1", param.getRouterPwd());
        assertEquals("WPA2PSK", param.getRouterAuth());
        assertEquals("AES", param.getRouterEncrypt());
        assertEquals("AP_" + LoggerDevice.SN, param.getLoggerSSID());
        assertEquals(LoggerDevice.PASSWORD, param.getLoggerPassword());
    }
}

/*
 * Chooses and starts the local-mode screen that matches a collector's sensor code and channel.
 * gotoLocalModeBySensor reads a status number and hands off to the Wi-Fi or the BLE route. Each
 * route first checks the Activity and serial, stores the saved token in LogPointManager, and then
 * switches on the upper-cased code. A matching case either puts the serial in an Intent extra or
 * fills the shared AppSettings or Device singleton just before startActivity, so those singletons
 * keep values from one launch to the next. Empty or unknown codes go to
 * showNotSupportLocalModeDialog, which on the BLE route also disconnects and releases
 * BleConnectionManager.
 */
package com.draradex.rrgf.localmode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import toast.ToastHelper;
import com.draradex.local.afore.three.view.SJMainPreActivity;
import com.draradex.local.east830c.view.EAST830CMainActivity;
import com.draradex.local.east_8306.view.EAST8306MainActivity;
import com.draradex.local.invt8404.view.INVT8404MainActivity;
import com.draradex.local.syl3005.view.SYL3005Activity;
import com.draradex.local.syw.c802.view.SJMainActivity;
import com.draradex.localmode.daqin_b50d.view.activity.B50DMainActivity;
import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.localmode.fsy.view.FSYMainActivity;
import com.draradex.localmode.invt.view.INVTMainActivity;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.regerakit.constant.CommunicationType;
import com.draradex.regerakit.manager.AppSettings;
import com.draradex.regerakit.manager.LogPointManager;
import com.draradex.rrgf.constant.SharedPreKey;
import app.localmode.LanguageUtils;
import com.draradex.sdrlocalmode.view.SDRMainActivity;
import com.draradex.solar.baselib.constant.CommunicationMode;
import com.draradex.solar.baselib.entity.Device;

import me.ele.dodo.R;

/**
 * Routes a collector to the local-mode screen for its sensor code and channel. Screens receive the
 * serial either as an Intent extra, under the key that screen expects, or through the
 * AppSettings or Device singleton filled in just before launch.
 */
public class LocalModeHelper {

    /**
     * Shorthand with no callback. The null callback is passed down to the chosen route and to the
     * not-supported helper.
     */
    public static void gotoLocalModeBySensor(Activity mPActivity, String sensor, String collectorSN, int avoidStatus) {
        gotoLocalModeBySensor(mPActivity,sensor, collectorSN, avoidStatus, null);
    }

    /**
     * Checks the Activity, serial and sensor code, then hands off to one of the two routes based
     * on avoidStatus. Both routes repeat these same checks. Any avoidStatus other than 1 or 2, for
     * example 0 or 3, still stores the token below but then returns. No screen starts and no
     * message is shown.
     */
    public static void gotoLocalModeBySensor(Activity mPActivity, String sensor, String collectorSN, int avoidStatus, NotSupportLocalModeCallback mCallback) {
        // With no Activity there is nothing to start a screen from or read preferences with. The
        // call does nothing at all, not even the not-supported toast.
        if (mPActivity == null) {
            return;
        }

        // A null or empty serial also returns silently. Unlike an empty sensor code, it shows no
        // toast and never calls BleConnectionManager, so any connection made before this call
        // stays as it was.
        if (TextUtils.isEmpty(collectorSN)) {
            return;
        }

        // 1 = Wi-Fi, 2 = Bluetooth
        if (TextUtils.isEmpty(sensor)) {
            // The check avoidStatus == 2 turns this into a BLE failure, so the helper also
            // disconnects and releases BleConnectionManager. For 1, or any other value, only the
            // toast is shown.
            showNotSupportLocalModeDialog(mPActivity,sensor, avoidStatus == 2, mCallback);
            return;
        }

        // The saved token, or an empty string if none is stored, goes to LogPointManager before a
        // route is picked. It is therefore set even when the code later turns out to be
        // unsupported. Each route repeats this step, so a call through this method sets the same
        // value twice.
        String token = SharedPrefUtil.getString(mPActivity, "rn", "token", "");
        LogPointManager.INSTANCE.setToken(token);

        if (avoidStatus == 1) {
            gotoLocalMode4Wifi(mPActivity, sensor,collectorSN, mCallback);

        } else if (avoidStatus == 2) {
            gotoLocalMode4Ble(mPActivity,sensor, collectorSN, mCallback);

        }
    }


    /**
     * Shorthand for the Wi-Fi route with no callback.
     */
    public static void gotoLocalMode4Wifi(Activity mPActivity, String sensor, String collectorSN) {
        gotoLocalMode4Wifi(mPActivity, sensor, collectorSN, null);
    }

    /**
     * Runs the Wi-Fi route. A null Activity or empty serial returns with no feedback, and an empty
     * sensor code is treated as not supported. Otherwise the upper-cased code is matched to a
     * screen. Codes listed only under the BLE route, such as 8420, B50D and 3202, reach the
     * default case here and get the not-supported toast.
     */
    public static void gotoLocalMode4Wifi(Activity mPActivity, String sensor, String collectorSN, NotSupportLocalModeCallback mCallback) {
        if (mPActivity == null) {
            return;
        }

        if (TextUtils.isEmpty(collectorSN)) {
            return;
        }

        // Passing false marks this as a non-BLE failure. Only the toast is shown and
        // BleConnectionManager is left alone.
        if (TextUtils.isEmpty(sensor)) {
            showNotSupportLocalModeDialog(mPActivity, sensor, false, mCallback);
            return;
        }

        // This is the same token step as in gotoLocalModeBySensor. It repeats here so that callers
        // who come straight to this route still set LogPointManager.
        String token = SharedPrefUtil.getString(mPActivity, "rn", "token", "");
        LogPointManager.INSTANCE.setToken(token);

        // Empty when no user is stored. It is passed to AppSettings as is.
        String userID = SharedPrefUtil.getString(mPActivity, SharedPreKey.USER_ID, "");    // 用户的UserId

        // Matching uses the upper-cased code, so both "1e05" and "1E05" reach the 1E05 case. Any
        // new label must be written in upper case to match.
        switch (sensor.toUpperCase()) {
            case "040D":
            case "040F":

                // AppSettings.INSTANCE is one shared object. Every case that uses it sets all
                // seven fields before starting the screen, so nothing carries over from the
                // previous device. A new case must set them all too.
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                // The collector serial goes into the userName field. Screens set up through
                // AppSettings receive no Intent extras, so everything they get has to be placed on
                // the singleton before startActivity.
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                // Only this case stores the code itself, upper-cased. Input "040f" is stored as
                // "040F", so 040D and 040F open the same screen and differ only in this field.
                AppSettings.INSTANCE.setSerialNumber(sensor.toUpperCase());
                // The token field of AppSettings receives the user id, not the preference token
                // that was given to LogPointManager above.
                AppSettings.INSTANCE.setToken(userID);
                // The ipAddress field receives the app name string from resources.
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));

                // The class is written out in full because several target screens share the simple
                // name MainActivity.
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.senergy_040d.view.MainActivity.class));
                break;

            case "1E05":
                // 1E05 opens the SJMainPreActivity imported from the afore.three package. The 1E0B
                // case further down opens a different class with the same simple name from
                // afore.single, so neither import can be swapped for the other.
                Intent intentAFORE = new Intent(mPActivity, SJMainPreActivity.class);
                // Most screens that take extras get the serial under "device". 8401 uses
                // "loggerSN" and 5406 and 5411 use "deviceSN", so the key has to match what the
                // target screen expects.
                intentAFORE.putExtra("device", collectorSN);
                mPActivity.startActivity(intentAFORE);
                break;

            case "8306":
                Intent intentGXB8306 = new Intent(mPActivity, EAST8306MainActivity.class);
                intentGXB8306.putExtra("device", collectorSN);
                mPActivity.startActivity(intentGXB8306);
                break;

            case "0110":
                Intent intentFSY0110 = new Intent(mPActivity, FSYMainActivity.class);
                intentFSY0110.putExtra("device", collectorSN);
                mPActivity.startActivity(intentFSY0110);
                break;

            case "830c":
            case "830C":
                Intent intentGXB830C = new Intent(mPActivity, EAST830CMainActivity.class);
                intentGXB830C.putExtra("device", collectorSN);
                mPActivity.startActivity(intentGXB830C);
                break;

            case "3005":
                Intent intent3005 = new Intent(mPActivity, SYL3005Activity.class);
                intent3005.putExtra("device", collectorSN);
                mPActivity.startActivity(intent3005);
                break;

            case "8401":
                // 8401 and 8404 open different screens. On this route 8401 is the only case that
                // passes the serial under "loggerSN".
                Intent intenrINVT = new Intent(mPActivity, INVTMainActivity.class);
                intenrINVT.putExtra("loggerSN", collectorSN);
                mPActivity.startActivity(intenrINVT);
                break;

            case "8404":
                Intent intentINVT = new Intent(mPActivity, INVT8404MainActivity.class);
                intentINVT.putExtra("device", collectorSN);
                mPActivity.startActivity(intentINVT);
                break;

            case "c802":
            case "C802":
                // C802 opens SJMainActivity from the syw.c802 package. This is a different class
                // from the SJMainPreActivity used for 1E05 and 1E0B.
                Intent intentC802 = new Intent(mPActivity, SJMainActivity.class);
                intentC802.putExtra("device", collectorSN);
                mPActivity.startActivity(intentC802);
                break;

            case "2A01":
            case "2a01":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                // These AppSettings cases store a fixed literal as the serial instead of the
                // input. The literal equals the upper-cased code that matched, so for input "2a01"
                // the stored value is "2A01".
                AppSettings.INSTANCE.setSerialNumber("2A01");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.aux2a01.view.MainActivity.class));
                break;

            case "2A02":
            case "2a02":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                AppSettings.INSTANCE.setSerialNumber("2A02");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.aux2a02.view.MainActivity.class));
                break;

            case "1E0B":
                // The class is written out in full here because the simple name SJMainPreActivity
                // is already bound to the afore.three import used by 1E05.
                Intent intentOffGridAfore = new Intent(mPActivity, com.draradex.local.afore.single.view.SJMainPreActivity.class);
                intentOffGridAfore.putExtra("device", collectorSN);
                mPActivity.startActivity(intentOffGridAfore);
                break;

            case "DE05":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                AppSettings.INSTANCE.setSerialNumber("DE05");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.sunwodade05.view.MainActivity.class));
                break;

            case "5406":
                // Over Wi-Fi, 5406 goes to the deye_5406_wifi screen. The BLE route sends the same
                // code to a separate deye_5406_ble screen, and both pass the serial under
                // "deviceSN".
                Intent intentSolis5406Wifi = new Intent(mPActivity, com.draradex.localmode.deye_5406_wifi.view.MainActivity.class);
                intentSolis5406Wifi.putExtra("deviceSN", collectorSN);
                mPActivity.startActivity(intentSolis5406Wifi);
                break;

            case "5407":
                // Over Wi-Fi, 5407 opens DYMainActivity with the "device" key. The BLE route opens
                // the separate dy_5407_ble screen.
                Intent intentDY5407Wifi = new Intent(mPActivity, DYMainActivity.class);
                intentDY5407Wifi.putExtra("device", collectorSN);
                mPActivity.startActivity(intentDY5407Wifi);
                break;

            case "5411":
                // Among the screens that take extras, 5411 is the only one reached from both
                // routes. The channel is given to it in the "communicateChannel" extra: "wifi"
                // here and "ble" on the BLE route.
                Intent intentSolis5411Wifi = new Intent(mPActivity, com.draradex.localmode.deye_5411_full.view.MainActivity.class);
                intentSolis5411Wifi.putExtra("deviceSN", collectorSN);
                intentSolis5411Wifi.putExtra("communicateChannel", "wifi");
                mPActivity.startActivity(intentSolis5411Wifi);
                break;

            case "B402":
            case "b402":
                Intent intentBATO01 = new Intent(mPActivity, SDRMainActivity.class);
                intentBATO01.putExtra("device", collectorSN);
                mPActivity.startActivity(intentBATO01);
                break;

            case "2411":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                AppSettings.INSTANCE.setSerialNumber("2411");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.gospower_2411.view.MainActivity.class));
                break;

            // Codes 1E20 through 1E24 each open their own afore screen. Across these five blocks
            // only the serial literal and the target class change, so a sixth model would follow
            // the same pattern.
            case "1E20":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                AppSettings.INSTANCE.setSerialNumber("1E20");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.afore1e20.view.MainActivity.class));
                break;
            case "1E21":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                AppSettings.INSTANCE.setSerialNumber("1E21");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.afore1e21.view.MainActivity.class));
                break;
            case "1E22":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                AppSettings.INSTANCE.setSerialNumber("1E22");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.afore1e22.view.MainActivity.class));
                break;
            case "1E23":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                AppSettings.INSTANCE.setSerialNumber("1E23");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.afore1e23.view.MainActivity.class));
                break;

            case "1E24":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                AppSettings.INSTANCE.setSerialNumber("1E24");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.afore1e24.view.MainActivity.class));
                break;

            case "840B":
            case "840b":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Wifi);
                AppSettings.INSTANCE.setSerialNumber("840B");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                // 840B opens the megarevo840b screen, and the BLE route opens the same screen with
                // Bluetooth as the type.
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.megarevo840b.view.MainActivity.class));
                break;

            case "1214":
                // 1214 uses the Device singleton, not AppSettings. It sets only debug, language,
                // serial and mode; user id and app name are not passed. The mode is AP on this
                // route and BLE on the other.
                Device kstarWifiDevice = Device.INSTANCE;
                kstarWifiDevice.setDebugEnable(false);
                kstarWifiDevice.setLanguage(LanguageUtils.getSavedLanguageCode());
                kstarWifiDevice.setSn(collectorSN);
                kstarWifiDevice.setCommunicationMode(CommunicationMode.AP);
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.local.module.kstar_1214.view.MainActivity.class));
                break;

            // Any code with no case ends here, including codes served only over BLE. Passing false
            // shows the toast and leaves BleConnectionManager untouched.
            default:
                showNotSupportLocalModeDialog(mPActivity, sensor, false, mCallback);
                break;
        }
    }

    /**
     * Shorthand for the BLE route with no callback.
     */
    public static void gotoLocalMode4Ble(Activity mPActivity, String sensor, String collectorSN) {
        gotoLocalMode4Ble(mPActivity, sensor, collectorSN, null);
    }

    /**
     * This is the BLE route. It runs the same checks as the Wi-Fi route, but every not-supported
     * path here also disconnects and releases BleConnectionManager.
     */
    public static void gotoLocalMode4Ble(Activity mPActivity, String sensor, String collectorSN, NotSupportLocalModeCallback mCallback) {
        // Like the Wi-Fi route, these early returns skip the BLE teardown. They leave
        // BleConnectionManager in whatever state the caller left it.
        if (mPActivity == null) {
            return;
        }

        if (TextUtils.isEmpty(collectorSN)) {
            return;
        }

        // Passing true means that an empty sensor code on this route also disconnects and releases
        // BleConnectionManager after the toast.
        if (TextUtils.isEmpty(sensor)) {
            showNotSupportLocalModeDialog(mPActivity, sensor, true, mCallback);
            return;
        }

        String token = SharedPrefUtil.getString(mPActivity, "rn", "token", "");
        LogPointManager.INSTANCE.setToken(token);

        String userID = SharedPrefUtil.getString(mPActivity, SharedPreKey.USER_ID, "");    // 用户的UserId

        // Many codes here also appear in the Wi-Fi table. For screens set up through AppSettings,
        // the only field that differs between the two routes is CommunicationType.Bluetooth
        // instead of Wifi.
        switch (sensor.toUpperCase()) {
            case "040D":
            case "040F":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                // As on the Wi-Fi route, 040D and 040F share this screen and are told apart only
                // by the upper-cased code stored as the serial.
                AppSettings.INSTANCE.setSerialNumber(sensor.toUpperCase());
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.senergy_040d.view.MainActivity.class));
                break;

            case "8420":
                // 8420 is served only over BLE. The same code sent over Wi-Fi goes to the default
                // case and shows the not-supported toast.
                Intent intentSolis8420Ble = new Intent(mPActivity, com.draradex.localControl.invt_ble.view.MainActivity.class);
                intentSolis8420Ble.putExtra("deviceSN", collectorSN);
                mPActivity.startActivity(intentSolis8420Ble);
                break;


            case "5406":
                // The deye_5406_ble screen is separate from the Wi-Fi 5406 screen, but it takes
                // the serial under the same "deviceSN" key.
                Intent intentSolis5406Ble = new Intent(mPActivity, com.draradex.localmode.deye_5406_ble.view.MainActivity.class);
                intentSolis5406Ble.putExtra("deviceSN", collectorSN);
                mPActivity.startActivity(intentSolis5406Ble);
                break;

            case "5407":
                // The BLE 5407 screen gets the serial under "device", the same key that
                // DYMainActivity gets on the Wi-Fi route.
                Intent intentSolis5407Ble = new Intent(mPActivity, com.draradex.localmode.dy_5407_ble.view.MainActivity.class);
                intentSolis5407Ble.putExtra("device", collectorSN);
                mPActivity.startActivity(intentSolis5407Ble);
                break;
            case "5411":
                Intent intentSolis5411Ble = new Intent(mPActivity, com.draradex.localmode.deye_5411_full.view.MainActivity.class);
                intentSolis5411Ble.putExtra("deviceSN", collectorSN);
                // The target class is the same as in the Wi-Fi 5411 case; only this extra's value
                // differs.
                intentSolis5411Ble.putExtra("communicateChannel", "ble");
                mPActivity.startActivity(intentSolis5411Ble);
                break;

            // B50D is BLE-only. Besides the serial under "deviceSN", the screen is given isBle set
            // to true.
            case "B50D":
            case "B50d":
            case "b50D":
            case "b50d":
                Intent intentGAOTAI = new Intent(mPActivity, B50DMainActivity.class);
                intentGAOTAI.putExtra("deviceSN", collectorSN);
                intentGAOTAI.putExtra("isBle", true);
                mPActivity.startActivity(intentGAOTAI);
                break;

            case "3202":
                Intent intentAOTAI = new Intent(mPActivity, com.draradex.localmode.aotai.view.MainActivity.class);
                intentAOTAI.putExtra("device", collectorSN);
                // The cast stores autoRefreshTime as a long extra. Without it, Java would choose
                // putExtra(String, int) and the extra would have a different type.
                intentAOTAI.putExtra("autoRefreshTime", (long) 0);
                mPActivity.startActivity(intentAOTAI);
                break;

            case "DE05":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                AppSettings.INSTANCE.setSerialNumber("DE05");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.sunwodade05.view.MainActivity.class));
                break;

            case "2A01":
            case "2a01":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                AppSettings.INSTANCE.setSerialNumber("2A01");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.aux2a01.view.MainActivity.class));
                break;

            case "2A02":
            case "2a02":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                AppSettings.INSTANCE.setSerialNumber("2A02");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.aux2a02.view.MainActivity.class));
                break;

            case "2411":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                AppSettings.INSTANCE.setSerialNumber("2411");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.gospower_2411.view.MainActivity.class));
                break;

            case "1E20":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                AppSettings.INSTANCE.setSerialNumber("1E20");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.afore1e20.view.MainActivity.class));
                break;

            case "1E21":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                AppSettings.INSTANCE.setSerialNumber("1E21");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.afore1e21.view.MainActivity.class));
                break;
            case "1E22":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                AppSettings.INSTANCE.setSerialNumber("1E22");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.afore1e22.view.MainActivity.class));
                break;
            case "1E23":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                AppSettings.INSTANCE.setSerialNumber("1E23");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.afore1e23.view.MainActivity.class));
                break;

            case "1E24":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                AppSettings.INSTANCE.setSerialNumber("1E24");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.afore1e24.view.MainActivity.class));
                break;

            case "840B":
            case "840b":
                AppSettings.INSTANCE.setIsLoggedIn(false);
                AppSettings.INSTANCE.setLanguage(LanguageUtils.getSavedLanguageCode());
                AppSettings.INSTANCE.setUserName(collectorSN);
                AppSettings.INSTANCE.setCommunicationType(CommunicationType.Bluetooth);
                AppSettings.INSTANCE.setSerialNumber("840B");
                AppSettings.INSTANCE.setToken(userID);
                AppSettings.INSTANCE.setIpAddress(mPActivity.getResources().getString(R.string.app_name));
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.regerakit.megarevo840b.view.MainActivity.class));
                break;

            case "1214":
                // Device.INSTANCE is also written by the Wi-Fi 1214 case, so whichever route ran
                // last decides the mode left in the singleton.
                Device kstarBleDevice = Device.INSTANCE;
                kstarBleDevice.setDebugEnable(false);
                kstarBleDevice.setLanguage(LanguageUtils.getSavedLanguageCode());
                kstarBleDevice.setSn(collectorSN);
                kstarBleDevice.setCommunicationMode(CommunicationMode.BLE);
                mPActivity.startActivity(new Intent(mPActivity, com.draradex.local.module.kstar_1214.view.MainActivity.class));
                break;


            default:
                // Passing true makes the helper disconnect and release BleConnectionManager. An
                // unsupported code over BLE then ends with the connection closed, not left open
                // for a screen that never starts.
                showNotSupportLocalModeDialog(mPActivity, sensor, true, mCallback);
                break;
        }

    }

    /**
     * The shorter overloads fill in an empty sensor string and/or a null callback. All of them end
     * up in the four-argument version.
     */
    public static void showNotSupportLocalModeDialog(Context mContext, boolean isBleMode) {
        showNotSupportLocalModeDialog(mContext, "", isBleMode, null);
    }

    public static void showNotSupportLocalModeDialog(Context mContext, boolean isBleMode, NotSupportLocalModeCallback mCallback) {
        showNotSupportLocalModeDialog(mContext, "", isBleMode, mCallback);
    }

    public static void showNotSupportLocalModeDialog(Context mContext, String sensor, boolean isBleMode) {
        showNotSupportLocalModeDialog(mContext, sensor, isBleMode, null);
    }

    /**
     * Shows the not-supported message as a toast, with text taken from a different R class than
     * the one imported at the top. Only isBleMode changes the outcome: when it is true, the
     * instance returned by BleConnectionManager.getInstance() is disconnected and then released,
     * in that order.
     */
    public static void showNotSupportLocalModeDialog(Context mContext, String sensor, boolean isBleMode, NotSupportLocalModeCallback mCallback) {

        // mContext must be non-null, because its resources are read directly to build the message.
        ToastHelper.show(mContext, mContext.getResources().getString(com.draradex.xiaomaizhidian.R.string.local_mode_not_support_dialog_message));
        if (isBleMode) {
            //如果不支持本地配网，应该主动断掉通道
            BleConnectionManager.getInstance().disconnect();
            BleConnectionManager.getInstance().release();
        }
    }

    /**
     * Callers can pass an implementation through gotoLocalModeBySensor and both routes, down to
     * showNotSupportLocalModeDialog. Its two methods are named for the dialog being shown and
     * dismissed.
     */
    public interface NotSupportLocalModeCallback {
        void onShowDialog();

        void onDismissDialog();
    }
}

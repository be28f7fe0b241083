/*
 * Routes a device's local-mode request to the screen built for its model code, over either
 * Bluetooth or Wi-Fi. Each dispatcher checks its inputs, stores the saved language for logging,
 * upper-cases the model and switches on it. Most branches first write the connection details into
 * a shared singleton (AppSettings, RequestInformationManager or Device) and then start the screen;
 * the rest pass the serial number as Intent extras instead. Values written by one launch stay in
 * those singletons until a later branch overwrites them. openLocalModeWithCallback picks one of
 * the two dispatchers from an integer type, and every empty or unmatched model ends in
 * showNotSupportedWithCallback, which shows a toast and, on the Bluetooth path, tears down the BLE
 * connection.
 */
package app.localmode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.local.east830c.view.EAST830CMainActivity;
import com.draradex.local.east_8306.view.EAST8306MainActivity;
import com.draradex.local.invt8404.view.INVT8404MainActivity;
import com.draradex.local.syl3005.view.SYL3005Activity;
import com.draradex.local.syw.c802.view.SJMainActivity;
import com.draradex.localmode.daqin_b50d.view.activity.B50DMainActivity;
import com.draradex.localmode.fsy.view.FSYMainActivity;
import com.draradex.localmode.invt.view.INVTMainActivity;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.regerakit.constant.CommunicationType;
import com.draradex.regerakit.manager.AppSettings;
import com.draradex.regerakit.manager.LogPointManager;
import com.draradex.regerakit.s0135.view.MainActivity;
import com.draradex.regerakitpro.constant.RequestType;
import com.draradex.regerakitpro.manager.RequestInformationManager;
import com.draradex.sdrlocalmode.view.SDRMainActivity;
import com.draradex.solar.baselib.constant.CommunicationMode;
import com.draradex.solar.baselib.entity.Device;
import com.rentarex.smartfuture.AppResources;

import app.util5.StringUtils;
import network.wifi.AppUtils;
import prefs.ServerPrefKeys;
import toast.ToastHelper;

/** 按设备型号跳转本地模式页面。 */
public class DeviceNavigator {

    /** 本地模式不支持提示的回调接口。 */
    public interface NavigationCallback {
        /**
         * Callers hand an implementation to any of the WithCallback methods, and it is passed
         * along unchanged until it reaches showNotSupportedWithCallback; the two dispatchers and
         * openLocalModeWithCallback never call it themselves.
         */
        void onConfirm();

        void onCancel();
    }

    /**
     * Convenience entry for callers with no callback. It behaves exactly like
     * openBluetoothModeWithCallback with a null callback, including the silent return on a null
     * activity or an empty serial number.
     */
    public static void openBluetoothMode(Activity activity, String deviceModel, String deviceSN, String deviceName) {
        openBluetoothModeWithCallback(activity, deviceModel, deviceSN, deviceName, null);
    }

    /**
     * Launches the Bluetooth screen for deviceModel, or shows the not-supported toast. Matching is
     * done on the upper-cased model, so "c701" and "C701" reach the same branch, but otherwise the
     * text must match exactly: "0135 " with a trailing space falls to default. It returns with no
     * feedback when activity is null or deviceSN is null or empty. deviceName and the saved plant
     * name reach only the AppSettings and RequestInformationManager branches; the Device and
     * Intent-extra branches use deviceSN alone.
     */
    public static void openBluetoothModeWithCallback(
            Activity activity,
            String deviceModel,
            String deviceSN,
            String deviceName,
            NavigationCallback callback) {
        // Both guards run before anything is written, so a rejected call leaves the logging
        // language and every singleton untouched. Unlike the empty-model case below, this path
        // shows no toast at all, so the user gets no sign that anything was refused.
        if (activity == null || TextUtils.isEmpty(deviceSN)) {
            return;
        }
        // TextUtils.isEmpty treats null as empty, so deviceModel is known to be non-null past this
        // check, which is what makes the toUpperCase call in the switch safe. isReset is true
        // here, so a Bluetooth attempt with no model also disconnects and resets the BLE link.
        if (TextUtils.isEmpty(deviceModel)) {
            showNotSupportedWithCallback(activity, deviceModel, true, callback);
            return;
        }
        // The saved language preference, or "" when none was stored, goes to the logging manager.
        // The singletons filled below get their language separately from
        // LanguageUtils.getSavedLanguageCode().
        String lang = AppConfig.getString(activity, ServerPrefKeys.KEY_LANGUAGE, "");
        LogPointManager.INSTANCE.setLanguage(lang);
        // Read once before the switch and shared by every branch. An unset preference yields "",
        // which then becomes the region in AppSettings branches or the service path in
        // RequestInformationManager branches.
        String devicePlantName = AppConfig.getString(activity, ServerPrefKeys.KEY_PLANT_NAME, "");
        // The key is upper-cased with the default locale before matching, so "1e05" becomes
        // "1E05". Java compares string cases by equality, so the order of the cases below has no
        // effect on which one runs. Branches that pass deviceModel.toUpperCase() to
        // setSerialNumber therefore store the exact key that matched.
        switch (deviceModel.toUpperCase()) {
            // The common shape in this switch: eight setters fill the shared AppSettings
            // singleton, then the screen is started. The values go in as written, regardless of
            // the slot names: the SN becomes userName, deviceName becomes token, the plant name
            // becomes region and the app_name string resource becomes ipAddress.
            case "0135": {
                AppSettings settings = AppSettings.INSTANCE;
                // isLoggedIn mirrors AppUtils.isTorchSupported(), the same flag that decides in
                // showNotSupportedWithCallback whether the toast carries the model code in
                // parentheses.
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                // For every AppSettings model that both dispatchers handle, this is the only
                // setter that differs from the Wi-Fi copy of the branch; the target screen class
                // is the same on both sides.
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                // Resolved through the activity's resources in their current configuration, so the
                // stored app name is the localised string at launch time, not a fixed value.
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                // Explicit Intent with no flags: the screen is pushed onto the caller's task, and
                // pressing back returns to the calling activity.
                Intent intent = new Intent(activity, MainActivity.class);
                // startActivity only asks the system to launch the screen; the screen is created
                // after this method returns, by which time every setter above has already run.
                activity.startActivity(intent);
                // Java switch cases fall through, so without this break the 0140 setup would run
                // next, overwrite the same AppSettings fields and launch a second screen.
                break;
            }
            // Same AppSettings setup as 0135; only the target screen class differs, and
            // setSerialNumber stores "0140" so the shared state records which model was chosen.
            case "0140": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.soruide0140.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // The key is "01C0" after upper-casing, so an input of "01c0" also lands here and
            // stores "01C0" as its serial number.
            case "01C0": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(
                        activity,
                        com.draradex.regerakit.s01c0.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // 0240 and 0241 look alike but are separate branches with separate screens; the setup
            // is the standard AppSettings sequence in both.
            case "0240": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(
                        activity,
                        com.draradex.regerakit.yienergy_0240.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch for 0241; its Wi-Fi twin opens the same screen class.
            case "0241": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s0241.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // An input of "02e0" matches here and is stored upper-cased as "02E0", because
            // setSerialNumber upper-cases deviceModel again rather than using the raw value.
            case "02E0": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(
                        activity,
                        com.draradex.regerakit.haineng_02e0.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Letters in the model are normalised before matching, so "101a" arrives here and
            // AppSettings records "101A".
            case "101A": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(
                        activity,
                        com.draradex.regerakit.s101A.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch for 1199; deviceName goes to the token slot as in the
            // other branches of this kind.
            case "1199": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1199.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Two models share one branch and one screen. setSerialNumber still stores the actual
            // model, so AppSettings records whether "1024" or "1060" was chosen.
            case "1024":
            case "1060": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1024.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Uses the Device singleton instead of AppSettings and writes only four fields: the
            // debug flag from AppUtils.isTorchSupported(), the language, the SN and BLE mode.
            // deviceName and the plant name are not passed on, and AppSettings keeps whatever an
            // earlier launch left in it.
            case "1214": {
                Device device = Device.INSTANCE;
                device.setDebugEnable(AppUtils.isTorchSupported());
                device.setLanguage(LanguageUtils.getSavedLanguageCode());
                device.setSn(deviceSN);
                device.setCommunicationMode(CommunicationMode.BLE);
                Intent intent = new Intent(activity, com.draradex.local.module.kstar_1214.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Passes everything as Intent extras and writes no singleton. autoRefreshTime is a
            // long 0L and isNeedRelease a boolean, so the receiving side has to read them as long
            // and boolean extras. communicateChannel "ble" is the only extra that differs from the
            // Wi-Fi branch for this model.
            case "5407": {
                Intent intent = new Intent(activity, com.draradex.localmode.dy_5407_full.view.MainActivity.class);
                intent.putExtra("device", deviceSN);
                intent.putExtra("autoRefreshTime", 0L);
                intent.putExtra("isNeedRelease", false);
                intent.putExtra("communicateChannel", "ble");
                activity.startActivity(intent);
                break;
            }
            // Any input casing, such as "840b", reaches this branch as "840B", and that upper-case
            // form is what setSerialNumber stores.
            case "840b":
            case "840B": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.megarevo840b.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Bluetooth-only model: the Wi-Fi dispatcher has no 8420 case, so the same model over
            // Wi-Fi gets the not-supported toast. Only the SN is passed, under the key "deviceSN".
            case "8420": {
                Intent intent = new Intent(activity, com.draradex.localControl.invt_ble.view.MainActivity.class);
                intent.putExtra("deviceSN", deviceSN);
                activity.startActivity(intent);
                break;
            }
            // 8421 is unrelated to the 8420 branch above: it fills AppSettings rather than passing
            // extras, and it opens a different screen.
            case "8421": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s8421.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch; the stored serial number is always the upper-case
            // "C503", whatever casing the caller passed.
            case "C503": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.sC503.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // An input of "c701" is upper-cased once for the switch key and again on the
            // setSerialNumber line, so both the match and the stored value are "C701".
            case "C701":
            case "c701": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.sc701.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Same arrangement as C701 but with its own screen; the Wi-Fi dispatcher sends C702 to
            // that same screen with CommunicationType.Wifi.
            case "C702":
            case "c702": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.sC702.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Extras-only branch: the SN under "deviceSN" plus communicateChannel "ble". Unlike
            // 5407, it sends no autoRefreshTime or isNeedRelease, and it uses the key "deviceSN"
            // rather than "device".
            case "5411": {
                Intent intent = new Intent(activity, com.draradex.localmode.deye_5411_full.view.MainActivity.class);
                intent.putExtra("deviceSN", deviceSN);
                intent.putExtra("communicateChannel", "ble");
                activity.startActivity(intent);
                break;
            }
            // Opens a Bluetooth-specific screen class. The Wi-Fi dispatcher sends 5406 to a
            // different, Wi-Fi-specific class, so the transport is chosen by the class and not by
            // an extra.
            case "5406": {
                Intent intent = new Intent(activity, com.draradex.localmode.deye_5406_ble.view.MainActivity.class);
                intent.putExtra("deviceSN", deviceSN);
                activity.startActivity(intent);
                break;
            }
            // 5408 uses the AppSettings path, unlike its neighbours 5406, 5407 and 5411, which
            // pass extras; a change to how this model is launched has to keep that setup in front
            // of startActivity.
            case "5408": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.deye_5408.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Every input casing, such as "b50d", reaches this branch as "B50D". Bluetooth-only:
            // the boolean extra isBle is always true here, and the Wi-Fi dispatcher has no
            // matching case, so that path toasts instead.
            case "B50D":
            case "B50d":
            case "b50D":
            case "b50d": {
                Intent intent = new Intent(activity, B50DMainActivity.class);
                intent.putExtra("deviceSN", deviceSN);
                intent.putExtra("isBle", true);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch; the matching Wi-Fi branch differs only in
            // CommunicationType.Wifi.
            case "DE05": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.sunwodade05.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // DE10 has its own screen, separate from DE05, with the same eight AppSettings writes
            // before launch.
            case "DE10": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.sde10.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // 040D and 040F share one screen; the stored serial number keeps which of the two
            // matched.
            case "040D":
            case "040F": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.senergy_040d.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch for 1216, which the Wi-Fi dispatcher also handles with
            // the same screen class.
            case "1216": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1216.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Uses a second shared singleton, RequestInformationManager, with its own field names.
            // setIp receives the raw deviceModel, not the upper-cased key, so an input of "1e05"
            // matches this case but is stored as "1e05". The SN becomes sn, deviceName becomes
            // regionName, the plant name becomes servicePath and the app_name string becomes
            // sessionName, while isConnected takes AppUtils.isTorchSupported().
            case "1E05": {
                RequestInformationManager manager = RequestInformationManager.INSTANCE;
                manager.setIsConnected(AppUtils.isTorchSupported());
                manager.setType(RequestType.BLUETOOTH);
                manager.setIp(deviceModel);
                manager.setLanguage(LanguageUtils.getSavedLanguageCode());
                manager.setSn(deviceSN);
                manager.setRegionName(deviceName);
                manager.setServicePath(devicePlantName);
                manager.setSessionName(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1e05.pro.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Same manager setup as 1E05 with RequestType.BLUETOOTH; only the screen differs, and
            // setIp again receives the model exactly as the caller passed it.
            case "1E0B": {
                RequestInformationManager manager = RequestInformationManager.INSTANCE;
                manager.setIsConnected(AppUtils.isTorchSupported());
                manager.setType(RequestType.BLUETOOTH);
                manager.setIp(deviceModel);
                manager.setLanguage(LanguageUtils.getSavedLanguageCode());
                manager.setSn(deviceSN);
                manager.setRegionName(deviceName);
                manager.setServicePath(devicePlantName);
                manager.setSessionName(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1e0b.pro.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Same manager fields as 1E05, but setIp gets the literal "3202" rather than
            // deviceModel. The model is all digits, so the literal equals the matched key in every
            // case.
            case "3202": {
                RequestInformationManager manager = RequestInformationManager.INSTANCE;
                manager.setIsConnected(AppUtils.isTorchSupported());
                manager.setType(RequestType.BLUETOOTH);
                manager.setIp("3202");
                manager.setSn(deviceSN);
                manager.setRegionName(deviceName);
                manager.setLanguage(LanguageUtils.getSavedLanguageCode());
                manager.setSessionName(activity.getResources().getString(AppResources.string.app_name));
                manager.setServicePath(devicePlantName);
                Intent intent = new Intent(activity, com.draradex.regerakit.s3202.pro.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch for 1015, with the matching Wi-Fi copy opening the same
            // screen.
            case "1015": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.sunwoda1015.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // 1016 gets its own screen, separate from 1015 despite the identical setup.
            case "1016": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1016.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch for 1021; region receives "" if no plant name was saved.
            case "1021": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1021.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // 1067 and 1068 each have their own branch and screen, and both store their own model
            // as the serial number.
            case "1067": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1067.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch for 1068.
            case "1068": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1068.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // 1034 and 1035 are separate branches that open separate screens after the same setup.
            case "1034": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1034.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch for 1035.
            case "1035": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1035.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // setSerialNumber receives the literal "1032". This branch only matches that exact
            // key, so the value is the same one deviceModel.toUpperCase() would give.
            case "1032": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber("1032");
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1032.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // The 1E20–1E24 family each opens its own screen after the standard AppSettings setup.
            // Inputs such as "1e21" are stored upper-cased here, unlike the raw model kept by the
            // 1E05 and 1E0B manager branches.
            case "1E21": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.afore1e21.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // 1E20 gets the standard AppSettings setup; the case order within the family does not
            // matter to matching.
            case "1E20": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.afore1e20.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch for 1E22.
            case "1E22": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.afore1e22.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch for 1E23.
            case "1E23": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.afore1e23.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch for 1E24, the last of the 1E2x family in this switch.
            case "1E24": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.afore1e24.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch for 3902, also present in the Wi-Fi dispatcher.
            case "3902": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s3902.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Standard AppSettings branch for 2411.
            case "2411": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.gospower_2411.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // An input of "2a01" reaches this branch as "2A01" and is stored upper-cased.
            case "2A01":
            case "2a01": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.aux2a01.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // 2A02 has its own screen, separate from 2A01, with the same setup and upper-cased
            // serial number.
            case "2A02":
            case "2a02": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Bluetooth);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.aux2a02.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Any model without a case, such as "ABCD", ends here. The toast is shown and isReset
            // is true, so the BLE connection is disconnected and reset. No screen starts and no
            // AppSettings, manager or Device field is written, though the logging language was
            // already set above.
            default: {
                showNotSupportedWithCallback(activity, deviceModel, true, callback);
                break;
            }
        }
    }

    /**
     * Wi-Fi counterpart of openBluetoothMode: same silent guards, with a null callback passed on.
     */
    public static void openWifiMode(Activity activity, String deviceModel, String deviceSN, String deviceName) {
        openWifiModeWithCallback(activity, deviceModel, deviceSN, deviceName, null);
    }

    /**
     * Wi-Fi dispatcher that mirrors openBluetoothModeWithCallback but passes isReset false on
     * failure, so a refused Wi-Fi attempt leaves any BLE connection alone. It adds Wi-Fi-only
     * models (0110, 3005, C802, 8401, 8404, 8306, B402, 830C) that pass just the SN as an extra,
     * and lacks the Bluetooth-only 8420 and B50D.
     */
    public static void openWifiModeWithCallback(
            Activity activity,
            String deviceModel,
            String deviceSN,
            String deviceName,
            NavigationCallback callback) {
        // Same silent guards as the Bluetooth path, written on one line: a null activity or empty
        // SN returns with no toast and no state change.
        if (activity == null || TextUtils.isEmpty(deviceSN)) return;
        // isReset is false here, so the empty-model toast does not touch BleConnectionManager.
        if (TextUtils.isEmpty(deviceModel)) {
            showNotSupportedWithCallback(activity, deviceModel, false, callback);
            return;
        }
        // Same preamble as the Bluetooth dispatcher. When reached through
        // openLocalModeWithCallback, the language has already been set once from the same
        // preference, and it is set again here.
        String lang = AppConfig.getString(activity, ServerPrefKeys.KEY_LANGUAGE, "");
        LogPointManager.INSTANCE.setLanguage(lang);
        String devicePlantName = AppConfig.getString(activity, ServerPrefKeys.KEY_PLANT_NAME, "");
        // Same upper-cased key as the Bluetooth switch. The case order differs between the two
        // switches, which has no effect because string cases are matched by equality.
        switch (deviceModel.toUpperCase()) {
            // Wi-Fi copy of the AppSettings branch: CommunicationType.Wifi is the only change from
            // the Bluetooth side, and the screen class is the same.
            case "0135": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "0140": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.soruide0140.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "01C0": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(
                        activity,
                        com.draradex.regerakit.s01c0.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Wi-Fi-only model: the screen gets the SN under the key "device" and no singleton is
            // written, so deviceName and the plant name go unused.
            case "0110": {
                Intent intent = new Intent(activity, FSYMainActivity.class);
                intent.putExtra("device", deviceSN);
                activity.startActivity(intent);
                break;
            }
            case "0240": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(
                        activity,
                        com.draradex.regerakit.yienergy_0240.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "0241": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s0241.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "02E0": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(
                        activity,
                        com.draradex.regerakit.haineng_02e0.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "101A": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(
                        activity,
                        com.draradex.regerakit.s101A.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1199": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1199.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1024":
            case "1060": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1024.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Same extras as the Bluetooth 5407 branch, including the long 0L and boolean false,
            // except communicateChannel, which is "wifi" here.
            case "5407": {
                Intent intent = new Intent(activity, com.draradex.localmode.dy_5407_full.view.MainActivity.class);
                intent.putExtra("device", deviceSN);
                intent.putExtra("autoRefreshTime", 0L);
                intent.putExtra("isNeedRelease", false);
                intent.putExtra("communicateChannel", "wifi");
                activity.startActivity(intent);
                break;
            }
            // Wi-Fi-specific 5406 screen, paired with a separate Bluetooth class in the other
            // dispatcher.
            case "5406": {
                Intent intent = new Intent(activity, com.draradex.localmode.deye_5406_wifi.view.MainActivity.class);
                intent.putExtra("deviceSN", deviceSN);
                activity.startActivity(intent);
                break;
            }
            case "5408": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.deye_5408.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // 5411 uses one screen class for both transports and tells them apart only by
            // communicateChannel, "wifi" here and "ble" in the Bluetooth dispatcher.
            case "5411": {
                Intent intent = new Intent(activity, com.draradex.localmode.deye_5411_full.view.MainActivity.class);
                intent.putExtra("deviceSN", deviceSN);
                intent.putExtra("communicateChannel", "wifi");
                activity.startActivity(intent);
                break;
            }
            // Any casing of 840B is normalised first, so AppSettings always records "840B" here
            // too.
            case "840b":
            case "840B": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.megarevo840b.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "8421": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s8421.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "C503": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.sC503.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "DE05": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.sunwodade05.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "DE10": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.sde10.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "040D":
            case "040F": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.senergy_040d.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Device singleton again, with CommunicationMode.AP in place of BLE; the other three
            // fields match the Bluetooth branch, and deviceName is not used.
            case "1214": {
                Device device = Device.INSTANCE;
                device.setDebugEnable(AppUtils.isTorchSupported());
                device.setLanguage(LanguageUtils.getSavedLanguageCode());
                device.setSn(deviceSN);
                device.setCommunicationMode(CommunicationMode.AP);
                Intent intent = new Intent(activity, com.draradex.local.module.kstar_1214.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1216": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1216.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // RequestType.WIFI replaces BLUETOOTH, while setIp still receives the raw model, so
            // "1e05" stays lower case in the manager.
            case "1E05": {
                RequestInformationManager manager = RequestInformationManager.INSTANCE;
                manager.setIsConnected(AppUtils.isTorchSupported());
                manager.setType(RequestType.WIFI);
                manager.setIp(deviceModel);
                manager.setLanguage(LanguageUtils.getSavedLanguageCode());
                manager.setSn(deviceSN);
                manager.setRegionName(deviceName);
                manager.setServicePath(devicePlantName);
                manager.setSessionName(activity.getResources().getString(AppResources.string.app_name));

                Intent intent = new Intent(activity, com.draradex.regerakit.s1e05.pro.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Same Wi-Fi manager setup as 1E05; only the screen class differs.
            case "1E0B": {
                RequestInformationManager manager = RequestInformationManager.INSTANCE;
                manager.setIsConnected(AppUtils.isTorchSupported());
                manager.setType(RequestType.WIFI);
                manager.setIp(deviceModel);
                manager.setLanguage(LanguageUtils.getSavedLanguageCode());
                manager.setSn(deviceSN);
                manager.setRegionName(deviceName);
                manager.setServicePath(devicePlantName);
                manager.setSessionName(activity.getResources().getString(AppResources.string.app_name));

                Intent intent = new Intent(activity, com.draradex.regerakit.s1e0b.pro.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1E20": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.afore1e20.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1E21": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.afore1e21.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1E22": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.afore1e22.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1E23": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.afore1e23.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1E24": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.afore1e24.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Wi-Fi-only model whose screen receives just the SN under the key "device".
            case "3005": {
                Intent intent = new Intent(activity, SYL3005Activity.class);
                intent.putExtra("device", deviceSN);
                activity.startActivity(intent);
                break;
            }
            // Wi-Fi copy of the 3202 manager branch: the literal "3202" goes to setIp and
            // RequestType.WIFI to setType.
            case "3202": {
                RequestInformationManager manager = RequestInformationManager.INSTANCE;
                manager.setIsConnected(AppUtils.isTorchSupported());
                manager.setType(RequestType.WIFI);
                manager.setIp("3202");
                manager.setSn(deviceSN);
                manager.setRegionName(deviceName);
                manager.setLanguage(LanguageUtils.getSavedLanguageCode());
                manager.setSessionName(activity.getResources().getString(AppResources.string.app_name));
                manager.setServicePath(devicePlantName);
                Intent intent = new Intent(activity, com.draradex.regerakit.s3202.pro.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "3902": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s3902.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "2411": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.gospower_2411.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "2A01":
            case "2a01": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.aux2a01.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "2A02":
            case "2a02": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.aux2a02.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1015": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.sunwoda1015.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1016": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1016.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1021": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1021.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // The literal "1032" is stored as the serial number, as on the Bluetooth side; it
            // always equals the matched key.
            case "1032": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber("1032");
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1032.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1034": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1034.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1035": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1035.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1067": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1067.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "1068": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.s1068.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            case "C701":
            case "c701": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.sc701.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Wi-Fi-only, placed between C701 and C702 without affecting them. An input of "c802"
            // matches as "C802", and only the SN is passed, under "device".
            case "C802":
            case "c802": {
                Intent intent = new Intent(activity, SJMainActivity.class);
                intent.putExtra("device", deviceSN);
                activity.startActivity(intent);
                break;
            }
            case "C702":
            case "c702": {
                AppSettings settings = AppSettings.INSTANCE;
                settings.setIsLoggedIn(AppUtils.isTorchSupported());
                settings.setLanguage(LanguageUtils.getSavedLanguageCode());
                settings.setUserName(deviceSN);
                settings.setToken(deviceName);
                settings.setCommunicationType(CommunicationType.Wifi);
                settings.setSerialNumber(deviceModel.toUpperCase());
                settings.setRegion(devicePlantName);
                settings.setIpAddress(activity.getResources().getString(AppResources.string.app_name));
                Intent intent = new Intent(activity, com.draradex.regerakit.sC702.view.MainActivity.class);
                activity.startActivity(intent);
                break;
            }
            // Unlike the other extras-only branches, this screen gets the SN under the key
            // "loggerSN", not "device" or "deviceSN"; the key string must match what the screen
            // reads.
            case "8401": {
                Intent intent = new Intent(activity, INVTMainActivity.class);
                intent.putExtra("loggerSN", deviceSN);
                activity.startActivity(intent);
                break;
            }
            // Wi-Fi-only; the SN is passed under "device" and no shared state is written.
            case "8404": {
                Intent intent = new Intent(activity, INVT8404MainActivity.class);
                intent.putExtra("device", deviceSN);
                activity.startActivity(intent);
                break;
            }
            // Wi-Fi-only; same extras-only shape as 8404, with its own screen.
            case "8306": {
                Intent intent = new Intent(activity, EAST8306MainActivity.class);
                intent.putExtra("device", deviceSN);
                activity.startActivity(intent);
                break;
            }
            // Any casing of B402 arrives as "B402"; only the SN travels, under "device".
            case "B402":
            case "b402": {
                Intent intent = new Intent(activity, SDRMainActivity.class);
                intent.putExtra("device", deviceSN);
                activity.startActivity(intent);
                break;
            }
            // Any casing of 830C arrives as "830C"; the screen receives the SN under "device" and
            // nothing else.
            case "830c":
            case "830C": {
                Intent intent = new Intent(activity, EAST830CMainActivity.class);
                intent.putExtra("device", deviceSN);
                activity.startActivity(intent);
                break;
            }
            // Unknown Wi-Fi models, and Bluetooth-only ones such as 8420 or B50D, land here with
            // isReset false: a toast only, with no BLE teardown.
            default: {
                showNotSupportedWithCallback(activity, deviceModel, false, callback);
                break;
            }
        }
    }

    /**
     * Entry point without a callback; type is passed through unchanged.
     */
    public static void openLocalMode(Activity activity, String deviceModel, String deviceSN, String deviceName, int type) {
        openLocalModeWithCallback(activity, deviceModel, deviceSN, deviceName, type, null);
    }

    /** type 为 1 时走 WiFi，为 2 时走蓝牙。 */
    public static void openLocalModeWithCallback(
            Activity activity,
            String deviceModel,
            String deviceSN,
            String deviceName,
            int type,
            NavigationCallback callback) {
        // The checks are split here, but they behave like the dispatchers' combined guard: a
        // silent return with nothing written.
        if (activity == null) return;
        if (TextUtils.isEmpty(deviceSN)) return;
        // isReset is derived from type: 2 gives true, and 1 or any other value gives false. For
        // example, type 0 with an empty model shows the toast without touching BLE.
        if (TextUtils.isEmpty(deviceModel)) {
            showNotSupportedWithCallback(activity, deviceModel, type == 2, callback);
            return;
        }
        // Done here and again inside whichever dispatcher runs. For a type other than 1 or 2, this
        // language write is the only effect of a call with a valid SN and model.
        String lang = AppConfig.getString(activity, ServerPrefKeys.KEY_LANGUAGE, "");
        LogPointManager.INSTANCE.setLanguage(lang);
        // A type other than 1 or 2 fails both tests and returns with no toast and no screen, so
        // type 3 for model "0135" does nothing visible.
        if (type == 1) {
            openWifiModeWithCallback(activity, deviceModel, deviceSN, deviceName, callback);
        } else if (type == 2) {
            openBluetoothModeWithCallback(activity, deviceModel, deviceSN, deviceName, callback);
        }
    }

    /**
     * Wrapper with no callback. context must be non-null, because its resources are read at once.
     */
    public static void showNotSupported(Context context, String deviceModel, boolean isReset) {
        showNotSupportedWithCallback(context, deviceModel, isReset, null);
    }

    /**
     * Builds the not-supported message, shows it as a toast, then optionally drops the BLE link.
     * context must be non-null, since getResources is called on it first. When
     * AppUtils.isTorchSupported() is true and the model is non-empty, the model goes in
     * parentheses before the resource text: "ABCD" gives "(ABCD)" followed by the message.
     * Otherwise the plain resource text is shown.
     */
    public static void showNotSupportedWithCallback(Context context, String deviceModel, boolean isReset, NavigationCallback callback) {
        // Default message, kept as it is whenever the flag is false, whatever the model.
        String message = context.getResources().getString(AppResources.string.local_mode_not_support_dialog_message);
        if (AppUtils.isTorchSupported()) {
            // With the flag on and a null or empty model, the same resource text is fetched again,
            // so the result equals the default.
            if (TextUtils.isEmpty(deviceModel)) {
                message = context.getResources().getString(AppResources.string.local_mode_not_support_dialog_message);
            } else {
                // The empty case was handled just above, so the model here is non-empty. It is not
                // upper-cased first, unlike in the dispatchers' switch; the caller's string goes
                // to StringUtils.defaultIfEmpty as given.
                message = "(" + StringUtils.defaultIfEmpty(deviceModel, "") + ")" + context.getResources().getString(AppResources.string.local_mode_not_support_dialog_message);
            }
        }
        // Shown on every path through this method, and before any BLE teardown.
        ToastHelper.show(context, message);
        // Only callers passing true reach the BLE calls: the Bluetooth dispatcher passes true, the
        // Wi-Fi one false, and openLocalModeWithCallback true only for type 2. disconnect runs
        // before reset on the BleConnectionManager instance.
        if (isReset) {
            BleConnectionManager.getInstance().disconnect();
            BleConnectionManager.getInstance().reset();
        }
    }

    /**
     * Passes "" as the model, so the message never gets a parenthesised prefix, whatever
     * AppUtils.isTorchSupported() returns.
     */
    public static void showNotSupportedWithoutModel(Context context, boolean isReset) {
        showNotSupportedWithCallback(context, "", isReset, null);
    }

    /**
     * Same as showNotSupportedWithoutModel, but forwards the caller's callback along with the
     * empty model.
     */
    public static void showNotSupportedWithoutModelWithCallback(Context context, boolean isReset, NavigationCallback callback) {
        showNotSupportedWithCallback(context, "", isReset, callback);
    }
}

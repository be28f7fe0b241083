/*
 * Acts as a general native bridge named NativeNavigateModule. It launches map navigation and the
 * phone dialer, reads Wi-Fi, location and permission state, toggles the torch, and starts device
 * Wi-Fi configuration flows. startConfig and startLocalMode first write their string arguments
 * into AppConfig preferences and singleton stores such as WifiSessionStore and ConfigSettings,
 * then open a screen, so that state is in place before navigation. Most promise methods resolve
 * false or "" on failure; those catching only IllegalViewOperationException let other exceptions
 * escape the call.
 */
package com.rentarex.smartfuture.module.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.localmode.LanguageUtils;
import app.localmode.MapNavigation;
import app.localmode.ServerConfig;
import app.config2.PreferenceKeys;
import app.device.DeviceInfo2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.draradex.apblecomponent.activity.ConnectDeviceActivity;
import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.DebugLogger2;
import com.draradex.configlib.help.RouteConfig;
import com.draradex.configlib.help.WifiSessionStore;
import com.draradex.configlib.utils.ConfigHelper;
import com.draradex.localmodelibraryble.util.AesUtils;
import com.draradex.localmodelibraryble.util.HexUtils;
import com.draradex.sensor.view.WifiActivity;
import com.orhanobut.logger.Logger;
import com.rentarex.smartfuture.MainActivity;
import com.rentarex.smartfuture.MainApplication;

import java.util.List;
import java.util.Objects;

import network.wifi.AppUtils;
import network.wifi.SignatureUtils;
import network.wifi.StringUtils;
import network.wifi.WifiUtils;

import prefs.ServerPrefKeys;

public class NavigationModule extends ReactContextBaseJavaModule {

    public NavigationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @Override
    public String getName() {
        return "NativeNavigateModule";
    }

    @ReactMethod
    public void startNavigate(int navigation_type,String deviceSn,String currentLatitude, String currentLongitude,
                              String deviceAddress, String deviceLatitude, String deviceLongitude){
        // The four coordinate strings are converted to doubles here, before MapNavigation sees
        // them.
        double currentLat = StringUtils.parseDoubleOrZero(currentLatitude);
        double currentLng = StringUtils.parseDoubleOrZero(currentLongitude);
        double deviceLat = StringUtils.parseDoubleOrZero(deviceLatitude);
        double deviceLng = StringUtils.parseDoubleOrZero(deviceLongitude);
        DeviceInfo2 mapItem = MapNavigation.createMapItem(MainApplication.getAppContext(), navigation_type,deviceSn,currentLat,currentLng,deviceAddress,deviceLat,deviceLng);
        // A null map item ends the call silently; with no promise parameter, JavaScript gets no
        // signal that navigation did not start.
        if(mapItem==null){
            return;
        }
        MapNavigation.startNavigation(MainApplication.getAppContext(),mapItem);
    }

    /**
     * 处理电话形式。 调用系统拨号器。只是单纯的拨号，没有打电话
     *
     * @param phoneNumber 电话号
     */
    @ReactMethod
    public void handlePhone(String phoneNumber, Promise promise) {
        // An empty or null number resolves false before any Activity is looked up.
        if (TextUtils.isEmpty(phoneNumber)) {
            if(promise!=null){
                promise.resolve(false);
            }
        } else try {
            Activity activity = getCurrentActivity();
            // The dialer is started from the foreground Activity; with none, false is resolved.
            if(activity!=null){
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                // Checking resolveActivity first avoids startActivity throwing
                // ActivityNotFoundException on a device with no dialer. Without it, the catch
                // below would still resolve false, only through an exception.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                    if(promise!=null){
                        promise.resolve(true);
                    }
                }else{
                    if(promise!=null){
                        promise.resolve(false);
                    }
                }
            }else{
                if(promise!=null){
                    promise.resolve(false);
                }
            }
        } catch (Exception e) {
            if(promise!=null){
                promise.resolve(false);
            }
        }
    }
    @ReactMethod
    public void getCurrentWifiName(Promise promise){
        try {
            Activity activity = getCurrentActivity();
            if(activity!=null){
                WifiUtils.INSTANCE.getWifiInfo(activity);
                String currentSSID=WifiUtils.INSTANCE.getCurrentSsid(activity);
                if(promise!=null){
                    // Success resolves the SSID string, while both failure paths resolve boolean
                    // false, so JavaScript has to distinguish a string result from false.
                    promise.resolve(currentSSID);
                }
            }else{
                if(promise!=null){
                    promise.resolve(false);
                }
            }
        }catch (Exception e){
            if(promise!=null){
                promise.resolve(false);
            }
        }
    }

    @ReactMethod
    public void checkIsSupportLocation(Promise promise){
        try {
            if(getReactApplicationContext()!=null){
                // Location counts as supported when either the GPS provider or the network
                // provider is enabled, so one enabled provider is enough to resolve true.
                LocationManager locationManager = (LocationManager) getReactApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                if(locationManager!=null){
                   boolean isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                   boolean isNetEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                   promise.resolve(isGpsEnable || isNetEnable);
                }else{
                    promise.resolve(false);
                }
            }else{
                promise.resolve(false);
            }
        }catch (IllegalViewOperationException e){
            promise.reject(e);
        }
    }
    @ReactMethod
    public void changeLanguage(String language,Promise promise){
        try {
            // The language string is passed to saveLanguage unchecked, and true is resolved
            // whenever that call returns.
            LanguageUtils.saveLanguage(language);
            promise.resolve(true);
        }catch (IllegalViewOperationException e){
            promise.reject(e);
        }
    }

    @ReactMethod
    public void changeFlashLight(boolean open,Promise promise){
        try {
            // Uses the application context, so no foreground Activity is needed. Any exception is
            // printed and resolves false.
            AppUtils.setTorchEnabled(MainApplication.getAppContext(),open);
            if(promise!=null){
                promise.resolve(true);
            }
        }catch (Exception e){
            e.printStackTrace();
            if(promise!=null){
                promise.resolve(false);
            }
        }
    }

    @ReactMethod
    public void openWifiSettings(Promise promise){
        try {
            Activity activity = getCurrentActivity();
            if(activity!=null){
                Intent  intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // Starts the settings screen without a resolveActivity check; if the screen is
                // missing, startActivity throws and the catch resolves false.
                activity.startActivity(intent);
                if(promise!=null){
                    promise.resolve(true);
                }
            }else{
                if(promise!=null){
                    promise.resolve(false);
                }
            }
        }catch (Exception e){
            if(promise!=null){
                promise.resolve(false);
            }
        }
    }

    @ReactMethod
    public void getNavigationList(Promise promise){
        try {
            List<DeviceInfo2> list = MapNavigation.getAvailableMapItems(MainApplication.getAppContext());
            WritableArray array = Arguments.createArray();
            // Only each item's id is sent back: two available items with ids 1 and 3 resolve [1,
            // 3], and an empty list resolves an empty array.
            for(int i=0;i<list.size();i++){
                array.pushInt(list.get(i).getId());
            }
            promise.resolve(array);
        }catch (IllegalViewOperationException e){
            promise.reject(e);
        }
    }

    @ReactMethod
    public void startConfig(String deviceSn,String devicePassword,String deviceType,String deviceFrequencyBand,String  brand,
                                   String loggerModel,String serialName,String deviceName,String language,String logoPath,String serverUrl,String availableSsids,
                            ReadableArray readableArray){
        Context appContext = MainApplication.getAppContext();
        // The language and base url are stored first, so they are set before any configuration
        // screen is opened at the end of this method.
        LanguageUtils.saveLanguage(language);
        ServerConfig.setBaseUrl(serverUrl);
        AppConfig.putString(appContext, ServerPrefKeys.AVAILABLE_SSIDS,availableSsids);
          // The four manual-url keys are reset to "" before the loop, so links from a previous
          // call cannot survive into this one. Only entries present in readableArray fill them
          // again.
          AppConfig.putString(appContext,"wifiAP_DOC","");
          AppConfig.putString(appContext,"wifiAP_VIDEO","");
          AppConfig.putString(appContext,"bluetoothManual_DOC","");
          AppConfig.putString(appContext,"bluetoothManual_VIDEO","");
          //处理信息流
          for(int i=0;i<readableArray.size();i++){
              ReadableMap map = readableArray.getMap(i);
              // Entries missing any of type, fileUrl or scene are skipped, and unknown scene or
              // type values are ignored. A later entry with the same scene and type overwrites an
              // earlier one: two wifiAP DOC entries leave the second fileUrl stored.
              if(map.hasKey("type")&&map.hasKey("fileUrl")&&map.hasKey("scene")){
                  String type = map.getString("type");
                  String fileUrl = map.getString("fileUrl");
                  String scene = map.getString("scene");
                  if("wifiAP".equals(scene)){
                      if("DOC".equals(type)){
                          AppConfig.putString(appContext,"wifiAP_DOC",fileUrl);
                      }else if("VIDEO".equals(type)){
                          AppConfig.putString(appContext,"wifiAP_VIDEO",fileUrl);
                      }
                  }else if("bluetoothManual".equals(scene)){
                      if("DOC".equals(type)){
                          AppConfig.putString(appContext,"bluetoothManual_DOC",fileUrl);
                      }else if("VIDEO".equals(type)){
                          AppConfig.putString(appContext,"bluetoothManual_VIDEO",fileUrl);
                      }
                  }
              }
          }

        LanguageUtils.saveLanguage(language);
        // An empty deviceType defaults to COLLECTOR, and a null model, serial or name becomes "".
        // deviceSn and logoPath are stored exactly as given, null included.
        WifiSessionStore.getInstance().setDeviceSerial(TextUtils.isEmpty(deviceType)?"COLLECTOR":deviceType);
        WifiSessionStore.getInstance().setDeviceModel(loggerModel==null?"":loggerModel);
        WifiSessionStore.getInstance().setLoggerSerial(serialName==null?"":serialName);
        WifiSessionStore.getInstance().setDeviceName(deviceName==null?"":deviceName);
        WifiSessionStore.getInstance().setDeviceAddress(deviceSn);
        WifiSessionStore.getInstance().setLoggerAddress(logoPath);
        ConfigSettings.getInstance () .setAppNames("DemoEnergy","示例应用");
        // Debug logging follows isTorchSupported, and the log buffer is cleared so each
        // configuration session starts with no earlier entries.
        DebugLogger2.getInstance().setEnabled(AppUtils.isTorchSupported());
        DebugLogger2.getInstance().clearLogs();
        WifiSessionStore.getInstance().setLoggerName("official");
        RouteConfig.getInstance().update("/com/draradex/rrgf/activity/MainActivity","main");
        // The band code maps to the frequency string passed to every route below: 2 gives
        // "2.4GHz,5GHz", 1 gives "2.4GHz", and any other value gives "". That includes the 0
        // default for unparsable input.
        int deviceFrequencyBandInt = StringUtils.parseIntOrDefault(deviceFrequencyBand,0);
        String loggerFrequencyBrand =  "";
        switch (deviceFrequencyBandInt) {
            case 2:
                loggerFrequencyBrand = "2.4GHz,5GHz";
                break;
            case 1:
                loggerFrequencyBrand = "2.4GHz";
                break;
        }

        // Shared settings are configured with fixed positional values plus the band string before
        // any route opens, so every destination screen starts from the same settings.
        ConfigSettings.getInstance().configureAllWithDialog(
                2,
                loggerFrequencyBrand,
                60,
                false,
                true,
                true,
                true,
                false, true,
                true,
                true);
        // brand selects the ARouter destination. All four branches pass the same serial, password,
        // AP SSID built from deviceSn, configMode 2 and band string. They differ in route and
        // configType, and one branch also adds isRecommendSmartlink.
        if("Growatt".equals(brand)){
            ARouter.getInstance().build("/com/draradex/configlib/activity/GrowattConfigFirstActivity", "configlib")
                    .withString("loggerSn", deviceSn)
                    .withString("loggerPassword", devicePassword)
                    .withString("loggerSSID", ConfigHelper.buildApSsidTrimmed(deviceSn))
                    .withString("configType", "growatt")
                    .withInt("configMode", 2)
                    .withString("loggerFrequencyBrand", loggerFrequencyBrand).navigation();
        }else if(TextUtils.equals(brand,"LSW")){
            ARouter.getInstance().build("/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", "configlib")
                    .withString("loggerSn", deviceSn)
                    .withString("loggerPassword", devicePassword)
                    .withString("loggerSSID", ConfigHelper.buildApSsidTrimmed(deviceSn))
                    .withBoolean("isRecommendSmartlink", true)
                    .withString("configType", "ap")
                    .withInt("configMode", 2)
                    .withString("loggerFrequencyBrand", loggerFrequencyBrand).navigation();
        }else if(TextUtils.equals(brand,"smartblelink")||TextUtils.equals(brand,"BleMesh1")){
            // Two different brand values share this route and configType.
            ARouter.getInstance()
                    .build("/com/draradex/configlib/activity/SmartBleLinkWiFiFormActivity", "configlib")
                    .withString("loggerSn", deviceSn)
                    .withString("loggerPassword", devicePassword)
                    .withString("loggerSSID", ConfigHelper.buildApSsidTrimmed(deviceSn))
                    .withString("configType", "smartblelink")
                    .withInt("configMode", 2)
                    .withString("loggerFrequencyBrand", loggerFrequencyBrand)
                    .navigation();
        }else{
            // A null or unrecognized brand falls back to the same form as the LSW branch, but
            // without the isRecommendSmartlink flag.
            ARouter.getInstance().build("/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", "configlib")
                    .withString("loggerSn", deviceSn)
                    .withString("loggerPassword", devicePassword)
                    .withString("loggerSSID", ConfigHelper.buildApSsidTrimmed(deviceSn))
                    .withString("configType", "ap")
                    .withInt("configMode", 2)
                    .withString("loggerFrequencyBrand", loggerFrequencyBrand).navigation();
        }

    }
    @ReactMethod
    public void startLocalMode(String deviceSn,String devicePassword,String loggerModel,String deviceFrequencyBand,String language,
                    String logoPath, String serverUrl,String availableSsids,
                           String debugModel,String mqttInfo){
        LanguageUtils.saveLanguage(language);
        ServerConfig.setBaseUrl(serverUrl);
        // These preference writes happen even when no screen is launched afterwards.
        AppConfig.putString(MainApplication.getAppContext(), ServerPrefKeys.AVAILABLE_SSIDS,availableSsids);
        AppConfig.putString(MainApplication.getAppContext(), ServerPrefKeys.LOGO_PATH,logoPath);
        Activity activity = getCurrentActivity();
        int  deviceFrequencyBandInt = StringUtils.parseIntOrDefault(deviceFrequencyBand,0);
        // A screen is launched only when the current Activity is a MainActivity; otherwise the
        // call ends after the writes above, with no signal to JavaScript.
        if(activity instanceof MainActivity){
            // Band 1 opens WifiActivity for a result with request code 11. Every other band,
            // including the 0 default for unparsable input, goes to ConnectDeviceActivity with 12
            // passed as its fourth argument.
            if(deviceFrequencyBandInt==1){
                Intent intent = new Intent(activity, WifiActivity.class);
                intent.putExtra("sn", deviceSn);
                intent.putExtra("loggerSSID", com.draradex.sensor.util.StringUtils.toApSsid(deviceSn));
                intent.putExtra("devicePassword", devicePassword);
                intent.putExtra("isUseA5V2", false);
                activity.startActivityForResult(intent, 11);
            }else{
                // Only this branch persists the server url, language and mqttInfo; AVAILABLE_SSIDS
                // is rewritten with the same value stored above.
                AppConfig.putString(MainApplication.getAppContext(), ServerPrefKeys.SERVER_URL,serverUrl);
                AppConfig.putString(MainApplication.getAppContext(), ServerPrefKeys.AVAILABLE_SSIDS, availableSsids);
                AppConfig.putString(MainApplication.getAppContext(), PreferenceKeys.LANGUAGE,language);
                AppConfig.putString(MainApplication.getAppContext(), PreferenceKeys.MQTT_INFO,mqttInfo);
                // The debug sensor value is kept only when isTorchSupported is true and debugModel
                // is non-empty; otherwise it is cleared so that a value from an earlier call is
                // not reused.
                if(AppUtils.isTorchSupported()&&!TextUtils.isEmpty(debugModel)){
                    AppConfig.putString(MainApplication.getAppContext(), PreferenceKeys.DEBUG_SENSOR,debugModel);
                }else{
                    AppConfig.putString(MainApplication.getAppContext(), PreferenceKeys.DEBUG_SENSOR, "");
                }
                AppConfig.putBoolean(MainApplication.getAppContext(), PreferenceKeys.IS_DEBUG,AppUtils.isTorchSupported());
                ConnectDeviceActivity.startWithNameAndSensor(activity, deviceSn, deviceFrequencyBandInt, 12, deviceSn, devicePassword);
            }
        }
    }

    /**
     * Resolves true once initThirdSDK returns. Any exception rejects the promise with it.
     */
    @ReactMethod
    public void initThirdSDK(Promise promise) {
        Logger.e("start init third SDK");
        try {
            MainApplication.initThirdSDK();
            if(promise!=null){
                promise.resolve(true);
            }
        } catch (Exception e) {
            if(promise!=null) {
                promise.reject(e);
            }
        }
    }
    @ReactMethod
    public void isShouldShowRequestPermissionDialog(String permission, Promise promise) {
        try {
           // Resolves false for an empty permission, no permission-aware activity, an already
           // granted permission, or any exception. Otherwise it resolves the system's rationale flag.
           if(TextUtils.isEmpty(permission)){
               if(promise!=null){
                   promise.resolve(false);
               }
           }else{
               Activity currentActivity = getCurrentActivity();
               if (currentActivity instanceof PermissionAwareActivity) {
                  if(PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(currentActivity,permission)){
                      if(promise!=null){
                          promise.resolve(false);
                      }
                  }else{
                      // The rationale flag is false both before the first request and after the
                      // user has opted out of further prompts, so this value alone cannot tell
                      // those two states apart.
                      boolean  isShow = ActivityCompat.shouldShowRequestPermissionRationale(currentActivity,permission);
                      if(promise!=null){
                          promise.resolve(isShow);
                      }
                  }
               }else if(promise!=null){
                   promise.resolve(false);
               }
           }
        } catch (Exception e) {
            if(promise!=null){
                promise.resolve(false);
            }
        }
    }

    @ReactMethod
    public void startActivityFromJS(String activityName, String params) {
        try {
            Activity reactContext = getCurrentActivity();
            if(reactContext!=null){
                // activityName must be a fully qualified class name that Class.forName can load.
                // The params string is passed unchanged under the extra key "params".
                Class<?> activityClass = Class.forName(activityName);
                Intent intent = new Intent(reactContext,activityClass);
                intent.putExtra("params",params);
                reactContext.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, including an unknown class, is rethrown as
            // JSApplicationIllegalArgumentException, so it surfaces as a native error rather than
            // a result. A missing Activity simply returns without launching anything.
            throw new JSApplicationIllegalArgumentException(
                    "不能打开Activity : " + e.getMessage());
        }
    }

    @ReactMethod
    public void generateDevicePasswordBySn(String serial, Promise promise) {
        try {
            if (TextUtils.isEmpty(serial)) {
                if (promise != null) {
                    promise.resolve("");
                }
            } else {
                // The password is the hex form of the serial encrypted by AesUtils. An empty or
                // non-hex result resolves "", just like an empty serial or an exception, so "" is
                // the only failure value JavaScript sees.
                String devicePassword = HexUtils.toHexString(AesUtils.encryptSerialNumber(serial));
                if (TextUtils.isEmpty(devicePassword) || !com.draradex.localmodelibraryble.util.StringUtils.isHexString(devicePassword)) {
                    if (promise != null) {
                        promise.resolve("");
                    }
                } else {
                    if (promise != null) {
                        promise.resolve(devicePassword);
                    }
                }
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve("");
            }
        }
    }
    @ReactMethod
    public void signVerify(String signature){
        // An empty or null signature skips the check. A mismatch throws java.lang.Error, which is
        // not an Exception subclass; with no promise parameter, this throw is the only outcome
        // JavaScript can observe.
        if (!TextUtils.isEmpty(signature)) {
            if(!SignatureUtils.isSignatureMatch(getReactApplicationContext(),signature)){
                throw  new Error("Wrong Signature Information!");
            }
        }
    }

    @ReactMethod
    public void getFlavor(Promise promise){
        try {
            // Resolves a fixed literal; nothing is read from the build or the manifest.
            promise.resolve("officialHome");
        }catch (IllegalViewOperationException e){
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getChannelValue(Promise promise){
        try {
            // Resolves a fixed literal equal to the logger name that startConfig stores in
            // WifiSessionStore.
            promise.resolve("official");
        }catch (IllegalViewOperationException e){
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getAppMetaData(String key,Promise promise){
        // A missing context or empty key resolves "" before any package lookup.
        if (getReactApplicationContext() == null || TextUtils.isEmpty(key)) {
            promise.resolve("");
        }else{
            try {
                PackageManager packageManager = getReactApplicationContext().getPackageManager();
                Bundle mataData = null;
                if(packageManager!=null){
                    // GET_META_DATA is required for metaData to be populated; without the flag the
                    // bundle is null and every key would resolve "".
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getReactApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                    mataData = applicationInfo.metaData;
                }
                String value= "";
                if(mataData!=null){
                     // Values of any type are converted with toString, so integer meta-data 5
                     // resolves "5". An absent key resolves "" rather than null.
                     Object metaValue = mataData.get(key);
                     if(metaValue!=null){
                         value = metaValue.toString();
                     }
                }
                promise.resolve(value);
            }catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
                promise.reject(e);
            }
        }
    }

}

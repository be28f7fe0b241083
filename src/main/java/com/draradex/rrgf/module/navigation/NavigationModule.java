/*
 * Exposes a React Native bridge module through which the JavaScript side opens native screens,
 * sets the app language, prepares and starts device network configuration, checks a signature,
 * starts third-party SDKs and queries permission and location state. Most methods use the React
 * context captured in the constructor to reach shared preferences, and use ARouter or RouterHelper
 * to open screens. startConfig is the main flow: it stores instruction URLs in preferences, fills
 * the ConfigManager and ConfigUiManager singletons, starts ConfigSession, and then routes to a
 * configuration screen chosen by configType. Promise-based methods resolve constant or derived
 * values so that JavaScript can await them.
 */
package com.draradex.rrgf.module.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.draradex.basecomponent.constant.BaseConstants;
import com.draradex.commonutil.apputil.AppPrefs;
import com.draradex.configlib.manager.ConfigManager;
import com.draradex.configlib.manager.ConfigSession;
import com.draradex.configlib.manager.ConfigUiManager;
import com.draradex.configlib.manager.RouterHelper;
import com.draradex.configlib.util.NumberUtils;
import com.draradex.configlib.util.WifiNameUtils;
import com.draradex.rrgf.MainApplication;
import com.draradex.rrgf.constant.AppConstants;
import com.draradex.rrgf.util.AppHelper;
import com.draradex.rrgf.util.LanguageUtil;
import com.draradex.rrgf.util.SignatureUtil;
import com.orhanobut.logger.Logger;

public class NavigationModule extends ReactContextBaseJavaModule {

    /**
     * The ReactApplicationContext from the constructor, used for every AppPrefs write and for
     * applying the language.
     */
    private Context context;

    public NavigationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    /**
     * JavaScript must look the module up under exactly this string, spelling included.
     */
    @Override
    public String getName() {
        return "NativeNavigateMoudle";
    }


    /**
     * Opens an Activity chosen by its fully qualified class name and passes params as the string
     * extra "params". Nothing happens when no Activity is current.
     */
    @ReactMethod
    public void startActivityFromJS(String activityName, String params) {
        try {

            Activity currentActivity = getCurrentActivity();

            if (null != currentActivity) {
                // Any failure here or in startActivity, such as an unknown class name, ends in the
                // catch below.
                Class toActivity = Class.forName(activityName);
                Intent intent = new Intent(currentActivity, toActivity);
                intent.putExtra("params", params);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            // Turns every exception into a JS-side argument error that carries the original
            // message, so it reaches JavaScript rather than being lost.
            throw new JSApplicationIllegalArgumentException(
                     "不能打开Activity : " + e.getMessage());
        }
    }

    /**
     * Applies and saves the language, stores token under the user-id preference key, and then
     * opens the scan screen in the "main" group.
     */
    @ReactMethod
    public void startLocalMode(String token, String language) {
        setApplicationLanguage(language);
        AppPrefs.putString(context, AppConstants.KEY_USER_ID, token);
        ARouter.getInstance().build("/com/draradex/rrgf/activity/scanActivity", "main").navigation();
    }

    /**
     * The order of steps matters: preferences are written first, then language and config
     * singletons are set, the session starts, and the config screen opens last, after every value
     * it may read is in place.
     */
    @ReactMethod
    public void startConfig(String sn, String deviceType, String wifiFrequency, String configType, String model, String hardwareVersion, String initFirmwareVersion, String languageCode, String uid, ReadableArray instructions) {
        //先清空说明文档和视频地址
        AppPrefs.putString(context, "wifiAP_DOC", "");
        AppPrefs.putString(context, "wifiAP_VIDEO", "");
        AppPrefs.putString(context, "bluetoothManual_DOC", "");
        AppPrefs.putString(context, "bluetoothManual_VIDEO", "");

        // An entry missing any of type, fileUrl or scene is skipped. Unknown scenes or types
        // change nothing. A later entry with the same scene and type overwrites an earlier one.
        // Because all four keys were cleared above, a scene the new array omits does not keep a
        // URL from an earlier call.
        for (int i = 0; i < instructions.size(); i++) {
            com.facebook.react.bridge.ReadableMap readableMap = instructions.getMap(i);
            if (readableMap.hasKey("type") && readableMap.hasKey("fileUrl") && readableMap.hasKey("scene")) {
                String type = readableMap.getString("type");
                String fileUrl = readableMap.getString("fileUrl");
                String scene = readableMap.getString("scene");
                if ("wifiAP".equals(scene)) {
                    if ("DOC".equals(type)) {
                        AppPrefs.putString(context, "wifiAP_DOC", fileUrl);
                    } else if ("VIDEO".equals(type)) {
                        AppPrefs.putString(context, "wifiAP_VIDEO", fileUrl);
                    }
                } else if ("bluetoothManual".equals(scene)) {
                    if ("DOC".equals(type)) {
                        AppPrefs.putString(context, "bluetoothManual_DOC", fileUrl);
                    } else if ("VIDEO".equals(type)) {
                        AppPrefs.putString(context, "bluetoothManual_VIDEO", fileUrl);
                    }
                }
            }
        }
        setApplicationLanguage(languageCode);
        // An empty or null deviceType falls back to "COLLECTOR", and a null model or version
        // becomes "". sn and uid are stored unchanged.
        ConfigManager.getInstance().setDeviceType(TextUtils.isEmpty(deviceType) ? "COLLECTOR" : deviceType);
        ConfigManager.getInstance().setModel(null == model ? "" : model);
        ConfigManager.getInstance().setHardwareVersion(null == hardwareVersion ? "" : hardwareVersion);
        ConfigManager.getInstance().setInitFirmwareVersion(null == initFirmwareVersion ? "" : initFirmwareVersion);
        ConfigManager.getInstance().setSn(sn);
        ConfigManager.getInstance().setUid(uid);
        ConfigManager.getInstance().setChannel("tencent");
        ConfigUiManager.getInstance().setAppInfo("RENTAREX","示例能源");
        ConfigSession.getInstance().setAppId(AppHelper.getAppId());
        // The app id is set before start so that the session begins with it.
        ConfigSession.getInstance().start();
        RouterHelper.getInstance().navigate("/com/draradex/rrgf/activity/MainActivity", "main");
        // "1" maps to "2.4GHz" and "2" maps to "2.4GHz,5GHz". Any other result, including the
        // fallback 0 for unparsable input, leaves the band string empty.
        int configFrequency = NumberUtils.parseInt(wifiFrequency, 0);
        String loggerFrequencyBrand = "";
        switch (configFrequency) {
            case 1:
                loggerFrequencyBrand = "2.4GHz";
                break;
            case 2:
                loggerFrequencyBrand = "2.4GHz,5GHz";
                break;
        }
        ConfigUiManager.getInstance().setConfigOptions(
                2,
                loggerFrequencyBrand,
                30 * 2,
                false,
                true,
                true,
                true,
                false,
                true);
        // Each branch passes the same serial, the SSID derived from it, configMode 2 and the band
        // string. Only the target screen, the configType extra and, for "LSW", the smartlink flag
        // differ.
        if ("Growatt".equals(configType)) {
            ARouter.getInstance().build("/com/draradex/configlib/activity/GrowattConfigFirstActivity", "configlib").withString("loggerSn", sn).withString("loggerSSID", WifiNameUtils.getWifiName(sn)).withString("configType", "growatt").withInt("configMode", 2).withString("loggerFrequencyBrand", loggerFrequencyBrand).navigation();
        } else if ("LSW".equals(configType)) {
            ARouter.getInstance().build("/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", "configlib").withString("loggerSn", sn).withString("loggerSSID", WifiNameUtils.getWifiName(sn)).withBoolean("isRecommendSmartlink", true).withString("configType", "ap").withInt("configMode", 2).withString("loggerFrequencyBrand", loggerFrequencyBrand).navigation();
        } else if ("smartblelink".equals(configType) ||  "BleMesh1".equals(configType)) {
            ARouter.getInstance().build("/com/draradex/configlib/activity/SmartBleLinkWiFiFormActivity", "configlib").withString("loggerSn", sn).withString("loggerSSID", WifiNameUtils.getWifiName(sn)).withString("configType", "smartblelink").withInt("configMode", 2).withString("loggerFrequencyBrand", loggerFrequencyBrand).navigation();
        } else {
            // Any unrecognised configType, null included, gets the AP form, the same as "LSW" but
            // without isRecommendSmartlink.
            ARouter.getInstance().build("/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", "configlib").withString("loggerSn", sn).withString("loggerSSID", WifiNameUtils.getWifiName(sn)).withString("configType", "ap").withInt("configMode", 2).withString("loggerFrequencyBrand", loggerFrequencyBrand).navigation();
        }
    }

    /**
     * rn调原生签名验证接口
     * */
    @ReactMethod
    public void signVerify(String signature) {
        // An empty or null signature returns without any check. A failed check throws an Error out
        // of the bridge call, and a successful one returns with no result.
        if(TextUtils.isEmpty(signature)){
            return;
        }
        boolean isVerifySuccess = SignatureUtil.verifySignature(getReactApplicationContext(),signature);
        String result="签名验证结果："+isVerifySuccess;
        if(!isVerifySuccess){
            throw new Error("Wrong Signature Information!");
        }
    }

    /**
     * rn端调原生方法初始化所有三方SDK
     * */
    @ReactMethod
    public void initThirdSDK(final Promise promise){
        Logger.e("start init third SDK");
        try{
            // The promise resolves true only after initThirdParty returns. Any Exception rejects
            // it instead, and a null promise is skipped in both cases.
            MainApplication.initThirdParty();
            if(promise != null){
                promise.resolve(true);
            }
        }catch(Exception e) {
            if(promise != null){
                promise.reject(e);
            }
        }
    }

    /**
     * @param permissionName   权限名称
     * @param promise    返回
     */
    @ReactMethod
    public void isShouldShowRequestPermissionDialog(final String permissionName, final Promise promise){
        // The promise resolves true only when the permission is not granted and the rationale
        // check says to show it. Empty names, granted permissions, non-PermissionAware activities
        // and exceptions all resolve false.
        if(TextUtils.isEmpty(permissionName)){
            if(promise != null){
                promise.resolve(false);
            }
            return;
        }
        try{
            Activity currentActivity = getCurrentActivity();
            // If the current activity is null or not a PermissionAwareActivity, the promise
            // resolves false.
            if(currentActivity instanceof PermissionAwareActivity) {
                //先判断是否有权限，再判断是否应该显示请求权限
                boolean hasPermission = ContextCompat.checkSelfPermission(currentActivity, permissionName) == PackageManager.PERMISSION_GRANTED ? true:false;
                if(hasPermission){//已经有权限 返回false
                    if(promise != null){
                        promise.resolve(false);
                    }
                }else{//没有权限 返回shouldShowRequestPermissionRationale
                    boolean res = ActivityCompat.shouldShowRequestPermissionRationale(currentActivity,permissionName);
                    if(promise != null){
                        promise.resolve(res);
                    }
                }
            } else if(promise != null){
                promise.resolve(false);
            }
        }catch (Exception e){
            if(promise != null){
                promise.resolve(false);
            }
        }
    }

    @ReactMethod
    public void checkIsSupportLocation(final Promise promise) {
        try {
            boolean isSupportLocation = false;
            // isSupportLocation stays false unless a LocationManager exists and the GPS or network
            // provider is enabled. For example, GPS off and network on still gives true.
            if(null != getReactApplicationContext()){
                LocationManager locationManager = (LocationManager) getReactApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    // 判断GPS模块是否开启
                    boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    // 判断网络（WLAN）定位是否开启
                    boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if(isGpsEnabled || isNetworkEnabled){
                        isSupportLocation = true;
                    }
                }
            }

            promise.resolve(isSupportLocation);
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void setLanguage(String languageCode) {
        setApplicationLanguage(languageCode);
    }

    /**
     * Shared by setLanguage, startLocalMode and startConfig. It converts the code to a language
     * id, applies that id to the context, and saves the same id under KEY_LANGUAGE.
     */
    public void setApplicationLanguage(String languageCode){
        int languageId = LanguageUtil.getLanguageId(languageCode);
        LanguageUtil.applyLanguage(context, languageId);
        AppPrefs.putInt(context, BaseConstants.KEY_LANGUAGE,languageId);
    }

    @ReactMethod
    public void getFlavor(final Promise promise) {
        try {
            // Both this method and getChannelValue resolve fixed strings and read no
            // configuration.
            promise.resolve("tencentHome");
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getChannelValue(final Promise promise) {
        try {
            promise.resolve("tencent");
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void navToWebView(ReadableMap readableMap) {
        // If "url" is absent, null is still passed as the extra to the web view screen.
        String url = null;
        if(readableMap.hasKey("url")){
            url = readableMap.getString("url");
        }
        ARouter.getInstance()
                .build("/com/draradex/rrgf/activity/WebViewActivity", "main")
                .withString("url",url)
                .navigation();
    }

    @ReactMethod
    public void dataToJS(Callback success, Callback error) {
        try {
            // If no Activity is current, calling getIntent throws, the catch runs, and the error
            // callback receives that message instead of the success callback firing.
            Activity activity = getCurrentActivity();
            Intent intent = activity.getIntent();
            String data = intent.getStringExtra("data");
            // A missing or empty "data" extra is replaced by the placeholder text "没有数据" before
            // success is invoked.
            data = TextUtils.isEmpty(data) ? "没有数据" : data;
            success.invoke(data);
        } catch (Exception e) {
            error.invoke(e.getMessage()); // 失败的操作
        }
    }
}

/*
 * Bridges several app-wide native services to JavaScript under the module name returned by
 * getName. It can read and clear the stored FCM_TOKEN preference, check whether a host answers a
 * ping, save an auth token together with a new logging host, and set the logging user id. The
 * promise methods need a current Activity. With none, or on an exception, they resolve a fallback
 * value instead of rejecting; the one exception is clearFcmToken, which rejects when an exception
 * is thrown. switchDataCenter writes the host through LogPointManager, and checkNetWorkIsOnline
 * reads it back through getHost as its default.
 */
package com.rentarex.smartfuture.module.common;

import prefs.ServerPrefKeys;
import app.config2.PreferenceKeys;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.configlib.utils.NetworkUtils;
import com.draradex.regerakit.manager.LogPointManager;
import com.rentarex.smartfuture.MainApplication;

public class CommonModule extends ReactContextBaseJavaModule {
    private static final String TAG = "CommonModule";
    private static ReactApplicationContext reactContext;
    public CommonModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeCommonModule";
    }

    @ReactMethod
    public void getFcmToken(Promise promise) {
        try {
            Activity currentActivity = getCurrentActivity();
            if(currentActivity !=null){
                // An unset preference resolves as the empty-string default, so this path hands
                // JavaScript a string rather than null.
                String fmcToken = AppConfig.getString(currentActivity, ServerPrefKeys.FCM_TOKEN,"");
                if(promise!=null){
                    promise.resolve(fmcToken);
                }
            }else{
                if(promise!=null){
                    promise.resolve("");
                }
            }
        }catch (Exception e){
            if(promise!=null){
                promise.resolve("");
            }
        }
    }

    @ReactMethod
    public void clearFcmToken(Promise promise) {
        try {
            Activity currentActivity = getCurrentActivity();
            if(currentActivity!=null){
                // Clearing writes an empty string instead of removing the key, so getFcmToken
                // afterwards resolves "" exactly as if no token had ever been stored.
                AppConfig.putString(currentActivity, ServerPrefKeys.FCM_TOKEN,"");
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
                promise.reject("ERROR",e.getMessage());
            }
        }
    }

    @ReactMethod
    public void checkNetWorkIsOnline(String url, Promise promise){
        try {
            if( getCurrentActivity()!=null){
                String  localHost = LogPointManager.Companion.getHost();
                // Host precedence: an explicit url wins, then the logging host last set by
                // switchDataCenter, then the ping.host system property or its built-in default.
                if(TextUtils.isEmpty(url)){
                    if(TextUtils.isEmpty(localHost)){
                        url=System.getProperty("ping.host", "service.example");
                    }else{
                        url = localHost;
                    }
                }
                url = url.replace("https://","");
                url = url.replace("http://","");
                boolean  isOnline  = NetworkUtils.pingHostReachable(url);
                if(promise!=null){
                    promise.resolve(isOnline);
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
    public void switchDataCenter(String token, String dataCenterUrl) {
        // The token is saved before the url check, so an empty dataCenterUrl still updates the
        // token and leaves the logging host unchanged.
        AppConfig.putString(MainApplication.getAppContext(), PreferenceKeys.TOKEN, token);
        if(TextUtils.isEmpty(dataCenterUrl))return;
        String host = dataCenterUrl;
        if(!TextUtils.isEmpty(host)&&host.endsWith("/")){
            host =host.substring(0,host.length()-1);
        }
        LogPointManager.Companion.setHost(host);
    }


    @ReactMethod
    public void updateUserInfo(String userId) {
        String lUserId = userId;
        // Null and empty both normalize to "", so setUserId is never handed null.
        if(TextUtils.isEmpty(lUserId)){
            lUserId = "";
        }
        LogPointManager.Companion.setUserId(lUserId);
    }

}

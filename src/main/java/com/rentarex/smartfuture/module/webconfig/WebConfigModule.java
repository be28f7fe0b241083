/*
 * Exposes startWebConfig to JS as NativeWebConfigModule and runs the three RouterApi calls in
 * sequence on a new thread: fetch the wireless page, post the station settings, then request a
 * restart. Each step starts only when the one before reports success. The promise is always
 * resolved, never rejected, with a numeric code: 1 when all three succeed; -2, -3 or -4 for the
 * fetch, station or restart step that failed; and -1 when no Activity is attached.
 */
package com.rentarex.smartfuture.module.webconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class WebConfigModule extends ReactContextBaseJavaModule {
    private static final String TAG = "WebConfigModule";
    private static ReactApplicationContext reactContext;

    public WebConfigModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeWebConfigModule";
    }

    @ReactMethod
    public void startWebConfig(String ssid, String password, String authorization, Promise promise) {
        // The Activity is used only for this check; without one the call resolves -1 at once and
        // sends no request.
        if (getCurrentActivity() == null) {
            if (promise != null) {
                promise.resolve(-1);
            }
            return;
        }

        // The HTTP helpers block, so the whole chain runs on this thread, and every callback
        // below, including each promise resolution, runs on it too.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty or null authorization falls back to the default Basic credentials, and
                // the same choice is recomputed for each of the three requests.
                RouterApi.fetchWirelessPage(
                        TextUtils.isEmpty(authorization) ? HttpUtils.defaultAuthorization() : authorization,
                        new ResponseCallback() {
                            @Override
                            public void onResult(boolean success, String data) {
                                // For the first step, a non-200 answer and an exception both map
                                // to -2.
                                if (success) {
                                    RouterApi.configureStation(ssid, password
                                            , TextUtils.isEmpty(authorization) ? HttpUtils.defaultAuthorization() : authorization
                                            , new ResponseCallback() {
                                                @Override
                                                public void onResult(boolean success, String data) {
                                                    // A station request that fails by status or by
                                                    // exception resolves -3, and no restart is sent.
                                                    if (success) {
                                                        RouterApi.restartDevice(TextUtils.isEmpty(authorization) ? HttpUtils.defaultAuthorization() : authorization, new ResponseCallback() {
                                                            @Override
                                                            public void onResult(boolean success, String data) {
                                                                // Only a 200 from the restart request resolves 1;
                                                                // both of its failure paths give -4.
                                                                if (success) {
                                                                    if (promise != null) {
                                                                        promise.resolve(1);
                                                                    }
                                                                } else if (promise != null) {
                                                                    promise.resolve(-4);
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Throwable t) {
                                                                if (promise != null) {
                                                                    promise.resolve(-4);
                                                                }
                                                            }
                                                        });
                                                    } else if (promise != null) {
                                                        promise.resolve(-3);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable t) {
                                                    if (promise != null) {
                                                        promise.resolve(-3);
                                                    }
                                                }
                                            });
                                } else if (promise != null) {
                                    promise.resolve(-2);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                if (promise != null) {
                                    promise.resolve(-2);
                                }
                            }
                        });
            }
        }).start();

    }
}

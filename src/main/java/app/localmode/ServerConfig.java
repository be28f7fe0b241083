/*
 * Reads the server base URL from AppConfig under ServerPrefKeys.SERVER_URL, falling back to
 * getDefaultBaseUrl when nothing is stored. setBaseUrl overwrites that stored value.
 */
package app.localmode;

import android.content.Context;

import com.draradex.commonutil.apputil.AppConfig;
import com.rentarex.smartfuture.MainApplication;

import prefs.ServerPrefKeys;

/**
 * Local server configuration. Keeps base URL editable at runtime.
 */
public class ServerConfig {
    public static String getDefaultBaseUrl() {
        return "https://server.example";
    }

    public static String getBaseUrl() {
        Context app = MainApplication.getAppContext();
        return AppConfig.getString(app, ServerPrefKeys.SERVER_URL, getDefaultBaseUrl());
    }

    /**
     * Stores the value as given; the next getBaseUrl call returns it.
     */
    public static void setBaseUrl(String serverAddr) {
        Context app = MainApplication.getAppContext();
        AppConfig.putString(app, ServerPrefKeys.SERVER_URL, serverAddr);
    }
}

package com.draradex.regerakit.manager;

import android.content.Context;

/**
 * Log points: the host that JavaScript picks (switchDataCenter), the user, token and language they are
 * tagged with, and whether they are on (from MainActivity, once the third-party SDKs may start, until it closes).
 * One instance, reached as INSTANCE or Companion.
 */
public class LogPointManager {
    public static final LogPointManager INSTANCE = new LogPointManager();
    public static final LogPointManager Companion = INSTANCE;

    private volatile String host = "";
    private volatile String userId = "";
    private volatile String token = "";
    private volatile String language = "";
    private volatile boolean started;

    public void start(Context context) {
        started = true;
    }

    public void stop(Context context) {
        started = false;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}

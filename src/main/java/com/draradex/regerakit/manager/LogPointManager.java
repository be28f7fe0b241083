package com.draradex.regerakit.manager;

import android.content.Context;

import com.draradex.regerakit.db.LogPointDao;
import com.draradex.regerakit.db.LogPointDatabase;
import com.draradex.regerakit.entity.LogPoint;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Log points: the host that JavaScript picks (switchDataCenter), the user, token and language they are
 * tagged with, and their upload (from MainActivity, once the third-party SDKs may start, until it closes):
 * the rows the screens keep in the database go to the host, at once and then every minute, and those it
 * takes are removed. One instance, reached as INSTANCE or Companion.
 */
public class LogPointManager {
    public static final LogPointManager INSTANCE = new LogPointManager();
    public static final LogPointManager Companion = INSTANCE;
    private static final long UPLOAD_PERIOD_SECONDS = 60;

    private volatile String host = "";
    private volatile String userId = "";
    private volatile String token = "";
    private volatile String language = "";
    private volatile boolean started;
    private ScheduledExecutorService uploader;

    public synchronized void start(Context context) {
        started = true;
        if (uploader == null) {
            Context app = context.getApplicationContext();
            uploader = Executors.newSingleThreadScheduledExecutor();
            uploader.scheduleWithFixedDelay(() -> upload(app), 0, UPLOAD_PERIOD_SECONDS, TimeUnit.SECONDS);
        }
    }

    public synchronized void stop(Context context) {
        started = false;
        if (uploader != null) {
            uploader.shutdownNow();
            uploader = null;
        }
    }

    /** Posts the stored log points to the host as one JSON list; a failed post keeps them for the next round. */
    private void upload(Context context) {
        String target = host;
        if (target.isEmpty()) {
            return;
        }
        LogPointDao dao = LogPointDatabase.Companion.getDatabase(context).getLogPointDao();
        List<LogPoint> points = dao.getAll();
        if (points.isEmpty()) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("token", token);
            connection.setRequestProperty("userId", userId);
            connection.setRequestProperty("language", language);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new Gson().toJson(points).getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code / 100 == 2) {
                for (LogPoint point : points) {
                    dao.delete(point);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the host is out of reach: the rows stay
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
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

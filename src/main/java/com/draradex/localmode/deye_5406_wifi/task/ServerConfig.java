/*
 * Holds one process-wide host and port, starting at the defaults. After reset, getHost returns an
 * empty string and getPort returns -1 until setAddress stores new values.
 */
package com.draradex.localmode.deye_5406_wifi.task;

import android.text.TextUtils;

public class ServerConfig {
    private static ServerConfig INSTANCE = new ServerConfig();
    public static String DEFAULT_HOST = "192.168.50.163";
    public static int DEFAULT_PORT = 9999;

    private String host = DEFAULT_HOST;
    private int port = DEFAULT_PORT;

    private ServerConfig() {

    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public void reset() {
        host = "";
        port = -1;
    }

    public String getHost() {
        // A null host stored by setAddress is also returned as an empty string.
        if (!TextUtils.isEmpty(host)) {
            return host;
        }

        return "";
    }

    public int getPort() {
        // Every negative port, not only the -1 set by reset, is reported as -1.
        if (port >= 0) {
            return port;
        }

        return -1;
    }

    public void setAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }
}

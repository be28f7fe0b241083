/*
 * Holds one shared host and port, starting at the defaults; after reset clears both, getIp returns
 * an empty string and getPort returns -1.
 */
package com.draradex.localmode.fsy.task;

import android.text.TextUtils;

public class ServerAddress {

    private static ServerAddress instance = new ServerAddress();

    public static String defaultIp = "192.168.1.108";
    public static int defaultPort = 9999;

    private String ip = defaultIp;
    private int port = defaultPort;

    private ServerAddress() {
    }

    public static ServerAddress getInstance() {
        return instance;
    }

    public void reset() {
        ip = "";
        port = -1;
    }

    public String getIp() {
        // A null ip also reads as an empty string.
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }

        return "";
    }

    public int getPort() {
        if (port >= 0) {
            return port;
        }

        return -1;
    }

    public void setAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
}

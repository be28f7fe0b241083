/*
 * Holds one shared server address and port, read through getters that turn an empty or null
 * address into "" and any negative port into -1.
 */
package com.draradex.localmode.daqin_b50d.task;

import android.text.TextUtils;

public class ServerConfig {
    private static ServerConfig INSTANCE = new ServerConfig();
    public static String DEFAULT_IP = "192.168.1.102";
    public static int DEFAULT_PORT = 9999;
    private String ip = DEFAULT_IP;
    private int port = DEFAULT_PORT;

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    /**
     * After reset, getIp returns "" and getPort returns -1 until setServer is called.
     */
    public void reset() {
        ip = "";
        port = -1;
    }

    public String getIp() {
        return TextUtils.isEmpty(ip) ? "" : ip;
    }

    public int getPort() {
        return port >= 0 ? port : -1;
    }

    public void setServer(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
}

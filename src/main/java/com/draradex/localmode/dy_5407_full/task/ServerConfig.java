/*
 * Holds one process-wide IP and port pair, which starts from the public defaults. reset blanks the
 * pair, and the getters turn a blank IP into "" and a negative port into -1. setServer stores any
 * values as given, without checks.
 */
package com.draradex.localmode.dy_5407_full.task;

import android.text.TextUtils;

/**
 * 用于获取服务器的IP和地址
 */
public class ServerConfig {

    public static String DEFAULT_IP = "192.168.1.121";
    public static int DEFAULT_PORT = 9999;

    // 必须在默认值之后创建，否则构造时默认值尚未初始化
    private static ServerConfig instance = new ServerConfig();

    public static ServerConfig getInstance() {
        return instance;
    }

    private String ip;
    private int port;

    private ServerConfig() {
        ip = DEFAULT_IP;
        port = DEFAULT_PORT;
    }


    /**
     * After this call getIp returns "" and getPort returns -1 until setServer is called.
     */
    public void reset() {
        ip = "";
        port = -1;
    }

    public String getIp() {
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }

        return "";
    }

    public int getPort() {
        // Port 0 still counts as set; any negative value is reported as -1.
        if (port >= 0) {
            return this.port;
        }

        return -1;
    }

    public void setServer(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
}

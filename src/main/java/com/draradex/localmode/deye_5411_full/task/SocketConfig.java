/*
 * Holds one process-wide host and port, which start from the public defaults. reset clears both,
 * and the getters report a cleared value as "" and -1.
 */
package com.draradex.localmode.deye_5411_full.task;

import android.text.TextUtils;

/**
 * socket 连接的地址和端口
 */
public class SocketConfig {
    private static SocketConfig instance = new SocketConfig();
    public static String DEFAULT_HOST = "192.168.50.163";
    public static int DEFAULT_PORT = 9999;

    private String host = DEFAULT_HOST;
    private int port = DEFAULT_PORT;

    private SocketConfig() {

    }

    public static SocketConfig getInstance() {
        return instance;
    }

    /**
     * 清空保存的socket的host和port
     */
    public void reset() {
        host = "";
        port = -1;
    }

    public String getHost() {
        // TextUtils.isEmpty also covers null, so a null host is returned as "".
        return !TextUtils.isEmpty(host) ? host : "";
    }

    public int getPort() {
        // Any negative port is reported as -1, not only the -1 that reset sets.
        return port >= 0 ? port : -1;
    }

    /**
     * 设置host和port
     */
    public void setAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }
}

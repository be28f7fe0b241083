/*
 * Process-wide holder for a test server address. It starts from the public defaults and is changed
 * or cleared through the setters.
 */
package com.draradex.localmode.afore_1e20.task;

import android.text.TextUtils;

public class TestService {

    private static TestService instance = new TestService();

    public static String DEFAULT_IP = "192.168.50.163";

    public static int DEFAULT_PORT = 9999;

    private String ip = DEFAULT_IP;

    private int port = DEFAULT_PORT;


    private TestService() {
    }

    public static TestService getInstance() {
        return instance;
    }

    public void setServiceIpAndPort(String ip, int port){
        this.ip = ip;
        this.port = port;
    }

    /**
     * Clearing leaves ip empty and port at -1, the same values the getters return when nothing is
     * set.
     */
    public void clearIpAndPort(){
        this.ip = "";
        this.port=-1;
    }

    public String getServiceIp() {
        if(!TextUtils.isEmpty(ip))
        {
            return ip;
        }
        else
        {
            return "";
        }
    }

    public int getServicePort() {

        // Any negative port is reported as -1, so a stored -5 reads back as -1.
        if(port>=0) {
            return port;
        } else
        {
            return -1;
        }
    }

}

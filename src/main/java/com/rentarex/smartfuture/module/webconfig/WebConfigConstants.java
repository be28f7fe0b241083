/*
 * Holds the endpoints, headers, default credentials and timeout used by the device
 * web-configuration requests.
 */
package com.rentarex.smartfuture.module.webconfig;

public class WebConfigConstants {
    /**
     * The base address and host can be overridden through the system properties logger.web and
     * logger.host. They are read once, when the class loads, and should be changed together, since
     * Host is sent apart from the URL.
     */
    public static final String baseUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/";
    public static final String host = System.getProperty("logger.host", "10.10.100.254");
    public static final String wirelessUrl = baseUrl + "wireless.html";
    public static final String stationSetupUrl = baseUrl + "do_step_neth.html";
    public static final String autorestartUrl = baseUrl + "autorestart.html";
    public static final String updateUrl = baseUrl + "update.html";
    public static final String upSuccUrl = baseUrl + "up_succ.html";
    public static final String successUrl = baseUrl + "success.html";
    public static final String rootUrl = baseUrl;
    public static final String wirelessPageUrl = wirelessUrl;
    public static final String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:109.0) Gecko/20100101 Firefox/114.0";
    public static final String acceptHeader = "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7";
    public static final String defaultUser = "admin";
    public static final String defaultPassword = "admin";
    /**
     * Used as both connect and read timeout. Each applies separately, so one request can take
     * longer than 10 seconds.
     */
    public static final int timeoutMillis = 10000;
}

/*
 * Builds the device web page URLs when the class is initialized, from the system property
 * logger.web or a built-in default, with a fixed path added to each. It also holds browser-like
 * request headers, a login pair and an HTTP timeout. Each field calls System.getProperty on its
 * own, so setting the property after the class loads changes none of them.
 */
package app.config3;

/**
 * 设备网页中使用的 URL、请求头与默认账号。
 */
public class DeviceUrls {

    /**
     * Gives the same value as ROOT_URL, just as WIRELESS_SETUP_URL matches WIRELESS_HTML_URL. A
     * property value that already ends in a slash produces a double slash here.
     */
    public static final String BASE_URL = System.getProperty("logger.web", "http://10.10.100.254") + "/";
    public static final String ACCEPT_HEADER =
            "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7";
    public static final String USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:109.0) Gecko/20100101 Firefox/114.0";

    public static final String WIRELESS_SETUP_URL = System.getProperty("logger.web", "http://10.10.100.254") + "/wireless.html";

    public static final String STEP_NETH_PAGE_URL = System.getProperty("logger.web", "http://10.10.100.254") + "/do_step_neth.html";

    public static final String UPLOAD_SUCCESS_URL = System.getProperty("logger.web", "http://10.10.100.254") + "/up_succ.html";

    public static final String SUCCESS_PAGE_URL = System.getProperty("logger.web", "http://10.10.100.254") + "/success.html";

    /**
     * Reads logger.host rather than logger.web, so the host and the URLs agree only when both
     * properties point at the same device.
     */
    public static final String DEVICE_HOST = System.getProperty("logger.host", "10.10.100.254");
    public static final String ROOT_URL = System.getProperty("logger.web", "http://10.10.100.254") + "/";
    public static final String WIRELESS_HTML_URL = System.getProperty("logger.web", "http://10.10.100.254") + "/wireless.html";
    public static final String AUTORESTART_PAGE_URL = System.getProperty("logger.web", "http://10.10.100.254") + "/autorestart.html";
    public static final String UPDATE_PAGE_URL = System.getProperty("logger.web", "http://10.10.100.254") + "/update.html";

    public static final String DEFAULT_ADMIN_USER = "admin";
    public static final String DEFAULT_ADMIN_PASSWORD = "admin";

    /**
     * Ten seconds when read as milliseconds.
     */
    public static final int HTTP_TIMEOUT_MS = 10000;
}

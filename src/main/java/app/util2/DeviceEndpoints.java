/*
 * Builds the device's web page URLs by appending page names to the logger.web system property or
 * its fallback, and takes the host from logger.host, alongside browser-style request headers,
 * login defaults and a timeout. Every property is read during class initialization, so overrides
 * must be set before first use.
 */
package app.util2;

import org.jetbrains.annotations.NotNull;

public final class DeviceEndpoints {

    @NotNull
    public static final String helpDocUrlOne = "https://docs.example/share/help-doc-one?#";

    @NotNull
    public static final String helpDocUrlTwo = "https://docs.example/share/help-doc-two?#";

    /**
     * A logger.web value ending in a slash yields a doubled slash here and in every page URL
     * below.
     */
    @NotNull
    public static final String apRootUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/";

    /**
     * Header values matching a desktop browser's Accept and User-Agent strings.
     */
    @NotNull
    public static final String acceptHeader = "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7";

    @NotNull
    public static final String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:109.0) Gecko/20100101 Firefox/114.0";

    @NotNull
    public static final String wirelessUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/wireless.html";

    @NotNull
    public static final String doStepNethUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/do_step_neth.html";

    @NotNull
    public static final String upSuccessUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/up_succ.html";

    @NotNull
    public static final String successUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/success.html";

    @NotNull
    public static final String deviceHost = System.getProperty("logger.host", "10.10.100.254");

    @NotNull
    public static final String deviceRootUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/";

    /**
     * Same string as wirelessUrl, and deviceRootUrl equals apRootUrl; each is computed separately,
     * so editing one does not change its twin.
     */
    @NotNull
    public static final String wirelessPageUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/wireless.html";

    @NotNull
    public static final String autoRestartUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/autorestart.html";

    @NotNull
    public static final String updateUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/update.html";

    @NotNull
    public static final String defaultUsername = "admin";

    @NotNull
    public static final String defaultPassword = "admin";

    public static final int defaultTimeoutMs = 10_000;

    @NotNull
    public static final DeviceEndpoints INSTANCE = new DeviceEndpoints();

}

package app.util2;

import annotations.NonNull2;

/**
 * Fixed local addresses; every device URL repeats the host in deviceHost, so changing the host
 * means editing all of them.
 */
public final class DeviceEndpoints {

    @NonNull2
    public static final String helpDocUrlOne = "https://docs.example/share/help-doc-one?#";

    @NonNull2
    public static final String helpDocUrlTwo = "https://docs.example/share/help-doc-two?#";

    @NonNull2
    public static final String apRootUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/";

    @NonNull2
    public static final String acceptHeader = "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7";

    @NonNull2
    public static final String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:109.0) Gecko/20100101 Firefox/114.0";

    @NonNull2
    public static final String wirelessUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/wireless.html";

    @NonNull2
    public static final String doStepNethUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/do_step_neth.html";

    @NonNull2
    public static final String upSuccessUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/up_succ.html";

    @NonNull2
    public static final String successUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/success.html";

    @NonNull2
    public static final String deviceHost = System.getProperty("logger.host", "10.10.100.254");

    /**
     * Same value as apRootUrl, and wirelessPageUrl repeats wirelessUrl, so keep each pair in step.
     */
    @NonNull2
    public static final String deviceRootUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/";

    @NonNull2
    public static final String wirelessPageUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/wireless.html";

    @NonNull2
    public static final String autoRestartUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/autorestart.html";

    @NonNull2
    public static final String updateUrl = System.getProperty("logger.web", "http://10.10.100.254") + "/update.html";

    @NonNull2
    public static final String defaultUsername = "admin";

    @NonNull2
    public static final String defaultPassword = "admin";

    /**
     * Milliseconds, so 10_000 is ten seconds.
     */
    public static final int defaultTimeoutMs = 10_000;

    @NonNull2
    public static final DeviceEndpoints INSTANCE = new DeviceEndpoints();

}

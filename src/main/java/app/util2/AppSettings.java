/*
 * Collects connection, retry, polling and random-string settings as constants; the host and check
 * URL come from system properties with fallbacks.
 */
package app.util2;

import org.jetbrains.annotations.NotNull;

public final class AppSettings {

    @NotNull
    public static final String aesKey = "1111111111111111";

    @NotNull
    public static final String aesIv = "1111111111111111";

    @NotNull
    public static final String placeholderValue = "none";

    /**
     * Read once when the class initializes, so the logger.host property must be set before first
     * use.
     */
    @NotNull
    public static final String defaultApHost = System.getProperty("logger.host", "10.10.100.254");

    public static final int udpDiscoveryPort = 48899;

    public static final int tcpPort = 8899;

    public static final int httpPort = 8000;

    public static final int backupHttpPort = 8000;

    public static final int connectTimeoutMs = 20_000;

    public static final int minStatus = 0;

    public static final int maxAttempts = 3;

    public static final int sendRetries = 2;

    public static final int retryIntervalMs = 1_000;

    public static final int readTimeoutMs = 10_000;

    @NotNull
    public static final String checkUrl = System.getProperty("sdk.check", "https://pro.device-cloud.example") + "/deviceConfig-s/sdk/check";

    public static final boolean enableLogging = true;

    public static final boolean enableRetry = true;

    public static final boolean enableUdp = true;

    public static final boolean enableTcp = true;

    public static final boolean enableCache = true;

    public static final int pollIntervalMs = 30_000;

    public static final int pollMaxCount = 15;

    public static final boolean enableDebugMode = false;

    public static final boolean enableSecure = true;

    /**
     * 62 symbols, digits first, then lower case, then upper case, used together with the length of
     * 8 below.
     */
    @NotNull
    public static final String randomAlphabet =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static final int randomLength = 8;

    /**
     * Same digits as the literal in AtCommands.rstCountCommand; the two are not linked, so a
     * change to one leaves the other as it is.
     */
    @NotNull
    public static final String vendorCode = "214028";

    @NotNull
    public static final AppSettings INSTANCE = new AppSettings();

}

package app.util2;

import annotations.NonNull2;

/**
 * Templates for String.format, with one argument per %s in order, so wifiCredentialsCommand needs
 * three.
 */
public final class AtCommands {

    @NonNull2
    public static final String wifiCredentialsCommand = "AT+YWFPW=%s,%s,%s";

    @NonNull2
    public static final String netCheckCommand = "AT+YZNETCHECK";

    @NonNull2
    public static final String wifiModeCommand = "AT+WMODE=%s";

    @NonNull2
    public static final String ssidCommand = "AT+WSSSID=%s";

    @NonNull2
    public static final String wifiKeyCommand = "AT+WSKEY=%s,%s";

    /**
     * The first argument repeats AppSettings.vendorCode.
     */
    @NonNull2
    public static final String rstCountCommand = "AT+RSTCOUNT=214028,0";

    @NonNull2
    public static final String resetCommand = "AT+Z";

    /**
     * Only this and the next three end in CR LF.
     */
    @NonNull2
    public static final String igcPasswordCommand = "AT+IGCPW=%s,%s,%s\r\n";

    @NonNull2
    public static final String wannCommand = "AT+WANN\r\n";

    @NonNull2
    public static final String gatewayTypeCommand = "AT+GETGTWT\r\n";

    @NonNull2
    public static final String configCommand = "AT+CONFIG=%s,%s\r\n";

    @NonNull2
    public static final AtCommands INSTANCE = new AtCommands();

}

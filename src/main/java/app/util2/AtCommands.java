/*
 * Holds AT command text as String.format templates, with each %s filled in order; e.g.
 * format(wifiKeyCommand, a, b) gives AT+WSKEY=a,b.
 */
package app.util2;

import org.jetbrains.annotations.NotNull;

public final class AtCommands {

    @NotNull
    public static final String wifiCredentialsCommand = "AT+YWFPW=%s,%s,%s";

    @NotNull
    public static final String netCheckCommand = "AT+YZNETCHECK";

    @NotNull
    public static final String wifiModeCommand = "AT+WMODE=%s";

    @NotNull
    public static final String ssidCommand = "AT+WSSSID=%s";

    @NotNull
    public static final String wifiKeyCommand = "AT+WSKEY=%s,%s";

    /**
     * Its arguments are fixed in the literal, so it needs no formatting.
     */
    @NotNull
    public static final String rstCountCommand = "AT+RSTCOUNT=214028,0";

    @NotNull
    public static final String resetCommand = "AT+Z";

    /**
     * This template and the three after it end in CRLF; the templates above carry no line ending.
     */
    @NotNull
    public static final String igcPasswordCommand = "AT+IGCPW=%s,%s,%s\r\n";

    @NotNull
    public static final String wannCommand = "AT+WANN\r\n";

    @NotNull
    public static final String gatewayTypeCommand = "AT+GETGTWT\r\n";

    @NotNull
    public static final String configCommand = "AT+CONFIG=%s,%s\r\n";

    @NotNull
    public static final AtCommands INSTANCE = new AtCommands();

}

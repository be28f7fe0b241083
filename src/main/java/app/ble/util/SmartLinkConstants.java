/*
 * Holds the Wi-Fi set-up command strings, each ending in CRLF; the fields named Format are
 * patterns for String.format.
 */
package app.ble.util;

import androidx.annotation.NonNull;

/**
 * Smart Link Configuration Constants
 */
public final class SmartLinkConstants {

    @NonNull
    public static final String defaultPassword = "hiflying12345678";

    @NonNull
    public static final String configAckMessage = "config_ack";

    @NonNull
    public static final String emptyValue = "";

    @NonNull
    public static final String findCommand = "smartlinkfind";

    /**
     * Takes two %s arguments, so values a and b give AT+CONFIG=a,b followed by CRLF.
     */
    @NonNull
    public static final String configCommandFormat = "AT+CONFIG=%s,%s\r\n";

    @NonNull
    public static final String versionCommand = "AT+VER\r\n";

    /**
     * The %d slot needs an integer argument. The fixed 214028 repeats DeviceConstants.deviceTypeId
     * as literal text, so changing that constant leaves these commands unchanged.
     */
    @NonNull
    public static final String deviceAuthCommandFormat = "AT+IGDEVAUTH=214028,7,%d\r\n";

    @NonNull
    public static final String cloudDisconnectCommand = "AT+IGTNETT=214028,0,0\r\n";

    @NonNull
    public static final String cloudConnectCommand = "AT+IGTNETT=214028,1,1\r\n";

    @NonNull
    public static final String getGatewayCommand = "AT+GETGTWT\r\n";

    @NonNull
    public static final SmartLinkConstants instance = new SmartLinkConstants();

}

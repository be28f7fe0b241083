/*
 * Groups the app's fixed settings as static fields that other code reads directly: identifiers, a
 * cipher key and IV, help links, counts, timing values, feature switches, message codes, key
 * strings and Bluetooth UUID strings. Nothing here computes a value, and every field except
 * RANDOM_CHARSET and RANDOM_LENGTH is final.
 */
package app.config3;

public class AppConstants {

    public static final String DEVICE_MODEL_CODE = "214028";
    /**
     * The key and the IV are each 16 characters long.
     */
    public static final String DEFAULT_CIPHER_KEY = "1111111111111111";
    public static final String DEFAULT_CIPHER_IV = "1111111111111111";

    public static final String HELP_DOC_URL_WIFI =
            "https://docs.example/share/doc-1?#";

    public static final String HELP_DOC_URL_BLUETOOTH =
            "https://docs.example/share/doc-2?#";

    public static final int ERROR_CODE_TIMEOUT = 203;

    /**
     * This field and RANDOM_LENGTH are not final, so any code can replace them at run time. The
     * default set has 62 characters: digits, then lower-case letters, then upper-case letters.
     */
    public static String RANDOM_CHARSET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static int RANDOM_LENGTH = 8;

    public static final int RETRY_COUNT = 5;

    public static final int SEND_COUNT = 5;
    public static final int PACKET_SIZE = 20;
    public static final int SEND_INTERVAL_MS = 2000;

    public static final String SUPPORT_PHONE = "400-555-0100";

    /**
     * In milliseconds, 60000 is one minute and 500 is half a second.
     */
    public static final int TIMEOUT_MS = 60000;
    public static final int PASSWORD_MIN_LENGTH = 8;
    public static final int DELAY_MS = 500;

    /**
     * 180 seconds is three minutes.
     */
    public static final int SCAN_DURATION_SEC = 180;

    public static final boolean ENABLE_LOGGING = true;
    public static final boolean ENABLE_AUTO_CONNECT = true;
    public static final boolean ENABLE_BLE_SCAN = true;
    public static final boolean ENABLE_DEBUG_DUMP = false;
    public static final boolean ENABLE_RETRY = true;
    public static final boolean ENABLE_MOCK = false;
    public static final boolean ENABLE_CACHE = true;
    public static final boolean ENABLE_ANALYTICS = true;

    public static final int MSG_WHAT_CONNECTED = 1001;
    public static final int MSG_WHAT_DISCONNECTED = 1002;

    public static final String LOGGER_RESTART_TIMESTAMP_KEY = "timeStampWhenLoggerRestart";

    public static final String LAST_DEVICE_FRAME_KEY = "lastDeviceLastFrame";

    public static final String LAST_DEVICE_FRAME_NEW_KEY = "lastDeviceLastFrameNew";

    /**
     * All four UUIDs follow the Bluetooth base UUID pattern. The service and write service strings
     * are identical, and the two characteristic strings differ only in their 16-bit part.
     */
    public static final String SERVICE_UUID_FEE7 = "0000fee7-0000-1000-8000-00805f9b34fb";

    public static final String WRITE_SERVICE_UUID = "0000fee7-0000-1000-8000-00805f9b34fb";

    public static final String NOTIFY_CHARACTERISTIC_UUID = "0000fec7-0000-1000-8000-00805f9b34fb";

    public static final String WRITE_CHARACTERISTIC_UUID = "0000fec8-0000-1000-8000-00805f9b34fb";
}

/*
 * Key strings that name help content: a document key and a video key each for Wi-Fi AP setup and
 * manual Bluetooth setup, plus a web configuration URL key.
 */
package app.config3;

public class HelpDocKeys {

    public static final String WIFI_AP_DOC_KEY = "wifiAP_DOC";
    public static final String WIFI_AP_VIDEO_KEY = "wifiAP_VIDEO";
    public static final String BLUETOOTH_MANUAL_DOC_KEY = "bluetoothManual_DOC";
    public static final String BLUETOOTH_MANUAL_VIDEO_KEY = "bluetoothManual_VIDEO";
    public static final String WEB_DEVICE_CONFIG_URL_KEY = "webDeviceConfigUrl";
}

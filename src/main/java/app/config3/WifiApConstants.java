/*
 * Wi-Fi AP settings: two SSID strings, the device IP read from the logger.host property in the
 * same way as DeviceUrls, two UDP port numbers and a protocol number.
 */
package app.config3;

public class WifiApConstants {

    public static final String WIFI_KIT_AP_NAME = "WIFIKIT-214028-READ";

    public static final String ASSIST_THREAD_SSID = "HF-A11ASSISTHREAD";

    public static final String DEVICE_AP_IP = System.getProperty("logger.host", "10.10.100.254");

    public static final int CONFIG_UDP_PORT = 48899;

    public static final int DEVICE_UDP_PORT = 8899;

    public static final int PROTOCOL_TYPE = 2;

}

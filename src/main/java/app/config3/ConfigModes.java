/*
 * Lower-case string identifiers for three configuration modes and one vendor value.
 */
package app.config3;

public class ConfigModes {

    public static final String MODE_AP = "ap";
    public static final String MODE_SMARTLINK = "smartlink";
    public static final String MODE_SMART_BLE_LINK = "smartblelink";
    public static final String VENDOR_GROWATT = "growatt";
}

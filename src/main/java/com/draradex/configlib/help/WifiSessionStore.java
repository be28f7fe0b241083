/*
 * Process-wide holder for the values one provisioning session collects: identifiers and addresses
 * of the device and logger, and Wi-Fi and logger credentials. WifiConnectHelper writes bssid and
 * ssid after confirming a connection. The two groups are reset separately by clearDeviceInfo and
 * clearWifiInfo, or together by clearAll. Only instance creation is synchronized; the getters and
 * setters are plain field access.
 */
package com.draradex.configlib.help;

/**
 * 配网会话级数据容器（单例）。
 */
public class WifiSessionStore {
    private String deviceSerial;
    private String deviceModel;
    private String loggerSerial;
    private String deviceAddress;
    private String deviceName;
    private String loggerAddress;
    private String loggerName;

    /**
     * Filled by WifiConnectHelper in the raw form WifiInfo reports, which may differ from
     * normalized SSIDs.
     */
    private String bssid;
    private String ssid;
    private String apSsid;
    private String loggerPassword;

    private String wifiPassword;

    private WifiSessionStore() {

    }

    /**
     * volatile makes a thread that sees the non-null reference also see the fully built object,
     * which the unlocked first check relies on.
     */
    private static volatile WifiSessionStore instance;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static WifiSessionStore getInstance() {
        if (instance == null) {
            synchronized (WifiSessionStore.class) {
                if (instance == null) {
                    instance = new WifiSessionStore();
                }
            }
        }
        return instance;
    }

    public String getLoggerName() {
        return loggerName;
    }

    public void setLoggerAddress(String loggerAddress) {
        this.loggerAddress = loggerAddress;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public String getLoggerSerial() {
        return loggerSerial;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getApSsid() {
        return apSsid;
    }

    public String getLoggerPassword() {
        return loggerPassword;
    }

    public String getBssid() {
        return bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public String getLoggerAddress() {
        return loggerAddress;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    /**
     * Device info is cleared first, then Wi-Fi info; the order does not matter because the two
     * groups share no fields.
     */
    public void clearAll() {
        clearDeviceInfo();
        clearWifiInfo();
    }

    public void clearDeviceInfo() {
        deviceSerial = null;
        deviceModel = null;
        loggerSerial = null;
        deviceAddress = null;
        deviceName = null;
        loggerAddress = null;
        loggerName = null;
    }

    /**
     * The logger password and AP SSID belong to this group, while the logger name and address stay
     * with device info. After this call, getLoggerName still returns its old value but
     * getLoggerPassword returns null.
     */
    public void clearWifiInfo() {
        bssid = null;
        ssid = null;
        apSsid = null;
        wifiPassword = null;
        loggerPassword = null;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public void setLoggerSerial(String loggerSerial) {
        this.loggerSerial = loggerSerial;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    public void setLoggerPassword(String loggerPassword) {
        this.loggerPassword = loggerPassword;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}

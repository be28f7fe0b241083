/*
 * Stand-in for the heaton BLE library's device model (cn.com.heaton.blelibrary, not served by any
 * registry): one remote BLE device as the scan and the connection see it.
 */
package cn.com.heaton.blelibrary.ble.model;

import java.io.Serializable;

public class BleDevice implements Serializable {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    private String bleName;
    private final String bleAddress;
    private int bleRssi;
    private int connectionState = DISCONNECTED;
    private int secretKeyUseMode;
    private boolean supportEncrypt;
    private boolean useA5V2Command;
    private String devicePassword;

    public BleDevice(String address, String name) {
        this.bleAddress = address;
        this.bleName = name;
    }

    public String getBleName() { return bleName; }
    public void setBleName(String name) { bleName = name; }
    public String getBleAddress() { return bleAddress; }
    public int getBleRssi() { return bleRssi; }
    public void setBleRssi(int rssi) { bleRssi = rssi; }
    public int getConnectionState() { return connectionState; }
    public void setConnectionState(int state) { connectionState = state; }
    public boolean isConnected() { return connectionState == CONNECTED; }
    public boolean isConnecting() { return connectionState == CONNECTING; }
    public int getSecretKeyUseMode() { return secretKeyUseMode; }
    public void setSecretKeyUseMode(int mode) { secretKeyUseMode = mode; }
    public boolean isSupportEncrypt() { return supportEncrypt; }
    public void setSupportEncrypt(boolean value) { supportEncrypt = value; }
    public boolean isUseA5V2Command() { return useA5V2Command; }
    public void setUseA5V2Command(boolean value) { useA5V2Command = value; }
    public String getDevicePassword() { return devicePassword; }
    public void setDevicePassword(String password) { devicePassword = password; }

    @Override
    public String toString() {
        return "BleDevice{" + bleName + ", " + bleAddress + ", state=" + connectionState + "}";
    }
}

package config;

/**
 * The settings of the local-mode screen that is open: the device, the refresh period, whether the
 * BLE link is released on leaving, and the channel ("ble" or "wifi") it talks over.
 */
public class LocalModeConfig {

    private static final LocalModeConfig INSTANCE = new LocalModeConfig();

    private String deviceSN;
    private long autoRefreshTime;
    private boolean needRelease;
    private String communicateChannel;

    public static LocalModeConfig getInstance() {
        return INSTANCE;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public long getAutoRefreshTime() {
        return autoRefreshTime;
    }

    public void setAutoRefreshTime(long autoRefreshTime) {
        this.autoRefreshTime = autoRefreshTime;
    }

    public boolean isNeedRelease() {
        return needRelease;
    }

    public void setNeedRelease(boolean needRelease) {
        this.needRelease = needRelease;
    }

    public void setCommunicateChannel(String communicateChannel) {
        this.communicateChannel = communicateChannel;
    }

    public boolean isBleMode() {
        return "ble".equals(communicateChannel);
    }
}

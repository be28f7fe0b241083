package com.draradex.rrgf.net.retBean;

/**
 * The server's configuration of a collector: its serial and how it is reached locally
 * (localCommMode "1" Wi-Fi, "2" Bluetooth).
 */
public class GatewayConfigInfoRetBean extends BaseRetBean {
    private String deviceSn;
    private String localCommMode;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getLocalCommMode() {
        return localCommMode;
    }

    public void setLocalCommMode(String localCommMode) {
        this.localCommMode = localCommMode;
    }
}

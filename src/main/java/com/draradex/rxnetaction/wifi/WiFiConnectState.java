/*
 * Plain mutable holder pairing a supplicant state with the WifiInfo it goes with; only the state
 * is set at construction, so wifiInfo stays null until setWifiInfo is called.
 */
package com.draradex.rxnetaction.wifi;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;

public class WiFiConnectState {
    /**
     * 连接管理
     */
    private SupplicantState supplicantState;
    /**
     * wifi 信息
     */
    private WifiInfo wifiInfo;

    public WiFiConnectState(SupplicantState supplicantState) {
        this.supplicantState = supplicantState;
    }

    public SupplicantState getSupplicantState() {
        return supplicantState;
    }

    public WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public void setSupplicantState(SupplicantState supplicantState) {
        this.supplicantState = supplicantState;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WiFiConnectState{");
        // Null fields print as empty text, and the state is labelled supplicationState in the
        // output.
        sb.append("supplicationState=").append(supplicantState == null ? "" : supplicantState.toString());
        sb.append(", wifiInfo=").append(wifiInfo == null ? "" : wifiInfo.toString());
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Parcelable value holding the current and previous Wi-Fi switch state codes;
 * WiFiController.observeWifiState builds one per state-change broadcast.
 */
package com.draradex.rxnetaction.wifi;

import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * wifi 状态
 */
public class WiFiState implements Parcelable {

    /**
     * 上一个状态
     */
    private int preState;
    /**
     * 当前状态
     */
    private int nowState;

    /**
     * Arguments come current state first, then previous, the opposite of the field order.
     */
    public WiFiState(int nowState, int preState) {
        this.nowState = nowState;
        this.preState = preState;
    }

    public int getNowState() {
        return nowState;
    }

    public int getPreState() {
        return preState;
    }

    public void setNowState(int nowState) {
        this.nowState = nowState;
    }

    public void setPreState(int preState) {
        this.preState = preState;
    }

    @Override
    public String toString() {

        String nowStateDes = "--";
        // Codes that are none of the five WifiManager constants keep the "--" text, and both
        // states go through the same mapping.
        switch (nowState) {
            case WifiManager.WIFI_STATE_DISABLING:
                nowStateDes = "WIFI_STATE_DISABLING";
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                nowStateDes = "WIFI_STATE_ENABLING";
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                nowStateDes = "WIFI_STATE_DISABLED";
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                nowStateDes = "WIFI_STATE_ENABLED";
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                nowStateDes = "WIFI_STATE_UNKNOWN";
                break;

        }
        String preStateDes = "--";
        switch (preState) {
            case WifiManager.WIFI_STATE_DISABLING:
                preStateDes = "WIFI_STATE_DISABLING";
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                preStateDes = "WIFI_STATE_ENABLING";
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                preStateDes = "WIFI_STATE_DISABLED";
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                preStateDes = "WIFI_STATE_ENABLED";
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                preStateDes = "WIFI_STATE_UNKNOWN";
                break;

        }
        // The previous state is printed before the current one, unlike the constructor's argument
        // order.
        final StringBuffer sb = new StringBuffer("WiFiState{");
        sb.append("preState=").append(preStateDes);
        sb.append(", nowState=").append(nowStateDes);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only two ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is current then previous, and the Parcel constructor below must read in the
        // same order or the two values swap.
        dest.writeInt(this.nowState);
        dest.writeInt(this.preState);
    }

    protected WiFiState(Parcel in) {
        this.nowState = in.readInt();
        this.preState = in.readInt();
    }

    /**
     * Parcelable requires this public static CREATOR; it rebuilds an instance through the
     * protected Parcel constructor and makes typed arrays for the platform.
     */
    public static final Parcelable.Creator<WiFiState> CREATOR = new Parcelable.Creator<WiFiState>() {
        @Override
        public WiFiState createFromParcel(Parcel source) {
            return new WiFiState(source);
        }

        @Override
        public WiFiState[] newArray(int size) {
            return new WiFiState[size];
        }
    };
}

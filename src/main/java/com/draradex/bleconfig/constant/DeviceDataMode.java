package com.draradex.bleconfig.constant;

/**
 * How the logger sends its data after a BLE configuration: unchanged, over Wi-Fi only, or over
 * mobile data too. The type is the number the React Native side passes as deviceDataMode.
 */
public enum DeviceDataMode {
    NONE(0),
    ONLY_WIFI(1),
    USE_MOBILE_DATA(2);

    private final int type;

    DeviceDataMode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

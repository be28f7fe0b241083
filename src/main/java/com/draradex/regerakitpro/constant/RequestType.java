package com.draradex.regerakitpro.constant;

/**
 * 请求方式的枚举
 */
public enum RequestType {

    /**
     * 无
     */
    NONE(-1),

    /**
     * This enum has no SerializedName, and since NONE uses -1, the code 0 belongs to UNKNOW.
     */
    UNKNOW(0),

    /**
     * WiFi
     */
    WIFI(1),

    /**
     * 蓝牙
     */
    BLUETOOTH(2);

    private final int value;


    RequestType(int value) {
        this.value = value;
    }


    public final int getValue() {
        return value;
    }

}

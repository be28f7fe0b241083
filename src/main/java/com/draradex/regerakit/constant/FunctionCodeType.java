/*
 * Function codes for reading and writing registers and coils. Each value is kept as a
 * two-character string equal to its Gson name, so "03" keeps its leading zero through getValue.
 */
package com.draradex.regerakit.constant;

import org.jetbrains.annotations.NotNull;

import com.google.gson.annotations.SerializedName;

/**
 * 功能码
 *
 */
public enum FunctionCodeType {
    /**
     * 读多个寄存器
     */
    @SerializedName("03")
    Read03("03"),
    /**
     * 读多个寄存器
     */
    @SerializedName("04")
    Read04("04"),
    /**
     * 写单个线圈
     */
    @SerializedName("05")
    Write05("05"),
    /**
     * 写单个寄存器
     */
    @SerializedName("06")
    Write06("06"),
    /**
     * 写多个寄存器
     */
    @SerializedName("10")
    Write10("10");

    FunctionCodeType(String value) {
        this.value = value;
    }

    @NotNull
    private final String value;

    @NotNull
    public final String getValue() {
        return value;
    }
}

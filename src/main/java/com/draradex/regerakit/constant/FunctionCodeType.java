package com.draradex.regerakit.constant;

import org.jetbrains.annotations.NotNull;

import serialization.CodeValue;

/**
 * 功能码
 *
 */
public enum FunctionCodeType {
    /**
     * 读多个寄存器
     */
    @CodeValue("03")
    Read03("03"),
    /**
     * 读多个寄存器
     */
    @CodeValue("04")
    Read04("04"),
    /**
     * 写单个线圈
     */
    @CodeValue("05")
    Write05("05"),
    /**
     * 写单个寄存器
     */
    @CodeValue("06")
    Write06("06"),
    /**
     * 写多个寄存器
     */
    @CodeValue("10")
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

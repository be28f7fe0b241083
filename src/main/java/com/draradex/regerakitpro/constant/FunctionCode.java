/*
 * Lists the function codes a command may use. Each constant keeps the same text that Gson matches
 * in JSON, and NONE stands for an empty code.
 */
package com.draradex.regerakitpro.constant;

import org.jetbrains.annotations.NotNull;

import com.google.gson.annotations.SerializedName;

/**
 * 功能码的枚举
 */
public enum FunctionCode {

    /**
     * 读取线圈状态（1位）
     */
    @SerializedName("01") READ01("01"),

    /**
     * 读取保持寄存器数据（16位）
     */
    @SerializedName("03") READ03("03"),

    /**
     * 读取输入寄存器数据（16位）
     */
    @SerializedName("04") READ04("04"),

    /**
     * Gson picks the constant by its SerializedName text, so JSON "02" yields WRITE02.
     */
    @SerializedName("02") WRITE02("02"),

    /**
     * 预置单个寄存器数据（16位）
     */
    @SerializedName("06") WRITE06("06"),

    /**
     * 预置连续多个保持寄存器数据（每个寄存器16位）
     */
    @SerializedName("10") WRITE10("10"),

    /**
     * An empty string in JSON maps to NONE, so a blank code still parses to a constant.
     */
    @SerializedName("") NONE("");

    @NotNull
    private final String value;


    FunctionCode(String value) {
        this.value = value;
    }


    /**
     * Returns the same text as the SerializedName, e.g. "10" for WRITE10.
     */
    @NotNull
    public final String getValue() {
        return value;
    }

}

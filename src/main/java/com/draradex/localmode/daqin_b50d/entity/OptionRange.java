/*
 * Pairs an integer key with an English and a Chinese label for one selectable choice. A static
 * language setting, shared by every instance, decides which label getValue returns.
 */
package com.draradex.localmode.daqin_b50d.entity;

import java.io.Serializable;

/**
 * 选择类的值范围
 *
 * 
 */
public class OptionRange implements Serializable {

    /**
     * Static, so setting it once switches the display language for all options at the same time.
     */
    private static String language;

    private int key;
    private String value_en;
    private String value_zh;

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        OptionRange.language = language;
    }

    public int getKey() {
        return key;
    }

    /**
     * 获取显示给用户的值
     *
     * @return
     */
    public String getValue() {

        // Matching ignores case, so "ZH" also selects Chinese; a null or any other language falls
        // back to English.
        if ("zh".equalsIgnoreCase(getLanguage())) {
            return getValue_zh();
        }

        return getValue_en();
    }

    /**
     * 获取英文值
     *
     * @return
     */
    public String getValue_en() {
        return value_en;
    }

    /**
     * 获取中文值
     *
     * @return
     */
    public String getValue_zh() {
        return value_zh;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setValue_en(String value_en) {
        this.value_en = value_en;
    }

    public void setValue_zh(String value_zh) {
        this.value_zh = value_zh;
    }
}

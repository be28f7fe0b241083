/*
 * One selectable option: an integer key, compared with decoded register values, and a label in
 * Chinese and English.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import java.io.Serializable;

public class OptionRangeEntity implements Serializable {

    private int key;
    private String value_zh;
    private String value_en;

    private static String language;

    public static void setLanguage(String language) {
        OptionRangeEntity.language = language;
    }

    /**
     * An instance getter over a static field, so every option shares one language setting.
     */
    public String getLanguage() {
        return language;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the Chinese label only when the language equals "zh" ignoring case; otherwise,
     * including when it is unset, it returns the English one.
     */
    public String getValue() {
        if ("zh".equalsIgnoreCase(getLanguage())) {
            return getValue_zh();
        }
        return getValue_en();
    }

    public String getValue_zh() {
        return value_zh;
    }

    public String getValue_en() {
        return value_en;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setValue_zh(String value_zh) {
        this.value_zh = value_zh;
    }

    public void setValue_en(String value_en) {
        this.value_en = value_en;
    }
}

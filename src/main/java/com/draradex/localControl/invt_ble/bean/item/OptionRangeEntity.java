/*
 * Holds one selectable option: an integer key plus English and Chinese labels. getValue picks
 * between the labels using a language that all instances share.
 */
package com.draradex.localControl.invt_ble.bean.item;

import java.io.Serializable;

public class OptionRangeEntity implements Serializable {
    private int key;
    private String value_en;
    private String value_zh;
    /**
     * Static, so one setLanguage call changes the label language for every option at once,
     * including ones already built.
     */
    private static String language;

    public static void setLanguage(String language) {
        OptionRangeEntity.language = language;
    }

    public int getKey() {
        return key;
    }

    public String getLanguage() {
        return language;
    }

    public String getValue() {
        // Only "zh", in any letter case, selects the Chinese label. Any other language, or none
        // set (null), gives the English one.
        if ("zh".equalsIgnoreCase(getLanguage())) {
            return getValue_zh();
        }
        return getValue_en();
    }

    public String getValue_en() {
        return value_en;
    }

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

package com.draradex.localmode.deye_5411_full.bean.item;

import java.io.Serializable;

public class OptionRangeEntity implements Serializable {
    /**
     * Static, so every option shares one language. "zh" in any case picks value_zh; null or
     * anything else picks value_en.
     */
    private static String language;
    private int key;
    private String value_zh;
    private String value_en;

    public static void setLanguage(String language) {
        OptionRangeEntity.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public int getKey() {
        return key;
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

    public String getValue() {
        if ("zh".equalsIgnoreCase(getLanguage())) {
            return getValue_zh();
        } else {
            return getValue_en();
        }
    }
}

/*
 * Maps an integer key to a Chinese and an English label. Single-choice items match the key against
 * the decoded register value, and bit-flag items match it against a bit position. The static
 * language, shared by all options, picks the label; anything other than "zh" gives English.
 */
package com.draradex.localmode.afore_1e20.bean.item;

import java.io.Serializable;

public class OptionRangeEntity implements Serializable {

    private static String language;
    private int key;

    private String value_zh;
    private String value_en;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        OptionRangeEntity.language = language;
    }

    public String getValue_zh() {
        return value_zh;
    }

    public void setValue_zh(String value_zh) {
        this.value_zh = value_zh;
    }

    public String getValue_en() {
        return value_en;
    }

    public void setValue_en(String value_en) {
        this.value_en = value_en;
    }

    public String getValue() {
        return "zh".equalsIgnoreCase(getLanguage()) ? getValue_zh() : getValue_en();
    }
}

/*
 * Lists the languages the app offers. Each language carries a numeric type, a language code, an
 * optional country and the name shown to users. The numeric types are neither contiguous nor in
 * declaration order, so mapping a stored number to a language means searching the values. The
 * setters change the shared constants for the whole process.
 */
package com.rentarex.smartfuture.constant;

import java.util.Locale;

public enum SupportedLanguageType {

    ZH(1,"zh","","简体中文"),
    EN(2,"en","","English"),
    PT(10,"pt","","Português"),
    ES(6,"es","","Español"),
    NL(12,"nl","","Nederlands"),
    PL(13,"pl","","Polski"),
    FR(7,"fr","","Français"),
    KO(14,"ko","","한국어"),
    VI(15,"vi","","Tiếng Việt"),
    DE(5,"de","","Deutsch"),
    SV(11,"sv","","Swedish"),
    IT(8,"it","","Italiano"),
    SL(29,"sl","","Slovenščina"),
    CS(17,"cs","","Čeština"),
    UK(49,"uk","","Українська"),
    RO(47,"ro","","Română"),
    RU(9,"ru","","Русский"),
    TH(16,"th","","ภาษาไทย"),
    /**
     * The only entry with a country, taken from Locale.TRADITIONAL_CHINESE; its code is "zh-tw",
     * with a hyphen.
     */
    ZH_TW(105,"zh-tw", Locale.TRADITIONAL_CHINESE.getCountry(),"繁體中文"),
    HU(34,"hu","","Magyar");

    private SupportedLanguageType(int type, String code, String country, String typeValue) {
        this.type = type;
        this.code = code;
        this.country = country;
        this.typeValue = typeValue;
    }

    private int type;
    private String code;
    private String country;
    private String typeValue;


    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }
    public int getType() {
        return type;
    }

    public String getTypeValue() {
        return typeValue;
    }

    /**
     * Enum constants are single shared instances, so any change made through these setters is seen
     * by every caller until the process ends.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }
}

/*
 * Lists the supported languages, each pairing a numeric type, a short language code and the
 * language's own display name. The numeric types do not follow declaration order, so find a
 * constant by its type or code rather than by ordinal().
 */
package com.draradex.rrgf.constant;

/**
 * 支持的语言类型
 */
public enum SupportedLanguageType {
    LOCAL(0, "local", ""),
    ZH(1,"zh", "简体中文"),
    EN(2, "en", "English"),
    PT(10,"pt", "Português"),
    ES(6,"es", "Español"),
    PL(13,"pl", "Polski"),
    FR(7,"fr", "Français"),
    KO(14,"ko", "한국어"),
    VI(15,"vi", "Tiếng Việt"),
    IT(8,"it", "Italiano"),
    NL(12,"nl", "Nederlands"),
    DE(5,"de", "Deutsch"),
    SL(29,"sl", "Slovenščina"),
    CS(17,"cs", "Čeština"),
    JA(3,"ja", "日本語"),
    RO(47,"ro", "Română"),
;

    private SupportedLanguageType(int type,String code, String typeValue){
        this.type= type;
        this.code = code;
        this.typeValue = typeValue;
    }

    private String code;

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getTypeValue() {
        return typeValue;
    }

    private int type;
    private String typeValue;

    /**
     * The setters change the single shared constant, so a new value is seen by every user of it.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }
}

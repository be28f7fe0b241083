package com.draradex.basecomponent.constant;

import app.constant.LanguageKeys;

/**
 * Keys shared by the modules. KEY_LANGUAGE is the setting that the screens read their language
 * from (LanguageKeys.languageKey).
 */
public class BaseConstants {
    public static final String KEY_LANGUAGE = LanguageKeys.languageKey;
}

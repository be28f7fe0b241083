/*
 * Maps between stored integer language types, language code strings and locales, and applies a
 * chosen locale to the application's resources. Every lookup scans the list built by
 * getSupportedLanguages in order and takes the first match, so list order decides ties. The saved
 * choice lives in AppConfig under LanguageKeys.languageKey. saveLanguage resolves a code to a
 * type, stores it and calls applyLanguage, while getSavedLanguageCode reads the stored type back,
 * using 0 when nothing is stored.
 */
package app.localmode;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import app.constant.LanguageKeys;
import app.locale2.LanguageItem;
import app.locale2.LocaleUtils;

import com.draradex.commonutil.apputil.AppConfig;
import com.rentarex.smartfuture.MainApplication;
import com.rentarex.smartfuture.constant.SupportedLanguageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Local language utilities. Minimal language handling using LanguageKeys constants.
 */
public class LanguageUtils {
    public static String getSavedLanguageCode() {
        Context app = MainApplication.getAppContext();
        int saved = AppConfig.getInt(app, LanguageKeys.languageKey, 0);
        return getLanguageCodeByType(saved);
    }

    /**
     * Never returns null, because getLanguageByType falls back to EN. An unknown type therefore
     * yields EN's code.
     */
    public static String getLanguageCodeByType(int type) {
        SupportedLanguageType item = getLanguageByType(type);
        return item == null ? SupportedLanguageType.EN.getCode() : item.getCode();
    }

    public static SupportedLanguageType parseLanguage(String code) {
        return parseLanguageWithCountry(code, "");
    }

    /**
     * Unlike matchLanguageWithCountry, this never returns null: any code without an exact
     * supported match becomes EN. code must be non-null. The ZH_TW branch needs a code containing
     * "zh" and a country equal, case-sensitively, to Locale.TRADITIONAL_CHINESE's country.
     */
    public static SupportedLanguageType parseLanguageWithCountry(String code, String country) {
        if (code.contains("zh") &&
                country.equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
            return SupportedLanguageType.ZH_TW;
        }
        SupportedLanguageType item = LanguageUtils.getLanguageByCode(code);
        return item == null ? SupportedLanguageType.EN : item;
    }

    public static SupportedLanguageType matchLanguage(String code) {
        return matchLanguageWithCountry(code, "");
    }

    /**
     * Returns null when nothing matches, so callers must handle that case.
     */
    public static SupportedLanguageType matchLanguageWithCountry(String code, String country) {
        return LanguageUtils.findLanguageByCode(code, country);
    }

    /**
     * Builds a new list on every call. Entries are not unique (DE is added twice), and
     * getSupportedLocales emits one item per entry.
     */
    public static List<SupportedLanguageType> getSupportedLanguages() {
        List<SupportedLanguageType> list = new ArrayList<>();
        list.add(SupportedLanguageType.ZH);
        list.add(SupportedLanguageType.ZH_TW);
        list.add(SupportedLanguageType.EN);
        list.add(SupportedLanguageType.DE);
        list.add(SupportedLanguageType.PT);
        list.add(SupportedLanguageType.ES);
        list.add(SupportedLanguageType.NL);
        list.add(SupportedLanguageType.PL);
        list.add(SupportedLanguageType.FR);
        list.add(SupportedLanguageType.KO);
        list.add(SupportedLanguageType.VI);
        list.add(SupportedLanguageType.DE);
        list.add(SupportedLanguageType.SV);
        list.add(SupportedLanguageType.IT);
        list.add(SupportedLanguageType.SL);
        list.add(SupportedLanguageType.CS);
        list.add(SupportedLanguageType.UK);
        list.add(SupportedLanguageType.RO);
        list.add(SupportedLanguageType.RU);
        list.add(SupportedLanguageType.HU);
        return list;
    }

    /**
     * Returns the first entry whose getType() equals type, or EN if none does; never null.
     */
    public static SupportedLanguageType getLanguageByType(int type) {
        List<SupportedLanguageType> langList = getSupportedLanguages();
        if (langList != null && !langList.isEmpty()) {
            for (SupportedLanguageType item : langList) {
                if (type == item.getType()) {
                    return item;
                }
            }
        }
        return SupportedLanguageType.EN;
    }

    public static SupportedLanguageType getLanguageByCode(String code) {
        return findLanguageByCode(code, "");
    }

    public static int getLanguageTypeByCode(String code) {
        return findLanguageType(code, "");
    }

    /**
     * Matches by substring, not equality: the first entry whose code occurs anywhere inside code
     * wins, so a code with extra text around a supported code still resolves. Returns 0 for a null
     * code or no match. When code contains "zh" and country equals TRADITIONAL_CHINESE's country
     * ignoring case, ZH_TW's type is returned before the scan; in that case country must be
     * non-null.
     */
    public static int findLanguageType(String code, String country) {
        int result = 0;
        if (code != null) {
            if (code.contains("zh") &&
                    country.equalsIgnoreCase(Locale.TRADITIONAL_CHINESE.getCountry())) {
                return SupportedLanguageType.ZH_TW.getType();
            }
            List<SupportedLanguageType> langList = getSupportedLanguages();
            if (langList != null && !langList.isEmpty()) {
                for (SupportedLanguageType item : langList) {
                    if (code.contains(item.getCode())) {
                        result = item.getType();
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Uses the same Traditional Chinese shortcut as findLanguageType, but the scan needs an exact,
     * case-sensitive code match. Returns null, not a default, for a null code or no match.
     */
    public static SupportedLanguageType findLanguageByCode(String code, String country) {
        SupportedLanguageType languageType = null;
        if (code != null) {
            if (code.contains("zh") &&
                    country.equalsIgnoreCase(Locale.TRADITIONAL_CHINESE.getCountry())) {
                return SupportedLanguageType.ZH_TW;
            }
            List<SupportedLanguageType> langList = getSupportedLanguages();
            if (langList != null && !langList.isEmpty()) {
                for (SupportedLanguageType item : langList) {
                    if (code.equals(item.getCode())) {
                        languageType = item;
                        break;
                    }
                }
            }
        }
        return languageType;
    }

    public static void saveLanguage(String code) {
        SupportedLanguageType lang = LanguageUtils.parseLanguage(code);
        int type = lang.getType();
        // parseLanguage passes an empty country, so its ZH_TW branch cannot fire. These two
        // spellings, in any letter case, are mapped to ZH_TW here instead.
        if (code.equalsIgnoreCase("zh-Hant") || code.equalsIgnoreCase("zh-tw")) {
            type = SupportedLanguageType.ZH_TW.getType();
        }
        Context app = MainApplication.getAppContext();
        // Persists the type so getSavedLanguageCode returns it later; the same type is then
        // applied right away.
        AppConfig.putInt(app, LanguageKeys.languageKey, type);
        LanguageUtils.applyLanguage(type);
    }

    public static void applyLanguage(int languageType) {
        Resources res = MainApplication.getAppContext().getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();

        Configuration config = res.getConfiguration();
        Locale.getDefault();

        Locale locale;
        // Type 0 defers to the locale LocaleUtils has saved for the app; any other type is turned
        // into a locale by id.
        if (languageType == 0) {
            locale = LocaleUtils.getSavedLocale(MainApplication.getAppContext());
        } else {
            locale = LocaleUtils.getLocaleById(languageType);
        }

        // Sets the locale on the configuration, the default LocaleList and the JVM default Locale.
        // It then pushes the configuration into the shared Resources with updateConfiguration, so
        // later lookups through res use it.
        config.locale = locale;
        config.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);
        MainApplication.getAppContext().createConfigurationContext(config);
        Locale.setDefault(locale);
        res.updateConfiguration(config, metrics);

        // Called last, after the resources have been updated.
        MainApplication.refreshAppContext();
    }

    /**
     * Yields one LanguageItem per supported-list entry whose locale LocaleUtils can build, in list
     * order. Entries with a null locale are skipped.
     */
    public static List<LanguageItem> getSupportedLocales() {
        List<LanguageItem> localeList = new ArrayList<>();
        List<SupportedLanguageType> langList = getSupportedLanguages();
        if (langList != null && !langList.isEmpty()) {
            for (SupportedLanguageType lang : langList) {
                Locale locale = LocaleUtils.getLocaleByCode(lang.getType(), lang.getCode(), lang.getCountry());
                if (locale != null) {
                    LanguageItem item = new LanguageItem(lang.getType(), lang.getCode(), locale);
                    localeList.add(item);
                }
            }
        }
        return localeList;
    }
}

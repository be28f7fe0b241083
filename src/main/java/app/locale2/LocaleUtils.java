package app.locale2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.RequiresApi;

import app.constant.LanguageKeys;

import com.draradex.commonutil.apputil.AppConfig;

import java.util.List;
import java.util.Locale;

/**
 * Utility class for locale-related operations.
 */
public class LocaleUtils {

    /**
     * Sets the application locale based on the provided locale ID.
     *
     * @param context The application context
     * @param localeId The ID of the locale to set
     */
    public static void setAppLocale(Context context, int localeId) {
        // A null context is ignored without error.
        if (context == null) return;

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // Resolved through getLocaleById, so an unknown id falls back to the selected language
        // rather than null.
        configuration.setLocale(getLocaleById(localeId));
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Creates a context with the specified locale.
     *
     * @param context The base context
     * @param localeId The ID of the locale to use
     * @return A context configured with the specified locale
     */
    public static Context createLocalizedContext(Context context, int localeId) {
        return createConfigurationContext(context, localeId);
    }

    /**
     * LocaleList exists from API 24 (N) onward.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationContext(Context context, int localeId) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = getLocaleById(localeId);

        configuration.locale = locale;
        configuration.setLocale(locale);

        LocaleList localeList = new LocaleList(locale);
        // This sets the process-wide default list, not only the returned context, so later
        // Locale.getDefault() calls (and id 0 lookups) see this locale.
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);

        return context.createConfigurationContext(configuration);
    }

    /**
     * Gets the saved locale from configuration.
     *
     * @param context The application context
     * @return The saved locale
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static Locale getSavedLocale(Context context) {
        return getLocaleById(AppConfig.getInt(context, LanguageKeys.languageDefaultKey, 0));
    }

    /**
     * Gets a locale by its ID and language code.
     *
     * @param localeId The ID of the locale
     * @param languageCode The language code
     * @return The corresponding locale
     */
    public static Locale getLocale(int localeId, String languageCode) {
        // Country is passed as an empty string, so only the language code matters when the id is
        // not in the table.
        return getLocaleByCode(localeId, languageCode, "");
    }

    /**
     * Gets a locale by its ID, falling back to language code and country code.
     *
     * @param localeId The ID of the locale
     * @param languageCode The language code
     * @param countryCode The country code
     * @return The corresponding locale
     */
    public static Locale getLocaleByCode(int localeId, String languageCode, String countryCode) {
        // Map locale IDs to predefined locales
        if (localeId == 0) {
            // This fixed table is separate from LanguageManager's list. Three-digit ids are
            // regional variants of a base id: 105 of 1, 205, 211 and 203 of 2, and 702 of 7.
            return Locale.getDefault();
        } else if (localeId == 1) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (localeId == 105) {
            return Locale.TRADITIONAL_CHINESE;
        } else if (localeId == 2) {
            return Locale.ENGLISH;
        } else if (localeId == 205) {
            return Locale.UK;
        } else if (localeId == 211) {
            return Locale.US;
        } else if (localeId == 203) {
            return Locale.CANADA;
        } else if (localeId == 3) {
            return Locale.JAPANESE;
        } else if (localeId == 4) {
            return new Locale("ar");
        } else if (localeId == 5) {
            return Locale.GERMAN;
        } else if (localeId == 6) {
            return new Locale("es");
        } else if (localeId == 7) {
            return Locale.FRENCH;
        } else if (localeId == 702) {
            return Locale.CANADA_FRENCH;
        } else if (localeId == 8) {
            return Locale.ITALIAN;
        } else if (localeId == 9) {
            return new Locale("ru");
        } else if (localeId == 10) {
            return new Locale("pt");
        } else if (localeId == 11) {
            return new Locale("sv");
        } else if (localeId == 12) {
            return new Locale("nl");
        } else if (localeId == 13) {
            return new Locale("pl");
        } else if (localeId == 14) {
            return Locale.KOREAN;
        } else if (localeId == 15) {
            return new Locale("vi");
        } else if (localeId == 17) {
            return new Locale("cs");
        } else if (localeId == 22) {
            return new Locale("tr");
        } else if (localeId == 50) {
            return new Locale("ca");
        } else if (!TextUtils.isEmpty(languageCode)) {
            String country = TextUtils.isEmpty(countryCode) ? "" : countryCode;
            return new Locale(languageCode, country);
        } else {
            // Returns null when the id is unknown and no language code is given, so callers must
            // handle null.
            return null;
        }
    }

    /**
     * Gets the locale associated with the given ID.
     *
     * @param localeId The ID of the locale
     * @return The locale
     */
    public static Locale getLocaleById(int localeId) {
        // Read before the id check so it can serve as the fallback; getSelectedLanguage never
        // returns null, defaulting to English.
        Locale currentLocale = LanguageManager.getInstance().getSelectedLanguage().getLocale();

        // Id 0 means follow the current default locale.
        if (localeId == 0) {
            return Locale.getDefault();
        }

        // getLanguages is never empty; with nothing set it holds zh (1) and en (2).
        List<LanguageItem> languages = LanguageManager.getInstance().getLanguages();
        if (languages != null && !languages.isEmpty()) {
            // On duplicate ids the first entry in list order wins.
            for (LanguageItem language : languages) {
                if (localeId == language.getId()) {
                    return language.getLocale();
                }
            }
        }

        // Unknown id keeps the selected language: id 3 with the seeded list and no selection
        // returns Locale.ENGLISH.
        return currentLocale;
    }
}

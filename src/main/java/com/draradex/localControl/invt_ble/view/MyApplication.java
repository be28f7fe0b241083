/*
 * Applies the language the user chose in the app. attachBaseContext wraps the base context in the
 * locale for the saved language index. onCreate stores a default index taken from the system
 * locale and applies the saved index, and onConfigurationChanged applies it again so that a
 * configuration change keeps the chosen language.
 */
package com.draradex.localControl.invt_ble.view;

import app.constant.LanguageKeys;

import app.locale2.LocaleUtils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.draradex.commonutil.apputil.AppConfig;

import java.util.Locale;

public class MyApplication extends Application {
    /**
     * Set in onCreate; setLanguage and updateContext read it, so both depend on onCreate having
     * run first.
     */
    private static Context appContext;
    public static void updateContext() {
        appContext = appContext.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.createLocalizedContext(base, AppConfig.getInt(base,LanguageKeys.languageKey,0)));
    }

    public void setLanguage(int index) {
        Resources res = appContext.getApplicationContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        Locale myLocale = Locale.getDefault();
        // Index 0 uses LocaleUtils.getSavedLocale, 1 uses simplified Chinese and 2 uses English;
        // any other index keeps the current default locale.
        if (index == 0) {
            myLocale = LocaleUtils.getSavedLocale(appContext);
        } else if (index == 1) {
            myLocale = Locale.SIMPLIFIED_CHINESE;
        } else if (index == 2) {
            myLocale = Locale.ENGLISH;
        }
        conf.locale = myLocale;
        conf.setLocale(myLocale);

        LocaleList localeList = new LocaleList(myLocale);
        // Replaces both the default LocaleList and the default Locale, so later lookups in the
        // process also use the new language.
        LocaleList.setDefault(localeList);
        conf.setLocales(localeList);

        appContext.getApplicationContext().createConfigurationContext(conf);
        Locale.setDefault(myLocale);
        res.updateConfiguration(conf, dm);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLanguage(AppConfig.getInt(appContext, LanguageKeys.languageKey, 0));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        LocaleList locales = LocaleList.getDefault();
        if (!locales.isEmpty() && locales.get(0) != null) {
            String language = locales.get(0).getLanguage();
            //默认值如果是中文，则设置为1，不是中文默认值设置为2
            int languageDefaultKey= language == null || language.equals("zh") ? 1 : 2;
            AppConfig.setInt(appContext, LanguageKeys.languageDefaultKey,languageDefaultKey);
        }
        int languageKey=AppConfig.getInt(appContext, LanguageKeys.languageKey,0);
        setLanguage(languageKey);

    }



}

/*
 * Applies the app's chosen language to the whole process. On start it records the system language
 * as a default choice, 1 for Chinese and 2 for any other language, then applies the saved language
 * setting. The same setting is applied to the base context in attachBaseContext and again on each
 * configuration change. applyLanguage reads the static appContext, so onCreate must assign it
 * first.
 */
package com.draradex.localmode.deye_5411_full.view;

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

    private static Context appContext;

    public static void initAppContext() {
        appContext = appContext.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.createLocalizedContext(base, AppConfig.getConfigInt(base, LanguageKeys.languageKey,0)));
    }

    /**
     * Setting 0 uses the locale LocaleUtils has saved, 1 uses simplified Chinese, 2 uses English,
     * and any other value keeps the current JVM default. The locale is written to the
     * configuration, the default LocaleList and Locale.setDefault, then pushed into the app
     * resources.
     */
    public void applyLanguage(int lan) {
        Context applicationContext = appContext.getApplicationContext();
        Resources resources = applicationContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale = Locale.getDefault();
        if(lan == 0){
            locale = LocaleUtils.getSavedLocale(appContext);
        }else if(lan == 1){
            locale = Locale.SIMPLIFIED_CHINESE;
        }else if(lan == 2){
            locale = Locale.ENGLISH;
        }
        config.locale =locale;
        config.setLocale(locale);
        LocaleList lcList = new LocaleList(locale);
        LocaleList.setDefault(lcList);
        config.setLocales(lcList);
        appContext.getApplicationContext().createConfigurationContext(config);
        Locale.setDefault(locale);
        resources.updateConfiguration(config,dm);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLanguage(AppConfig.getConfigInt(appContext, LanguageKeys.languageKey,0));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        LocaleList locales = LocaleList.getDefault();
        if(!locales.isEmpty() && locales.get(0) != null){
            // Example: a device set to en-US gives "en", so 2 is stored; "zh" stores 1.
            String lan = locales.get(0).getLanguage();
            int lanType = 1;
            if(lan != null){
                if(!lan.equals("zh")){
                    lanType = 2;
                }
            }
            AppConfig.setConfigInt(appContext, LanguageKeys.languageDefaultKey, lanType);
        }
        applyLanguage(AppConfig.getConfigInt(appContext, LanguageKeys.languageKey, 0));
    }


}

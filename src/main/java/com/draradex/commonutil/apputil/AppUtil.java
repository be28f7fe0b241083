package com.draradex.commonutil.apputil;

import android.content.Context;

/**
 * App-wide helpers.
 */
public class AppUtil {

    /**
     * The language code ("zh", "en", ...) of the locale that context's resources are shown in.
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}

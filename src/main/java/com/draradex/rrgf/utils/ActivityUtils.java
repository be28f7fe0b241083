package com.draradex.rrgf.utils;

import com.rentarex.smartfuture.BuildConfig;

/**
 * Build checks of the app.
 */
public class ActivityUtils {

    /** A test (debug) build, which may talk to the server address the React Native side stored. */
    public static boolean checkIsTest() {
        return BuildConfig.DEBUG;
    }
}

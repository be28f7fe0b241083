package com.draradex.rrgf.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system page where the user grants the app's permissions.
 */
public class PermissionPageUtil {

    public static Intent getAppSettingsIntent(String packageName) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
    }
}

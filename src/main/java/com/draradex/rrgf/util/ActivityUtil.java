package com.draradex.rrgf.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen of this app by its class, with no extras.
 */
public class ActivityUtil {

    public static void startActivity(Activity activity, Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}

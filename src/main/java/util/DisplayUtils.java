/*
 * Reads the context's current display metrics. Both dp helpers defer to DensityUtils.dp2px: for
 * example, 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
 */
package util;

import android.content.Context;

/**
 * The display's size in pixels, and dp sizes in pixels.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}

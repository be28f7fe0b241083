/*
 * Reads the context's display metrics for the screen size in pixels, and converts
 * density-independent pixels to pixels.
 */
package display;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density conversions in pixels.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dp2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 16 dp at density 2.0 gives 32 px; the result is not rounded.
        return dp * metrics.density;
    }
}

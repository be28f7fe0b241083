/*
 * Supplies capacity unit text for ScaledFormatter, reading a string resource through the held
 * Context on each call.
 */
package app.unit;

import android.content.Context;

import com.draradex.commonutil.AppResources;

public class ScaledCapacityFormatter extends ScaledFormatter {

    private Context context;

    public ScaledCapacityFormatter(Context context) {
        this.context = context;
    }

    /**
     * Compares the double scale with exact powers of 1000 from 1e3 to 1e12; any other scale,
     * including the 1 used for small values, gets the last resource.
     */
    @Override
    public String getSuffix(double scale) {
        if (scale == 1000) {
            return context.getString(AppResources.string.commonutil_unitutil_30);
        } else if(scale == 1000000) {
            return context.getString(AppResources.string.commonutil_unitutil_31);
        } else if(scale == 1000000000) {
            return context.getString(AppResources.string.commonutil_unitutil_32);
        } else if(scale == 1000000000000L) {
            return context.getString(AppResources.string.commonutil_unitutil_33);
        } else {
            return context.getString(AppResources.string.commonutil_unitutil_29);
        }
    }
}

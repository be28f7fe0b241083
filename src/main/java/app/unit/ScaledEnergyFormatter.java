/*
 * Supplies energy unit text for ScaledFormatter, reading a string resource through the held
 * Context on each call.
 */
package app.unit;

import android.content.Context;

import com.draradex.commonutil.AppResources;

public class ScaledEnergyFormatter extends ScaledFormatter {

    private Context context;

    public ScaledEnergyFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getSuffix(double scale) {
        // Compares the double scale with exact powers of 1000 from 1e3 to 1e12; any other scale,
        // including the 1 used for small values, gets the last resource.
        if (scale == 1000) {
            return context.getString(AppResources.string.commonutil_unitutil_12);
        } else if(scale == 1000000) {
            return context.getString(AppResources.string.commonutil_unitutil_13);
        } else if(scale == 1000000000) {
            return context.getString(AppResources.string.commonutil_unitutil_14);
        } else if(scale == 1000000000000L) {
            return context.getString(AppResources.string.commonutil_unitutil_15);
        } else {
            return context.getString(AppResources.string.commonutil_unitutil_11);
        }
    }
}

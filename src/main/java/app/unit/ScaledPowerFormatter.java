/*
 * Supplies power unit text for ScaledFormatter, reading a string resource through the held Context
 * on each call.
 */
package app.unit;

import android.content.Context;

import com.draradex.commonutil.AppResources;

public class ScaledPowerFormatter extends ScaledFormatter {

    private Context context;

    public ScaledPowerFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getSuffix(double scale) {
        // Exact matches on 1e3, 1e6, 1e9 and 1e12 each pick their own resource; any other scale,
        // including the 1 used below 1000, falls to the last.
        if (scale == 1000) {
            return context.getString(AppResources.string.commonutil_unitutil_2);
        } else if(scale == 1000000) {
            return context.getString(AppResources.string.commonutil_unitutil_3);
        } else if(scale == 1000000000) {
            return context.getString(AppResources.string.commonutil_unitutil_4);
        } else if(scale == 1000000000000L) {
            return context.getString(AppResources.string.commonutil_unitutil_5);
        } else {
            return context.getString(AppResources.string.commonutil_unitutil_1);
        }
    }
}

/*
 * Supplies count unit text for ScaledFormatter from string resources read through the held
 * Context.
 */
package app.unit;

import android.content.Context;

import com.draradex.commonutil.AppResources;

public class ScaledCountFormatter extends ScaledFormatter {

    private Context context;

    public ScaledCountFormatter(Context context) {
        this.context = context;
    }

    /**
     * Only 1e3, 1e6 and 1e9 have their own resource; any other scale, including 1 and 1e12, gets
     * the last one.
     */
    @Override
    public String getSuffix(double scale) {
        if (scale == 1000) {
            return context.getString(AppResources.string.commonutil_unitutil_7);
        } else if(scale == 1000000) {
            return context.getString(AppResources.string.commonutil_unitutil_8);
        } else if(scale == 1000000000) {
            return context.getString(AppResources.string.commonutil_unitutil_9);
        } else {
            return context.getString(AppResources.string.commonutil_unitutil_6);
        }
    }
}

/*
 * Supplies unit text for TenThousandFormatter from string resources read through the held Context.
 */
package app.unit;

import android.content.Context;

import com.draradex.commonutil.AppResources;

public class TenThousandUnitFormatter extends TenThousandFormatter {

    private Context context;

    public TenThousandUnitFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getSuffix(double scale) {
        // Scales 1e4, 1e6 and 1e8 each have a resource; anything else, such as the 1 used below
        // 1e4, gets the last one.
        if (scale == 10000) {
            return context.getString(AppResources.string.commonutil_unitutil_35);
        } else if(scale == 1000000){
            return context.getString(AppResources.string.commonutil_unitutil_36);
        } else if(scale == 100000000){
            return context.getString(AppResources.string.commonutil_unitutil_37);
        } else {
            return context.getString(AppResources.string.commonutil_unitutil_34);
        }
    }
}

/*
 * Supplies a TenThousandFormatter with localized unit suffixes, choosing one of four string
 * resources from the Context by the magnitude passed in.
 */
package app.unit;

import android.content.Context;

import com.draradex.commonutil.AppResources;

/**
 * 根据 value 大小，选择不同的单位后缀
 */
public class ContextUnitFormatter extends TenThousandFormatter {

    private Context context;

    public ContextUnitFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getSuffix(double value) {
        // Matching is exact double equality, so only 1e4, 1e6 and 1e8 get their own suffix; 2e4 or
        // 9999 fall through to the default resource.
        if (value == 1e4) { // 10^4
            return context.getString(AppResources.string.commonutil_unitutil_21);
        } else if (value == 1e6) { // 10^6
            return context.getString(AppResources.string.commonutil_unitutil_22);
        } else if (value == 1e8) { // 10^8
            return context.getString(AppResources.string.commonutil_unitutil_23);
        } else { // 默认
            return context.getString(AppResources.string.commonutil_unitutil_20);
        }
    }
}

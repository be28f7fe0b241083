/*
 * Builds the tab list anew on each call. Each entry holds the normal icon, selected icon and title
 * resources of one tab.
 */
package config;

import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.TabEntity;

import java.util.Arrays;
import java.util.List;

/**
 * The two tabs of the 5406 BLE screen, in page order: real-time data, then parameters.
 */
public final class TabConfig {
    private TabConfig() {
    }

    public static List<TabEntity> getTabs() {
        // Arrays.asList gives a fixed-size list, so callers can replace tabs but cannot add or
        // remove them.
        return Arrays.asList(
                new TabEntity(AppResources.drawable.local_deye_5406_ic_realtime_normal,
                        AppResources.drawable.local_deye_5406_ic_realtime_select,
                        AppResources.string.local_deye_5406_realtime),
                new TabEntity(AppResources.drawable.local_deye_5406_ic_params_normal,
                        AppResources.drawable.local_deye_5406_ic_params_select,
                        AppResources.string.local_deye_5406_params));
    }
}

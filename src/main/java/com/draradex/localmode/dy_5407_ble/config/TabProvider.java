/*
 * Supplies the tab bar's entries as a list of three TabEntity values, each pairing a normal icon,
 * a selected icon and a label string by resource id.
 */
package com.draradex.localmode.dy_5407_ble.config;

import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmode.dy_5407_ble.bean.TabEntity;

import java.util.Arrays;
import java.util.List;

/** The 5407 BLE screen's tabs in MainActivity's fragment order: overview, real-time, parameters. */
public final class TabProvider {
    private TabProvider() {
    }

    public static List<TabEntity> getTabs() {
        // Arrays.asList gives a fixed-size list: callers can set elements, but add or remove
        // throws UnsupportedOperationException. A new list is built on each call, so edits by one
        // caller don't reach the next.
        return Arrays.asList(
                new TabEntity(R.drawable.local_deye_5407_ic_overview_normal, R.drawable.local_deye_5407_ic_overview_select,
                        R.string.local_deye_5407_overview),
                new TabEntity(R.drawable.local_deye_5407_ic_realtime_normal, R.drawable.local_deye_5407_ic_realtime_select,
                        R.string.local_deye_5407_realtime),
                new TabEntity(R.drawable.local_deye_5407_ic_params_normal, R.drawable.local_deye_5407_ic_params_select,
                        R.string.local_deye_5407_params));
    }
}

/*
 * Builds the tab descriptions the main screen shows, each pairing a title string with its normal
 * and selected icons.
 */
package com.draradex.localmode.afore_1e20.constant;

import com.draradex.localmode.afore_1e20.R;
import com.draradex.localmode.afore_1e20.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tabs, in the order of its fragments: real-time data, then parameters.
 */
public final class MainTabConsts {
    private MainTabConsts() {
    }

    /**
     * Returns a new two-item list on each call, with realtime at index 0 and parameters at index
     * 1, so changing the list does not affect later calls.
     */
    public static List<TabEntity> getTabs() {
        List<TabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(R.string.local_afore_1e20_tab_realtime, R.drawable.local_afore_1e20_ic_tab_realtime, R.drawable.local_afore_1e20_ic_tab_realtime_select));
        tabs.add(new TabEntity(R.string.local_afore_1e20_tab_params, R.drawable.local_afore_1e20_ic_tab_params, R.drawable.local_afore_1e20_ic_tab_params_select));
        return tabs;
    }
}

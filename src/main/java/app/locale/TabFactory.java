/*
 * Builds a list of two TabEntity items, realtime first and params second, each pairing an
 * unselected icon, a selected icon and a label from AppResources.
 */
package app.locale;

import com.draradex.localControl.invt_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class TabFactory {

    /**
     * Each call returns a new ArrayList, so a caller may modify it without affecting later calls.
     */
    public static List<TabEntity> createTabs() {
        List<TabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(AppResources.drawable.local_invt_ble_ic_realtime_normal,
                AppResources.drawable.local_invt_ble_ic_realtime_select,
                AppResources.string.local_invt_ble_realtime));
        tabs.add(new TabEntity(AppResources.drawable.local_invt_ble_ic_params_normal,
                AppResources.drawable.local_invt_ble_ic_params_select,
                AppResources.string.local_invt_ble_params));
        return tabs;
    }
}

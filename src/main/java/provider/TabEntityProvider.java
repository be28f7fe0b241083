/*
 * Builds the tab list of the 5407 local-mode screen. Each TabEntity pairs an unselected icon, a
 * selected icon and a title string resource. An entry's position in the list is its tab index, so
 * reordering the entries reorders the tabs.
 */
package provider;

import com.draradex.localmode.dy_5407_full.AppResources;
import com.draradex.localmode.dy_5407_full.bean.TabEntity;

import java.util.Arrays;
import java.util.List;

/**
 * The three tabs of the 5407 screen, in the order MainActivity adds its fragments: overview,
 * real-time data, parameters.
 */
public final class TabEntityProvider {
    /**
     * Private, so the class is used only through its static loadTabs.
     */
    private TabEntityProvider() {
    }

    public static List<TabEntity> loadTabs() {
        // Returns a new fixed-size list on each call. Callers may replace entries, but adding or
        // removing one throws UnsupportedOperationException.
        return Arrays.asList(
                new TabEntity(AppResources.drawable.local_deye_5407_ic_overview_normal,
                        AppResources.drawable.local_deye_5407_ic_overview_select,
                        AppResources.string.local_deye_5407_overview),
                new TabEntity(AppResources.drawable.local_deye_5407_ic_realtime_normal,
                        AppResources.drawable.local_deye_5407_ic_realtime_select,
                        AppResources.string.local_deye_5407_realtime),
                new TabEntity(AppResources.drawable.local_deye_5407_ic_params_normal,
                        AppResources.drawable.local_deye_5407_ic_params_select,
                        AppResources.string.local_deye_5407_params));
    }
}

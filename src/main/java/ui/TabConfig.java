/*
 * Builds the tab bar model as a new list of three TabEntity items, in the order overview,
 * realtime, parameters. Each item pairs a normal icon, a selected icon and a title string
 * resource. Position in the list is the tab order, so inserting or reordering entries here changes
 * which tab appears at each index.
 */
package ui;

import com.draradex.localmode.deye_5411_full.AppResources;
import com.draradex.localmode.deye_5411_full.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class TabConfig {
    public static List<TabEntity> createTabs() {
        List<TabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(
                AppResources.mipmap.local_dy_5411_ic_overview_normal,
                AppResources.mipmap.local_dy_5411_ic_overview_selected,
                AppResources.string.local_deye_5411_overview));
        tabs.add(new TabEntity(
                AppResources.mipmap.local_dy_5411_ic_realtime_normal,
                AppResources.mipmap.local_dy_5411_ic_realtime_selected,
                AppResources.string.local_deye_5411_realtime));
        tabs.add(new TabEntity(
                AppResources.mipmap.local_dy_5411_ic_parameters_normal,
                AppResources.mipmap.local_dy_5411_ic_parameters_selected,
                AppResources.string.local_deye_5411_params));
        return tabs;
    }
}

package com.draradex.localControl.invt_ble.bean;

import com.draradex.localControl.invt_ble.AppResources;

/**
 * Resource ids for one tab's normal icon, selected icon and title. The text colours are static and
 * shared by all tabs.
 */
public final class TabEntity {

    public static final int textColorRes_select = AppResources.color.local_invt_ble_tab_selected_color;
    public static final int textColorRes_normal = AppResources.color.local_invt_ble_tab_normal_color;

    private int iconRes_normal;

    private int iconRes_select;

    private int titleRes;

    public TabEntity(int iconRes_normal, int iconRes_select, int titleRes) {
        this.iconRes_normal = iconRes_normal;
        this.iconRes_select = iconRes_select;
        this.titleRes = titleRes;
    }

    public int getIconRes_normal() {
        return iconRes_normal;
    }

    public int getIconRes_select() {
        return iconRes_select;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setIconRes_normal(int iconRes_normal) {
        this.iconRes_normal = iconRes_normal;
    }

    public void setIconRes_select(int iconRes_select) {
        this.iconRes_select = iconRes_select;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

}

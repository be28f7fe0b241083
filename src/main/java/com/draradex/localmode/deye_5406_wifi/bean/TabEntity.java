/*
 * Plain value object that describes one tab by Android resource ids: an icon for the normal state,
 * an icon for the selected state, and a title, each replaceable after construction.
 */
package com.draradex.localmode.deye_5406_wifi.bean;

import com.draradex.localmode.deye_5406_wifi.AppResources;

/**
 *  Tab参数
 *
 */
public final class TabEntity {

    /**
     * The text color ids are static, so every tab shares the same selected and normal text colors,
     * and only the icons and title vary per tab.
     */
    public static final int textColorRes_select = AppResources.color.local_deye_5406_tab_selected_color;
    public static final int textColorRes_normal = AppResources.color.local_deye_5406_tab_normal_color;

    private int iconRes_normal;
    private int iconRes_select;
    private int titleRes;

    public int getIconRes_normal() {
        return iconRes_normal;
    }

    public int getIconRes_select() {
        return iconRes_select;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public TabEntity(int iconRes_normal, int iconRes_select, int titleRes) {
        this.iconRes_normal = iconRes_normal;
        this.iconRes_select = iconRes_select;
        this.titleRes = titleRes;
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

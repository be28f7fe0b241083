/*
 * Describes one tab as resource ids: a normal icon, a selected icon and a title. The text colours
 * for the selected and normal states are static constants shared by every tab.
 */
package com.draradex.localmode.dy_5407_full.bean;

import com.draradex.localmode.dy_5407_full.AppResources;

public final class TabEntity{
    /**
     * Both colour ids come from AppResources at class load time and cannot differ per tab.
     */
    public static final int textColorRes_select = AppResources.color.local_dy_5407_tab_selected_color;
    public static final int textColorRes_normal = AppResources.color.local_dy_5407_tab_normal_color;

    private int iconRes_select;
    private int iconRes_normal;
    private int titleRes;

    /**
     * The parameter order is normal icon, then selected icon, then title. That is not the field
     * declaration order, so positional callers must follow this signature.
     */
    public TabEntity(int iconRes_normal, int iconRes_select, int titleRes) {
        this.iconRes_normal = iconRes_normal;
        this.iconRes_select = iconRes_select;
        this.titleRes = titleRes;
    }

    public int getIconRes_normal(){
        return iconRes_normal;
    }
    public int getIconRes_select(){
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

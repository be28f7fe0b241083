/*
 * Holds one tab's normal and selected icon resource ids and its title string resource id. The two
 * text colour resources are static, so all tabs share the same selected and normal colours.
 */
package com.draradex.localmode.deye_5411_full.bean;

import com.draradex.localmode.deye_5411_full.R;

public final class TabEntity {
    public static final int textColorRes_select = R.color.local_deye_5411_tab_selected_color;
    public static final int textColorRes_normal= R.color.local_deye_5411_tab_normal_color;
    private int iconRes_normal;
    private int iconRes_select;
    private int titleRes;

    /**
     * Arguments are resource ids stored as given; nothing here checks that they name real
     * resources.
     */
    public TabEntity(int iconRes_normal, int iconRes_select, int titleRes ) {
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

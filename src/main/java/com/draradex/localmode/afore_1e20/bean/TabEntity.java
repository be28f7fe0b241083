package com.draradex.localmode.afore_1e20.bean;

import com.draradex.localmode.afore_1e20.R;

/**
 * One tab of the main screen: its title and its icons in the normal and selected state. The text
 * colours are shared by every tab.
 */
public final class TabEntity {
    public static final int textColorRes_normal = R.color.local_afore_1e20_text_default;
    public static final int textColorRes_select = R.color.local_afore_1e20_theme;

    private final int titleRes;
    private final int iconRes_normal;
    private final int iconRes_select;

    public TabEntity(int titleRes, int iconRes_normal, int iconRes_select) {
        this.titleRes = titleRes;
        this.iconRes_normal = iconRes_normal;
        this.iconRes_select = iconRes_select;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes_normal() {
        return iconRes_normal;
    }

    public int getIconRes_select() {
        return iconRes_select;
    }
}

/*
 * Describes one tab by Android resource ids for its normal icon, selected icon and title. The two
 * text colour ids are static, so every tab shares them.
 */
package com.draradex.localmode.dy_5407_ble.bean;

import com.draradex.localmode.dy_5407_ble.R;

public final class TabEntity {
    /**
     * Tab文字选中颜色
     */
    public static final int textColorRes_select = R.color.local_dy_5407_tab_selected_color;
    /**
     * Tab文字正常状态颜色
     */
    public static final int textColorRes_normal = R.color.local_dy_5407_tab_normal_color;
    /**
     * 正常状态Icon
     */
    private int iconRes_normal;
    /**
     * 选中状态Icon
     */
    private int iconRes_select;
    /**
     * 标题
     */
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

    public void setIconRes_normal(int iconRes_normal) {
        this.iconRes_normal = iconRes_normal;
    }

    public void setIconRes_select(int iconRes_select) {
        this.iconRes_select = iconRes_select;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * All three arguments are resource ids, not drawables or strings, and are stored without any
     * checks.
     */
    public TabEntity(int iconRes_normal, int iconRes_select, int titleRes) {
        this.iconRes_normal = iconRes_normal;
        this.iconRes_select = iconRes_select;
        this.titleRes = titleRes;
    }
}

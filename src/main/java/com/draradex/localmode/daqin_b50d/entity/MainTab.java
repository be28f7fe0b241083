/*
 * Describes one tab of the home screen by resource ids: an icon for the normal state, an icon for
 * the selected state and a title. The two title text colors are static constants shared by every
 * tab.
 */
package com.draradex.localmode.daqin_b50d.entity;

import com.draradex.localmode.daqin_b50d.R;

/**
 * 首页選項欄實体类
 *
 *
 */

public final class MainTab {
    // 非選中狀態下的標題文字顏色
    public static final int textColorRes_normal = R.color.local_daqin_text_secondary;
    // 選中狀態下的標題文字顏色
    public static final int textColorRes_select = R.color.local_daqin_theme;

    private int iconRes_normal;
    private int iconRes_select;
    private int titleRes;

    /**
     * All three arguments are resource ids and are stored as given, without checks; the setters
     * can replace them later.
     */
    public MainTab(int iconRes_normal, int iconRes_select, int titleRes) {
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

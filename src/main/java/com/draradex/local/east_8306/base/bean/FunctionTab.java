/*
 * Holds the display data for one tab: an icon and a title color for each of the selected and
 * unselected states, a title, and the Fragment shown as the tab's content. The selected flag
 * decides which icon and color getResIcon and getTitleColor return. Each instance takes a
 * sequential id from a static counter when it is constructed.
 */
package com.draradex.local.east_8306.base.bean;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FunctionTab {
    private boolean selected;
    /**
     * Static, so every FunctionTab shares one counter. Each constructor call increments it. getId
     * returns the counter value taken when this instance was created.
     */
    private static int id;
    /**
     * The counter starts at 0 and is incremented before it is read, so the first tab built in the
     * process gets 1 and the third gets 3, no matter which screen created them.
     */
    private final int tabId;

    private int resIconEnable, resIconDisable;
    private String title;
    private int titleColorEnable, titleColorDisable;
    /**
     * Holds the tab's Fragment despite its name; it is set only in the constructor and has no
     * setter.
     */
    private Fragment contentView;

    private static void setId() {
        id++;
    }

    public FunctionTab(int iconEnable, int iconDisable, @NonNull String title, int colorEnable, int colorDisable, Fragment v) {
        setId();
        tabId = id;

        resIconEnable = iconEnable;
        resIconDisable = iconDisable;
        this.title = title;
        titleColorEnable = colorEnable;
        titleColorDisable = colorDisable;
        contentView = v;
    }

    public Fragment getContentView() {
        return contentView;
    }

    public int getId() {
        return tabId;
    }

    /**
     * For example, after setSelected(true) this returns resIconEnable, and after
     * setSelected(false) it returns resIconDisable; getTitleColor follows the same rule.
     */
    public int getResIcon() {
        return selected ? resIconEnable : resIconDisable;
    }

    public int getResIconDisable() {
        return resIconDisable;
    }

    public int getResIconEnable() {
        return resIconEnable;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return selected ? titleColorEnable : titleColorDisable;
    }

    public int getTitleColorDisable() {
        return titleColorDisable;
    }

    public int getTitleColorEnable() {
        return titleColorEnable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setResIconDisable(int resIconDisable) {
        this.resIconDisable = resIconDisable;
    }

    public void setResIconEnable(int resIconEnable) {
        this.resIconEnable = resIconEnable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public void setTitleColorDisable(int titleColorDisable) {
        this.titleColorDisable = titleColorDisable;
    }

    public void setTitleColorEnable(int titleColorEnable) {
        this.titleColorEnable = titleColorEnable;
    }
}

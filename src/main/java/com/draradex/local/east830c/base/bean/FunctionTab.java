/*
 * Holds one tab's display data: a title, a Fragment to show as its content, and an icon and title
 * colour for each of the selected and unselected states. Each new instance copies the next value
 * of a class-wide counter as its id. getResIcon and getTitleColor choose the enabled or disabled
 * value from the selected flag, so a caller flips setSelected and then reads them again.
 */
package com.draradex.local.east830c.base.bean;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FunctionTab {

    /**
     * Shared by all instances and starting at 0, so the first tab built gets id 1, the second 2,
     * and so on; nothing here resets it.
     */
    private static int id;
    private final int tabId;
    /**
     * Defaults to false, so a new tab reports its disabled icon and colour until setSelected(true)
     * is called.
     */
    private boolean selected;
    private int resIconEnable;
    private int resIconDisable;
    private String title;
    private int titleColorEnable;
    private int titleColorDisable;
    private Fragment contentView;

    public FunctionTab(int resIconEnable, int resIconDisable,
                       @NonNull String title,
                       int titleColorEnable, int titleColorDisable,
                       Fragment contentView) {

        // The counter is bumped before it is copied, so tabId takes the new value. Because tabId
        // is final, a tab keeps its id however many tabs are created after it.
        setId();
        this.tabId = id;
        this.resIconEnable = resIconEnable;
        this.resIconDisable = resIconDisable;
        this.title = title;
        this.titleColorEnable = titleColorEnable;
        this.titleColorDisable = titleColorDisable;
        this.contentView = contentView;
    }

    private static void setId() {
        id ++;
    }

    public Fragment getContentView() {
        return contentView;
    }

    public int getId() {
        return tabId;
    }

    public int getResIcon() {
        if (selected) {
            return resIconEnable;
        } else {
            return resIconDisable;
        }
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
        if (selected) {
            return titleColorEnable;
        } else {
            return titleColorDisable;
        }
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

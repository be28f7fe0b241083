/*
 * Holds a tab's label and two background resource ids, and picks both the background and the text
 * color from one enable flag, so a single setEnable call switches getBackground and getTextColor
 * together.
 */
package com.draradex.local.east_8306.model.bean;

import com.draradex.local.east_8306.AppResources;

public final class DetectionTab {
    private int background_enable;

    private int background_disable;

    private String text;

    /**
     * Starts false, so a new tab shows the disabled background and hint color until
     * setEnable(true) is called.
     */
    private boolean enable;

    public DetectionTab(String text, int background_enable, int background_disable) {
        this.text = text;
        this.background_enable = background_enable;
        this.background_disable = background_disable;
    }

    public int getBackground() {
        return isEnable() ? background_enable : background_disable;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return isEnable() ? AppResources.color.local_white : AppResources.color.local_hintColor;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}

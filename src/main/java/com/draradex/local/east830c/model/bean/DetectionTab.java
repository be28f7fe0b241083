/*
 * Holds a tab's label and two background resource ids. One enable flag picks both the background
 * and the text color. The flag starts false, so a new tab shows the disabled background and the
 * hint color until setEnable(true) is called.
 */
package com.draradex.local.east830c.model.bean;

import com.draradex.local.east830c.AppResources;

public final class DetectionTab {
    private String text;
    private boolean enable;
    private int background_enable;
    private int background_disable;

    public DetectionTab(String text, int background_enable, int background_disable) {
        this.text = text;
        this.background_enable = background_enable;
        this.background_disable = background_disable;
    }

    public int getBackground() {
        if (isEnable()) {
            return background_enable;
        }
        return background_disable;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        if (isEnable()) {
            return AppResources.color.local_white;
        } else {
            return AppResources.color.local_hintColor;
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}

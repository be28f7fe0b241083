package com.rentarex.smartfuture.module.rnCharts.bean;

import android.graphics.Bitmap;

/**
 * An icon drawn on the x axis at x: value names its image, label is text kept with it.
 */
public class XAxisIconEntry {
    private final int x;
    private final String label;
    private final String value;
    private Bitmap icon;

    public XAxisIconEntry(int x, String label, String value) {
        this.x = x;
        this.label = label;
        this.value = value;
    }

    public int getX() {
        return x;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}

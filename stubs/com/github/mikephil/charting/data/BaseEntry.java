/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public abstract class BaseEntry {
    private float y;
    private Object mData;
    private Drawable mIcon;

    public BaseEntry() {
    }

    public BaseEntry(float y) {
        this.y = y;
    }

    public BaseEntry(float y, Object data) {
        this.y = y;
        mData = data;
    }

    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
    public Object getData() { return mData; }
    public void setData(Object data) { mData = data; }
    public Drawable getIcon() { return mIcon; }
    public void setIcon(Drawable icon) { mIcon = icon; }
}

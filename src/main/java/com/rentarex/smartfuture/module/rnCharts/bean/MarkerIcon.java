/*
 * Describes a bitmap icon placed at an integer x/y position, with padding, a pixel size and an
 * alpha. Both constructors end in the four-argument one, which fixes alpha at 0.2. The bitmap
 * stays null until setIcon is called.
 */
package com.rentarex.smartfuture.module.rnCharts.bean;

import android.graphics.Bitmap;
import android.util.Size;

import com.github.mikephil.charting.utils.Utils;

public class MarkerIcon {
    private float alpha;
    private Bitmap icon;
    private int padding;
    private Size size;
    private int x;
    private int y;

    public MarkerIcon(int x, int y, int padding) {
        // The default size is a 10 dp square, converted to pixels for the display density and cast
        // to int. The cast truncates, so 27.5 px becomes 27.
        this(x, y, padding, new Size((int) Utils.convertDpToPixel(10.0f), (int) Utils.convertDpToPixel(10.0f)));
    }

    public float getAlpha() {
        return this.alpha;
    }

    public int getY() {
        return this.y;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public Size getSize() {
        return this.size;
    }

    public int getPadding() {
        return this.padding;
    }

    public int getX() {
        return this.x;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setIcon(Bitmap bitmap) {
        this.icon = bitmap;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setX(int x) {
        this.x = x;
    }

    public MarkerIcon(int x, int y, int padding, Size size) {
        this.x = x;
        this.y = y;
        this.padding = padding;
        this.size = size;
        // Every new instance starts with alpha 0.2 whatever its size, and setAlpha is the only way
        // to change it.
        this.alpha = 0.2f;
    }
}

/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.utils;

/** A bar fill: one colour, or a gradient between two. */
public class Fill {
    private int[] gradientColors;

    public int[] getGradientColors() {
        return gradientColors;
    }

    public void setGradientColors(int[] colors) {
        gradientColors = colors;
    }
}

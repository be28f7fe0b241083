/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }
}

/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import R.LineDataSet2;

/** Where below a line its filled area ends, in y values. */
public interface IFillFormatter {
    float getFillLinePosition(LineDataSet2 dataSet, LineDataProvider dataProvider);
}

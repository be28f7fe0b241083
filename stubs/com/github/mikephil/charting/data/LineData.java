/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.data;

import java.util.List;

import R.LineDataSet2;

public class LineData extends BarLineScatterCandleBubbleData<LineDataSet2> {
    public LineData(List<LineDataSet2> dataSets) {
        super(dataSets);
    }
}

/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}

/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.data;

import java.util.List;

import R.BarChartDataSet;

public class BarData extends BarLineScatterCandleBubbleData<BarChartDataSet> {
    private float mBarWidth = 0.85f;

    public BarData(BarChartDataSet... dataSets) {
        super(new java.util.ArrayList<>(java.util.Arrays.asList(dataSets)));
    }

    public BarData(List<BarChartDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) { mBarWidth = width; }
    public float getBarWidth() { return mBarWidth; }

    /** The width one group of bars (one of each data set) takes on x. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
    }

    /** Lays the data sets' bars side by side in groups from fromX on, one group per x step. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int max = 0;
        for (BarChartDataSet set : mDataSets) {
            max = Math.max(max, set.getEntryCount());
        }
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int i = 0; i < max; i++) {
            float start = fromX + groupSpace / 2f;
            for (BarChartDataSet set : mDataSets) {
                start += barSpace / 2f;
                start += mBarWidth / 2f;
                if (i < set.getEntryCount()) {
                    BarEntry e = set.getEntryForIndex(i);
                    if (e != null) {
                        e.setX(start);
                    }
                }
                start += mBarWidth / 2f;
                start += barSpace / 2f;
            }
            fromX += groupWidth;
        }
        notifyDataChanged();
    }
}

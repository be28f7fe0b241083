/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Fill;

import java.util.ArrayList;
import java.util.List;

import R.BarChartDataSet;

public class BarDataSet extends DataSet<BarEntry> implements BarChartDataSet {
    private int mStackSize = 1;
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private float mBarBorderWidth;
    private int mBarBorderColor = Color.BLACK;
    private String[] mStackLabels = new String[]{};
    private List<Fill> mFills;

    /**
     * Unlike MPAndroidChart, this stub keeps the DataSet highlight colour instead of setting it to
     * black, and bounds a stacked entry by its summed y rather than by its positive and negative
     * stack sums.
     */
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
        for (BarEntry e : values) {
            if (e.getYVals() != null && e.getYVals().length > mStackSize) {
                mStackSize = e.getYVals().length;
            }
        }
    }

    @Override public int getStackSize() { return mStackSize; }
    @Override public int getMaxStackSize() { return mStackSize; }
    @Override public boolean isStacked() { return mStackSize > 1; }
    @Override public int getBarShadowColor() { return mBarShadowColor; }
    @Override public int getBarBorderColor() { return mBarBorderColor; }
    @Override public float getBarBorderWidth() { return mBarBorderWidth; }
    @Override public String[] getStackLabels() { return mStackLabels; }
    public void setStackLabels(String[] labels) { mStackLabels = labels; }
    @Override public List<Fill> getFills() { return mFills; }
    @Override public Fill getFill(int index) { return mFills.get(index % mFills.size()); }

    public void setFills(List<Fill> fills) {
        mFills = fills != null ? new ArrayList<>(fills) : null;
    }
}

/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls. The data-set contract is the tree's R.ChartDataSet / R.EntryDataSet.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import R.EntryDataSet;

/** A labelled list of entries sorted by x, with how they are drawn. */
public abstract class DataSet<T extends Entry> implements EntryDataSet<T> {
    public enum Rounding { UP, DOWN, CLOSEST }

    protected List<T> mValues;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;
    protected List<Integer> mColors = new ArrayList<>();
    protected List<Integer> mValueColors = new ArrayList<>();
    private String mLabel;
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected boolean mHighlightEnabled = true;
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected transient IValueFormatter mValueFormatter;
    protected Typeface mValueTypeface;
    private Legend.LegendForm mForm = Legend.LegendForm.DEFAULT;
    private float mFormSize = Float.NaN;
    private float mFormLineWidth = Float.NaN;
    private DashPathEffect mFormLineDashEffect;
    protected boolean mDrawValues = true;
    protected boolean mDrawIcons = true;
    protected MPPointF mIconsOffset = new MPPointF(0f, 0f);
    protected float mValueTextSize = 17f;
    protected boolean mVisible = true;

    public DataSet(List<T> values, String label) {
        mLabel = label;
        mValues = values != null ? values : new ArrayList<>();
        mColors.add(Color.rgb(140, 234, 255));
        mValueColors.add(Color.BLACK);
        calcMinMax();
    }

    public List<T> getValues() { return mValues; }

    public void setValues(List<T> values) {
        mValues = values;
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (T e : mValues) {
            calcMinMax(e);
        }
    }

    protected void calcMinMax(T e) {
        if (e == null) {
            return;
        }
        mXMin = Math.min(mXMin, e.getX());
        mXMax = Math.max(mXMax, e.getX());
        mYMin = Math.min(mYMin, e.getY());
        mYMax = Math.max(mYMax, e.getY());
    }

    @Override
    public void setYRange(float min, float max) {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        for (T e : mValues) {
            if (e.getX() >= min && e.getX() <= max) {
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
            }
        }
    }

    @Override public int getEntryCount() { return mValues.size(); }
    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }
    @Override public T getEntryForIndex(int index) { return mValues.get(index); }
    @Override public boolean isIndexInRange(int index) { return index >= 0 && index < mValues.size(); }

    @Override
    public int getEntryIndex(T e) {
        return mValues.indexOf(e);
    }

    @Override
    public int getIndexInEntries(int xIndex) {
        for (int i = 0; i < mValues.size(); i++) {
            if (xIndex == mValues.get(i).getX()) {
                return i;
            }
        }
        return -1;
    }

    /** Binary search on x (entries are sorted by x); among equal x, the y closest to closestToY. */
    @Override
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        if (mValues.isEmpty()) {
            return -1;
        }
        int low = 0, high = mValues.size() - 1, closest = high;
        while (low < high) {
            int m = (low + high) / 2;
            float d1 = mValues.get(m).getX() - xValue;
            float d2 = mValues.get(m + 1).getX() - xValue;
            if (Math.abs(d2) < Math.abs(d1)) {
                low = m + 1;
            } else if (Math.abs(d1) < Math.abs(d2)) {
                high = m;
            } else if (d1 >= 0) {
                high = m;
            } else {
                low = m + 1;
            }
            closest = high;
        }
        float x = mValues.get(closest).getX();
        if (rounding == Rounding.UP && x < xValue && closest < mValues.size() - 1) {
            closest++;
        } else if (rounding == Rounding.DOWN && x > xValue && closest > 0) {
            closest--;
        }
        if (!Float.isNaN(closestToY)) {
            while (closest > 0 && mValues.get(closest - 1).getX() == x) {
                closest--;
            }
            float best = mValues.get(closest).getY();
            int bestIndex = closest;
            while (++closest < mValues.size() && mValues.get(closest).getX() == x) {
                if (Math.abs(mValues.get(closest).getY() - closestToY) < Math.abs(best - closestToY)) {
                    best = mValues.get(closest).getY();
                    bestIndex = closest;
                }
            }
            closest = bestIndex;
        }
        return closest;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        return index > -1 ? mValues.get(index) : null;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        return getEntryForXValue(xValue, closestToY, Rounding.CLOSEST);
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> entries = new ArrayList<>();
        for (T e : mValues) {
            if (e.getX() == xValue) {
                entries.add(e);
            }
        }
        return entries;
    }

    @Override
    public boolean addEntry(T e) {
        if (e == null) {
            return false;
        }
        calcMinMax(e);
        return mValues.add(e);
    }

    @Override
    public void addEntryOrdered(T e) {
        if (e == null) {
            return;
        }
        calcMinMax(e);
        int i = 0;
        while (i < mValues.size() && mValues.get(i).getX() <= e.getX()) {
            i++;
        }
        mValues.add(i, e);
    }

    @Override
    public boolean removeEntry(T e) {
        boolean removed = mValues.remove(e);
        if (removed) {
            calcMinMax();
        }
        return removed;
    }

    @Override
    public boolean removeEntryByXValue(float xValue) {
        return removeEntry(getEntryForXValue(xValue, Float.NaN));
    }

    @Override
    public boolean removeFirst() {
        return !mValues.isEmpty() && removeEntry(mValues.get(0));
    }

    @Override
    public boolean removeLast() {
        return !mValues.isEmpty() && removeEntry(mValues.get(mValues.size() - 1));
    }

    @Override
    public boolean contains(T e) {
        return mValues.contains(e);
    }

    @Override
    public void clear() {
        mValues.clear();
        calcMinMax();
    }

    @Override public List<Integer> getColors() { return mColors; }
    @Override public int getColor() { return mColors.get(0); }
    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    @Override public String getLabel() { return mLabel; }
    @Override public void setLabel(String label) { mLabel = label; }
    @Override public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }
    @Override public int getHighlightColor() { return mHighLightColor; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    @Override public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    @Override public boolean needsFormatter() { return mValueFormatter == null; }

    @Override
    public IValueFormatter getValueFormatter() {
        return needsFormatter() ? new DefaultValueFormatter(1) : mValueFormatter;
    }

    /**
     * A null formatter is stored here, so the default one comes back; MPAndroidChart ignores null
     * and keeps the current formatter.
     */
    @Override public void setValueFormatter(IValueFormatter f) { mValueFormatter = f; }
    @Override public void setValueTextColor(int color) { mValueColors.clear(); mValueColors.add(color); }
    @Override public void setValueTextColors(List<Integer> colors) { mValueColors = colors; }
    @Override public int getValueTextColor() { return mValueColors.get(0); }
    @Override public int getValueTextColor(int index) { return mValueColors.get(index % mValueColors.size()); }
    @Override public void setValueTypeface(Typeface tf) { mValueTypeface = tf; }
    @Override public Typeface getValueTypeface() { return mValueTypeface; }
    @Override public void setValueTextSize(float size) { mValueTextSize = Utils.convertDpToPixel(size); }
    @Override public float getValueTextSize() { return mValueTextSize; }
    @Override public Legend.LegendForm getForm() { return mForm; }
    public void setForm(Legend.LegendForm form) { mForm = form; }
    @Override public float getFormSize() { return mFormSize; }
    public void setFormSize(float size) { mFormSize = size; }
    @Override public float getFormLineWidth() { return mFormLineWidth; }
    public void setFormLineWidth(float width) { mFormLineWidth = width; }
    @Override public DashPathEffect getFormLineDashEffect() { return mFormLineDashEffect; }
    public void setFormLineDashEffect(DashPathEffect effect) { mFormLineDashEffect = effect; }
    @Override public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }
    @Override public void setDrawIcons(boolean enabled) { mDrawIcons = enabled; }
    @Override public boolean isDrawIcons() { return mDrawIcons; }
    @Override public void setIconsOffset(MPPointF offset) { mIconsOffset = offset; }
    @Override public MPPointF getIconsOffset() { return mIconsOffset; }
    @Override public void setVisible(boolean visible) { mVisible = visible; }
    @Override public boolean isVisible() { return mVisible; }
}

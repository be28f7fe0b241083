/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.List;

import R.EntryDataSet;

/** Finds the value a touch at (x, y) points at: the closest entry in x, then in pixels. */
public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> {
    protected T mChart;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    public Highlight getHighlight(float x, float y) {
        MPPointD pos = mChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
        List<Highlight> closest = getHighlightsAtXValue((float) pos.x);
        if (closest.isEmpty()) {
            return null;
        }
        YAxis.AxisDependency axis = getMinimumDistance(closest, y, YAxis.AxisDependency.LEFT)
                < getMinimumDistance(closest, y, YAxis.AxisDependency.RIGHT)
                ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT;
        return getClosestHighlightByPixel(closest, x, y, axis, mChart.getMaxHighlightDistance());
    }

    protected float getMinimumDistance(List<Highlight> closest, float pos, YAxis.AxisDependency axis) {
        float distance = Float.MAX_VALUE;
        for (Highlight h : closest) {
            if (h.getAxis() == axis) {
                distance = Math.min(distance, Math.abs(h.getYPx() - pos));
            }
        }
        return distance;
    }

    protected List<Highlight> getHighlightsAtXValue(float xVal) {
        List<Highlight> result = new ArrayList<>();
        BarLineScatterCandleBubbleData<?> data = mChart.getData();
        if (data == null) {
            return result;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            EntryDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Entry e = set.getEntryForXValue(xVal, Float.NaN, DataSet.Rounding.CLOSEST);
            if (e == null) {
                continue;
            }
            for (Entry same : set.getEntriesForXValue(e.getX())) {
                MPPointD px = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(same.getX(), same.getY());
                result.add(new Highlight(same.getX(), same.getY(), (float) px.x, (float) px.y, i, set.getAxisDependency()));
            }
        }
        return result;
    }

    public Highlight getClosestHighlightByPixel(List<Highlight> closestValues, float x, float y,
                                                YAxis.AxisDependency axis, float minSelectionDistance) {
        Highlight closest = null;
        float distance = minSelectionDistance;
        for (Highlight high : closestValues) {
            if (axis == null || high.getAxis() == axis) {
                float d = (float) Math.hypot(x - high.getXPx(), y - high.getYPx());
                if (d < distance) {
                    closest = high;
                    distance = d;
                }
            }
        }
        return closest;
    }
}

/*
 * Keeps a tapped highlight steady within one whole-number x bucket. A new highlight replaces the
 * stored one only when the floor of its x differs. So after a tap at 2.1, a tap at 2.8 keeps the
 * 2.1 highlight, while a tap at 3.0 replaces it. A null highlight goes to the base handling
 * unchanged.
 */
package com.rentarex.smartfuture.module.rnCharts.listener;

import android.util.Log;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import R.EntryDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

/**
 * @description:取整选择点
 */
public class FloorHighlightListener extends BarLineChartTouchListener {
    @Override
    protected void performHighlight(Highlight highlight, MotionEvent event) {
        if (highlight == null) {
            super.performHighlight(null, event);
            return;
        }
        Log.e("CHART", "performHighlight: " + highlight.getX());
        if (this.mLastHighlighted == null || Math.floor(highlight.getX()) != Math.floor(this.mLastHighlighted.getX())) {
            this.mLastHighlighted = highlight;
        }
        // Re-issues the stored highlight with listeners notified, so a repeat tap in the same
        // bucket keeps the highlight rather than clearing it.
        this.mChart.highlightValue(this.mLastHighlighted, true);
    }

    public FloorHighlightListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends EntryDataSet<? extends Entry>>> chart) {
        // Passes the viewport's touch matrix so gestures act on the matrix the chart draws with.
        // 3.0f is the base listener's drag trigger distance.
        super(chart, chart.getViewPortHandler().getMatrixTouch(), 3.0f);
    }
}

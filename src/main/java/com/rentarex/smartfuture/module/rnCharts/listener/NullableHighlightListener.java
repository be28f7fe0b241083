/*
 * Snaps highlights to whole-number x buckets and clears them when a touch hits nothing. A hit
 * whose x truncates to a different integer than the stored highlight replaces it. A hit in the
 * same bucket re-highlights the stored one, so a repeat tap never toggles it off. A null hit
 * removes the highlight and forgets the stored one, so the next hit always takes effect.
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

public class NullableHighlightListener extends BarLineChartTouchListener {
    public NullableHighlightListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends EntryDataSet<? extends Entry>>> chart) {
        // The touch matrix comes from the chart's own viewport, and 3.0f is the drag trigger
        // distance.
        super(chart, chart.getViewPortHandler().getMatrixTouch(), 3.0f);
    }

    @Override
    protected void performHighlight(Highlight highlight, MotionEvent event) {
        // shownX is shared by both log lines. The second line prints an empty string when nothing
        // was highlighted before.
        Object shownX = "";
        Log.e("CHART", "performHighlight: h => " + (highlight == null ? shownX : Float.valueOf(highlight.getX())));
        StringBuilder lastLine = new StringBuilder().append("performHighlight: mLastHighlighted => ");
        if (this.mLastHighlighted != null) {
            shownX = Float.valueOf(this.mLastHighlighted.getX());
        }
        Log.e("CHART", lastLine.append(shownX).toString());
        // no hit clears the current highlight
        if (highlight == null) {
            this.mChart.highlightValue(null, true);
            this.mLastHighlighted = null;
            return;
        } else if (this.mLastHighlighted == null || ((int) highlight.getX()) != ((int) this.mLastHighlighted.getX())) {
            this.mLastHighlighted = highlight;
        }
        this.mChart.highlightValue(this.mLastHighlighted, true);
    }
}

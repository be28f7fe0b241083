/*
 * Highlight-line contract (dash effect, line width, vertical and horizontal indicator toggles)
 * shared by the candle, scatter, line and radar data set interfaces.
 */
package R;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface LineScatterCandleRadarChartDataSet<T extends Entry> extends EntryDataSet<T> {
    DashPathEffect getHighlightDashPathEffect();
    boolean isVerticalHighlightIndicatorEnabled();
    boolean isHorizontalHighlightIndicatorEnabled();
    float getHighlightLineWidth();
}

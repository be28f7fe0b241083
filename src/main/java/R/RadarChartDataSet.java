/*
 * Radar data set contract over RadarEntry, inheriting the fill settings and adding outer and inner
 * web line colors and widths, a web-line toggle with its setter, and highlight circle radius and
 * color.
 */
package R;

import com.github.mikephil.charting.data.RadarEntry;

public interface RadarChartDataSet extends BarLineScatterCandleDataSet<RadarEntry> {

    void setDrawWebLines(boolean enabled);

    int getWebColor();

    int getWebColorInner();

    float getWebLineWidth();

    float getWebLineWidthInner();

    float getHighlightCircleRadius();

    int getHighlightCircleColor();

    boolean isDrawWebLines();
}

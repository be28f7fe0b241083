/*
 * Adds bar data to the shared chart data contract, along with flags for bar shadows, values above
 * bars and full-bar highlighting.
 */
package app.chart;

public interface BarDataProvider extends ChartDataProvider {

    boolean isBarShadowEnabled();

    boolean isValueAboveBarEnabled();

    boolean isHighlightFullBarEnabled();

    public com.github.mikephil.charting.data.BarData getBarData();

}

/*
 * Adds access to scatter data to the shared chart data contract.
 */
package app.chart;

import com.github.mikephil.charting.data.ScatterData;

public interface ScatterDataProvider extends ChartDataProvider {

    public ScatterData getScatterData();

}

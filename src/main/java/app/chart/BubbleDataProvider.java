/*
 * Adds access to the chart's bubble data to the shared chart data contract.
 */
package app.chart;

public interface BubbleDataProvider extends ChartDataProvider {

    public com.github.mikephil.charting.data.BubbleData getBubbleData();

}

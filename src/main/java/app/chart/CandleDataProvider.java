/*
 * Adds access to candle data to the shared chart data contract.
 */
package app.chart;

import com.github.mikephil.charting.data.CandleData;

public interface CandleDataProvider extends ChartDataProvider{

    public CandleData getCandleData();

}

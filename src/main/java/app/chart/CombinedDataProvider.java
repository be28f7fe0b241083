/*
 * Joins each per-type provider contract and adds access to the combined data that holds all of
 * them.
 */
package app.chart;

import com.github.mikephil.charting.data.CombinedData;

public interface CombinedDataProvider extends LineDataProvider, BarDataProvider, BubbleDataProvider, CandleDataProvider, ScatterDataProvider {

    public CombinedData getCombinedData();

}

/*
 * Adds line data and a lookup of the Y axis object for a given side.
 */
package app.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider extends ChartDataProvider {

    public YAxis getAxis(YAxis.AxisDependency dependency);

    public LineData getLineData();

}

/*
 * Contract for charts with axes. Renderers use it to get the transformer and inversion state for
 * the left or right Y axis, the chart data and the visible X range.
 */
package app.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface ChartDataProvider extends ChartProvider {

    public Transformer getTransformer(YAxis.AxisDependency axis);

    public boolean isInverted(YAxis.AxisDependency axis);

    public com.github.mikephil.charting.data.BarLineScatterCandleBubbleData getData();

    public float getHighestVisibleX();

    public float getLowestVisibleX();

}

/*
 * Chart highlighter that chooses the touch target by horizontal pixel distance alone and ignores
 * y, so a touch anywhere in a column selects the point nearest in x.
 */
package com.draradex.rrgf.module.rnCharts.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

import java.util.List;

public class LineChartHighlighter extends ChartHighlighter {
    public LineChartHighlighter(BarLineScatterCandleBubbleDataProvider chart) {
        super(chart);
    }

    @Override
    public Highlight getClosestHighlightByPixel(List closestValues, float x, float y, YAxis.AxisDependency axis, float minSelectionDistance) {
        Highlight closest = null;
        // Starting at minSelectionDistance means only candidates strictly closer can win, and on a
        // tie the earlier one stays. E.g. touch x 100, minimum 20, candidates at 90 and 105: 105
        // wins at distance 5; with none inside 20 the result is null.
        float distance = minSelectionDistance;

        for (int i = 0; i < closestValues.size(); i++) {
            Object value = closestValues.get(i);
            if (value instanceof Highlight) {
                Highlight high = (Highlight) value;
                // A null axis accepts candidates on either axis; list elements that are not
                // Highlight are skipped.
                if (axis == null || high.getAxis() == axis) {
                    float cDistance = Math.abs(x - high.getXPx());
                    if (cDistance < distance) {
                        closest = high;
                        distance = cDistance;
                    }
                }
            }
        }

        return closest;
    }
}

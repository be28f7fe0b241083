package highlighter;

import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.List;

/**
 * A line chart's highlighter that picks by x alone: a touch anywhere in a column highlights the
 * entry at that x (of the set nearest the touch), however far the line is from the finger.
 */
public class LineHighlighter extends ChartHighlighter<LineDataProvider> {

    public LineHighlighter(LineDataProvider chart) {
        super(chart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        MPPointD pos = mChart.getTransformer(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT)
                .getValuesByTouchPoint(x, y);
        List<Highlight> closest = getHighlightsAtXValue((float) pos.x);
        if (closest.isEmpty()) {
            return null;
        }
        return getClosestHighlightByPixel(closest, x, y, null, Float.MAX_VALUE);
    }
}

/*
 * Line data set contract over plain Entry values. On top of the fill and line-width interface it
 * adds the line mode and cubic intensity, circle markers with optional holes and per-index colors
 * counted by getCircleColorCount, a fill formatter, and dashed-line settings.
 */
package R;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface LineDataSet2 extends BarLineScatterCandleDataSet<Entry> {

    float getCubicIntensity();

    LineDataSet.Mode getMode();

    @Deprecated
    boolean isDrawCubic();

    @Deprecated
    boolean isDrawStepped();

    int getCircleColorCount();

    boolean isDrawCircles();

    int getCircleColor(int index);

    int getCircleHoleColor();

    boolean isDrawCircleHole();

    float getCircleRadius();

    float getCircleHoleRadius();

    com.github.mikephil.charting.formatter.IFillFormatter getFillFormatter();

    boolean isDashedLineEnabled();

    DashPathEffect getDashPathEffect();
}

/*
 * Adds fill settings (an on/off flag with its setter, color, alpha and drawable) plus line width
 * to the highlight-line contract, and is the parent of the line and radar data set interfaces.
 */
package R;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface BarLineScatterCandleDataSet<T extends Entry> extends LineScatterCandleRadarChartDataSet<T> {
    boolean isDrawFilledEnabled();

    void setDrawFilled(boolean enabled);

    int getFillColor();

    float getLineWidth();

    int getFillAlpha();

    Drawable getFillDrawable();
}

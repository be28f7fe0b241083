/*
 * Candle data set contract over CandleEntry, built on the highlight-line interface: separate
 * Paint.Style and color for increasing and decreasing candles, a neutral color, shadow width and
 * color, bar spacing and a toggle for drawing the candle body.
 */
package R;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

public interface CandleChartDataSet extends LineScatterCandleRadarChartDataSet<CandleEntry> {

    Paint.Style getIncreasingPaintStyle();

    float getBarSpace();

    Paint.Style getDecreasingPaintStyle();

    int getNeutralColor();

    boolean isShadowColorSameAsCandle();

    int getIncreasingColor();

    int getDecreasingColor();

    float getShadowWidth();

    int getShadowColor();

    boolean isShowCandleBar();
}

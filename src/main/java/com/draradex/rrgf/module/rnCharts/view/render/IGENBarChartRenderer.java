/*
 * Bar chart renderer that replaces the default highlight with a translucent full-height band over
 * the one-unit x interval around the highlighted value. It also decides whether value labels are
 * drawn from the data set count and current zoom. The band can be turned off through
 * setShowHighlight.
 */
package com.draradex.rrgf.module.rnCharts.view.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import R.BarChartDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class IGENBarChartRenderer extends BarChartRenderer {
    /**
     * Checked first in drawHighlighted; false suppresses every highlight band.
     */
    private boolean showHighlight = true;

    public IGENBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mHighlightPaint.setColor(Color.parseColor("#3F4E95F8"));
    }

    public void setShowHighlight(boolean showHighlight) {
        this.showHighlight = showHighlight;
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        if (!showHighlight) return;

        BarData barData = mChart.getBarData();

        for (Highlight high : indices) {
            Log.e("BarLine", "drawHighlighted: " + Math.floor(high.getX()));
            BarChartDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;

            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(e, set))
                continue;

            Transformer trans = mChart.getTransformer(set.getAxisDependency());

            // The band spans floor to ceil of the highlighted x in value space: x 3.4 covers 3 to
            // 4. An integral x gives equal edges and so a zero-width rect.
            float primitiveX = (float) Math.floor(high.getX());
            float nextX = (float) Math.ceil(high.getX());

            mBarRect.set(primitiveX, 0, nextX, 0);

            trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());

            // The vertical edges from the transform are replaced so the band fills the content
            // area's full height whatever the bar's value.
            mBarRect.top = mViewPortHandler.contentTop();
            mBarRect.bottom = mViewPortHandler.contentBottom();

            // Stores the rect's center x and top as the highlight's draw position, which marker
            // placement reads.
            setHighlightDrawPos(high, mBarRect);

            c.drawRect(mBarRect, mHighlightPaint);
        }

    }

    @Override
    protected boolean isDrawingValuesAllowed(ChartInterface chart) {
        // Labels are drawn while round(dataSetCount × maxScaleX ÷ scaleX) stays within
        // maxVisibleCount, so zooming in lowers the number; e.g. 2 sets, max scale 10, scale 5
        // gives 4, allowed when the limit is 4 or more.
        return Math.round((float) (chart.getData().getDataSetCount() * mViewPortHandler.getMaxScaleX() / mViewPortHandler.getScaleX())) <= chart.getMaxVisibleCount();
    }
}

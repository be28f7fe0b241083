/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.Fill;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import R.BarChartDataSet;

/** Draws each bar (stacked bars segment by segment) as a rectangle, bottom at 0. */
public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        mHighlightPaint.setAlpha(120);
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            BarChartDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible()) {
                drawDataSet(c, set, i);
            }
        }
    }

    /**
     * mShadowPaint is never used: unlike MPAndroidChart, this stub draws no bar shadows even when
     * the chart enables them.
     */
    protected void drawDataSet(Canvas c, BarChartDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float half = mChart.getBarData().getBarWidth() / 2f;
        float phaseY = mAnimator.getPhaseY();
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
        for (int j = 0; j < count; j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            float[] vals = e.getYVals();
            if (vals == null) {
                drawBar(c, trans, dataSet, j, e.getX() - half, e.getX() + half, Math.max(e.getY(), 0f), Math.min(e.getY(), 0f), phaseY);
            } else {
                float pos = 0f, neg = 0f;
                for (int k = 0; k < vals.length; k++) {
                    float v = vals[k];
                    float top, bottom;
                    if (v >= 0f) {
                        bottom = pos;
                        top = pos += v;
                    } else {
                        top = neg;
                        bottom = neg += v;
                    }
                    drawBar(c, trans, dataSet, k, e.getX() - half, e.getX() + half, top, bottom, phaseY);
                }
            }
        }
    }

    private void drawBar(Canvas c, Transformer trans, BarChartDataSet set, int colorIndex, float left, float right,
                         float top, float bottom, float phaseY) {
        mBarRect.set(left, top, right, bottom);
        trans.rectToPixelPhase(mBarRect, phaseY);
        if (!mViewPortHandler.isInBoundsLeft(mBarRect.right) || !mViewPortHandler.isInBoundsRight(mBarRect.left)) {
            return;
        }
        if (set.getFills() != null && !set.getFills().isEmpty()) {
            Fill fill = set.getFill(colorIndex);
            int[] colors = fill.getGradientColors();
            if (colors != null && colors.length >= 2) {
                mRenderPaint.setShader(new LinearGradient(mBarRect.left, mBarRect.top, mBarRect.left, mBarRect.bottom,
                        colors[0], colors[1], Shader.TileMode.MIRROR));
            } else {
                mRenderPaint.setShader(null);
                mRenderPaint.setColor(colors != null && colors.length == 1 ? colors[0] : set.getColor(colorIndex));
            }
        } else {
            mRenderPaint.setShader(null);
            mRenderPaint.setColor(set.getColor(colorIndex));
        }
        c.drawRect(mBarRect, mRenderPaint);
        if (set.getBarBorderWidth() > 0f) {
            mBarBorderPaint.setColor(set.getBarBorderColor());
            mBarBorderPaint.setStrokeWidth(set.getBarBorderWidth());
            c.drawRect(mBarRect, mBarBorderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) {
            return;
        }
        BarData barData = mChart.getBarData();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            BarChartDataSet set = barData.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled() || !set.isVisible()) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // Every entry gets a value here, whatever the animation's x phase, and each value sits
            // 4 pixels above the bar's y value; MPAndroidChart stops at the animated count, puts
            // negative values below their bar, and labels each segment of a stacked bar.
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
                trans.pointValuesToPixel(pt);
                if (mViewPortHandler.isInBoundsX(pt[0])) {
                    drawValue(c, set.getValueFormatter().getFormattedValue(e.getY(), e, i, mViewPortHandler),
                            pt[0], pt[1] - 4f, set.getValueTextColor(j));
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        float half = barData.getBarWidth() / 2f;
        for (Highlight high : indices) {
            BarChartDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mHighlightPaint.setColor(set.getHighlightColor());
            // The alpha is fixed at 120 here. MPAndroidChart takes it from the data set's
            // highlight alpha, and for a stacked bar it highlights only the selected segment, not
            // the whole 0..y bar.
            mHighlightPaint.setAlpha(120);
            mBarRect.set(e.getX() - half, Math.max(e.getY(), 0f), e.getX() + half, Math.min(e.getY(), 0f));
            trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());
            setHighlightDrawPos(high, mBarRect);
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }

    protected void setHighlightDrawPos(Highlight high, RectF bar) {
        high.setDraw(bar.centerX(), bar.top);
    }
}

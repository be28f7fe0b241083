/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import R.LineDataSet2;

/** Draws each data set as a line through its entries (straight, stepped or smoothed), with circles. */
public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;
    private final Path path = new Path();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    private float[] pixels(Transformer trans, LineDataSet2 set) {
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        float[] pts = new float[count * 2];
        for (int j = 0; j < count; j++) {
            Entry e = set.getEntryForIndex(j);
            pts[j * 2] = e.getX();
            pts[j * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        trans.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        for (LineDataSet2 set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, LineDataSet2 set) {
        float[] pts = pixels(mChart.getTransformer(set.getAxisDependency()), set);
        if (pts.length < 2) {
            return;
        }
        path.reset();
        path.moveTo(pts[0], pts[1]);
        for (int j = 2; j < pts.length; j += 2) {
            float px = pts[j - 2], py = pts[j - 1], x = pts[j], y = pts[j + 1];
            if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(x, py);
                path.lineTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                path.lineTo(x, y);
            } else {
                float mid = (px + x) / 2f;
                // Every mode other than STEPPED and LINEAR, CUBIC_BEZIER included, gets this
                // midpoint curve, and the data set's cubic intensity is not used; MPAndroidChart
                // draws CUBIC_BEZIER from neighbouring points scaled by that intensity.
                path.cubicTo(mid, py, mid, y, x, y);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setPathEffect(set.getDashPathEffect());
        c.drawPath(path, mRenderPaint);
        mRenderPaint.setPathEffect(null);
        if (set.isDrawFilledEnabled()) {
            // The fill closes down to the bottom of the content area and is drawn over the line;
            // MPAndroidChart closes it at the y value given by the data set's fill formatter and
            // draws the fill before the line.
            path.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
            path.lineTo(pts[0], mViewPortHandler.contentBottom());
            path.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(path, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        for (LineDataSet2 set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || !set.isDrawCircles() || set.getCircleColorCount() == 0) {
                continue;
            }
            float[] pts = pixels(mChart.getTransformer(set.getAxisDependency()), set);
            for (int j = 0; j < pts.length; j += 2) {
                if (!mViewPortHandler.isInBoundsX(pts[j])) {
                    continue;
                }
                circlePaint.setColor(set.getCircleColor(j / 2));
                c.drawCircle(pts[j], pts[j + 1], set.getCircleRadius(), circlePaint);
                if (set.isDrawCircleHole()) {
                    circlePaint.setColor(set.getCircleHoleColor());
                    c.drawCircle(pts[j], pts[j + 1], set.getCircleHoleRadius(), circlePaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) {
            return;
        }
        LineData lineData = mChart.getLineData();
        for (int i = 0; i < lineData.getDataSetCount(); i++) {
            LineDataSet2 set = lineData.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled() || !set.isVisible()) {
                continue;
            }
            applyValueTextStyle(set);
            float[] pts = pixels(mChart.getTransformer(set.getAxisDependency()), set);
            for (int j = 0; j < pts.length; j += 2) {
                if (mViewPortHandler.isInBoundsX(pts[j])) {
                    Entry e = set.getEntryForIndex(j / 2);
                    // Values sit the circle radius plus 4 pixels above the point; MPAndroidChart
                    // offsets them by 1.75 times the radius, halved when circles are off.
                    drawValue(c, set.getValueFormatter().getFormattedValue(e.getY(), e, i, mViewPortHandler),
                            pts[j], pts[j + 1] - set.getCircleRadius() - 4f, set.getValueTextColor(j / 2));
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        for (Highlight high : indices) {
            LineDataSet2 set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            high.setDraw(pt[0], pt[1]);
            mHighlightPaint.setColor(set.getHighlightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            mHighlightPaint.setPathEffect(set.getHighlightDashPathEffect());
            if (set.isVerticalHighlightIndicatorEnabled()) {
                c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mHighlightPaint);
            }
        }
    }
}

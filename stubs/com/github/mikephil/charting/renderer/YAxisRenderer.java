/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
    }

    private float[] positions() {
        float[] pts = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            pts[i * 2 + 1] = mYAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelPaint();
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // Labels always sit outside the content area here; MPAndroidChart also honours the axis's
        // label position and draws INSIDE_CHART labels within the content.
        float x = left ? mViewPortHandler.offsetLeft() - mYAxis.getXOffset() : mViewPortHandler.contentRight() + mYAxis.getXOffset();
        float half = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2f;
        float[] pts = positions();
        for (int i = 0; i < pts.length; i += 2) {
            c.drawText(mYAxis.getFormattedLabel(i / 2), x, pts[i + 1] + half, mAxisLabelPaint);
        }
        // the axis's unit above its line, in the room the chart keeps over the content (YAxis.E0)
        String unit = mYAxis.J0();
        if (unit != null && !unit.isEmpty()) {
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            float line = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
            c.drawText(unit, line, mViewPortHandler.contentTop() - mYAxis.K0(), mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isDrawGridLinesEnabled() || !mYAxis.isEnabled()) {
            return;
        }
        applyGridPaint();
        float[] pts = positions();
        for (int i = 0; i < pts.length; i += 2) {
            c.drawLine(mViewPortHandler.contentLeft(), pts[i + 1], mViewPortHandler.contentRight(), pts[i + 1], mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isDrawAxisLineEnabled() || !mYAxis.isEnabled()) {
            return;
        }
        applyGridPaint();
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }
}

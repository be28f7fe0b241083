/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void computeAxis(float min, float max, boolean inverted) {
        super.computeAxis(min, max, inverted);
        applyLabelPaint();
        String longest = mXAxis.getLongestLabel();
        // Label rotation is ignored: the rotated sizes equal the plain ones and labels are drawn
        // unrotated, unlike MPAndroidChart.
        mXAxis.mLabelWidth = mXAxis.mLabelRotatedWidth = Utils.calcTextWidth(mAxisLabelPaint, longest);
        mXAxis.mLabelHeight = mXAxis.mLabelRotatedHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
    }

    private float[] positions(float offset) {
        float[] pts = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            pts[i * 2] = mXAxis.mEntries[i] + offset;
        }
        mTrans.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelPaint();
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        // This stub has only two placements: BOTTOM_INSIDE labels go above the content like TOP,
        // and BOTH_SIDED, TOP_INSIDE and BOTTOM all go below it; MPAndroidChart puts inside labels
        // within the content and draws BOTH_SIDED labels on both edges.
        float y = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTTOM_INSIDE
                ? mViewPortHandler.contentTop() - mXAxis.getYOffset()
                : mViewPortHandler.contentBottom() + mXAxis.getYOffset() + mXAxis.mLabelRotatedHeight;
        // centered labels sit halfway to the next entry, and are formatted from that value
        float half = mXAxis.isCenterAxisLabelsEnabled() && mXAxis.mEntryCount > 1 ? (mXAxis.mEntries[1] - mXAxis.mEntries[0]) / 2f : 0f;
        float[] pts = positions(half);
        for (int i = 0; i < pts.length; i += 2) {
            if (mViewPortHandler.isInBoundsX(pts[i])) {
                c.drawText(mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2] + half, mXAxis), pts[i], y, mAxisLabelPaint);
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        applyGridPaint();
        float[] pts = positions(0f);
        for (int i = 0; i < pts.length; i += 2) {
            if (mViewPortHandler.isInBoundsX(pts[i])) {
                c.drawLine(pts[i], mViewPortHandler.contentTop(), pts[i], mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        applyGridPaint();
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }
}

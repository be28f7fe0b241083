package com.rentarex.smartfuture.module.rnCharts.view.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The x axis of a day's curve: the labels at the two ends (00:00 and 24:00) are drawn inside the
 * content instead of centred on the edge, so neither is cut off.
 */
public class Time24HXAxisRenderer extends IconXAxisRenderer {

    public Time24HXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            drawClampedLabels(c);
        }
        // the icons, without the labels drawn again
        boolean draw = mXAxis.isDrawLabelsEnabled();
        mXAxis.setDrawLabels(false);
        super.renderAxisLabels(c);
        mXAxis.setDrawLabels(draw);
    }

    private void drawClampedLabels(Canvas c) {
        applyLabelPaint();
        float y = mViewPortHandler.contentBottom() + mXAxis.getYOffset() + mXAxis.mLabelRotatedHeight;
        float[] pts = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            pts[i * 2] = mXAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(pts);
        for (int i = 0; i < pts.length; i += 2) {
            if (!mViewPortHandler.isInBoundsX(pts[i])) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(i / 2);
            float half = mAxisLabelPaint.measureText(label) / 2f;
            float x = Math.max(mViewPortHandler.contentLeft() + half, Math.min(pts[i], mViewPortHandler.contentRight() - half));
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            c.drawText(label, x, y, mAxisLabelPaint);
        }
    }
}

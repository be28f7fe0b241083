/*
 * Draws a moving dot as a bitmap centered on a point along a legend's path. setBitmap caches the
 * bitmap and its pixel size. drawDot turns a progress fraction into a distance along the legend's
 * PathMeasure, mirrors it when the direction isn't FORWARD, and draws the bitmap there with
 * mDotPaint.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PathMeasure;

import com.draradex.solar.flowdiagram.FlowLegend;

/**
 * <p>Description  : 用位图绘制流动的点.</p>
 */
public class BitmapDotRender extends DotRender {

    private Bitmap bitmap;
    /**
     * Reused by every drawDot call to receive the x/y position, so no array is allocated per
     * frame.
     */
    private float[] dotPosition = new float[2];

    private int bitmapWidth = 0;
    private int bitmapHeight = 0;

    public BitmapDotRender(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bitmapWidth = bitmap == null ? 0 : bitmap.getWidth();
        this.bitmapHeight = bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public void drawDot(Canvas canvas, FlowLegend legend, float dotCompleted) {
        if (canvas == null || legend == null || bitmap == null) {
            return;
        }
        final PathMeasure pathMeasure = legend.getPathMeasure();
        if (pathMeasure == null) {
            return;
        }
        float completed = dotCompleted;
        if (legend.getDirection() != FlowLegend.FlowDirection.FORWARD) {
            completed = 1 - completed;
        }
        pathMeasure.getPosTan(pathMeasure.getLength() * completed, dotPosition, null);

        // The bitmap size is halved with integer division, so a 15 px wide bitmap shifts left by 7
        // px, not 7.5.
        canvas.drawBitmap(
                bitmap,
                dotPosition[0] - (bitmapWidth / 2),
                dotPosition[1] - (bitmapHeight / 2),
                mDotPaint);

    }
}

/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/** Turns data values into pixels of the content area, through the user's zoom and pan. */
public class Transformer {
    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected final ViewPortHandler mViewPortHandler;
    private final Matrix all = new Matrix();
    private final Matrix inverse = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = mViewPortHandler.contentWidth() / (deltaX == 0f ? 1f : deltaX);
        float scaleY = mViewPortHandler.contentHeight() / (deltaY == 0f ? 1f : deltaY);
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset(boolean inverted) {
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(), mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
    }

    private Matrix all() {
        all.set(mMatrixValueToPx);
        all.postConcat(mViewPortHandler.getMatrixTouch());
        all.postConcat(mMatrixOffset);
        return all;
    }

    public void pointValuesToPixel(float[] pts) {
        all().mapPoints(pts);
    }

    public void rectValueToPixel(RectF r) {
        all().mapRect(r);
    }

    public void rectToPixelPhase(RectF r, float phaseY) {
        r.top *= phaseY;
        r.bottom *= phaseY;
        all().mapRect(r);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return new MPPointD(pts[0], pts[1]);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float[] pts = {x, y};
        all().invert(inverse);
        inverse.mapPoints(pts);
        return new MPPointD(pts[0], pts[1]);
    }
}

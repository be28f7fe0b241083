/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.utils.Utils;

/** Taps highlight, one finger drags along x, two fingers zoom along x. */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {
    private final Matrix mMatrix;
    private final Matrix mSavedMatrix = new Matrix();
    private final float mDragTriggerDist;
    private float mStartX;
    private float mStartY;
    private float mSavedDist;
    private boolean mDragging;

    public BarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        mMatrix = touchMatrix;
        mDragTriggerDist = Utils.convertDpToPixel(dragTriggerDistance);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        if (!mChart.isDragEnabled() && !mChart.isScaleXEnabled()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                mSavedMatrix.set(mMatrix);
                mStartX = event.getX();
                mStartY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && mChart.isScaleXEnabled()) {
                    mSavedDist = Math.abs(event.getX(0) - event.getX(1));
                    mSavedMatrix.set(mMatrix);
                    mLastGesture = ChartGesture.X_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastGesture == ChartGesture.X_ZOOM && event.getPointerCount() >= 2) {
                    float dist = Math.abs(event.getX(0) - event.getX(1));
                    if (mSavedDist > 10f) {
                        float scale = dist / mSavedDist;
                        mMatrix.set(mSavedMatrix);
                        // Pinch zoom scales only along x, and the pan below moves only along x,
                        // ignoring vertical finger movement; MPAndroidChart can also zoom and drag
                        // along y.
                        mMatrix.postScale(scale, 1f, (event.getX(0) + event.getX(1)) / 2f - mChart.getViewPortHandler().offsetLeft(), 0f);
                        mChart.getViewPortHandler().refresh(mMatrix);
                        mChart.invalidate();
                        OnChartGestureListener l = mChart.getOnChartGestureListener();
                        if (l != null) {
                            l.onChartScale(event, scale, 1f);
                        }
                    }
                } else if (mChart.isDragEnabled()) {
                    float dX = event.getX() - mStartX;
                    if (!mDragging && Math.abs(dX) > mDragTriggerDist) {
                        mDragging = true;
                        mLastGesture = ChartGesture.DRAG;
                    }
                    if (mDragging) {
                        mMatrix.set(mSavedMatrix);
                        mMatrix.postTranslate(dX, 0f);
                        mChart.getViewPortHandler().refresh(mMatrix);
                        mChart.invalidate();
                        OnChartGestureListener l = mChart.getOnChartGestureListener();
                        if (l != null) {
                            l.onChartTranslate(event, dX, event.getY() - mStartY);
                        }
                        // The stub pans and highlights on the same move. MPAndroidChart highlights
                        // by drag only when it is not panning, such as when the chart is fully
                        // zoomed out.
                        if (mChart.isHighlightPerDragEnabled()) {
                            performHighlight(mChart.getHighlightByTouchPoint(event.getX(), event.getY()), event);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endAction(event);
                mLastGesture = ChartGesture.NONE;
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartSingleTapped(e);
        }
        if (mChart.isHighlightPerTapEnabled()) {
            performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartLongPressed(e);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartDoubleTapped(e);
        }
        // This only reports the double tap. MPAndroidChart also zooms in around the tapped point
        // when double-tap zoom is enabled.
        return super.onDoubleTap(e);
    }
}

/*
 * Empty implementation of OnChartGestureListener, so a subclass or anonymous instance overrides
 * just the callbacks it needs. Every body here is empty, so an instance used unchanged ignores all
 * gestures.
 */
package com.draradex.rrgf.module.rnCharts.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class IGenChartGestureWrapper implements OnChartGestureListener {
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    /**
     * Not an override of the listener interface; a further empty hook taking the event and an edge
     * value, doing something only when a subclass overrides it.
     */
    public void onEdgeDrag(MotionEvent me, int edge) {

    }
}

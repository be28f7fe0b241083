/*
 * A GridView that measures to the height of all its content rather than a bounded viewport, and
 * consumes generic-motion move events sent to it while focused.
 */
package com.draradex.localmode.invt.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean dispatchGenericFocusedEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true marks the move as handled, so GridView's own handling is not run.
            return true;
        } else {
            return super.dispatchGenericFocusedEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with an unbounded height so that every row is laid out
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to fit
        // the remaining 30 bits; with AT_MOST the grid may take any height up to that.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

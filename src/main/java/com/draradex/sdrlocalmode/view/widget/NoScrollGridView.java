/*
 * Grid view that is always measured tall enough to lay out every row, and that consumes move
 * events from generic motion input, so it does not scroll itself.
 */
package com.draradex.sdrlocalmode.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
        // Swallow move events so the grid itself does not scroll
        if (event.getAction() == MotionEvent.ACTION_MOVE){
            // Returning true marks the event as handled, so it is not dispatched further.
            return true;
        }
        return super.dispatchGenericFocusedEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a very large height limit so every row is shown
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

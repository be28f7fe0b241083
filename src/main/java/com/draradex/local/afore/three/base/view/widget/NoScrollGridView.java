/*
 * GridView that measures to the full height of its content and consumes move events, so it never
 * scrolls by itself and can sit inside a scrolling parent at full size.
 */
package com.draradex.local.afore.three.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    @Override
    protected boolean dispatchGenericFocusedEvent(MotionEvent event) {
        // Returning true for a move reports the event as handled without passing it to the grid,
        // which stops the drag from scrolling it; other actions pass through.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        } else return super.dispatchGenericFocusedEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch moves are consumed in the same way, while downs and ups still reach the grid so
        // item taps keep working.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        } else return super.dispatchTouchEvent(event);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 设置不滚动
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a measure spec can carry, because its top two bits
        // hold the mode. AT_MOST with that size lets the grid grow to the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}

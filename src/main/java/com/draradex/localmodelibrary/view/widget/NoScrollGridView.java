/*
 * A GridView that measures itself at the full height of all its rows instead of limiting its
 * height and scrolling. Focused generic motion MOVE events are reported as handled and never reach
 * the grid.
 */
package com.draradex.localmodelibrary.view.widget;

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

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean dispatchGenericFocusedEvent(MotionEvent event) {
        // Generic motion events come from non-touch sources such as a mouse or joystick. MOVE
        // events are marked handled here and are not passed on.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        } else {
            return super.dispatchGenericFocusedEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size it can hold. AT_MOST with that size lets the grid take the full height of
        // every row.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * A GridView that drops move gestures and measures itself to the height of all its rows. As a
 * result it shows every item at once and never scrolls by itself.
 */
package com.draradex.local.afore.single.base.view.widget;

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

    @Override
    protected boolean dispatchGenericFocusedEvent(MotionEvent ev) {
        // Move events are consumed here
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        else {
            return super.dispatchGenericFocusedEvent(ev);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch move events are consumed here
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true without calling super means the grid never receives the move. Down
            // and up events still reach it, so taps work.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take its full content height so it never scrolls
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's 30 size bits.
        // AT_MOST then lets the grid grow to fit all its rows.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

}

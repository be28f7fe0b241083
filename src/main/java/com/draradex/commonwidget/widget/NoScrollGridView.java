/*
 * A GridView that measures tall enough to show every row, so it does not scroll on its own, and
 * that reports a finger lifted over empty space to a listener.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    private OnTouchOutsideListener touchOutsideListener;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchOutsideListener(OnTouchOutsideListener listener) {
        touchOutsideListener = listener;
    }

    public void removeOnTouchOutsideListener() {
        touchOutsideListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting Integer.MAX_VALUE right by two clears the two mode bits and leaves the largest
        // size that fits; with AT_MOST the grid reports its full content height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(Integer.MAX_VALUE >> 2), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only an UP outside every item is consumed here; DOWN and MOVE over empty space still
        // reach GridView.
        if (touchOutsideListener != null && this.pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION
                && ev.getAction() == MotionEvent.ACTION_UP) {
            touchOutsideListener.onTouchOutside();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnTouchOutsideListener {
        public void onTouchOutside();
    }
}

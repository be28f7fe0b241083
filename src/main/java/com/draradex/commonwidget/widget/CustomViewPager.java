/*
 * A ViewPager that can size its height to the current page and that reports short taps to a
 * listener. When needExactly is set, onMeasure measures every child with an unbounded height
 * whenever the current position is missing from childHeights. It then re-measures the current
 * child and forces the pager to exactly that height. onTouchEvent records the DOWN point and asks
 * the parent not to intercept while there is more than one child. On UP it compares the distance
 * moved with a tap threshold before handing the event on to ViewPager.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.draradex.commonwidget.AppResources;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomViewPager extends ViewPager {

    /**
     * Where the last DOWN happened; UP measures the tap distance from this point.
     */
    PointF lastTouchPoint = new PointF();
    private boolean needExactly = false;
    /**
     * Measured height per child index; a miss for the current item rebuilds the whole map, and
     * between rebuilds an entry is only raised, never lowered.
     */
    private HashMap<Integer, Integer> childHeights = new LinkedHashMap<>();
    OnSingleTouchListener singleTouchListener;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads isNeedExactly from XML; it defaults to false, which leaves ViewPager's own
        // measuring unchanged.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.CustomViewPager);
        try {
            needExactly = typedArray.getBoolean(AppResources.styleable.CustomViewPager_isNeedExactly, false);
        } finally {
            typedArray.recycle();
        }
    }

    public boolean isNeedExactly() {
        return needExactly;
    }

    public void setNeedExactly(boolean needWrap) {
        this.needExactly = needWrap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int currentPosition = getCurrentItem();
        int count = getChildCount();
        if (needExactly) {
            // Measure all children only when the current page has no cached height yet
            if (childHeights == null || !childHeights.containsKey(currentPosition)) {
                childHeights = new LinkedHashMap<>();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    // UNSPECIFIED lets each child report its full content height instead of being
                    // capped by the pager's own spec.
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int measuredHeight = child.getMeasuredHeight();
                    childHeights.put(i, measuredHeight);
                    height = measuredHeight > height ? measuredHeight : height;
                }
            }
            // The final height is the current child's fresh height, not the maximum from the loop.
            // With children of 200 and 350 px and item 1 current, the loop caches {0:200, 1:350}
            // and the pager is measured exactly 350 px; a later switch to item 0 gives 200 px.
            // Otherwise height keeps what the loop left, which is 0 when the loop did not run.
            if (childHeights != null && childHeights.containsKey(currentPosition) && count > currentPosition) {
                int currentHeight = childHeights.get(currentPosition);
                View child = getChildAt(currentPosition);
                if (child != null) {
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = child.getMeasuredHeight();
                    if (height > currentHeight) {
                        childHeights.put(currentPosition, height);
                    }
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPoint.x = ev.getX();
                lastTouchPoint.y = ev.getY();
                // With a single page there is nothing to swipe, so the parent may still take the
                // gesture.
                if (getChildCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (getChildCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                float xx = ev.getX() - lastTouchPoint.x;
                float yy = ev.getY() - lastTouchPoint.y;
                float len = PointF.length(xx, yy);
                // A move shorter than 5 px counts as a tap. For example, dx 3 and dy 4 give a
                // length of exactly 5, which is not a tap. super still gets this UP, so a drag
                // that came back near its start ends.
                if (len < 5f) {
                    notifySingleTouch(this);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Does nothing while no listener is set.
     */
    public void notifySingleTouch(View view) {
        if (singleTouchListener != null) {
            singleTouchListener.onSingleTouch(view);
        }
    }

    public interface OnSingleTouchListener {
        public void onSingleTouch(View view);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        singleTouchListener = listener;
    }
}

package com.draradex.solar.powerstationsystemlayout.view.zoomlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that pinch-zooms (between minScale and maxScale) and drags its one child. The child is
 * scaled about its top-left corner and shifted; resetZoom puts it back at scale 1, its centre at this
 * frame's centre. Each change of scale or position that the user makes is reported to the zoom listener
 * (a reset by the code is not: it keeps the selection that the code has just made).
 */
public class ZoomLayout extends FrameLayout {

    /** The zoom at the moment it is reported: scale and the focus point, in this view's pixels. */
    public static class OnZoomListener {
        private final float scale, focusX, focusY;

        OnZoomListener(float scale, float focusX, float focusY) {
            this.scale = scale;
            this.focusX = focusX;
            this.focusY = focusY;
        }

        public float getScale() { return scale; }
        public float getFocusX() { return focusX; }
        public float getFocusY() { return focusY; }
    }

    public interface ZoomListener {
        boolean onZoom(ZoomLayout layout, OnZoomListener event);
    }

    private float scale = 1f, minScale = 1f, maxScale = 4f;
    private float transX, transY;
    private int initPaddingHorizontal, initPaddingVertical;
    private boolean inRN, enableScrollOutBounds;
    private ZoomListener zoomListener;
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public void setUp() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setScale(scale * d.getScaleFactor(), d.getFocusX(), d.getFocusY(), false);
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getPointerCount() > 1 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            moveBy(ev.getX() - lastX, ev.getY() - lastY, ev.getX(), ev.getY());
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // keep the position of a finger that stays down
            int index = ev.getActionIndex() == 0 ? 1 : 0;
            lastX = ev.getX(index);
            lastY = ev.getY(index);
        } else {
            lastX = ev.getX();
            lastY = ev.getY();
        }
        return true;
    }

    public float getScale() { return scale; }
    public float getMinScale() { return minScale; }
    public float getMaxScale() { return maxScale; }

    public void setScale(float scale, boolean animate) {
        setScale(scale, getWidth() / 2f, getHeight() / 2f, animate);
    }

    public void setScaleAtFocus(float scale, float focusX, float focusY, boolean animate) {
        setScale(scale, focusX, focusY, animate);
    }

    /** The point under focusX, focusY stays where it is. */
    public void setScale(float newScale, float focusX, float focusY, boolean animate) {
        float s = Math.max(minScale, Math.min(maxScale, newScale));
        transX = focusX - (focusX - transX) * s / scale;
        transY = focusY - (focusY - transY) * s / scale;
        scale = s;
        apply(focusX, focusY);
    }

    public void resetZoom() {
        scale = 1f;
        // the child's centre, where the layout view draws its content, at this frame's centre
        View child = getChildAt(0);
        transX = child == null ? 0 : (getWidth() - child.getWidth()) / 2f;
        transY = child == null ? 0 : (getHeight() - child.getHeight()) / 2f;
        apply(getWidth() / 2f, getHeight() / 2f, false);
    }

    private void moveBy(float dx, float dy, float focusX, float focusY) {
        transX += dx;
        transY += dy;
        apply(focusX, focusY);
    }

    private void apply(float focusX, float focusY) {
        apply(focusX, focusY, true);
    }

    private void apply(float focusX, float focusY, boolean report) {
        View child = getChildAt(0);
        if (child != null) {
            if (!enableScrollOutBounds) {
                // the scaled child may not leave a gap at the left or top edge
                transX = Math.min(transX, initPaddingHorizontal);
                transY = Math.min(transY, initPaddingVertical);
            }
            child.setPivotX(0f);
            child.setPivotY(0f);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(transX);
            child.setTranslationY(transY);
        }
        if (report && zoomListener != null) {
            zoomListener.onZoom(this, new OnZoomListener(scale, focusX, focusY));
        }
    }

    /** Inside React Native, layout requests are not passed up: the frame lays itself out again. */
    @Override
    public void requestLayout() {
        super.requestLayout();
        if (inRN) {
            post(() -> {
                measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getRight(), getBottom());
            });
        }
    }

    public void setOnZoomListener(ZoomListener listener) { zoomListener = listener; }
    public void setInRN(boolean inRN) { this.inRN = inRN; }
    public void setInitPaddingHorizontal(int padding) { initPaddingHorizontal = padding; }
    public void setInitPaddingVertical(int padding) { initPaddingVertical = padding; }
    public void setEnableScrollOutBounds(boolean enable) { enableScrollOutBounds = enable; }
}

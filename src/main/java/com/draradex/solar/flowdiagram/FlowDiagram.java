/*
 * Draws an animated flow diagram in a custom View. A looping ValueAnimator drives a progress value
 * from 0 to 1, which onDraw passes to the renderer along with its lines and legends. The renderer
 * is laid out from this view on every size change and on startAnimation, and the animator restarts
 * each time. When gestures are enabled, single taps are hit-tested against each legend's bounds
 * and reported to a LegendClickListener, either as a legend click or as a blank click.
 */
package com.draradex.solar.flowdiagram;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * 能源流向图
 *
 */
public class FlowDiagram extends View implements ValueAnimator.AnimatorUpdateListener {

    private ValueAnimator animator;
    /**
     * Current animation fraction in [0, 1], updated on each animator tick and read by onDraw.
     */
    private float progress = 0f;
    private FlowDiagramRender renderer;
    private GestureDetector gestureDetector;
    /**
     * Off by default, so touches go to the base View handling until setGestureEnable(true) is
     * called.
     */
    private boolean gestureEnabled = false;
    private LegendClickListener legendListener;

    public FlowDiagram(Context context) {
        this(context, null);
    }

    /**
     * onLegendClick fires for the first legend whose bounds contain a tap. onBlankClick fires when
     * no legend was hit.
     */
    public interface LegendClickListener {
        void onLegendClick(FlowLegend.LegendPosition position, FlowLegend legend);
        void onBlankClick();
    }

    public FlowDiagram(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FlowDiagram(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Fixed 12dp padding on all four sides, converted to pixels for the current screen
        // density.
        int padding = DensityUtil.dp2px(context, 12.0F);
        setPadding(padding, padding, padding, padding);
        renderer = new FlowDiagramRender(context);
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One sweep takes 4 seconds at constant speed and repeats forever. For example, progress
        // is 0.25 one second into a cycle and jumps back to 0 after four.
        animator.setDuration(4000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
        gestureDetector = new GestureDetector(context, new LegendTapListener());
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Invalidating on every tick redraws the whole view at the animator's frame rate.
        progress = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Stops the infinite animator on detach. It restarts on the next attach, size change
            // or startAnimation.
            animator.cancel();
        }
        if (renderer != null) {
            renderer.clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The call order sets the layering: lines first, dots over them, then legends on top.
        renderer.drawLines(canvas);
        renderer.drawDots(canvas, progress);
        renderer.drawLegends(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("TAG", "[FlowDiagram] onSizeChanged: " + w + " , " + h);
        renderer.layout(this);
        // Cancelling before starting makes the cycle begin again from 0 once the renderer has been
        // laid out for the new size.
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.start();
    }

    public FlowDiagramRender getRender() {
        return renderer;
    }

    private class LegendTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean handled = false;
            // Legends are scanned in array order and the scan stops at the first hit, so where
            // bounds overlap the earlier legend wins. A null legend or null bounds is never hit.
            if (renderer != null && renderer.getLegends().length > 0) {
                // 检查点击了哪个legend
                for (FlowLegend legend : renderer.getLegends()) {
                    if (legend != null && isInside(e.getX(), e.getY(), legend.getBounds())) {
                        // 触发点击事件
                        if (legendListener != null) {
                            legendListener.onLegendClick(legend.getPosition(), legend);
                        }
                        handled = true;
                        break;
                    }
                }
            }
            // A tap that misses every legend counts as a blank click, as does any tap when there
            // are no legends.
            if (legendListener != null && !handled) {
                legendListener.onBlankClick();
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector go on to report onSingleTapUp for the
            // gesture.
            return true;
        }

        private boolean isInside(float x, float y, Rect bounds) {
            if (bounds == null) return false;
            // Edges are inclusive, so bounds (0,0,100,50) still contain a tap at (100,50).
            return x >= bounds.left && x <= bounds.right && y >= bounds.top && y <= bounds.bottom;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureEnabled) {
            // While gestures are enabled, every touch event goes to the detector and none reaches
            // View's own click handling.
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public boolean isGestureEnabled() {
        return gestureEnabled;
    }

    public void setGestureEnable(boolean enable) {
        this.gestureEnabled = enable;
    }

    /**
     * 重新布局并开始动画
     */
    public void startAnimation() {
        renderer.layout(this);
        if (animator.isRunning()) {
            animator.cancel();
        }
        // When the view is detached, the animator is only cancelled here. onAttachedToWindow
        // starts it again later.
        if (isAttachedToWindow()) {
            animator.start();
        }
    }

    public void setLegendClickListener(LegendClickListener l) {
        legendListener = l;
    }
}

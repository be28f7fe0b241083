/*
 * A custom View that hands all drawing to a FlowDiagramRenderer and drives it with an endlessly
 * looping ValueAnimator. Each animator update stores the value in progress and invalidates, so
 * onDraw passes the latest progress to the renderer after legends and lines. A size change or
 * startAnimation lays the renderer out again and restarts the animator from zero; detaching
 * cancels the animator and recycles the renderer.
 */
package com.draradex.commonwidget.widget.flowdiagram;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import util.DensityUtils;

public class FlowDiagram extends View implements ValueAnimator.AnimatorUpdateListener {

    private FlowDiagramRenderer renderer;
    private ValueAnimator animator;
    private float progress = 0f;

    public FlowDiagram(Context context) {
        this(context, null);
    }

    public FlowDiagram(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FlowDiagram(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 12 dp converted to pixels for the current screen density, applied equally on all four
        // sides.
        int padding = DensityUtils.dpToPx(context, 12);

        this.setPadding(padding, padding, padding, padding);

        this.renderer = new FlowDiagramRenderer(context);
        // 0..1 进度，无限循环
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One cycle lasts 4000 ms, and the linear interpolator makes progress grow evenly, for
        // example 1000 ms into a cycle gives 0.25.
        animator.setDuration(4000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
    }

    /**
     * Public way to re-lay out and restart; cancelling a running animator first makes the new run
     * begin at 0.
     */
    public void startAnimation() {
        renderer.layout(this);
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.start();
    }

    public FlowDiagramRenderer getRender() {
        return renderer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value arrives boxed as an Object, so it is cast back to float before
        // invalidate schedules onDraw.
        this.progress = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A re-attach at the same size gets no onSizeChanged, so the pulse cancelled on detach
        // starts again here.
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        if (this.renderer != null) {
            this.renderer.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: lines are painted over legends, and the pulse over both.
        super.onDraw(canvas);
        //画图例
        renderer.drawLegends(canvas);
        //画路线
        renderer.drawLines(canvas);
        //画脉冲圈
        renderer.drawPulse(canvas,progress);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new size means the renderer's earlier layout no longer fits, so it is laid out again
        // before the animator restarts.
        super.onSizeChanged(w, h, oldw, oldh);
        //重新布局图例
        renderer.layout(this);
        //重新启动动画
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.start();
    }
}

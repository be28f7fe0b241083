/*
 * An image view that the user can drag inside its parent. Its position is clamped to the parent's
 * bounds, with 60dp kept free at the bottom. On ACTION_DOWN it records the start point, caches the
 * parent's size and asks the parent not to intercept touches. Each ACTION_MOVE shifts the view by
 * the finger's delta. On ACTION_UP, a touch that moved at most 10px on both axes counts as a
 * click. When moveHide is on, the view then animates to the left or right edge.
 */
package com.draradex.localmodelibrary.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class DragFloatActionButton extends AppCompatImageView {
    /**
     * Refreshed on every ACTION_DOWN. Until the first touch the cached sizes are 0.
     */
    private ViewGroup parentView;

    private int parentHeight;
    private int parentWidth;
    /**
     * Raw screen coordinates of the previous event, used to compute each move's delta.
     */
    private int lastTouchX;
    private int lastTouchY;
    private OnFloatClickListener clickListener;
    private boolean moveHide = false;//是否开启移动到边缘
    /**
     * The down and up points are compared on release to tell a click from a drag.
     */
    private int downRawX = 0;
    private int downRawY = 0;
    private int upRawX = 0;
    private int upRawY = 0;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are relative to the screen, so they stay steady while the view moves;
        // coordinates local to the view would shift under the finger.
        int eventX = (int) event.getRawX(); //获取触摸事件触摸位置的原始X坐标
        int eventY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //通知父控件不要拦截子控件动作事件
                ViewParent parent = getParent();
                lastTouchX = eventX;
                downRawX = eventX;
                lastTouchY = eventY;
                downRawY = eventY;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);//parent不能拦截自己的onTouchEvent
                    // The cast assumes the parent is a ViewGroup.
                    parentView = (ViewGroup) parent;
                    parentHeight = parentView.getHeight();
                    parentWidth = parentView.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = eventX - lastTouchX;
                int dy = eventY - lastTouchY;

                // Recomputed on each move. At a density of 3.0 this is 180px.
                double dp60 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                float left = getX() + dx;
                float top = getY() + dy;

                // Example: parentWidth 1080 and width 150 give a right limit of 930, so a left of
                // 1000 is clamped to 930.
                if (left < 0) {
                    left = 0;
                } else if (left > parentWidth - getWidth()) {
                    left = parentWidth - getWidth();
                }

                if (top < 0) {
                    top = 0;
                } else if (top > parentHeight - getHeight() - dp60) {
                    top = (float) (parentHeight - getHeight() - dp60);
                }

                setX(left);
                setY(top);
                // Updated after the move is applied, so the next delta counts only new finger
                // movement.
                lastTouchX = eventX;
                lastTouchY = eventY;
                break;
            case MotionEvent.ACTION_UP:
                upRawX = (int) event.getRawX(); //获取触摸事件触摸位置的原始X坐标
                upRawY = (int) event.getRawY();

                // Example: down at (100,200) and up at (105,212) gives difx 5 and dify 12. The max
                // is 12, which is more than 10, so this is not a click.
                int temp = 10;
                int difx = Math.abs((Math.abs(upRawX) - Math.abs(downRawX)));
                int dify = Math.abs((Math.abs(upRawY) - Math.abs(downRawY)));
                int result = Math.max(difx, dify);

                if (result <= temp) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }

                if (moveHide) {
                    // The side is chosen by comparing the finger's raw x with half the parent's
                    // width. This runs after any click callback.
                    animateToEdge(eventX);
                }
                break;
        }
        // Every event is consumed, so later MOVE and UP events keep coming here. super is never
        // called, so View's own click handling does not run.
        return true;

    }

    /**
     * 移动到边缘
     */
    private void animateToEdge(int eventX) {
        if (eventX >= parentWidth / 2) {
            // xBy moves the view by its distance to the right edge. The left case animates x from
            // its current value to 0. Both take 500ms and slow down at the end.
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(parentWidth - getWidth() - getX()).start();
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.setDuration(500);
            objectAnimator.start();
        }
    }

    /**
     * 移动到边缘
     */
    public void setMoveHide(boolean moveHide) {
        this.moveHide = moveHide;
    }

    /**
     * This overload uses its own interface. A plain View.OnClickListener set through the inherited
     * method is never triggered, because onTouchEvent does not call super.
     */
    public void setOnClickListener(OnFloatClickListener listener) {
        clickListener = listener;
    }

    public interface OnFloatClickListener {
        void onClick();
    }
}

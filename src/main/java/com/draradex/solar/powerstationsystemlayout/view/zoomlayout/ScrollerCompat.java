/*
 * Wraps Android's Scroller and OverScroller behind one abstract fling interface, so callers
 * animate a fling without depending on either class. A caller starts with fling, then on each
 * frame calls computeScrollOffset and reads getCurrX and getCurrY; forceFinished stops the
 * animation early. createScroller always builds the OverScroller-backed implementation.
 */
package com.draradex.solar.powerstationsystemlayout.view.zoomlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class ScrollerCompat {
    /**
     * Each call returns a new scroller bound to the given context.
     */
    public static ScrollerCompat createScroller(Context context) {
        return new OverScrollerImpl(context);
    }

    /**
     * Starts a fling from the start point at the given velocity in pixels per second, clamped to
     * min and max on each axis; both implementations ignore overX and overY.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                               int maxY, int overX, int overY);

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean isFinished();

    /**
     * Advances the animation to the current time and returns true while it is still running, so
     * callers loop until it returns false.
     */
    public abstract boolean computeScrollOffset();

    public abstract void forceFinished(boolean finished);

    private static class ScrollerImpl extends ScrollerCompat {
        Scroller scroller;

        public ScrollerImpl(Context context) {
            this.scroller = new Scroller(context);
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public int getCurrX() {
            return this.scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return this.scroller.getCurrY();
        }

        @Override
        public boolean isFinished() {
            return this.scroller.isFinished();
        }

        @Override
        public boolean computeScrollOffset() {
            return this.scroller.computeScrollOffset();
        }

        @Override
        public void forceFinished(boolean finished) {
            this.scroller.forceFinished(finished);
        }
    }

    /**
     * TargetApi(9) marks the OverScroller use as needing API level 9 and silences lint for older
     * targets.
     */
    @TargetApi(9)
    private static class OverScrollerImpl extends ScrollerCompat {
        OverScroller scroller;

        public OverScrollerImpl(Context context) {
            this.scroller = new OverScroller(context);
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX,
                          int maxX, int minY, int maxY, int overX, int overY) {
            this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public int getCurrX() {
            return this.scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return this.scroller.getCurrY();
        }

        @Override
        public boolean isFinished() {
            return this.scroller.isFinished();
        }

        @Override
        public boolean computeScrollOffset() {
            return this.scroller.computeScrollOffset();
        }

        @Override
        public void forceFinished(boolean finished) {
            this.scroller.forceFinished(finished);
        }
    }
}

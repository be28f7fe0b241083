/*
 * Base for dot drawers: the constructor sets up an anti-aliased, dithered paint shared with
 * subclasses, which implement drawDot to paint one legend's value on a canvas.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.draradex.solar.flowdiagram.FlowLegend;

public abstract class DotRender {

    protected Context mContext;
    protected Paint mDotPaint;

    public DotRender(final Context context) {
        mContext = context;

        mDotPaint = new Paint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setDither(true);
    }

    public abstract void drawDot(Canvas canvas, FlowLegend flowLegend, float value);
}

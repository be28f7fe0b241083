/*
 * Line renderer that draws dashed strokes by setting a DashPathEffect on the inherited paint. The
 * constructor installs a default pattern, and setDashPattern replaces it.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.DashPathEffect;

import com.draradex.solar.flowdiagram.DensityUtil;

/**
 * <p>Description  : 虚线线条绘制.</p>
 */
public class DashedLineRender extends ElbowLineRender {

    private int dashWidth = 5;
    private int dashOff = 5;

    public DashedLineRender(Context context) {
        super(context);
        paint.setPathEffect(new DashPathEffect(new float[]{
                DensityUtil.dpToPx(context, dashWidth),
                DensityUtil.dpToPx(context, dashWidth)
        }, 0));
    }

    public void setDashPattern(int dashWidth, int dashOff) {
        // Both lengths are taken in dp and stored after DensityUtil.dpToPx; the new effect starts
        // at phase 0.
        this.dashWidth = DensityUtil.dpToPx(context, dashWidth);
        this.dashOff = DensityUtil.dpToPx(context, dashOff);
        paint.setPathEffect(new DashPathEffect(new float[]{this.dashWidth, this.dashOff}, 0));
    }

}

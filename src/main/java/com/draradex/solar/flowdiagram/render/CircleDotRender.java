/*
 * Draws the animated flow dot as three concentric circles at a point along a legend's path: a
 * faint outer ring, a stronger inner ring and a white filled center. The point comes from the
 * legend's PathMeasure at progress dotCompleted, mirrored when the direction isn't FORWARD. The
 * rings fade in over the first tenth of progress and out over the last tenth. Radius and stroke
 * setters take dp and store the DensityUtil.dpToPx result.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathMeasure;

import com.draradex.solar.flowdiagram.DensityUtil;
import com.draradex.solar.flowdiagram.FlowLegend;

/**
 * <p>Description  : 绘制点 layer.</p>
 */
public class CircleDotRender extends DotRender {

    public int defaultColor = Color.parseColor("#4682F4");
    /**
     * Copied from defaultColor once, at construction; changing defaultColor later doesn't change
     * it.
     */
    private int dotColor = defaultColor;
    private int dotRadius;
    private int dotStrokeWidth;
    private float[] position = new float[2];

    public CircleDotRender(Context context) {
        super(context);
        this.dotRadius = DensityUtil.dpToPx(context, 3);
        this.dotStrokeWidth = DensityUtil.dpToPx(context, 2);
    }

    public int getDotStrokeWidth() {
        return dotStrokeWidth;
    }

    public void setDotStrokeWidth(int dotStrokeWidth) {
        this.dotStrokeWidth = DensityUtil.dpToPx(mContext, dotStrokeWidth);
    }

    /**
     * @param dotCompleted 点的粒子，动画的动化值，为 0 时，停留在第一个点，为 1 时，停留在最后一个点。
     */
    @Override
    public void drawDot(Canvas canvas, FlowLegend legend, float dotCompleted) {
        if (canvas == null || legend == null) {
            return;
        }
        final PathMeasure pathMeasure = legend.getPathMeasure();
        if (pathMeasure == null) {
            return;
        }
        float completed = dotCompleted;
        if (legend.getDirection() != FlowLegend.FlowDirection.FORWARD) {
            completed = 1 - completed;
        }
        pathMeasure.getPosTan(pathMeasure.getLength() * completed, position, null);

        // The fade uses the unmirrored dotCompleted and is symmetric, so it applies at both ends
        // whatever the direction: 0.05 gives alpha 0.5, about 0.95 gives about 0.5, and 0.5 gives
        // 1.
        float alpha = 1;
        if (dotCompleted <= 0.1f) {
            alpha = dotCompleted / 0.1f;
        } else if (dotCompleted > 0.9f) {
            alpha = (1 - dotCompleted) / 0.1f;
        }
        // 第一步：绘制外部大圆空心
        int dotColorR = Color.red(dotColor);
        int dotColorG = Color.green(dotColor);
        int dotColorB = Color.blue(dotColor);
        mDotPaint.setColor(dotColor);
        mDotPaint.setStyle(Paint.Style.STROKE);
        mDotPaint.setStrokeWidth(dotStrokeWidth);
        float radius = dotRadius + dotStrokeWidth;
        // The outer ring takes 10% of the faded alpha: at alpha 0.5, (int)(0.5 * 255) = 127, then
        // (int)(12.7) = 12.
        mDotPaint.setColor(Color.argb((int) (0.1 * (int) (alpha * 0xff)), dotColorR, dotColorG, dotColorB));
        canvas.drawCircle(position[0], position[1], radius, mDotPaint);

        // 第二步：绘制中间小圆空心
        radius = dotRadius;
        // The inner ring takes 80% of the faded alpha, e.g. (int)(127 * 0.8) = 101.
        mDotPaint.setColor(Color.argb((int) ((int) (alpha * 0xff) * 0.8), dotColorR, dotColorG, dotColorB));
        canvas.drawCircle(position[0], position[1], radius, mDotPaint);

        // 第三步：绘制中间白色实心圆
        radius = dotRadius - dotStrokeWidth / 2.0f;
        mDotPaint.setColor(Color.WHITE);
        mDotPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(position[0], position[1], radius, mDotPaint);
    }

    /**
     * 点的颜色
     */
    public int getDotColor() {
        return dotColor;
    }

    /**
     * 点的半径大小
     */
    public int getDotRadius() {
        return dotRadius;
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
    }

    public void setDotRadius(int dotRadius) {
        this.dotRadius = DensityUtil.dpToPx(mContext, dotRadius);
    }
}

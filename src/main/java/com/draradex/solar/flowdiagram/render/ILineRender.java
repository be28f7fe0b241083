/*
 * Abstract base for connector lines between flow legends. It holds the stroke Paint and shared
 * styling: colors, width, arrow size, margins, corner radius and connect type. Subclasses build
 * the path between two legends in buildPath and render a legend's line in draw. Length setters
 * take dp and store the DensityUtil.dpToPx result, while the color, paint and connect-type setters
 * store their argument directly.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.draradex.solar.flowdiagram.DensityUtil;
import com.draradex.solar.flowdiagram.FlowLegend;

/**
 * <p>Description  : 线的基类，负责线的构建与绘制.</p>
 */
public abstract class ILineRender {
    //绘制path
    protected Paint paint;
    //箭头大小
    protected int arrowSize;
    //线的宽度
    protected int lineWidth;
    //线的颜色
    protected int lineColor;

    protected Context context;

    //线的连接方式
    protected ConnectType connectType;
    //x 轴间距，默认为 0
    protected int marginX;
    //y 轴间距，默认为 0
    protected int marginY;
    //拐弯弧度，默认 10
    protected float radius;

    protected int secondaryColor;

    /**
     * Instance constants used as the constructor's defaults: highlightColor becomes lineColor and
     * normalColor becomes secondaryColor.
     */
    public final int highlightColor = Color.parseColor("#BECEEB");
    public final int normalColor = Color.parseColor("#E0E0E0");
    public final int defaultArrowSize = 30;

    public ILineRender(Context context) {
        this.context = context;
        this.lineColor = highlightColor;
        this.secondaryColor = normalColor;
        // The defaults for arrowSize and radius are stored as given, while values passed to
        // setArrowSize and setRadius go through dpToPx.
        this.arrowSize = 30;
        this.lineWidth = DensityUtil.dpToPx(context, 2);
        this.marginX = DensityUtil.dpToPx(context, 0);
        this.marginY = DensityUtil.dpToPx(context, 0);
        this.radius = 10;
        this.connectType = ConnectType.INNER;

        // Only anti-aliasing, dithering and stroke style are set on the paint here; lineWidth and
        // lineColor stay in fields and aren't applied to it in this class.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getMarginY() {
        return marginY;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getMarginX() {
        return marginX;
    }

    public ConnectType getConnectType() {
        return connectType;
    }

    public float getRadius() {
        return radius;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getArrowSize() {
        return arrowSize;
    }

    public Paint getPaint() {
        return paint;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setMarginY(int marginY) {
        this.marginY = DensityUtil.dpToPx(context, marginY);
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setMarginX(int marginX) {
        this.marginX = DensityUtil.dpToPx(context, marginX);
    }

    public void setConnectType(ConnectType connectType) {
        this.connectType = connectType;
    }

    public void setRadius(float radius) {
        this.radius = DensityUtil.dpToPx(context, radius);
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setArrowSize(int arrowSize) {
        this.arrowSize = DensityUtil.dpToPx(context,arrowSize);
    }

    public void setPaint(Paint paint) {
        // Swaps the paint object itself, so settings made on the previous paint don't carry over.
        this.paint = paint;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = DensityUtil.dpToPx(context,lineWidth);
    }

    /**
     * 构建两个节点之间连线的 path。
     *
     * @param flows           流程图中的所有节点
     * @param startFlowNode   起始节点
     * @param endFlowNode     结束节点
     */
    public abstract Path buildPath(FlowLegend[] flows, FlowLegend startFlowNode, FlowLegend endFlowNode);

    /**
     * 绘制线条
     */
    public abstract void draw(Canvas canvas, FlowLegend legend);

    /**
     * 线的链接方式
     */
    public enum ConnectType {
        /**
         * The constructor sets INNER as the default.
         */
        INNER,
        OUTER
    }
}

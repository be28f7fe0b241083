/*
 * Base for legend renderers: it holds the colours, pixel sizes, number format and paints that
 * subclasses use to measure, draw and anchor a FlowLegend. Sizes are converted from dp to pixels,
 * both in the constructor and in the size setters. Colours, paints and the format are replaced
 * exactly as given.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Size;
import android.view.View;

import com.draradex.solar.flowdiagram.DensityUtil;
import com.draradex.solar.flowdiagram.FlowLegend;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public abstract class LegendRender {
    /**
     * Given in dp; the constructor converts it to pixels for spacing.
     */
    public static final int DEFAULT_PADDING = 15;
    public static final int COLOR_GRAY = Color.parseColor("#999999");
    public static final int COLOR_DARK = Color.parseColor("#39414A");
    public static final int COLOR_LIGHT_GRAY = Color.parseColor("#9B9999");
    public static final String EMPTY_PLACEHOLDER = "--";
    protected Context context;

    protected int titleColor = COLOR_GRAY;
    protected int valueColor = COLOR_DARK;
    protected int unitColor = COLOR_LIGHT_GRAY;

    protected int spacing;
    protected int textSize;
    protected int margin;

    protected DecimalFormat valueFormat;
    protected Paint labelPaint, titlePaint, valuePaint, highlightPaint;

    public LegendRender(final Context context) {
        this.context = context;

        // The size fields hold pixels; textSize and margin both start from 12 dp.
        spacing = DensityUtil.dp2px(context, DEFAULT_PADDING);
        textSize = DensityUtil.dp2px(context, (float) Math.floor(12));
        margin = DensityUtil.dp2px(context, (float) Math.floor(12));

        // Always prints two decimals with a '.' separator regardless of locale, truncating toward
        // zero: 3.149 gives 3.14 and -1.239 gives -1.23.
        valueFormat = new DecimalFormat("0.00");
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        valueFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        valueFormat.setRoundingMode(RoundingMode.DOWN);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setDither(true);
        highlightPaint.setColor(Color.RED);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setDither(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        /* 默认标题 */
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setDither(true);
        // The title size is copied only here, so a later setTextSize changes the field but not
        // this paint.
        titlePaint.setTextSize(textSize);
        titlePaint.setFakeBoldText(true);

        /* 默认值 */
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setDither(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The default gives no offset, {0, 0}; subclasses can override it.
     */
    public int[] getOffset(View view, FlowLegend flowLegend) {
        return new int[]{0, 0};
    }

    /**
     * 根据 FlowLegend 的值计算每个节点的大小
     *
     * @param context   上下文
     * @param legend    对应的 FlowLegend
     * @param textWidth 文字宽度
     * @return Size 节点宽高
     */
    public abstract Size measure(Context context, FlowLegend legend, int textWidth);

    public abstract void draw(Canvas canvas, FlowLegend legend);

    public abstract PointF computeAnchor(View view, FlowLegend legend, int left, int top);

    public Paint getHighlightPaint() {
        return highlightPaint;
    }

    public int getUnitColor() {
        return unitColor;
    }

    public Paint getValuePaint() {
        return valuePaint;
    }

    public int getMargin() {
        return margin;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getValueColor() {
        return valueColor;
    }

    public DecimalFormat getValueFormat() {
        return valueFormat;
    }

    public Paint getTitlePaint() {
        return titlePaint;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setHighlightPaint(final Paint highlightPaint) {
        this.highlightPaint = highlightPaint;
    }

    public void setUnitColor(final int unitColor) {
        this.unitColor = unitColor;
    }

    public void setValuePaint(Paint valuePaint) {
        this.valuePaint = valuePaint;
    }

    /**
     * Takes dp and stores pixels, so getMargin returns the passed number only when the density
     * factor is 1.
     */
    public void setMargin(final int margin) {
        this.margin = DensityUtil.dp2px(context, margin);
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setLabelPaint(Paint labelPaint) {
        this.labelPaint = labelPaint;
    }

    /**
     * Takes dp and stores pixels; it does not update titlePaint's size.
     */
    public void setTextSize(int textSize) {
        this.textSize = DensityUtil.dp2px(context, textSize);
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    public void setValueFormat(DecimalFormat valueFormat) {
        this.valueFormat = valueFormat;
    }

    public void setTitlePaint(Paint titlePaint) {
        this.titlePaint = titlePaint;
    }

    /**
     * Takes dp and stores pixels, like setMargin.
     */
    public void setSpacing(int spacing) {
        this.spacing = DensityUtil.dp2px(context, spacing);
    }
}

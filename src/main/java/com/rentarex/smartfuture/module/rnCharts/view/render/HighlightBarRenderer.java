/*
 * Lets the library draw each bar highlight first. Then, only when drawLabels is set, it adds a
 * value box centred over the highlighted bar. labelHeight reports the height that box needs, using
 * the same text paint and 4dp padding, so callers can reserve it. The setters change paints and
 * radius, which are read on the next draw.
 */
package com.rentarex.smartfuture.module.rnCharts.view.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import R.BarChartDataSet;

/**
 * Bars whose highlight also shows the bar's value, when drawLabels is on: the text in textColor
 * on a rounded box in bgPaint (corner radius px), just above the highlighted bar.
 */
public class HighlightBarRenderer extends BarChartRenderer {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    /**
     * Off by default, so only the library's highlight is drawn until setDrawLabels(true) is
     * called.
     */
    private boolean drawLabels;
    private float radius = Utils.convertDpToPixel(4f);

    public HighlightBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        bgPaint.setColor(Color.parseColor("#1F000000"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.convertDpToPixel(11f));
        textPaint.setColor(Color.DKGRAY);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Must run first: the library's bar renderer stores each highlight's draw position (bar
        // centre x, bar top y), and the box below is placed from it.
        super.drawHighlighted(c, indices);
        if (!drawLabels) {
            return;
        }
        for (Highlight high : indices) {
            BarChartDataSet set = mChart.getBarData().getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (e == null) {
                continue;
            }
            String text = set.getValueFormatter().getFormattedValue(e.getY(), e, high.getDataSetIndex(), mViewPortHandler);
            float pad = Utils.convertDpToPixel(4f);
            float width = textPaint.measureText(text) + pad * 2f;
            float height = Utils.calcTextHeight(textPaint, text) + pad * 2f;
            // The box bottom sits one pad above the bar top; with drawY 100, pad 4 and height 18
            // the box spans 78 to 96.
            box.set(high.getDrawX() - width / 2f, high.getDrawY() - pad - height, high.getDrawX() + width / 2f, high.getDrawY() - pad);
            c.drawRoundRect(box, radius, radius, bgPaint);
            c.drawText(text, box.centerX(), box.bottom - pad, textPaint);
        }
    }

    /** Room the value box takes above the bars, in px. */
    protected float labelHeight() {
        float pad = Utils.convertDpToPixel(4f);
        // Two inner pads plus the gap above the bar make three pads. With 10px text and a 4px pad
        // this needs 22px; it is zero when labels are off.
        return drawLabels ? Utils.calcTextHeight(textPaint, "0") + pad * 3f : 0f;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    /**
     * Taken in px as given, unlike setTextSize, which converts from dp.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setTextSize(float textSize) {
        textPaint.setTextSize(Utils.convertDpToPixel(textSize));
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
    }

    /**
     * The live paint; colour changes show on the next highlight draw.
     */
    public Paint getBgPaint() {
        return bgPaint;
    }
}

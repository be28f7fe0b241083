/*
 * Replaces the library's highlight drawing for line charts. Each highlight is resolved to its data
 * set and entry, converted to pixels and recorded on the Highlight. It is then drawn as a
 * full-height line, a dot in the set's colour and a value box. The paints and unitHighlightOffset
 * are read on every draw. getTopOffset sizes the box with the same 4dp padding and text paint, so
 * read it again after changing the text size or the offset.
 */
package com.rentarex.smartfuture.module.rnCharts.view.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import R.LineDataSet2;

/**
 * The line chart's renderer. A highlight is a vertical line through the entry, a dot on it, and
 * the entry's value in a box above the content, unitHighlightOffset px over its top; getTopOffset
 * is the room that box (or the left axis's unit gap, if larger) needs.
 */
public class GenLineRenderer extends LineChartRenderer {

    /**
     * Fill of the value box, handed out live by getHighlightBgPaint, so changes show on the next
     * draw.
     */
    private final Paint highlightBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every highlight box, so drawing allocates no rectangle.
     */
    private final RectF box = new RectF();
    private float unitHighlightOffset;
    private float leftAxisUnitOffset;

    public GenLineRenderer(Context context, LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        highlightBgPaint.setColor(Color.parseColor("#1F000000"));
        highlightTextPaint.setTextAlign(Paint.Align.CENTER);
        highlightTextPaint.setTextSize(Utils.convertDpToPixel(11f));
        highlightTextPaint.setColor(Color.DKGRAY);
        highlightLinePaint.setColor(Color.parseColor("#92959C"));
        highlightLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight high : indices) {
            // Every data set in the line data must be a LineDataSet2, or this cast throws.
            LineDataSet2 set = (LineDataSet2) mChart.getLineData().getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (e == null || !isInBoundsX(e, set)) {
                continue;
            }
            // Y is scaled by the animation phase so the dot follows the line while it animates in.
            float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            // Records the pixel point on the highlight; the chart places its marker view there.
            high.setDraw(pt[0], pt[1]);
            c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), highlightLinePaint);
            // mRenderPaint is shared with the series drawing, so its style and colour are set
            // again for each dot.
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getColor());
            c.drawCircle(pt[0], pt[1], Utils.convertDpToPixel(3f), mRenderPaint);

            String text = set.getValueFormatter().getFormattedValue(e.getY(), e, high.getDataSetIndex(), mViewPortHandler);
            float pad = Utils.convertDpToPixel(4f);
            float width = highlightTextPaint.measureText(text) + pad * 2f;
            float height = Utils.calcTextHeight(highlightTextPaint, text) + pad * 2f;
            // Centres the box on the point but keeps it inside the content. With content 20..300
            // and width 40, a point at 290 gives min(270, 260) = 260, flush right, and a point at
            // 25 gives max(20, 5) = 20. A box wider than the content starts at contentLeft.
            float left = Math.max(mViewPortHandler.contentLeft(), Math.min(pt[0] - width / 2f, mViewPortHandler.contentRight() - width));
            // The box grows upward from here, into the room that getTopOffset reserves above the
            // content.
            float bottom = mViewPortHandler.contentTop() - unitHighlightOffset;
            box.set(left, bottom - height, left + width, bottom);
            c.drawRoundRect(box, pad, pad, highlightBgPaint);
            // The baseline sits one pad above the box bottom, matching the box height of text plus
            // two pads.
            c.drawText(text, box.centerX(), box.bottom - pad, highlightTextPaint);
        }
    }

    /** The gap the left axis keeps between its unit and the content. */
    public void updateLeftAxis(float unitOffset) {
        leftAxisUnitOffset = unitOffset;
    }

    public float getTopOffset() {
        float pad = Utils.convertDpToPixel(4f);
        // Uses the height of "0" because the real label is not known here. With 10px text, a 4px
        // pad and a 6px offset this gives 24, unless the left axis's unit gap is larger.
        return Math.max(Utils.calcTextHeight(highlightTextPaint, "0") + pad * 2f + unitHighlightOffset, leftAxisUnitOffset);
    }

    public void setUnitHighlightOffset(float unitHighlightOffset) {
        this.unitHighlightOffset = unitHighlightOffset;
    }

    public void setHighlightLineColor(int color) {
        highlightLinePaint.setColor(color);
    }

    public void setHighlightLineWidth(float width) {
        highlightLinePaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    public void setHighlightTextSize(float size) {
        highlightTextPaint.setTextSize(Utils.convertDpToPixel(size));
    }

    public void setHighlightTextColor(int color) {
        highlightTextPaint.setColor(color);
    }

    public Paint getHighlightBgPaint() {
        return highlightBgPaint;
    }
}

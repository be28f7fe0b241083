/*
 * Bar chart view that installs a custom bar renderer and the floor-based highlight listener. It
 * also recomputes the content area to leave room for y-axis J0 text and the renderer's own top
 * margin. calculateOffsets lets the base class run first, then rebuilds every side from four
 * parts: legend space, y-axis label widths, a top margin and x-label height. The top margin is the
 * largest of the two axis heights and the renderer's top offset. The result goes to the viewport,
 * and the matrices are rebuilt from the new area.
 */
package com.rentarex.smartfuture.module.rnCharts.view;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.rentarex.smartfuture.module.rnCharts.listener.FloorHighlightListener;
import com.rentarex.smartfuture.module.rnCharts.view.render.BarChartRenderer;

public class IGenBarChart extends BarChart {
    private RectF chartRect = new RectF();
    private Context context;

    public IGenBarChart(Context context) {
        super(context);
        this.context = context;
    }

    public IGenBarChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public IGenBarChart(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
    }

    @Override
    protected void init() {
        super.init();
        // Both are assigned after super.init, so they replace the defaults the base class has just
        // created.
        this.mRenderer = new BarChartRenderer(getContext(), this, this.mAnimator, this.mViewPortHandler);
        this.mChartTouchListener = new FloorHighlightListener(this);
    }

    @Override
    public void calculateOffsets() {
        float rightHeight;
        super.calculateOffsets();
        // The legend space is written into chartRect and used as the starting offset for each
        // side. The + 0.0f additions leave those values unchanged.
        calculateLegendOffsets(this.chartRect);
        RectF rectF = this.chartRect;
        float offsetLeft = rectF.left + 0.0f;
        float offsetTop = rectF.top + 0.0f;
        float offsetRight = rectF.right + 0.0f;
        float offsetBottom = rectF.bottom + 0.0f;
        // Label width is added only on a side whose axis reports needsOffset. So a right axis that
        // needs no offset adds nothing to the right edge.
        if (this.mAxisLeft.needsOffset()) {
            offsetLeft += this.mAxisLeft.getRequiredWidthSpace(this.mAxisRendererLeft.getPaintAxisLabels());
        }
        if (this.mAxisRight.needsOffset()) {
            offsetRight += this.mAxisRight.getRequiredWidthSpace(this.mAxisRendererRight.getPaintAxisLabels());
        }
        // A side adds a height only when its J0 text is non-empty, and E0 measures it with that
        // axis's label paint. The larger height goes to the top, so left 18 px and right 0 px add
        // 18.
        float leftHeight = TextUtils.isEmpty(this.mAxisLeft.J0()) ? 0.0f : this.mAxisLeft.E0(this.mAxisRendererLeft.getPaintAxisLabels());
        if (!TextUtils.isEmpty(this.mAxisRight.J0())) {
            rightHeight = this.mAxisRight.E0(this.mAxisRendererRight.getPaintAxisLabels());
        } else {
            rightHeight = 0.0f;
        }
        float max = Math.max(leftHeight, rightHeight);
        DataRenderer renderer = this.mRenderer;
        // The renderer receives the left axis's K0 value before its top offset is read. The top
        // offset wins only if it is larger, so axis height 18 and renderer offset 24 give 24.
        if (renderer instanceof BarChartRenderer) {
            ((BarChartRenderer) renderer).updateLeftAxis(this.mAxisLeft.K0());
            max = Math.max(max, ((BarChartRenderer) this.mRenderer).getTopOffset());
        }
        float top = offsetTop + max;
        // Rotated label height plus the y offset is reserved on each side where x labels sit.
        // BOTH_SIDED adds it to top and bottom, and any other position adds nothing.
        if (this.mXAxis.isEnabled() && this.mXAxis.isDrawLabelsEnabled()) {
            XAxis xAxis = this.mXAxis;
            float xLabelHeight = xAxis.mLabelRotatedHeight + xAxis.getYOffset();
            if (this.mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                offsetBottom += xLabelHeight;
            } else if (this.mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += xLabelHeight;
            } else if (this.mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                offsetBottom += xLabelHeight;
                top += xLabelHeight;
            }
        }
        // The extra offsets are added last, and then each side is raised to at least mMinOffset
        // converted from dp. For example, a computed 2 px left edge with a 15 px minimum becomes
        // 15 px.
        float extraTopOffset = top + getExtraTopOffset();
        float extraRightOffset = offsetRight + getExtraRightOffset();
        float extraBottomOffset = offsetBottom + getExtraBottomOffset();
        float extraLeftOffset = offsetLeft + getExtraLeftOffset();
        float minOffset = Utils.convertDpToPixel(this.mMinOffset);
        this.mViewPortHandler.restrainViewPort(Math.max(minOffset, extraLeftOffset), Math.max(minOffset, extraTopOffset), Math.max(minOffset, extraRightOffset), Math.max(minOffset, extraBottomOffset));
        if (this.mLogEnabled) {
            this.mViewPortHandler.getContentRect().toString();
        }
        // Both matrices are rebuilt after the viewport changes, so value-to-pixel mapping matches
        // the new content rect.
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }
}

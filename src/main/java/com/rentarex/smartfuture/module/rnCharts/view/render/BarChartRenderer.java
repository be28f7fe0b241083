package com.rentarex.smartfuture.module.rnCharts.view.render;

import android.content.Context;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The bar chart's renderer: highlighted bars with their value box, and the room that box and the
 * left axis's unit need above the content (getTopOffset).
 */
public class BarChartRenderer extends HighlightBarRenderer {

    private float leftAxisUnitOffset;

    public BarChartRenderer(Context context, BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /** The gap the left axis keeps between its unit and the content. */
    public void updateLeftAxis(float unitOffset) {
        leftAxisUnitOffset = unitOffset;
    }

    public float getTopOffset() {
        return labelHeight() + leftAxisUnitOffset;
    }
}

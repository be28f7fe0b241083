/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mXAxis.setSpaceMin(0.5f);
        mXAxis.setSpaceMax(0.5f);
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        // bars stand on 0
        if (!mAxisLeft.isInverted()) {
            mAxisLeft.calculate(Math.min(0f, mData.getYMin(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT)),
                    Math.max(0f, mData.getYMax(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT)));
            mAxisRight.calculate(Math.min(0f, mData.getYMin(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT)),
                    Math.max(0f, mData.getYMax(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT)));
        }
    }

    @Override
    public BarData getBarData() {
        return mData;
    }
}

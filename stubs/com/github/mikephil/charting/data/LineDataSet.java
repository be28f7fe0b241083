/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a small
 * line and bar chart library that draws its data sets on a Canvas, with the classes and members
 * the app calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import R.LineDataSet2;

public class LineDataSet extends DataSet<Entry> implements LineDataSet2 {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private List<Integer> mCircleColors = new ArrayList<>();
    private int mCircleHoleColor = Color.WHITE;
    private float mCircleRadius = 8f;
    private float mCircleHoleRadius = 4f;
    private float mCubicIntensity = 0.2f;
    private DashPathEffect mDashPathEffect;
    /**
     * No setter for the fill formatter exists here, so getFillFormatter always gives null in this
     * stub; MPAndroidChart starts a LineDataSet with a DefaultFillFormatter instead.
     */
    private IFillFormatter mFillFormatter;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private float mLineWidth = 2.5f;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private Drawable mFillDrawable;
    private boolean mDrawFilled;
    private boolean mDrawVerticalHighlight = true;
    private boolean mDrawHorizontalHighlight = true;
    private float mHighlightLineWidth = 0.5f;
    private DashPathEffect mHighlightDashPathEffect;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    public void setMode(Mode mode) { mMode = mode; }
    @Override public Mode getMode() { return mMode; }
    @Override public float getCubicIntensity() { return mCubicIntensity; }
    @Override @Deprecated public boolean isDrawCubic() { return mMode == Mode.CUBIC_BEZIER; }
    @Override @Deprecated public boolean isDrawStepped() { return mMode == Mode.STEPPED; }
    @Override public int getCircleColorCount() { return mCircleColors.size(); }
    @Override public int getCircleColor(int index) { return mCircleColors.get(index % mCircleColors.size()); }
    public void setCircleColor(int color) { resetCircleColors(); mCircleColors.add(color); }
    public void resetCircleColors() { mCircleColors = new ArrayList<>(); }
    @Override public int getCircleHoleColor() { return mCircleHoleColor; }
    @Override public boolean isDrawCircles() { return mDrawCircles; }
    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
    @Override public boolean isDrawCircleHole() { return mDrawCircleHole; }
    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }
    @Override public float getCircleRadius() { return mCircleRadius; }
    @Override public float getCircleHoleRadius() { return mCircleHoleRadius; }
    @Override public IFillFormatter getFillFormatter() { return mFillFormatter; }
    @Override public boolean isDashedLineEnabled() { return mDashPathEffect != null; }
    @Override public DashPathEffect getDashPathEffect() { return mDashPathEffect; }
    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }
    @Override public void setDrawFilled(boolean enabled) { mDrawFilled = enabled; }
    @Override public int getFillColor() { return mFillColor; }
    public void setFillColor(int color) { mFillColor = color; mFillDrawable = null; }
    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }
    @Override public int getFillAlpha() { return mFillAlpha; }
    @Override public Drawable getFillDrawable() { return mFillDrawable; }
    @Override public float getLineWidth() { return mLineWidth; }
    public void setLineWidth(float width) { mLineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width))); }
    @Override public DashPathEffect getHighlightDashPathEffect() { return mHighlightDashPathEffect; }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    @Override public boolean isVerticalHighlightIndicatorEnabled() { return mDrawVerticalHighlight; }
    @Override public boolean isHorizontalHighlightIndicatorEnabled() { return mDrawHorizontalHighlight; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontalHighlight = enabled; }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { mDrawVerticalHighlight = enabled; }
    @Override public float getHighlightLineWidth() { return mHighlightLineWidth; }
}

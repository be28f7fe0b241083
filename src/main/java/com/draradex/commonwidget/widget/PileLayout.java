/*
 * A flow layout that places children left to right, overlapping each neighbour in a row by
 * pileWidth. It starts a new row, verticalSpace lower, when the next child would cross the right
 * padding. onMeasure walks the visible children by the same rule to find the widest row and the
 * sum of the row heights. onLayout repeats the walk to place each child inside its margins. Both
 * passes cast child params to MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.commonwidget.AppResources;

public class PileLayout extends ViewGroup {

    protected float verticalSpace;
    protected float pileWidth;

    public PileLayout(Context context) {
        this(context, null, 0);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.PileLayout);

        // Defaults are 4 dp between rows and 10 dp of overlap, converted to pixels through
        // dipToPx.
        verticalSpace = typedArray.getDimension(AppResources.styleable.PileLayout_verticalSpace, dipToPx(4));
        pileWidth = typedArray.getDimension(AppResources.styleable.PileLayout_pileWidth, dipToPx(10));

        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        int offsetX = getPaddingLeft();
        int offsetY = getPaddingTop();
        int rows = getChildCount();
        int index = 0;
        int maxRowHeight = 0;
        for (int i = 0; i < rows; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = layoutParams.topMargin + child.getMeasuredHeight() + layoutParams.bottomMargin;

            // For example, with a width of 300, no padding and children 100 wide with a 10 px
            // overlap, children start at 0, 90 and 180; the fourth would end at 370, so it moves
            // to the next row.
            if (offsetX + childWidth + getPaddingRight() > width) {
                offsetX = getPaddingLeft();
                // The float sum is narrowed back to int by the compound assignment.
                offsetY += verticalSpace + maxRowHeight;
                maxRowHeight = 0;
                index = 0;
            }

            child.layout(offsetX + layoutParams.leftMargin, offsetY + layoutParams.topMargin,
                    offsetX + layoutParams.leftMargin + child.getMeasuredWidth(), offsetY + layoutParams.topMargin +
                            child.getMeasuredHeight());

            offsetX += childWidth;

            maxRowHeight = Math.max(maxRowHeight, childHeight);

            // index counts children placed in the current row while rows holds the total child
            // count; the overlap is subtracted unless these two match.
            if (index != rows - 1) {
                offsetX -= pileWidth;
            }

            index += 1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure only records a provisional size; setMeasuredDimension below replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int index = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // A GONE last child would skip the end-of-loop step below, so the open row is
                // closed here instead.
                if (i == childCount - 1) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

            // Compares the space the row needs with this child, overlap subtracted when it is not
            // first, against the width left after padding. With 300 px available, 100 px children
            // and a 10 px overlap, row widths run 100, 190, 280, and the fourth child starts a new
            // row.
            if (lineWidth + childWidth - (index > 0 ? pileWidth : 0) > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                height += lineHeight + verticalSpace;
                lineHeight = childHeight;
                lineWidth = childWidth;
                index = 0;
            } else {
                lineWidth = index > 0 ? (int) (lineWidth + childWidth - pileWidth) : lineWidth + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

            index += 1;
        }

        // EXACTLY takes the parent's size as given; any other mode reports the content size plus
        // padding.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight();
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Converts dp to pixels with the display density; at a density of 2, 4 dp is 8 px.
     */
    public float dipToPx(float value) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }
}

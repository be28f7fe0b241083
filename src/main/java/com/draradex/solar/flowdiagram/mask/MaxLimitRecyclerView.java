/*
 * A RecyclerView that can clamp its measured size to a maximum width and height, set from XML
 * attributes or from code. After normal measuring, the width can be replaced by a supplied width
 * and then capped. setMaxVisibleCount turns a row count into a maximum height using the
 * item-height dimension.
 */
package com.draradex.solar.flowdiagram.mask;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.solar.flowdiagram.R;

public class MaxLimitRecyclerView extends RecyclerView {

    private Context context;
    private int maxHeight;
    private int maxWidth;
    private int supportWidth;

    public MaxLimitRecyclerView(Context context) {

        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
    }

    /**
     * Views created in code have no attributes, so both limits stay 0 (no limit) until set by the
     * setters.
     */
    private void readAttributes(AttributeSet attrs){

        if (null == getContext() || null == attrs) {

            return;
        }

        TypedArray ta = null;
        try {

            ta = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
            if (ta.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxHeight)) {

                maxHeight = ta.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxHeight, -1);
            }

            if (ta.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxWidth)) {

                maxWidth = ta.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxWidth, -1);
            }

        } catch (Exception ex){

            ex.printStackTrace();
        } finally {

            if (null != ta){

                ta.recycle();
            }
        }

    }

    public int getMaxHeight() {

        return maxHeight;
    }

    public int getMaxWidth() {

        return maxWidth;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        super.onMeasure(widthSpec, heightSpec);

        // With neither limit above 0 the normal measurement stands, and supportWidth is ignored
        // too.
        if (maxHeight <= 0 && maxWidth <= 0 ) {

            return;
        }

        int measuredHeight = getMeasuredHeight();
        // A non-zero supportWidth replaces the measured width, so it can make the view narrower or
        // wider than its content measured.
        int width = supportWidth;
        if (supportWidth == 0) {

            width = getMeasuredWidth();
        }

        // Each cap applies only when above 0, e.g. supportWidth 145 with maxWidth 702 gives 145,
        // supportWidth 900 gives 702, and a measured height of 400 with maxHeight 280 gives 280.
        setMeasuredDimension(maxWidth > 0 ? Math.min(width, maxWidth) : width,
                maxHeight > 0 ? Math.min(measuredHeight, maxHeight) : measuredHeight);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * Height limit equals rows times the item-height dimension, e.g. 7 rows of 40 px allow 280 px;
     * it takes effect on the next measure.
     */
    public void setMaxVisibleCount(int count) {

        int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.flow_diagram_legend_mask_item_height);
        setMaxHeight(itemHeight * count);
    }

    public void setSupportWidth(int supportWidth) {

        this.supportWidth = supportWidth;
    }

    public int getSupportWidth() {

        return supportWidth;
    }

}

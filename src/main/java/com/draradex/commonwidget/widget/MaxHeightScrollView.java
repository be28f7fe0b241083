/*
 * A ScrollView whose height grows with its content up to a maximum read from XML; content taller
 * than that scrolls.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.draradex.commonwidget.AppResources;

public class MaxHeightScrollView extends ScrollView {

    private float maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.MaxHeightScrollView);
        // maxHeight comes from scrollViewMaxHeight in pixels, falling back to the
        // max_height_scroll_view_default_height dimension.
        maxHeight = typedArray.getDimension(AppResources.styleable.MaxHeightScrollView_scrollViewMaxHeight, context.getResources().getDimension(AppResources.dimen.max_height_scroll_view_default_height));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded: AT_MOST with maxHeight lets short content stay
        // short while taller content is capped; the int cast truncates, so 200.7 px becomes 200.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

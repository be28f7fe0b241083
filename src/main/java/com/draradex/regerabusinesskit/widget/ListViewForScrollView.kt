package com.draradex.regerabusinesskit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/** A list inside a scroll view: it measures every row, so the scroll view scrolls it whole. */
class ListViewForScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}

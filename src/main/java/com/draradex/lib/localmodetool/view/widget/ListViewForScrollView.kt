package com.draradex.lib.localmodetool.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A ListView inside a scroll view: it measures all its rows, so the outer view scrolls them.
 */
class ListViewForScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}

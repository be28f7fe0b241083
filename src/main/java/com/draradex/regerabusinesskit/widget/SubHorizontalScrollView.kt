/*
 * Horizontal scroll view that copies its own scroll offset onto a linked view and reports the new
 * horizontal offset to a listener, so two views can scroll together.
 */
package com.draradex.regerabusinesskit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView

//决定两个ScrollView同时滚动，人为的控制
class SubHorizontalScrollView : HorizontalScrollView {

    private var scrollView: View? = null

    private var onScrollListener: OnScrollListener? = null

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Calls the superclass first, then copies both offsets to the linked view with scrollTo and
     * passes only the x offset to the listener; each step is skipped while its target is unset.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (scrollView != null) {
            scrollView!!.scrollTo(l, t)
        }
        if (onScrollListener != null) onScrollListener!!.onScrollChanged(l)
    }

    fun setOnScrollListener(onScrollListener: OnScrollListener?) {
        this.onScrollListener = onScrollListener
    }

    fun setScrollView(view: View?) {
        scrollView = view
    }

    interface OnScrollListener {
        fun onScrollChanged(scrollX: Int)
    }

}

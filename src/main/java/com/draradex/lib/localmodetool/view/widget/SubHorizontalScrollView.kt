/*
 * A HorizontalScrollView that copies every scroll change onto an optional linked view and reports
 * the new horizontal offset to an optional listener, which lets other content follow this view's
 * scrolling. Both targets are set through setters, and each is used only while it is non-null.
 */
package com.draradex.lib.localmodetool.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView

class SubHorizontalScrollView : HorizontalScrollView {

    private var mView: View? = null
    private var listener: SetScrollViewListener? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The linked view receives both x and y through scrollTo, while the listener receives only x.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (mView != null) {
            mView!!.scrollTo(l, t)
        }
        if (listener != null) {
            listener!!.onScrollChanged(l)
        }
    }

    fun setOnScrollListener(listener: SetScrollViewListener?) {
        this.listener = listener
    }

    /**
     * Replaces any earlier linked view; passing null stops the mirroring.
     */
    fun setScrollView(scrollView: View?) {
        mView = scrollView
    }

    interface SetScrollViewListener {

        fun onScrollChanged(scrollX: Int)

    }
}

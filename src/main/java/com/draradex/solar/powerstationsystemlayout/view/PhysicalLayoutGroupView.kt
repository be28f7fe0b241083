/*
 * Wraps a zoomable physical layout view in a constraint layout. The constructor chain inflates the
 * group layout into this view, looks up the zoom container and the layout view, prepares the zoom
 * container with setUp, and subscribes to its zoom events. Every zoom event clears the layout
 * view's selection.
 */
package com.draradex.solar.powerstationsystemlayout.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.draradex.solar.powerstationsystemlayout.R
import com.draradex.solar.powerstationsystemlayout.view.zoomlayout.ZoomLayout

class PhysicalLayoutGroupView : ConstraintLayout {
    private lateinit var zoomLayoutView: ZoomLayout
    lateinit var physicalLayoutView: PhysicalLayoutView

    fun getZoomLayoutView(): ZoomLayout {
        return zoomLayoutView
    }

    fun setZoomLayoutView(zoomLayout: ZoomLayout) {
        zoomLayoutView = zoomLayout
    }

    /**
     * The one- and two-argument constructors pass null attributes and a zero default style down to
     * the three-argument one, so every path runs the inflation and lookups below.
     */
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val inflater = LayoutInflater.from(context)
        // Attaching the inflated tree to this view is what lets the findViewById calls that follow
        // find the two children.
        inflater.inflate(R.layout.systemlayout_layout_physical_group, this, true)
        zoomLayoutView = findViewById(R.id.zoom_layout)
        physicalLayoutView = findViewById(R.id.physical_layout_view)
        zoomLayoutView.setUp()
        zoomLayoutView.setOnZoomListener { layout, listener -> handleZoomEvent(layout, listener) }
    }

    private fun handleZoomEvent(layout: ZoomLayout, listener: ZoomLayout.OnZoomListener): Boolean {
        // The selection is cleared on each zoom event, and false is what the zoom layout gets
        // back.
        physicalLayoutView.clearSelection()
        return false
    }
}

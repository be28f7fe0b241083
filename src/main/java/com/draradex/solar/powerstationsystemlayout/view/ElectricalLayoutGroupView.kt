/*
 * Inflates a group layout into itself and connects its zoom container to the electrical layout
 * view, so that every zoom event clears the layout view's selection. The lookups depend on
 * inflation running first.
 */
package com.draradex.solar.powerstationsystemlayout.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.draradex.solar.powerstationsystemlayout.R
import com.draradex.solar.powerstationsystemlayout.view.zoomlayout.ZoomLayout

/**
 * Electrical Layout Group View
 */
class ElectricalLayoutGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    var zoomLayoutView: ZoomLayout
    var electricalLayoutView: ElectricalLayoutView

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.systemlayout_layout_electrical_group, this, true)
        // These lookups only succeed because the inflate call attached its views to this group.
        zoomLayoutView = findViewById(R.id.zoom_layout)
        electricalLayoutView = findViewById(R.id.electrical_layout_view)
        zoomLayoutView.setUp()
        // Both zoom arguments are ignored.
        zoomLayoutView.setOnZoomListener { _, _ ->
            electricalLayoutView.clearSelection()
            false
        }
    }
}

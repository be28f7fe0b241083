/*
 * Mutable record for one panel group on the layout. Position, size, rotation, scale and bounds sit
 * in private backing fields exposed through the PanelProperties overrides. children holds the
 * ComponentInfo entries placed in the group. Nothing here computes or checks values: callers set
 * and read each property directly.
 */
package electrical

import android.graphics.RectF
import com.draradex.solar.powerstationsystemlayout.bean.InstallationDirection
import com.draradex.solar.powerstationsystemlayout.bean.PanelType

/**
 * As a data class, equals, hashCode, toString and copy use only panelId. Two groups with the same
 * id therefore compare equal whatever else they hold, and copy resets every body property to its
 * default.
 */
data class ComponentGroup(override var panelId: Long) : PanelProperties {

    private var _label: String? = null

    /**
     * Starts at 0f rather than null, so progress reads 0f until it is set.
     */
    private var _progress: Float? = 0f

    private var _bounds: RectF? = null
    private var _clipBounds: RectF? = null
    private var _posX = 0f
    private var _posY = 0f
    private var _width = 0f
    private var _height = 0f
    private var _scale = 0f
    private var _rotation = 0f
    private var _depth = 0f

    override val panelType = PanelType.COMPONENT_GROUP


    override var x: Float
        get() = _posX
        set(value) { _posX = value }

    override var y: Float
        get() = _posY
        set(value) { _posY = value }

    override var width: Float
        get() = _width
        set(value) { _width = value }

    override var height: Float
        get() = _height
        set(value) { _height = value }

    override var rotation: Float
        get() = _rotation
        set(value) { _rotation = value }

    override var scale: Float
        get() = _scale
        set(value) { _scale = value }

    override var bounds: RectF?
        get() = _bounds
        set(value) { _bounds = value }

    /**
     * originalBounds is stored in _clipBounds, apart from bounds, so setting one never changes the
     * other.
     */
    override var originalBounds: RectF?
        get() = _clipBounds
        set(value) { _clipBounds = value }

    /**
     * offsetY reads and writes _depth.
     */
    override var offsetY: Float
        get() = _depth
        set(value) { _depth = value }

    var progress: Float?
        get() = _progress
        set(value) { _progress = value }

    var text: String?
        get() = _label
        set(value) { _label = value }

    override var panelName: String? = null
    override var power = 0f
    override var ratio: Float? = null

    var index = 0
    var slotCount = 0
    var direction = InstallationDirection.VERTICAL

    var children: ArrayList<ComponentInfo>? = null
}

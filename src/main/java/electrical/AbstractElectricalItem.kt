/*
 * Holds mutable default state for the PanelProperties and StationElement members it overrides, so
 * subclasses only supply a panel id and an optional device id.
 */
package electrical

import android.graphics.Color
import android.graphics.RectF
import com.draradex.solar.powerstationsystemlayout.bean.BindFlag
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag

/**
 * Every field except the two ids starts at a default value below and has to be set afterwards.
 */
abstract class AbstractElectricalItem(override var panelId: Long, override var deviceId: Long?) :
    PanelProperties, StationElement {
    override var height: Float = 0f
    override var ratio: Float? = null
    override var offsetY: Float = 0f
    override var groupId: Long? = null
    override var stationId: Long? = null
    override var name: String? = null
    override var code: String? = null
    override var x: Float = 0f
    override var y: Float = 0f
    override var rotation: Float = 0f
    override var scale: Float = 0f
    override var bounds: RectF? = null
    override var originalBounds: RectF? = null
    override var remark: String? = null
    override var sortOrder: Int? = null
    override var unit: String? = null
    override var identifier: String? = null
    override var status: Int = 0
    /**
     * parseColor runs for each new instance and throws on a malformed string.
     */
    override var color: Int = Color.parseColor("#294696")
    override var placeholderFlag: PlaceholderFlag = PlaceholderFlag.BLANK
    override var bindFlag: BindFlag = BindFlag.UNBIND
    /**
     * value and description default to empty strings, while the other nullable strings default to
     * null.
     */
    override var value: String? = ""
    override var description: String? = ""
}

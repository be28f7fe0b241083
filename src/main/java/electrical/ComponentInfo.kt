/*
 * Mutable record for one device placed in the station layout, implementing StationElement with
 * canvas position and size, grid row and column, bounds and descriptive text. Most properties are
 * plain getters and setters over private fields, but many of those fields are named differently
 * from the property they back. Read each accessor to see which field it touches. ownerId writes
 * through to the constructor's deviceId.
 */
package electrical

import android.graphics.RectF
import com.draradex.solar.powerstationsystemlayout.bean.BindFlag
import com.draradex.solar.powerstationsystemlayout.bean.PlaceholderFlag

/**
 * Equality, hashCode and copy depend on deviceId alone. With the default null, any two instances
 * built without an id are equal even if every other field differs.
 */
data class ComponentInfo(override var deviceId: Long? = null): StationElement {
    private var _value: String? = null
    private var _unit: String? = null

    private var _label: String? = null
    private var _hint: String? = null

    private var _groupId: Long? = null
    private var _posX = 0f
    private var _posY = 0f

    private var _width = 0f
    private var _height = 0f

    private var _bounds: RectF? = null
    private var _clipBounds: RectF? = null

    private var _deviceName: String? = null

    private var _colIndex = 0
    private var _rowIndex = 0

    private var _extra: String? = null
    private var _model: String? = null
    private var _type: Int? = null
    private var _icon: String? = null

    private var _parentId: Long? = null
    private var _serialNumber: String? = null
    private var _remark: String? = null
    private var _sortOrder: Int? = null
    private var _order: Int = 0
    private var _updateTime: Long? = null
    private var _priority: Int? = null
    private var _caption: String? = null
    private var _subtitle: String? = null
    /**
     * New instances start as placeholder and bound, and keep these flags until a caller sets them.
     */
    private var _placeholderFlag: PlaceholderFlag = PlaceholderFlag.PLACEHOLDER
    private var _bindFlag: BindFlag = BindFlag.BIND

    override var stationId: Long?
        get() = _parentId
        set(value) { _parentId = value }

    /**
     * sortOrder is stored in _type, while _sortOrder backs the separate sortOrder2 property, so
     * the two never share a value.
     */
    override var sortOrder: Int?
        get() = _type
        set(value) { _type = value }

    override var code: String?
        get() = _unit
        set(value) { _unit = value }

    override var bindFlag: BindFlag
        get() = _bindFlag
        set(value) { _bindFlag = value }

    override var title: String?
        get() = _extra
        set(value) { _extra = value }

    override var x: Float
        get() = _posX
        set(value) { _posX = value }

    override var status: Int
        get() = _order
        set(value) { _order = value }

    /**
     * groupId is kept in _updateTime, while groupId2 uses _groupId, so a write to one is not seen
     * through the other.
     */
    override var groupId: Long?
        get() = _updateTime
        set(value) { _updateTime = value }

    override var placeholderFlag: PlaceholderFlag
        get() = _placeholderFlag
        set(value) { _placeholderFlag = value }

    override var name: String?
        get() = _label
        set(value) { _label = value }

    /**
     * remark is kept in _deviceName and remark2 in _remark; they are independent values.
     */
    override var remark: String?
        get() = _deviceName
        set(value) { _deviceName = value }

    override var y: Float
        get() = _posY
        set(value) { _posY = value }

    var width: Float
        get() = _width
        set(value) { _width = value }

    override var bounds: RectF?
        get() = _bounds
        set(value) { _bounds = value }

    /**
     * label returns _value, whereas name returns _label and value returns _model, so property
     * names and field names do not line up here.
     */
    override var label: String?
        get() = _value
        set(value) { _value = value }

    /**
     * The owner id is the constructor's deviceId, as in Panel, whose constructor gives both the same value.
     */
    override var ownerId: Long?
        get() = deviceId
        set(value) { deviceId = value }
    /**
     * These properties use their own implicit backing fields; rotation and scale start at 0f.
     */
    override var unit: String? = null
    override var color: Int = 0
    override var description: String? = null
    override var rotation = 0f
    override var scale = 0f

    var groupId2: Long?
        get() = _groupId
        set(value) { _groupId = value }

    override var identifier: String?
        get() = _icon
        set(value) { _icon = value }

    var height: Float
        get() = _height
        set(value) { _height = value }

    override var originalBounds: RectF?
        get() = _clipBounds
        set(value) { _clipBounds = value }

    var rowIndex: Int
        get() = _rowIndex
        set(value) { _rowIndex = value }

    var colIndex: Int
        get() = _colIndex
        set(value) { _colIndex = value }

    override var value: String?
        get() = _model
        set(value) { _model = value }

    var remark2: String?
        get() = _remark
        set(value) { _remark = value }

    var sortOrder2: Int?
        get() = _sortOrder
        set(value) { _sortOrder = value }

    var priority:Int?
        get() = _priority
        set(value) { _priority= value }
    var caption:String?
        get() = _caption
        set(value) { _caption= value}

    var subtitle: String?
        get() = _subtitle
        set(value) { _subtitle = value }

    var hint: String?
        get() = _hint
        set(value) { _hint = value }

    var serialNumber: String?
        get() = _serialNumber
        set(value) { _serialNumber = value }
}

/*
 * Panel serves the overridden element properties from its own fields, not the superclass's: title
 * is kept in _description, width in width2 and label in serialNumber. Assigning panelId replaces
 * _id, which id reads.
 */
package electrical

import com.draradex.solar.powerstationsystemlayout.bean.PanelType

/**
 * Electrical panel properties.
 */
open class Panel(id: Long, ownerId: Long? = null) : AbstractElectricalItem(id, ownerId) {
    private var _id: Long = id
    override var ownerId: Long? = ownerId
    private var serialNumber: String? = null
    override var panelName: String? = null
    override var power: Float = 0f
    private var _description: String? = null
    private var width2: Float = 0f

    /**
     * Every Panel reports the inverter type, whatever it is built with.
     */
    override val panelType: PanelType = PanelType.INVERTER

    override val id: Long
        get() = _id

    override var title: String?
        get() = _description
        set(value) { _description = value }

    /**
     * The getter reads the superclass, while the setter writes _id.
     */
    override var panelId: Long
        get() = super.panelId
        set(value) { _id = value }

    override var width: Float
        get() = width2
        set(value) { width2 = value }

    override var label: String?
        get() = serialNumber
        set(value) { serialNumber = value }
}

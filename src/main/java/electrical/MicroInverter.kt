package electrical

import com.draradex.solar.powerstationsystemlayout.bean.PanelType

/**
 * Panel.java's own setPanelId keeps the id: the constructor's id is held under its own name.
 */
data class MicroInverter(val inverterId: Long, override var deviceId: Long? = null) :
    Panel(inverterId, deviceId) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    override val panelType: PanelType = PanelType.MICRO_INVERTER
}

package electrical

import com.draradex.solar.powerstationsystemlayout.bean.PanelType

data class MicroInverter(override var panelId: Long, override var deviceId: Long?) :
    Panel(panelId, deviceId) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    override val panelType: PanelType = PanelType.MICRO_INVERTER
}

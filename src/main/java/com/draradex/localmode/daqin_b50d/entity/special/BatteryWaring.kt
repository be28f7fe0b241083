/*
 * Passes the item's register hex to FaultMessages for a warning description and shows it, or "--"
 * when that description is empty.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import constants2.FaultMessages
import java.io.Serializable

class BatteryWaring : Item(), Serializable {
    override fun parsingNormalValues() {
        val hexValue = registerValues
        val alarm = FaultMessages.describeSystemWarnings(hexValue)
        viewValues.add(if (alarm == "") "--" else alarm)
    }
}

/*
 * Shows a battery work group's state from the sign of its first register, read as a signed 16-bit
 * value: negative means charging, positive means discharging, and zero shows "--".
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import app.util6.HexUtils
import java.io.Serializable

/**
 * 电池工作组N工作状态
 */
class BatteryWorkState : Item(), Serializable {
    companion object {
        /**
         * Chinese labels for groups 1 to 4, e.g. "电池工作组1 工作状态".
         */
        val zhNames: List<String> =
                (1..4).map { "电池工作组${it}" + " 工作状态" }
    }

    override fun parsingNormalValues() {
        val v = HexUtils.hexToShort(registers.first().value)
        val language = Item.language
        val isLangZH = "zh" == language
        // Text is Chinese only when language is "zh", otherwise English.
        if (v < 0) {
            viewValues.add(if (isLangZH) "充电" else "Charge")
        } else if (v > 0) {
            viewValues.add(if (isLangZH) "放电" else "Discharge")
        } else {
            viewValues.add("--")
        }
    }
}

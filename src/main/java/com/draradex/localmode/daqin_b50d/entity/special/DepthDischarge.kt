/*
 * Converts between the stored SOC value and the depth of discharge the user sees, which is 100
 * minus that value, for grid-tied and off-grid discharge.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import app.util6.HexUtils
import java.io.Serializable

class DepthDischarge : Item(), Serializable {
    companion object {
        val zhNames: List<String> = listOf(
                "并网放电深度",
                "离网放电深度")
    }

    /**
     * For example, an input of 30 reaches the base encoding as "70.0".
     */
    override fun getHexFromInputValue(inputValue: String): String {
        // 放电SOC=100-SOC
        return super.getHexFromInputValue((100 - inputValue.toDouble()).toString())
    }

    override fun parsingNormalValues() {
        val v = HexUtils.hexToShort(registerValues)
        // A stored 20 is shown as 80%.
        viewValues.add("${100 - v}%")  // 放电SOC=100-SOC
    }
}

/*
 * Shows every fault whose bit is set. The register hex becomes a 16-character bit string, and each
 * option range's key selects one bit. For each set bit, the range's name is added, in Chinese when
 * language is "zh" and in English otherwise.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import android.text.TextUtils
import com.draradex.localmode.daqin_b50d.entity.Item
import app.util6.HexUtils
import java.io.Serializable

class Fault : Item(), Serializable {
    override fun parsingMultipleChoiceValues() {
        val value = realRegisterValues
        val binaryString = HexUtils.hexToBinary16(value, false)
        val optionRanges = optionRanges
        // Nothing is added when the bit string is empty or there are no option ranges.
        if (TextUtils.isEmpty(binaryString) || optionRanges == null || optionRanges.isEmpty()) {
            return
        }
        for (range in optionRanges) {
            if (HexUtils.getBinaryBit(binaryString, range.key)) {
                val name = if ("zh" == language) range.value_zh else range.value_en
                addViewValue(name)
            }
        }
    }
}

/*
 * Maps a single-choice setting onto bit 0 of a 16-bit register and back. The written value starts
 * from an all-clear register, so bit 0 is its only bit that can be set, and only for key 1.
 * Reading turns bit 0 into key 0 or 1 and shows that option's text, or "--".
 */
package com.draradex.localmode.daqin_b50d.entity.special.peakingshaving

import app.util6.HexUtils
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.entity.OptionRange
import java.io.Serializable

class FunctionOnOrOff : Item(), Serializable {

    override fun getHexFromSingleChoiceValue(option: OptionRange): String {
        val binary = HexUtils.hexToBinary16("0000",false)
        return HexUtils.binaryToHex16(HexUtils.setBinaryBit(binary, 0, option.key == 1), false)
    }

    override fun parsingSingleChoiceValues() {
        val binary = HexUtils.hexToBinary16(realRegisterValues,false)
        // bit 0 of the register gives the option key
        val value: Int = if (HexUtils.getBinaryBit(binary, 0)) 1 else 0
        for (optionRange in optionRanges!!) {
            if (optionRange.key == value) {
                viewValues.add(optionRange.value)
                return
            }
        }
        viewValues.add("--")
    }
}

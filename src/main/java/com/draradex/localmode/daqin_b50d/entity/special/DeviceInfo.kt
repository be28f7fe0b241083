/*
 * Groups three identity items. The serial number and the device type decode their register hex as
 * text, while the version joins the raw hex of five registers.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmodelibraryble.util.HexUtils
import java.io.Serializable

class DeviceInfo {
    class SN : Item(), Serializable {
        override fun parsingNormalValues() {
            val sn = HexUtils.hexToText(realRegisterValues)
            viewValues.add(sn)
        }
    }

    class DeviceType : Item(), Serializable {
        override fun parsingNormalValues() {
            val name = HexUtils.hexToText(realRegisterValues)
            viewValues.add(name)
        }
    }

    class Version : Item(), Serializable {
        override fun parsingNormalValues() {
            // This needs at least five registers. Values 0001, 0002, 0003, 0004 and 0005 give
            // "0001.0002.0003-0004.0005", because the hex is not converted to numbers.
            viewValues.add(
                    registers[0].value + "." +
                    registers[1].value + "." +
                    registers[2].value + "-" +
                    registers[3].value + "." +
                    registers[4].value)
        }
    }
}

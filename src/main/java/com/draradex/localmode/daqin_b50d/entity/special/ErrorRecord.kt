/*
 * Shows one of eight fault timestamps. The register hex is read as an unsigned count of seconds
 * since the Unix epoch, turned into milliseconds and formatted as yyyy-MM-dd HH:mm in the default
 * time zone.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import app.util6.HexUtils
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class ErrorRecord {
    class ErrorTime : Item(), Serializable {
        companion object {
            val zhNames: List<String> = (1..8).map { "故障时间" + it }
        }

        private fun getDateToString(time: Long): String {
            val d = Date(time)
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            return sdf.format(d)
        }

        override fun parsingNormalValues() {
            val value = realRegisterValues
            val data = HexUtils.hexToUnsignedInt(value)
            // Multiplying by 1000 turns seconds into the milliseconds Date expects, so a register
            // value of 60 gives 60000 ms, one minute after the epoch.
            viewValues.add(getDateToString(data * 1000))
        }
    }
}

/*
 * Describes a parameter category read by Moshi and, when constructed, records every register
 * address its command groups cover. The init block fills allRegisters once, from the commandGroups
 * passed to the constructor. Assigning commandGroups later does not update the map.
 */
package com.draradex.solar.baselib.entity.item

import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.util.HexCodec
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Classification(
    var title: Title = Title(),
    var commandGroups: ArrayList<CommandGroup> = ArrayList(),
    var parameters: ArrayList<Parameter> = ArrayList()
): Serializable {

    /**
     * Transient keeps this map out of serialization; its keys are hex addresses and its values
     * start empty.
     */
    @Transient
    val allRegisters = HashMap<String, String>()

    init {
        setAllRegisters()
    }

    private fun setAllRegisters() {
        commandGroups.forEach {
            val startAddress = HexCodec.codec.hexToLong(
                it.startAddress,
                false,
                ByteLength.BYTES_2
            )
            // The end address is included: start 0x0010 and end 0x0012 give a count of 3. If end
            // is below start, nothing is added.
            val addressCount = HexCodec.codec.hexToLong(
                it.endAddress,
                false,
                ByteLength.BYTES_2
            ) - startAddress + 1
            for (i in 0 until addressCount) {
                val address = HexCodec.codec.toHex(
                    startAddress + i,
                    false,
                    ByteLength.BYTES_2
                )
                allRegisters[address] = ""
            }
        }
    }

}

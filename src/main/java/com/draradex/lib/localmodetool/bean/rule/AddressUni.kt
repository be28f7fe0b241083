/*
 * Describes one address range from a rule: hex start and count, an access type and a function-code
 * pair. Getters decode the hex strings, derive the inclusive last address, split read and write
 * codes, and check access; nothing is cached, so each read re-parses.
 */
package com.draradex.lib.localmodetool.bean.rule

import com.draradex.lib.localmodetool.constant.ReadWriteType
import com.draradex.lib.localmodetool.util.hexToDec

@kotlinx.serialization.Serializable
data class AddressUni(
    val addr: String = "",
    val num: String = "",
    val type: ReadWriteType = ReadWriteType.READ_WRITE_,
    val fCode: String = "",
) {
    val start: Long
        get() {
            if (addr.isNotEmpty()) {
                return addr.hexToDec(true, 2)
            }
            return 0
        }


    val addressSize: Long
        get() {
            if (num.isNotEmpty()) {
                return num.hexToDec(true, 2)
            }
            return 0
        }

    val end: Long
        get() {

            // Last address is inclusive: decoded start 16 and size 4 give 19; a zero start or size
            // yields 0.
            if (start > 0 && addressSize > 0) {
                return start + addressSize - 1
            }

            return 0
        }

    val readCode: String
        get() {
            // fCode holds read/write codes, e.g. "03/06" gives read "03" and write "06"; without a
            // slash both are empty.
            if (fCode.isNotEmpty() && fCode.contains("/")) {
                return fCode.split("/")[0]
            }
            return ""
        }

    val writeCode: String
        get() {
            if (fCode.isNotEmpty() && fCode.contains("/")) {
                val list = fCode.split("/")
                if (list.size > 1) {
                    return list[1]
                }
            }
            return ""
        }

    /**
     * The default READ_WRITE_ counts as both readable and writable.
     */
    val isCanRead: Boolean
        get() = type == ReadWriteType.READ ||
                type == ReadWriteType.READ_WRITE ||
                type == ReadWriteType.READ_WRITE_
    val isCanWrite: Boolean
        get() = type == ReadWriteType.WRITE ||
                type == ReadWriteType.READ_WRITE ||
                type == ReadWriteType.READ_WRITE_

}

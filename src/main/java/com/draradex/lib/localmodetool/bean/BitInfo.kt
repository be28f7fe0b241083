/*
 * Models a bit field and builds its text key, from paired bit and value lists when present, else
 * from the bit range and value.
 */
package com.draradex.lib.localmodetool.bean

data class BitInfo(val key: String, val startBit: Int, val endBit: Int, val value: Int, val bitList:List<Int>, val valueList:List<Int>) {
    fun getBitKey():String{
        if (!bitList.isNullOrEmpty()) {
            val temp = StringBuilder()
            // Mismatched list sizes yield an empty key.
            if (bitList.size == valueList.size) {
                bitList.forEachIndexed { index, it ->
                    temp.append(it)
                        .append("_")
                        .append(valueList[index])
                    if (index < bitList.size - 1) {
                        temp.append("&")
                    }
                }
            }
            return temp.toString()
        }
        // Example: endBit 7, startBit 4, value 2 gives "7~4_2".
        return "${endBit}~${startBit}_$value"
    }

}

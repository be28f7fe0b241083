/*
 * Supplies custom display parsers for chosen item keys by overriding the base view model's
 * read-parsing map, where each parser takes the raw register values and the item. Keys 81–84 show
 * a stored seconds count as a date-time. Keys 115–122 show a version string built from three bit
 * fields of a 32-bit value. Keys 129 and 132 first rewrite the item's first input range from
 * register 9EC6, then hand off to parsingViewValueOfInputNum.
 */
package com.draradex.regerakit.sC503.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.reorderHexBytes
import cyvefen.binaryToHex
import cyvefen.hexToBinary
import cyvefen.isBitSet
import cyvefen.hexToLong
import java.text.SimpleDateFormat
import java.util.Date

class ItemListViewModel  (app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * A new map is built on each call, and several keys share one parser function.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (values: HashMap<String, String>, item: ExtensionItem) -> String> {
        val hashMap = HashMap<String, (values: HashMap<String, String>, item: ExtensionItem) -> String>()
        hashMap["81"] = ::parsingItem81
        hashMap["82"] = ::parsingItem81
        hashMap["83"] = ::parsingItem81
        hashMap["84"] = ::parsingItem81
        hashMap["115"] = ::parsingItem115
        hashMap["116"] = ::parsingItem115
        hashMap["117"] = ::parsingItem115
        hashMap["118"] = ::parsingItem115
        hashMap["119"] = ::parsingItem115
        hashMap["120"] = ::parsingItem115
        hashMap["121"] = ::parsingItem115
        hashMap["122"] = ::parsingItem115
        hashMap["129"] = ::parsingItem129
        hashMap["132"] = ::parsingItem132
        return hashMap
    }

    // Reads bits begin..end (highest bit first) and formats their value as a decimal padded to three digits.
    private fun readBitField(fullBytes: String, begin: Int, end: Int): String {
        val builder = StringBuilder()
        // Inserting each bit at the front puts bit end leftmost, so bits 0..9 yield a
        // ten-character binary string.
        for (n in begin..end) builder.insert(0, if (fullBytes.isBitSet(n)) "1" else "0")
        val drinkDeviceSensorNum = builder.toString().binaryToHex(true, ByteLengthType.Length2)
            .hexToLong(true, ByteLengthType.Length2)
        // Pads to three digits, so 7 gives "007" and 42 gives "042", while 1023 stays "1023".
        return when (drinkDeviceSensorNum) {
            in 0..9 -> "00$drinkDeviceSensorNum"
            in 10..99 -> "0$drinkDeviceSensorNum"
            else -> "$drinkDeviceSensorNum"
        }
    }

    private fun parsingItem115(values: HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(values, item)
        // "--" is shown when the item has no hex value.
        if (hexValue.isEmpty()) return "--"
        val rorder = reorderHexBytes(hexValue, item.byteOrderType)
        val fullBytes = rorder.hexToBinary(true, ByteLengthType.Length4)
        // Bits 20–31 form the first field, 10–19 the second and 0–9 the third, so field values 1,
        // 2 and 3 give "V001.002.003".
        val builder = readBitField(fullBytes, 20, 31)
        val optimizerVersion = readBitField(fullBytes, 10, 19)
        val customerID = readBitField(fullBytes, 0, 9)
        return "V$builder.$optimizerVersion.$customerID"
    }

    // The input limits are derived from the value of register 9EC6.
    private fun parsingItem129(values: HashMap<String, String>, item: ExtensionItem): String {
        val realTimePower = values["9EC6"] ?: "0000"
        // If 9EC6 reads as 1000, limitRange is 100 and the range becomes -60 to 60. A missing
        // register falls back to "0000", which gives 0 to 0.
        val limitRange = 0.1 * realTimePower.hexToLong(false, ByteLengthType.Length2)
        // This mutates the item itself, so the new range stays on it after the call, and
        // inputRanges must hold at least one entry.
        item.inputRanges[0].min = -0.6 * limitRange
        item.inputRanges[0].max = 0.6 * limitRange
        return parsingViewValueOfInputNum(values, item)
    }

    private fun parsingItem132(values: HashMap<String, String>, item: ExtensionItem): String {
        val realTimePower = values["9EC6"] ?: "0000"
        val limitRange = 0.1 * realTimePower.hexToLong(false, ByteLengthType.Length2)
        item.inputRanges[0].min = 0.0
        // With 9EC6 at 1000, the allowed range is 0 to 110.
        item.inputRanges[0].max = 1.1 * limitRange
        return parsingViewValueOfInputNum(values, item)
    }

    private fun parsingItem81(values: HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(values, item)
        if (hexValue.isEmpty()) return "--"
        val tempLong = reorderHexBytes(hexValue, item.byteOrderType)
            .hexToLong(true, ByteLengthType.Length4)

        // The value is in seconds, and Date expects milliseconds.
        val date = Date(tempLong * 1000L)
        val pattern = "yyyy-MM-dd HH:mm:ss"
        // A new formatter is made on each call, using the default locale and time zone.
        val simpleDateFormat = SimpleDateFormat(pattern)
        return simpleDateFormat.format(date)
    }

}

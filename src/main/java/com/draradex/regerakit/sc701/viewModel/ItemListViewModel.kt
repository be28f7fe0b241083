/*
 * Sets the first input range of chosen items from codes decoded out of the values map, then
 * returns getTextValue's text for the item. specialParsingItemsOfRead maps item keys to private
 * parsers. Each parser decodes a hex entry with HexCodec.hexToLong and writes min and/or max on
 * the range object at index 0 before calling getTextValue.
 */
package com.draradex.regerakit.sc701.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.getTextValue
import cyvefen.HexCodec
import java.util.HashMap

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    private fun parsingFacMax(
        values: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Every lookup here uses these same decode arguments; a missing "178A" entry falls back to
        // "0000". Codes other than 8 and 9 leave the range untouched.
        val data = HexCodec.hexToLong(values["178A"] ?: "0000", true, ByteLengthType.Length2).toInt()
        // Needs at least one range; only index 0 is ever adjusted.
        val inputRange = item.inputRanges[0]
        when (data) {
            8 -> {
                inputRange.min = 51.0
                inputRange.max = 55.0
            }
            9 -> {
                inputRange.min = 61.0
                inputRange.max = 65.0
            }
        }
        return getTextValue(values, item)
    }

    private fun parsingFacMin(
        values: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // The same code as in parsingFacMax selects a different pair of bounds; 9 gives 55.0 to
        // 59.0 here versus 61.0 to 65.0 there.
        val data = HexCodec.hexToLong(values["178A"] ?: "0000", true, ByteLengthType.Length2).toInt()
        val inputRange = item.inputRanges[0]
        when (data) {
            8 -> {
                inputRange.min = 45.0
                inputRange.max = 49.0
            }
            9 -> {
                inputRange.min = 55.0
                inputRange.max = 59.0
            }
        }
        return getTextValue(values, item)
    }

    private fun parsingLoadActiveValueSet(
        values: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val data = HexCodec.hexToLong(values["0BB8"] ?: "0000", true, ByteLengthType.Length2)
        // This is a Long product, so a decoded 100 sets max to 1100.0; min is left as it was.
        val result = data * 11
        val inputRange = item.inputRanges[0]
        inputRange.max = result.toDouble()

        return getTextValue(values, item)
    }

    private fun parsingReActPower(
        values: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val data = HexCodec.hexToLong(values["0BB8"] ?: "0000", true, ByteLengthType.Length2)
        // The result is a Double: a decoded 100 gives 60.0, so the range becomes -60.0 to 60.0,
        // symmetric around zero.
        val modelValue =  data * 0.6
        val inputRange = item.inputRanges[0]
        inputRange.min = 0 - modelValue
        inputRange.max = modelValue

        return getTextValue(values, item)
    }

    private fun parsingVacMin(
        values: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val data = HexCodec.hexToLong(values["178B"] ?: "0000", true, ByteLengthType.Length2).toInt()
        val inputRange = item.inputRanges[0]
        // Only codes 0, 1 and 2 are handled; any other code keeps the previous bounds.
        when (data) {
            0 -> {
                inputRange.min = 150.0
                inputRange.max = 210.0
            }
            1 -> {
                inputRange.min = 260.0
                inputRange.max = 360.0
            }
            2 -> {
                inputRange.min = 350.0
                inputRange.max = 450.0
            }
        }

        return getTextValue(values, item)
    }

    private fun parsingVacMax(
        values: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val data = HexCodec.hexToLong(values["178B"] ?: "0000", true, ByteLengthType.Length2).toInt()
        val inputRange = item.inputRanges[0]
        // This parser shares the "178B" code with parsingVacMin; code 1 yields 415.0 to 500.0 here
        // and 260.0 to 360.0 there.
        when (data) {
            0 -> {
                inputRange.min = 240.0
                inputRange.max = 290.0
            }
            1 -> {
                inputRange.min = 415.0
                inputRange.max = 500.0
            }
            2 -> {
                inputRange.min = 550.0
                inputRange.max = 650.0
            }
        }

        return getTextValue(values, item)
    }

    // Items whose input range depends on other read values
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        // A new map is built on every call. Keys "18" and "20" reuse the parsers of "12" and "14",
        // so those items get identical bounds.
        return hashMapOf(
            "4" to ::parsingLoadActiveValueSet,
            "9" to ::parsingReActPower,
            "11" to ::parsingVacMin,
            "12" to ::parsingVacMax,
            "13" to ::parsingFacMin,
            "14" to ::parsingFacMax,
            "18" to ::parsingVacMax,
            "20" to ::parsingFacMax
        )
    }

}

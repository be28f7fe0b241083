/*
 * Turns raw register hex for certain item codes into display text, and writes single-choice picks
 * for items 40 and 41 back into their shared register. specialParsingItemsOfRead maps each special
 * code to one of four private parsers. Each parser reads the item's hex through getItemHexValue
 * and returns "--" when that hex is empty. submitSingleChoice and parsingCTTypeViewValue use the
 * same two-byte layout, so the byte written for item 40 or 41 is the byte read back for it.
 */
package com.draradex.regerakit.sC702.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.padTwoDigits
import cyvefen.HexCodec

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Codes 65, 66 and 70 share the first-byte parser, and 68, 69 and 71 share the four-byte date
     * parser. Codes 212 to 219 and 223 pass their hex through unchanged.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        return hashMapOf(
            "40" to this::parsingCTTypeViewValue,
            "41" to this::parsingCTTypeViewValue,
            "65" to this::parsingItem65,
            "66" to this::parsingItem65,
            "68" to this::parsingItem68,
            "69" to this::parsingItem68,
            "70" to this::parsingItem65,
            "71" to this::parsingItem68,
            "212" to this::parsingHexItem,
            "213" to this::parsingHexItem,
            "214" to this::parsingHexItem,
            "215" to this::parsingHexItem,
            "216" to this::parsingHexItem,
            "217" to this::parsingHexItem,
            "218" to this::parsingHexItem,
            "219" to this::parsingHexItem,
            "223" to this::parsingHexItem,
        )
    }

    override fun submitSingleChoice(
        category: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
        when (item.itemCode) {
            "40", "41" -> {
                // Items 40 and 41 share one register: 40 owns the low byte, 41 the high byte
                val oldValue = getItemHexValue(category.allRegisters, item)
                // The option key is divided by item.ratio before it is encoded as a single byte,
                // so the key must be numeric or toLong throws.
                val newValue = HexCodec.toHex(
                    (selectOption.key.toLong() / item.ratio).toLong(),
                    true,
                    ByteLengthType.Length1
                )
                // For example, with oldValue "1A2B" and newValue "05", item 40 writes "1A05" and
                // item 41 writes "052B". oldValue needs at least four characters, or substring
                // throws.
                val value = if (item.itemCode == "40") {
                    oldValue.substring(0, 2) + newValue
                } else {
                    newValue + oldValue.substring(2, 4)
                }
                // The whole two-byte value is written, which keeps the byte that belongs to the
                // other item.
                writeValue(item, value)
            }

            else -> {
                // All other codes use the base class handling.
                super.submitSingleChoice(category, item, selectOption)
            }
        }
    }

    /**
     * Takes the byte this item owns, the same one submitSingleChoice replaces, and returns the
     * text of the first option whose key equals it. Returns "--" when the hex is empty or no
     * option matches.
     */
    private fun parsingCTTypeViewValue(hashMap: HashMap<String, String>, item: ExtensionItem): String {
        var result = "--"
        val src = getItemHexValue(hashMap, item)
        if (src.isNotEmpty()) {
            val key = src
                .let { if (item.itemCode == "40") it.substring(2, 4) else it.substring(0, 2) }
                .let { HexCodec.hexToLong(it, true, ByteLengthType.Length1) }
                .toInt()
            item.options.forEach { option ->
                if (option.key == key) {
                    return option.value.txt
                }
            }
        }
        return result
    }

    private fun parsingItem65(hashMap: HashMap<String, String>, item: ExtensionItem): String {
        var result = "--"
        val src = getItemHexValue(hashMap, item)
        if (src.isNotEmpty()) {
            // Only the first two hex characters are read, as one byte shown in decimal. Any later
            // bytes are ignored.
            result = HexCodec.hexToLong(src.substring(0, 2), true, ByteLengthType.Length1)
                .toString()
        }
        return result
    }

    private fun parsingHexItem(hashMap: HashMap<String, String>, item: ExtensionItem): String {
        var result = "--"
        val src = getItemHexValue(hashMap, item)
        if (src.isNotEmpty()) {
            // The hex is returned as is, with no decoding.
            result = src
        }
        return result
    }

    private fun parsingItem68(hashMap: HashMap<String, String>, item: ExtensionItem): String {
        var result = "--"
        val src = getItemHexValue(hashMap, item)
        if (src.isNotEmpty()) {
            val array = HexCodec.splitHexBytes(src)
            // Any other byte count leaves the result as "--". Byte 0 is never used.
            if (array.count() == 4) {
                // Bytes 1..3 hold year (offset from 2000), month and day
                val y = (HexCodec.hexToLong(array[1], true, ByteLengthType.Length1) + 2000).toString()
                val m = HexCodec.hexToLong(array[2], true, ByteLengthType.Length1).toInt().padTwoDigits()
                val d = HexCodec.hexToLong(array[3], true, ByteLengthType.Length1).toInt().padTwoDigits()
                // Year, month and day are joined with no separators.
                result = "$y$m$d"
            }
        }
        return result
    }

}

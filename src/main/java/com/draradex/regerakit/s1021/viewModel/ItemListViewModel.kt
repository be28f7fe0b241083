/*
 * Makes switch items 228 to 252 and 270 to 273 each read and write a single bit of a register
 * value, and makes items 176 and 177 take their input limits from register 004C. On write,
 * submitSwitch sends those bit codes to writeParsedItem; any other code goes to the base class. On
 * read, specialParsingItemsOfRead gives the base class a map from item code strings to parser
 * functions, and parsingBitItem turns the bit back into option text. Both directions derive the
 * bit index from the same code ranges, so the ranges must change together.
 */
package com.draradex.regerakit.s1021.viewModel

import android.app.Application
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel as BaseItemListViewModel
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import cyvefen.HexCodec

class ItemListViewModel(app: Application) : BaseItemListViewModel(app) {
    override fun submitSwitch(category: TabCategory, item: ExtensionItem, value: Boolean) {
        val itemCode = item.itemCode.toInt()
        // These ranges match the parsingBitItem keys in specialParsingItemsOfRead, so a bit that
        // is written is also the bit that is shown.
        when (itemCode) {
            in 0xe4..0xfc -> {
                writeParsedItem(category, item, value)
            }

            in 0x10e..0x111 -> {
                writeParsedItem(category, item, value)
            }

            else -> super.submitSwitch(category, item, value)
        }
    }

    /**
     * Does a read-modify-write: it starts from the register's current value, so only this item's
     * bit changes and the other bits in the register keep their values.
     */
    private fun writeParsedItem(category: TabCategory, item: ExtensionItem, value: Boolean) {
        val itemCode = item.itemCode.toInt()
        // Bit position of the item inside its register
        val index = when (itemCode) {
            in 0xe4..0xf2 -> itemCode - 228
            in 0xf3..0xfc -> itemCode - 243
            else -> itemCode - 270
        }

        var hexValue = getItemHexValue(category.allRegisters, item)
        // An empty value is treated as all bits clear, so the first write sets only this item's
        // bit.
        if (hexValue.isEmpty()) {
            hexValue = "0000"
        }

        val valueBinary = HexCodec.hexToBinary(hexValue, true, ByteLengthType.Length2)
        // For example, item 245 falls in the second range, so 245 - 243 = 2 and bit 2 is set or
        // cleared.
        val setBinary = HexCodec.setBit(valueBinary, index, value)
        val setHex = HexCodec.binaryToHex(setBinary, true, ByteLengthType.Length2)

        writeValue(item, setHex)
    }

    /**
     * Keys are the decimal item codes as strings, for example 228 is 0xe4. Every bit code that
     * submitSwitch handles has a parsingBitItem entry here.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val map = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()

        map["176"] = this::parsingGridVolSsetting
        map["177"] = this::parsingGridVolSsetting

        map["228"] = this::parsingBitItem
        map["229"] = this::parsingBitItem

        map["230"] = this::parsingBitItem
        map["231"] = this::parsingBitItem
        map["232"] = this::parsingBitItem

        map["233"] = this::parsingBitItem
        map["234"] = this::parsingBitItem
        map["235"] = this::parsingBitItem

        map["236"] = this::parsingBitItem
        map["237"] = this::parsingBitItem

        map["238"] = this::parsingBitItem
        map["239"] = this::parsingBitItem
        map["240"] = this::parsingBitItem

        map["241"] = this::parsingBitItem
        map["242"] = this::parsingBitItem
        map["243"] = this::parsingBitItem

        map["244"] = this::parsingBitItem
        map["245"] = this::parsingBitItem
        map["246"] = this::parsingBitItem

        map["247"] = this::parsingBitItem
        map["248"] = this::parsingBitItem
        map["249"] = this::parsingBitItem

        map["250"] = this::parsingBitItem
        map["251"] = this::parsingBitItem
        map["252"] = this::parsingBitItem

        map["270"] = this::parsingBitItem
        map["271"] = this::parsingBitItem

        map["272"] = this::parsingBitItem
        map["273"] = this::parsingBitItem

        return map
    }

    // The input range of the grid voltage thresholds depends on the value of register 004C
    private fun parsingGridVolSsetting(map: HashMap<String, String>, item: ExtensionItem): String {
        // The limits are written onto the item itself, so they stay in place after this call
        // returns.
        if (map["004C"] == "0001") {
            item.inputRanges[0].min = 192.0
            item.inputRanges[0].max = 288.0
        } else {
            item.inputRanges[0].min = 176.0
            item.inputRanges[0].max = 264.0
        }

        return parsingViewValueOfInputNum(map, item)
    }

    /**
     * Returns the text of the option whose key matches the item's bit, or "--" when the register
     * value is empty or no option matches.
     */
    private fun parsingBitItem(map: HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(map, item) // eg. "00FF"--hex
        if (hexValue.isEmpty()) {
            return "--"
        }

        val itemCode = item.itemCode.toInt()
        // This uses the same mapping as writeParsedItem, for example item 271 gives 271 - 270 = 1.
        val pos = when (itemCode) {
            in 0xe4..0xf2 -> itemCode - 228
            in 0xf3..0xfc -> itemCode - 243
            else -> itemCode - 270
        }

        val value = HexCodec.hexToBinary(hexValue, true, ByteLengthType.Length2)
        val isBitSet = HexCodec.isBitSet(value, pos)
        // If no option has key 0 or 1, the loop finds no match and the method falls through to
        // "--".
        val key = if (isBitSet) 1 else 0
        item.options.forEach {
            if (it.key == key) {
                return it.value.txt
            }
        }
        return "--"
    }
}

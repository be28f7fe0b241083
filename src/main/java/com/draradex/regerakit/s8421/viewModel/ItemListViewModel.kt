/*
 * Customises the shared item list view model for this device package. Item code 11 is shown as raw
 * hex and written back as even-length hex text. Item code 35 shows an option label chosen by bit 0
 * of its register, and a switch change toggles only that bit. Reads go through the parsers
 * registered in specialParsingItemsOfRead and writes through the submit overrides; every other
 * code falls through to the parent.
 */
package com.draradex.regerakit.s8421.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import cyvefen.HexCodec
import java.util.HashMap

class ItemListViewModel(app: Application) :
    com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * 修改输入框中的内容
     */
    override fun submitText(category: TabCategory, item: ExtensionItem, inputValue: String) {
        // Code 11 skips the parent's text handling and is written as hex after padding.
        if (item.itemCode == "11") {
            saveItemValue(category, item, inputValue)
            return
        }

        super.submitText(category, item, inputValue)
    }

    /**
     * 修改开关状态
     */
    override fun submitSwitch(category: TabCategory, item: ExtensionItem, isChecked: Boolean) {
        // Code 35 is a switch backed by a single register bit, so saveRegisterValue handles it.
        if (item.itemCode == "35") {
            saveRegisterValue(category, item, isChecked)
            return
        }

        super.submitSwitch(category, item, isChecked)
    }

    /**
     * 特殊字段解析逻辑集合
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (subDeviceDaoValueMap: HashMap<String, String>, item: ExtensionItem) -> String> {
        return HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>().apply {
            // Parsers are keyed by itemCode, matching the codes intercepted in the submit
            // overrides.
            this["11"] = this@ItemListViewModel::parsingItem11
            this["35"] = this@ItemListViewModel::parsingItem35
        }
    }

    private fun parsingItem11(subDeviceValueMap: HashMap<String, String>, tabItem: ExtensionItem): String {
        val hex = getItemHexValue(subDeviceValueMap, tabItem)
        // With no hex value to show, the placeholder "--" is returned.
        if (hex.isEmpty()) {
            return "--"
        }

        return hex
    }

    private fun parsingItem35(subDeviceValueMap: HashMap<String, String>, tabItem: ExtensionItem): String {
        val hex = getItemHexValue(subDeviceValueMap, tabItem)
        if (hex.isEmpty()) {
            return "--"
        }

        // Bit 0 of the value, read as two bytes, selects the option keyed 1 when set or 0 when
        // clear.
        val optionKey = HexCodec.isBitSet(HexCodec.hexToBinary(hex, true, ByteLengthType.Length2), 0)
        for (option in tabItem.options) {
            if (option.key == if (optionKey) { 1 } else { 0 }) {
                return option.value.txt
            }
        }

        // No option carries the matching key, so the placeholder is shown.
        return "--"
    }

    private fun saveItemValue(category: TabCategory, item: ExtensionItem, inputValue: String) {
        var hexValue = inputValue
        // Odd-length input gets a leading zero so it forms whole bytes, e.g. "ABC" becomes "0ABC".
        if (hexValue.length % 2 != 0) {
            hexValue = "0$hexValue"
        }

        this.writeValue(item, hexValue)
    }

    private fun saveRegisterValue(category: TabCategory, item: ExtensionItem, isChecked: Boolean) {
        // Starts from the stored register value so only bit 0 changes, with "0000" as the base
        // when nothing is stored.
        val hex = getItemHexValue(category.allRegisters, item)
        val value = if (hex.isEmpty()) "0000" else hex
        val type = ByteLengthType.Length2
        val state = if (isChecked) { true } else { false }
        // Converts the value to two-byte binary, sets or clears bit 0, then converts it back with
        // the same length type.
        val newHex = HexCodec.binaryToHex(
            HexCodec.setBit(HexCodec.hexToBinary(value, true, type), 0, state), true, type
        )

        this.writeValue(item, newHex)
    }
}

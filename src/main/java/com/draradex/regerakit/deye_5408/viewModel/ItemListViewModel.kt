/*
 * Specializes the shared item list view model for item code 13, whose register value carries an
 * offset of 1000: writes add it and reads subtract it. The read parser is registered under "13" in
 * specialParsingItemsOfRead, and submitNumber sends code 13 to writeItemValue, while every other
 * code goes to the parent's handling.
 */
package com.draradex.regerakit.deye_5408.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.reorderHexBytes
import com.draradex.regerakit.manager.toByteLengthType
import cyvefen.HexCodec
import java.math.BigDecimal

class ItemListViewModel(app: Application) :
    com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> =
        hashMapOf<String, (HashMap<String, String>, ExtensionItem) -> String>().apply {
            put("13", ::parsingItem13)
        }

    override fun submitNumber(category: TabCategory, item: ExtensionItem, inputValue: String) {
        when (item.itemCode) {
            "13" -> {
                writeItemValue(category, item, inputValue)
            }

            else -> {
                super.submitNumber(category, item, inputValue)
            }
        }
    }

    private fun writeItemValue(category: TabCategory, item: ExtensionItem, inputValue: String) {
        // fillLogPoint runs before orderContent is set, so the log record carries the raw input
        // plus unit, such as "25V".
        fillLogPoint()
        logPoint.orderContent = "${inputValue}${item.unit}"
        // Example: an input of 25 with a ratio of 0.1 gives 250, which is encoded as 1250.
        // BigDecimal.divide throws if the quotient never terminates or the ratio is zero, and
        // toLong drops any fraction.
        BigDecimal.valueOf(inputValue.toDouble())
            .divide(BigDecimal.valueOf(item.ratio))
            .toLong()
            .let {
                // 写入时加 1000 偏移
                HexCodec.toHex(
                    it + 1000,
                    true,
                    item.parserRuleType.toByteLengthType()
                ).let { reorderHexBytes(it, item.byteOrderType) }
            }.let {
                writeValue(item, it)
            }
    }

    private fun parsingItem13(map: HashMap<String, String>, item: ExtensionItem): String {
        val byteValue = getItemHexValue(map, item)
        if (byteValue.isEmpty()) {
            return "--"
        }
        // 读取时减去 1000 偏移
        HexCodec.hexToLong(byteValue, false, ByteLengthType.Length2)
            .minus(1000)
            .let {
                // Example: a raw value of 1250 becomes 250, and times a ratio of 0.1 with a
                // decimalPlace of 1 it gives "25.0".
                return String.format("%.${item.decimalPlace}f", it * item.ratio)
            }
    }

}

/*
 * Customizes the base item list view model for one device. It supplies its own read parsers for
 * some item codes, hides items in categories 9, 12 and 14 based on register values in
 * selectCategory.allRegisters, and takes over writes for some option and number items. The filters
 * build new TabCategory lists and publish them through itemListValueLiveData. The write paths
 * replace one byte of a two-byte hex register value, keep the other byte from the current value,
 * and then call writeValue.
 */
package com.draradex.regerakit.s1035.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.encodeSelectionValue
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.isUnsigned
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import com.draradex.regerakit.manager.toByteLengthType
import cyvefen.HexCodec
import java.math.BigDecimal

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Maps item codes to read parsers. Codes 71, 76, 81, 86, 91 and 96 share parsingItem71, and
     * 136 uses parsingReactValue. These are the same codes that submitNumber sends to
     * writeNumberValue, so each such item is read and written through its low or high byte only.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val map = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()

        map["71"] = ::parsingItem71
        map["76"] = ::parsingItem71
        map["81"] = ::parsingItem71
        map["86"] = ::parsingItem71
        map["91"] = ::parsingItem71
        map["96"] = ::parsingItem71
        map["136"] = ::parsingReactValue

        return map
    }

    /**
     * Picks the filter by the code of the selected category. Any other category keeps the base
     * behaviour.
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        when (selectCategory.categoryCode) {
            "9" -> filterCategory9Items(menuList)
            "12" -> filterCategory12Items(menuList)
            "14" -> filterCategory14Items(menuList)
            else -> super.refreshItemListValue(menuList)
        }
    }

    /**
     * Copies the first nine categories and hides items according to register 3546, which counts as
     * "0000" when absent. Category 1 loses items 65 and 66 unless the register is "0001".
     * Categories 2–7 lose every item unless it is "0001", category 8 unless "0002", and category 9
     * unless "0004". Other category codes keep all items. The list must hold at least nine
     * entries, or list[i] throws.
     */
    private fun filterCategory9Items(list: ArrayList<TabCategory>) {
        val result = ArrayList<TabCategory>()

        val hardware = selectCategory.allRegisters["3546"] ?: "0000"

        // There are only 9 categories
        for (i in 0..8) {
            // A fresh TabCategory with a copied item list leaves the source categories unchanged.
            val category = TabCategory()
            category.categoryCode = list[i].categoryCode
            category.title = list[i].title
            val categoriesItems = ArrayList<ExtensionItem>()
            categoriesItems.addAll(list[i].items)

            val removes1 = ArrayList<ExtensionItem>()
            list[i].items.forEach {
                // toInt throws NumberFormatException if a category code is not numeric.
                when (category.categoryCode.toInt()) {
                    1 -> {
                        // The match is an exact string compare, so a value such as "0003" enables
                        // none of the hardware groups.
                        val enableCurrentTransformer = hardware == "0001"
                        if (it.itemCode == "65" || it.itemCode == "66") {
                            if (enableCurrentTransformer) {
                                //enable
                            } else {
                                removes1.add(it)
                            }
                        }
                    }
                    in 2..7 -> {
                        val enableVoltageTransformer = hardware == "0001"
                        if (enableVoltageTransformer) {
                            //enable
                        } else {
                            removes1.add(it)
                        }
                    }
                    8 -> {
                        val enableHighFrequency = hardware == "0002"
                        if (enableHighFrequency) {
                            //enable
                        } else {
                            removes1.add(it)
                        }
                    }
                    9 -> {
                        val enableDataLogger = hardware == "0004"
                        if (enableDataLogger) {
                            //enable
                        } else {
                            removes1.add(it)
                        }
                    }
                }
            }

            // Removal goes by equality against the collected items, after the loop, so the list
            // being iterated is never modified during iteration.
            categoriesItems.removeAll(removes1.toSet())

            category.items.addAll(categoriesItems)
            result.add(category)
        }

        // LiveData.value must be set on the main thread.
        itemListValueLiveData.value = result
    }

    /**
     * Keeps only the first category and shows one range group chosen by register 3562. Item 144
     * stays only when the value is 1, items 145–149 only when it is 2, and items 150–155 only when
     * it is 3. For example, "0002" removes 144 and 150–155. An absent register reads as "0000" and
     * removes all of 144–155. Items with other codes always stay.
     */
    private fun filterCategory14Items(list: ArrayList<TabCategory>) {
        val result = ArrayList<TabCategory>()

        val reactRange = selectCategory.allRegisters["3562"] ?: "0000"
        val rangeValue = HexCodec.hexToLong(reactRange, true, ByteLengthType.Length2).toInt()

        val category = TabCategory()
        val sourceCategory = list[0]
        category.items.addAll(sourceCategory.items)
        val removes = ArrayList<ExtensionItem>()
        sourceCategory.items.forEach {
            when (it.itemCode.toInt()) {
                144 -> {
                    if (rangeValue != 0x01) {
                        removes.add(it)
                    }
                }
                in 145..149 -> {
                    if (rangeValue != 0x02) {
                        removes.add(it)
                    }
                }
                in 150..155 -> {
                    if (rangeValue != 0x03) {
                        removes.add(it)
                    }
                }
            }
        }

        category.items.removeAll(removes.toSet())

        result.add(category)
        itemListValueLiveData.value = result
    }

    /**
     * Keeps only the first category and hides item 136 when register 2616 holds 4, 5 or 6. For
     * example, "0005" removes it, while "0002" keeps it, and parsingReactValue then shows it with
     * three decimals.
     */
    private fun filterCategory12Items(list: ArrayList<TabCategory>) {
        val result = ArrayList<TabCategory>()

        val powerFactor = selectCategory.allRegisters["2616"] ?: "0000"
        val powerFactorValue = HexCodec.hexToLong(powerFactor, true, ByteLengthType.Length2)

        val category = TabCategory()
        val sourceCategory = list[0]
        category.items.addAll(sourceCategory.items)
        val removes = ArrayList<ExtensionItem>()
        sourceCategory.items.forEach {
            when (it.itemCode) {
                "136" -> {
                    if (powerFactorValue in 0x0004L..0x0006L) {
                        removes.add(it)
                    }
                }
            }
        }

        category.items.removeAll(removes.toSet())

        result.add(category)
        itemListValueLiveData.value = result
    }

    /**
     * Listed option items are written byte-wise here, and all others are handled by the base
     * class.
     */
    override fun submitMultiChoice(category: TabCategory, item: ExtensionItem, selectOptions: ArrayList<ExtensionItemOption>) {
        when (item.itemCode) {
            "70",
            "75",
            "80",
            "85",
            "90",
            "95",
            "149",
            -> {
                writeOptionValue(category, item, selectOptions)
            }
            else -> {
                super.submitMultiChoice(category, item, selectOptions)
            }
        }
    }

    override fun submitNumber(category: TabCategory, item: ExtensionItem, inputValue: String) {
        when (item.itemCode) {
            "71",
            "76",
            "81",
            "86",
            "91",
            "96" -> {
                writeNumberValue(category, item, inputValue)
            }
            else -> {
                super.submitNumber(category, item, inputValue)
            }
        }
    }

    /**
     * With useByteType 0 the whole value comes from encodeSelectionValue. Otherwise one byte is
     * built from the selected options' keys as bit positions. It goes into the high byte when
     * useByteType is 1 and the low byte otherwise. For example, a built byte "AB" over current
     * "1234" sends "AB34" or "12AB".
     */
    private fun writeOptionValue(category: TabCategory, item: ExtensionItem, list: ArrayList<ExtensionItemOption>) {
        if (item.useByteType == 0) {
            val selectValue = encodeSelectionValue(category.allRegisters, item, list)
            writeValue(item, selectValue)
            return
        }

        var itemHexValue = getItemHexValue(category.allRegisters, item)
        // An empty current value becomes "0000" so the two-character substrings below do not
        // throw.
        if (itemHexValue.isEmpty()) itemHexValue = "0000"

        // Starting from a zero byte means only the bits of the options selected now end up set.
        var hexBinaryMode = HexCodec.hexToBinary("00", true, ByteLengthType.Length1)
        list.forEach {
            hexBinaryMode = HexCodec.setBit(hexBinaryMode, it.key, true)
        }
        val hexString = HexCodec.binaryToHex(hexBinaryMode, true, ByteLengthType.Length1)

        val sentValue = if (item.useByteType == 1) {
            hexString + itemHexValue.substring(2, 4)
        } else {
            itemHexValue.substring(0, 2) + hexString
        }
        writeValue(item, sentValue)
    }

    private fun writeNumberValue(category: TabCategory, item: ExtensionItem, passwordText: String) {
        var itemHexValue = getItemHexValue(category.allRegisters, item)
        if (itemHexValue.isEmpty()) itemHexValue = "0000"
        val originalValue = BigDecimal.valueOf(passwordText.toDouble())
        val ratio = BigDecimal.valueOf(item.ratio)
        val numberValue = originalValue.divide(ratio).toLong()

        // The raw number is encoded as one byte and placed in the high or low half, as in
        // writeOptionValue.
        val numberHexString = HexCodec.toHex(numberValue, true, ByteLengthType.Length1)

        val sentValue = if (item.useByteType == 1) {
            numberHexString + itemHexValue.substring(2, 4)
        } else {
            itemHexValue.substring(0, 2) + numberHexString
        }
        writeValue(item, sentValue)
    }

    /**
     * Reads only the low byte of the item's hex value, and returns "--" when no value exists.
     * Signedness and length come from parserRuleType. With ratio 1 and no decimal places the
     * integer is returned as is. Otherwise it is scaled and formatted. For example, "00FA" read
     * unsigned with ratio 0.1 and one decimal place gives 250 × 0.1, shown as "25.0".
     */
    private fun parsingItem71(map: HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"
        // The hex value must have at least four characters.
        val actualValue = hexValue.substring(2, 4)

        val parserRuleType = item.parserRuleType

        val unsigned = parserRuleType.isUnsigned
        val longValue = HexCodec.hexToLong(actualValue, unsigned, parserRuleType.toByteLengthType())

        val str = longValue.toString()
        // The format uses the default locale, so the decimal separator can be a comma.
        return if (item.ratio == 1.0 && item.decimalPlace <= 0) {
            str
        } else {
            "%.${item.decimalPlace}f".format(longValue * item.ratio)
        }
    }

    /**
     * Reconfigures the item in place from register 2616 before the shared parser runs, so its
     * ratio, decimals, unit and first input range match the current mode. A missing register falls
     * into the default branch. inputRanges must have at least one entry.
     */
    private fun parsingReactValue(map: HashMap<String, String>, item: ExtensionItem): String {
        val powerFactor = map["2616"]

        return when (powerFactor) {
            "0002", "0003" -> {
                // Values 2 and 3 show a three-decimal value limited to 0.80–1.00. These settings
                // remain on the item for later input checks.
                item.ratio = 0.001
                item.decimalPlace = 3
                item.unit = ""
                item.inputRanges[0].min = 0.80
                item.inputRanges[0].max = 1.00
                parsingViewValueOfInputNum(map, item)
            }
            "0000", "0001" -> {
                // Reactive power
                item.ratio = 1.0
                item.decimalPlace = 0
                item.unit = "Var"
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 65535.0
                parsingViewValueOfInputNum(map, item)
            }
            else -> {
                // Default value
                item.ratio = 1.0
                item.decimalPlace = 0
                item.unit = ""
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 0.0
                parsingViewValueOfInputNum(map, item)
            }
        }
    }
}

/*
 * Formats device register data for display and hides item-list entries that do not apply, in a
 * view model layered over the shared item-list view model. Reads go through
 * specialParsingItemsOfRead, which maps item codes to parsers. Each parser takes the hex-string
 * register cache and the item, may change the item's ratio, decimal places, title or first input
 * range, and returns the display text. Category refreshes copy the first tab's items, drop those
 * whose register conditions hold, and publish one new tab to itemListValueLiveData. The decoded
 * value of register 0020 drives many of these choices, both for scaling and for visibility.
 */
package com.draradex.regerakit.s1032.viewModel

import android.app.Application

import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.parsingViewValueOfInputNum

import cyvefen.Checksum
import cyvefen.HexCodec

import java.util.ArrayList
import java.util.HashMap

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Decodes register 0020 as a two-byte value and tests it against 16000..16999. A missing or
     * empty entry is replaced by "0000" before decoding, so it decodes to 0 and gives false. A
     * decoded 16500 gives true; 17001 gives false.
     */
    private fun isInverterSeries16000(registerCache: HashMap<String, String>): Boolean {
        val registerValue = registerCache["0020"] ?: ""
        val statusValue = HexCodec.hexToLong(registerValue.ifEmpty { "0000" }, true, ByteLengthType.Length2).toInt()
        return statusValue in 16000..16999
    }

    private fun isRegisterValueDifferent(registerCache: HashMap<String, String>, address: String, targetValue: Int): Boolean {
        val registerValue = registerCache[address] ?: ""
        if (registerValue.isEmpty()) {
            return true
        }
        return HexCodec.hexToLong(registerValue, true, ByteLengthType.Length2).toInt() != targetValue
    }

    /**
     * A new map is built on every call, keyed by item code as a string. Codes 95 and 96 share
     * parseKA, and 111 to 113 share parsingQPK, so each of those groups follows the same register
     * rule. Each parser runs on every read, so settings it writes onto the item follow the latest
     * cache.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (registerCache: HashMap<String, String>, item: ExtensionItem) -> String> {
        return HashMap<String, (registerCache: HashMap<String, String>, item: ExtensionItem) -> String>().apply {
            // 特殊解析
            // 有特殊解析的数据项需要在此处定义解析方法
            // 解析方法接收寄存器数据缓存和TSL条目，需要返回解析后的结果，用于数据绑定显示
            put("6", ::parsingTotalGeneration)      // 总发电量
            put("7", ::parsingDailyGeneration)      // 日发电量
            put("8", ::parsingActivePower)          // 有功功率
            put("9", ::parsingReactivePower)        // 无功功率
            put("10", ::parsingVoltageA)            // A相电压
            put("13", ::parsingCurrentA)            // A相电流
            put("93", ::parsePA)            // PA
            put("94", ::parsePB)            // PB
            put("95", ::parseKA)            // KA
            put("96", ::parseKA)            // KA
            put("111", ::parsingQPK)            // QPK
            put("112", ::parsingQPK)            // QPK
            put("113", ::parsingQPK)            // QPK
            put("132", ::parseReactPower)                                     // 无功功率
        }
    }

    private var isItemCode131 = false

    /**
     * Item codes 65 and 132 reuse the first entry of item.commands, so that list must not be empty
     * for them. Code 131 builds a fixed frame, and every other code goes to the base
     * implementation.
     */
    override fun createWriteCommand(item: ExtensionItem, hex: String): ModbusFixedCommand {
        isItemCode131 = item.itemCode=="131"
        return when(item.itemCode){
            "65", "132"->{
                // Takes the write code and addresses from the item's first command.
                ModbusFixedCommand(
                    functionCode = item.commands[0].writeCode.value,
                    startAddress = item.commands[0].startAddress,
                    endAddress = item.commands[0].endAddress,
                    valueField = hex
                )
            }
            "131"->{
                // The five positional values are fixed, so the addresses configured on item 131 do
                // not affect this frame; only hex comes from the caller.
                ModbusFixedCommand(
                    "00",
                    "FF",
                    "0001",
                    "0001",
                    hex
                ).apply {
                    // Order matters here: the payload is computed from buildBody only after
                    // quantity and valueLength are cleared, so the checksum covers the body as it
                    // stands at that point.
                    this.quantity = ""
                    this.valueLength=""
                    this.payload = Checksum.crc16(this.buildBody())
                }
            }
            else -> super.createWriteCommand(item, hex)
        }
    }

    /**
     * Only category codes 1, 2 and 4 are filtered here; any other code, including 3, keeps the
     * base behavior.
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        when(selectCategory.categoryCode){
            "1"->filterCategory1(menuList)

            "2"->filterCategory2(menuList)
            "4"->filterCategory4(menuList)
            else->super.refreshItemListValue(menuList)
        }
    }

    /**
     * Reads only menuList[0], so menuList must be non-empty. The published list has exactly one
     * tab, so any further tabs are not carried over. When register 0020 decodes into 16000..16999,
     * items 11, 12, 14 and 15 are hidden.
     */
    private fun filterCategory1(menuList: ArrayList<TabCategory>) {
        val sourceItems = mutableListOf<ExtensionItem>()
        val newMenuList = ArrayList<TabCategory>()

        menuList[0].run {
            sourceItems.addAll(this.items)

            val removeItems = mutableListOf<ExtensionItem>()
            val isInverter = isInverterSeries16000(selectCategory.allRegisters)
            items.forEach {item ->
                val itemCodeInt = item.itemCode.toInt()
                // item.itemCode.toInt() throws NumberFormatException for a non-numeric code, which
                // aborts the whole refresh.
                when(itemCodeInt){
                    11,12,14,15->{
                        if (isInverter){
                            removeItems.add(item)
                        }
                    }
                }
            }
            // Removal is by equality against the collected items, so the original order of the
            // remaining items is kept.
            sourceItems.removeAll(removeItems.toSet())

            // A freshly constructed TabCategory receives only the filtered items; nothing else
            // from the source tab is copied here.
            newMenuList.add(TabCategory().apply {
                items.addAll(sourceItems)
            })
        }

        // One assignment replaces the whole published list, so observers receive the filtered
        // single-tab list at once.
        itemListValueLiveData.value = newMenuList
    }

    private fun filterCategory2(menuList: ArrayList<TabCategory>) {
        val sourceItems = mutableListOf<ExtensionItem>()
        val newMenuList = ArrayList<TabCategory>()

        menuList[0].run {
            sourceItems.addAll(this.items)

            val removeItems = mutableListOf<ExtensionItem>()
            // Only a missing entry defaults to "0000". A present but empty string is passed to
            // hexToLong as is, unlike the ifEmpty handling in isInverterSeries16000.
            val deviceRegisterValue = HexCodec.hexToLong(selectCategory.allRegisters["0020"] ?: "0000", true, ByteLengthType.Length2).toInt()

            items.forEach { item ->
                val itemCodeInt = item.itemCode.toInt()

                // each range is checked together with its status set; a failed check falls through to the next one
                when {
                    // The first true branch wins, and each branch hides the item, so an item is
                    // hidden when any pair holds. Example: a status of 16008 fails isStatusRange1
                    // and passes isStatusRange2, so items 21..59 are hidden and item 20 stays.
                    // With 16001, item 22 stays because the range-1 block starts at 24.
                    itemCodeInt in 24..59 && deviceRegisterValue.isStatusRange1() -> {
                        removeItems.add(item)
                    }
                    itemCodeInt in 21..59 && deviceRegisterValue.isStatusRange2() -> {
                        removeItems.add(item)
                    }
                    itemCodeInt in 30..59 && deviceRegisterValue.isStatusRange4() -> {
                        removeItems.add(item)
                    }
                    itemCodeInt in 27..59 && deviceRegisterValue.isStatusRange5() -> {
                        removeItems.add(item)
                    }
                    itemCodeInt in 42..59 && deviceRegisterValue.isStatusRange6() -> {
                        removeItems.add(item)
                    }
                    itemCodeInt in 45..59 && deviceRegisterValue.isStatusRange7() -> {
                        removeItems.add(item)
                    }
                    itemCodeInt in 48..59 && deviceRegisterValue.isStatusRange8() -> {
                        removeItems.add(item)
                    }
                    itemCodeInt in 36..59 && deviceRegisterValue.isStatusRange9() -> {
                        removeItems.add(item)
                    }
                    itemCodeInt in 30..59 && deviceRegisterValue.isStatusRange10() -> {
                        removeItems.add(item)
                    }
                    itemCodeInt in 54..59 && deviceRegisterValue.isStatusRange11() -> {
                        removeItems.add(item)
                    }
                    // Values 15053 and 15054 are also in isStatusRange10, whose branch above
                    // already hides 30..59. For those two values, this branch therefore never
                    // decides anything.
                    itemCodeInt in 57..59 && deviceRegisterValue.isStatusRange3() -> {
                        removeItems.add(item)
                    }
                }
            }
            sourceItems.removeAll(removeItems.toSet())

            newMenuList.add(TabCategory().apply {
                items.addAll(sourceItems)
            })
        }

        itemListValueLiveData.value = newMenuList
    }

    private fun filterCategory4(menuList: ArrayList<TabCategory>) {
        val sourceItems = mutableListOf<ExtensionItem>()
        val newMenuList = ArrayList<TabCategory>()

        menuList[0].run {
            sourceItems.addAll(this.items)

            val removeItems = mutableListOf<ExtensionItem>()
            // A missing or empty 13A3 becomes "FFFF", which is none of the model values 163, 164,
            // 166 or 167 tested below. In that case every item from 90 to 130 is hidden.
            val modelValue = selectCategory.allRegisters["13A3"]?.takeIf { it.isNotEmpty() } ?: "FFFF"
            val modelIntValue = HexCodec.hexToLong(modelValue, true, ByteLengthType.Length2).toInt()

            // Only null defaults here, and the decoded value is compared as a Long without toInt.
            val inverterValue = selectCategory.allRegisters["0020"] ?: "0000"
            val inverterLongValue = HexCodec.hexToLong(inverterValue, true, ByteLengthType.Length2)
            val isInverterSeries = inverterLongValue in 16000L..16999L

            items.forEach { item ->
                val itemCodeInt = item.itemCode.toInt()

                // Codes outside the listed ranges and 133, such as 89, 131 and 132, match no
                // branch and always stay visible.
                when(itemCodeInt) {
                    in 69..88 -> if (isInverterSeries) { removeItems.add(item) }
                    in 90..96 -> if (modelIntValue!=163) {
                        removeItems.add(item)
                    } else if (item.itemCode.toInt() in 91..92 && selectCategory.allRegisters["13FD"]?.takeIf { it.isNotEmpty() } ?: "FFFF" != "0001") {
                        removeItems.add(item)
                    }
                    in 97..106 -> if (modelIntValue != 164) {
                        removeItems.add(item)
                    } else if (item.itemCode.toInt() in 98..99 && selectCategory.allRegisters["1411"]?.takeIf { it.isNotEmpty() } ?: "FFFF" != "0000") {
                        removeItems.add(item)
                    }
                    in 107..117 -> if (modelIntValue!=166) {
                        removeItems.add(item)
                    }
                    in 118..130 -> if (modelIntValue!=167) {
                        removeItems.add(item)
                    }
                    // This is the reverse of the 69..88 rule: item 133 is shown only when 0020 is
                    // in 16000..16999.
                    133 -> if (!isInverterSeries16000(selectCategory.allRegisters)) {
                        removeItems.add(item)
                    }
                }
            }
            sourceItems.removeAll(removeItems.toSet())

            newMenuList.add(TabCategory().apply {
                items.addAll(sourceItems)
            })
        }

        itemListValueLiveData.value = newMenuList
    }

    /**
     * Each of these extensions tests the decoded 0020 value against fixed values and ranges. Only
     * filterCategory2 uses them, where they decide where in the 21..59 block hiding starts.
     */
    private fun Int.isStatusRange1(): Boolean {
        return this in 16001..16007 ||
                this in 16012..16013 ||
                this in 15001..15009 ||
                this in 15012..15014 ||
                this == 15016 ||
                this == 15019 ||
                this in 15030..15032 ||
                this in 15035..15036 ||
                this in 15043..15044 ||
                this == 15034
    }

    private fun Int.isStatusRange2(): Boolean {
        return this in 16008..16011 ||
                this in 16101..16109
    }

    /**
     * Despite its number, this set is checked last in filterCategory2, after isStatusRange11.
     */
    private fun Int.isStatusRange3(): Boolean {
        return this == 15050 ||
                this in 15041..15042 ||
                this in 15052..15056
    }

    private fun Int.isStatusRange4(): Boolean {
        return this == 15010 ||
                this == 17001
    }

    private fun Int.isStatusRange5(): Boolean {
        return this == 15020 ||
                this in 17012..17014 ||
                this in 17018..17020 ||
                this in 15058..15060 ||
                this == 15033
    }

    private fun Int.isStatusRange6(): Boolean {
        return this == 17101 ||
                this in 17004..17005 ||
                this in 17109..17113 ||
                this == 17116 ||
                this == 17022 ||
                this == 15049
    }

    private fun Int.isStatusRange7(): Boolean {
        return this in 17006..17007
    }

    private fun Int.isStatusRange8(): Boolean {
        return this in 17008..17010 ||
                this in 17015..17017 ||
                this == 17021
    }

    private fun Int.isStatusRange9(): Boolean {
        return this == 17105 ||
                this in 17107..17108 ||
                this in 17102..17103 ||
                this in 17114..17115
    }

    private fun Int.isStatusRange10(): Boolean {
        return this == 15051 ||
                this in 15037..15040 ||
                this in 15045..15048 ||
                this in 15053..15054 ||
                this == 15057
    }

    private fun Int.isStatusRange11(): Boolean {
        return this in 17500..17501
    }

    /**
     * Writes the first input range on the item itself each time it runs. 13FD equal to 1 gives
     * -500 to 500. Anything else, including a missing register, gives 900 to 1000.
     */
    private fun parseKA(
        registerCache: HashMap<String, String>,
        item: ExtensionItem,
    ): String {

        // Only a missing entry defaults to "0000"; a decoded value of 0 or anything other than 1
        // takes the else branch.
        val modelValue = registerCache["13FD"] ?: "0000"
        val modelLongValue = HexCodec.hexToLong(modelValue, true, ByteLengthType.Length2).toInt()
        if (modelLongValue==1){
            item.inputRanges[0].min=-500.00
            item.inputRanges[0].max=500.00
        }else{
            item.inputRanges[0].min=900.00
            item.inputRanges[0].max=1000.00
        }

        return parsingViewValueOfInputNum(registerCache, item)
    }


    /**
     * Same pattern as parseKA: a 13FD value of 1 gives 100 to 1000, and anything else, including a
     * missing entry, gives 0 to 500. The range is written onto item.inputRanges[0] on every read,
     * so the list must hold at least one range.
     */
    private fun parsePA(
        registerCache: HashMap<String, String>,
        item: ExtensionItem,
    ): String {

        val modelValue = registerCache["13FD"] ?: "0000"
        val modelLongValue = HexCodec.hexToLong(modelValue, true, ByteLengthType.Length2).toInt()
        if (modelLongValue==1){
            item.inputRanges[0].min=100.00
            item.inputRanges[0].max=1000.00
        }else{
            item.inputRanges[0].min=0.00
            item.inputRanges[0].max=500.00
        }

        return parsingViewValueOfInputNum(registerCache, item)
    }


    /**
     * Used for item 132. Its status set differs from parsingReactivePower's at two values: 17104
     * is included here but not there, and 17022 is included there but not here. For example, 17104
     * gives ratio 0.01 with two decimals here, and ratio 1.0 for item 9.
     */
    private fun parseReactPower(
        registerCache: HashMap<String, String>,
        item: ExtensionItem,
    ): String {

        val registerValue = registerCache["0020"] ?: ""
        val statusValue = HexCodec.hexToLong(registerValue.ifEmpty { "0000" }, true, ByteLengthType.Length2).toInt()
        // Values in the gaps, such as 17002, 17011 or 17106, take the else branch: ratio 0.001
        // with three decimals.
        if (statusValue == 17001 ||
            statusValue in 17004..17010 ||
            statusValue in 17012..17021 ||
            statusValue in 17101..17105 ||
            statusValue in 17107..17114 ||
            statusValue in 17500..17501 ||
            statusValue in 17115..17116
        ) {
            item.ratio = 0.01
            item.decimalPlace = 2
        } else {
            item.ratio = 0.001
            item.decimalPlace = 3
        }

        return parsingViewValueOfInputNum(registerCache, item)
    }

    /**
     * A 13FD value of 1 gives 200 to 1000; anything else gives 500 to 1000, so only the lower
     * bound changes.
     */
    private fun parsePB(
        registerCache: HashMap<String, String>,
        item: ExtensionItem,
    ): String {

        val modelValue = registerCache["13FD"] ?: "0000"
        val modelLongValue = HexCodec.hexToLong(modelValue, true, ByteLengthType.Length2).toInt()
        if (modelLongValue==1){
            item.inputRanges[0].min=200.00
            item.inputRanges[0].max=1000.00
        }else{
            item.inputRanges[0].min=500.00
            item.inputRanges[0].max=1000.00
        }

        return parsingViewValueOfInputNum(registerCache, item)
    }



    /**
     * Missing data shows "--". Otherwise the first two 4-digit chunks are combined with the first
     * as the high word: high 1 and low 500 give 65536 + 500 = 66036, divided by 100 gives 660.36.
     */
    private fun parsingTotalGeneration(
        registerCache: HashMap<String, String>,
        item: ExtensionItem,
    ): String {
        val hexValue = getItemHexValue(registerCache, item)
        if (hexValue.isEmpty()) {
            return "--"
        }
        val registerValues = HexCodec.splitHexChunks(hexValue, 4)
        var result = (HexCodec.hexToLong(registerValues[0], true, ByteLengthType.Length2) * 65536 +
                HexCodec.hexToLong(registerValues[1], true, ByteLengthType.Length2)) / 100.0
        // Rounds to two decimals after the division. Double.toString still prints whole values
        // with ".0", so 10000 raw becomes "100.0".
        result = Math.round(result * 100) / 100.0
        return result.toString()
    }

    /**
     * Same high/low combination as parsingTotalGeneration, but without scaling or rounding, so the
     * result prints as a whole number: high 0 and low 1234 give "1234".
     */
    private fun parsingDailyGeneration(
        registerCache: HashMap<String, String>,
        item: ExtensionItem,
    ): String {
        val hexValue = getItemHexValue(registerCache, item)
        if (hexValue.isEmpty()) {
            return "--"
        }
        // two registers: high word first, then low word
        val registerValues = HexCodec.splitHexChunks(hexValue, 4)
        val result = HexCodec.hexToLong(registerValues[0], true, ByteLengthType.Length2) * 65536 +
                HexCodec.hexToLong(registerValues[1], true, ByteLengthType.Length2)
        return result.toString()
    }

    /**
     * The decoded Long is compared directly. Statuses in the listed ranges get ratio 0.1 with one
     * decimal, and all others get 0.01 with two decimals. Unlike the reactive-power sets,
     * 17001..17021 here is unbroken: 12003 and 17011 both give 0.1, and 16000 gives 0.01.
     */
    private fun parsingActivePower(
        registerCache: HashMap<String, String>,
        item: ExtensionItem,
    ): String {

        val registerValue = registerCache["0020"] ?: "0000"
        val statusValue = HexCodec.hexToLong(registerValue, true, ByteLengthType.Length2)
        if (statusValue in 12001L..12006L ||
            statusValue in 14001L..14004L ||
            statusValue in 17001L..17021L ||
            statusValue in 17101L..17114L ||
            statusValue in 17500L..17501L) {
            item.ratio = 0.1
            item.decimalPlace = 1
        } else {
            item.ratio = 0.01
            item.decimalPlace = 2
        }

        return parsingViewValueOfInputNum(registerCache, item)
    }

    /**
     * Only the ratio is set, 10.0 for the listed statuses and 1.0 otherwise. decimalPlace is left
     * as configured on the item.
     */
    private fun parsingReactivePower(
        registerCache: HashMap<String, String>,
        item: ExtensionItem,
    ): String {

        val registerValue = registerCache["0020"] ?: "0000"
        val statusValue = HexCodec.hexToLong(registerValue, true, ByteLengthType.Length2).toInt()
        if (statusValue == 17001 ||
            statusValue in 17004..17010 ||
            statusValue in 17012..17022 ||
            statusValue in 17101..17103 ||
            statusValue == 17105 ||
            statusValue in 17107..17116 ||
            statusValue in 17500..17501) {
            item.ratio = 10.0
        } else {
            item.ratio = 1.0
        }

        return parsingViewValueOfInputNum(registerCache, item)
    }

    /**
     * Used for items 111 to 113. A missing or empty 1425 returns "--" before the range is touched
     * or the value is formatted.
     */
    private fun parsingQPK(
        registerCache: HashMap<String, String>,
        item: ExtensionItem,
    ): String {
        val modelValue = registerCache["1425"] ?: ""

        // A decoded 1 gives -600 to 600; any other value gives 900 to 1000.
        if (modelValue.isEmpty())return "--"
        val modelLongValue = HexCodec.hexToLong(modelValue, true, ByteLengthType.Length2).toInt()
        if (modelLongValue== 1){
            item.inputRanges[0].min=-600.00
            item.inputRanges[0].max=600.00
        }else{
            item.inputRanges[0].min=900.00
            item.inputRanges[0].max=1000.00
        }

        return parsingViewValueOfInputNum(registerCache, item)
    }


    /**
     * For 0020 in 16000..16999, both language titles become the plain "Voltage" text. No branch
     * sets the title back, so the change stays on this item object for later reads.
     */
    private fun parsingVoltageA(
        registerCache: HashMap<String, String>,
        item: ExtensionItem,
    ): String {

        val registerValue = registerCache["0020"] ?: "0000"
        val statusValue = HexCodec.hexToLong(registerValue, true, ByteLengthType.Length2).toInt()
        if (statusValue in 16000..16999) {
            item.title.zh= "电压"
            item.title.en="Voltage"
        }

        return parsingViewValueOfInputNum(registerCache, item)
    }

    /**
     * Mirrors parsingVoltageA: in the same status range, both titles become "Current", and no
     * branch restores the earlier title.
     */
    private fun parsingCurrentA(
        registerCache: HashMap<String, String>,
        item: ExtensionItem,
    ): String {
        val registerValue = registerCache["0020"] ?: "0000"
        val statusValue = HexCodec.hexToLong(registerValue, true, ByteLengthType.Length2).toInt()
        if (statusValue in 16000..16999) {
            item.title.zh= "电流"
            item.title.en="Current"
        }

        return parsingViewValueOfInputNum(registerCache, item)
    }
}

/*
 * Shows, filters and edits a device's setting items. refreshItemListValue decides by the selected
 * category code. Categories 1, 3 and 6 keep only the first TabCategory, drop items that a two-byte
 * register value rules out, and publish the result to itemListValueLiveData. All other categories
 * go to the base class. Reading and writing are paired: specialParsingItemsOfRead turns raw hex
 * into date-time or hour:minute text for certain item codes, and submitDate turns a picked Date
 * back into hex for the same codes and hands it to writeValue.
 */
package com.draradex.regerakit.s1068.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.padTwoDigits
import cyvefen.HexCodec
import java.util.Calendar
import java.util.Date

class ItemListViewModel (app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * If register 351C is missing, "FFFF" is used. It decodes to neither 0 nor 2, so every item
     * with code 2 to 8 is hidden.
     */
    private fun filterCategory1Items(menuList: ArrayList<TabCategory>) {
        //根据寄存器的值，过滤显示项
        val filterMenuList = ArrayList<TabCategory>()

        //电池类型
        val batteryTypeStr = selectCategory.allRegisters["351C"] ?: "FFFF"
        val batteryTypeInt = HexCodec.hexToLong(batteryTypeStr, true, ByteLengthType.Length2).toInt()

        val filterItems = ArrayList<ExtensionItem>()
        //一个分类数据
        val category = menuList[0]
        filterItems.addAll(category.items)
        val removeItems = ArrayList<ExtensionItem>()
        category.items.forEach {
            // itemCode must be a decimal string, or toInt throws NumberFormatException.
            val itemCode = it.itemCode.toInt()
            //2 <= code < 4   锂电池
            if (itemCode in 2..3) {
                if (batteryTypeInt != 0) {
                    removeItems.add(it)
                }
            } else if (itemCode in 4..5) { //铅酸电池
                if (batteryTypeInt != 0 && batteryTypeInt != 2) {
                    removeItems.add(it)
                }
            } else if (itemCode in 6..8) { //单体电池
                if (batteryTypeInt != 2) {
                    removeItems.add(it)
                }
            }
        }
        // Items are collected first and removed after the loop, so category.items is not changed
        // while it is being iterated; removal matches items by equality.
        filterItems.removeAll(removeItems.toSet())

        // Only the kept items are copied into a fresh TabCategory; no other property of the
        // original category is carried over.
        val newCategory = TabCategory()
        newCategory.items.addAll(filterItems)
        filterMenuList.add(newCategory)
        // Assigning LiveData.value must happen on the main thread.
        itemListValueLiveData.value = filterMenuList
    }

    /**
     * With register 3601 missing ("FFFF"), codes 13–18 are all hidden.
     */
    private fun filterCategory3Items(menuList: ArrayList<TabCategory>) {
        //根据寄存器的值，过滤显示项
        val filterMenuList = ArrayList<TabCategory>()
        //电表类型
        val meterTypeStr = selectCategory.allRegisters["3601"] ?: "FFFF"
        val meterTypeInt = HexCodec.hexToLong(meterTypeStr, true, ByteLengthType.Length2).toInt()

        val filterItems = ArrayList<ExtensionItem>()
        //一个分类数据
        val category = menuList[0]
        filterItems.addAll(category.items)
        val removeItems = ArrayList<ExtensionItem>()
        category.items.forEach {
            val itemCode = it.itemCode.toInt()

            // Codes 13–15 stay for meter type 0 or 1; codes 16–18 stay only for type 1.
            if (itemCode in 13..15) {
                //13 <= code < 16
                if (meterTypeInt != 0 && meterTypeInt != 1) {
                    removeItems.add(it)
                }
            } else if (itemCode in 16..18) {
                //16 <= code < 19
                if (meterTypeInt != 1) {
                    removeItems.add(it)
                }
            }
        }
        filterItems.removeAll(removeItems.toSet())

        val newCategory = TabCategory()
        newCategory.items.addAll(filterItems)
        filterMenuList.add(newCategory)
        itemListValueLiveData.value = filterMenuList
    }

    /**
     * Codes 25–28 are shown only when register 3586 decodes to exactly 2; a missing register hides
     * them.
     */
    private fun filterCategory6Items(menuList: ArrayList<TabCategory>) {
        //根据寄存器的值，过滤显示项
        val filterMenuList = ArrayList<TabCategory>()
        //Grid When Code
        val gridWhenStr = selectCategory.allRegisters["3586"] ?: "FFFF"
        val gridWhenInt = HexCodec.hexToLong(gridWhenStr, true, ByteLengthType.Length2).toInt()

        val filterItems = ArrayList<ExtensionItem>()
        //一个分类数据
        val category = menuList[0]
        filterItems.addAll(category.items)
        val removeItems = ArrayList<ExtensionItem>()
        category.items.forEach {
            val itemCode = it.itemCode.toInt()
            //25 <= code < 29
            if (itemCode in 25..28) {
                if (gridWhenInt != 2) {
                    removeItems.add(it)
                }
            }
        }
        filterItems.removeAll(removeItems.toSet())

        val newCategory = TabCategory()
        newCategory.items.addAll(filterItems)
        filterMenuList.add(newCategory)
        itemListValueLiveData.value = filterMenuList
    }

    /**
     * 格式化时间
     */
    private fun parseRCTTime(deviceValues: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(deviceValues, item)
        if (value.isEmpty()) {
            return "--"
        }
        // Needs at least eight byte strings, or indexing throws. Bytes are pasted as hex text: the
        // first two form the year digits, followed by month, day, hour, minute and second, then
        // the eighth byte, which setDateTimeItemValue fills from getWeekDay.
        val secondList = HexCodec.splitHexBytes(value)
        return "${secondList[0]}${secondList[1]}-${secondList[2]}-${secondList[3]} ${secondList[4]}:${secondList[5]}:${secondList[6]} ${secondList[7]}"
    }

    private fun setDateTimeItemValue(
        category: TabCategory,
        item: ExtensionItem,
        date: Date
    ) {
        // Calendar.getInstance uses the default time zone, so the fields written are local time.
        val calendar = Calendar.getInstance()
        calendar.time = date
        // A four-digit year plus five two-digit fields plus one weekday byte gives 16 hex
        // characters, that is 8 bytes. This matches the eight entries parseRCTTime reads back.
        // Because the decimal digits are written as hex text, reading them as hex text returns the
        // same digits.
        val dateTimeString = StringBuilder()
        //年
        dateTimeString.append(calendar.get(Calendar.YEAR))
        //月
        dateTimeString.append((calendar.get(Calendar.MONTH) + 1).padTwoDigits())
        //日
        dateTimeString.append((calendar[Calendar.DAY_OF_MONTH]).padTwoDigits())
        //时
        dateTimeString.append((calendar[Calendar.HOUR_OF_DAY]).padTwoDigits())
        //分
        dateTimeString.append((calendar[Calendar.MINUTE]).padTwoDigits())
        //秒
        dateTimeString.append((calendar[Calendar.SECOND]).padTwoDigits())
        //星期
        dateTimeString.append(HexCodec.toHex(getWeekDay(date).toLong(), true, ByteLengthType.Length1))
        writeValue(item, dateTimeString.toString())
    }

    private fun parsingTime(deviceValues: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(deviceValues, item)
        if (value.isEmpty()) {
            return "--"
        }
        // Needs at least two bytes. For example, hex "0930" splits into "09" and "30" and is shown
        // as "09:30".
        val secondList = HexCodec.splitHexBytes(value)
        return "${secondList[0]}:${secondList[1]}"
    }

    private fun setHourMinuteItemValue(
        category: TabCategory,
        item: ExtensionItem,
        date: Date
    ) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Hour 9 and minute 5 become "0905", the two bytes parsingTime expects.
        val dateTimeString = StringBuilder()
        //时
        dateTimeString.append((calendar[Calendar.HOUR_OF_DAY]).padTwoDigits())
        //分
        dateTimeString.append((calendar[Calendar.MINUTE]).padTwoDigits())
        writeValue(item, dateTimeString.toString())
    }

    /**
     * Filtering replaces the base behaviour for categories 1, 3 and 6 rather than adding to it.
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        when (selectCategory.categoryCode) {
            // 1, 3, 6分类中的内容根据寄存器值过滤显示
            "1" -> filterCategory1Items(menuList)
            "3" -> filterCategory3Items(menuList)
            "6" -> filterCategory6Items(menuList)
            else -> super.refreshItemListValue(menuList)
        }
    }

    /**
     * Code 11 gets the full date-time formatter. Twelve paired codes get the hour:minute
     * formatter, and that list must stay the same as the one in submitDate, so that what is shown
     * and what is written match.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val keys = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        keys["11"] = { deviceValues, item ->
            parseRCTTime(deviceValues, item)
        }
        keys["38"] = { deviceValues, item ->
            parsingTime(deviceValues, item)
        }
        keys["39"] = { deviceValues, item ->
            parsingTime(deviceValues, item)
        }
        keys["44"] = { deviceValues, item ->
            parsingTime(deviceValues, item)
        }
        keys["45"] = { deviceValues, item ->
            parsingTime(deviceValues, item)
        }
        keys["50"] = { deviceValues, item ->
            parsingTime(deviceValues, item)
        }
        keys["51"] = { deviceValues, item ->
            parsingTime(deviceValues, item)
        }
        keys["56"] = { deviceValues, item ->
            parsingTime(deviceValues, item)
        }
        keys["57"] = { deviceValues, item ->
            parsingTime(deviceValues, item)
        }
        keys["62"] = { deviceValues, item ->
            parsingTime(deviceValues, item)
        }
        keys["63"] = { deviceValues, item ->
            parsingTime(deviceValues, item)
        }
        keys["68"] = { deviceValues, item ->
            parsingTime(deviceValues, item)
        }
        keys["69"] = { deviceValues, item ->
            parsingTime(deviceValues, item)
        }

        return keys
    }

    /**
     * Each special code here is written in the same layout that its reader in
     * specialParsingItemsOfRead expects.
     */
    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        //时间
        when (item.itemCode) {
            "11" -> {
                setDateTimeItemValue(category, item, date)
            }
            "38", "39", "44", "45", "50", "51", "56", "57", "62", "63", "68", "69"-> {
                setHourMinuteItemValue(category, item, date)
            }
            else -> {
                // Items with no special layout are written by the base class.
                super.submitDate(category, item, date)
            }
        }
    }
}

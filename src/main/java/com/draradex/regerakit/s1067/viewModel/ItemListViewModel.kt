/*
 * Customizes the inherited item list view model: for categories 1, 3 and 5 it hides items whose
 * visibility depends on one controlling register value, and it formats and writes date/time items.
 * Filtering reads the register's hex string from selectCategory.allRegisters, turns it into an
 * integer and publishes one new TabCategory holding the remaining items to itemListValueLiveData.
 * Reading maps item codes to parsers that split the stored hex into bytes. submitDate builds the
 * digit string that writeValue sends, in the same byte layout the parsers read back.
 */
package com.draradex.regerakit.s1067.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.constant.DateTimeType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.padTwoDigits
import cyvefen.hexToLong
import cyvefen.splitHexBytes
import cyvefen.toHex
import java.util.Calendar
import java.util.Date

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {
    /**
     * 按分类过滤显示的条目
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        // Dispatch is on the code of the currently selected category, not on the passed list; any
        // code other than 1, 3 or 5 keeps the inherited behaviour.
        when (selectCategory.categoryCode) {
            "1" -> filterCategoryOne(menuList)
            "3" -> filterCategoryThree(menuList)
            "5" -> filterCategoryFive(menuList)
            else -> super.refreshItemListValue(menuList)
        }
    }

    /**
     * 根据寄存器351C的值过滤分类1的条目
     * 条目2~3仅在值为0时显示
     * 条目4~5仅在值为0或2时显示
     * 条目6~8仅在值不等于2时显示
     */
    private fun filterCategoryOne(list: ArrayList<TabCategory>) {
        val filterItems = ArrayList<ExtensionItem>()
        // Only the first category of the list is filtered, so the list must not be empty; any
        // further categories are dropped from the published result.
        val category = list[0]
        filterItems.addAll(category.items)

        val removedItems = ArrayList<ExtensionItem>()
        val raRegisterSet = selectCategory.allRegisters
        var hexValue = raRegisterSet["351C"]
        if (hexValue.isNullOrEmpty()) {
            // A missing or empty register falls back to FFFF, which matches none of the tested
            // values, so every conditional item stays hidden until the register is known.
            hexValue = "FFFF"
        }
        val value = hexValue.hexToLong(true, ByteLengthType.Length2).toInt()
        category.items.forEach { item ->
            val itemCode = item.itemCode.toInt()
            // Example: value 2 removes items 2 and 3 but keeps 4 to 8, while value 0 keeps 2 to 5
            // and removes 6 to 8. The ranges do not overlap, so an item is collected at most once,
            // and each item code must parse as an integer.
            if (itemCode in 2 until 4 && value != 0) {
                removedItems.add(item)
            }
            if (itemCode in 4 until 6 && value != 0 && value != 2) {
                removedItems.add(item)
            }
            if (itemCode in 6 until 9 && value != 2) {
                removedItems.add(item)
            }
        }
        // Removal is by equality against the collected items; items outside the tested code ranges
        // are always kept.
        filterItems.removeAll(removedItems.toSet())

        val data = ArrayList<TabCategory>()
        // A fresh TabCategory holds the result, so the source category's own item list is not
        // modified.
        val filterCategory = TabCategory()
        filterCategory.items.addAll(filterItems)
        data.add(filterCategory)
        itemListValueLiveData.value = data
    }

    /**
     * 根据寄存器3601的值过滤分类3的条目
     * 条目14~16仅在值为0或1时显示
     * 条目17~19仅在值为1时显示
     */
    private fun filterCategoryThree(list: ArrayList<TabCategory>) {
        val filterItems = ArrayList<ExtensionItem>()
        val category = list[0]
        filterItems.addAll(category.items)

        val removedItems = ArrayList<ExtensionItem>()
        val raRegisterSet = selectCategory.allRegisters
        var hexValue = raRegisterSet["3601"]
        if (hexValue.isNullOrEmpty()) {
            hexValue = "FFFF"
        }
        val value = hexValue.hexToLong(true, ByteLengthType.Length2).toInt()
        category.items.forEach { item ->
            val itemCode = item.itemCode.toInt()
            // Example: value 0 keeps 14 to 16 and hides 17 to 19; value 1 shows all six; any other
            // value, including the FFFF fallback, hides them all.
            if (itemCode in 14 until 17 && value != 0 && value != 1) {
                removedItems.add(item)
            }
            if (itemCode in 17 until 20 && value != 1) {
                removedItems.add(item)
            }
        }
        filterItems.removeAll(removedItems.toSet())

        val data = ArrayList<TabCategory>()
        val filterCategory = TabCategory()
        filterCategory.items.addAll(filterItems)
        data.add(filterCategory)
        itemListValueLiveData.value = data
    }

    /**
     * 根据寄存器3586的值过滤分类5的条目
     * 条目25~28仅在值为2时显示
     */
    private fun filterCategoryFive(list: ArrayList<TabCategory>) {
        val filterItems = ArrayList<ExtensionItem>()
        val category = list[0]
        filterItems.addAll(category.items)

        val removedItems = ArrayList<ExtensionItem>()
        val raRegisterSet = selectCategory.allRegisters
        var hexValue = raRegisterSet["3586"]
        if (hexValue.isNullOrEmpty()) {
            hexValue = "FFFF"
        }
        val value = hexValue.hexToLong(true, ByteLengthType.Length2).toInt()
        category.items.forEach { item ->
            val itemCode = item.itemCode.toInt()
            // Items 25 to 28 appear only when register 3586 reads 2; with the FFFF fallback they
            // are hidden.
            if (itemCode in 25 until 29 && value != 2) {
                removedItems.add(item)
            }
        }
        filterItems.removeAll(removedItems.toSet())

        val data = ArrayList<TabCategory>()
        val filterCategory = TabCategory()
        filterCategory.items.addAll(filterItems)
        data.add(filterCategory)
        itemListValueLiveData.value = data
    }

    /**
     * 特殊的解析Read值
     * value: 解析规则
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (map: HashMap<String, String>, item: ExtensionItem) -> String> {
        val map = HashMap<String, (map: HashMap<String, String>, item: ExtensionItem) -> String>()
        // Keys are item codes: item 12 holds a full date-time and the other listed codes hold
        // hour-minute values, in the layouts written by setFullDateTimeValue and
        // setHourMinuteValue.
        map["12"] = ::parseRTCTime
        map["38"] = ::parseTime
        map["39"] = ::parseTime
        map["44"] = ::parseTime
        map["45"] = ::parseTime
        map["50"] = ::parseTime
        map["51"] = ::parseTime
        map["56"] = ::parseTime
        map["57"] = ::parseTime
        map["62"] = ::parseTime
        map["63"] = ::parseTime
        map["68"] = ::parseTime
        map["69"] = ::parseTime
        return map
    }

    /**
     * 解析为 年-月-日 时:分:秒，年占前两个字节
     */
    private fun parseRTCTime(map: HashMap<String, String>, item: ExtensionItem): String {
        val data = getItemHexValue(map, item)
        // An item with no stored value shows -- instead of being parsed.
        if(data.isNullOrEmpty()){
            return "--"
        }
        val dateValues = data.splitHexBytes()
        // The two year bytes are joined as text, so bytes 20 and 24 read as 2024; at least seven
        // bytes are needed, and a trailing weekday byte is ignored.
        val year = dateValues[0] + dateValues[1]
        val month = dateValues[2]
        val day = dateValues[3]
        val hour = dateValues[4]
        val minute = dateValues[5]
        val second = dateValues[6]
        return "$year-$month-$day $hour:$minute:$second"
    }

    private fun parseTime(map: HashMap<String, String>, item: ExtensionItem): String {
        val data = getItemHexValue(map, item)
        if (data.isNullOrEmpty()) {
            return "--"
        }
        val values = data.splitHexBytes()
        // Bytes are shown exactly as stored, so hex 0905 reads as 09:05.
        val hour = values[0]
        val minute = values[1]
        return "$hour:$minute"
    }

    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        // Items marked HourMinute get the two-byte form; every other date-time type is written
        // with the full date, time and weekday.
        if (item.dateTimeType == DateTimeType.HourMinute) {
            setHourMinuteValue(category, item, date)
            return
        }
        setFullDateTimeValue(category, item, date)
    }

    private fun setFullDateTimeValue(category: TabCategory, item: ExtensionItem, date: Date) {
        val instance = Calendar.getInstance()
        instance.time = date
        // Each field is written as decimal digits that fill one hex byte per pair: 15 March 2024
        // 09:05:07 becomes 20240315090507 followed by the weekday as one hex byte. MONTH is
        // zero-based, hence the +1.
        val value = "${instance.get(Calendar.YEAR)}" +
                (instance.get(Calendar.MONTH) + 1).padTwoDigits() +
                instance.get(Calendar.DAY_OF_MONTH).padTwoDigits() +
                instance.get(Calendar.HOUR_OF_DAY).padTwoDigits() +
                instance.get(Calendar.MINUTE).padTwoDigits() +
                instance.get(Calendar.SECOND).padTwoDigits() +
                getWeekDay(date).toHex(true, ByteLengthType.Length1)
        writeValue(item, value)
    }

    private fun setHourMinuteValue(category: TabCategory, item: ExtensionItem, date: Date) {
        val instance = Calendar.getInstance()
        instance.time = date
        // 9:05 is written as 0905, which parseTime reads back as 09:05.
        val value = instance.get(Calendar.HOUR_OF_DAY).padTwoDigits() +
                instance.get(Calendar.MINUTE).padTwoDigits()
        writeValue(item, value)
    }
}

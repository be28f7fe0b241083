/*
 * Extends the business-kit item list view model with special formatting and encoding for some item
 * codes. The read map ties item codes to private formatters. Each formatter takes the item's hex
 * value from the register map it is given and turns it into display text, returning "--" when the
 * value is empty or has the wrong number of pieces. The submitNumber and submitDate overrides send
 * chosen codes to private writers, which build a digit string and pass it to writeValue. Every
 * other code goes to the superclass.
 */
package com.draradex.regerakit.s0241.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.padTwoDigits
import cyvefen.HexCodec
import java.util.Calendar
import java.util.Date

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {
    /**
     * Keys are decimal item-code strings. Several codes share one formatter, and each formatter
     * gets the whole register map along with the item.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        return hashMapOf(
            "1" to ::parsingVersionItem,
            "10" to ::parsingVersionItem,
            "11" to ::parsingVersionItem,
            "47" to ::parsingItem47,
            "64" to ::parsingDayItem,
            "65" to ::parsingDayItem,
            "66" to ::parsingHourItem,
            "67" to ::parsingHourItem,
            "69" to ::parsingHourItem,
            "70" to ::parsingHourItem,
            "73" to ::parsingHourItem,
            "75" to ::parsingHourItem,
            "76" to ::parsingHourItem,
            "78" to ::parsingHourItem,
            "79" to ::parsingHourItem,
            "81" to ::parsingHourItem,
            "82" to ::parsingDayItem,
            "83" to ::parsingDayItem,
            "84" to ::parsingHourItem,
            "85" to ::parsingHourItem,
            "87" to ::parsingHourItem,
            "88" to ::parsingHourItem,
            "91" to ::parsingHourItem,
            "93" to ::parsingHourItem,
            "94" to ::parsingHourItem,
            "96" to ::parsingHourItem,
            "97" to ::parsingHourItem,
            "99" to ::parsingHourItem,
            "104" to ::parsingHourItem,
            "105" to ::parsingHourItem,
            "106" to ::parsingHourItem,
            "107" to ::parsingHourItem,
            "108" to ::parsingHourItem,
            "109" to ::parsingHourItem,
            "192" to ::parsingItem192,
            "193" to ::parsingItem192,
        )
    }


    /**
     * 专项解析 读模式下 月-日
     */
    private fun parsingDayItem(map: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(map, item)
        if (hex.isEmpty()) {
            return "--"
        }
        // The pieces are shown exactly as split, with no number conversion, so the raw digits
        // appear as month and day.
        val result = HexCodec.splitHexBytes(hex)
        if (result.size != 2) {
            return "--"
        }
        val month = result[0]
        val day = result[1]
        return "$month-$day"
    }

    /**
     * 专项解析 写模式下 月日
     */
    private fun writeMonthDay(tab: TabCategory, item: ExtensionItem, date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.MONTH counts from zero, so adding 1 makes January 1.
        val month = calendar[Calendar.MONTH] + 1
        val monthString = (month).padTwoDigits()
        val day = calendar[Calendar.DATE]
        val dayString = (day).padTwoDigits()
        // Month and day are joined with no separator, so with two-character pieces March 15
        // becomes "0315". parsingDayItem reads that back as "03-15".
        val result = "$monthString$dayString"
        this.writeValue(item, result)
    }


    /**
     * 专项解析 读模式下 选择框 的值
     */
    private fun parseChoiceValue(map: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(map, item)
        if (hex.isEmpty()) {
            return "--"
        }
        val binary = HexCodec.hexToBinary(hex, true, ByteLengthType.Length1)
        val no = if (item.itemCode == "126") 0 else item.itemCode.toInt() - 0xFF
        val v = if (HexCodec.isBitSet(binary, no)) 1 else 0
        item.options.forEach {
            if (it.key == v) {
                return it.value.txt
            }
        }
        return "--"
    }

    /**
     * 专项解析 读模式下 取第二个字节的值
     */
    private fun parsingHourItem(map: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(map, item)
        if (hex.isEmpty()) {
            return "--"
        }
        val result = HexCodec.splitHexBytes(hex)
        if (result.size != 2) {
            return "--"
        }
        // The first piece is dropped and only the second is shown. writeSecondField updates that
        // same piece and keeps the first.
        return result[1]
    }


    /**
     * 专项解析 写模式下 替换第二个字节的值
     */
    private fun writeSecondField(tab: TabCategory, item: ExtensionItem, value: String) {
        val hex = getItemHexValue(tab.allRegisters, item)
        // When nothing is stored yet, a zero two-byte base gives result[1] something to replace.
        // When a value exists, its first piece carries over unchanged.
        val dataHex = if (hex.isEmpty()) "0000" else hex
        val result = HexCodec.splitHexBytes(dataHex)
        // The input is parsed as a decimal number and padded, not turned into hex. Input that is
        // not a number makes toInt throw NumberFormatException.
        result[1] = (value.toInt()).padTwoDigits()
        val sum = "${result[0]}${result[1]}"
        this.writeValue(item, sum)
    }


    /**
     * 专项解析 读模式下 按比例换算后匹配选项
     */
    private fun parsingItem192(map: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(map, item)
        if (hex.isEmpty()) {
            return "--"
        }
        // The two-byte raw value is scaled by the item ratio, and toInt truncates toward zero. For
        // example, raw 25 with ratio 0.1 gives 2.5, which becomes 2. If no option key matches, the
        // scaled number is shown.
        val valueInt = (HexCodec.hexToLong(hex, true, ByteLengthType.Length2) * item.ratio).toInt()
        item.options.forEach {
            if (it.key == valueInt) {
                return it.value.txt
            }
        }
        return valueInt.toString()
    }

    /**
     * 专项解析 读模式下 时间
     */
    private fun parsingItem47(map: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(map, item)
        if (hex.isEmpty()) {
            return "--"
        }
        val result = HexCodec.splitHexBytes(hex)
        // At least eight pieces are needed. Piece 4 is never shown, and writeDateTime carries it
        // over. Pieces 0 and 1 are joined to form the year.
        if (result.size < 8) {
            return "--"
        }
        val year0 = result[0]
        val year1 = result[1]
        val month = result[2]
        val day = result[3]
        val time0 = result[5]
        val time1 = result[6]
        val time2 = result[7]
        return "$year0$year1-$month-$day $time0:$time1:$time2"
    }

    /**
     * 专项解析 写模式下 时间
     */
    private fun writeDateTime(tab: TabCategory, item: ExtensionItem, date: Date) {
        val hex = getItemHexValue(tab.allRegisters, item)
        // An eight-byte zero default makes sure result[4] exists. That stored fifth piece is
        // copied back unchanged because the chosen date does not supply it.
        val dataHex = if (hex.isEmpty()) "0000000000000000" else hex
        val result = HexCodec.splitHexBytes(dataHex)
        val calendar = Calendar.getInstance()
        calendar.time = date
        // The year is written as its full decimal string. A four-digit year therefore fills the
        // first two piece positions that parsingItem47 joins back together.
        val year = calendar[Calendar.YEAR].toString()
        val monthString = (calendar[Calendar.MONTH] + 1).padTwoDigits()
        val dayString = (calendar[Calendar.DATE]).padTwoDigits()
        val hourString = (calendar[Calendar.HOUR_OF_DAY]).padTwoDigits()
        val minuteString = (calendar[Calendar.MINUTE]).padTwoDigits()
        val secondString = (calendar[Calendar.SECOND]).padTwoDigits()
        val weekDay = result[4]
        val sum = "$year$monthString$dayString${weekDay}$hourString$minuteString$secondString"
        this.writeValue(item, sum)
    }

    /**
     * 专项解析 读模式下 版本号
     */
    private fun parsingVersionItem(map: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(map, item)
        if (hex.isEmpty()) {
            return "--"
        }
        // The stored hex appears unchanged after the "V" prefix.
        return "V$hex"
    }



    override fun submitNumber(category: TabCategory, item: ExtensionItem, inputValue: String) {
        // Codes 66 through 109 rewrite only the second piece when specialParser is set, matching
        // the parsingHourItem readers. A code in this range with no read entry, such as 68, is
        // still written this way. An itemCode that is not numeric makes toInt throw.
        if(item.itemCode.toInt() in 66 until 110 && item.specialParser){
            writeSecondField(category, item, inputValue)
        }else{
            super.submitNumber(category, item, inputValue)
        }
    }

    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        // These codes match the read-map entries for parsingItem47 and parsingDayItem, so a date
        // written here comes back in the layout those readers expect.
        when(item.itemCode){
            "47"->writeDateTime(category, item, date)
            "64","65","82","83"->{
                writeMonthDay(category, item, date)
            }
            else->{
                super.submitDate(category, item, date)
            }
        }
    }

}

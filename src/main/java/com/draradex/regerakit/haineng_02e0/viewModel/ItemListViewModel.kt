/*
 * Turns raw hex values read for extension items into display text, and writes time-of-day picks
 * back as hex. specialParsingItemsOfRead maps item keys to private parsers. Each parser takes the
 * raw map and an item, and most get the item's hex through getItemHexValue, while parseOptionValue
 * reads four fixed keys instead. Parsers return "--" when the value is empty, too short or out of
 * range. submitDate sends hour-minute picks to writeHourMinute, which stores minutes of the day in
 * the 2-byte form that parsingPerioTime reads back, and passes all other picks to the parent
 * class.
 */
package com.draradex.regerakit.haineng_02e0.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.constant.DateTimeType
import com.draradex.regerakit.constant.InteractionType
import com.draradex.regerakit.entity.LogPoint
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.joinDateTime
import com.draradex.regerakit.manager.getItemHexValue
import cyvefen.HexCodec
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.floor

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {
    /**
     * Builds a new map on each call. Several keys share one parser, so a change to a parser
     * affects every key bound to it.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (rawMap: HashMap<String, String>, item: ExtensionItem) -> String> {
        val map = HashMap<String, (rawMap: HashMap<String, String>, item: ExtensionItem) -> String>()
        map["44"] = ::parsingPerioTime
        map["47"] = ::parseDurationValue
        map["48"] = ::parseDurationValue
        map["50"] = ::parseRatioValue
        map["51"] = ::parseRatioValue
        map["53"] = ::parseRatioValue
        map["54"] = ::parseRatioValue
        map["56"] = ::parseRatioValue
        map["57"] = ::parseRatioValue
        map["59"] = ::parsingPerioTime
        map["60"] = ::parsingPerioTime
        map["62"] = ::parsingPerioTime
        map["63"] = ::parsingPerioTime
        map["65"] = ::parsingPerioTime
        map["66"] = ::parsingPerioTime
        map["68"] = ::parsingPerioTime
        map["69"] = ::parsingPerioTime
        map["71"] = ::parsingPerioTime
        map["72"] = ::parsingPerioTime
        map["74"] = ::parseDurationValue
        map["75"] = ::parseDurationValue
        map["77"] = ::parseDurationValue
        map["78"] = ::parseDurationValue
        map["80"] = ::parseDurationValue
        map["81"] = ::parseDurationValue
        map["83"] = ::parseDurationValue
        map["84"] = ::parseDurationValue
        map["86"] = ::parseDurationValue
        map["87"] = ::parseDurationValue
        map["89"] = ::parseDurationValue
        map["90"] = ::parseDurationValue
        map["92"] = ::parseDurationValue
        map["93"] = ::parseDurationValue
        map["95"] = ::parseDurationValue
        map["96"] = ::parseDurationValue
        map["98"] = ::parseDurationValue
        map["99"] = ::parseDurationValue
        map["101"] = ::parseDurationValue
        map["102"] = ::parseDurationValue
        map["104"] = ::parseDurationValue
        map["105"] = ::parseDurationValue
        map["115"] = ::parseOptionValue
        map["120"] = ::parseDateValue
        map["123"] = ::parseScheduleValue
        map["157"] = ::parseRatioValue
        map["193"] = ::parseDurationValue
        return map
    }

    ///////////////////////////////////////////////////////////////////////////
    // 特殊解析
    ///////////////////////////////////////////////////////////////////////////

    // Minutes of the day, shown as hour and minute
    private fun parsingPerioTime(
        rawMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexItemValue = getItemHexValue(rawMap, item)
        if (hexItemValue.isEmpty()) {
            return "--"
        }
        val listStr = HexCodec.splitHexBytes(hexItemValue)
        // At least two bytes are needed for the 2-byte read below, so a one-byte value yields
        // "--".
        if (listStr.size < 2) {
            return "--"
        }
        val decimalInt = HexCodec.hexToLong(hexItemValue, true, ByteLengthType.Length2).toInt()
        // Example: 570 gives hour 9 and minute 30. Only hours above 24 are refused, so raw values
        // from 1440 to 1499 still pass with hour 24.
        val hour = decimalInt / 60
        val minute = decimalInt % 60
        return if (hour > 24) {
            "--"
        } else {
            joinDateTime(hour = hour, minute = minute)
        }
    }

    private fun parseRatioValue(
        rawMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexItemValue = getItemHexValue(rawMap, item)
        if (hexItemValue.isEmpty()) {
            return "--"
        }
        // Subtracts an offset of 10000 and scales the rest by 0.0001, so 12500 gives 2500 and then
        // "0.25". Any raw value of 10000 or less shows "1".
        val base = HexCodec.hexToLong(hexItemValue, true, ByteLengthType.Length2) - 10000
        return if (base <= 0) {
            "1"
        } else String.format("%.2f", (base * 0.0001))
    }

    private fun parseOptionValue(
        rawMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Missing keys fall back to "0000", and each pair of values is joined into one 4-byte
        // value before scaling by 0.1.
        val optionRouterL1 = rawMap["0066"] ?: "0000"
        val optionRouterL2 = rawMap["0067"] ?: "0000"
        val optionRouterI1 = rawMap["0068"] ?: "0000"
        val optionRouterI2 = rawMap["0069"] ?: "0000"
        val routerA = optionRouterL1 + optionRouterL2
        val routerB = optionRouterI1 + optionRouterI2
        val valueA = HexCodec.hexToLong(routerA, true, ByteLengthType.Length4) * 0.1
        val valueB = HexCodec.hexToLong(routerB, true, ByteLengthType.Length4) * 0.1
        // Picks the option key: 0 when both values are below 10 or both are at least 10, 1 when
        // only valueA exceeds 10, and 2 when only valueB does. For example, valueA 15 and valueB 3
        // give 1. A value of exactly 10 next to one below 10 gives -1.
        val curn = if (valueA < 10 && valueB < 10) 0
        else if (valueA >= 10 && valueB >= 10) 0
        else if (valueA > 10) 1
        else if (valueB > 10) 2
        else -1
        // Returns the text of the first option whose key matches; if none matches, the result is
        // "--".
        item.options.forEach { option ->
            if (option.key == curn) return option.value.txt
        }
        return "--"
    }

    private fun writeHourMinute(item: ExtensionItem, date: Date) {
        // fillLogPoint runs before logPoint is read, and then the entry's orderContent gets the
        // time as HH:mm text in the default locale.
        fillLogPoint()
        val formatter: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val point: LogPoint = logPoint
        point.orderContent = formatter.format(date)
        // Example: 09:30 is written as 570, which parsingPerioTime turns back into hour 9 and
        // minute 30.
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Written as minutes of the day
        writeValue(
            item,
            HexCodec.toHex(
                (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)).toLong(),
                true,
                ByteLengthType.Length2
            )
        )
    }

    private fun parseDateValue(
        rawMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexItemValue = getItemHexValue(rawMap, item)
        if (hexItemValue.isEmpty()) {
            return "--"
        }

        // Eight hex characters are four ASCII bytes. The rest is a 2-byte number appended as
        // digits, so the value must hold more than 8 hex characters.
        val stringByteLength = 8
        if (hexItemValue.length <= stringByteLength) {
            return "--"
        }
        // The first four bytes become text and the remaining bytes become a number. The two are
        // joined with no separator.
        val dateStr = HexCodec.hexToAscii(hexItemValue.substring(0, stringByteLength))
        val decimalInt = HexCodec.hexToLong(
            hexItemValue.substring(stringByteLength),
            true,
            ByteLengthType.Length2
        )

        return dateStr + decimalInt
    }

    private fun parseDurationValue(
        rawMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexItemValue = getItemHexValue(rawMap, item)
        if (hexItemValue.isEmpty()) {
            return "--"
        }
        // Scales the 4-byte value by the item's ratio before formatting; results under 60 show
        // "--".
        val decimalInt = HexCodec.hexToLong(hexItemValue, true, ByteLengthType.Length4) * item.ratio
        // Above 3600, the hours are floored and the leftover minutes are rounded, so 5400 gives
        // "1H30Min".
        return when {
            decimalInt < 60 -> "--"
            // Minutes pass through formatWholeNumber, which rounds, so 90 gives "0H2Min" and 3600
            // gives "0H60Min".
            decimalInt in 60.0..3600.0 -> "0H${(decimalInt / 60).formatWholeNumber()}Min"
            else -> {
                "${floor(decimalInt / 3600).formatWholeNumber()}H${((decimalInt % 3600) / 60).formatWholeNumber()}Min"
            }
        }
    }

    private fun parseScheduleValue(
        rawMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexItemValue = getItemHexValue(rawMap, item)
        if (hexItemValue.isEmpty()) {
            return "--"
        }
        // Needs at least eight bytes. Bytes 0 to 3 are copied as hex pairs after the letters S, U,
        // T and E, and bytes 4-5 and 6-7 each form a 2-byte number.
        val b8Str = HexCodec.splitHexBytes(hexItemValue)
        if (b8Str.size < 8) {
            return "--"
        }
        val sSh = b8Str[4]
        val sSm = b8Str[5]
        val eSh = b8Str[6]
        val eSm = b8Str[7]
        val ssV = HexCodec.hexToLong(sSh + sSm, true, ByteLengthType.Length2).toInt()
        val esV = HexCodec.hexToLong(eSh + eSm, true, ByteLengthType.Length2).toInt()
        // Left-pads the decimal number with zeros to four digits, so 930 becomes "0930". A
        // five-digit number is returned unchanged, because diff is negative and the loop does not
        // run.
        fun fourByteText(i: Int): String {
            val builder = StringBuilder(i.toString())
            val diff = 4 - builder.length
            if (diff == 0) return builder.toString()
            for (dIndex in 0 until diff) {
                builder.insert(0, "0")
            }
            return builder.toString()
        }
        return "S${b8Str[0]}U${b8Str[1]}T${b8Str[2]}E${b8Str[3]}P${fourByteText(ssV)}B${fourByteText(esV)}"

    }

    /**
     * "%.0f" rounds to the nearest whole number rather than truncating, and it formats with the
     * default locale.
     */
    private fun Double.formatWholeNumber(): String {
        return String.format("%.0f", this)
    }

    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        // Only DateTime items of type HourMinute are written here as minutes of the day. Every
        // other item goes to the parent's submitDate.
        if (item.interactionType == InteractionType.DateTime && item.dateTimeType == DateTimeType.HourMinute) {
            writeHourMinute(item, date)
            return
        }
        super.submitDate(category, item, date)
    }
}

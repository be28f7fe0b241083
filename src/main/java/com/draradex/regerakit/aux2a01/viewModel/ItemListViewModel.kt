/*
 * Decodes this device's read values for item codes "15", "34" and "16" and writes dates to item
 * "34" in its own register layout. specialParsingItemsOfRead returns lambdas keyed by item code.
 * Each lambda takes the full read data and the item, gets the item's hex with getItemHexValue, and
 * returns display text, or "--" when data is missing or short. submitDate builds and writes the
 * hex only for "34" and hands every other item code to the base class.
 */
package com.draradex.regerakit.aux2a01.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.constant.ByteLengthType.Length2
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.isUnsigned
import com.draradex.regerakit.manager.joinDateTime
import com.draradex.regerakit.manager.reorderHexBytes
import com.draradex.regerakit.manager.toByteLengthType
import cyvefen.HexCodec
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val result = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()

        // Item "15" splits the field hex into 4-character chunks, one per 2-byte register. A
        // 24-character field gives six chunks and a date, a 20-character field gives five and
        // shows "--", and any chunks after the sixth are ignored.
        result["15"] = { currentFullReadData, item ->
            currentFullReadData.run {
                val fieldHex = getItemHexValue(this, item)
                if (fieldHex.isEmpty()) {
                    "--"
                } else {
                    val dateList = HexCodec.splitHexChunks(fieldHex, 4)
                    if (dateList.size < 6) {
                        "--"
                    } else {
                        // item.diffInYear is added to the stored year here and subtracted again in
                        // submitDate, so both directions must keep the same offset.
                        val year = parseIntField(dateList[0]) + item.diffInYear
                        val month = parseIntField(dateList[1])
                        val day = parseIntField(dateList[2])
                        val hour = parseIntField(dateList[3])
                        val min = parseIntField(dateList[4])
                        val sec = parseIntField(dateList[5])
                        joinDateTime(year, month, day, hour, min, sec)
                    }
                }
            }
        }

        // Item "34" is parsed exactly like "15": its seventh register, the zero word that
        // submitDate writes last, is not read.
        result["34"] = { currentFullReadData, item ->
            currentFullReadData.run {
                val fieldHex = getItemHexValue(this, item)
                if (fieldHex.isEmpty()) {
                    "--"
                } else {
                    val dateList = HexCodec.splitHexChunks(fieldHex, 4)
                    if (dateList.size < 6) {
                        "--"
                    } else {
                        val year = parseIntField(dateList[0]) + item.diffInYear
                        val month = parseIntField(dateList[1])
                        val day = parseIntField(dateList[2])
                        val hour = parseIntField(dateList[3])
                        val min = parseIntField(dateList[4])
                        val sec = parseIntField(dateList[5])
                        joinDateTime(year, month, day, hour, min, sec)
                    }
                }
            }
        }

        // The hex is put in host order with item.byteOrderType before conversion, and
        // item.parserRuleType decides signedness and byte width. For example, a decoded 3 looks up
        // key 1, while 5 looks up key 5.
        result["16"] = { currentFullReadData, item ->
            currentFullReadData.run {
                val fieldHex = getItemHexValue(this, item)
                if (fieldHex.isEmpty()) {
                    "--"
                } else {
                    val reorderHex = reorderHexBytes(fieldHex, item.byteOrderType)
                    // enum values 1..4 all share the option with key 1
                    val fieldEnumIndex = HexCodec.hexToLong(reorderHex, item.parserRuleType.isUnsigned, item.parserRuleType.toByteLengthType()).toInt().let {
                        if (it in 1..4) 1 else it
                    }
                    // find takes the first option with a matching key. A missing option or a null
                    // value or txt falls back to "--".
                    val fieldOption = item.options.find { it.key == fieldEnumIndex }
                    fieldOption?.value?.txt ?: "--"
                }
            }
        }

        return result
    }

    /**
     * Both date parsers read each chunk through this function as unsigned with
     * ByteLengthType.Length1, so changing the width here changes how items "15" and "34" are
     * parsed.
     */
    private fun parseIntField(fieldStr: String): Int {
        return HexCodec.hexToLong(fieldStr, false, ByteLengthType.Length1).toInt()
    }

    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        when (item.itemCode) {
            "34" -> {
                // Calendar.getInstance uses the device's default time zone, so the written fields
                // are local wall-clock time.
                val calendar = Calendar.getInstance()
                calendar.time = date
                val year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH counts from zero, so March gives 2 and the + 1 writes 3, which
                // matches the month the read side expects.
                val month = calendar.get(Calendar.MONTH) + 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val hr = calendar.get(Calendar.HOUR_OF_DAY)
                val min = calendar.get(Calendar.MINUTE)
                val sec = calendar.get(Calendar.SECOND)

                // The write layout is year, month, day, hour, minute and second, then a zero word,
                // each as a 2-byte unsigned hex value: the layout item "34" is read back with. The
                // year is written less item.diffInYear, which the read adds back.
                val value = "${HexCodec.toHex((year - item.diffInYear).toLong(), false, Length2)}${HexCodec.toHex(month.toLong(), false, Length2)}${HexCodec.toHex(day.toLong(), false, Length2)}${HexCodec.toHex(
                    hr.toLong(), false, Length2)}${HexCodec.toHex(min.toLong(), false, Length2)}${HexCodec.toHex(sec.toLong(), false, Length2)}0000"


                fillLogPoint()
                // The log text stops at minutes and uses the default locale, while the written
                // value also carries seconds.
                logPoint.orderContent = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)

                // value holds seven 4-character words, 28 hex characters in all.
                writeValue(item, value)
            }
            else -> {
                super.submitDate(category, item, date)
            }
        }
    }
}

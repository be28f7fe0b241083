/*
 * Shows twenty numbered items as an hour and minute, and writes a picked time back to them as two
 * one-byte hex values. On read, the base class looks up an item code in specialParsingItemsOfRead
 * and calls parsingTimeItem, which reads the stored hex through getItemHexValue. On write,
 * submitDate sends the same codes to setTimeContent, which fills the log point before writing.
 * Both paths put the hour byte first and the minute byte second, so the two code lists must stay
 * equal.
 */
package com.draradex.regerakit.soruide0140.viewModel

import android.app.Application

import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.joinDateTime
import com.draradex.regerakit.manager.getItemHexValue

import cyvefen.HexCodec

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Parsing methods for the special items, whose displayed value
     * differs from the original value converted from hex to decimal.
     */

    override fun specialParsingItemsOfRead(): HashMap<String, (collectData: HashMap<String, String>, item: ExtensionItem) -> String> {
        // Each entry maps an item code to the lambda that makes its display text, and every entry
        // here calls parsingTimeItem. A code added here but not to submitDate would be shown as a
        // time yet written by the base class.
        return HashMap<String, (collectData: HashMap<String, String>, item: ExtensionItem) -> String>().apply {
            put("67") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("69") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("71") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("73") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("75") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("77") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("79") { collectData, item ->
                parsingTimeItem(collectData, item)
            }


            put("81") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("83") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("85") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("88") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("90") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("92") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("94") { collectData, item ->
                parsingTimeItem(collectData, item)
            }


            put("96") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("98") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("100") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("102") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("104") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

            put("106") { collectData, item ->
                parsingTimeItem(collectData, item)
            }

        }
    }

    // Reads two bytes (hour, minute), clamps them to 23 and 59 and formats them as a time.
    private fun parsingTimeItem(collectData: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(collectData, item)
        // An item with no stored hex is shown as "--" instead of a time.
        if (hex.isEmpty()) return "--"
        val bytes = HexCodec.splitHexBytes(hex)
        // Fewer than two bytes also gives "--". Bytes after the second are ignored.
        if (bytes.size < 2) return "--"
        val hourValue = HexCodec.hexToLong(bytes[0], true, ByteLengthType.Length1).toInt()
        // Only the upper bound is checked. For bytes "1A" and "3C", the hour 0x1A is 26 and
        // becomes 23, and the minute 0x3C is 60 and becomes 59, so joinDateTime gets 23 and 59.
        val hour = when {
            hourValue > 23 -> 23
            else -> hourValue
        }
        val minuteValue = HexCodec.hexToLong(bytes[1], true, ByteLengthType.Length1).toInt()
        val minute = when {
            minuteValue > 59 -> 59
            else -> minuteValue
        }
        return joinDateTime(hour = hour, minute = minute)
    }

    /**
     * Writes the selected time as hex for the time items; other items are handled by the base class.
     *
     * @param item the item to write
     * @param date selected date
     */
    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        // The codes listed here match the keys in specialParsingItemsOfRead. The return keeps the
        // base class from also handling these items.
        when (item.itemCode) {
            "67", "69", "71", "73", "75", "77", "79", "81", "83", "85", "88", "90", "92", "94", "96", "98",
            "100", "102", "104", "106" -> {
                setTimeContent(item, date)
                return
            }
        }

        // Items with any other code keep the base class behaviour.
        super.submitDate(category, item, date)
    }

    private fun setTimeContent(item: ExtensionItem, date: Date) {
        //日志
        fillLogPoint()
        // The log text is set before the value is written. "HH" gives the hour on a 24-hour clock,
        // which is the same range the hex bytes hold.
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        logPoint.orderContent = format.format(date)
        // The Calendar and the SimpleDateFormat both use the default time zone, so the logged text
        // and the written bytes show the same time.
        val calendar = Calendar.getInstance()
        calendar.time = date
        // For example, 14:05 gives one byte for 14 and one byte for 5. They are joined hour first,
        // matching bytes[0] and bytes[1] in parsingTimeItem.
        val hexTime =
            HexCodec.toHex(calendar[Calendar.HOUR_OF_DAY].toLong(), true, ByteLengthType.Length1) + HexCodec.toHex(
                calendar[Calendar.MINUTE].toLong(),
                true,
                ByteLengthType.Length1
            )
        writeValue(item, hexTime)
    }


}

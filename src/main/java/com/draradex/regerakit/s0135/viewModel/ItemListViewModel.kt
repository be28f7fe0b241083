/*
 * Supplies custom read parsers for some item keys and a custom date write for a business-kit item
 * list view model. Each parser fetches the item's hex value from the map and puts chunk 1 before
 * chunk 0. It then turns the result into either a GMT timestamp or a "V000.000.000" version
 * string. A missing value shows as "--". submitDate does the same chunk swap on a seconds count
 * before passing it to writeValue.
 */
package com.draradex.regerakit.s0135.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import cyvefen.hexToBinary
import cyvefen.hexToLong
import cyvefen.toHex
import cyvefen.splitHexChunks
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {
    private fun parseTime(map: HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"

        /**
         * 设备的时间以秒为单位，所以乘以1000
         */
        val hexChunks = hexValue.splitHexChunks(4)
        val hex = hexChunks[1] + hexChunks[0]
        val seconds = hex.hexToLong(true, ByteLengthType.Length4) * 1000
        val dt = Date(seconds)
        val formatter: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        val result = formatter.format(dt)

        item.title.zh

        return result
    }

    private fun parseTimeGmt(map: HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"

        /**
         * 设备的时间以秒为单位，所以乘以1000
         */
        val hexChunks = hexValue.splitHexChunks(4)
        val hex = hexChunks[1] + hexChunks[0]
        // The device counts seconds, but Date expects milliseconds since the epoch, so the value
        // is multiplied by 1000.
        val seconds = hex.hexToLong(true, ByteLengthType.Length4) * 1000
        val dt = Date(seconds)
        val formatter: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        // Fixing the zone to GMT keeps the displayed time the same whatever the phone's default
        // time zone is.
        formatter.timeZone = TimeZone.getTimeZone("GMT")
        val result = formatter.format(dt)

        item.title.zh

        return result
    }

    private fun parseVersion(map: HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"

        val hexChunks = hexValue.splitHexChunks(4)
        val hex: String = hexChunks[1] + hexChunks[0]
        val binary = hex.hexToBinary(true, ByteLengthType.Length4)

        item.title.zh

        // Each substring below needs exactly 32 bits, and anything else returns "--" rather than
        // throwing.
        if (binary.length != 32) return "--"

        // The bits split 12/10/10, so the first part can reach 4095 and the others 1023.
        val strV = binary.substring(0, 12)
        val strY = binary.substring(12, 22)
        val strS = binary.substring(22, 32)

        // %03d pads to at least three digits. For example, bits 000000000001|0000000010|0000000011
        // give "V001.002.003".
        val V = String.format("%03d", strV.toInt(2))
        val Y = String.format("%03d", strY.toInt(2))
        val S = String.format("%03d", strS.toInt(2))

        return "V$V.$Y.$S"
    }

    // ------------ 重写 start ----------------
    override fun specialParsingItemsOfRead(): HashMap<String, ((HashMap<String, String>, ExtensionItem) -> String)> {
        // Maps item keys to their read parser: keys 96, 97 and 107 decode as GMT times, and keys
        // 99 to 106 decode as versions.
        val list =  HashMap<String, ((HashMap<String, String>, ExtensionItem) -> String)>()

        list["96"] = fun(map, item): String = parseTimeGmt(map, item)
        list["97"] = fun(map, item): String = parseTimeGmt(map, item)
        list["107"] = fun(map, item): String = parseTimeGmt(map, item)

        list["99"] = fun(map, item): String = parseVersion(map, item)
        list["100"] = fun(map, item): String = parseVersion(map, item)
        list["101"] = fun(map, item): String = parseVersion(map, item)
        list["102"] = fun(map, item): String = parseVersion(map, item)
        list["103"] = fun(map, item): String = parseVersion(map, item)
        list["104"] = fun(map, item): String = parseVersion(map, item)
        list["105"] = fun(map, item): String = parseVersion(map, item)
        list["106"] = fun(map, item): String = parseVersion(map, item)
        return list
    }

    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        // 设备时间以秒为单位
        val hexValue = (date.time / 1000).toHex(true, ByteLengthType.Length4)

        val hexChunks = hexValue.splitHexChunks(4)
        // This is the same chunk-1-before-chunk-0 order that parseTimeGmt undoes when reading.
        val submitValue = hexChunks[1] + hexChunks[0]

        item.title.zh
        date.toString()

        writeValue(item, submitValue)
    }
}

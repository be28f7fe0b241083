/*
 * View model for one device-flow screen that reads the registers of a TabCategory and formats two
 * daily energy items itself. read() clears the category's register values and hands the category
 * to the inherited getValues. specialParsingItemsOfRead gives the base class a parser for keys
 * "609" and "610". Each parser builds a string from the shared register map. It adds up three
 * register pairs, and returns "--" when the first pair is absent.
 */
package com.draradex.lib.localmodetool.s1216.viewModel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.draradex.lib.localmodetool.helper.BasicManager
import com.draradex.lib.localmodetool.s1216.item.ExtensionItem
import com.draradex.lib.localmodetool.s1216.item.TabCategory
import com.draradex.lib.localmodetool.util.hexToDec

class S1046FlowViewModel(app: Application) : ItemViewModel(app) {

    /**
     * Seeded once with BasicManager.deviceSN when the view model is created.
     */
    val deviceSN = MutableLiveData(BasicManager.deviceSN)
    val showWarning = MutableLiveData<Boolean>()
    /**
     * Must be assigned before read() does anything; read() checks isInitialized and otherwise
     * skips the register reset and getValues.
     */
    lateinit var category: TabCategory

    /**
     * A new map is built on each call, keyed by item key, so the base class can route those items
     * to the parsers below instead of its default decoding.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (map: HashMap<String, String>, item: ExtensionItem) -> String> {
        val result = HashMap<String, (map: HashMap<String, String>, item: ExtensionItem) -> String>()
        result["609"] = ::parseDailyBuy
        result["610"] = ::parseDailySell
        return result
    }

    /**
     * max(0CE5 - 0BDC, 指定寄存器)，各值 ×0.1；任一值缺失时返回 null
     */
    private fun calculateDailyBuy(map: HashMap<String, String>, address: String): Double? {
        val baseHex = map["0BDC"]
        val compareHex = map["0CE5"]
        val targetHex = map[address]
        if (baseHex != null && compareHex != null && targetHex != null) {
            // Example: if 0BDC decodes to 100, 0CE5 to 150 and the target to 30, the scaled values
            // are 10.0, 15.0 and 3.0, so the result is max(15.0 - 10.0, 3.0) = 5.0.
            val base = hexToDec(baseHex, true, 2) * 0.1
            return Math.max(hexToDec(compareHex, true, 2) * 0.1 - base, hexToDec(targetHex, true, 2) * 0.1)
        }
        return null
    }

    /**
     * min(0BDC + 0CDE, 指定寄存器)，各值 ×0.1；任一值缺失时返回 null
     */
    private fun calculateDailySell(map: HashMap<String, String>, address: String): Double? {
        val baseHex = map["0BDC"]
        val compareHex = map["0CDE"]
        val targetHex = map[address]
        if (baseHex != null && compareHex != null && targetHex != null) {
            // Example: with 0BDC at 100, 0CDE at 20 and the target at 150, the result is min(10.0
            // + 2.0, 15.0) = 12.0.
            return Math.min(
                hexToDec(baseHex, true, 2) * 0.1 + hexToDec(compareHex, true, 2) * 0.1,
                hexToDec(targetHex, true, 2) * 0.1
            )
        }
        return null
    }

    private fun getTargetValue(value: String?, signed: Boolean = true): Long? {
        // A null value fails at the !! and lands in the catch, so null input and undecodable input
        // both return null.
        return try {
            hexToDec(value!!, signed, 2)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 每日买电量(609)
     * 40F7/40F8、4157/4158、415F/4160 三组值之和（×0.01），缺少 40F7/40F8 时返回 --
     */
    private fun parseDailyBuy(
        map: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // The two 16-bit halves are joined into one 4-byte string. This pair has no fallback, so
        // if both halves are missing the string is empty and the method returns "--".
        var power1 = parseHexValue(map, "40F7", "") + parseHexValue(map, "40F8", "")
        val value1 = if (power1.isNotEmpty()) hexToDec(power1, true, 4) * 0.01 else null
        if (value1 == null) return "--"
        // Missing halves here fall back to "0000", so a missing second or third pair does not stop
        // the result.
        var power2 = parseHexValue(map, "4157", "0000") + parseHexValue(map, "4158", "0000")
        val value2 = if (power2.isNotEmpty()) hexToDec(power2, true, 4) * 0.01 else 0.0
        var power3 = parseHexValue(map, "415F", "0000") + parseHexValue(map, "4160", "0000")
        val value3 = if (power3.isNotEmpty()) hexToDec(power3, true, 4) * 0.01 else 0.0
        val value = value1 + value2 + value3
        // Example: sums of 12.345, 1.0 and 0.0 are formatted to two decimals as "13.35".
        return String.format("%.2f", value)
    }

    /**
     * 每日卖电量(610)
     * 40EF/40F0、4147/4148、414F/4150 三组值之和（×0.01），缺少 40EF/40F0 时返回 --
     */
    private fun parseDailySell(
        map: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Same layout as parseDailyBuy, but with the register pairs for daily sell.
        var power1 = parseHexValue(map, "40EF", "") + parseHexValue(map, "40F0", "")
        val value1 = if (power1.isNotEmpty()) hexToDec(power1, true, 4) * 0.01 else null
        if (value1 == null) return "--"
        var power2 = parseHexValue(map, "4147", "0000") + parseHexValue(map, "4148", "0000")
        val value2 = if (power2.isNotEmpty()) hexToDec(power2, true, 4) * 0.01 else 0.0
        var power3 = parseHexValue(map, "414F", "0000") + parseHexValue(map, "4150", "0000")
        val value3 = if (power3.isNotEmpty()) hexToDec(power3, true, 4) * 0.01 else 0.0
        val value = value1 + value2 + value3
        return String.format("%.2f", value)
    }

    private fun parseHexValue(
        map: HashMap<String, String>,
        address: String,
        default: String = ""
    ): String {
        // A key that is present but holds "" counts as missing. This matters because read() blanks
        // every register to "" before each new read.
        return if (map[address].isNullOrEmpty()) {
            default
        } else {
            map[address]!!
        }
    }

    fun read() {
        Log.e("", "数据读取: getValueEnable =》 ${getValueEnable}")
        if (getValueEnable) {
            // Clearing the flag first makes repeated calls do nothing until the flag is set again
            // elsewhere.
            getValueEnable = false
            showLoadingDialog()
            commandGroupIndex = 0
            if (::category.isInitialized) {
                // Only existing keys are reassigned, so the map's structure stays the same while
                // it is being iterated. Blanking values keeps results from a previous read from
                // being shown as current.
                category.allRegisters.forEach {
                    category.allRegisters[it.key] = ""
                }
                getValues(category)
            }
        }
    }
}

/*
 * Turns raw hex register readings, keyed by address strings, into display strings for energy-flow
 * items. read() blanks the selected category's register values and starts a fetch through the
 * inherited getValues, and specialParsingItemsOfRead gives the base class a table from item ids to
 * the parse functions below. Each parser pulls fixed or item-supplied addresses from the reading
 * map, scales them by 0.1 or item.ratio, and formats two decimals. A parser returns "--" when a
 * value it requires is absent. The daily-use figure is reconciled from load, solar, feed-in, buy,
 * sell and consumption totals.
 */
package com.draradex.lib.localmodetool.s1216.viewModel

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.draradex.lib.localmodetool.helper.BasicManager
import com.draradex.lib.localmodetool.s1216.item.ExtensionItem
import com.draradex.lib.localmodetool.s1216.item.TabCategory
import com.draradex.lib.localmodetool.util.hexToDec
import com.draradex.lib.localmodetool.util.splitHex
import kotlin.math.max
import kotlin.math.min

class FlowViewModel(app: Application) : ItemViewModel(app) {

    /**
     * Holds the serial number read from BasicManager when the view model is constructed; a later
     * change there is not reflected unless this value is set again.
     */
    val deviceSN = MutableLiveData(BasicManager.deviceSN)

    val showWarning = MutableLiveData<Boolean>()

    /**
     * Must be assigned before read(); read() does nothing while it is uninitialised.
     */
    lateinit var category: TabCategory

    /**
     * Returns null if any of the three addresses is missing. Otherwise it returns the larger of
     * (0CE5 minus 0BDC) and the avertoBuy value, all scaled by 0.1. Example: raw 120, 50 and 80
     * give 12.0 - 5.0 = 7.0, and max(7.0, 8.0) = 8.0.
     */
    private fun calculateDailyBuy(
        map: HashMap<String, String>,
        avertoBuy: String
    ): Double? {
        val dailyPv = map["0BDC"]
        val dailyLoad = map["0CE5"]
        val avertoBuyTemp = map[avertoBuy]
        if (dailyPv == null || dailyLoad == null || avertoBuyTemp == null) {
            return null
        }
        val dailyPvValue = 0.1.times(hexToDec(dailyPv, true, 2))
        val dailyConsumption = 0.1.times(hexToDec(dailyLoad, true, 2)).minus(dailyPvValue)
        val avertobuy = 0.1.times(hexToDec(avertoBuyTemp, true, 2))
        return max(dailyConsumption, avertobuy)
    }

    /**
     * Returns the smaller of (0BDC + 0CDE) and the avertoSell value, each scaled by 0.1, or null
     * if any of them is missing. Example: 3.0 + 2.0 = 5.0 against 4.0 yields 4.0.
     */
    private fun calculateDailySell(
        map: HashMap<String, String>,
        avertoSell: String
    ): Double? {
        val dailyPv = map["0BDC"]
        val dailyLoad = map["0CDE"]
        val avertoSellTemp = map[avertoSell]
        if (dailyPv == null || dailyLoad == null || avertoSellTemp == null) {
            return null
        }
        val dailyPvValue = 0.1.times(hexToDec(dailyPv, true, 2))
        val dailyLoadValue = 0.1.times(hexToDec(dailyLoad, true, 2))
        val dailyFeedin = 0.1.times(hexToDec(avertoSellTemp, true, 2))
        val temp = (dailyPvValue + dailyLoadValue)
        return min(temp, dailyFeedin)
    }

    /**
     * Example: load 5, pv 3, feedin 0, buy 4, sell 1, consumption 0 give imbalance 1 with ratios
     * 0.4/0.5/0.1. That makes load 5.5, buy 3.6 → 3.601, sell 1.1. consumeDaily is then 5.501,
     * within 2.0 of load, so 5.501 is returned.
     */
    private fun calculateDailyUse(
        load: Double,
        pv: Double,
        feedin: Double,
        buy: Double,
        sell: Double,
        consumption: Double
    ): Double {
        val generation = pv + feedin
        val imbalance = generation + buy - sell - consumption - load
        val totalPower = buy + sell + load
        // 按买电、负载、卖电的占比分摊不平衡量
        val (buyRatio, loadRatio, sellRatio) = if (totalPower > 0) {
            Triple(buy / totalPower, load / totalPower, sell / totalPower)
        } else {
            // With no positive total, the imbalance is still split, in equal thirds.
            Triple(1 / 3.0, 1 / 3.0, 1 / 3.0)
        }

        var loadDaily = load + loadRatio * imbalance
        var buyDaily = buy - buyRatio * imbalance
        var sellDaily = sell + sellRatio * imbalance

        // 负值清零，并将其一半分摊到另外两项
        if (loadDaily < 0) {
            val half = loadDaily * 0.5
            buyDaily -= half
            sellDaily += half
            loadDaily = 0.0
        }
        if (buyDaily < 0) {
            val half = buyDaily * 0.5
            loadDaily -= half
            sellDaily -= half
            buyDaily = 0.0
        }
        if (sellDaily < 0) {
            val half = sellDaily * 0.5
            buyDaily -= half
            loadDaily += half
            sellDaily = 0.0
        }

        if (buyDaily > 0) { //防止买电四舍五入造成负用电
            buyDaily += 0.001
        }

        // Recomputes consumption from the adjusted buy and sell. It is used only when positive and
        // within 30% of loadDaily or within 2.0 of it; otherwise loadDaily wins.
        val consumeDaily = generation + buyDaily - sellDaily - consumption

        if (consumeDaily > 0) {
            val diff = consumeDaily - loadDaily
            if (Math.abs(diff) <= 0.3 * loadDaily || Math.abs(diff) <= 2.0) {
                return consumeDaily
            }
        }
        return loadDaily
    }

    /**
     * Any exception, including the one raised for a null hexValue, becomes null, so callers can
     * fall back with ?:.
     */
    private fun getTargetValue(
        hexValue: String?,
        unsigned: Boolean = true
    ): Long? {
        return try {
            hexToDec(hexValue!!, unsigned, 2)
        } catch (e: Exception) {
            null
        }
    }

    @SuppressLint("DefaultLocale")
    fun parseDailyBuy(map: HashMap<String, String>, item: ExtensionItem): String {
        val averageBuy = item.currentAddresses[0]
        val vlaue = calculateDailyBuy(map, averageBuy)
        return if (vlaue != null) String.format(
            "%.2f",
            vlaue
        ) else "--"
    }

    @SuppressLint("DefaultLocale")
    fun parseDailySell(map: HashMap<String, String>, item: ExtensionItem): String {
        val averageBuy = item.currentAddresses[0]
        val value = calculateDailySell(map, averageBuy)
        return if (value != null) String.format(
            "%.2f",
            value
        ) else "--"
    }

    @SuppressLint("DefaultLocale")
    fun parseDailyUse(map: HashMap<String, String>, item: ExtensionItem): String {
        val dailyLoad =
            if (map["0C4B"] == null) null else 0.1.times(hexToDec(map["0C4B"]!!, true, 2).toDouble())
        val dailyPv =
            if (map["0BDC"] == null) null else 0.1.times(hexToDec(map["0BDC"]!!, true, 2).toDouble())
        val dailyPFeedin =
            if (map["0CDE"] == null) null else 0.1.times(hexToDec(map["0CDE"]!!, true, 2).toDouble())
        val dailyBuy = calculateDailyBuy(map, "0C25")
        val dailySell = calculateDailySell(map, "0C2C")
        val dailyConsumption =
            if (map["0CE5"] == null) null else 0.1.times(hexToDec(map["0CE5"]!!, true, 2).toDouble())
        if (dailyLoad == null || dailyPv == null || dailyPFeedin == null || dailyBuy == null || dailySell == null || dailyConsumption == null) {
            return "--"
        }
        val capacity = calculateDailyUse(dailyLoad, dailyPv, dailyPFeedin, dailyBuy, dailySell, dailyConsumption)
        val capacityStr = "%.2f"
        return String.format(
            capacityStr,
            capacity
        )
    }

    /**
     * 0BE5 is parsed signed, and a missing value counts as 0. Values 32..47 select the three-phase
     * sum of 0C1C, 0C20 and 0C24, where missing phases count as 0 and item.ratio is not applied.
     * Any other value scales 0C1C alone by item.ratio.
     */
    fun parseGridPower(map: HashMap<String, String>, item: ExtensionItem): String {
        val phaseMode = getTargetValue(map["0BE5"], false)?.toInt() ?: 0
        if ((phaseMode !in 32..47)) {
            return getTargetValue(map["0C1C"], false)?.let {
                String.format("%.2f", it * item.ratio)
            } ?: "--"
        } else { //三相 AB/C
            val gridA = getTargetValue(map["0C1C"], false)?.toInt() ?: 0
            val gridB = getTargetValue(map["0C20"], false)?.toInt() ?: 0
            val gridC = getTargetValue(map["0C24"], false)?.toInt() ?: 0
            return String.format("%.2f", (gridA + gridB + gridC) * 1.0)
        }
    }

    /**
     * Same phase rule as parseGridPower, but it parses unsigned and reads house registers 0C48,
     * 0C49 and 0C4A.
     */
    fun parseHousePower(map: HashMap<String, String>, item: ExtensionItem): String {
        val phaseMode = getTargetValue(map["0BE5"])?.toInt() ?: 0
        if ((phaseMode !in 32..47)) {
            return getTargetValue(map["0C48"])?.let {
                String.format("%.2f", it * item.ratio)
            } ?: "--"
        } else { //三相 AB/C
            val houseA = getTargetValue(map["0C48"])?.toInt() ?: 0
            val houseB = getTargetValue(map["0C49"])?.toInt() ?: 0
            val houseC = getTargetValue(map["0C4A"])?.toInt() ?: 0
            return String.format("%.2f", (houseA + houseB + houseC) * 1.0)
        }
    }

    /**
     * Sums the raw values of every current and auxiliary address with no scaling. A single missing
     * address makes the result "--".
     */
    fun parseSolarPower(map: HashMap<String, String>, item: ExtensionItem): String {
        val addresses = item.currentAddresses
        var sum = 0.0
        for (address in addresses) {
            val value = map[address]?.let { hexToDec(it, true, 2).toDouble() } ?: return "--"
            sum += value
        }
        val auxiliaryAddresses = item.auxiliaryAddresses
        for (address in auxiliaryAddresses) {
            val value = map[address]?.let { hexToDec(it, true, 2).toDouble() } ?: return "--"
            sum += value
        }
        Log.e("TAG", "parseSolarPower: " + sum)
        return String.format("%.2f", sum)
    }

    /**
     * The hex string is cut into 4-character groups holding year, month, day, hour, minute and
     * second, and 2000 is added to the year group.
     */
    fun parseTime(map: HashMap<String, String>, item: ExtensionItem): String {
        val data = getItemHexValue(map, item)
        if (data.isEmpty()) return "--"

        try {
            val parts = data.splitHex(4)
            val year = 2000 + specialFormatFotDate(parts[0])
            val month = specialFormatFotDate(parts[1])
            val day = specialFormatFotDate(parts[2])
            val hour = specialFormatFotDate(parts[3])
            val minute = specialFormatFotDate(parts[4])
            val second = specialFormatFotDate(parts[5])
            return combinationDateTime(year, month, day, hour, minute, second)
        } catch (e: NumberFormatException) {
            return "--"
        }
    }

    /**
     * Reads characters 2–3 of a group as decimal digits, not hex: "0012" gives 12. Anything
     * unparsable gives 0.
     */
    private fun specialFormatFotDate(value: String): Int {
        return try {
            value.substring(2, 4).toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * getValueEnable is cleared before the fetch starts, so repeated calls do nothing until it is
     * set again. commandGroupIndex restarts at 0, and every register is blanked so values from the
     * previous read are not shown.
     */
    fun read() {
        Log.e("", "数据读取: getValueEnable =》 " + getValueEnable)
        if (getValueEnable && this::category.isInitialized) {
            getValueEnable = false
            showLoadingDialog()
            commandGroupIndex = 0
            if (this::category.isInitialized) {
                val registerEntrySet = category.allRegisters.entries
                for ((key) in registerEntrySet) {
                    category.allRegisters[key] = ""
                }
                getValues(category)
            }
        }
    }

    /**
     * Keys are item ids; each maps to the parser used for that item's read result.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val methods = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        methods["600"] = ::parseTime
        methods["601"] = ::parseSolarPower
        methods["604"] = ::parseHousePower
        methods["605"] = ::parseGridPower
        methods["609"] = ::parseDailyBuy // 每日购买
        methods["610"] = ::parseDailySell // 每日发售
        methods["611"] = ::parseDailyUse // 每日使用
        return methods
    }
}

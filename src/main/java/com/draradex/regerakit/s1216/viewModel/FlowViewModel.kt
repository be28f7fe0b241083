/*
 * Converts raw register hex strings read from a device into display text for one tab category. The
 * override of specialParsingItemsOfRead maps item keys to parser functions. Each parser takes the
 * register map (address to hex string) and the item, decodes the 2-byte values it needs, combines
 * them, and formats the result with two decimals. A parser returns "--" when a required register
 * is missing. parseDailyUse builds on calculateDailyBuy and calculateDailySell, then balances the
 * figures in calculateDailyUse. read clears the category's registers and starts a new read, so
 * category must be assigned before read is called.
 */
package com.draradex.regerakit.s1216.viewModel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.AppSettings
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.joinDateTime
import cyvefen.hexToLong
import cyvefen.splitHexChunks
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class FlowViewModel(app: Application) : ItemListViewModel(app) {

    val deviceSN =  MutableLiveData(AppSettings.instance.userName)

    /**
     * Must be assigned before read runs; accessing it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var category: TabCategory

    val showWarning =  MutableLiveData<Boolean>()

    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val map = mapOf<String, (HashMap<String, String>, ExtensionItem) -> String>(
            "600" to ::parseTime,
            "601" to ::parseSolarPower,
            "604" to ::parseHousePower,
            "605" to ::parseGridPower,
            "609" to ::parseDailyBuy,
            "610" to ::parseDailySell,
            "611" to ::parseDailyUse
        )
        // A fresh mutable HashMap is returned on every call, because mapOf yields a read-only Map
        // and the declared return type is HashMap.
        return HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>().apply { putAll(map) }
    }


    /**
     * Sums the decoded values of currentAddresses and then auxiliaryAddresses. Because forEach is
     * inline, the return inside the elvis exits the whole function, so one missing address yields
     * "--". For example, values 120 and 35 give "155.00", with the separator taken from the
     * default locale.
     */
    private fun parseSolarPower(map: HashMap<String, String>, item: ExtensionItem): String {
        var result = 0.0
        item.currentAddresses.forEach { address ->
            val value = map[address]?.hexToLong(true, ByteLengthType.Length2)?.toDouble() ?: return "--"
            result += value
        }
        item.auxiliaryAddresses.forEach { address ->
            val value = map[address]?.hexToLong(true, ByteLengthType.Length2)?.toDouble() ?: return "--"
            result += value
        }
        Log.e("TAG", "parseSolarPower: $result")
        return String.format("%.2f", result)
    }

    private fun parseHousePower(map: HashMap<String, String>, item: ExtensionItem): String {
        // getTargetValue returns null for a missing or undecodable register, so useType falls back
        // to 0 and the single-register branch is taken.
        val useType = map["0BE5"].getTargetValue()?.toInt() ?: 0
        // For useType 32 to 47, the three registers are summed without item.ratio, and any missing
        // one counts as 0.
        if (useType in 32..47) {
            val per1 = map["0C48"].getTargetValue()?.toInt() ?: 0
            val per2 = map["0C49"].getTargetValue()?.toInt() ?: 0
            val per3 = map["0C4A"].getTargetValue()?.toInt() ?: 0
            return String.format("%.2f", (per1 + per2 + per3) * 1.0)
        } else {
            // Otherwise the single register is scaled by item.ratio. For example, 500 with ratio
            // 0.1 gives "50.00", and a missing register gives "--".
            val totalPower = map["0C48"].getTargetValue()?.toDouble()
            return if (totalPower != null)
                String.format("%.2f", totalPower * item.ratio)
            else
                "--"
        }
    }

    private fun parseGridPower(map: HashMap<String, String>, item: ExtensionItem): String {
        // Same structure as parseHousePower, but on different addresses and with isFloat false
        // passed to hexToLong.
        val useType = map["0BE5"].getTargetValue(false)?.toInt() ?: 0
        if (useType in 32..47) {
            val per1 = map["0C1C"].getTargetValue(false)?.toInt() ?: 0
            val per2 = map["0C20"].getTargetValue(false)?.toInt() ?: 0
            val per3 = map["0C24"].getTargetValue(false)?.toInt() ?: 0
            return String.format("%.2f", (per1 + per2 + per3) * 1.0)
        } else {
            val totalPower = map["0C1C"].getTargetValue(false)?.toDouble()
            return if (totalPower != null)
                String.format("%.2f", totalPower * item.ratio)
            else
                "--"
        }
    }

    private fun parseDailyBuy(map: HashMap<String, String>, item: ExtensionItem): String {
        // Requires at least one entry in currentAddresses; an empty list throws
        // IndexOutOfBoundsException.
        val dailyBuy = calculateDailyBuy(map, item.currentAddresses[0])
        return if (dailyBuy != null)
            String.format("%.2f", dailyBuy)
        else
            "--"
    }

    private fun parseDailySell(map: HashMap<String, String>, item: ExtensionItem): String {
        val dailySell = calculateDailySell(map, item.currentAddresses[0])
        return if (dailySell != null)
            String.format("%.2f", dailySell)
        else
            "--"
    }

    private fun parseDailyUse(map: HashMap<String, String>, item: ExtensionItem): String {
        // Every term is scaled by 0.1. The buy and sell parts use the fixed keys "0C25" and "0C2C"
        // instead of the item's addresses.
        val pvDay = map["0C4B"]?.hexToLong(true, ByteLengthType.Length2)?.times(0.1)
        val lpCT  = map["0BDC"]?.hexToLong(true, ByteLengthType.Length2)?.times(0.1)
        val pCT   = map["0CDE"]?.hexToLong(true, ByteLengthType.Length2)?.times(0.1)
        val eImp  = calculateDailyBuy(map, "0C25")
        val eExp  = calculateDailySell(map, "0C2C")
        val eChar = map["0CE5"]?.hexToLong(true, ByteLengthType.Length2)?.times(0.1)
        if (pvDay == null || lpCT == null || pCT == null ||
            eImp == null || eExp == null || eChar == null) return "--"
        val dailyUse = calculateDailyUse(pvDay, lpCT, pCT, eImp, eExp, eChar)
        return String.format("%.2f", dailyUse)
    }

    /**
     * Returns the larger of (0CE5 − 0BDC) and the key register, each scaled by 0.1. For example,
     * 0BDC=50, 0CE5=120 and key=60 give max(12.0−5.0, 6.0) = 7.0. It returns null if any of the
     * three registers is missing.
     */
    private fun calculateDailyBuy(map: HashMap<String, String>, key: String): Double? {
        val totalBuyValue = map["0BDC"]
        val eChar = map["0CE5"]
        val totalBuyValue2 = map[key]
        if (totalBuyValue != null && eChar != null && totalBuyValue2 != null) {
            val type = ByteLengthType.Length2
            val value1 = totalBuyValue.hexToLong(true, type) * 0.1
            val value2 = eChar.hexToLong(true, type) * 0.1 - value1
            val value3 = totalBuyValue2.hexToLong(true, type) * 0.1
            return max(value2, value3)
        } else {
            return null
        }
    }


    /**
     * Returns the smaller of (0BDC + 0CDE) and the key register, each scaled by 0.1. For example,
     * 50, 30 and 100 give min(8.0, 10.0) = 8.0.
     */
    private fun calculateDailySell(map: HashMap<String, String>, key: String): Double? {
        val totalBuyValue = map["0BDC"]
        val totalBuyValue2 = map["0CDE"]
        val totalBuyValue3 = map[key]
        return if (totalBuyValue != null && totalBuyValue2 != null && totalBuyValue3 != null){
            val type = ByteLengthType.Length2
            val value1 = totalBuyValue.hexToLong(true, type) * 0.1
            val value2 = totalBuyValue2.hexToLong(true, type) * 0.1
            val value3 = totalBuyValue3.hexToLong(true, type) * 0.1
            min(value1 + value2, value3)
        } else {
            null
        }
    }

    // Spreads the energy balance gap over PV, import and export by their shares,
    // moves negative parts onto the other two, and returns the balance-based total
    // only when it stays close to the adjusted PV value.
    private fun calculateDailyUse(
        PV_day: Double,
        LP_CT: Double,
        P_CT: Double,
        Eimp: Double,
        Eexp: Double,
        Echar: Double
    ): Double {
        val a = LP_CT + P_CT
        // s is the imbalance between consumption plus import and export, charge and PV; it is
        // spread over t, u and v below.
        val s = a + Eimp - Eexp - Echar - PV_day

        val sum = Eimp + Eexp + PV_day
        // Falls back to equal thirds when the weight base is not positive, which avoids division
        // by zero.
        val (wa, wb, wc) = if (sum > 0) {
            Triple(Eimp / sum, PV_day / sum, Eexp / sum)
        } else {
            Triple(1.0 / 3.0, 1.0 / 3.0, 1.0 / 3.0)
        }

        var t = PV_day + wb * s
        var u = Eimp - wa * s
        var v = Eexp + wc * s

        // The three clamps run once each, in the order t, u, v. Each clamp moves half of the
        // negative amount onto the other two values.
        if (t < 0) {
            val dPeak = t * 0.5
            u -= dPeak
            v += dPeak
            t = 0.0
        }
        if (u < 0) {
            val dDay = u * 0.5
            t -= dDay
            v -= dDay
            u = 0.0
        }
        if (v < 0) {
            val dNight = v * 0.5
            u -= dNight
            t += dNight
            v = 0.0
        }

        if (u > 0) {
            u += 0.001
        }

        val tenPercentAL = 0.3 * t

        // Example: PV=10, LP_CT=2, P_CT=3, Eimp=4, Eexp=1, Echar=0 give a=5 and s=−2. Then
        // t≈8.667, u≈4.533 (4.534 after the +0.001) and v≈0.867, so TotalUse≈8.667.
        val TotalUse = a + u - v - Echar

        // A non-positive balance total is discarded in favour of the adjusted PV value t.
        if (TotalUse <= 0) {
            return t
        }

        // TotalUse is kept when it lies within 0.3·t of t, or within 2 in absolute terms;
        // otherwise t is returned.
        return if (abs(TotalUse - t) <= tenPercentAL || abs(TotalUse - t) <= 2) {
            TotalUse
        } else {
            t
        }
    }


    private fun parseTime(map: HashMap<String, String>, item: ExtensionItem): String {
        val timeHexString = getItemHexValue(map, item)
        if (timeHexString.isEmpty()) {
            return "--"
        }
        try {
            // Expects at least six 4-character chunks, in the order year, month, day, hour, minute
            // and second.
            val dateFormatList = timeHexString.splitHexChunks(4)
            val year = dateFormatList[0].specialFormatFotDate() + 2000
            val month = dateFormatList[1].specialFormatFotDate()
            val day = dateFormatList[2].specialFormatFotDate()
            val hour = dateFormatList[3].specialFormatFotDate()
            val minute = dateFormatList[4].specialFormatFotDate()
            val second = dateFormatList[5].specialFormatFotDate()
           return joinDateTime(year, month, day, hour, minute, second)
        } catch (e: NumberFormatException) {
            return "--"
        }
    }


    /**
     * Parses characters 2 and 3 of a chunk as a decimal number, so "0018" gives 18. A short chunk
     * or non-decimal characters give 0.
     */
    private fun String.specialFormatFotDate(): Int {
        try {
            val temp = substring(2, 4)
            return temp.toInt()
        } catch (e: Exception) {
            return 0
        }
    }

    /**
     * A null receiver makes !! throw, and that is caught too, so the result is null for a missing
     * register or for any failed decode.
     */
    private fun String?.getTargetValue(isFloat: Boolean = true): Long? {
        return try {
            this!!.hexToLong(isFloat, ByteLengthType.Length2)
        } catch (e: Exception) {
            null
        }
    }

    fun read() {
        Log.e("", "数据读取: getValueEnable =》 $getValueEnable")
        // Ignores a call while getValueEnable is false, so a second read cannot start before the
        // flag is set again.
        if (!getValueEnable) return
        getValueEnable = false
        showLoadingDialog(R.string.regerakit_loading0)
        commandGroupIndex = 0
        // Only existing keys are overwritten with "", so the map's structure does not change while
        // it is being iterated.
        category.allRegisters.forEach { (registerKey, value) ->
            category.allRegisters[registerKey] = ""
        }
        readValues(category)
    }
}

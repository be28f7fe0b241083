/*
 * Companion helpers that change item visibility, units and display text using register values that
 * have already been mapped. Most of the helpers find items by their itemTitle_zh, and any title
 * that is missing is skipped. The two range readers, readStatusAt2 and readStatusAt25400, pull a
 * single register out of the current reply array by its offset from the reply's start address.
 * They return 0 when that register is outside the range or missing, and the callers then read that
 * 0 as a status value.
 */
package com.draradex.localmode.daqin_b50d.model

import com.draradex.localmode.daqin_b50d.entity.Item
import constants2.FaultMessages
import app.util6.HexUtils
import java.util.Locale

class RegisterItemRules {
    companion object {
        fun refreshHiddenItems(items: List<Item>) {
            updateAddressVisibility(items)
        }

        fun refreshHiddenItemsAlt(items: List<Item>) {
            updateAddressVisibility(items)
        }

        fun updateFaultContent(items: List<Item>) {
            // Fault slots run from 1 to 8; the text for "故障内容N" depends on the value of the
            // matching "故障类型N" item.
            for (index in 1..8) {
                val itemIndex = items.indexOfFirst { it.itemTitle_zh == "故障内容$index" }
                if (itemIndex >= 0) {
                    val faultType = HexUtils.hexToUnsignedShort(findFaultItemValue(items, index))
                    val item = items[itemIndex]
                    val raw = item.registerValues
                    // Types 1 to 4 each pick a FaultMessages describer for the raw register text;
                    // any other type leaves the value empty.
                    item.setViewValue(when (faultType) {
                        1 -> FaultMessages.describeFaults(raw)
                        2 -> FaultMessages.describeLlcCode(raw)
                        3 -> FaultMessages.describeBatteryFaults(raw)
                        4 -> FaultMessages.describeSystemWarnings(raw)
                        else -> ""
                    })
                }
            }
        }

        fun updatePowerLimitVisibility(
            items: List<Item>,
            startAddress: String,
            addressSize: String,
            ss: Array<String>?
        ) {
            val targetTitles = listOf(
                "不平衡并网功率限制开关",
                "不平衡并网功率限制A相限制功率",
                "不平衡并网功率限制B相限制功率",
                "不平衡并网功率限制C相限制功率"
            )
            val status = readStatusAt2(startAddress, addressSize, ss)
            targetTitles.forEach { title ->
                val target = items.firstOrNull { it.itemTitle_zh == title }
                if (target != null) {
                    // Only a status of exactly 1 shows these items, so a register outside the
                    // range (read as 0) hides them.
                    target.isHidden = status != 1
                }
            }
        }

        fun updateRunModeVisibility(items: List<Item>) {
            val runModeIndex = items.indexOfFirst { it.itemTitle_zh == "运行模式" }
            if (runModeIndex >= 0) {
                // Unless the run mode's raw value is "0003", every item except "安规国家" and "运行模式"
                // is hidden; when it is "0003", every item is shown.
                val isRunModeHide = items[runModeIndex].realRegisterValues != "0003"
                for (i in items.indices) {
                    val item = items[i]
                    if (item.itemTitle_zh == "安规国家" || item.itemTitle_zh == "运行模式") {
                        item.isHidden = false
                    } else {
                        item.isHidden = isRunModeHide
                    }
                }
            }
        }

        fun updateCheckTimeUnits(
            items: List<Item>,
            startAddress: String,
            addressSize: String,
            ss: Array<String>?
        ) {
            val unitTitles = listOf(
                "一级过压检测时间",
                "一级欠压检测时间",
                "二级过压检测时间",
                "二级欠压检测时间",
                "三级过压检测时间",
                "三级欠压检测时间",
                "一级过频检测时间",
                "一级欠频检测时间",
                "二级过频检测时间",
                "二级欠频检测时间"
            )
            val status = readStatusAt25400(startAddress, addressSize, ss)
            // A status of 0, which includes the case where the register is not in this reply,
            // selects 1/50s; any other value selects 1/60s.
            val is50Hz = status == 0
            unitTitles.forEach { title ->
                items.firstOrNull { it.itemTitle_zh == title }?.let { item ->
                    item.unit = if (is50Hz) " 1/50s" else " 1/60s"
                    // parsingValues is called again after the unit changes so that the shown value
                    // uses the new unit.
                    item.parsingValues()
                }
            }
        }

        // Value of register 2 if it lies inside the replied address range, else 0
        private fun readStatusAt2(startAddress: String, addressSize: String, ss: Array<String>?): Int {
            // Example: if the start parses to 0 and the size to 10, then end = 9, register 2 is in
            // range, and its value is ss[2].
            val start = HexUtils.hexToUnsignedShort(startAddress)
            val end = start + HexUtils.hexToUnsignedShort(addressSize) - 1
            val targetAddress = 2
            if (targetAddress !in start..end) return 0

            val index = targetAddress - start
            // A null, empty or too-short array gives 0 here instead of an index error.
            if (ss.isNullOrEmpty() || index !in ss.indices) return 0

            return HexUtils.hexToUnsignedShort(ss[index])
        }

        // Value of register 25400 if it lies inside the replied address range, else 0
        private fun readStatusAt25400(startAddress: String, addressSize: String, ss: Array<String>?): Int {
            val start = HexUtils.hexToUnsignedShort(startAddress)
            val end = start + HexUtils.hexToUnsignedShort(addressSize) - 1
            val targetAddress = 25400
            if (targetAddress !in start..end) return 0

            // Example: if the start parses to 25390 and the size to 20, then end = 25409 and the
            // value is read from ss[10].
            val index = targetAddress - start
            if (ss.isNullOrEmpty() || index !in ss.indices) return 0

            return HexUtils.hexToUnsignedShort(ss[index])
        }

        fun updateAddressVisibility(items: List<Item>) {
            val item = items[0]
            if (item.registers.isNotEmpty()) {
                val address = item.registers[0].address
                if (address == 27038 || address == 27541 || address == 27550) {
                    // Only for the three listed first-register addresses: a raw value of "FFFF" in
                    // the first item hides every item in the list, and any other value shows them
                    // all.
                    val hideThirdItem = item.realRegisterValues.uppercase(Locale.getDefault()) == "FFFF"
                    items.forEach { it.isHidden = hideThirdItem }
                }
            }
        }

        private fun findFaultItemValue(items: List<Item>, index: Int): String? {
            // When no "故障类型N" item exists, "--" is returned in place of a register value.
            val item = items.firstOrNull { it.itemTitle_zh == "故障类型$index" } ?: return "--"
            return item.registerValues
        }
    }
}

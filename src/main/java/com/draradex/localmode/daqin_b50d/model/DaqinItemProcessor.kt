/*
 * Derives display values for items from raw register reads. Load and generation power are summed
 * from hex register strings inside a read window given by a hex start address and a hex register
 * count. PV total power is summed from the PV items' already-set view values. Visibility of the PV
 * and output-power items is set from their raw register hex. Items are looked up by their Chinese
 * title, and a missing title makes the matching update do nothing, while registers holding a
 * sentinel value count as 0.
 */
package com.draradex.localmode.daqin_b50d.model

import app.util6.HexUtils
import com.draradex.localmode.daqin_b50d.entity.Item
import java.util.Locale

class DaqinItemProcessor {
    companion object {
        /**
         * Sums three two-register values, and a pair only partly inside the read window adds 0, so
         * a window that misses all three still writes "0" plus the unit.
         */
        fun updateLoadPower(items: List<Item>, startAddress: String, addressSize: String, values: Array<String>?) {
            val item = items.find { it.itemTitle_zh == "用电功率" } ?: return

            val sum = parseRangeValue(startAddress, addressSize, values, 0x009D..0x009E) +
                    parseRangeValue(startAddress, addressSize, values, 0x009F..0x00A0) +
                    parseRangeValue(startAddress, addressSize, values, 0x00A1..0x00A2)

            item.setViewValue("$sum${item.unit}")
        }

        /**
         * Collects the registers of range that fall inside the inclusive window
         * start..start+size-1, and parses them only when exactly two are found, concatenated in
         * address order. For example, start "0090" and size "0020" give the window 0x90..0xAF, so
         * 0x9D..0x9E reads values[13] and values[14]. With start "009E", only one register is
         * inside and the result is 0.
         */
        private fun parseRangeValue(startAddress: String, addressSize: String, values: Array<String>?, range: IntRange): Int {
            val start = HexUtils.hexToUnsignedShort(startAddress)
            val end = start + HexUtils.hexToUnsignedShort(addressSize) - 1

            val selected = buildList {
                for (addr in range) {
                    if (addr in start..end) {
                        val index = addr - start
                        if (values != null && index >= 0 && index < values.size) {
                            add(values[index])
                        }
                    }
                }
            }

            return if (selected.size != 2) 0 else {
                val hex = selected.joinToString("")
                HexUtils.hexToInt(hex).zeroIfSentinel(0x07FF_FFFF)
            }
        }


        /**
         * Returns 0 when the item is absent or its viewValue is not a plain integer, and as a side
         * effect hides the item when the value equals 0xFFFF.
         */
        private fun parseItemValue(items: List<Item>, title: String): Int {
            val item = items.find { it.itemTitle_zh == title } ?: return 0
            val value = item.viewValue.toIntOrNull() ?: 0
            val result = value.zeroIfSentinel(0xFFFF)
            if (value == 0xFFFF) item.isHidden = true
            return result
        }

        fun updateGenerationPower(items: List<Item>, startAddress: String, addressSize: String, values: Array<String>?) {
            val item = items.find { it.itemTitle_zh == "发电功率" } ?: return

            val total = parseRegisterValue(startAddress, addressSize, values, 0x0069) +
                    parseRegisterValue(startAddress, addressSize, values, 0x006C) +
                    parseRegisterValue(startAddress, addressSize, values, 0x006F) +
                    parseRegisterValue(startAddress, addressSize, values, 0x0072)

            item.setViewValue("$total${item.unit}")
        }

        /**
         * Unlike parseRangeValue, the window end here is exclusive. With start "0060" and size
         * "0020", the window is 0x60..0x7F and 0x0069 maps to values[9], while an address outside
         * the window or an index past values yields 0.
         */
        private fun parseRegisterValue(startAddress: String, addressSize: String, values: Array<String>?, addr: Int): Int {
            val start = HexUtils.hexToUnsignedShort(startAddress)
            val end = start + HexUtils.hexToUnsignedShort(addressSize)

            return if (addr !in start..<end) {
                0
            } else {
                val index = addr - start
                val hexValue = if (values != null && index >= 0 && index < values.size) values[index] else return 0
                HexUtils.hexToUnsignedShort(hexValue).zeroIfSentinel(0xFFFF)
            }
        }


        // A register value equal to the invalid-value marker is reported as 0
        private fun Int.zeroIfSentinel(sentinel: Int): Int {
            return if (this == sentinel) 0 else this
        }

        /**
         * Reads the PV items' viewValue at call time, so their values must already be set, and
         * parseItemValue also hides any PV item whose value is 0xFFFF.
         */
        fun updatePvTotalPower(items: List<Item>) {
            items.find { it.itemTitle_zh == "PV总功率" }?.let {
                val pv1 = parseItemValue(items, "PV1功率")
                val pv2 = parseItemValue(items, "PV2功率")
                val pv3 = parseItemValue(items, "PV3功率")
                val pv4 = parseItemValue(items, "PV4功率")

                it.setViewValue("${pv1 + pv2 + pv3 + pv4}${it.unit}")
            }
        }
        fun updateInverseOutputVisibility(items: List<Item>) {
            val itemTitles = listOf(
                "R相逆变输出功率",
                "S相逆变输出功率",
                "T相逆变输出功率",
                "R相备用输出功率",
                "S相备用输出功率",
                "T相备用输出功率"
            )

            itemTitles.forEach { title ->
                val item = items.find { it.itemTitle_zh == title }
                if (item != null) {
                    val hex = item.realRegisterValues?.uppercase(Locale.getDefault())
                    val value = HexUtils.hexToInt(hex)
                    // Items whose register reads 0x7FFF are hidden, and all others are shown
                    // again.
                    item.isHidden = value == 0x7FFF
                }
            }
        }

        fun updatePvVisibility(items: List<Item>) {
            val pvTitles = listOf("PV1功率", "PV2功率", "PV3功率", "PV4功率")

            pvTitles.forEach { title ->
                val item = items.find { it.itemTitle_zh == title }
                if (item != null) {
                    val hex = item.realRegisterValues?.uppercase(Locale.getDefault())
                    val unsigned = HexUtils.hexToUnsignedShort(hex)
                    item.isHidden = unsigned == 0xFFFF
                }
            }
        }

    }
}

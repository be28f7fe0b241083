/*
 * Decodes a bit field held in a string into display labels for an inverter's type, phase, MPPT
 * count and generator flag. Each property reads a fixed group of bits through isBitSet, matches
 * the combination against a few known patterns, and falls back to a placeholder for anything else.
 * All label text picks Chinese or English from one lazily read language setting, so the language
 * is fixed at first use for each instance. toString joins the four labels in a fixed order.
 */
package com.draradex.regerakit.afore1e24

import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.AppSettings
import cyvefen.isBitSet

class InverCharacterItem(private val binary: String) : ExtensionItem() {

    /**
     * Read once on first access; a later change to AppSettings.language does not alter labels this
     * item produces afterwards.
     */
    private val isChinese by lazy { AppSettings.language == "zh" }

    sealed class Inverter(open val label: String) {
        data class OnGridPVInverter(val isChinese: Boolean) : Inverter(if (isChinese) "并网机" else "On-Grid PV Inverter")
        data class LowHybirdInverter(val isChinese: Boolean) : Inverter(if (isChinese) "低压储能" else "Low Hybird Inverter")
        data class HighHybirdInverter(val isChinese: Boolean) : Inverter(if (isChinese) "高压储能" else "high Hybird Inverter")
        object NoInverter : Inverter("--")
    }

    sealed class Phase(open val label: String) {
        data class SinglePhase(val isChinese: Boolean) : Phase(if (isChinese) "单相" else "single-phase")
        data class SplitPhase(val isChinese: Boolean) : Phase(if (isChinese) "裂相" else "split-phase")
        data class ThreePhase(val isChinese: Boolean) : Phase(if (isChinese) "三相" else "three-phase")
        object NoPhase : Phase("--")
    }

    // Bits 2..0 encode the inverter type
    val inverter by lazy {
        val b2 = binary.isBitSet(2)
        val b1 = binary.isBitSet(1)
        val b0 = binary.isBitSet(0)
        // Only the patterns 000, 001 and 010 map to a type; for example 011, or any pattern with
        // bit 2 set, gives NoInverter, whose label is "--".
        when {
            !b2 && !b1 && !b0 -> Inverter.OnGridPVInverter(isChinese)
            !b2 && !b1 && b0 -> Inverter.LowHybirdInverter(isChinese)
            !b2 && b1 && !b0 -> Inverter.HighHybirdInverter(isChinese)
            else -> Inverter.NoInverter
        }
    }

    // Bits 5..3 encode the phase type
    val phase by lazy {
        val b5 = binary.isBitSet(5)
        val b4 = binary.isBitSet(4)
        val b3 = binary.isBitSet(3)
        when {
            !b5 && !b4 && !b3 -> Phase.SinglePhase(isChinese)
            !b5 && !b4 && b3 -> Phase.SplitPhase(isChinese)
            !b5 && b4 && !b3 -> Phase.ThreePhase(isChinese)
            else -> Phase.NoPhase
        }
    }

    inner class MPPT {
        // Bits 9..6 encode the number of MPPT trackers
        val num by lazy {
            val b9 = binary.isBitSet(9)
            val b8 = binary.isBitSet(8)
            val b7 = binary.isBitSet(7)
            val b6 = binary.isBitSet(6)

            // Patterns 0000 to 0101 map to counts 1 to 6, so the count is the pattern value plus
            // one; any pattern with bit 9 set or above 0101 yields 0, shown as "MPPT 0".
            when {
                !b9 && !b8 && !b7 && !b6 -> 1
                !b9 && !b8 && !b7 && b6 -> 2
                !b9 && !b8 && b7 && !b6 -> 3
                !b9 && !b8 && b7 && b6 -> 4
                !b9 && b8 && !b7 && !b6 -> 5
                !b9 && b8 && !b7 && b6 -> 6
                else -> 0
            }
        }

        val title by lazy {
            if (isChinese) {
                "${num}路"
            } else {
                "MPPT $num"
            }
        }
    }

    /**
     * Inner instances share this item's binary and isChinese, so their labels follow the same bit
     * string and language.
     */
    val mppt = MPPT()

    inner class Gen {
        // Bit 10 alone decides whether a generator is present.
        val enable by lazy { binary.isBitSet(10) }

        val title by lazy {
            if (enable) {
                if (isChinese) "有发电机" else "Gen"
            } else {
                if (isChinese) "无发电机" else "No Gen"
            }
        }
    }

    val gen = Gen()
    override fun toString(): String {
        // Labels are comma-joined, e.g. "On-Grid PV Inverter,single-phase,MPPT 1,No
        // Gen" when every read bit is clear.
        return "${inverter.label},${phase.label},${mppt.title},${gen.title}"
    }
}

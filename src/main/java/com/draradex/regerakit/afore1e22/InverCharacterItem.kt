/*
 * Decodes a device characteristic code, held as a binary string, into four labels: inverter type,
 * phase, MPPT count and generator presence. Each label comes from its own group of bit indices
 * checked with isBitSet. Every decoded value is lazy, so a group is read only when first used.
 * Labels are Chinese or English depending on the app language, which is read once into isChinese.
 * toString joins the four labels with commas, which forces every decode.
 */
package com.draradex.regerakit.afore1e22

import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.AppSettings
import cyvefen.isBitSet

class InverCharacterItem(val binary: String) : ExtensionItem() {

    /**
     * This is evaluated once per item, on first use, so a later change to AppSettings.language
     * does not relabel an item that already exists.
     */
    internal val  isChinese :Boolean by lazy {
        AppSettings.language == "zh"
    }

    /**
     * 逆变器类型
     */
    val inverter: Inverter by lazy {
        val b2 = 2
        val b1 = 1
        val b0 = 0
        // Bits 2, 1 and 0 form a three-bit code: 000 gives on-grid, 001 gives low hybrid and 010
        // gives high hybrid. Any other pattern, such as 011 or any pattern with bit 2 set, falls
        // through to NoInverter.
        if (!binary.isBitSet(b2) && !binary.isBitSet(b1) && !binary.isBitSet(b0)) Inverter.OnGridPVInverter(isChinese) else if (!binary.isBitSet(b2) && !binary.isBitSet(b1) && binary.isBitSet(b0)) Inverter.LowHybirdInverter(isChinese) else if (!binary.isBitSet(b2) && binary.isBitSet(b1) && !binary.isBitSet(b0)) Inverter.HighHybirdInverter(isChinese) else Inverter.NoInverter
    }

    sealed class Inverter {
        data class OnGridPVInverter(val isChinese: Boolean) : Inverter() {
            override fun describe(): String {
                return if (isChinese) "并网机" else "On-Grid PV Inverter"
            }
        }

        data class LowHybirdInverter(val isChinese: Boolean) : Inverter() {
            override fun describe(): String {
                return if (isChinese) "低压储能" else "Low Hybird Inverter"
            }
        }

        data class HighHybirdInverter(val isChinese: Boolean) : Inverter() {
            override fun describe(): String {
                return if (isChinese) "高压储能" else "high Hybird Inverter"
            }
        }

        /**
         * This case carries no language flag, so its text is the same in both languages.
         */
        object NoInverter : Inverter() {
            override fun describe(): String {
                return "--"
            }
        }

        abstract fun describe(): String
    }


    val phase: Phase by lazy {
        val b5 = 5
        val b4 = 4
        val b3 = 3
        // Bits 5, 4 and 3 use the same scheme: 000 is single-phase, 001 is split-phase and 010 is
        // three-phase. Every other pattern gives NoPhase.
        if (!binary.isBitSet(b5) && !binary.isBitSet(b4) && !binary.isBitSet(b3)) Phase.SinglePhase(isChinese) else if (!binary.isBitSet(b5) && !binary.isBitSet(b4) && binary.isBitSet(b3)) Phase.SplitPhase(isChinese) else if (!binary.isBitSet(b5) && binary.isBitSet(b4) && !binary.isBitSet(b3)) Phase.ThreePhase(isChinese) else Phase.NoPhase
    }

    sealed class Phase {
        data class SinglePhase(val isChinese: Boolean) : Phase() {
            override fun describe(): String {
                return if (isChinese) "单相" else "single-phase"
            }
        }

        data class SplitPhase(val isChinese: Boolean) : Phase() {
            override fun describe(): String {
                return if (isChinese)"裂相" else "split-phase"
            }
        }

        data class ThreePhase(val isChinese: Boolean) : Phase() {
            override fun describe(): String {
                return if (isChinese) "三相" else "three-phase"
            }
        }

        object NoPhase : Phase() {
            override fun describe(): String {
                return "--"
            }
        }

        abstract fun describe(): String
    }

    /**
     * The MPPT holder is created along with the item, but its count is still decoded lazily.
     */
    val mppt: MPPT = MPPT()
    inner class MPPT {
        val num: Int by lazy {
            val b9 = 9
            val b8 = 8
            val b7 = 7
            val b6 = 6
            // Bits 9 to 6 are read as a four-bit value plus one. For example, bits 7 and 6 set
            // with 9 and 8 clear gives 0011, which becomes 4. Patterns 0110 and higher return 0.
            if (!binary.isBitSet(b9) && !binary.isBitSet(b8) && !binary.isBitSet(b7) && !binary.isBitSet(b6)) 1 else if (!binary.isBitSet(b9) && !binary.isBitSet(b8) && !binary.isBitSet(b7) && binary.isBitSet(b6)) 2 else if (!binary.isBitSet(b9) && !binary.isBitSet(b8) && binary.isBitSet(b7) && !binary.isBitSet(b6)) 3 else if (!binary.isBitSet(b9) && !binary.isBitSet(b8) && binary.isBitSet(b7) && binary.isBitSet(b6)) 4 else if (!binary.isBitSet(b9) && binary.isBitSet(b8) && !binary.isBitSet(b7) && !binary.isBitSet(b6)) 5 else if (!binary.isBitSet(b9) && binary.isBitSet(b8) && !binary.isBitSet(b7) && binary.isBitSet(b6)) 6 else 0
        }
        val title: String by lazy {
            // A count of 0 from an unmatched pattern still renders as "MPPT 0" rather than "--".
            if (isChinese) "${num}路" else "MPPT $num"
        }
    }

    inner class Gen {
        /**
         * Only bit 10 is checked, so unlike the other fields there is no unknown state.
         */
        val enable: Boolean by lazy {
            val b10 = 10
            binary.isBitSet(b10)
        }
        val title: String by lazy {
            if (enable) {
               if (isChinese) "有发电机" else "Gen"
            }else{
                if (isChinese) "无发电机" else "No Gen"
            }
        }
    }

    val gen: Gen = Gen()
    /**
     * Calling this runs every lazy decode and resolves the language.
     */
    override fun toString(): String {
        return "${inverter.describe()},${phase.describe()},${mppt.title},${gen.title}"
    }
}

/*
 * Decodes a bit-field string into an inverter type, a phase, an MPPT tracker count and whether a
 * generator is present. Each is labelled in Chinese when AppSettings.language is "zh" and in
 * English otherwise. Every decoded value is a lazy property that tests bits of the constructor
 * string through HexCodec.isBitSet on first use and keeps the result. MPPT and Gen are inner
 * classes, so they read the same string and language flag. toString joins the four labels with
 * commas.
 */
package com.draradex.regerakit.afore1e20

import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.AppSettings
import cyvefen.HexCodec

class InverCharacterItem(private val binary: String) : ExtensionItem() {

    /**
     * The language is read once per item, so changing it later does not relabel an item that
     * already exists.
     */
    private val isChinese by lazy {
        AppSettings.language == "zh"
    }

    // Bits 0-2 encode the inverter type
    val inverter by lazy {
        val isBit2 = HexCodec.isBitSet(binary, 2)
        val isBit1 = HexCodec.isBitSet(binary, 1)
        val isBit0 = HexCodec.isBitSet(binary, 0)
        // Only three of the eight patterns map to a type. With bits 2,1,0 as 0,0,1 the result is
        // LowHybirdInverter. Any pattern with bit 2 set, or with both bits 1 and 0 set, falls to
        // NoInverter, whose label is "--".
        if (!isBit2 && !isBit1 && !isBit0) {
            Inverter.OnGridPVInverter(isChinese)
        } else if (!isBit2 && !isBit1 && isBit0) {
            Inverter.LowHybirdInverter(isChinese)
        } else if (!isBit2 && isBit1 && !isBit0) {
            Inverter.HighHybirdInverter(isChinese)
        } else {
            Inverter.NoInverter
        }
    }

    // Bits 3-5 encode the phase type
    val phase by lazy {
        val isBit5 = HexCodec.isBitSet(binary, 5)
        val isBit4 = HexCodec.isBitSet(binary, 4)
        val isBit3 = HexCodec.isBitSet(binary, 3)
        // This uses the same scheme as inverter: bits 5,4,3 as 0,1,0 give ThreePhase, and any
        // pattern not listed gives NoPhase.
        if (!isBit5 && !isBit4 && !isBit3) {
            Phase.SinglePhase(isChinese)
        } else if (!isBit5 && !isBit4 && isBit3) {
            Phase.SplitPhase(isChinese)
        } else if (!isBit5 && isBit4 && !isBit3) {
            Phase.ThreePhase(isChinese)
        } else {
            Phase.NoPhase
        }
    }

    /**
     * Both objects are created eagerly, but their bits are only decoded when num, enable or title
     * is first read.
     */
    val mppt = MPPT()
    val gen = Gen()

    override fun toString(): String {
        return "${inverter.label},${phase.label},${mppt.title},${gen.title}"
    }


    /**
     * The variants that carry isChinese are data classes, so equality includes the language flag:
     * the same type decoded under different languages is not equal.
     */
    sealed class Inverter {
        abstract val label: String

        object NoInverter : Inverter() {
            override val label: String
                get() = "--"
        }

        data class OnGridPVInverter(
            val isChinese: Boolean
        ) : Inverter() {
            override val label: String
                get() = if (isChinese) "并网机" else "On-Grid PV Inverter MPPT trackers"
        }

        data class LowHybirdInverter(
            val isChinese: Boolean
        ) : Inverter() {
            override val label: String
                get() = if (isChinese) "低压储能" else "Low Hybird Inverter"
        }

        data class HighHybirdInverter(
            val isChinese: Boolean
        ) : Inverter() {
            override val label: String
                get() = if (isChinese) "高压储能" else "high Hybird Inverter"
        }
    }

    sealed class Phase {
        abstract val label: String

        object NoPhase : Phase() {
            override val label: String
                get() = "--"
        }

        data class SinglePhase(
            val isChinese: Boolean
        ) : Phase() {
            override val label: String
                get() = if (isChinese) "单相" else "single-phase"
        }

        data class SplitPhase(
            val isChinese: Boolean
        ) : Phase() {
            override val label: String
                get() = if (isChinese) "裂相" else "split-phase"
        }

        data class ThreePhase(
            val isChinese: Boolean
        ) : Phase() {
            override val label: String
                get() = if (isChinese) "三相" else "three-phase"
        }
    }


    inner class MPPT {
        // Bits 6-9 encode the number of MPPT trackers
        val num by lazy {
            val isBit9 = HexCodec.isBitSet(binary, 9)
            val isBit8 = HexCodec.isBitSet(binary, 8)
            val isBit7 = HexCodec.isBitSet(binary, 7)
            val isBit6 = HexCodec.isBitSet(binary, 6)
            // Reading bits 9 to 6 as a binary number, the count is that number plus one for values
            // 0 to 5. For example, bits 7 and 6 set (0011) give 4, while 0110, or any pattern with
            // bit 9 set, gives 0.
            when {
                !isBit9 && !isBit8 && !isBit7 && !isBit6 -> 1
                !isBit9 && !isBit8 && !isBit7 && isBit6 -> 2
                !isBit9 && !isBit8 && isBit7 && !isBit6 -> 3
                !isBit9 && !isBit8 && isBit7 && isBit6 -> 4
                !isBit9 && isBit8 && !isBit7 && !isBit6 -> 5
                !isBit9 && isBit8 && !isBit7 && isBit6 -> 6
                else -> 0
            }
        }
        val title by lazy {
            // With num 3, the title is "MPPT 3" in English or "3路" in Chinese.
            if (isChinese) {
                "${num}路"
            } else {
                "MPPT $num"
            }
        }
    }

    inner class Gen {
        // Bit 10 tells whether a generator is present
        val enable by lazy {
            HexCodec.isBitSet(binary, 10)
        }
        val title by lazy {
            if (enable) {
                if (isChinese) "有发电机" else "Gen"
            } else {
                if (isChinese) "无发电机" else "No Gen"
            }
        }
    }
}

/*
 * Decodes a packed status string into an inverter kind, a phase kind, an MPPT tracker count and a
 * generator flag, and joins their labels into a comma-separated summary. Each value is computed
 * lazily from HexCodec.isBitSet tests on the same binary string, so nothing is decoded until it is
 * read. MPPT and Gen are inner classes so they can read the outer binary and isChinese. Labels are
 * Chinese when the app language is "zh" and English otherwise.
 */
package com.draradex.regerakit.afore1e21

import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.AppSettings
import cyvefen.HexCodec

class InverCharacterItem(private val binary: String) : ExtensionItem() {

    /**
     * Read once per instance on first use, so a later language change does not relabel an existing
     * item.
     */
    private val isChinese: Boolean by lazy {
        AppSettings.instance.language == "zh"
    }

    // Bits 2..0 of binary select the inverter type
    val inverter: Inverter by lazy {
        val bit2 = HexCodec.isBitSet(binary, 2)
        val bit1 = HexCodec.isBitSet(binary, 1)
        val bit0 = HexCodec.isBitSet(binary, 0)
        // Any other pattern, such as bit0 and bit1 both set or bit2 set, falls back to NoInverter.
        when {
            !bit2 && !bit1 && !bit0 -> Inverter.OnGridPVInverter(isChinese)
            !bit2 && !bit1 && bit0 -> Inverter.LowHybirdInverter(isChinese)
            !bit2 && bit1 && !bit0 -> Inverter.HighHybirdInverter(isChinese)
            else -> Inverter.NoInverter
        }
    }

    // Bits 5..3 of binary select the phase type
    val phase: Phase by lazy {
        val bit5 = HexCodec.isBitSet(binary, 5)
        val bit4 = HexCodec.isBitSet(binary, 4)
        val bit3 = HexCodec.isBitSet(binary, 3)
        // For example, bits 5..3 of 011 or any pattern with bit5 set gives NoPhase.
        when {
            !bit5 && !bit4 && !bit3 -> Phase.SinglePhase(isChinese)
            !bit5 && !bit4 && bit3 -> Phase.SplitPhase(isChinese)
            !bit5 && bit4 && !bit3 -> Phase.ThreePhase(isChinese)
            else -> Phase.NoPhase
        }
    }

    /**
     * Created eagerly, but binary is read only when num or title is first accessed.
     */
    val mppt: MPPT = MPPT()

    val gen: Gen = Gen()

    /**
     * Forces every lazy value. With all bits clear in English it gives "On-Grid PV Inverter MPPT
     * trackers,single-phase,MPPT 1,No Gen".
     */
    override fun toString(): String {
        return "${inverter.label},${phase.label},${mppt.title},${gen.title}"
    }

    /**
     * The language flag is part of each data class, so two otherwise equal kinds with different
     * languages are not equal. NoInverter shows "--" in both languages.
     */
    sealed class Inverter {
        abstract val label: String
        data class OnGridPVInverter(val isChinese: Boolean) : Inverter() {
            override val label: String
                get() = if (isChinese) "并网机" else "On-Grid PV Inverter MPPT trackers"
        }
        data class LowHybirdInverter(val isChinese: Boolean) : Inverter() {
            override val label: String
                get() = if (isChinese) "低压储能" else "Low Hybird Inverter"
        }
        data class HighHybirdInverter(val isChinese: Boolean) : Inverter() {
            override val label: String
                get() = if (isChinese) "高压储能" else "high Hybird Inverter"
        }
        object NoInverter : Inverter() {
            override val label: String
                get() = "--"
        }
    }

    sealed class Phase {
        abstract val label: String
        data class SinglePhase(val isChinese: Boolean) : Phase() {
            override val label: String
                get() = if (isChinese) "单相" else "single-phase"
        }
        data class SplitPhase(val isChinese: Boolean) : Phase() {
            override val label: String
                get() = if (isChinese) "裂相" else "split-phase"
        }
        data class ThreePhase(val isChinese: Boolean) : Phase() {
            override val label: String
                get() = if (isChinese) "三相" else "three-phase"
        }
        object NoPhase : Phase() {
            override val label: String
                get() = "--"
        }
    }

    inner class MPPT {

        // Bits 9..6 of binary encode the number of MPPT trackers
        val num: Int by lazy {
            val bit9 = HexCodec.isBitSet(binary, 9)
            val bit8 = HexCodec.isBitSet(binary, 8)
            val bit7 = HexCodec.isBitSet(binary, 7)
            val bit6 = HexCodec.isBitSet(binary, 6)
            // The count is bits 9..6 read as a number plus one, for values 0 to 5. For example,
            // 0101 gives 6, and values of 6 or more give 0, shown as "MPPT 0".
            when {
                !bit9 && !bit8 && !bit7 && !bit6 -> 1
                !bit9 && !bit8 && !bit7 && bit6 -> 2
                !bit9 && !bit8 && bit7 && !bit6 -> 3
                !bit9 && !bit8 && bit7 && bit6 -> 4
                !bit9 && bit8 && !bit7 && !bit6 -> 5
                !bit9 && bit8 && !bit7 && bit6 -> 6
                else -> 0
            }
        }

        val title: String by lazy {
            if (isChinese) "${num}路" else "MPPT $num"
        }

    }

    inner class Gen {
        /**
         * Only bit 10 decides whether a generator is present.
         */
        val enable: Boolean by lazy {
            HexCodec.isBitSet(binary, 10)
        }

        val title: String by lazy {
            if (enable) {
                if (isChinese) "有发电机" else "Gen"
            }else{
                if (isChinese) "无发电机" else "No Gen"
            }
        }
    }

}

/*
 * Decodes a binary-string characteristic word into an inverter type, phase type, MPPT count and
 * generator flag, each read from its own bits of the same string. Each decoded value is lazy, so
 * it is computed only on first access and then cached. isChinese is also read once from the app
 * language, so a later language change does not reach an existing item. toString joins the four
 * labels with commas.
 */
package com.draradex.regerakit.afore1e23

import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.AppSettings
import cyvefen.isBitSet

class InverCharacterItem(private val binary: String) : ExtensionItem() {

    /**
     * Compared with "zh" only; any other value, including a regional variant, gives English
     * labels.
     */
    private val isChinese: Boolean by lazy { AppSettings.language == "zh" }

    // Bits 2..0 of the characteristic word select the inverter type
    val inverter: InverterMode by lazy {
        val onGridInver = binary.isBitSet(2)
        val offGridInver = binary.isBitSet(1)
        val lowVoltHybridInver = binary.isBitSet(0)
        // Recognised patterns need bit 2 clear and at most one of bits 1 and 0 set: bit 0 alone
        // gives LowHybirdInverter and bit 1 alone gives HighHybirdInverter. Bit 2 set, or bits 1
        // and 0 both set, falls back to NoInverter.
        when {
            !onGridInver && !offGridInver && !lowVoltHybridInver -> {
                InverterMode.OnGridPVInverter(isChinese)
            }
            !onGridInver && !offGridInver && lowVoltHybridInver -> {
                InverterMode.LowHybirdInverter(isChinese)
            }
            !onGridInver && offGridInver && !lowVoltHybridInver -> {
                InverterMode.HighHybirdInverter(isChinese)
            }
            else -> {
                InverterMode.NoInverter
            }
        }
    }

    // Bits 5..3 select the phase type
    val phase: PhaseType by lazy {
        val singlePhase = binary.isBitSet(5)
        val splitPhase = binary.isBitSet(4)
        val threePhase = binary.isBitSet(3)
        // All three bits clear gives SinglePhase, bit 3 alone gives SplitPhase and bit 4 alone
        // gives ThreePhase. Bit 5 set, or bits 4 and 3 both set, gives NoPhase.
        when {
            !singlePhase && !splitPhase && !threePhase -> {
                PhaseType.SinglePhase(isChinese)
            }
            !singlePhase && !splitPhase && threePhase -> {
                PhaseType.SplitPhase(isChinese)
            }
            !singlePhase && splitPhase && !threePhase -> {
                PhaseType.ThreePhase(isChinese)
            }
            else -> PhaseType.NoPhase
        }
    }

    /**
     * Created eagerly, but its fields stay lazy and read the outer binary only when first used.
     */
    val mppt = MPPT()

    val gen = Gen()

    override fun toString(): String {
        // Calling this forces every lazy decode. With bits 10..0 all clear in English it gives
        // "On-Grid PV Inverter,single-phase,MPPT 1,No Gen".
        return "${inverter.label()},${phase.label()},${mppt.title},${gen.title}"
    }

    /**
     * Inner so its lazy fields can read binary and isChinese of the owning item.
     */
    inner class MPPT {
        // Bits 9..6 encode the number of MPPT trackers
        val num: Int by lazy {
            val one = binary.isBitSet(9)
            val two = binary.isBitSet(8)
            val three = binary.isBitSet(7)
            val four = binary.isBitSet(6)
            // With bit 9 clear, the count is the value of bits 8..6 plus one, up to 6. For
            // example, bits 8 and 6 set is 101, which gives 6. Bit 9 set, or bits 8 and 7 both
            // set, gives 0.
            when {
                !one && !two && !three && !four -> 1
                !one && !two && !three && four -> 2
                !one && !two && three && !four -> 3
                !one && !two && three && four -> 4
                !one && two && !three && !four -> 5
                !one && two && !three && four -> 6
                else -> 0
            }
        }

        val title: String by lazy {
            // A count of 0 is still shown, as "MPPT 0" or "0路".
            if (isChinese) "${num}路" else "MPPT $num"
        }
    }

    inner class Gen {
        // Bit 10 tells whether a generator is present
        val enable: Boolean by lazy { binary.isBitSet(10) }

        val title: String by lazy {
            if (enable) {
                if (isChinese) "有发电机" else "Gen"
            } else {
                if (isChinese) "无发电机" else "No Gen"
            }
        }
    }

    /**
     * Each data-class case carries its own language flag, so label() needs no outer reference.
     * NoInverter shows "--" in either language.
     */
    sealed class InverterMode {

        abstract fun label(): String

        object NoInverter : InverterMode() {

            override fun label(): String {
                return "--"
            }
        }

        data class HighHybirdInverter(val isChinese: Boolean) : InverterMode() {
            override fun label(): String {
                return if (isChinese) "高压储能" else "high Hybird Inverter"
            }
        }

        data class LowHybirdInverter(val isChinese: Boolean) : InverterMode() {
            override fun label(): String {
                return if (isChinese) "低压储能" else "Low Hybird Inverter"
            }
        }

        data class OnGridPVInverter(val isChinese: Boolean) : InverterMode() {
            override fun label(): String {
                return if (isChinese) "并网机" else "On-Grid PV Inverter"
            }
        }
    }

    /**
     * Built the same way as InverterMode: NoPhase shows "--", and the other cases choose a label
     * from their stored flag.
     */
    sealed class PhaseType {

        abstract fun label(): String

        object NoPhase : PhaseType() {
            override fun label(): String {
                return "--"
            }
        }

        data class SinglePhase(val isChinese: Boolean) : PhaseType() {
            override fun label(): String {
                return if (isChinese) "单相" else "single-phase"
            }
        }

        data class SplitPhase(val isChinese: Boolean) : PhaseType() {
            override fun label(): String {
                return if (isChinese) "裂相" else "split-phase"
            }
        }

        data class ThreePhase(val isChinese: Boolean) : PhaseType() {
            override fun label(): String {
                return if (isChinese) "三相" else "three-phase"
            }
        }
    }
}

/*
 * Turns raw status registers, given as hex strings, into readable text for battery faults, system
 * warnings, fault bits and a single error code. Each category has a Chinese and an English table
 * keyed by the same integers. The describe functions choose a table by comparing Item.language
 * with "en", and any other value selects Chinese. Three of them treat the register as a bitmask:
 * they convert it once with HexUtils.hexToBinary32, test each index with HexUtils.getBinaryBit and
 * join the matching names with newlines. describeLlcCode instead reads one whole value and looks
 * it up, and a further table maps indexes 0 to 82 to grid standard names.
 */
package constants2

import app.util6.HexUtils
import com.draradex.localmode.daqin_b50d.entity.Item

/**
 * As a Kotlin object it holds one shared set of read-only maps, built on first access and never
 * changed by the functions below.
 */
object FaultMessages {
    // 国標設定
    val gridStandardNames = mapOf(
        0 to "50Hz Grid Default",
        1 to "50Hz Lv Default",
        2 to "60Hz Grid Default",
        3 to "60Hz Lv Default",
        4 to "Argentina",
        5 to "Au_Endeavour",
        6 to "Australia",
        7 to "Australia Ausgrid",
        8 to "Australia Energex",
        9 to "Australia Ergon",
        10 to "Australia Essential",
        11 to "Australia Greengrid",
        12 to "Australia Horizon",
        13 to "Australia Microgrid",
        14 to "Australia Pwcore_Citipw",
        15 to "Australia Sapn",
        16 to "Australia Western",
        17 to "Australial",
        18 to "Austria",
        19 to "Barbados",
        20 to "Belgium",
        21 to "Brazil",
        22 to "Brazil Lv",
        23 to "Bulgaria",
        24 to "Cei_016",
        25 to "Chile",
        26 to "China",
        27 to "China Hhv",
        28 to "China Hv",
        29 to "China Station",
        30 to "China Hongkong",
        31 to "Cyprus",
        32 to "Czech",
        33 to "Danmark",
        34 to "Dewa Lv",
        35 to "Dewa Mv",
        36 to "Energe30K",
        37 to "Ergon30K",
        38 to "France",
        39 to "French 50Hz",
        40 to "French 60Hz",
        41 to "G59/3",
        42 to "G83/G59",
        43 to "Germany",
        44 to "Germany_B",
        45 to "Greecemainland",
        46 to "Holland",
        47 to "Holland 16/20A",
        48 to "Holland_Mv",
        49 to "Hungary",
        50 to "Iec61727_60Hz",
        51 to "Ieee1547 208Vac",
        52 to "Ieee1547 220Vac",
        53 to "Ieee1547 230Vac",
        54 to "Ieee1547 240Vac",
        55 to "India",
        56 to "India Higher",
        57 to "Ireland",
        58 to "Italy",
        59 to "Jp_50Hz",
        60 to "Jp_60Hz",
        61 to "Korea",
        62 to "Mauritius",
        63 to "Newzealand",
        64 to "Northern Ireland",
        65 to "Philippines",
        66 to "Poland",
        67 to "Poland_Mv",
        68 to "Romania",
        69 to "Slovakia",
        70 to "South Africa",
        71 to "Spain",
        72 to "Spain_Mv",
        73 to "Spainislands",
        74 to "Srilanka",
        75 to "Sweden",
        76 to "Sweden_Mv",
        77 to "Switzerland",
        78 to "Taiwan",
        79 to "Thailand Mea",
        80 to "Thailand Pea",
        81 to "Vde4110",
        82 to "Warehouse"
    )


    // Battery警告
    val batteryFaultsZh = mapOf(
        0 to "充电二级过压",
        1 to "放电二级欠压",
        2 to "电芯二级温度高",
        3 to "电芯二级温度低",
        4 to "充电二级过流",
        5 to "放电二级过流",
        6 to "预充故障",
        7 to "直流母线故障",
        8 to "电池断路",
        9 to "电池锁定",
        10 to "放电回路故障",
        11 to "充电回路故障",
        12 to "通讯丢失",
        13 to "电芯三级过温",
        14 to "放电三级欠压",
        15 to "充电三级过压"
    )
    /**
     * Uses the same keys, 0 to 15, as batteryFaultsZh, and describeBatteryFaults checks exactly
     * these sixteen indexes. A key added above 15 would never be reported unless the loop range
     * grows with it.
     */
    val batteryFaultsEn = mapOf(
        0 to "Charging Over-Voltage2",
        1 to "Discharging Under-Voltage2",
        2 to "Cell High Temperature2",
        3 to "Cell Low Temperature2",
        4 to "Charging Overcurrent2",
        5 to "Discharging Overcurrent 2",
        6 to "Prechargefault",
        7 to "Dc Bus Fault",
        8 to "Battery Break",
        9 to "Battery Lock",
        10 to "Discharge Circuit Fault",
        11 to "Charging Circuit Failure",
        12 to "Communication Failure2",
        13 to "Cell High Temperature3",
        14 to "Discharge Under-Voltage3",
        15 to "Charging Over-Voltage3"
    )


    // System warnings
    val systemWarningsZh = mapOf(
        11 to "系统温度高",
        10 to "系统二级温度低",
        9 to "系统一级温度低",
        8 to "电芯不平衡",
        7 to "系统重启",
        6 to "通讯失败",
        5 to "放电过流",
        4 to "充电过流",
        3 to "电芯温度低",
        2 to "电芯温度高",
        1 to "放电欠压",
        0 to "充电过压"
    )

    /**
     * Declared from 11 down to 0, but describeSystemWarnings walks the indexes upward, so output
     * follows ascending index order. For example, bits 0 and 8 give "Charging Over-Voltage" and
     * then "Cell- Imbalance".
     */
    val systemWarningsEn = mapOf(
        11 to "System High Temperature",
        10 to "System Low Temperature2",
        9 to "System Low Temperature1",
        8 to "Cell- Imbalance",
        7 to "System Reboot",
        6 to "Communication Failure",
        5 to "Discharging Over-Current",
        4 to "Charging Over-Current",
        3 to "Cell Low Temperature",
        2 to "Cell High Temperature",
        1 to "Discharge Under-Voltage",
        0 to "Charging Over-Voltage"
    )


    // Error codes
    val llcCodesZh = mapOf(
        1 to "Llc硬件过流",
        2 to "Llc Boost硬件过流",
        4 to "Llc Boost软件过流或Bms过流故障",
        16 to "电池电流有效值过流",
        64 to "离网电池电流超过Bms限流",
        101 to "Pv Boost硬件过流",
        102 to "电网丢失",
        105 to "负载端过载",
        106 to "市电电压采样过高",
        107 to "逆变硬件或软件采样过流8次",
        108 to "Pv Boost软件过流",
        109 to "Bus电压过高",
        120 to "离网输出电压过高",
        121 to "离网输出电压过低",
        122 to "Bus电压过低",
        123 to "Pv电压过低",
        125 to "离网模式电池电压低关机保护",
        126 to "触发逆变硬件单次过流",
        128 to "自检Bus软启失败",
        129 to "无Pv并网模式电池断开连接关机保护",
        130 to "电网倒灌",
        131 to "Dsp自复位",
        132 to "Pv输入状态改变",
        133 to "防逆流功能下电表失效（日本安规要求）",
        134 to "孤岛发生（被动方式）",
        135 to "孤岛发生（主动方式）",
        136 to "Ems通信丢失",
        137 to "微电子故障",
        140 to "接收响应强制Wait模式指令",
        141 to "接收响应强制停机指令",
        142 to "接收响应强制离网指令",
        150 to "并网模式下Bypass继电器闭合故障",
        151 to "离网模式下负载继电器闭合故障",
        200 to "电池软件过流",
        202 to "电池异常接入",
        203 to "电池异常断开",
        204 to "副Dsp同步故障",
        205 to "副Dsp看门狗故障"
    )
    /**
     * Keys are whole code values, not bit positions. Gaps such as 3 or 103 have no text, and a
     * value is matched only as one number, so 3 is never split into 1 and 2. Both language maps
     * must carry the same keys, or a code shows text in one language and "--" in the other.
     */
    val llcCodesEn = mapOf(
        1 to "Llc Hw Oc",
        2 to "Llc Boost Hw Oc",
        4 to "Llc Boost Soft Oc",
        16 to "Bat Current Ov",
        64 to "Off Grid Bat Rms Current High",
        101 to "Pv Boost Hw Oc",
        102 to "Grid Loss",
        105 to "Backup Load Over",
        106 to "Sample Grid Volt Over",
        107 to "Inv Current Over",
        108 to "Pv Current Over",
        109 to "Bus Volt High",
        120 to "Backup Volt High",
        121 to "Backup Volt Low",
        122 to "Bus Volt Low",
        123 to "Pv Volt Low",
        125 to "Offgrid Bat Volt Low",
        126 to "Inv Hw Current Over One Time",
        128 to "Bus Raise Fail",
        129 to "Bat Disconnect",
        130 to "Grid Reversed",
        131 to "Dsp Reset",
        132 to "Pv State Change",
        133 to "Meter Err In Feedpower State",
        134 to "Passive Island",
        135 to "Active Island",
        136 to "Ems Loss",
        137 to "Me Fail",
        140 to "Force Wait",
        141 to "Force Stop",
        142 to "Force Offgrid",
        150 to "Bypass Rely Fail",
        151 to "Backup Rely Fail",
        200 to "Bat Current Hgih",
        202 to "Bat Wrong Connect",
        203 to "Bat Wrong Disconnect",
        204 to "Sdsp Sync Fail",
        205 to "Sdsp Wd Fail"
    )


    // error bit
    val faultNamesZh = mapOf(
        31 to "内部通讯故障",
        30 to "存储器故障",
        29 to "继电器检测故障",
        28 to "Dsp通讯故障",
        27 to "电网频率高",
        26 to "电网频率低",
        25 to "电网电压高",
        24 to "电网电压低",
        23 to "电网电压采样电路系数异常",
        22 to "电网频率检测电路系数异常",
        21 to "未定义21",
        20 to "备用输出过载",
        19 to "直流分量高",
        18 to "绝缘阻抗异常",
        17 to "未定义17",
        16 to "未定义16",
        15 to "直流过压",
        14 to "电网相位异常",
        13 to "过温",
        12 to "风扇故障",
        11 to "母线过压",
        10 to "漏电流故障",
        9 to "电网丢失",
        8 to "未定义8",
        7 to "未定义7",
        6 to "未定义6",
        5 to "拉弧检测传感器异常",
        4 to "漏电流传感器系数异常",
        3 to "直流分量检测电路系数异常",
        2 to "拉弧检出",
        1 to "交流电流传感器异常",
        0 to "漏电流传感器异常"
    )
    /**
     * Has one entry for every bit from 0 to 31, placeholders included. A set placeholder bit is
     * still printed, so bit 21 in English yields "Tbd21".
     */
    val faultNamesEn = mapOf(
        31 to "Internal Communication Failure",
        30 to "Eeprom R/W Failure",
        29 to "Relay Check Failure",
        28 to "Dsp Communication Failure",
        27 to "Fac High Failure",
        26 to "Fac Low Failure",
        25 to "Vac High Failure",
        24 to "Vac Low Failure",
        23 to "Vac Consistency Failure",
        22 to "Fac Consistency Failure",
        21 to "Tbd21",
        20 to "Back-Up Over Load",
        19 to "Dc Injection High",
        18 to "Isolation Failure",
        17 to "Tbd17",
        16 to "Tbd16",
        15 to "Dc Over Voltage",
        14 to "Utility Phase Failure",
        13 to "Over Temperature",
        12 to "Fan Failure",
        11 to "Dc Bus High",
        10 to "Ground I Failure",
        9 to "Utility Loss",
        8 to "Tbd8",
        7 to "Tbd7",
        6 to "Tbd6",
        5 to "Afci Device Check Failure",
        4 to "Gfci Consistency Failure",
        3 to "Dci Consistency Failure",
        2 to "Afci Failure",
        1 to "Ac Hct Check Failure",
        0 to "Gfci Device Check Failure"
    )


    // Decoding functions: one line per set bit, in the current language
    fun describeBatteryFaults(hexString: String): String {
        // Collects names in the order bits are tested, which sets the line order of the result.
        val parts = ArrayList<String>()
        // The hex text is converted once, before the loop, rather than once per tested bit.
        val binary = HexUtils.hexToBinary32(hexString, false)
        // The language is read on every call, so changing Item.language between calls changes the
        // output with no rebuild. Any value other than "en", null included, picks the Chinese
        // table.
        val map = if (Item.language == "en") batteryFaultsEn else batteryFaultsZh
        // Only the low sixteen indexes are examined; set bits from 16 to 31 in the 32-bit form are
        // ignored.
        for (bitIndex in 0..15) {
            if (HexUtils.getBinaryBit(binary, bitIndex)) {
                // The ?.let skips an index that has no entry instead of adding null. Every index
                // from 0 to 15 exists in both battery maps, so here each set bit produces one
                // line.
                map[bitIndex]?.let { parts.add(it) }
            }
        }
        // If no bit is set, the result is an empty string, not "--" as in describeLlcCode.
        return parts.joinToString("\n")
    }


    /**
     * Same bitmask pattern as describeBatteryFaults, but over twelve warning indexes.
     */
    fun describeSystemWarnings(hexString: String): String {
        val parts = ArrayList<String>()
        val binary = HexUtils.hexToBinary32(hexString, false)
        val map = if (Item.language == "en") systemWarningsEn else systemWarningsZh
        // Indexes 12 to 31 are never tested, so warnings can only come from the low twelve bits.
        for (bitIndex in 0..11) {
            if (HexUtils.getBinaryBit(binary, bitIndex)) {
                // Both warning maps define every index from 0 to 11, so every set bit in range is
                // named.
                map[bitIndex]?.let { parts.add(it) }
            }
        }
        // Bits 1 and 2 set give two lines, "Discharge Under-Voltage" and "Cell High Temperature"
        // in English.
        return parts.joinToString("\n")
    }


    // Single error code lookup, "--" when unknown
    fun describeLlcCode(hexString: String): String {
        // Reads the register as one value rather than a bitmask, so exactly one description or
        // "--" is returned.
        val value = HexUtils.hexToUnsignedShort(hexString)
        // Only the exact string "en" selects English; every other language setting falls through
        // to the Chinese table.
        return if (Item.language == "en") {
            // For example, if the conversion yields 102 the result is "Grid Loss", while a value
            // with no entry, such as 103, gives "--".
            llcCodesEn[value] ?: "--"
        } else {
            // Unknown values fall back to the same "--" marker in Chinese, so callers need not
            // check the language.
            llcCodesZh[value] ?: "--"
        }
    }




    /**
     * Covers the full 32-bit fault register, one name per set bit, using the same steps as the
     * battery and warning decoders.
     */
    fun describeFaults(hexString: String): String {
        val parts = ArrayList<String>()
        // The whole register is converted once, and every one of its 32 bits is then tested.
        val binary = HexUtils.hexToBinary32(hexString, false)
        val map = if (Item.language == "en") faultNamesEn else faultNamesZh
        // Every index from 0 to 31 has an entry in both fault maps, so no set bit is silently
        // dropped.
        for (bitIndex in 0..31) {
            if (HexUtils.getBinaryBit(binary, bitIndex)) {
                // Placeholder entries such as index 6 are added like any other name when their bit
                // is set.
                map[bitIndex]?.let { parts.add(it) }
            }
        }
        // Returns one line per set bit in ascending order, or an empty string if the register is
        // zero.
        return parts.joinToString("\n")
    }
}

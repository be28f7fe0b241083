/*
 * Decodes register hex values into display text for specific item codes and encodes user edits for
 * those codes back into register hex. On the read side, specialParsingItemsOfRead maps each code
 * to a formatter. Each formatter fetches the item's hex through getItemHexValue, decodes it with
 * HexCodec, and returns "--" when the value is empty or matches no option. On the write side, the
 * submit overrides read the current register from category.allRegisters, change only the item's
 * bits or fields, and hand the new hex to writeValue; the submit overrides defer any other code to
 * the superclass. The tables switchBitIndex, bitStartIndex and bitEndIndex are keyed by the same
 * code strings and must agree, so that a written bit is the same bit that is read back.
 */
package com.draradex.regerakit.megarevo840b.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.joinDateTime
import com.draradex.regerakit.manager.padTwoDigits
import cyvefen.HexCodec
import java.util.Calendar
import java.util.Date

/**
 * The submitSwitch, submitSingleChoice and submitDate overrides act only on the codes they name
 * and call super for all others, while specialParsingItemsOfRead returns only the entries built
 * here.
 */
class ItemListViewModel(application: Application) :
    com.draradex.regerabusinesskit.viewModel.ItemListViewModel(application) {

    /**
     * Builds a new map on every call, keyed by item code string. Codes that are absent get no
     * entry here. Every code that uses bitOptionText must also appear in both bitStartIndex and
     * bitEndIndex, otherwise its field collapses to bit 0 through their else branches.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val hashMap: HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> =
            HashMap()
        // Codes 47, 48 and 49 are single-bit fields at bits 12, 13 and 14.
        hashMap["47"] = { map, item -> bitOptionText(map, item) }
        hashMap["48"] = { map, item -> bitOptionText(map, item) }
        hashMap["49"] = { map, item -> bitOptionText(map, item) }
        // Codes 63 and 64 hold a five-digit decimal version, and 65 holds two bytes shown as a
        // dotted pair.
        hashMap["63"] = { map, item -> formatVersion(map, item) }
        hashMap["64"] = { map, item -> formatVersion(map, item) }
        hashMap["65"] = { map, item -> formatDotPair(map, item) }
        // Codes 75, 76 and 77 are multi-bit fields covering bits 0-4, 5-7 and 8-10 of one value.
        hashMap["75"] = { map, item -> bitOptionText(map, item) }
        hashMap["76"] = { map, item -> bitOptionText(map, item) }
        hashMap["77"] = { map, item -> bitOptionText(map, item) }
        // Code 153 uses the eight-byte date layout written by submitDate. Code 154 looks up its
        // option by the value's second byte.
        hashMap["153"] = { map, item -> formatTimestamp(map, item) }
        hashMap["154"] = { map, item -> lookupOptionText(map, item) }
        hashMap["207"] = { map, item -> bitOptionText(map, item) }
        hashMap["208"] = { map, item -> bitOptionText(map, item) }
        hashMap["212"] = { map, item -> bitOptionText(map, item) }
        hashMap["213"] = { map, item -> bitOptionText(map, item) }
        hashMap["248"] = { map, item -> bitOptionText(map, item) }
        hashMap["249"] = { map, item -> bitOptionText(map, item) }
        hashMap["250"] = { map, item -> bitOptionText(map, item) }
        hashMap["251"] = { map, item -> bitOptionText(map, item) }
        hashMap["252"] = { map, item -> bitOptionText(map, item) }
        hashMap["253"] = { map, item -> bitOptionText(map, item) }
        hashMap["255"] = { map, item -> bitOptionText(map, item) }
        hashMap["256"] = { map, item -> bitOptionText(map, item) }
        hashMap["257"] = { map, item -> bitOptionText(map, item) }
        hashMap["258"] = { map, item -> bitOptionText(map, item) }
        hashMap["259"] = { map, item -> bitOptionText(map, item) }
        hashMap["262"] = { map, item -> bitOptionText(map, item) }
        hashMap["263"] = { map, item -> bitOptionText(map, item) }
        hashMap["264"] = { map, item -> bitOptionText(map, item) }
        hashMap["265"] = { map, item -> bitOptionText(map, item) }
        hashMap["266"] = { map, item -> bitOptionText(map, item) }
        hashMap["267"] = { map, item -> bitOptionText(map, item) }
        hashMap["268"] = { map, item -> bitOptionText(map, item) }
        hashMap["269"] = { map, item -> bitOptionText(map, item) }
        // Codes 270 to 281 are the same range that submitDate encodes as HHMM, so reading and
        // writing stay symmetric.
        hashMap["270"] = { map, item -> formatTime(map, item) }
        hashMap["271"] = { map, item -> formatTime(map, item) }
        hashMap["272"] = { map, item -> formatTime(map, item) }
        hashMap["273"] = { map, item -> formatTime(map, item) }
        hashMap["274"] = { map, item -> formatTime(map, item) }
        hashMap["275"] = { map, item -> formatTime(map, item) }
        hashMap["276"] = { map, item -> formatTime(map, item) }
        hashMap["277"] = { map, item -> formatTime(map, item) }
        hashMap["278"] = { map, item -> formatTime(map, item) }
        hashMap["279"] = { map, item -> formatTime(map, item) }
        hashMap["280"] = { map, item -> formatTime(map, item) }
        hashMap["281"] = { map, item -> formatTime(map, item) }
        hashMap["282"] = { map, item -> bitOptionText(map, item) }
        hashMap["283"] = { map, item -> bitOptionText(map, item) }
        hashMap["284"] = { map, item -> bitOptionText(map, item) }
        hashMap["285"] = { map, item -> bitOptionText(map, item) }
        hashMap["286"] = { map, item -> bitOptionText(map, item) }
        hashMap["287"] = { map, item -> bitOptionText(map, item) }
        hashMap["292"] = { map, item -> bitOptionText(map, item) }
        hashMap["293"] = { map, item -> bitOptionText(map, item) }
        hashMap["294"] = { map, item -> bitOptionText(map, item) }
        hashMap["295"] = { map, item -> bitOptionText(map, item) }
        hashMap["296"] = { map, item -> bitOptionText(map, item) }
        hashMap["297"] = { map, item -> bitOptionText(map, item) }
        hashMap["316"] = { map, item -> bitOptionText(map, item) }
        hashMap["317"] = { map, item -> bitOptionText(map, item) }
        hashMap["318"] = { map, item -> bitOptionText(map, item) }
        hashMap["321"] = { map, item -> bitOptionText(map, item) }
        hashMap["327"] = { map, item -> bitOptionText(map, item) }
        hashMap["328"] = { map, item -> bitOptionText(map, item) }
        hashMap["334"] = { map, item -> bitOptionText(map, item) }
        hashMap["335"] = { map, item -> bitOptionText(map, item) }
        hashMap["341"] = { map, item -> bitOptionText(map, item) }
        hashMap["342"] = { map, item -> bitOptionText(map, item) }
        hashMap["348"] = { map, item -> bitOptionText(map, item) }
        hashMap["349"] = { map, item -> bitOptionText(map, item) }
        hashMap["355"] = { map, item -> bitOptionText(map, item) }
        hashMap["356"] = { map, item -> bitOptionText(map, item) }
        hashMap["362"] = { map, item -> bitOptionText(map, item) }
        hashMap["363"] = { map, item -> bitOptionText(map, item) }
        hashMap["400"] = { map, item -> bitOptionText(map, item) }
        hashMap["401"] = { map, item -> bitOptionText(map, item) }
        hashMap["402"] = { map, item -> bitOptionText(map, item) }
        return hashMap
    }

    override fun submitSwitch(
        category: TabCategory,
        item: ExtensionItem,
        isChecked: Boolean
    ) {
        val itemCode = item.itemCode
        // These codes are single-bit toggles whose bit comes from switchBitIndex. Code 283 is not
        // listed here because it is edited through submitSingleChoice.
        when (itemCode) {
            "207",
            "208",
            "212",
            "213",
            "248",
            "249",
            "250",
            "251",
            "252",
            "253",
            "255",
            "256",
            "257",
            "258",
            "259",
            "262",
            "263",
            "264",
            "265",
            "266",
            "267",
            "268",
            "269",
            "282",
            "284",
            "285",
            "286",
            "287",
            "292",
            "293",
            "294",
            "295",
            "296",
            "297",
            "316",
            "317",
            "318",
            "321",
            "327",
            "328",
            "334",
            "335",
            "341",
            "342",
            "348",
            "349",
            "355",
            "356",
            "362",
            "363" -> {
                writeSwitchBit(category, item, isChecked)
            }
            else -> {
                super.submitSwitch(category, item, isChecked)
            }
        }
    }

    /**
     * Code 283 is a one-bit choice and 287 is a two-bit field at bits 5-6. Any other code goes to
     * super.
     */
    override fun submitSingleChoice(
        category: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
        val itemCode = item.itemCode
        if (itemCode == "283") {
            // Only option key 1 sets bit 1; every other key clears it.
            writeSwitchBit(category, item, selectOption.key == 1)
        } else if (itemCode == "287") {

            // Reads the current register first so that bits outside 5 and 6 keep their values. An
            // empty value is treated as "0000", which leaves all other bits clear.
            val hexValue = getItemHexValue(category.allRegisters, item)
            val tmpHex = if (!hexValue.isEmpty()) {
                hexValue
            } else {
                "0000"
            }
            val binary = HexCodec.hexToBinary(tmpHex, true, ByteLengthType.Length2)

            // The option key is turned into one-byte binary so that its two lowest bits can be
            // copied into the register.
            val tmpHex2 = HexCodec.toHex(
                selectOption.key.toLong(),
                true,
                ByteLengthType.Length1
            )
            val binary2 = HexCodec.hexToBinary(tmpHex2, true, ByteLengthType.Length1)

            // Key bit 0 goes to register bit 5 and key bit 1 goes to register bit 6. For example,
            // key 2 clears bit 5 and sets bit 6, which bitOptionText later reads back as field
            // value 2.
            val bit5Checked = HexCodec.isBitSet(binary2, 0)
            val bit6Checked = HexCodec.isBitSet(binary2, 1)

            var modifyBinary = HexCodec.setBit(binary, 5, bit5Checked)
            modifyBinary = HexCodec.setBit(modifyBinary, 6, bit6Checked)

            val modifyHex =
                HexCodec.binaryToHex(modifyBinary, true, ByteLengthType.Length2)
            writeValue(item, modifyHex)
        } else {
            super.submitSingleChoice(category, item, selectOption)
        }
    }

    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        // String.toInt throws NumberFormatException, so this path requires a numeric item code.
        val itemCode = item.itemCode.toInt()
        if (itemCode == 153) {
            // Calendar indices 1, 2, 5, 11, 12 and 13 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
            // MINUTE and SECOND. MONTH is zero-based, which is why one is added.
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Subtracting diffInYear keeps the year small enough for one byte, and formatTimestamp
            // adds it back. For example, with diffInYear 2000 the year 2024 is stored as 24.
            val year = calendar[1].toLong() - item.diffInYear
            val month = (calendar[2] + 1).toLong()
            val day = calendar[5].toLong()
            val hour = calendar[11].toLong()
            val minute = calendar[12].toLong()
            val second = calendar[13].toLong()
            val week = getWeekDay(date).toLong()
            // Byte layout: year, month, day, a literal 00, hour, minute, second, weekday.
            // formatTimestamp reads bytes 0-2 and 4-6 and skips the 00 byte and the weekday.
            val resultHex =
                (HexCodec.toHex(year, true, ByteLengthType.Length1)
                        + HexCodec.toHex(month, true, ByteLengthType.Length1)
                        + HexCodec.toHex(day, false, ByteLengthType.Length1) + "00"
                        + HexCodec.toHex(hour, true, ByteLengthType.Length1)
                        + HexCodec.toHex(minute, true, ByteLengthType.Length1)
                        + HexCodec.toHex(second, true, ByteLengthType.Length1)
                        + HexCodec.toHex(week, true, ByteLengthType.Length1))
            writeValue(item, resultHex)
        } else if (270 <= itemCode && itemCode < 282) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            val hour = calendar[11]
            val minute = calendar[12]
            // The padded hour and minute are joined into one decimal number and that number is
            // hex-encoded. For 09:05 the string "0905" becomes 905, stored as 0x0389 rather than
            // as the digits 09 and 05.
            val hm = (hour).padTwoDigits() + (minute).padTwoDigits()
            val hmHex = HexCodec.toHex(hm.toLong(), true, ByteLengthType.Length2)
            writeValue(item, hmHex)
        } else {
            super.submitDate(category, item, date)
        }
    }

    // Sets or clears the item's bit in its register and writes the register back.
    private fun writeSwitchBit(
        category: TabCategory,
        item: ExtensionItem,
        isChecked: Boolean
    ) {
        // Read-modify-write: the existing register value is fetched so that only one bit changes.
        // An empty value falls back to "0000".
        val hexValue = getItemHexValue(category.allRegisters, item)
        val tmpHex = if (!hexValue.isEmpty()) {
            hexValue
        } else {
            "0000"
        }
        val binary = HexCodec.hexToBinary(tmpHex, true, ByteLengthType.Length2)

        // For every code it lists, switchBitIndex returns the same index that bitStartIndex and
        // bitEndIndex give, so bitOptionText reads back exactly the bit written here.
        val bitIndex = switchBitIndex(item.itemCode)
        val modifyBinary = HexCodec.setBit(binary, bitIndex, isChecked)

        val modifyHex = HexCodec.binaryToHex(
            modifyBinary,
            true,
            ByteLengthType.Length2
        )
        writeValue(item, modifyHex)
    }

    /**
     * Used for code 154. Matches an option whose key equals the second byte of the value, and
     * returns "--" for an empty value or when no key matches.
     */
    private fun lookupOptionText(
        hashMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexValue = getItemHexValue(hashMap, item)
        if (hexValue.isEmpty()) {
            return "--"
        }
        // The value must split into at least two bytes, or the hexes[1] access fails.
        val hexes = HexCodec.splitHexBytes(hexValue)
        val highByteKey = HexCodec.hexToLong(hexes[1], true, ByteLengthType.Length1).toInt()
        for (option in item.options) {
            if (option.key == highByteKey) {
                return option.value.txt
            }
        }
        return "--"
    }

    /**
     * Extracts the bit field bitStartIndex..bitEndIndex for the item's code, reads it as a number
     * and returns the text of the option with that key.
     */
    private fun bitOptionText(
        hashMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexValue = getItemHexValue(hashMap, item)
        if (hexValue.isEmpty()) {
            return "--"
        }
        // An empty value returns early above, so only non-empty hex reaches HexCodec here.
        val binary = HexCodec.hexToBinary(hexValue, true, ByteLengthType.Length2)

        val itemCode = item.itemCode
        val start = bitStartIndex(itemCode)
        val end = bitEndIndex(itemCode)
        val s = StringBuilder()
        // Each bit is prepended, so the highest index ends up leftmost. For code 76 (bits 5..7)
        // with bit 7=1, bit 6=0 and bit 5=1, the string becomes "101", which is the value 5.
        var k = start
        while (k <= end) {
            s.insert(0, if (HexCodec.isBitSet(binary, k)) "1" else "0")
            k++
        }
        // The field string is converted at Length1 width. Fields here are at most five bits wide
        // (code 75), so they fit that width.
        val tmpHex = HexCodec.binaryToHex(
            s.toString(),
            true,
            ByteLengthType.Length1
        )
        val tmpValue = HexCodec.hexToLong(
            tmpHex,
            true,
            ByteLengthType.Length1
        ).toInt()
        // The first option whose key equals the field value wins. With no match the text is "--".
        for (option in item.options) {
            if (option.key == tmpValue) {
                return option.value.txt
            }
        }
        return "--"
    }

    // Bit of the register that a switch item controls.
    private fun switchBitIndex(itemCode: String): Int {
        // Unknown codes fall to bit 0. Several codes share an index, such as 327 and 328; each
        // still acts on the hex value that getItemHexValue returns for its own item.
        return when (itemCode) {
            "207" -> 0
            "208" -> 2
            "212" -> 1
            "213" -> 3
            "248" -> 7
            "249" -> 8
            "250" -> 4
            "251" -> 5
            "252" -> 6
            "253" -> 9
            "255" -> 10
            "256" -> 11
            "257" -> 12
            "258" -> 13
            "259" -> 14
            "263" -> 1
            "264" -> 3
            "265" -> 5
            "266" -> 8
            "267" -> 9
            "268" -> 10
            "269" -> 11
            "282" -> 0
            "283" -> 1
            "284" -> 2
            "285" -> 3
            "286" -> 4
            "292" -> 0
            "293" -> 1
            "294" -> 2
            "295" -> 3
            "296" -> 4
            "297" -> 5
            "316" -> 2
            "317" -> 6
            "318" -> 7
            "321" -> 4
            "327" -> 0
            "328" -> 0
            "334" -> 1
            "335" -> 1
            "341" -> 2
            "342" -> 2
            "348" -> 3
            "349" -> 3
            "355" -> 4
            "356" -> 4
            "362" -> 5
            "363" -> 5
            else -> 0
        }
    }

    // Lowest bit of the item's field in the register.
    private fun bitStartIndex(itemCode: String): Int {
        // Most entries equal their bitEndIndex entry and so describe a single bit. The wider
        // fields are 75 (0-4), 76 (5-7), 77 (8-10) and 287 (5-6).
        return when (itemCode) {
            "49" -> 14
            "48" -> 13
            "47" -> 12
            "77" -> 8
            "76" -> 5
            "75" -> 0
            "253" -> 9
            "252" -> 6
            "251" -> 5
            "250" -> 4
            "249" -> 8
            "248" -> 7
            "213" -> 3
            "212" -> 1
            "208" -> 2
            "207" -> 0
            "259" -> 14
            "258" -> 13
            "257" -> 12
            "256" -> 11
            "255" -> 10
            "269" -> 11
            "268" -> 10
            "267" -> 9
            "266" -> 8
            "265" -> 5
            "264" -> 3
            "263" -> 1
            "262" -> 0
            "287" -> 5
            "286" -> 4
            "285" -> 3
            "284" -> 2
            "283" -> 1
            "282" -> 0
            "297" -> 5
            "296" -> 4
            "295" -> 3
            "294" -> 2
            "293" -> 1
            "292" -> 0
            "363" -> 5
            "362" -> 5
            "328" -> 0
            "327" -> 0
            "356" -> 4
            "355" -> 4
            "335" -> 1
            "334" -> 1
            "318" -> 7
            "317" -> 6
            "316" -> 2
            "342" -> 2
            "341" -> 2
            "321" -> 4
            "349" -> 3
            "348" -> 3
            "402" -> 7
            "401" -> 6
            "400" -> 2
            else -> 0
        }
    }

    // Highest bit of the item's field in the register.
    private fun bitEndIndex(itemCode: String): Int {
        // Must be kept in step with bitStartIndex: the field width is end minus start plus one. An
        // end below its start would produce an empty field.
        return when (itemCode) {
            "49" -> 14
            "48" -> 13
            "47" -> 12
            "77" -> 10
            "76" -> 7
            "75" -> 4
            "253" -> 9
            "252" -> 6
            "251" -> 5
            "250" -> 4
            "249" -> 8
            "248" -> 7
            "213" -> 3
            "212" -> 1
            "208" -> 2
            "207" -> 0
            "259" -> 14
            "258" -> 13
            "257" -> 12
            "256" -> 11
            "255" -> 10
            "269" -> 11
            "268" -> 10
            "267" -> 9
            "266" -> 8
            "265" -> 5
            "264" -> 3
            "263" -> 1
            "262" -> 0
            "287" -> 6
            "286" -> 4
            "285" -> 3
            "284" -> 2
            "283" -> 1
            "282" -> 0
            "297" -> 5
            "296" -> 4
            "295" -> 3
            "294" -> 2
            "293" -> 1
            "292" -> 0
            "363" -> 5
            "362" -> 5
            "328" -> 0
            "327" -> 0
            "356" -> 4
            "355" -> 4
            "335" -> 1
            "334" -> 1
            "318" -> 7
            "317" -> 6
            "316" -> 2
            "342" -> 2
            "341" -> 2
            "321" -> 4
            "349" -> 3
            "348" -> 3
            "402" -> 7
            "401" -> 6
            "400" -> 2
            else -> 0
        }
    }

    /**
     * Reads the value as a decimal number and requires exactly five digits. For example, 10203
     * becomes "V1.02.03"; a value of 9999 has four digits and gives "--".
     */
    private fun formatVersion(hashMap: HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(hashMap, item)
        if (hexValue.isEmpty()) {
            return "--"
        }
        val value = HexCodec.hexToLong(
            hexValue,
            true,
            ByteLengthType.Length2
        ).toString()
        return if (value.length != 5) {
            "--"
        } else {
            val major = value.substring(0, 1)
            val minor = value.substring(1, 3)
            val patch = value.substring(3, 5)
            "V$major.$minor.$patch"
        }
    }

    /**
     * Reverses the submitDate layout: bytes 0, 1 and 2 are year, month and day, and bytes 4, 5 and
     * 6 are hour, minute and second. The value must have at least seven bytes.
     */
    private fun formatTimestamp(hashMap: HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(hashMap, item)
        if (hexValue.isEmpty()) {
            return "--"
        }
        val hexes = HexCodec.splitHexBytes(hexValue)
        // Adding diffInYear restores the full year that submitDate reduced before storing.
        val year = HexCodec.hexToLong(hexes[0], true, ByteLengthType.Length1)
            .toInt() + item.diffInYear
        val month = HexCodec.hexToLong(hexes[1], true, ByteLengthType.Length1).toInt()

        val day = HexCodec.hexToLong(hexes[2], true, ByteLengthType.Length1).toInt()

        val hour = HexCodec.hexToLong(hexes[4], true, ByteLengthType.Length1).toInt()

        val minute = HexCodec.hexToLong(hexes[5], true, ByteLengthType.Length1).toInt()

        val second = HexCodec.hexToLong(hexes[6], true, ByteLengthType.Length1).toInt()

        return joinDateTime(year, month, day, hour, minute, second)
    }

    /**
     * Shows the HHMM number written by submitDate as "HH:MM".
     */
    private fun formatTime(hashMap: HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(hashMap, item)
        if (hexValue.isEmpty()) {
            return "--"
        }
        val str = HexCodec.hexToLong(
            hexValue,
            true,
            ByteLengthType.Length2
        ).toString()
        val sb = StringBuilder(str)
        // Left-pads to four digits. For 905 the count is 0, so the loop 0..0 adds one zero and
        // gives "0905". For 5 it adds three zeros, giving "0005".
        if (sb.length < 4) {
            val count = 3 - sb.length
            for (k in 0..count) {
                sb.insert(0, "0")
            }
        }
        // The colon always goes after the first two characters. A value of five or more digits is
        // not padded and is split the same way.
        sb.insert(2, ":")
        return sb.toString()
    }

    /**
     * Used for code 65. Shows the first and second bytes as decimal numbers, each passed through
     * padTwoDigits, with a dot between them.
     */
    private fun formatDotPair(
        hashMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexValue = getItemHexValue(hashMap, item)
        if (hexValue.isEmpty()) {
            return "--"
        }
        // The value must hold at least two bytes. For bytes 0x0C and 0x22 this yields 12 and 34,
        // shown as "12.34".
        val hexes = HexCodec.splitHexBytes(hexValue)
        val firstByte = HexCodec.hexToLong(hexes[0], true, ByteLengthType.Length1).toInt()
        val secondByte = HexCodec.hexToLong(hexes[1], true, ByteLengthType.Length1).toInt()
        return "${firstByte.padTwoDigits()}.${secondByte.padTwoDigits()}"
    }
}

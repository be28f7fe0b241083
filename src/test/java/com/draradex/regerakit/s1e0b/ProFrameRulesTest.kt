/*
 * Checks, without a device, the rules the 1E0B and 1E05 pro screens rest on: whether a Bluetooth
 * reply belongs to the command sent, the escaping of frame bytes, and how register bytes map to
 * shown and written values. Each test builds its own command or item and fills allRegisterMap by
 * hand.
 */
package com.draradex.regerakit.s1e0b

import com.draradex.regerakit.s1e05.pro.decodeResponse
import com.draradex.regerakit.s1e05.pro.encodeCommand
import com.draradex.regerakit.s1e0b.pro.model.command.at.AT1E0BReplyCommand
import com.draradex.regerakit.s1e0b.pro.model.command.at.AT1E0BSendCommand
import com.draradex.regerakit.valuemapping.pro.buildOptionList
import com.draradex.regerakit.valuemapping.pro.toRegisterValue
import com.draradex.regerakitpro.entity.ItemEntity
import com.draradex.regerakitpro.manager.formatDisplayValue
import com.draradex.regerakitpro.manager.getDisplayValues
import java.util.GregorianCalendar
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the pro 1E0B and 1E05 jobs rest on: reply matching, frame escaping, the power-factor mapping. */
@RunWith(RobolectricTestRunner::class)
class ProFrameRulesTest {

    /**
     * Builds the reply text as the device sends it: the status, a fixed lead, the function code,
     * the echoed start and count, then 0000 and CRLF.
     */
    private fun reply(send: AT1E0BSendCommand, status: String, fn: String, startAndCount: String) =
        AT1E0BReplyCommand(send, "$status=595A000101${fn}${startAndCount}0000\r\n".toByteArray())

    @Test
    fun bluetoothRepliesMatchTheStartAndCountTheyEcho() {
        val write = AT1E0BSendCommand(0, "01", "81", "0010", "0012", "010203")
        // Both come out low byte first: the start 0010 as 1000, and the three registers from 0010
        // to 0012 as 0300.
        assertEquals("10000300", write.startAddrHex + write.addrSizeHex)
        assertTrue(reply(write, "+ok", "81", "10000300").isReplyMatch(write))
        // A count of 2, or a status other than +ok, rejects the reply, while a reply with function
        // 82 is taken whatever start and count it carries.
        assertFalse(reply(write, "+ok", "81", "10000200").isReplyMatch(write))
        assertFalse(reply(write, "+ERR", "81", "10000300").isReplyMatch(write))
        assertTrue(reply(write, "+ok", "82", "06000100").isReplyMatch(write))
        // the device answers a read (01) with 81 and its start and count; an echoed 01 is not taken
        val read = AT1E0BSendCommand(0, "01", "01", "0010", "0012")
        assertTrue(reply(read, "+ok", "81", "10000300").isReplyMatch(read))
        assertFalse(reply(read, "+ok", "01", "10000300").isReplyMatch(read))
    }

    @Test
    fun escapedBytesComeBackWhereverTheyStand() {
        val body = "03070B7B0300001B02"
        // Each 03 becomes 1BE8 wherever it stands, each 02 becomes 1BE7, and 1B itself becomes
        // 1B00.
        assertEquals("1BE8070B7B1BE800001B001BE7", encodeCommand(body))
        assertEquals(body, decodeResponse(encodeCommand(body)))
    }

    @Test
    fun powerFactorShowsAndWritesBothSigns() {
        val item = Gson().fromJson("""{"id": "131", "byteLength": 1, "currentAddressList": ["02"], "interactionType": "1", "decimalPlace": 2}""", ItemEntity::class.java)
        item.allRegisterMap["01"] = "01"
        item.allRegisterMap["02"] = "50"
        // 0x50 is 80, which with two decimal places shows as -0.80; 0xB4 is 180 and shows as 0.20;
        // writing -0.85 gives 0x55, which is 85.
        assertEquals(listOf("-0.80"), buildOptionList(item))
        item.allRegisterMap["02"] = "B4"
        assertEquals(listOf("0.20"), buildOptionList(item))
        assertEquals("55", item.toRegisterValue("-0.85", null, null, null))
        assertEquals("B4", item.toRegisterValue("0.20", null, null, null))
        // another mode in register 01 hides the item
        item.allRegisterMap["01"] = "02"
        buildOptionList(item)
        assertTrue(item.hide)
    }

    @Test
    fun aDateRowWritesTheFieldWidthItReads() {
        val item = Gson().fromJson("""{"id": "9", "currentAddressList": ["10", "11", "12"], "interactionType": "10", "timeSplitMode": "1"}""", ItemEntity::class.java)
        val hex = formatDisplayValue(item, null, null, null, GregorianCalendar(2025, 11, 31, 23, 59, 30).time)
        // One byte per field, with month 11 being December: 19 is 25 for the year, 0C is 12 and 1F
        // is 31, then 17, 3B and 1E give 23:59:30; the three four-digit chunks then fill the three
        // addresses.
        assertEquals("190C1F173B1E", hex)
        hex.chunked(4).forEachIndexed { i, register -> item.allRegisterMap[item.currentAddressList[i]] = register }
        assertEquals(listOf("2025-12-31 23:59:30"), getDisplayValues(item))
    }

    @Test
    fun aChoiceWrittenOnAScaledItemShowsAsThatChoice() {
        val item = Gson().fromJson("""{"id": "12", "byteLength": 1, "currentAddressList": ["09"], "interactionType": "2", "ratio": 0.1,
            "optionRangeList": [{"key": 0, "title": {"en": "Off"}}, {"key": 5, "title": {"en": "Low"}}]}""", ItemEntity::class.java)
        // Key 5, written on an item with ratio 0.1, must read back as its title.
        item.allRegisterMap["09"] = formatDisplayValue(item, null, arrayListOf(item.optionRangeList[1]), null, null)
        assertEquals(listOf("Low"), getDisplayValues(item))
    }
}

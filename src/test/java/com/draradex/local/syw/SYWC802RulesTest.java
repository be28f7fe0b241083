package com.draradex.local.syw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draradex.local.syw.c802.model.bean.command.RequestCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SYW C802 request frame (A5 envelope, data field, Modbus read) and the rule that judges a read reply. */
@RunWith(RobolectricTestRunner.class)
public class SYWC802RulesTest {

    @Test
    public void aReadRequestIsTheLoggerFrameAroundAModbusRead() {
        // length 0x17 reversed, 1045, 0000, SN 2712345678 = 0xA1AB1C4E reversed, frame type 02 + 14 zero bytes,
        // Modbus 01 03 334A 000B and its CRC, the byte sum, 15
        assertEquals("A51700104500004E1CABA10200000000000000000000000000000103334A000B2A9F7915",
                new RequestCommand.Builder("2712345678", "03", "334A", "3354").build().toString().toUpperCase());
    }

    @Test
    public void onlyASlave01Function03ReplyCarriesValues() {
        ResponseReadCommand.ModbusFrame read = new ResponseReadCommand.ModbusFrame("010304000A0014DA3E");
        assertTrue(read.isEffective());
        assertEquals("000A0014", read.getValue());

        ResponseReadCommand.ModbusFrame refused = new ResponseReadCommand.ModbusFrame("018302C0F1");
        assertFalse(refused.isEffective());
        assertEquals("0183", refused.getErrorMsg());
    }
}

/*
 * Checks how ResponseReadCommand.ModbusFrame judges a hex reply. A slave 01, function 03 reply is
 * effective, and getValue returns its register data. A function 0x83 exception reply is not
 * effective, and getErrorMsg returns its slave and function digits.
 */
package com.draradex.local.syw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule that judges a SYW C802 read reply. */
@RunWith(RobolectricTestRunner.class)
public class SYWC802RulesTest {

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

/*
 * Checks, with no screen involved, how EAST 830C reply frames become Modbus frames and how
 * register items built from JSON turn register values into shown text. Every reply is wrapped by
 * reply(), so each case varies only its Modbus part, and every item comes from item() through
 * Gson, so any field a case needs must be in its JSON. The time items pack two one-byte fields
 * into each 16-bit register, in both directions.
 */
package com.draradex.local.east830c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.model.bean.command.ResponseReadCommand;
import com.draradex.local.east830c.model.bean.command.ResponseWriteCommand;
import com.draradex.local.east830c.model.bean.resource.ErrorTime;
import com.draradex.local.east830c.model.bean.resource.SystemTime;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The rules the EAST 830C jobs rest on: the replies, and the parsing of register values. */
@RunWith(RobolectricTestRunner.class)
public class EAST830CRulesTest {

    /** A logger reply around a data field: business 0201, 24 more hex characters, then the Modbus reply. */
    private static String reply(String modbus) {
        return "A5" + "0000" + "1015" + "0000" + "4E1CABA1" + "0201" + "000000000000000000000000" + modbus + "00" + "15";
    }

    /**
     * Assembles the item's JSON from parserRule, interactionType and the registers array; extra is
     * pasted in just before the closing brace, so it must be empty or start with a comma.
     */
    private static <T extends BaseItem> T item(Class<T> type, String rule, int interaction, String registers, String extra) {
        return new Gson().fromJson("{\"parserRule\":" + rule + ",\"interactionType\":" + interaction + ",\"registers\":["
                + registers + "]" + extra + "}", type);
    }

    @Test
    public void repliesCountOnlyForTheirOwnFunction() {
        // Slave 01, function 04, byte count 04, then four data bytes; the frame's value keeps only
        // those data bytes, 09061388, without the trailing ABCD.
        ResponseReadCommand.ModbusFrame read = new ResponseReadCommand(reply("01040409061388ABCD")).getModbusFrame();
        assertTrue(read.isEffective());
        assertEquals("09061388", read.getValue());
        // Function 84 is 04 with its high bit set, a Modbus exception reply: the frame is not
        // effective and its error message holds slave and function.
        ResponseReadCommand.ModbusFrame refused = new ResponseReadCommand(reply("018402C2C1")).getModbusFrame();
        assertFalse(refused.isEffective());
        assertEquals("0184", refused.getErrorMsg());
        // A business code of 0101 instead of 0201, or a frame that ends right after the business
        // code, gives no Modbus frame at all.
        assertNull(new ResponseReadCommand(reply("0104020906ABCD").replace("0201", "0101")).getModbusFrame());
        assertNull(new ResponseReadCommand("A5" + "0000" + "1015" + "0000" + "4E1CABA1" + "0201" + "00" + "15").getModbusFrame());

        // A write reply counts only under function 10; the same body under function 06 is not
        // effective.
        assertTrue(new ResponseWriteCommand(reply("011060300001ABCD")).getModbusFrame().isEffective());
        assertFalse(new ResponseWriteCommand(reply("010660300001ABCD")).getModbusFrame().isEffective());
    }

    @Test
    public void registerValuesAreParsedByRuleRatioAndOptions() {
        // FFEC read as signed 16 bits (rule -16) is -20; times the ratio 0.01 it gives -0.20,
        // printed with two decimals.
        BaseItem current = item(BaseItem.class, "-16", -1, "{\"address\":\"6011\",\"value\":\"FFEC\"}", ",\"ratio\":0.01");
        current.parsing(RuntimeEnvironment.getApplication());
        assertEquals("-0.20", current.getValues().get(0));

        BaseItem status = item(BaseItem.class, "16", -2, "{\"address\":\"6012\",\"value\":\"0007\"}",
                ",\"optionRanges\":[{\"value\":1,\"titleEN\":\"Running\"}]");
        status.parsing(RuntimeEnvironment.getApplication());
        assertEquals("7", status.getValues().get(0));   // no option for 7: the number itself

        // The range is checked on the typed text: non-numeric input and 110.1 are refused, while
        // 110, equal to the max, is accepted.
        BaseItem limit = item(BaseItem.class, "16", 1, "{\"address\":\"6030\"}", ",\"ratio\":0.1,\"inputRanges\":[{\"min\":0,\"max\":110}]");
        assertTrue(limit.isOutOfRange("abc"));
        assertTrue(limit.isOutOfRange("110.1"));
        assertFalse(limit.isOutOfRange("110"));
    }

    @Test
    public void faultAndSystemTimesPackTwoFieldsARegister() {
        ErrorTime fault = item(ErrorTime.class, "16", -4,
                "{\"address\":\"6021\",\"value\":\"1807\"},{\"address\":\"6022\",\"value\":\"0F0A\"},{\"address\":\"6023\",\"value\":\"1E00\"}", "");
        fault.parsing(RuntimeEnvironment.getApplication());
        // The registers 1807, 0F0A and 1E00 split into the byte pairs 24/07, 15/10 and 30/00,
        // which read as 2024-07-15 10:30:00.
        assertEquals("2024-07-15 10:30:00", fault.getValues().get(0));

        SystemTime clock = item(SystemTime.class, "16", 4, "{\"address\":\"6038\"},{\"address\":\"6039\"},{\"address\":\"603A\"}", "");
        Calendar c = Calendar.getInstance();
        c.set(2025, Calendar.JANUARY, 2, 3, 4, 5);
        clock.setDateTimeHexValue(c.getTime());
        // The other direction: 2025-01-02 03:04:05 packs as 19 01 02 03 04 05, with the year
        // reduced to its last two digits.
        assertEquals("190102030405", clock.getRegisterValues());
    }
}

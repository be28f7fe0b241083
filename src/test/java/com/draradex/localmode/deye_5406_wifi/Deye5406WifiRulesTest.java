/*
 * Builds single display items from JSON like the screens' item tables, feeds hex register values
 * in, and checks the text each item shows. It also checks how typed input is ranged and turned
 * back into register hex. Every item passes through the helper, which fixes English, fills the
 * registers in order and parses before any assertion.
 */
package com.draradex.localmode.deye_5406_wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The rules the 5406 Wi-Fi screens rest on: the item values and inputs. */
@RunWith(RobolectricTestRunner.class)
public class Deye5406WifiRulesTest {

    /**
     * Registers past the given values keep no value. The language is set before parsing so that
     * the value_en option labels are the ones shown.
     */
    private static BaseItemEntity item(String json, String... values) {
        BaseItemEntity.setLanguage("en");
        BaseItemEntity item = new Gson().fromJson(json, BaseItemEntity.class);
        for (int i = 0; i < values.length; i++) {
            item.getRegisters().get(i).setValue(values[i]);
        }
        item.parsingValues();
        return item;
    }

    /**
     * FFE2 read as signed is -30, and times 0.1 gives -3.0. 0x3039 is 12345, so 1234.5. The time
     * bytes 1A 0C 0F 0A 1E 00 give 2000+26, 12, 15, 10, 30, 0.
     */
    @Test
    public void valuesAreScaledByRuleAndRatio() {
        // signed 16 bits, ratio 0.1
        assertEquals(Arrays.asList("-3.0℃"), item("{interaction:1,parserRule:-16,ratio:0.1,unit:'℃',registers:[{address:'0045'}]}", "FFE2").getViewValues());
        // unsigned 32 bits over two registers
        assertEquals(Arrays.asList("1234.5kWh"), item("{interaction:1,parserRule:32,ratio:0.1,unit:'kWh',registers:[{address:'0041'},{address:'0042'}]}", "0000", "3039").getViewValues());
        // time: year offset from 2000, then month, day, hour, minute, second
        assertEquals(Arrays.asList("2026-12-15 10:30:00"), item("{interaction:10,parserRule:16,registers:[{address:'0082'},{address:'0083'},{address:'0084'}]}", "1A0C", "0F0A", "1E00").getViewValues());
        // a choice with no matching key shows the raw value
        assertEquals(Arrays.asList("7"), item("{interaction:4,parserRule:16,optionRanges:[{key:0,value_en:'Off'},{key:1,value_en:'On'}],registers:[{address:'0081'}]}", "0007").getViewValues());
        // Key 1 matches an option, so its English label replaces the raw value.
        assertEquals(Arrays.asList("On"), item("{interaction:4,parserRule:16,optionRanges:[{key:0,value_en:'Off'},{key:1,value_en:'On'}],registers:[{address:'0081'}]}", "0001").getViewValues());
        // an item with an empty register shows nothing
        assertTrue(item("{interaction:1,parserRule:16,registers:[{address:'0040'},{address:'0041'}]}", "0001").getViewValues().isEmpty());
    }

    @Test
    public void inputIsRangedAndWrittenInRegisterUnits() {
        // With ratio 0.1, input 270 is sent as 2700, hex 0A8C. The range bounds are in display
        // units, and 230 itself is inside.
        BaseItemEntity limit = item("{interaction:1,parserRule:16,ratio:0.1,inputRanges:[{min:230,max:280}],registers:[{address:'0090'}]}");
        assertFalse(limit.isOutOfInputRange(230));
        assertTrue(limit.isOutOfInputRange(280.1));
        assertEquals("0A8C", limit.getHexFromInputValue("270"));
        // Input that is not a number gives null instead of hex.
        assertEquals(null, limit.getHexFromInputValue("27a"));
        BaseItemEntity signed = item("{interaction:1,parserRule:-16,ratio:1,registers:[{address:'0045'}]}");
        // With the signed rule -16, -1 is written as its 16-bit two's complement.
        assertEquals("FFFF", signed.getHexFromInputValue("-1"));
    }
}

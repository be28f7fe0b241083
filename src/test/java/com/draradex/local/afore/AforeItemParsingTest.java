package com.draradex.local.afore;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * How a 1E0B item turns the value read from the device into what the page shows: a number by its
 * parser rule, offset and ratio; the option of a single choice; the options whose bits are set.
 */
@RunWith(RobolectricTestRunner.class)
public class AforeItemParsingTest {

    private static BaseItem item(int interaction, int rule, double ratio, String hex) {
        BaseItem item = new BaseItem();
        item.setInteractionType(interaction);
        item.setParserRule(rule);
        item.setRatio(ratio);
        item.setDataLen(2);
        SparseArray<String> options = new SparseArray<>();
        options.put(0, "Off");
        options.put(1, "On");
        options.put(2, "Auto");
        item.setOptionRanges(options);
        item.setOriginalValue(hex);
        item.parsing();
        return item;
    }

    @Test
    public void readValuesAreShownByTheirRule() {
        assertEquals("234.5", item(-1, 16, 0.1, "0929").getValue());
        assertEquals("-1.5", item(-1, -16, 0.1, "FFF1").getValue());
        assertEquals("Auto", item(2, 16, 1, "0002").getValue());
        assertEquals(Arrays.asList("Off", "Auto"), item(3, 16, 1, "0005").getValues());
    }
}

/*
 * Checks two presenter families on the same question: is typed text outside an item's input
 * ranges, and how are those ranges shown. Items are built through the ValueInfo setters and handed
 * straight to each presenter, so only the presenters' range logic is exercised. The tests run
 * under Robolectric because BasePresenter takes an Android Context.
 */
package com.draradex.localmodelibrary2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.presenter.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The local-mode catalogs: the input-range rules of the two libraries. */
@RunWith(RobolectricTestRunner.class)
public class ItemCatalogTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an item of interaction type 1 whose ValueInfo holds the ratio, the unit and the given
     * ranges in order, as a fixed-size list from Arrays.asList.
     */
    private static Item inputItem(double ratio, String unit, Range... ranges) {
        ValueInfo info = new ValueInfo();
        info.setInteractionType(1);
        info.setRatio(ratio);
        info.setUnit(unit);
        info.setRanges(Arrays.asList(ranges));
        Item item = new Item(0, "x");
        item.setValueInfo(info);
        return item;
    }

    @Test
    public void inputRangesOfLibrary2RejectWhenAnyRangeRejects() {
        BasePresenter<Object, Object> presenter = new BasePresenter<Object, Object>(context) { };
        Item item = inputItem(0.1, "V", new InputRange(100, 500), new InputRange(200, 300));
        // The ratio 0.1 does not scale the bounds. 250 lies in both 100-500 and 200-300, so it
        // passes; 150 lies only in the first, so it is rejected.
        assertFalse(presenter.isOutOfRange2(item, "250"));
        assertTrue(presenter.isOutOfRange2(item, "150"));
        assertTrue(presenter.isOutOfRange2(item, "99.9"));
        // Empty text is not reported as out of range.
        assertFalse(presenter.isOutOfRange2(item, ""));
        // The text shows the first range only, as doubles with the unit appended, again without
        // applying the ratio.
        assertEquals("100.0~500.0V", presenter.getRangeText(item));
    }

    @Test
    public void inputRangesOfLibrary1AcceptWhenAnyRangeAccepts() {
        com.draradex.localmodelibrary.presenter.write.WritePresenter<String, String> presenter =
                new com.draradex.localmodelibrary.presenter.write.WritePresenter<String, String>() {
                    // The anonymous subclass's buildOrder returns its input unchanged.
                    @Override
                    protected String buildOrder(String raw) {
                        return raw;
                    }
                };
        com.draradex.localmodelibrary.bean.item.value.ValueInfo info =
                new com.draradex.localmodelibrary.bean.item.value.ValueInfo();
        info.setInteractionType(1);
        info.setUnit("V");
        info.setRanges(Arrays.asList(new range.RangeRule(0, 100), new range.RangeRule(200, 300)));
        com.draradex.localmodelibrary.bean.item.Item item = new com.draradex.localmodelibrary.bean.item.Item(0, "x");
        item.setValueInfo(info);
        // Here one accepting range is enough: 250 is in 200-300, while 150 falls in the gap
        // between the two ranges.
        assertFalse(presenter.isOutOfRange(item, "250"));
        assertTrue(presenter.isOutOfRange(item, "150"));
        // Every range is listed, comma-separated, with integer bounds and the unit once at the
        // end.
        assertEquals("0~100,200~300V", presenter.getRangeText(item));
    }
}

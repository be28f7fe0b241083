/*
 * Turns the item's integer-keyed option ranges into two-level picker data. Keys are grouped into
 * consecutive runs sharing the same value above their low 8 bits; the first level takes one entry
 * per run and the second level one list per run. Each option text is split at its first "-": the
 * part before it labels the group, and the part after it, or the whole text, labels the entry.
 */
package com.draradex.local.syw.c802.model.bean.item;

import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.util.HexUtils;
import com.draradex.local.syw.c802.model.bean.OptionsItem;

import java.util.ArrayList;
import java.util.List;

public class InverterSafetyItem extends BaseItem {

    /**
     * Drops the last eight digits of the binary form, so 515 ("0000001000000011") gives 2. An
     * empty or too short string, or digits that fail to parse, give 0.
     */
    private int parseHigh8Int(int parseInt) {
        String binaryString = HexUtils.intToBinary16(parseInt);
        if(TextUtils.isEmpty(binaryString) || binaryString.length() <= 8) {
            return 0;
        }
        try {
            return HexUtils.binaryToInt(binaryString.substring(0, binaryString.length() - 8));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<OptionsItem> getOptions1Items() {
        List<OptionsItem> options1Items = new ArrayList<>();
        SparseArray<String> optionRanges = getOptionRanges();
        if(optionRanges == null || optionRanges.size() <= 0) {
            return options1Items;
        }

        int parseHighInt = 0;
        for (int i = 0; i < optionRanges.size(); i++) {
            int key = optionRanges.keyAt(i);
            String value = optionRanges.valueAt(i);
            String[] items = value.split("-", 2);
            // SparseArray iterates in ascending key order, so an entry is added whenever the high
            // part differs from the previous key's.
            if (i == 0 || parseHighInt != parseHigh8Int(key)) {
                options1Items.add(new OptionsItem(i, key, value, items[0]));
            }
            parseHighInt = parseHigh8Int(key);
        }
        return options1Items;
    }

    public List<List<OptionsItem>> getOptions2Items() {
        List<List<OptionsItem>> options2Items = new ArrayList<>();
        SparseArray<String> optionRanges = getOptionRanges();
        if(optionRanges == null || optionRanges.size() <= 0) {
            return options2Items;
        }

        int parseHighInt = 0;
        List<OptionsItem> options2ItemsSub = new ArrayList<>();
        for (int i = 0; i < optionRanges.size(); i++) {
            int key = optionRanges.keyAt(i);
            String value = optionRanges.valueAt(i);
            String[] items = value.split("-", 2);
            if (i == 0) {
                options2ItemsSub = new ArrayList<>();
            } else if(i == optionRanges.size() - 1) {
                if(parseHighInt != parseHigh8Int(key)) {
                    options2Items.add(options2ItemsSub);
                    options2ItemsSub = new ArrayList<>();
                    options2ItemsSub.clear();
                }
                options2ItemsSub.add(new OptionsItem(i, key, value, items.length > 1 ? items[1] : items[0]));
                options2Items.add(options2ItemsSub);
                options2ItemsSub = new ArrayList<>();
                options2ItemsSub.clear();
            } else if (parseHighInt != parseHigh8Int(key)) {
                options2Items.add(options2ItemsSub);
                options2ItemsSub = new ArrayList<>();
                options2ItemsSub.clear();
            }

            options2ItemsSub.add(new OptionsItem(i, key, value, items.length > 1 ? items[1] : items[0]));
            parseHighInt = parseHigh8Int(key);
        }
        // With one option, index 0 takes the first branch rather than the last-index branch, so
        // the single group is added here.
        if (optionRanges.size() == 1) {
            options2Items.add(options2ItemsSub);
        }
        return options2Items;
    }
}

/*
 * Turns a localized JSON asset into a two-level list of items. loadItems reads the asset, picks
 * Chinese or English text from the device language, and hands each top-level object to parseItem.
 * parseItem builds a directory item and, for each child, picks a subclass from the page value and
 * the positions before parseSecondaryItem fills in title, registers, interaction type, ranges,
 * ratio and unit. Any missing required key throws JSONException, which aborts the whole load.
 */
package app.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.InputRange;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.base.util.AssetUtils;
import com.draradex.local.syw.c802.model.bean.item.InverterSafetyItem;
import com.draradex.local.syw.c802.model.bean.item.SpecificationsChildItem;
import com.draradex.local.syw.c802.model.bean.item.VersionItem;
import com.draradex.local.syw.c802.model.bean.item.WorkingMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 解析工具
public final class ItemParser {
    /**
     * Uses its position in the top-level array as the item id, and each child gets its own index
     * as id.
     */
    private static BaseItem parseItem(int parentIdx, JSONObject jItem, int pageValue, boolean isZh) throws JSONException {
        BaseItem item = new BaseItem();
        item.setId(parentIdx);
        item.setTitle(jItem.getString(isZh ? "directoryZH" : "directoryEN"));
        JSONArray jItems = jItem.getJSONArray("items");
        int length = jItems.length();
        for (int i = 0; i < length; i++) {
            BaseItem inner = new BaseItem();
            // The child class depends on page, parent position and child position; e.g. page 2,
            // parent 1, child 4 gets VersionItem, while parent 0, child 4 stays a plain BaseItem.
            // Any unmatched case keeps BaseItem.
            if (pageValue == 1) {
                if (parentIdx == 1) inner = new InverterSafetyItem();
                else if (parentIdx == 3) inner = new WorkingMode();
            } else if (pageValue == 2) {
                if ((parentIdx == 0 && (i == 2 || i == 3)) || (parentIdx == 1 && (i == 2 || i == 3 || i == 4)))
                    inner = new VersionItem();
            } else if (pageValue == 3) {
                if (parentIdx == 1) inner = new SpecificationsChildItem();
            }
            inner = parseSecondaryItem(i, jItems.getJSONObject(i), pageValue, isZh, inner);
            item.getChildItemList().add(inner);
        }
        return item;
    }

    private static List<InputRange> parseInputRanges(JSONArray jRanges) throws JSONException {
        List<InputRange> ranges = new ArrayList<>();
        int length = jRanges.length();
        for (int i = 0; i < length; i++) {
            JSONObject jRange = jRanges.getJSONObject(i);
            InputRange range = new InputRange(jRange.getDouble("min"), jRange.getDouble("max"));
            ranges.add(range);
        }
        return ranges;
    }

    /**
     * Maps each integer key to its localized label; a repeated key keeps the last label read.
     */
    private static SparseArray<String> parseOptionRanges(
            JSONArray jRanges, boolean isZh) throws JSONException {
        SparseArray<String> result = new SparseArray<>();
        int length = jRanges.length();
        for (int i = 0; i < length; i++) {
            JSONObject jRange = jRanges.getJSONObject(i);
            result.put(jRange.getInt("key"), jRange.getString(isZh ? "valueZH" : "valueEN"));
        }
        return result;
    }

    private static List<Register> parseRegisters(JSONArray jRegisters) throws JSONException {
        List<Register> registers = new ArrayList<>();
        int length = jRegisters.length();
        for (int i = 0; i < length; i++) {
            registers.add(new Register(jRegisters.getString(i)));
        }
        return registers;
    }

    /**
     * Returns null when the context or path is missing or the JSON fails to parse, so callers must
     * handle null as well as an empty list.
     */
    public static List<BaseItem> loadItems(Context context, String filePath, int pageValue) {
        if (context == null || TextUtils.isEmpty(filePath)) return null;
        List<BaseItem> items = new ArrayList<>();
        // Only the exact language code zh selects the ZH keys; every other language falls back to
        // EN.
        boolean isZh = "zh".equals(AppUtil.getLanguage(context));
        String json = AssetUtils.readAssetText(context, filePath);
        try {
            JSONArray jItems = new JSONArray(json);
            int length = jItems.length();
            for (int i = 0; i < length; i++) {
                items.add(parseItem(i, jItems.getJSONObject(i), pageValue, isZh));
            }
        } catch (JSONException ignored) {
            return null;
        }
        return items;
    }

    /**
     * Fills the instance passed in and returns that same object, so the subclass chosen by
     * parseItem survives.
     */
    private static BaseItem parseSecondaryItem(
            int itemIndex, JSONObject jChildItem, int pageType, boolean isZh,
            BaseItem subItem) throws JSONException {
        subItem.setId(itemIndex);
        subItem.setTitle(jChildItem.getString(isZh ? "titleZH" : "titleEN"));
        subItem.setRegisters(parseRegisters(jChildItem.getJSONArray("registers")));
        int interactionType = jChildItem.getInt("interactionType");
        subItem.setInteractionType(interactionType);
        subItem.setParserRule(jChildItem.getInt("parserRule"));
        // Free-input items may omit inputRanges; option items of types 2, 3 and 5 must carry
        // optionRanges or the parse fails. Other types read neither.
        if (interactionType == 1) {
            if (jChildItem.has("inputRanges")) {
                subItem.setInputRanges(parseInputRanges(jChildItem.getJSONArray("inputRanges")));
            }
        } else if (interactionType == 2 || interactionType == 3 || interactionType == 5) {
            subItem.setOptionRanges(parseOptionRanges(jChildItem.getJSONArray("optionRanges"), isZh));
        }
        // ratio and unit are required for every interaction type.
        subItem.setRatio(jChildItem.getDouble("ratio"));
        subItem.setUnit(jChildItem.getString("unit"));
        return subItem;
    }
}

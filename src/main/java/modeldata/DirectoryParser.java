/*
 * Builds the list of directories and their items from a JSON array stored as an app asset.
 * parseDirectories walks each directory object and its "items" array, and hands each item object
 * to parseRegisters and parseValueInfo, which fill the Item's register list and value metadata.
 * Display text is read under a key chosen from the device's first locale and falls back to the
 * unsuffixed key when the localized one is empty. The locale is looked up again for every key, so
 * each lookup reflects the configuration at that moment.
 */
package modeldata;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.util.SparseArray;

import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import range.OptionRange;
import range.Range;
import range.RangeRule;
import util.AssetReader;
import util.JsonUtils;
import util.ValidationUtils;

public final class DirectoryParser {

    /**
     * Returns null when the asset is empty, is not a JSON array, or holds a non-object entry;
     * otherwise returns one Directory per entry, read in array order.
     */
    public static List<Directory> parseDirectories(Activity activity, String readFile) {
        String json = AssetReader.readAsset(activity, readFile);
        if (ValidationUtils.isEmptyString(json)) {
            return null;
        }
        JSONArray jsonArray = JsonUtils.parseJsonArray(json);
        if (jsonArray == null) {
            return null;
        }
        List<Directory> directoryList = new ArrayList<>();
        int directoryCount = jsonArray.length();
        for (int i = 0; i < directoryCount; ++i) {
            JSONObject jDirectory = JsonUtils.getJsonObjectAt(jsonArray, i);
            if (jDirectory == null) {
                // A single non-object entry discards every directory already built, not only this
                // one.
                return null;
            }

            // The localized key is tried first, for example "directoryES" on a Spanish device, and
            // "directory" is used only when that value is empty.
            String directoryName = JsonUtils.getString(jDirectory, getDirectoryKey(activity));
            if (ValidationUtils.isEmptyString(directoryName)) {
                directoryName = JsonUtils.getString(jDirectory, "directory");
            }
            // A directory's id is its position in the asset array, so reordering the JSON changes
            // the ids.
            Directory directory = new Directory(i, directoryName);
            JSONArray jsonArray1 = JsonUtils.getJsonArray(jDirectory, "items");
            if (jsonArray1 == null) {
                // A directory without an "items" array ends the outer loop, so it and every later
                // directory are left out while earlier ones are kept.
                break;
            }
            List<Item> itemList = new ArrayList<>();
            int itemCount = jsonArray1.length();
            for (int j = 0; j < itemCount; ++j) {
                JSONObject surItem = JsonUtils.getJsonObjectAt(jsonArray1, j);
                if (surItem == null) {
                    // A non-object item stops reading this directory's items; the items before it
                    // are kept and the directory is still added.
                    break;
                }
                String itemTitle = JsonUtils.getString(surItem, getTitleKey(activity));
                if (ValidationUtils.isEmptyString(itemTitle)) {
                    itemTitle = JsonUtils.getString(surItem, "title");
                }
                // An item's id is its index within its own directory, so ids repeat across
                // directories.
                Item item = new Item(j, itemTitle);
                item.setRegisters(parseRegisters(surItem));
                item.setValueInfo(parseValueInfo(activity, surItem));
                itemList.add(item);
            }
            directory.setItemList(itemList);
            directoryList.add(directory);
        }

        return directoryList;
    }

    /**
     * Reads "registers" as integers; an absent array gives an empty list rather than null.
     */
    private static List<Register> parseRegisters(JSONObject jDirectoryItem) {
        List<Register> registerList = new ArrayList<>();
        JSONArray jsonArray = JsonUtils.getJsonArray(jDirectoryItem, "registers");
        if (jsonArray == null) {
            return registerList;
        }
        int registerCount = jsonArray.length();
        for (int i = 0; i < registerCount; ++i) {
            int registerValue = JsonUtils.getIntAt(jsonArray, i);
            Register register = new Register(registerValue);
            registerList.add(register);
        }
        return registerList;
    }

    /**
     * Returns null when "optionRanges" is absent, but a present empty array still yields a single
     * OptionRange with no options.
     */
    private static List<Range> parseOptionRanges(Activity mActivity, JSONObject jDirectoryItem) {
        JSONArray jsonArray = JsonUtils.getJsonArray(jDirectoryItem, "optionRanges");
        if (jsonArray == null) {
            return null;
        }
        List<Range> optionRangeList = new ArrayList<>();
        SparseArray<String> optionArray = new SparseArray<>();
        int optionCount = jsonArray.length();
        for (int i = 0; i < optionCount; ++i) {
            JSONObject option = JsonUtils.getJsonObjectAt(jsonArray, i);
            if (option == null) {
                // Non-object entries are skipped, and the remaining options keep their keys.
                continue;
            }

            String value = JsonUtils.getString(option, getValueKey(mActivity));
            if (ValidationUtils.isEmptyString(value)) {
                value = JsonUtils.getString(option, "value");
            }
            // Options are indexed by their integer "key", so a repeated key replaces the earlier
            // label.
            optionArray.put(JsonUtils.getInt(option, "key"), value);
        }
        // All options go into one OptionRange, so the list always has exactly one element.
        Range optionRange = new OptionRange(optionArray);
        optionRangeList.add(optionRange);
        return optionRangeList;
    }

    /**
     * Each object becomes one min/max RangeRule, kept in array order; an absent "inputRanges"
     * gives null.
     */
    private static List<Range> parseInputRanges(JSONObject jDirectoryItem) {
        JSONArray jsonArray = JsonUtils.getJsonArray(jDirectoryItem, "inputRanges");
        if (jsonArray == null) {
            return null;
        }
        List<Range> inputRangeList = new ArrayList<>();
        int optionCount = jsonArray.length();
        for (int i = 0; i < optionCount; ++i) {
            JSONObject option = JsonUtils.getJsonObjectAt(jsonArray, i);
            if (option == null) {
                // Non-object entries are skipped without ending the loop.
                continue;
            }

            Range optionRange = new RangeRule(JsonUtils.getDouble(option, "min"),
                    JsonUtils.getDouble(option, "max"));
            inputRangeList.add(optionRange);
        }
        return inputRangeList;
    }

    /**
     * The interaction type decides which ranges are read: 1 reads "inputRanges", 2 or 3 reads
     * "optionRanges", and any other value leaves the ranges null.
     */
    private static ValueInfo parseValueInfo(Activity mActivity, JSONObject jDirectoryItem) {
        int interactionType = JsonUtils.getInt(jDirectoryItem, "interactionType");
        List<Range> rangeList = null;
        switch (interactionType) {
            case 1:
                rangeList = parseInputRanges(jDirectoryItem);
                break;
            case 2:
            case 3:
                rangeList = parseOptionRanges(mActivity, jDirectoryItem);
                break;
            default:
                break;
        }
        // The remaining fields are copied directly for every interaction type.
        ValueInfo valueInfo = new ValueInfo();
        valueInfo.setInteractionType(interactionType);
        valueInfo.setParserRule(JsonUtils.getInt(jDirectoryItem, "parserRule"));
        valueInfo.setRatio(JsonUtils.getDouble(jDirectoryItem, "ratio"));
        valueInfo.setRanges(rangeList);
        valueInfo.setUnit(JsonUtils.getString(jDirectoryItem, "unit"));
        return valueInfo;
    }

    /**
     * Maps the first configured locale to a language code: 1 Chinese, 6 Spanish, 10 Portuguese, 2 otherwise.
     */
    private static int getLanguageCode(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        LocaleList localeList = configuration.getLocales();

        Locale locale = localeList.get(0);
        // A null first locale is treated like any unlisted language.
        if (locale == null) {
            return 2;
        }
        switch (locale.getLanguage()) {
            case "zh":
                return 1;
            case "es":
                return 6;
            case "pt":
                return 10;
            default:
                return 2;
        }
    }

    /**
     * The code returned by getLanguageCode is turned into a suffix, with English for code 2 and
     * any other code; a Portuguese locale gives 10 and therefore "directoryPT".
     */
    private static String getDirectoryKey(Activity mActivity) {
        switch (getLanguageCode(mActivity)) {
            case 1:
                return "directoryZH";
            case 6:
                return "directoryES";
            case 10:
                return "directoryPT";
            default:
                return "directoryEN";
        }
    }

    /**
     * Item titles use the same code-to-suffix mapping as directory names.
     */
    private static String getTitleKey(Activity mActivity) {
        switch (getLanguageCode(mActivity)) {
            case 1:
                return "titleZH";
            case 6:
                return "titleES";
            case 10:
                return "titlePT";
            default:
                return "titleEN";
        }
    }

    /**
     * Option labels use the same suffix mapping; the fallback key is "value".
     */
    private static String getValueKey(Activity mActivity) {
        switch (getLanguageCode(mActivity)) {
            case 1:
                return "valueZH";
            case 6:
                return "valueES";
            case 10:
                return "valuePT";
            default:
                return "valueEN";
        }
    }

    private static String getSubclassKey(Activity mActivity) {
        switch (getLanguageCode(mActivity)) {
            case 1:
                return "subclassZH";
            case 6:
                return "subclassES";
            case 10:
                return "subclassPT";
            default:
                return "subclassEN";
        }
    }


}

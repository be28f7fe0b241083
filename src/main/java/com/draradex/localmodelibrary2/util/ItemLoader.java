/*
 * Turns a JSON description of grouped items into a list of ItemGroup objects on an AsyncTask
 * background thread. ItemLoadTask takes the JSON text and a language flag in its constructor and
 * does not read the execute arguments. Parsing goes top-down: each directory object becomes an
 * ItemGroup, and each entry of its "items" becomes an Item with its register numbers and a
 * ValueInfo. The interaction type decides which range list is read. Names come from keys ending in
 * ZH or EN, with a plain key as fallback, and missing numbers read as 0 through JsonHelper.
 */
package com.draradex.localmodelibrary2.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemLoader {
    private class ItemLoadTask extends AsyncTask<String, String, List<ItemGroup>> {
        private String json;
        private boolean useChinese;

        public ItemLoadTask(String json, boolean useChinese) {
            this.json = json;
            this.useChinese = useChinese;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<ItemGroup> doInBackground(String... strings) {
            return parseDirectories(json, useChinese);
        }

        @Override
        protected void onPostExecute(List<ItemGroup> itemGroups) {
            super.onPostExecute(itemGroups);
        }

        /**
         * Returns null for empty or unparsable text. Each group's position in the top-level array
         * becomes its id, and each item's position in its items array becomes the item's id.
         */
        private List<ItemGroup> parseDirectories(String jsonString, boolean useChinese) {
            if (CollectionUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONArray directoriesJsonArray = JsonHelper.parseJsonArray(jsonString);
            if (directoriesJsonArray == null) {
                return null;
            }
            List<ItemGroup> directories = new ArrayList<>();
            int directoryNum = directoriesJsonArray.length();
            for (int i = 0; i < directoryNum; i++) {
                JSONObject directoryJSONObj = JsonHelper.getJsonObject(directoriesJsonArray, i);
                // A non-object directory entry discards everything parsed so far and returns null.
                if (directoryJSONObj == null) {
                    return null;
                }
                String directoryStr = JsonHelper.getString(directoryJSONObj,
                        useChinese ? "directoryZH" : "directoryEN");
                // Falls back to the plain "directory" key when CollectionUtils.isEmpty rejects the
                // localized value. JsonHelper.getString gives null for an absent key.
                if (CollectionUtils.isEmpty(directoryStr)) {
                    directoryStr = JsonHelper.getString(directoryJSONObj,
                            "directory");
                }
                ItemGroup directory = new ItemGroup(i, directoryStr);
                JSONArray directoryItems = JsonHelper.getJsonArray(directoryJSONObj, "items");
                // A directory without an items array stops parsing. The groups built so far are
                // returned, and neither this group nor any later one is added.
                if (directoryItems == null) {
                    return directories;
                }
                List<Item> registers = new ArrayList<>();
                int itemNum = directoryItems.length();
                for (int j = 0; j < itemNum; j++) {
                    JSONObject itemJSONObj = JsonHelper.getJsonObject(directoryItems, j);
                    // A non-object item ends this directory's item list, but the group is still
                    // added with the items read before it.
                    if (itemJSONObj == null) {
                        break;
                    }
                    String titleStr = JsonHelper.getString(itemJSONObj,
                            useChinese ? "titleZH" : "titleEN");
                    if (CollectionUtils.isEmpty(titleStr)) {
                        titleStr = JsonHelper.getString(itemJSONObj,
                                "title");
                    }
                    Item register = new Item(j, titleStr);
                    List<Register> addresses = parseRegisters(itemJSONObj);
                    register.setRegisters(addresses);
                    ValueInfo valueInfo = parseValueInfo(itemJSONObj, useChinese);
                    register.setValueInfo(valueInfo);
                    registers.add(register);
                }
                directory.setItems(registers);
                directories.add(directory);
            }
            return directories;
        }

        /**
         * Type 1 reads input ranges, types 2 and 3 read option ranges, and any other type leaves
         * ranges null. A missing interactionType, parserRule or ratio reads as 0, and a missing
         * unit reads as null.
         */
        private ValueInfo parseValueInfo(JSONObject itemJSONObj, boolean useChinese) {
            int interactionType = JsonHelper.getInt(itemJSONObj, "interactionType");
            List<Range> ranges = null;
            switch (interactionType) {
                case 1:
                    ranges = parseInputRanges(itemJSONObj);
                    break;
                case 2:
                case 3:
                    ranges = parseOptionRanges(itemJSONObj, useChinese);
                default:
                    break;
            }
            ValueInfo valueInfo = new ValueInfo();
            valueInfo.setInteractionType(interactionType);
            valueInfo.setParserRule(JsonHelper.getInt(itemJSONObj, "parserRule"));
            valueInfo.setRatio(JsonHelper.getDouble(itemJSONObj, "ratio"));
            valueInfo.setRanges(ranges);
            valueInfo.setUnit(JsonHelper.getString(itemJSONObj, "unit"));
            return valueInfo;
        }

        /**
         * Returns null when there is no inputRanges array. Non-object entries are skipped, and a
         * missing min or max becomes 0.
         */
        private List<Range> parseInputRanges(JSONObject itemJSONObj) {
            JSONArray optionRanges = JsonHelper.getJsonArray(itemJSONObj, "inputRanges");
            if (optionRanges == null) {
                return null;
            }

            List<Range> ranges = new ArrayList<>();
            int inputRangeNum = optionRanges.length();
            for (int i = 0; i < inputRangeNum; i++) {
                JSONObject inputRangeJSONObj = JsonHelper.getJsonObject(optionRanges, i);
                if (inputRangeJSONObj == null) {
                    continue;
                }
                final InputRange inputRange =
                        new InputRange(JsonHelper.getDouble(inputRangeJSONObj, "min"),
                        JsonHelper.getDouble(inputRangeJSONObj, "max"));
                ranges.add(inputRange);
            }
            return ranges;
        }

        /**
         * Gathers every option into one key-to-label SparseArray, so the returned list holds
         * exactly one OptionRange however many options there are. A repeated key keeps the last
         * label, and a missing key maps to 0.
         */
        private List<Range> parseOptionRanges(JSONObject itemJSONObj, boolean useChinese) {
            JSONArray optionRanges = JsonHelper.getJsonArray(itemJSONObj, "optionRanges");
            if (optionRanges == null) {
                return null;
            }

            List<Range> ranges = new ArrayList<>();
            SparseArray<String> optionSparseArray = new SparseArray<>();
            for (int i = 0; i < optionRanges.length(); i++) {
                JSONObject optionRangeJSONObj = JsonHelper.getJsonObject(optionRanges, i);
                if (optionRangeJSONObj == null) {
                    continue;
                }
                String optionStr = JsonHelper.getString(optionRangeJSONObj,
                        useChinese ? "valueZH" : "valueEN");
                if (CollectionUtils.isEmpty(optionStr)) {
                    optionStr = JsonHelper.getString(optionRangeJSONObj,
                            "value");
                }
                optionSparseArray.put(
                        JsonHelper.getInt(optionRangeJSONObj, "key"),
                        optionStr
                );
            }
            ranges.add(new OptionRange(optionSparseArray));
            return ranges;
        }

        /**
         * Never returns null: a missing registers array gives an empty list. An element that is
         * not an int becomes register 0.
         */
        private List<Register> parseRegisters(JSONObject registerJSONObj) {
            List<Register> registers = new ArrayList<>();
            JSONArray jsonArray = JsonHelper.getJsonArray(registerJSONObj, "registers");
            if (jsonArray == null) {
                return registers;
            }
            int num = jsonArray.length();
            for (int i = 0; i < num; i++) {
                Register register = new Register(JsonHelper.getIntFromArray(jsonArray, i));
                registers.add(register);
            }
            return registers;
        }
    }

    public void loadItems(Context context, String protocol) {

    }
}

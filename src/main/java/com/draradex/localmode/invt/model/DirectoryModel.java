/*
 * Loads a JSON asset that describes directories of device items and turns it into Directory beans,
 * each holding Item beans. Display text is taken from the CN or EN keys depending on whether the
 * app language is "zh". loadDirectories parses the asset, keeps the result in a field and hands it
 * to the presenter. loadItems then looks up one directory of that stored list by position. Parse
 * errors are caught inside the helpers and come back as null, which reaches the presenter as an
 * error callback.
 */
package com.draradex.localmode.invt.model;

import android.content.Context;
import android.util.SparseArray;

import app.util.AssetReader;
import app.util.JsonUtils;
import app.util.StringUtils;

import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Register;
import com.draradex.localmode.invt.bean.ValueRange;
import com.draradex.localmode.invt.presenter.itemList.ItemListContract;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目录和项目Model类，加载本地数据.
 */

public final class DirectoryModel {
    /**
     * Presenter that receives the loaded lists or the error callbacks; when it is null, both
     * public load methods return without doing anything.
     */
    private ItemListContract.ItemListPresenterApi listener;
    /**
     * Result of the latest loadDirectories call, kept so loadItems can index into it; it may hold
     * null after a failed parse.
     */
    private List<Directory> directories;

    public DirectoryModel(ItemListContract.ItemListPresenterApi listener) {
        this.listener = listener;
    }

    /**
     * Maps each option's integer "key" to its localized text. A null array gives null. A malformed
     * entry throws JSONException, which discards the whole map and also returns null.
     */
    private SparseArray<String> parseOptions(Context context, JSONArray optionsJsonArray) {
        boolean isChinese = "zh".equals(AppUtil.getLanguage(context));
        SparseArray<String> options = new SparseArray<>();
        if (optionsJsonArray == null) {
            return null;
        }
        try {
            int length = optionsJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optionJsonObject = optionsJsonArray.getJSONObject(i);
                String value = JsonUtils.getJsonString(optionJsonObject, isChinese ? "valueCN" : "valueEN");
                // SparseArray.put replaces an existing mapping, so if two entries share a key, the
                // later one wins.
                options.put(optionJsonObject.getInt("key"), value);
            }
            return options;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns the textual rule into the codes that ItemRequester.formatNumeric switches on: ACSII 0,
     * Uint16 1, Int16 2, Uint32 3, Int32 4. Matching ignores case. A missing or unknown rule falls
     * back to 1, the Uint16 code.
     */
    private int parseParserRule(JSONObject itemObj) {
        String str = JsonUtils.getJsonString(itemObj, "parserRule");
        if ("ACSII".equalsIgnoreCase(str)) {
            return 0;
        } else if ("Uint16".equalsIgnoreCase(str)) {
            return 1;
        } else if ("Int16".equalsIgnoreCase(str)) {
            return 2;
        } else if ("Uint32".equalsIgnoreCase(str)) {
            return 3;
        } else if ("Int32".equalsIgnoreCase(str)) {
            return 4;
        }
        return 1;
    }

    private Register parseRegister(JSONObject jsonObject) {
        int startAddress = JsonUtils.getJsonInt(jsonObject, "startAddress");
        int endAddress = JsonUtils.getJsonInt(jsonObject, "endAddress");
        return new Register(startAddress, endAddress);
    }

    /**
     * Each directory's id is its position in the top-level array, and each item's index is its
     * position inside that directory's items array. One JSONException anywhere, such as a
     * directory without an "items" array, drops every directory and returns null instead of a
     * partial list.
     */
    private List<Directory> parseDirectories(Context context, String path) {
        boolean isChinese = "zh".equals(AppUtil.getLanguage(context));
        String json = AssetReader.readAsset(context, path);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        List<Directory> directories = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0, length = array.length(); i < length; i++) {
                JSONObject directoryItemObj = array.getJSONObject(i);
                Directory directory = new Directory(i, JsonUtils.getJsonString(directoryItemObj, isChinese ? "directoryCN" : "directoryEN"));
                List<Item> items = new ArrayList<>();
                // getJSONArray throws when "items" is absent, so every directory entry must carry
                // that key.
                JSONArray itemsJsonArray = directoryItemObj.getJSONArray("items");
                for (int j = 0, len = itemsJsonArray.length(); j < len; j++) {
                    JSONObject itemObj = itemsJsonArray.getJSONObject(j);
                    Item item = new Item.Builder()
                            .index(j)
                            .title(JsonUtils.getJsonString(itemObj, isChinese ? "titleCN" : "titleEN"))
                            .register(parseRegister(itemObj))
                            .parserRule(parseParserRule(itemObj))
                            .ratio(JsonUtils.getJsonDouble(itemObj, "ratio"))
                            .valueType(parseValueType(itemObj))
                            .options(parseOptions(context, JsonUtils.getJsonArray(itemObj, "options")))
                            .valueRanges(parseValueRanges(itemObj))
                            .unit(JsonUtils.getJsonString(itemObj, "unit"))
                            .build();
                    items.add(item);
                }
                directory.setItems(items);
                directories.add(directory);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return directories;
    }

    /**
     * Each entry is a string such as "0~100", which is split on the tilde into ValueRange(0.0,
     * 100.0). A missing "valueRanges" array makes getJSONArray throw, and then the method returns
     * null rather than an empty list. Only JSONException is handled here.
     */
    private List<ValueRange> parseValueRanges(JSONObject itemObj) {
        List<ValueRange> valueRanges = new ArrayList<>();
        try {
            JSONArray vrJsonArray = itemObj.getJSONArray("valueRanges");
            for (int i = 0, len = vrJsonArray.length(); i < len; i++) {
                String valueRange = vrJsonArray.getString(i);
                String[] splitValueRange = valueRange.split("~");
                valueRanges.add(new ValueRange(Double.parseDouble(splitValueRange[0]), Double.parseDouble(splitValueRange[1])));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return valueRanges;
    }


    /**
     * Produces the codes that ItemRequester.formatValue switches on: 0 numeric, 1 option, 2 time.
     * The literal "Noraml" is compared ignoring case, and any other or missing text also gives 0.
     */
    private int parseValueType(JSONObject itemObj) {
        String str = JsonUtils.getJsonString(itemObj, "valueType");
        if ("Noraml".equalsIgnoreCase(str)) {
            return 0;
        } else if ("Option".equalsIgnoreCase(str)) {
            return 1;
        } else if ("Time".equalsIgnoreCase(str)) {
            return 2;
        }
        return 0;
    }

    public void loadDirectories(Context context, String path) {
        if (context == null || listener == null) {
            return;
        }
        // The field is assigned before the check, so a failed load still replaces the previously
        // stored list.
        directories = parseDirectories(context, path);
        if (StringUtils.isEmpty(directories)) {
            listener.onItemsError();
            return;
        }
        listener.onDirectoriesLoaded(directories);
    }


    /**
     * position indexes the list stored by the last loadDirectories call, which matches the
     * directory ids set during parsing. loadDirectories must therefore have stored a list before
     * this is called.
     */
    public void loadItems(int position) {
        if (listener == null) {
            return;
        }
        List<Item> items = directories.get(position).getItems();
        if (StringUtils.isEmpty(items)) {
            listener.onDirectoriesError();
            return;
        }
        listener.onItemsLoaded(items);
    }
}

/*
 * Builds the list of directories, with their items, from a JSON asset and hands it to a callback.
 * readItems picks the realtime asset or the parameter asset and parses each array element into a
 * Directory with Gson. It then replaces each entry of that directory's item list with an item
 * parsed on its own, choosing a specialised type at two fixed positions. loadItems runs this
 * synchronously and delivers the result, and it drops the result when the JSON can't be parsed.
 */
package com.draradex.local.east830c.model;

import android.content.Context;

import com.google.gson.Gson;
import app.items.DirectoryQueryView;
import util2.AssetUtils;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.model.bean.resource.Directory;
import com.draradex.local.east830c.model.bean.resource.ErrorTime;
import com.draradex.local.east830c.model.bean.resource.SystemTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemLoader {
    private static final String REALTIME_FILE = "830c_realtime.txt";
    private static final String PARAMS_FILE = "830c_params.txt";
    private Context context;

    public ItemLoader(Context context) {
        this.context = context;
    }

    /**
     * Each element's items array is read again from the raw JSON because the item type depends on
     * its position. Position p replaces entry p of the list Gson already built, so both arrays
     * must have the same length.
     */
    private List<BaseItem> readItems(boolean realtime) throws JSONException {
        List<BaseItem> list = new ArrayList<>();
        String fileName = realtime ? REALTIME_FILE : PARAMS_FILE;
        String json = AssetUtils.readAsset(context, fileName);
        JSONArray jsonArray = new JSONArray(json);
        int length = jsonArray.length();
        for (int index = 0; index < length; index++) {
            JSONObject object = jsonArray.getJSONObject(index);
            Directory directory = new Gson().fromJson(object.toString(), Directory.class);
            JSONArray itemsJsonArray = object.getJSONArray("items");
            int itemsLength = itemsJsonArray.length();
            for (int position = 0; position < itemsLength; position++) {
                JSONObject itemObject = itemsJsonArray.getJSONObject(position);
                BaseItem item = new Gson().fromJson(itemObject.toString(), BaseItem.class);
                // Some items at fixed positions use specialised item types
                if(realtime && index == 2 && position == 1) {
                    // In realtime mode the second item of the third directory becomes ErrorTime;
                    // in parameter mode the first item of the third directory becomes SystemTime.
                    item = new Gson().fromJson(itemObject.toString(), ErrorTime.class);
                } else if (!realtime && index == 2 && position == 0) {
                    item = new Gson().fromJson(itemObject.toString(), SystemTime.class);
                }
                // The id is the item's position within its own directory, so ids repeat across
                // directories.
                item.setId(position);
                directory.getItems().set(position, item);
            }
            list.add(directory);
        }
        return list;
    }

    public void loadItems(boolean realtime, DirectoryQueryView.Callback callback) {
        if (callback == null) {
            return;
        }
        try {
            callback.onLoaded(readItems(realtime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

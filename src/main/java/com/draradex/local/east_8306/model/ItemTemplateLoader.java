/*
 * Loads item templates from one of two bundled JSON assets and passes them to a callback.
 * parseTemplates reads an array of directories and deserializes each with Gson. It then
 * deserializes each entry of the directory's "items" array again and puts it back at the same
 * position. Two fixed positions are deserialized as subclasses instead of BaseItem.
 */
package com.draradex.local.east_8306.model;

import android.content.Context;

import com.google.gson.Gson;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.model.bean.resource.Directory;
import com.draradex.local.east_8306.model.bean.resource.ErrorTime;
import com.draradex.local.east_8306.model.bean.resource.SystemTime;

import java.util.ArrayList;
import java.util.List;

import util2.AssetUtils;
import item.callback.ItemListLoader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemTemplateLoader {

    private static final String PARAMS_FILE = "8306_params.txt";
    private static final String REALTIME_FILE = "8306_realtime.txt";

    private Context context;

    public ItemTemplateLoader(Context context) {
        this.context = context;
    }

    /**
     * realtime selects the realtime asset; otherwise the params asset is read.
     */
    private List<BaseItem> parseTemplates(boolean realtime) throws JSONException {
        List<BaseItem> directories = new ArrayList<>();

        Gson jsonUtil = new Gson();

        String content = AssetUtils.readAsset(context, realtime ? REALTIME_FILE : PARAMS_FILE);

        JSONArray jsonArrayDirectories = new JSONArray(content);
        for (int i = 0; i < jsonArrayDirectories.length(); i++) {
            JSONObject jsonObjectDirectory = jsonArrayDirectories.getJSONObject(i);
            Directory directory = jsonUtil.fromJson(jsonObjectDirectory.toString(), Directory.class);

            JSONArray jsonArrayItems = jsonObjectDirectory.getJSONArray("items");
            for (int j = 0; j < jsonArrayItems.length(); j++) {
                JSONObject jsonObjectItem = jsonArrayItems.getJSONObject(j);

                BaseItem item = jsonUtil.fromJson(jsonObjectItem.toString(), BaseItem.class);

                // These subclass choices depend only on position: the second item of the third
                // directory in the realtime file, and the first item of the third directory in the
                // params file. Reordering an asset would apply them to other items.
                if (realtime && i == 2 && j == 1) {
                    item = jsonUtil.fromJson(jsonObjectItem.toString(), ErrorTime.class);
                } else if (!realtime && i == 2 && j == 0) {
                    item = jsonUtil.fromJson(jsonObjectItem.toString(), SystemTime.class);
                }

                // The id is the item's position within its own directory, so ids repeat across
                // directories.
                item.setId(j);

                // Replaces the entry at index j instead of appending, so the list length stays as
                // Gson built it for the directory.
                directory.getItems().set(j ,item);
            }

            directories.add(directory);
        }

        return directories;
    }

    /**
     * A null callback returns without reading the asset. A JSONException is only printed, and the
     * callback is then never called.
     */
    public void loadTemplates(boolean realtime, ItemListLoader.ItemListResultCallback callback) {
        if (callback == null) return;

        try {
            List<BaseItem> directories = parseTemplates(realtime);
            callback.onItemsLoaded(directories);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

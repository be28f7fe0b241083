/*
 * Sits between the parameter page and an ItemDataLoader. The page attaches a PresenterCallback,
 * asks for the directories, then asks for one directory's items. Each loader callback is forwarded
 * to whichever view is attached at that moment. The presenter keeps the last item list it received
 * so the loader can read it back through getCurrentItems. After detach, results that arrive later
 * are dropped instead of delivered.
 */
package com.draradex.localmode.dy_5407_ble.presenter.parameters;

import android.content.Context;

import com.draradex.localmode.aotai.data.LoadCallback;
import com.draradex.localmode.aotai.data.loader.ItemDataLoader;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;

import java.util.List;

/**
 * Loads the 5407 parameter catalog (local_5407_params.json) and reads a directory's values over the
 * open BLE link through the template's ItemDataLoader.
 */
public class DirectoryPresenter {
    private final ItemDataLoader loader;
    private PresenterCallback view;
    private List<Item> currentItems;

    public DirectoryPresenter(Context context, String deviceId) {
        loader = new ItemDataLoader(context, deviceId, "local_5407_params.json") {
            /** The 5407's system time (22-24) is three registers, a byte a field (as dy_5407_full's presenter reads it). */
            @Override
            public String formatDateString(String value, Item item) {
                // A 12-character value gets 00 put before each pair before the loader formats it.
                // For example, "180102030405" becomes "001800010002000300040005". Null and values
                // of any other length pass through unchanged.
                return super.formatDateString(value != null && value.length() == 12 ? value.replaceAll("(..)", "00$1") : value, item);
            }
        };
        loader.setCallback(new LoadCallback() {
            @Override
            public void prepare() {
                if (view != null) view.prepare();
            }

            @Override
            public void complete() {
                if (view != null) view.complete();
            }

            @Override
            public void onDirectoriesLoaded(List<ItemGroup> directories) {
                if (view != null) view.onDirectoriesLoaded(directories);
            }

            @Override
            public void onItemsLoaded(List<Item> items) {
                // Stored before forwarding, even with no view attached, so getCurrentItems always
                // returns the latest list.
                currentItems = items;
                if (view != null) view.onItemsLoaded(items);
            }

            @Override
            public void onItemChanged(Item item) {
                if (view != null) view.onItemChanged(item);
            }

            @Override
            public void onError(String message) {
                // Loader errors go to onLoadFailed, never to onItemsLoadFailed, whichever stage
                // failed.
                if (view != null) view.onLoadFailed(message);
            }

            @Override
            public List<Item> getCurrentItems() {
                return currentItems;
            }
        });
    }

    public void attach(PresenterCallback view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public void loadDirectories() {
        loader.loadDirectories();
    }

    public void loadItems(ItemGroup directory) {
        // Always passes true for the loader's second flag, the one RealTimeFragment passes as
        // showLoading.
        loader.loadItems(directory, true);
    }

    public String parseViewValue(String value, Item item) {
        return loader.formatViewValue(value, item);
    }
}

/*
 * Parameter-page presenter for directories. It owns an ItemDataLoader that reads the params asset
 * and relays each LoadCallback event to the attached PresenterCallback. The page attaches itself,
 * calls loadDirectories, then loadItems for a chosen directory. Every relay checks view first, so
 * events arriving after detachView are dropped.
 */
package com.draradex.localmode.aotai.presenter.parameters;

import android.content.Context;

import com.draradex.localmode.aotai.data.LoadCallback;
import com.draradex.localmode.aotai.data.loader.ItemDataLoader;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;

import java.util.List;

/**
 * Loads the parameter catalog and reads a directory's values, as ItemDataLoader does for the
 * real-time page, reporting to the parameter page.
 */
public class DirectoryPresenter {
    private static final String PARAMS_FILE = "local_3202_params.json";

    private final ItemDataLoader loader;
    private PresenterCallback view;

    public DirectoryPresenter(Context context, String deviceId) {
        loader = new ItemDataLoader(context, deviceId, PARAMS_FILE);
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
                if (view != null) view.onItemsLoaded(items);
            }

            @Override
            public void onItemChanged(Item item) {
                if (view != null) view.onItemChanged(item);
            }

            @Override
            public void onError(String message) {
                // Load errors reach the page as onLoadError, not onReadError.
                if (view != null) view.onLoadError(message);
            }

            @Override
            public List<Item> getCurrentItems() {
                // With no page attached this returns null. The loader compares the result by
                // identity with the list it read, so no row is refreshed, but complete and errors
                // are still relayed to a null view and dropped.
                return view == null ? null : view.getDisplayedItems();
            }
        });
    }

    public void attachView(PresenterCallback view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadDirectories() {
        loader.loadDirectories();
    }

    public void loadItems(ItemGroup directory) {
        // Always passes showLoading true, so each row shows its spinner until the read ends.
        loader.loadItems(directory, true);
    }

    public String formatViewValue(String value, Item item) {
        return loader.formatViewValue(value, item);
    }
}

/*
 * Gives the view its catalog. loadDirectories filters the repository's real-time or parameter
 * directories by password and reports them as a device change. loadItems hands over one
 * directory's children, framed by loading and refresh calls, and then asks the view to reload.
 */
package com.draradex.local.afore.single.presenter.resource;

import android.content.Context;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.model.ItemRepository;

import java.util.ArrayList;
import java.util.List;

import filter.ItemFilter;

/**
 * Hands the pages their catalog: the directories of the real-time or parameter set that the
 * password opens, and a directory's items, after which the page reads their values.
 */
public final class ResourcePresenter {
    private final Context context;
    private final String deviceSn;
    private ResourceContract.ResourceCallback callback;

    public ResourcePresenter(Context context, String deviceSn) {
        this.context = context;
        this.deviceSn = deviceSn;
    }

    public void attachView(ResourceContract.ResourceCallback callback) {
        this.callback = callback;
    }

    public void detachView() {
        callback = null;
    }

    public void loadDirectories(boolean real, String password) {
        List<BaseItem> directories = ItemFilter.filterByPassword(context, ItemRepository.getItems(real), password);
        if (callback != null) {
            // Reported even when the filter leaves no directory, and always with deviceChanged
            // true.
            callback.onDataUpdated(true, directories);
        }
    }

    public void loadItems(BaseItem directory) {
        if (callback == null || directory == null) {
            return;
        }
        callback.onLoading(true);
        callback.onRefreshEnabled(false);
        // A new list, so the view can add to or remove from it without touching the directory's
        // children; the item objects themselves are shared.
        callback.onItemsLoaded(new ArrayList<>(directory.getChildItemList()));
        callback.onLoading(false);
        callback.onRefreshEnabled(true);
        // Comes last, after loading is switched off and refresh is enabled again.
        callback.onReload();
    }
}

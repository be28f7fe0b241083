/*
 * Filters the real-time or parameter item set by password through AccessFilter and passes the
 * directories to the view, always with the auto-key flag set to true. loadItems gives the view a
 * directory's child items and then asks it to read their values.
 */
package com.draradex.local.afore.three.presenter.resource;

import android.content.Context;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.model.ItemRepository;

import java.util.ArrayList;
import java.util.List;

import access.AccessFilter;

/**
 * Hands the pages their catalog: the directories of the real-time or parameter set that the
 * password opens, and a directory's items, after which the page reads their values.
 */
public final class ResourceModel {
    private final Context context;
    private final String deviceSn;
    private ResourceContract.ResourceView view;

    public ResourceModel(Context context, String deviceSn) {
        this.context = context;
        this.deviceSn = deviceSn;
    }

    public void attachView(ResourceContract.ResourceView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadDirectories(boolean real, String password) {
        List<BaseItem> directories = AccessFilter.filterItems(context, ItemRepository.getItems(real), password);
        if (view != null) {
            view.onDirectoriesLoaded(true, directories);
        }
    }

    public void loadItems(BaseItem directory) {
        if (view == null || directory == null) {
            return;
        }
        view.showLoading(true);
        view.setRefreshEnabled(false);
        // The view gets its own list, so changing that list leaves the directory's child list as
        // it is; the items themselves are shared.
        view.onItemsLoaded(new ArrayList<>(directory.getChildItemList()));
        view.showLoading(false);
        view.setRefreshEnabled(true);
        // The read is requested only after loading has ended and refresh is enabled again.
        view.onReadRequested();
    }
}

package com.draradex.local.afore.single.presenter.resource;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.List;

/**
 * The catalog of the pages: the directories the password opens, and the items of one directory.
 */
public interface ResourceContract {
    interface ResourceCallback {
        void onItemsLoaded(List<BaseItem> items);

        void onDataUpdated(boolean deviceChanged, List<BaseItem> directories);

        void onLoading(boolean isLoading);

        void onReload();

        void onRefreshEnabled(boolean isEnabled);
    }
}

package com.draradex.local.afore.three.presenter.resource;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

import java.util.List;

/**
 * The catalog of the pages: the directories the password opens, and the items of one directory.
 */
public interface ResourceContract {
    interface ResourceView {
        void onDirectoriesLoaded(boolean isAutoKeyPressed, List<BaseItem> directories);

        void onItemsLoaded(List<BaseItem> items);

        void showLoading(boolean isLoading);

        void onReadRequested();

        void setRefreshEnabled(boolean enabled);
    }
}

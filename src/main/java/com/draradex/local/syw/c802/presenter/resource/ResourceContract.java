/*
 * Contract for loading a device's resource items: the model reports items and directories through
 * ResourceCallback, and ResourceView shows them and toggles its list and progress indicators.
 */
package com.draradex.local.syw.c802.presenter.resource;

import com.draradex.local.syw.base.model.bean.item.BaseItem;

import java.util.List;

public interface ResourceContract {

    interface ResourceCallback {

        void onResourceLoaded(List<BaseItem> itemList);

        void onDirectoryLoaded(List<BaseItem> directoryList);
    }

    interface ResourceView {

        void showItems(List<BaseItem> list);

        void setProgressVisible(boolean progressVisible);

        void finishLoading();

        void setListVisible(boolean listVisible);

        void showDirectory(List<BaseItem> resourceList);
    }
}

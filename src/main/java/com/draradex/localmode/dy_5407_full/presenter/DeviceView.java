/*
 * View contract that OverviewPresenter casts its callback to, used to show the parsed directory
 * groups and the batches of items being refreshed.
 */
package com.draradex.localmode.dy_5407_full.presenter;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks.ViewCallback;

import java.util.List;

public interface DeviceView extends ViewCallback {

    void showDirectories(List<ItemGroup> directories);

    void showItems(List<Item> items);
}
